/*
 * Shows a static contact screen whose top view is padded for the status bar. Its back button
 * closes it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
    }

    /**
     * Only the back button is bound, and it just finishes the activity.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
