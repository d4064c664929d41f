// Stand-in for the AppsFlyer SDK. There is no attribution server here: once the first activity is
// created after startTracking, the listener hears of an organic install. Events are logged.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {

    private static final String TAG = AppsFlyerLib.class.getName();
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final String uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;
    private String oneLink;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Returns nothing in this stub, unlike the SDK's init, which returns the AppsFlyerLib
     * instance. The key is only logged.
     */
    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.d(TAG, "init " + devKey);
        this.conversionListener = conversionListener;
    }

    public void startTracking(final Application application) {
        Log.d(TAG, "start tracking " + application.getPackageName());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                application.unregisterActivityLifecycleCallbacks(this);
                Map<String, Object> conversionData = new HashMap<>();
                conversionData.put("af_status", "Organic");
                conversionListener.onConversionDataSuccess(conversionData);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + " " + eventValues + " user " + customerUserId);
    }

    public void setAppInviteOneLink(String oneLink) {
        this.oneLink = oneLink;
    }

    public String getAppInviteOneLink() {
        return oneLink;
    }
}
