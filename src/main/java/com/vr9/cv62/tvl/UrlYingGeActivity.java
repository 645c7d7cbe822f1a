/*
 * Shows a web page in an AgentWeb view hosted by ll_web, taking the URL from the "myUrl" extra
 * that startActivity puts on the intent. The chrome client copies each page title into
 * tv_web_title. The close button steps back through page history before it closes the screen,
 * while the finish button closes it at once. Pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle so the embedded page follows the activity.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.vr9.cv62.tvl.base.BaseActivity;

public class UrlYingGeActivity extends BaseActivity {

    public AgentWeb agentWeb;
    /**
     * Created with the activity, so it already exists when initView passes it to the AgentWeb
     * builder. The console, progress and icon overrides only call through to the parent.
     */
    public WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The check stops a late title callback from failing once the binding's unbind has
            // nulled the field.
            if (tv_web_title != null) {
                tv_web_title.setText(title);
            }
        }
    };

    @BindView(R.id.iv_notch)
    public ImageView iv_notch;

    @BindView(R.id.ll_web)
    public LinearLayout ll_web;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.tv_web_title)
    public TextView tv_web_title;

    @BindView(R.id.iv_finish)
    public ImageView iv_finish;
    @Override
    public int getLayout() {
        return R.layout.activity_url_ying_ge;
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);
        String myUrl = getIntent().getStringExtra("myUrl");
        // A missing or empty URL closes the screen straight away. The return skips building
        // AgentWeb, which leaves agentWeb null.
        if (myUrl == null || myUrl.equals("")) {
            finish();
            return;
        }
        // Match-parent layout params fill ll_web; other apps are opened only after asking,
        // and unknown URL schemes are intercepted.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(myUrl);
        // Closes the screen directly, whatever page history exists.
        iv_finish.setOnClickListener(v -> finish());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the underlying WebView whether it has history. For example, after following
                // one link, the first tap goes back to the start page and the second tap finishes
                // the activity.
                if (getAgentWeb().getWebCreator().getWebView().canGoBack()){
                    getAgentWeb().back();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * Returns the instance built in initView, or null if the URL was missing.
     */
    private AgentWeb getAgentWeb() {
        return agentWeb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // agentWeb stays null when the activity was finished without a URL
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the hosted page along with the activity.
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the hosted page when the activity returns to the front.
        agentWeb.getWebLifeCycle().onResume();
    }

    /**
     * Builds the launch intent under the same "myUrl" key that initView reads, so both sides must
     * keep that key in step.
     */
    public static void startActivity(Activity activity, String myUrl) {
        Intent intent = new Intent(activity, UrlYingGeActivity.class);
        intent.putExtra("myUrl", myUrl);
        activity.startActivity(intent);
    }
}
