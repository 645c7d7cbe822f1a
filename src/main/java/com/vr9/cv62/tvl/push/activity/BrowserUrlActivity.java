package com.vr9.cv62.tvl.push.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Opened from a notification: shows its "url" extra in the system browser and closes.
 */
public class BrowserUrlActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_browser_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        finish();
    }
}
