// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerConversionListener (not served by Maven
// Central): the attribution callbacks the app's startup.AppsFlyerListener implements.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
