/*
 * Base for the Robolectric tests. Before each test it runs MainActivity through create, start,
 * resume and visible with setup(), keeps that start's logs and clears them. After each test it
 * resets the static switches on LoginManager and BillingClient so one test's outcome cannot leak
 * into the next. The helpers return the messages of one tag in the order they were logged.
 */
package org.cocos2dx.javascript;

import com.android.billingclient.api.BillingClient;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads what it logs and hands the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** What was logged while the app started; the logs are cleared after it. */
    protected List<ShadowLog.LogItem> startLogs;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Copied before the clear so the start-up lines stay readable for the whole test.
        startLogs = new ArrayList<>(ShadowLog.getLogs());
        ShadowLog.clear();
    }

    @After
    public void resetStandIns() {
        LoginManager.testUserId = null;
        LoginManager.testToken = null;
        LoginManager.testError = null;
        BillingClient.testPaid = false;
    }

    protected static List<String> logs(List<ShadowLog.LogItem> items, String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : items) {
            // Tags must match exactly; messages keep their logged order.
            if (item.tag.equals(tag)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    protected static List<String> logs(String tag) {
        return logs(ShadowLog.getLogs(), tag);
    }

    /** The scripts the game was handed. */
    protected static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.class.getName());
    }
}
