/*
 * Shows an activity rules screen. It sets the title, loads an image whose server path comes from
 * the "content" extra with a stub placeholder, and goes back when the left title button is
 * pressed.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;

public class GuizeActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.img)
    ImageView img;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_guize;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("活动规则");
        // The starting intent must carry extras with a "content" string, which is appended to the
        // server base path.
        String content = getIntent().getExtras().getString("content");
        GlideImageLoadUtils.showImageView(this, R.drawable.ic_stub, "http://203.0.113.1:8080/tywl/" + content, img);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
