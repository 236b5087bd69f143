/*
 * Ad-filtering WebView client for the Comedy Central view: each request URL is checked once by the
 * ad blocker. Ads are answered with an empty resource, and everything else loads normally.
 */
package com.example.mediastreamxboxstream;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ComedyCentralWebViewClient extends WebViewClient {
    final MainActivity.PlaceholderFragment fragment;
    /**
     * A per-URL cache of isAd results. A concurrent map is needed because shouldInterceptRequest
     * runs off the UI thread and may be called for several requests at once.
     */
    private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

    ComedyCentralWebViewClient(MainActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean ad;
        try {
            if (this.loadedUrls.containsKey(url)) {
                ad = this.loadedUrls.get(url);
            } else {
                ad = MainActivity.PlaceholderFragment.AdBlocker.isAd(url);
                this.loadedUrls.put(url, ad);
            }
            if (!ad) {
                return super.shouldInterceptRequest(view, url);
            }
            return MainActivity.PlaceholderFragment.AdBlocker.createEmptyResource();
        } catch (Exception e) {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
