/*
 * Lets the user create or edit a saved address and posts it to the server. initData reads the
 * 'from' extra and uses it as the title. When 'from' equals the string ChoiceAddressActivity sends
 * for editing, initData also fills the form from the passed entity. Confirm validates the four
 * fields, then addAddress posts them along with province, city and area, which are kept in
 * separate fields and come either from that entity or from the city picker. The network callback
 * forwards the result through a Handler, and a success flag sets result 101 and closes the screen.
 */
package com.quadevan.fahuo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.bean.AddressListBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {


    @Bind(R.id.ed_details_address)
    EditText edAddress;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    /**
     * initData overwrites this default with the extra, which is null when the caller passes none;
     * the equals checks are written with the constant first, so null is harmless.
     */
    private String from = "";
    /**
     * These are the three parts sent to the server. tvArea only shows them joined by dashes and is
     * checked for emptiness, but its text is never parsed back into them.
     */
    private String provinces = "";
    private String city1 = "";
    private String area1 = "";
    private AddressListBean.AddressListEntity entity;


    @Override
    public int findViewByLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle(from);
        // Only edit mode has an entity. In add mode entity stays null, and the confirm branch
        // reads entity.getId() only under this same check.
        if ("编辑地址".equals(from)) {
            entity = (AddressListBean.AddressListEntity) getIntent().getSerializableExtra("data");
            fillAddressInfo(entity);
        }

    }

    private void fillAddressInfo(AddressListBean.AddressListEntity entity) {
        edName.setText(entity.getName());
        edPhone.setText(entity.getPhone());
        tvArea.setText(entity.getProvinces() + "-" + entity.getCity() + "-" + entity.getArea());
        edAddress.setText(entity.getAddress());
        provinces = entity.getProvinces();
        city1 = entity.getCity();
        area1 = entity.getArea();
    }

    @OnClick({R.id.btn_title_left, R.id.tv_qding, R.id.choose_area_layout})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_qding:
                String name = edName.getText() + "";
                String phone = edPhone.getText() + "";
                String area = tvArea.getText() + "";
                String detailsAddress = edAddress.getText() + "";
                // If name is 'A' and phone is empty, the fill-in toast appears and no request is
                // sent. With all four filled, the code moves on to the mobile-number check, and
                // only a number Verify accepts reaches addAddress.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(detailsAddress)) {
                    ToastUtils.showToast("请完善资料", 100);
                } else {
                    if (Verify.isMobileNum(phone)) {
                        // The same save endpoint serves both modes: adding sends an empty id, and
                        // editing sends the entity's id.
                        String addressId = "";
                        if ("编辑地址".equals(from)) {
                            addressId = entity.getId();
                        }
                        addAddress(detailsAddress, name, phone, addressId);
                    } else {
                        ToastUtils.showToast("手机号码错误！", 100);
                    }
                }
                break;    //添加地址
            case R.id.choose_area_layout:
                showCity(v);
                break;    //选择地区
        }
    }

    private void showCity(View v) {
        CitypickerHelper city = new CitypickerHelper(AddAddressActivity.this);
        city.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String city) {
                // This sets only the displayed text; the separate parts arrive through onClickOk1.
                tvArea.setText(city);
            }

            @Override
            public void onClickOk1(String province, String city2, String area2) {
                provinces = province;
                city1 = city2;
                area1 = area2;
            }
        });
        city.show(v);
    }

    /**
     * The handler is created while the activity is constructed on the UI thread, so handleMessage
     * runs there and can touch views whatever thread the HTTP callbacks use. Message code 1
     * carries the response body, 2 a server error and 3 no network.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // Concatenating with "" turns the null obj sent for codes 2 and 3 into the text
            // "null".
            String obj = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("添加常用地址", obj);
                    if (!TextUtils.isEmpty(obj)) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            // flag is compared as a string. On "200" the screen closes with result
                            // 101, and the server's msg is shown as a toast either way. A body
                            // without flag or msg throws JSONException, which is only printed.
                            if ("200".equals(jsonObject.getString("flag"))) {
                                Intent in = new Intent();
                                setResult(101, in);
                                finish();
                            }
                            ToastUtils.showToast(jsonObject.getString("msg"), 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };

    private void addAddress(String detailsAddress, String name, String phone, String addressId) {
        // This startLoading pairs with the stopLoading at the top of handleMessage, which every
        // callback path reaches.
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        // keypass and valuepass are parallel arrays, so each key is paired with the value at the
        // same index and their order must match.
        String[] keypass = new String[]{"provinces", "city", "area", "address", "createById", "name", "phone", "id"};
        String[] valuepass = new String[]{provinces, city1, area1, detailsAddress, userId, name, phone, addressId};
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/generalAddress/saveEntity", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

}
