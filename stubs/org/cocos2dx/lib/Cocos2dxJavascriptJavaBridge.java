// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: no JS engine here, the script is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = Cocos2dxJavascriptJavaBridge.class.getName();

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
