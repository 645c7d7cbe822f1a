// Stand-in for AgentWeb's chrome client (com.just.agentweb): the platform WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
