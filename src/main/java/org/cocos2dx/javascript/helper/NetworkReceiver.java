/*
 * Turns each connectivity broadcast into one integer for Bridge.onNetworkChanged. The intent's
 * contents are ignored, and the current state is read afresh on every broadcast.
 */
package org.cocos2dx.javascript.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Tells Bridge the type of the connected network on each connectivity change, -1 when none is. */
public class NetworkReceiver extends BroadcastReceiver {

    private final Cocos2dxActivity activity;

    public NetworkReceiver(Cocos2dxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is looked up through the activity given at construction, not through the
        // context passed in.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is active but not connected counts as none, so Bridge gets -1, as it does
        // when there is no active network at all.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            Bridge.onNetworkChanged(activeNetInfo.getType());
        } else {
            Bridge.onNetworkChanged(-1);
        }
    }
}
