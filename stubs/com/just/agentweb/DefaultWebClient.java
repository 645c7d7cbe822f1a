// Stand-in for AgentWeb's web client (com.just.agentweb): keeps unknown URL schemes in, shows the error layout when the page fails.
package com.just.agentweb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        ASK
    }

    boolean interceptUnknownUrl;
    int errorLayout;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Non-web schemes are simply dropped here; AgentWeb's ASK mode instead asks the user
        // before opening another app.
        return interceptUnknownUrl && !"http".equals(scheme) && !"https".equals(scheme);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && errorLayout != 0) {
            ViewGroup parent = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            parent.addView(LayoutInflater.from(view.getContext()).inflate(errorLayout, parent, false));
        }
    }
}
