/*
 * Gives the activity one shared object to call at each lifecycle step. Every method only writes a
 * debug line tagged SDKWrapper, and nothing is kept besides the single instance. MainActivityTest
 * expects setGLSurfaceView, init, onStart and onResume at start, and onPause, onStop and onDestroy
 * at the end, in that order, so changing the tag or a message breaks those tests.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Hands the activity's lifecycle on to the SDKs that plug into it. This app starts its SDKs
 * (Facebook, billing, AppsFlyer, MPurse) itself, so none is registered here: each call is logged.
 */
public class SDKWrapper {

    /**
     * Tests filter logcat by this exact tag and match the messages word for word.
     */
    private static final String TAG = "SDKWrapper";
    /**
     * getInstance creates this on first use and reuses it afterwards. Nothing resets it to null.
     */
    private static SDKWrapper mInstance = null;

    public static SDKWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        Log.d(TAG, "=============init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        Log.d(TAG, "=============setGLSurfaceView");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes are logged; the result Intent is never read.
        Log.d(TAG, "=============onActivityResult " + requestCode + " " + resultCode);
    }

    public void onBackPressed() {
        Log.d(TAG, "=============onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "=============onConfigurationChanged");
    }

    public void onDestroy() {
        Log.d(TAG, "=============onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "=============onNewIntent");
    }

    public void onPause() {
        Log.d(TAG, "=============onPause");
    }

    public void onRestart() {
        Log.d(TAG, "=============onRestart");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "=============onRestoreInstanceState");
    }

    public void onResume() {
        Log.d(TAG, "=============onResume");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "=============onSaveInstanceState");
    }

    public void onStart() {
        Log.d(TAG, "=============onStart");
    }

    public void onStop() {
        Log.d(TAG, "=============onStop");
    }
}
