package com.ralvenix.fwl.screens.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo;

import java.util.List;

/**
 * The web view that shows the paywall page, bundled or remote. The page talks back through links
 * that start with the app prefix ("&lt;prefix&gt;skip", "back", "check", "retry", "reload", "error");
 * any other link is a purchase or info link. The subscriptions are handed to the page's
 * setSubscriptions function once it has loaded.
 */
public class ExtendedWebView extends WebView {
    public interface PaywallCallback {
        void onPaywallSkipped();

        void onPaywallProgress(int progress);

        void onPaywallBack();

        void onPaywallCheck(Boolean isChecked);

        void onPaywallRetry();

        void onPaywallError();

        void onPaywallReload();

        void onPaywallPageLoaded();

        void onPaywallUrlLoaded(ExtendedWebView web, String url);

        void onPaywallLinkClicked(String url, String title);
    }

    private PaywallCallback delegate;
    private String appPrefix = "";
    private String paywallUrl;
    private List<PaywallSubscriptionInfo> subscriptions;

    @SuppressLint("SetJavaScriptEnabled")
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (delegate != null) {
                    onLink(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (subscriptions != null) {
                    evaluateJavascript("window.setSubscriptions && setSubscriptions(" + new Gson().toJson(subscriptions) + ")", null);
                }
                if (delegate != null) {
                    delegate.onPaywallPageLoaded();
                    delegate.onPaywallUrlLoaded(ExtendedWebView.this, url);
                }
            }
        });
    }

    private void onLink(String url) {
        switch (url.startsWith(appPrefix) ? url.substring(appPrefix.length()) : "") {
            case "skip": delegate.onPaywallSkipped(); break;
            case "back": delegate.onPaywallBack(); break;
            case "check": delegate.onPaywallCheck(true); break;
            case "retry": delegate.onPaywallRetry(); break;
            case "reload": delegate.onPaywallReload(); break;
            case "error": delegate.onPaywallError(); break;
            default: delegate.onPaywallLinkClicked(url, getTitle());
        }
    }

    public void setDelegate(PaywallCallback delegate) {
        this.delegate = delegate;
    }

    public void setAppPrefix(String appPrefix) {
        this.appPrefix = appPrefix;
    }

    public void setSubscriptionsInfo(List<PaywallSubscriptionInfo> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void loadPaywall(String url) {
        paywallUrl = url;
        loadUrl(url);
    }

    /** Loads the remote paywall again, or the page shown now when none was loaded. */
    public void reloadPaywall() {
        if (paywallUrl != null) {
            loadUrl(paywallUrl);
        } else {
            reload();
        }
    }
}
