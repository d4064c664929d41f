/*
 * Robolectric tests that start MainActivity through StartedAppTest. They check, from logcat and
 * from the scripts handed to Cocos2dxJavascriptJavaBridge, how the activity and Bridge tie the
 * game to SDKWrapper, the network receiver, Facebook login and sharing, Play billing and
 * AppsFlyer. The library classes reached take their outcome from static test fields such as
 * LoginManager.testUserId or BillingClient.testPaid, which StartedAppTest resets after each test.
 * Logs written during start are kept in startLogs and then cleared, so logs() inside a test sees
 * only what the test itself caused.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.cocos2dx.javascript.helper.Bridge;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainActivityTest extends StartedAppTest {

    /**
     * The share dialog logs what it shares under its class name, so the share tests filter on this
     * tag.
     */
    private static final String SHARE_DIALOG = ShareDialog.class.getName();

    @Test
    public void startMakesTheGameViewAndHandsOnTheLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppsFlyerApplication);
        assertEquals(Arrays.asList("init YOUR_APPSFLYER_DEV_KEY", "start tracking com.qmqb.rummy"),
                logs(startLogs, AppsFlyerLib.class.getName()));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, Cocos2dxHelper.getActivity());
        assertSame(activity, MainActivity.app);

        assertEquals(Arrays.asList("=============setGLSurfaceView", "=============init", "=============onStart",
                "=============onResume"), logs(startLogs, "SDKWrapper"));
        // Driving the rest of the lifecycle here shows only pause, stop and destroy, since the
        // start-up lines were already cleared.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("=============onPause", "=============onStop", "=============onDestroy"),
                logs("SDKWrapper"));
    }

    @Test
    public void networkChangesReachBridgeThreeSecondsAfterStart() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        activity.sendBroadcast(change);
        // Runs the pending main-looper work so the broadcast reaches the receiver before the
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Bridge").stream().noneMatch(line -> line.startsWith("===========网络变化")));

        // Advances the looper's clock by three seconds, which runs Bridge's delayed work and ends
        // the quiet period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // Bridge's line ends with two dashes and the value, so TYPE_WIFI (1) gives --1 and no
        // active network (-1) gives ---1.
        assertEquals(Arrays.asList("===========网络变化--1", "===========网络变化---1"),
                logs("Bridge").stream().filter(line -> line.startsWith("===========网络变化")).toList());
    }

    @Test
    public void keyHashIsTheSigningCertificatesSha1() throws Exception {
        byte[] certificate = {1, 2, 3, 4};
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.qmqb.rummy").signatures =
                new Signature[] {new Signature(certificate)};
        activity.getSignature();
        String sha1 = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.NO_WRAP);
        assertEquals(Collections.singletonList(sha1), logs("KeyHash:"));
        // formatString drops every CR and LF, however they are paired: a CR LF, a lone LF and a
        // lone CR all vanish, giving abcd.
        assertEquals("abcd", activity.formatString("a\r\nb\nc\rd"));
    }

    @Test
    public void facebookLoginAnswersCancelUnlessAUserIsGiven() {
        Bridge.reqFacebookLogin();
        LoginManager.testUserId = "fb-1";
        // The double quote inside the token must reach the script escaped with a backslash.
        LoginManager.testToken = "tok\"1";
        Bridge.reqFacebookLogin();
        assertEquals(Arrays.asList("JsbTools.facebookLoginCancelCallback();",
                "JsbTools.facebookLoginSuccessCallback(\"fb-1\",\"tok\\\"1\");"), scripts());
        // A successful login also stores the token as the current AccessToken, and logout clears
        // it again.
        assertEquals("tok\"1", AccessToken.getCurrentAccessToken().getToken());

        Bridge.reqFacebookLogout();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookAuthorizationErrorLogsTheUserOut() {
        LoginManager.testUserId = "fb-1";
        LoginManager.testToken = "tok";
        Bridge.reqFacebookLogin();
        // Drops the first login's success script so that only the error's callback is counted.
        ShadowLog.clear();
        LoginManager.testError = new FacebookAuthorizationException("expired");
        Bridge.reqFacebookLogin();
        assertEquals(Collections.singletonList("JsbTools.facebookLoginErrorCallback(\"expired\");"), scripts());
        // An authorization error also logs the user out, leaving no current token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookShareTextSharesTheLinkAndQuote() {
        // The first argument becomes the quote and the second the link. The game then hears of
        // success.
        Bridge.reqFacebookShareText("Join me", "https://example.test/r");
        assertEquals(Collections.singletonList("share link https://example.test/r quote Join me"), logs(SHARE_DIALOG));
        assertEquals(Collections.singletonList("JsbTools.facebookShareSuccessCallback();"), scripts());
    }

    @Test
    public void facebookShareImageSharesThePhotoOfTheImageFile() throws Exception {
        File png = new File(activity.getCacheDir(), "shot.png");
        // A real 3x2 PNG in the cache directory gives the share a file to decode. Its size shows
        // up in the dialog's log.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);

        // An argument that is not JSON shares nothing.
        Bridge.reqFacebookShareImage("not json");
        assertTrue(logs(SHARE_DIALOG).isEmpty());

        // The image is found through the imagePath field of the JSON argument.
        Bridge.reqFacebookShareImage("{\"imagePath\":\"" + png.getPath() + "\"}");
        assertEquals(Collections.singletonList("share photo 3x2"), logs(SHARE_DIALOG));
        assertEquals(Collections.singletonList("JsbTools.facebookShareSuccessCallback();"), scripts());
    }

    @Test
    public void facebookGameRequestIsShown() {
        Bridge.reqFacebookFriendList();
        assertEquals(Collections.singletonList("game request Come play this level with me"),
                logs(GameRequestDialog.class.getName()));
        assertTrue(logs(MainActivity.TAG).contains("GameRequestDialog=============onSuccess"));
    }

    @Test
    public void googlePayUnpaidEndsInTheFailCallback() {
        Bridge.reqGooglePay("gold_100");
        assertEquals(Arrays.asList("JsbTools.gPayBillingSetupFinishedCallback(\"0\",\"\");",
                "JsbTools.gPayPurchasesFailCallback(\"1\",\"User canceled\");"), scripts());
    }

    @Test
    public void googlePayPaidHandsTheGameOrderTokenAndSku() {
        BillingClient.testPaid = true;
        Bridge.reqGooglePay("gold_100");
        assertEquals(2, scripts().size());
        assertTrue(scripts().get(1), scripts().get(1).matches(
                "JsbTools\\.gPayPurchasesSuccessCallback\\(\"GPA\\.[0-9a-f-]+\",\"[0-9a-f-]+\",\"gold_100\"\\);"));
    }

    @Test
    public void installAttributionReachesTheGameAfterStart() {
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        String data = "{\"af_appsflyer_uid\":\"" + uid + "\",\"af_status\":\"Organic\"}";
        assertEquals(data, Bridge.getAppsFlyerConversionData());
        assertEquals(Collections.singletonList("JsbTools.appsFlyerGetConversionDataFinishedCallback('"
                + data.replace("\"", "\\\"") + "');"), logs(startLogs, Cocos2dxJavascriptJavaBridge.class.getName()));
    }

    @Test
    public void inviteLinkIsBuiltForTheChannelAndSharedOnFacebook() {
        Bridge.getAppsFlyerShareLink("facebook");
        assertTrue(logs(SHARE_DIALOG).isEmpty());

        Bridge.setAppsFlyerChannelShortLinkType("102", "https://rummy.example/inv");
        Bridge.setAppsFlyerShareCustomParam("code", "42");
        Bridge.getAppsFlyerShareLink("facebook");
        // The static link map and custom parameters are cleared before the asserts, so a failing
        // assert cannot leave them set for later tests.
        Bridge.appsFlyerChannelLinkMap.clear();
        Bridge.clearAppsFlyerShareCustomParams();
        assertEquals(Collections.singletonList("share link https://rummy.example/inv?af_channel=facebook&code=42"
                + " quote Aweasome! A way to earn quick money. Let's get rich overnight !"), logs(SHARE_DIALOG));
        assertEquals(Collections.singletonList("JsbTools.facebookShareSuccessCallback();"), scripts());
    }
}
