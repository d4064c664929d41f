/*
 * Hosts the Cocos2d-x game and connects it to Facebook login, sharing and game requests and to
 * Google Play in-app billing, reporting each outcome through Bridge's static callbacks. onCreate
 * sets these up in order: SDKWrapper and Bridge get the activity, a network receiver is registered
 * three seconds later, then the Facebook dialogs and the billing client are built. Facebook
 * callbacks fire only because onActivityResult forwards results to the shared CallbackManager. A
 * purchase runs reqGooglePay, then connectGooglePlay, a SKU query, the billing flow, and finally
 * the purchases listener, which consumes each completed purchase before reporting success. Every
 * lifecycle event is also forwarded to SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.helper.Bridge;
import org.cocos2dx.javascript.helper.NetworkReceiver;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity {

    static String TAG = "MainActivity";
    /**
     * Assigned in onCreate before the task-root check, so it is set even for an instance that
     * returns early; the delayed receiver registration reads it.
     */
    public static MainActivity app;

    /**
     * Stays null until the delayed registration runs, and onDestroy checks it before
     * unregistering.
     */
    private NetworkReceiver mReceiver = null;
    /**
     * Shared by the login, share and request callbacks; onActivityResult passes it every activity
     * result so those callbacks can fire.
     */
    private CallbackManager _fbCallback = null;
    private ShareDialog _shareDialog = null;
    private GameRequestDialog _requestDialog = null;

    /**
     * Built in initGooglePay and used by both the purchase listener and connectGooglePlay; it
     * stays null on an instance whose onCreate returned early.
     */
    private BillingClient _mBillingClient = null;

    /**
     * The callback manager is created first because all three registrations below attach to it;
     * this must run before any login, share or request method uses the dialogs.
     */
    private void initFacebook() {
        _fbCallback = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
                _fbCallback,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "FacebookLoginCallback=============onCancel");
                        Bridge.facebookLoginCancelCallback();
                    }

                    @Override
                    public void onError(FacebookException error) {

                        Log.d(TAG, "FacebookLoginCallback=============onError");

                        Bridge.facebookLoginErrorCallback(error.getMessage());


                        // On an authorization error while an access token is still current,
                        // logging out clears that token, so none remains after the failed login.
                        if (error instanceof FacebookAuthorizationException) {
                            Log.d(TAG, "FacebookLoginCallback=============FacebookAuthorizationException");

                            if (AccessToken.getCurrentAccessToken() != null)
                                LoginManager.getInstance().logOut();
                        }
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "FacebookLoginCallback=============onSuccess");

                        AccessToken accessToken = loginResult.getAccessToken();

                        // Success is reported only when the result holds a token, passing its user
                        // id and token string; otherwise Bridge hears nothing.
                        if (accessToken != null) {
                            Bridge.facebookLoginSuccessCallback(accessToken.getUserId(), accessToken.getToken());
                        }
                    }
                });

        // Results from both reqFacebookShareImage and reqFacebookShareText arrive here and are
        // forwarded to Bridge as cancel, error message or success.
        _shareDialog = new ShareDialog(this);
        _shareDialog.registerCallback(
                _fbCallback,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "FacebookShareCallback=============onCancel");
                        Bridge.facebookShareCancelCallback();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "FacebookShareCallback=============onError");
                        Bridge.facebookShareErrorCallback(error.getMessage());
                    }

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.d(TAG, "FacebookShareCallback=============onSuccess");
                        Bridge.facebookShareSuccessCallback();
                    }
                });

        _requestDialog = new GameRequestDialog(this);
        _requestDialog.registerCallback(
                _fbCallback,
                new FacebookCallback<GameRequestDialog.Result>() {
                    // Request outcomes are only logged; unlike login and share, nothing is
                    // reported to Bridge.
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "GameRequestDialog=============onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "GameRequestDialog=============onError");
                    }

                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        Log.d(TAG, "GameRequestDialog=============onSuccess");
                        String reqId = result.getRequestId();
                        Log.d(TAG, "GameRequestDialog=============RequestId : " + reqId);

                        // Each invited recipient id gets its own log line; the list is read but
                        // not passed on.
                        List<String> reqData = result.getRequestRecipients();
                        for (int i = 0; i < reqData.size(); i++) {
                            Log.d(TAG, "GameRequestDialog=============Invite fb id : " + reqData.get(i));
                        }
                    }
                });
    }

    /**
     * Builds the billing client without connecting it, because connectGooglePlay connects on each
     * purchase request. Pending purchases are enabled, and the listener below receives the result
     * of every billing flow launched.
     */
    private void initGooglePay() {
        _mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                        final int responseCode = billingResult.getResponseCode();
                        final String debugMessage = billingResult.getDebugMessage();

                        Log.d(TAG, "onPurchasesUpdated=============billingResult.getResponseCode  " + responseCode);
                        Log.d(TAG, "onPurchasesUpdated=============billingResult.getDebugMessage  " + debugMessage);

                        // Any non-OK code, including a user cancel, goes to the fail callback with
                        // its code and debug message.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {

                            int purchaseSize = purchases.size();
                            for (int i = 0; i < purchaseSize; i++) {
                                Purchase purchase = purchases.get(i);

                                // Only purchases in the PURCHASED state are consumed and reported;
                                // pending ones are skipped here without any callback.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // Captured as finals because the consume listener reads them
                                    // later, when its own callback runs.
                                    final String productId = purchase.getSku();
                                    final String orderId = purchase.getOrderId();

                                    String purchaseToken = purchase.getPurchaseToken();

                                    ConsumeParams consumeParams =
                                            ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchaseToken)
                                                    .build();

                                    // Consuming the purchase lets the same SKU be bought again.
                                    // Success is reported from the consume response, using the
                                    // token that response returns together with the order id and
                                    // SKU captured above.
                                    _mBillingClient.consumeAsync(
                                            consumeParams,
                                            new ConsumeResponseListener() {
                                                @Override
                                                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                                    Bridge.gPayPurchasesSuccessCallback(orderId, outToken, productId);
                                                }
                                            });
                                }
                            }
                        } else {

                            Bridge.gPayPurchasesFailCallback(responseCode, debugMessage);
                        }
                    }
                })
                .build();
    }

    /**
     * Opens a billing connection. Once setup reports OK, it queries this one SKU as an in-app
     * product and launches a purchase flow for each details entry returned. The setup result is
     * always reported to Bridge first; a non-OK setup result is otherwise only logged.
     */
    public void connectGooglePlay(final String productSku) {

        Log.d(TAG, "=============connectGooglePlay  " + productSku);

        _mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "=============onBillingServiceDisconnected");
                // Disconnection is only reported; nothing reconnects here, and the next purchase
                // request starts a new connection.
                Bridge.gPayBillingServiceDisconnected();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();

                Log.d(TAG, "onBillingSetupFinished=============billingResult.getResponseCode  " + responseCode);
                Log.d(TAG, "onBillingSetupFinished=============billingResult.getDebugMessage  " + debugMessage);

                Bridge.gPayBillingSetupFinishedCallback(responseCode, debugMessage);

                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "=============onBillingSetupFinished");

                    Log.d(TAG, "=============goodsSku   " + productSku);

                    // Only this SKU is queried, typed as INAPP, which matches the
                    // consume-after-purchase handling in the purchases listener.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(productSku);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    // The query is asynchronous, so the flow is launched inside its response,
                    // after setup has already succeeded.
                    _mBillingClient.querySkuDetailsAsync(
                            params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                                    Log.d(TAG, "onSkuDetailsResponse=============billingResult.getResponseCode  " + billingResult.getResponseCode());

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                        Log.d(TAG, "=============onSkuDetailsResponse");

                                        // A null list with an OK code ends the request silently:
                                        // no billing flow starts and Bridge is not told.
                                        if (skuDetailsList == null) {
                                            Log.d(TAG, "=============skuDetailsList == null");
                                            return;
                                        }

                                        int skuSize = skuDetailsList.size();
                                        for (int i = 0; i < skuSize; i++) {
                                            SkuDetails skuDetails = skuDetailsList.get(i);

                                            BillingFlowParams flowParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();

                                            // The outcome of this flow arrives in the purchases
                                            // listener set in initGooglePay, not here.
                                            _mBillingClient.launchBillingFlow(
                                                    MainActivity.this,
                                                    flowParams);
                                        }
                                    } else {
                                        // A failed SKU query is reported with its code and debug
                                        // message, and no flow starts.
                                        Bridge.gPayQuerySkuDetailsCallback(billingResult.getResponseCode(), billingResult.getDebugMessage());
                                    }
                                }
                            });
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // These non-OK setup branches only write a log line per category; Bridge
                    // already received the code above.
                    Log.d(TAG, "=============取消支付");
                } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    Log.d(TAG, "=============服务不可用");
                } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.d(TAG, "=============支付不可用");
                } else {
                    Log.d(TAG, "=============支付失败");
                }
            }
        });
    }

    /**
     * Removes CRLF, then LF, then CR line breaks, so that multi-line text logs on one line; null
     * is returned unchanged. For example, "abc=\n" becomes "abc=".
     */
    public String formatString(String text) {
        String ret = text;
        if (ret != null)  {
            ret = ret.replaceAll("\r\n", "");
            ret = ret.replaceAll("\n", "");
            ret = ret.replaceAll("\r", "");
        }
        return ret;
    }
    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of the named package, one line per
     * signature. Any failure, such as the package not being installed or the algorithm being
     * missing, is caught and only printed.
     */
    public void getSignature() {
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo("com.qmqb.rummy", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a line break, which formatString removes before logging.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", formatString(keyHash));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results go to SDKWrapper and then to the Facebook callback manager; without the second call
     * no Facebook login, share or request callback would fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

        _fbCallback.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here: app is set before the task-root check, and everything after the check
     * runs only for the root instance. A non-root instance therefore keeps the screen on but sets
     * up no SDKs, receiver, dialogs or billing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);
        Bridge.setContext(this);

        // Delays the connectivity receiver by 3000 ms. The Handler is created on the thread
        // running onCreate, so registration runs back on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                registerListener(app);
            }
        }, 3000);

        // Facebook and billing are set up last, so the dialogs and billing client are built only
        // on the root instance.
        initFacebook();

        initGooglePay();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests an RGB565 color buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * The receiver is unregistered before the task-root check, so any instance that registered one
     * releases it. SDKWrapper teardown runs only for the root instance, mirroring onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * SDKWrapper is notified before the superclass here, as in the save and restore handlers; the
     * other lifecycle handlers notify it after.
     */
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * Listens for connectivity-change broadcasts through a receiver built with the given activity,
     * and keeps it in mReceiver so onDestroy can unregister it.
     */
    public void registerListener(Cocos2dxActivity cocos2dxActivity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetworkReceiver(cocos2dxActivity);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Opens the game request dialog with a fixed invitation message; the request callback in
     * initFacebook only logs the outcome.
     */
    public void reqFacebookFriendList() {

        GameRequestContent requestContent = new GameRequestContent.Builder()
                .setMessage("Come play this level with me").build();

        _requestDialog.show(requestContent);
    }

    /**
     * Expects a JSON string with an imagePath field naming a local image file. The file is decoded
     * and shared as a photo when the dialog supports photo content. If the file cannot be decoded,
     * it logs and returns; JSON and other errors are caught and logged. The result reaches Bridge
     * through the share callback.
     */
    public void reqFacebookShareImage(String param) {
        Log.d(TAG, "=============reqFacebookShareImage       " + param);

        try {

            String savePath = "";

            JSONObject jsParam = new JSONObject(param);
            savePath = jsParam.getString("imagePath");

            Bitmap bitmap = BitmapFactory.decodeFile(savePath);
            if (bitmap == null) {
                Log.e(TAG, "======================找不到图片");
                return;
            }

            // If photo sharing cannot be shown, nothing is shared and no callback fires; the
            // bitmap is still recycled below.
            if (ShareDialog.canShow(SharePhotoContent.class)) {

                SharePhoto photoContent = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .setImageUrl(Uri.parse("http://www.baidu.com"))
                        .build();


                SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(photoContent).build();

                _shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
            }

            bitmap.recycle();

        } catch (Exception e) {
            Log.e(TAG, "保存图片失败 " + e.getMessage());
        }
    }

    /**
     * Shares a link with content as its quote, but only when the link share dialog can show. A
     * null link becomes an empty string before parsing. When the dialog cannot show, nothing
     * happens and no callback fires.
     */
    public void reqFacebookShareText(String content,String link) {

        Log.d(TAG, "=============reqFacebookShareText       " + content);

        if (ShareDialog.canShow(ShareLinkContent.class)) {

            if (link == null) {
                link = "";
            }

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .setQuote(content)
                    .build();

            _shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
        }
    }


    /**
     * Entry point for a purchase; each call opens a new billing connection and continues with the
     * SKU query in connectGooglePlay.
     */
    public void reqGooglePay(final String productSku) {
        connectGooglePlay(productSku);
    }
}
