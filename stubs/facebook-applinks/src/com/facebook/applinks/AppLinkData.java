// Stand-in for Facebook's app-links SDK (com.facebook.applinks.AppLinkData): its deferred-link lookup
// needs the app's registration with Facebook (an app id) and Facebook's attribution servers, which
// this app has not. There is no attribution service here: the lookup answers that no deferred link
// can be had.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return null;
    }
}
