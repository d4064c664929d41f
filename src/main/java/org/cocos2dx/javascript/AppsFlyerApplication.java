/*
 * Passes install attribution data from the AppsFlyer SDK to the game when the process starts.
 * onCreate registers a conversion listener, initializes the SDK with the dev key and then starts
 * tracking. Only successful conversion data is used: it is stored on Bridge and forwarded as a
 * string. The failure and app-open attribution callbacks do nothing.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

import org.cocos2dx.javascript.helper.Bridge;

public class AppsFlyerApplication extends Application{

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public void onCreate() {
        super.onCreate();

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> appsFlyerConversionData) {

                // The UID is put into the same map before it is stored, so the map kept on Bridge
                // and the forwarded string both carry it under af_appsflyer_uid.
                appsFlyerConversionData.put("af_appsflyer_uid", AppsFlyerLib.getInstance().getAppsFlyerUID(MainActivity.getContext()));

                Bridge.appsFlyerConversionData = appsFlyerConversionData;
                Bridge.appFlyersConversionDataCallback(Bridge.getMapToString(appsFlyerConversionData));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }
}
