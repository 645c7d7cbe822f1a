// Stand-in for the AgentWeb library (com.just.agentweb): a platform WebView added to the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final DefaultWebClient webClient = new DefaultWebClient();
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient chromeClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        // The page has no progress bar of its own here.
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        /**
         * The click id is ignored in this stub, so nothing on the error layout reloads the page,
         * whereas in AgentWeb a click on that view reloads it.
         */
        public Builder setMainFrameErrorView(int layoutId, int clickId) {
            webClient.errorLayout = layoutId;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * The way is ignored in this stub, whereas AgentWeb with ASK asks the user before a link
         * opens another app.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            webClient.interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(webClient);
            if (chromeClient != null) webView.setWebChromeClient(chromeClient);
            parent.addView(webView, layoutParams);
            return new AgentWeb(webView);
        }
    }
}
