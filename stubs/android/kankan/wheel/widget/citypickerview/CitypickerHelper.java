package kankan.wheel.widget.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quadevan.logistics.R;
import com.yu.data.LoopListener;
import com.yu.data.LoopView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the city picker of the kankan "citypickerview" wheel library (not served by a
 * registry): a bottom dialog (layout picker_city_pick) with three wheels, province, city and
 * district, each narrowing the next. The places come from citypicker/cities.txt on the class path
 * (stubs/android-data; a handful of provinces). OK answers onClickOk1(province, city, district) and
 * onClickOk("province-city-district").
 */
public class CitypickerHelper {
	private static final String DATA = "citypicker/cities.txt";

	private Context mContext;
	private OnClickOkListener mOnClickOkListener;
	/** province -> city -> districts, in file order */
	private Map<String, Map<String, List<String>>> mData;

	public interface OnClickOkListener {
		void onClickOk(String value);

		void onClickOk1(String province, String city, String district);
	}

	public CitypickerHelper(Context context) {
		mContext = context;
		mData = load();
	}

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		mOnClickOkListener = onClickOkListener;
	}

	public void show(View anchor) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window win = dialog.getWindow();
		win.setContentView(R.layout.picker_city_pick);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

		final LoopView provinceView = (LoopView) win.findViewById(R.id.id_province);
		final LoopView cityView = (LoopView) win.findViewById(R.id.id_city);
		final LoopView districtView = (LoopView) win.findViewById(R.id.id_district);
		final List<String> provinces = new ArrayList<String>(mData.keySet());
		provinceView.setNotLoop();
		cityView.setNotLoop();
		districtView.setNotLoop();
		provinceView.setList(provinces);
		provinceView.setCurrentItem(0);
		showCities(provinces.get(0), cityView, districtView);

		provinceView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				showCities(provinces.get(item), cityView, districtView);
			}
		});
		cityView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				String province = provinces.get(provinceView.getCurrentItem());
				List<String> cities = new ArrayList<String>(mData.get(province).keySet());
				showDistricts(mData.get(province).get(cities.get(item)), districtView);
			}
		});

		win.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		win.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String province = provinces.get(provinceView.getCurrentItem());
				Map<String, List<String>> cityMap = mData.get(province);
				String city = new ArrayList<String>(cityMap.keySet()).get(cityView.getCurrentItem());
				String district = cityMap.get(city).get(districtView.getCurrentItem());
				dialog.dismiss();
				if (mOnClickOkListener != null) {
					mOnClickOkListener.onClickOk1(province, city, district);
					mOnClickOkListener.onClickOk(province + "-" + city + "-" + district);
				}
			}
		});
	}

	private void showCities(String province, LoopView cityView, LoopView districtView) {
		Map<String, List<String>> cityMap = mData.get(province);
		List<String> cities = new ArrayList<String>(cityMap.keySet());
		cityView.setList(cities);
		cityView.setCurrentItem(0);
		showDistricts(cityMap.get(cities.get(0)), districtView);
	}

	private void showDistricts(List<String> districts, LoopView districtView) {
		districtView.setList(districts);
		districtView.setCurrentItem(0);
	}

	private static Map<String, Map<String, List<String>>> load() {
		Map<String, Map<String, List<String>>> data = new LinkedHashMap<String, Map<String, List<String>>>();
		InputStream in = CitypickerHelper.class.getClassLoader().getResourceAsStream(DATA);
		if (in == null) {
			throw new IllegalStateException("missing " + DATA);
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\|");
				Map<String, List<String>> cities = data.get(parts[0]);
				if (cities == null) {
					cities = new LinkedHashMap<String, List<String>>();
					data.put(parts[0], cities);
				}
				cities.put(parts[1], Arrays.asList(parts[2].split(",")));
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DATA, e);
		}
		return data;
	}
}
