/*
 * Checks each resource request the WebView makes and answers ad URLs with an empty resource from
 * AdBlocker, while other requests load as usual. The isAd verdict for each URL is cached, so
 * repeat requests for a URL skip the check.
 */
package com.example.mediastreamxboxstream;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AdBlockingWebViewClient extends WebViewClient {
    final MainActivity.PlaceholderFragment outer;
    /**
     * Maps each URL to its isAd result. It is a concurrent map because WebView calls
     * shouldInterceptRequest off the UI thread.
     */
    private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<String, Boolean>();

    AdBlockingWebViewClient(MainActivity.PlaceholderFragment main) {
        outer = main;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean ad;
        try {
            if (!loadedUrls.containsKey(url)) {
                ad = MainActivity.PlaceholderFragment.AdBlocker.isAd(url);
                loadedUrls.put(url, ad);
            } else {
                ad = loadedUrls.get(url);
            }
            return ad ? MainActivity.PlaceholderFragment.AdBlocker.createEmptyResource() :
                    super.shouldInterceptRequest(view, url);
        } catch (Exception e) {
            // If isAd or the cache throws, the request loads normally instead of being blocked.
            return super.shouldInterceptRequest(view, url);
        }
    }
}
