/*
 * Stand-in for AppsFlyerConversionListener of the AppsFlyer SDK 4.x (not served): the conversion
 * and attribution callbacks the app registers in init.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
