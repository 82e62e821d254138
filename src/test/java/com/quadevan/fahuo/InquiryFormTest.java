/*
 * Fills the shipment inquiry form screen by screen and checks what reaches the test store. The
 * steps cover the loading time, both sides' contacts and areas from the city wheel, the vehicle
 * from YunShuCheActivity, the cargo from HuoWuInfoActivity and extra requirements from
 * QiTayaoqiuActivity, each returned to the form with handBack(). Other tests cover how vehicle
 * lengths and types narrow each other, the fields a contract user sees, refusal of missing fields
 * and a past time, the popup time picker, and how two screens take an error page or a null reply.
 * tomorrowThisHour gives the time the pickers open on, and tags joins a label group's texts.
 */
package com.quadevan.fahuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quadevan.logistics.R;
import com.yu.data.LoopView;
import com.yu.data.newtime.PopDateHelperTime;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The inquiry form (LiJiFaHuoActivity) with its vehicle, cargo and requirements screens, and the awaiting-quote screen. */
@RunWith(RobolectricTestRunner.class)
public class InquiryFormTest extends FahuoTestBase {

	@Test
	public void publishInquiryThroughItsScreensThenCancelIt() {
		String userId = login();
		LiJiFaHuoActivity form = start(LiJiFaHuoActivity.class);

		// loading time: both wheels left where they open, tomorrow at the current hour
		click(form.findViewById(R.id.ll_time_choice));
		// Pressing OK with both wheels untouched takes their default, which is expected to be
		// tomorrow at the current hour.
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOK));
		String when = tomorrowThisHour();
		assertEquals(when, text(form, R.id.choose_zhuanghuo_time));

		// both sides: contact, phone, area from the city picker, detail address
		type(form, R.id.edit_fahuo_name, "李四");
		type(form, R.id.edit_fahuo_phone, "13811112222");
		click(form.findViewById(R.id.choose_zhuanghuo_address));
		AlertDialog city = ShadowAlertDialog.getLatestAlertDialog();
		// Index 2 on the province wheel gives 广东省, while the city and district wheels stay on
		// their first entries.
		pick((LoopView) city.findViewById(R.id.id_province), 2);
		click(city.findViewById(R.id.btnOK));
		assertEquals("广东省-广州市-越秀区", text(form, R.id.choose_zhuanghuo_address));
		type(form, R.id.edit_zhuanghuo_address, "中山路1号");
		type(form, R.id.edit_shouhuo_name, "王五");
		type(form, R.id.edit_shouhuo_phone, "13933334444");
		click(form.findViewById(R.id.choose_xiehuo_address));
		// The unloading area keeps the picker's default, which shows up later as 北京市 and 东城区 in
		// the stored waybill.
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOK));
		type(form, R.id.edit_xiehuo_address, "长安街2号");

		// vehicle
		click(form.findViewById(R.id.choose_zhuanghuo_car));
		YunShuCheActivity car = opened(YunShuCheActivity.class);
		ViewGroup lengths = (ViewGroup) car.findViewById(R.id.tf_sku_group);
		// Vehicle lengths arrive from the server, so the first tag is clicked only after the group
		// has children.
		waitFor(() -> lengths.getChildCount() > 0);
		click(lengths.getChildAt(0));
		click(((ViewGroup) car.findViewById(R.id.tf_sku_group_2)).getChildAt(0));
		click(car.findViewById(R.id.tv_qding));
		handBack(form, car);
		// The form's text starts with 整车 and joins length and type with commas.
		assertEquals("整车,4.2米,厢式", text(form, R.id.choose_zhuanghuo_car));

		// cargo, packaging from the bottom wheel
		click(form.findViewById(R.id.choose_zhuanghuo_info));
		HuoWuInfoActivity cargo = opened(HuoWuInfoActivity.class);
		type(cargo, R.id.ed_desc, "日用百货");
		type(cargo, R.id.ed_zhongliang, "5");
		type(cargo, R.id.ed_tiji, "12");
		click(cargo.findViewById(R.id.tv_baozhuang_fangshi));
		// The packaging dialog is awaited until its wheel view exists, not just until any dialog
		// is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.id_type) != null);
		AlertDialog pack = ShadowAlertDialog.getLatestAlertDialog();
		pick((LoopView) pack.findViewById(R.id.id_type), 1);
		click(pack.findViewById(R.id.btnOK));
		assertEquals("木箱", text(cargo, R.id.tv_baozhuang_fangshi));
		click(cargo.findViewById(R.id.tv_qding));
		handBack(form, cargo);
		assertEquals("日用百货,5吨,12方,木箱", text(form, R.id.choose_zhuanghuo_info));

		// other requirements: two label groups, multi-select, remark
		click(form.findViewById(R.id.choose_zhuanghuo_other));
		QiTayaoqiuActivity other = opened(QiTayaoqiuActivity.class);
		ViewGroup over = (ViewGroup) other.findViewById(R.id.tf_sku_group);
		ViewGroup own = (ViewGroup) other.findViewById(R.id.tf_sku_group_2);
		// Four and five tags are what the two groups receive; clicking before they load would miss
		// them.
		waitFor(() -> over.getChildCount() == 4 && own.getChildCount() == 5);
		click(over.getChildAt(0));
		click(over.getChildAt(2));
		click(own.getChildAt(1));
		// A second click in the same group adds a selection instead of replacing the first one.
		assertTrue(over.getChildAt(2).isSelected());
		type(other, R.id.ed_beizhu, "轻放");
		click(other.findViewById(R.id.tv_qding));
		handBack(form, other);
		// The first group's picks are joined with a full-width comma, then the second group and
		// the remark follow with plain commas.
		assertEquals("超长，超高,需要冷链,轻放", text(form, R.id.choose_zhuanghuo_other));

		click(form.findViewById(R.id.choose_zhuanghuo_is_need));
		click(form.findViewById(R.id.activity_lijifahuo_xunjia));
		// Submitting closes the form once the server has accepted the inquiry.
		waitFor(form::isFinishing);

		List<Map<String, Object>> mine = store().waybills(userId);
		assertEquals(1, mine.size());
		Map<String, Object> w = mine.get(0);
		// A freshly published inquiry is stored in state 3, and addDate holds the loading time
		// from the picker.
		assertEquals("3", w.get("state"));
		assertEquals(when, w.get("addDate"));
		assertEquals("广东省|广州市|越秀区|北京市|东城区", w.get("startProvinces") + "|" + w.get("startCity") + "|"
				+ w.get("startArea") + "|" + w.get("endCity") + "|" + w.get("endArea"));
		// The stored vehicle leaves out 整车 and uses a full-width comma, unlike the form's text.
		assertEquals("4.2米，厢式", w.get("waybillCar"));
		assertEquals("日用百货|5|12|木箱", w.get("goodsName") + "|" + w.get("goodsWeight") + "|" + w.get("goodsVolume") + "|" + w.get("packaging"));
		assertEquals("超长，超高|需要冷链|轻放|1", w.get("label") + "|" + w.get("otherReq") + "|" + w.get("remarks") + "|" + w.get("isReceipt"));

		// the awaiting-quote screen: call the service phone, then cancel, each after its confirm
		XunjiaZhongActivity waiting = opened(XunjiaZhongActivity.class);
		assertEquals(w.get("id"), waiting.getIntent().getStringExtra("id"));
		// The service number is filled in after the screen opens, so the test waits for it before
		// tapping.
		waitFor(() -> "4008001234".equals(text(waiting, R.id.tv_phone)));
		click(waiting.findViewById(R.id.tv_phone));
		confirm();
		// Confirming the call starts an intent whose data is a tel: URI for that number.
		assertEquals("tel:4008001234", nextStarted().getData().toString());
		click(waiting.findViewById(R.id.tv_cancle_btn));
		confirm();
		waitFor(waiting::isFinishing);
		// Cancelling after the confirm moves the waybill to state 8.
		assertEquals("8", store().waybill(String.valueOf(w.get("id"))).get("state"));
	}

	@Test
	public void vehicleChoicesNarrowEachOther() {
		login();
		LiJiFaHuoActivity form = start(LiJiFaHuoActivity.class);
		click(form.findViewById(R.id.choose_zhuanghuo_car));
		YunShuCheActivity car = opened(YunShuCheActivity.class);
		ViewGroup lengths = (ViewGroup) car.findViewById(R.id.tf_sku_group);
		ViewGroup types = (ViewGroup) car.findViewById(R.id.tf_sku_group_2);
		waitFor(() -> lengths.getChildCount() > 0);
		// Before any choice is made, all five lengths and all three types are offered.
		assertEquals("4.2米,6.8米,9.6米,13米,17.5米|厢式,平板,高栏", tags(lengths) + "|" + tags(types));

		click(car.findViewById(R.id.tv_qding));
		// Confirming with nothing chosen is refused, and the screen stays.
		assertEquals("请完善运输车辆的信息！", toast());

		click(lengths.getChildAt(3));
		// Choosing 13米 narrows the types to the two it allows, in this order.
		assertEquals("高栏,平板", tags(types));
		click(types.getChildAt(1));
		// Choosing 平板 then drops 6.8米, so the 13米 tag moves from index 3 to index 2 and stays
		// selected.
		assertEquals("4.2米,9.6米,13米,17.5米", tags(lengths));
		assertTrue(lengths.getChildAt(2).isSelected());
		assertEquals("备注：载重约30吨", text(car, R.id.tv_tips));
		click(car.findViewById(R.id.tv_qding));
		handBack(form, car);
		assertEquals("整车,13米,平板", text(form, R.id.choose_zhuanghuo_car));
	}

	@Test
	public void contractUserSeesOrderWayAndATonOrderNeedsNoWeight() {
		String userId = login();
		Map<String, Object> user = store().user(userId);
		// The store's user map is changed in place before the form starts, so the form's user
		// request sees the contract flags.
		user.put("contract", "1");
		user.put("isTon", "1");
		user.put("isGasCard", "1");
		LiJiFaHuoActivity form = start(LiJiFaHuoActivity.class);
		// The contract sections appear only after that reply, hence the wait.
		waitFor(() -> form.findViewById(R.id.layout_hetong).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_ord_way).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_youfei).getVisibility());

		click(form.findViewById(R.id.rb_ton_ord));
		click(form.findViewById(R.id.choose_zhuanghuo_info));
		HuoWuInfoActivity cargo = opened(HuoWuInfoActivity.class);
		// With the per-ton order way chosen, the cargo screen hides the weight row.
		assertEquals(View.GONE, cargo.findViewById(R.id.layout_wight).getVisibility());
		type(cargo, R.id.ed_desc, "钢材");
		click(cargo.findViewById(R.id.tv_baozhuang_fangshi));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOK)); // the wheel's first way, unmoved
		click(cargo.findViewById(R.id.tv_qding));
		handBack(form, cargo);
		// No weight or volume is given, so the summary holds only the description and the
		// packaging.
		assertEquals("钢材,纸箱", text(form, R.id.choose_zhuanghuo_info));
	}

	@Test
	public void formRefusesMissingFieldsAndAPastTime() {
		String userId = login();
		LiJiFaHuoActivity fresh = start(LiJiFaHuoActivity.class);
		click(fresh.findViewById(R.id.activity_lijifahuo_xunjia));
		// An empty form is refused by the local check.
		assertEquals("请完善所有信息！", toast());

		// yesterday's inquiry, prefilled as the form saved it, still carries its old time
		String[][] last = {{"fh_time", "2000-01-01 08:00"}, {"fh_zhuanghuo_name", "李四"}, {"fh_zhuanghuo_phone", "13811112222"},
				{"fh_zhuanghuo_city", "北京市-北京市-朝阳区"}, {"fh_zhaunghuo_address", "建国路1号"}, {"fh_xiehuo_name", "王五"},
				{"fh_xiehuo_phone", "13933334444"}, {"fh_xiehuo_city", "上海市-上海市-黄浦区"}, {"fh_xiehuo_address", "南京路2号"},
				{"fh_che_chang", "6.8米"}, {"fh_che_xing", "厢式"}, {"fh_desc", "家电"}, {"fh_zhonglaing", "3"},
				{"fh_baozhuangName", "纸箱"}, {"fh_gexing", "需要冷链"}};
		// Writes the keys the form reads back on start, as if a previous inquiry had been saved;
		// its time of 2000-01-01 08:00 lies in the past.
		for (String[] kv : last) SharedPreferencesUtils.setParam(kv[0], kv[1]);
		LiJiFaHuoActivity again = start(LiJiFaHuoActivity.class);
		assertEquals("李四", text(again, R.id.edit_fahuo_name));
		assertEquals("整车,6.8米,厢式", text(again, R.id.choose_zhuanghuo_car));
		assertEquals("需要冷链", text(again, R.id.choose_zhuanghuo_other));
		click(again.findViewById(R.id.activity_lijifahuo_xunjia));
		// The prefilled form passes the field checks and fails only on its time.
		assertEquals("装货时间不能小于当前时间", toast());
		// Idling lets any pending work run, so the empty store shows that no inquiry was sent.
		idle();
		assertTrue(store().waybills(userId).isEmpty());
	}

	@Test
	public void popupTimePickerGivesTheTimeItShows() {
		login();
		LiJiFaHuoActivity form = start(LiJiFaHuoActivity.class);
		// The picker is built and shown directly on the form's decor view, apart from any form
		// field.
		PopDateHelperTime pop = new PopDateHelperTime(form);
		String[] chosen = new String[1];
		pop.setOnClickOkListener(dateTime -> chosen[0] = dateTime);
		pop.show(form.getWindow().getDecorView());
		click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnOK));
		// Moving 500 ms forward lets the popup's posted work deliver the value before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(tomorrowThisHour(), chosen[0]);
	}

	@Test
	public void vehicleScreenTellsOfAnErrorPage() throws IOException {
		login();
		serverAnswers("<html><body>502 Bad Gateway</body></html>");
		YunShuCheActivity car = start(YunShuCheActivity.class);
		waitFor(() -> "服务器异常".equals(toast()));
		// The error appears as a toast while the screen stays open.
		assertFalse(car.isFinishing());
	}

	@Test
	public void requirementsScreenTakesAnEmptyReply() throws IOException {
		login();
		serverAnswers("null");
		QiTayaoqiuActivity other = start(QiTayaoqiuActivity.class);
		// The loading dialog closes even on a null reply, and no labels are added.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ViewGroup) other.findViewById(R.id.tf_sku_group)).getChildCount());
	}

	private static String tomorrowThisHour() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		// Minutes are fixed at 00: at 14:37 the result is tomorrow's date followed by 14:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:00").format(c.getTime());
	}

	private static String tags(ViewGroup group) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++)
			s.append(i > 0 ? "," : "").append(((android.widget.TextView) group.getChildAt(i)).getText());
		return s.toString();
	}
}
