/*
 * Base WebViewClient that reapplies the GloboIDManager webview preparation at every page start. It
 * also swaps any request carrying an SDK action for a tiny page whose script redirects to the
 * action's built URL. Subclasses supply the activity and may override getCookieDomains, whose
 * default null is passed straight to the interceptor.
 */
package com.selvoro.globoidsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Set;

public abstract class GloboIDSDKWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        GloboIDManager
                .getInstance()
                .interceptWebviewForDomains(
                        getActivity(),
                        view,
                        getCookieDomains()
                );
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebviewInterceptor.Action action = WebviewInterceptor.Action.extractFromURL(url);
        // Only URLs starting with "http", which includes https, are rewritten; other schemes fall
        // through to the default handling.
        if (action != null && url.startsWith("http")) {
            String htmlForShouldInterceptRequest = "<script>location.href=\"" + action.buildURL() + "\"</script>";
            return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(htmlForShouldInterceptRequest.getBytes()));
        }

        return super.shouldInterceptRequest(view, url);
    }

    public Set<String> getCookieDomains() {
        return null;
    }

    public abstract Activity getActivity();
}
