/*
 * Runs the invite-reward screen. One click handler routes the back button, the rules link, two
 * WeChat share buttons and a QR image dialog. Both share methods build the same webpage share
 * parameters and differ only in the target platform: WeChat friends or moments. The rules link
 * posts a request for the rules text. Its callbacks pass the outcome to a Handler as a message
 * code, and the Handler stops the loading indicator and then either opens GuizeActivity with the
 * text or shows a toast.
 */
package com.quadevan.logistics.mycenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoQingYouJiangActivity extends BaseActivity{

    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_yaoqing_youjiang;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("邀请有奖");
    }

    @Override
    public void addListener() {
        super.addListener();
    }

    @OnClick({R.id.share_to_friends,R.id.share_to_circle_of_friends,R.id.share_to_face,R.id.tv_guize,R.id.btn_title_left})
    public void myClick(View view){
       // Only the five ids listed in the annotation are bound to this method, so the switch needs
       // no default branch.
       switch (view.getId()){
           case R.id.btn_title_left:
               onBackPressed();
               break;
           case R.id.tv_guize:
               getCouponsParams();
               break;
           case R.id.share_to_friends:
               shareWechatFriends();
               break;
           case R.id.share_to_circle_of_friends:
               shareWechatCircleFriends();
               break;
           case R.id.share_to_face:
               showImgDialog();
               break;
       }
    }

    private void showImgDialog(){
        BaseDialog.creatDialog(this,R.layout.dialog_code_img, Gravity.CENTER);
    }

    // 微信好友分享
    private void shareWechatFriends() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE); // 非常重要：一定要设置分享属性
        sp.setTitle("示例物流");
        sp.setText("示例物流会员注册");
        sp.setUrl("http://share.example:8080/app/web/register.html");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME); // 微信好友接口
        // Passing null registers no listener, so success, failure or cancel of the share is not
        // handled on this screen.
        wechat.setPlatformActionListener(null);
        wechat.share(sp); // 执行分享
    }
    // 微信朋友圈分享
    private void shareWechatCircleFriends() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 非常重要：一定要设置分享属性
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("示例物流");
        sp.setText("示例物流会员注册");
        sp.setUrl("http://share.example:8080/app/web/register.html");
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME); // 微信朋友圈接口
        moments.setPlatformActionListener(null);
        moments.share(sp); // 执行分享
    }

    private void getCouponsParams(){
        startLoading();
        // The request sends a single form field, codeName with value 30, given as one-entry key
        // and value arrays side by side.
        String[] keypass={"codeName"};
        String[] valuepass={"30"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/system/getCouponsCode", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Each callback only posts a code to the handler (1 success with the body, 2
                // error, 3 no network), so all toast and navigation work happens in handleMessage.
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

    /**
     * Built with no Looper argument, the Handler attaches to the thread that constructs the
     * activity, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Concatenation turns a null obj into the text "null". Codes 2 and 3 never read it.
            // For code 1 with a null body it passes the emptiness check, fails JSON parsing and
            // lands in the catch.
            String message=msg.obj+"";
            // Loading stops before the switch, so every code clears the indicator, including an
            // empty body, which shows nothing else.
            stopLoading();
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj=new JSONObject(message);
                            // Success is the string flag "200". Any other flag shows the server's
                            // msg field instead.
                            if("200".equals(obj.getString("flag"))){
                                // getString throws JSONException when data or msg is absent; the
                                // catch below reports that as a server error.
                                String content=obj.getString("data");
                                if(!TextUtils.isEmpty(content)){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("content",content);
                                    // The rules text is passed to GuizeActivity in a Bundle under
                                    // the key content.
                                    mystartActivity(GuizeActivity.class,bundle);
                                }else {
                                   ToastUtils.showToast("暂无相关信息",100);
                                }
                            }else {
                                ToastUtils.showToast(obj.getString("msg"),100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
            }
        }
    };
}
