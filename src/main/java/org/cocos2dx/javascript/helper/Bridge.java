/*
 * Connects the Cocos2d-x JavaScript layer to Android services: device and network queries, audio
 * recording and playback, vibration, sharing, browser and mail intents, Facebook login and share,
 * AppsFlyer tracking and invite links, Google Play billing, and a payment library. Everything goes
 * through static methods and static state, and the stored activity must be set by setContext
 * before most of them run. Requests that touch the UI are posted to the UI thread. Results go back
 * to script by building a JsbTools call string, escaping its string arguments with escapeJs, and
 * evaluating it on the GL thread. The AppsFlyer maps are static and filled by setter calls, so
 * their contents carry across calls until they are cleared.
 */
package org.cocos2dx.javascript.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.facebook.login.LoginManager;
import com.mpurse.mpx5pay.utils.c;
import com.mpurse.mpx5pay.utils.e;
import com.mpurse.mpx5pay.utils.f;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.javascript.MainActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * A static facade whose members share state across calls, so there is no instance to construct;
 * the script layer calls its public methods by name and signature.
 */
public class Bridge {
	/**
	 * Set by setContext; methods that dereference it, such as getNetworkType, vibrate or any JS
	 * callback, throw NullPointerException if they are called before it is set.
	 */
	static MainActivity activity;
	private static String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
	static String TAG = "Bridge";
	
	/** 渠道版本 */
    public static class ChannelVersion {
        /**
         * Numeric channel identifiers; getChannelVersion returns only GooglePlay_Indian (102) of
         * these.
         */
        public static int Official = 101;                   // 官方
        public static int GooglePlay_Indian = 102;          // 印度google play
        public static int XiaoMi = 103;                     // 小米
        public static int ADT = 104;                        // ADT
        public static int ABC = 105;                        // ABC
        public static int HSCM = 106;                       // HSCM
        public static int Other = 107;                      // 其他
    }

    /**
     * Three outcomes for a Facebook share; the share callbacks below are separate methods and do
     * not take this type.
     */
    public enum FacebookShareResultType {
    	Success,Cancel,Error
    }

    /** 环境上下文*/
	public static void setContext(MainActivity activity){
		// Keeps the activity for later static calls; the next line must run after it, because it
		// is the only setup call made here.
		Bridge.activity = activity;
		// MPurse 界面启动模式
		f.b().a(2);
	}

	/** 获取渠道版本标识 */
	public static int getChannelVersion() {
        return ChannelVersion.GooglePlay_Indian;
    }

	/** 获取包名*/
	public static String getPackageName() {
		// Uses MainActivity's static context rather than the stored activity, so it works even
		// before setContext.
		return MainActivity.getContext().getPackageName();
	}

	/** 获取网络类型 */
	public static String getNetworkType() {
		// Reports an empty string when there is no active or connecting network, and also for a
		// connected type that is neither Wi-Fi nor mobile.
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    String networkType = "";
	    if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
	        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	        	networkType = "wifi";
	        }else if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
	        	// The subtype name is kept as the fallback result, so an unrecognised mobile
	        	// subtype returns its raw name, for example "TD-SCDMA" mapped below or any other
	        	// name unchanged.
	        	networkType = activeNetInfo.getSubtypeName();
	        	// 2G subtypes return at once; the 3G and LTE cases overwrite networkType and fall
	        	// through to the final return.
	        	switch (activeNetInfo.getSubtype()) {
	            case TelephonyManager.NETWORK_TYPE_IDEN:
	            case TelephonyManager.NETWORK_TYPE_GPRS:
	            case TelephonyManager.NETWORK_TYPE_EDGE:
	            case TelephonyManager.NETWORK_TYPE_CDMA:
	            case TelephonyManager.NETWORK_TYPE_1xRTT:
	                return "2G";
	            case TelephonyManager.NETWORK_TYPE_UMTS:
	            case TelephonyManager.NETWORK_TYPE_EVDO_0:
	            case TelephonyManager.NETWORK_TYPE_EVDO_A:
	            case TelephonyManager.NETWORK_TYPE_HSDPA:
	            case TelephonyManager.NETWORK_TYPE_HSUPA:
	            case TelephonyManager.NETWORK_TYPE_HSPA:
	            case TelephonyManager.NETWORK_TYPE_EVDO_B:
	            case TelephonyManager.NETWORK_TYPE_EHRPD:
	            case TelephonyManager.NETWORK_TYPE_HSPAP:
	                networkType = "3G";
	                break;
	            case TelephonyManager.NETWORK_TYPE_LTE:
	                networkType = "4G";
	                break;
	            default:
	                // Some radios report an unknown subtype code but a 3G-style name; for example
	                // subtypeName "wcdma" matches case-insensitively and becomes "3G".
	                if (networkType.equalsIgnoreCase("TD-SCDMA") || networkType.equalsIgnoreCase("WCDMA") || networkType.equalsIgnoreCase("CDMA2000")) {
	                    networkType = "3G";
	                }
	            }
	        }
	    }

	    return networkType;
	}

	public static String getNativeVersion() {
		// Fallback returned when the package lookup throws, so the caller always gets a non-null
		// string.
		String nativeVersionName  = "1.0.01";
		try {
			nativeVersionName  = activity.getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG,"=====原始包版本号======" + nativeVersionName);
		return nativeVersionName;
	}

	/** 获取设备标识符 */
    public static String getDeviceId() {
		Log.d(TAG,"=============getDeviceId");
        // Builds a 15-character seed: the prefix "35" followed by 13 digits, one per Build field,
        // each being the last digit of that field's length.
        StringBuffer mPhoneSB = new StringBuffer(32);
        mPhoneSB.append("35");
        // For example, a BOARD value 12 characters long contributes the digit 2; fields of equal
        // length modulo 10 give the same digit.
        mPhoneSB.append(Build.BOARD.length() % 10);
        mPhoneSB.append(Build.BRAND.length() % 10);
        mPhoneSB.append(Build.CPU_ABI.length() % 10);
        mPhoneSB.append(Build.DEVICE.length() % 10);
        mPhoneSB.append(Build.DISPLAY.length() % 10);
        mPhoneSB.append(Build.HOST.length() % 10);
        mPhoneSB.append(Build.ID.length() % 10);
        mPhoneSB.append(Build.MANUFACTURER.length() % 10);
        mPhoneSB.append(Build.MODEL.length() % 10);
        mPhoneSB.append(Build.PRODUCT.length() % 10);
        mPhoneSB.append(Build.TAGS.length() % 10);
        mPhoneSB.append(Build.TYPE.length() % 10);
        mPhoneSB.append(Build.USER.length() % 10); //13 digits
        // If SERIAL cannot be read by reflection, the literal "serial" is hashed instead, so all
        // such devices share the low half of the UUID.
        String serial = "serial";
        try{
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        }catch (Exception exception){
            // 取不到时保留默认值
        }
        // The two int hash codes are sign-extended to long for the UUID's high and low halves, so
        // the result is stable for the same build fields and serial but is not random.
        String uniqueID = new UUID(mPhoneSB.toString().hashCode(), serial.hashCode()).toString();

        Log.d(TAG,"=============getDeviceId " + uniqueID);
        return uniqueID;
	}
	
	/** 获取设备型号 */
	public static String getDeviceInfo() {
		return Build.MODEL;
	}
	
	/** 获取内存信息 */
	public static String getMemoryInfo() {
		// Fills MemoryInfo from the system service; totalMem and availMem are byte counts.
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
        long totalMemorySize = memoryInfo.totalMem;
        String totalMemorySize_str = Formatter.formatFileSize(activity, totalMemorySize);
        long availableSize = memoryInfo.availMem;
        String availableSize_str = Formatter.formatFileSize(activity, availableSize);
        // Returns "available/total" with each side formatted by Formatter for the activity's
        // locale, for example a shape such as "1.20 GB/3.80 GB".
        return availableSize_str + "/" + totalMemorySize_str;
	}
	
	/** 获取当前时区 */
	public static String getCurrentTimeZone() {
        // Uses the raw offset, which leaves out daylight saving; an offset of 19800000 ms yields
        // "GMT+05:30".
        return createGmtOffsetString(true, true, TimeZone.getDefault().getRawOffset());
	}


	/**
	 * Guards startSoundRecord so a second start is refused while the first recorder is active;
	 * stopSoundRecord clears it.
	 */
	private static boolean isRecording;
	/**
	 * Holds the single active recorder; null means no recording is open.
	 */
	private static MediaRecorder recorder;
	/**
	 * 录音功能
	 */
	public static boolean startSoundRecord(String filename) {
		// A null name returns false before the permission check, so no permission prompt is
		// raised.
		if(null == filename) {
			return false;
		}
		if(isRecording) {
			return false;
		}

		// 先检查权限
 		boolean result = checkCurrentPermission(Manifest.permission.RECORD_AUDIO);
 		// When permission is missing the prompt is raised and false returned at once; recording
 		// does not begin by itself after the user grants it, so the caller must call again.
 		if (result == false) {
 			// 用户未授权
 			requestPersission(Manifest.permission.RECORD_AUDIO);
 			return false;
 		}
		
		// The flag is set before setup so a second call is refused while this one runs, and it is
		// cleared again, with the recorder released, if setup fails.
		isRecording = true;
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The ".amr" suffix is appended here, so callers pass the path without an extension.
			recorder.setOutputFile(filename + ".amr");
			recorder.setAudioEncodingBitRate(2);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(8000);
            // prepare must come after every setter and before start; any IOException or
            // RuntimeException in this block releases the recorder and resets the flag.
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
        	if (recorder != null) {
        		recorder.release();
        		recorder = null;
        	}
        	isRecording = false;
            return false;
        }
		return true;
	}

	public static boolean stopSoundRecord(String filename) {
		if (recorder == null) {
			return false;
		}
		// The flag is cleared before stop so that a failed stop still allows a new recording.
		isRecording = false;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no audio was captured yet, as right after start.
			return false;
		} finally {
			// Runs on both the success and the failure path, so the recorder is always released
			// and the field nulled once stop has been tried.
			recorder.release();
			recorder = null;
		}
		return true;
	}
	/**
	 * One player is shared by all playback calls; releaseSoundPlayer nulls it so each new play
	 * starts with a fresh instance.
	 */
	private static MediaPlayer player;
	public static boolean startPlaySound(String fileName) {
		if(fileName == null) { 
			return false;
		}
		// Releasing first means the null check below always passes, so each call builds a new
		// player and cuts off any sound still playing.
		releaseSoundPlayer();
		if (player == null) {
			player = new MediaPlayer();
	        // On completion the script receives type 1 with "COMPLETE", and then the player is
	        // released.
	        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					soundPlayerCallback(1, "COMPLETE");
					releaseSoundPlayer();
				}
	        });
		}
		try {
			player.setDataSource(fileName);
			// The listener is set before prepareAsync so it is in place when preparation ends;
			// type 0 with "START" is sent only once playback has actually begun.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					//播放时，必须调用start方法
					player.start();
					soundPlayerCallback(0, "START");
				}
			});
			// Preparation runs asynchronously, so the true returned below means only that loading
			// was queued, not that playback started.
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public static void stopPlaySound() {
		releaseSoundPlayer();
	}
	
	/**
	 * Safe to call repeatedly, since a null player is skipped; it is used for stopping, for
	 * restarting and after completion.
	 */
	public static void releaseSoundPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

 	/**
 	 * Asks only when the permission is not yet granted; the request uses code 1, and the user's
 	 * answer arrives later through the activity's permission result callback.
 	 */
 	public static void requestPersission (String permission) {
 		Activity a = Cocos2dxHelper.getActivity();
 		int result = ContextCompat.checkSelfPermission(a, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
        	ActivityCompat.requestPermissions(a, new String[]{permission},1);
        }
 	}

 	public static boolean checkCurrentPermission(String permission) {
 		// Checks against the Cocos2d-x helper's activity rather than the stored one, so it does
 		// not depend on setContext.
 		Activity a = Cocos2dxHelper.getActivity();
 		int result = ContextCompat.checkSelfPermission(a, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
        	return true;
        } else {
        	return false;
        }
 	}

	/**
	 * The argument is in tenths of a second, so 5 gives a 500 ms vibration; the system service is
	 * fetched once and cached in the field below.
	 */
	public static void vibrate(int tenthsOfASecond) {
		if(vibrator == null){
			vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(tenthsOfASecond * 100);
	}

	private static Vibrator vibrator;
	public static boolean isInstallWhatsApp() {
		// 检测是否安装whatsApp
		boolean has = false;
		try {
			// Returns true when the lookup finds the package; a missing package throws
			// NameNotFoundException, which leaves the result false.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(WHATSAPP_PACKAGE_NAME,
					PackageManager.GET_ACTIVITIES);
			if(packageInfo != null){
				has = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return has;
	}
	
	public static void whatsappShare(String shareContent) {
		Log.i(TAG, "========= whatsappShare =========" +  "shareContent:" + shareContent);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Restricting the intent to one package means startActivity throws
		// ActivityNotFoundException if that app is absent, so callers check isInstallWhatsApp
		// first.
		intent.setPackage(WHATSAPP_PACKAGE_NAME);
		activity.startActivity(intent);
	}

	/** 打印JS日志 */
	public static void printJSLog(String log) {
		Log.e(TAG,"=============" + log);
	}

	/** 转义后再拼入JS脚本的字符串参数 */
	private static String escapeJs(String value) {
		// A null value stays null, which String.format then prints as the four characters "null"
		// inside the script's quotes.
		if (value == null) {
			return null;
		}
		// Backslashes must be doubled first; otherwise the backslashes added for quotes and
		// newlines would be doubled again. For example, a"b becomes a\"b and a line break becomes
		// \n.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/** 打开App，获取粘贴板邀请码 */
	public static void openInstallInviteCode(String inviteCode) {
		Log.d(TAG,"openInstallInviteCode : " + inviteCode);
		// The script is built on the calling thread; only the evaluation is moved to the GL
		// thread, where the JS engine runs.
		final String script = String.format("JsbTools.openInstallInviteCode(\"%s\");", escapeJs(inviteCode));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString(script);
				}
		});
	}

	/** android/ios 互传值接口 */
	public static void transNativeValue(String param) {
		Log.d(TAG,"transNativeValue : " + param);
		// Same pattern as openInstallInviteCode: the escaped parameter goes inside double quotes
		// in a JsbTools call.
		final String script = String.format("JsbTools.transNativeValue(\"%s\");", escapeJs(param));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/**
	 * Goto Browser
	 * 
	 * @param url
	 */
	  public static void goToBrowser(final String url){		  
		  Log.i(TAG, "========= goToBrowser =========" +  url);		
		  // Intent.ACTION_VIEW with the parsed URI lets the system choose a handler, and the call
		  // is posted to the UI thread.
		  activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Intent intent= new Intent();
					intent.setAction("android.intent.action.VIEW");    
					Uri content_url = Uri.parse(url);   
					intent.setData(content_url); 
					activity.startActivity(intent);					
				}});
  	}

	// 调用系统邮箱发邮件
	public static void openEmail() {
		// 设置数据
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:service@support.example"));

		activity.startActivity(intent);
	}

	// Facebook Login
	public static void reqFacebookLogin() {
		Log.d(TAG,"=============reqFacebookLogin");
		// The login manager starts a UI flow, so the call is posted to the UI thread and asks only
		// for the public_profile permission.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				LoginManager.getInstance().logInWithReadPermissions(activity,
						Arrays.asList("public_profile"));
			}
		});
	}

	public static void reqFacebookLogout() {
		Log.d(TAG,"=============reqFacebookLogout");
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				LoginManager.getInstance().logOut();
			}
		});
	}

	/**
	 * Both values are escaped and quoted, so the script receives two string arguments.
	 */
	public static void facebookLoginSuccessCallback(String userId,String token) {
		Log.d(TAG,"===========Facebook登录成功 " + userId);
		final String script = String.format("JsbTools.facebookLoginSuccessCallback(\"%s\",\"%s\");", escapeJs(userId),escapeJs(token));
		activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString(script);
				}
		});
	}
	public static void facebookLoginCancelCallback() {
		Log.d(TAG,"===========Facebook登录取消");
		final String script = String.format("JsbTools.facebookLoginCancelCallback();");
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString(script);
				}
		});
	}
	
	public static void facebookLoginErrorCallback(String msg) {
		Log.d(TAG,"===========Facebook登录失败 " + msg);
		final String script = String.format("JsbTools.facebookLoginErrorCallback(\"%s\");", escapeJs(msg));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	// Facebook Friend List
	public static void reqFacebookFriendList() {
		Log.d(TAG,"=============reqFacebookFriendList");
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				activity.reqFacebookFriendList();
			}
		});
	}

	// Facebook Share
	public static void reqFacebookShareText(final String text,final String link) {
		Log.d(TAG,"=============reqFacebookShareText       " + text);
		// A null text makes the call do nothing; link may be null and is passed unchanged to the
		// activity.
		if (text != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					activity.reqFacebookShareText(text,link);
				}
			});
		}
	}

	public static void facebookShareSuccessCallback() {
		Log.d(TAG,"===========Facebook分享成功回调");
		final String script = String.format("JsbTools.facebookShareSuccessCallback();");
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
	public static void facebookShareCancelCallback() {
		Log.d(TAG,"===========Facebook分享取消回调");
		final String script = String.format("JsbTools.facebookShareCancelCallback();");
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
	
	public static void facebookShareErrorCallback(String msg) {
		Log.d(TAG,"===========Facebook分享错误回调 " + msg);
		final String script = String.format("JsbTools.facebookShareErrorCallback(\"%s\");", escapeJs(msg));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	public static void reqFacebookShareImage(final String image) {
		Log.d(TAG,"=============reqFacebookShareImage       " + image);
		if (image != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					activity.reqFacebookShareImage(image);
				}
			});
		}
	}

	/**
	 * Only logs the state value; nothing is forwarded to script.
	 */
	public static void onNetworkChanged(int networkState) {
		Log.d(TAG,"===========网络变化--" + networkState);
	}

	/** 发起MPurse付款 */
	public static void reqMpursePay(String currencyCode, String money, String outOrderNo) {
		// Each of the three arguments is set on a new instance through its own setter; the
		// instance, the activity and an inline listener are then passed to the static call.
		e payInfo = new e();
		payInfo.a(currencyCode); // 币种
		payInfo.c(money); // 金额
		payInfo.b(outOrderNo);  // 商户订单号
				
		f.a(activity, payInfo, new c() {
			@Override
			public void a(int i, String s) {
			}
			@Override
			public void a(int oemId) {
			}
		});
	}

	/** 设置UserId */
	public static void setAppsFlyerUserId(String userId) {
		// The user id is set on the shared AppsFlyer instance, so events tracked later carry it.
		AppsFlyerLib.getInstance().setCustomerUserId(userId);
	}

	public static void traceAppsFlyerEvent(String eventName) {
		// Sends the whole current custom-data map with each event; the map is not cleared here, so
		// its entries go with every later event until clearAppsFlyerEventData runs.
		AppsFlyerLib.getInstance().trackEvent(MainActivity.getContext(),eventName,appsFlyerEventCustomDataMap);
 	}

	public static void addAppsFlyerEventData(String key ,String value) {
		// A null or empty key is ignored; a null value is stored, and a repeated key overwrites
		// the earlier value.
		if (key != null && !key.isEmpty()) {
			appsFlyerEventCustomDataMap.put(key,value);
		}
	}

	public static void clearAppsFlyerEventData() {
		appsFlyerEventCustomDataMap.clear();
	}

	public static void setAppsFlyerShareCustomParam(String key,String value) {
		if (key != null && !key.isEmpty()) {
			appsFlyerShareParamMap.put(key,value);
		}
	}

	public static void clearAppsFlyerShareCustomParams() {
		appsFlyerShareParamMap.clear();
	}

	/** 通道名 与 缩短链接类型 */
	public static void setAppsFlyerChannelShortLinkType(String channelName,String shortLinkType) {
		// Maps a channel name to the one-link id used by getAppsFlyerShareLink; that method looks
		// it up by the manifest's CHANNEL value, so it must be set before a link is requested.
		if (channelName != null && !channelName.isEmpty()) {
			appsFlyerChannelLinkMap.put(channelName, shortLinkType);
		}
	}

    public static void getAppsFlyerShareLink(final String shareChannel) {
		// An absent CHANNEL meta-data entry gives an empty string, and the lookup below then
		// returns null unless "" was registered.
		String channel = getMetaDataValue("CHANNEL");
		final String gameURI = appsFlyerChannelLinkMap.get(channel);
		// AppsFlyer库配置
		AppsFlyerLib.getInstance().setAppInviteOneLink(gameURI);

        // The generator is built after the one-link id is set on the library instance, so it picks
        // up that id.
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(MainActivity.getContext());

		// The shareChannel argument labels the generated link; the manifest channel above only
		// selects the one-link id.
		linkGenerator.setChannel(shareChannel);

		/** 添加自定义参数*/
		linkGenerator.addParameters(appsFlyerShareParamMap);

		// When a link arrives it is shared through reqFacebookShareText with fixed text; the error
		// path does nothing, so script gets no callback on failure.
		CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener() {
			@Override
			public void onResponse(final String shareUrl) {
				String shareText = "Aweasome! A way to earn quick money. Let's get rich overnight !";
				reqFacebookShareText(shareText,shareUrl);
			}
			@Override
			public void onResponseError(String error) {
			}
		};

		linkGenerator.generateLink(MainActivity.getContext(), listener);
    }

	/** 第三方对应参数 */
	public static Map<String, Object> appsFlyerConversionData = new HashMap<String, Object>();
	/**
	 * Shared, mutable static maps filled by the setter methods above; they are plain HashMaps, so
	 * all access is expected to come from one thread at a time.
	 */
	public static Map<String, Object> appsFlyerEventCustomDataMap = new HashMap<String, Object>();
	public static Map<String, String> appsFlyerChannelLinkMap = new HashMap<String, String>();
	public static Map<String, String> appsFlyerShareParamMap = new HashMap<String, String>();

	/** 返回转换后转换成String */
	public static String getMapToString(Map<String, Object> map){
		// Keys are sorted so that the same contents always give the same string.
		Set<String> keySet = map.keySet();
		String[] keyArray = keySet.toArray(new String[keySet.size()]);
		Arrays.sort(keyArray);
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (int i = 0; i < keyArray.length; i++) {
			// Values that are blank after trimming are skipped; a null value becomes the text
			// "null" and is kept. For example, {b:" 2 ", a:"1", c:""} yields {"a":"1","b":"2"}.
			if (String.valueOf(map.get(keyArray[i])).trim().length() > 0) {
				// A length above 1 means something follows the opening brace, so a comma separator
				// is needed.
				if (sb.length() > 1) {
					sb.append(",");
				}
				sb.append("\"").append(keyArray[i]).append("\"").append(":").append("\"").append(String.valueOf(map.get(keyArray[i])).trim()).append("\"");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Left-pads with zeros to n digits; a value with n or more digits is appended unchanged, so
	 * appendNumber(sb, 2, 5) adds "05" and a value of 123 adds "123".
	 */
	private static final void appendNumber(StringBuilder result, int n, int value) {
		String digits = Integer.toString(value);
		for (int i = 0; i < n - digits.length(); i++) {
			result.append('0');
		}
		result.append(digits);
	}

	public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
		// Integer division truncates toward zero, so -12600000 ms gives -210 minutes, which then
		// becomes sign '-' with 210 minutes.
		int minutes = offsetMillis / 60000;
		char sign = '+';
		// The sign is split off so that the hour and minute parts are formatted from a
		// non-negative value.
		if (minutes < 0) {
			sign = '-';
			minutes = -minutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		// Hours and minutes come from the absolute minutes; 210 gives "03" and "30", producing
		// "GMT-03:30" when both flags are true.
		appendNumber(builder, 2, minutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, minutes % 60);
		return builder.toString();
	}

	public static void appFlyersConversionDataCallback(String data) {
		// The argument sits inside single quotes; escapeJs also escapes single quotes, so data
		// containing an apostrophe cannot end the literal early.
		final String script = String.format("JsbTools.appsFlyerGetConversionDataFinishedCallback('%s');",escapeJs(data));
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	public static String getAppsFlyerConversionData() {
		return getMapToString(appsFlyerConversionData);
	}

	/** 调用MetaData */
	public static String getMetaDataValue(final String metaKey) {
		// Returns "" when the key is absent or the lookup fails, never null.
		String metaValue = "";
		PackageManager packageManager = MainActivity.getContext().getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					MainActivity.getContext().getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					// Meta-data may be typed, for example as an integer, so toString turns any
					// stored value into text.
					Object value = applicationInfo.metaData.get(metaKey);
					if (null != value)
						metaValue = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			metaValue = "";
			e.printStackTrace();
		}
		return metaValue;
	}

	/** ========================= Google Pay API ================================= */
		/** 启动Google Play 连接服务 */
	public static void reqGooglePay(final String productSku) {
		Log.d(TAG,"=============reqGooglePay");
		// The activity does the billing connection, posted to the UI thread with the product SKU
		// it should buy.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				activity.connectGooglePlay(productSku);
			}
		});
	}


	/** 设备回调 */
	/** Google Play 是否完成断线 */
	public static void gPayBillingServiceDisconnected() {
		Log.d(TAG,"===========Google Pay账单服务断开");
		final String script = String.format("JsbTools.gPayBillingServiceDisconnected();");
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/** Google Play 支付成功 */
	public static void gPayPurchasesSuccessCallback(String orderId, String purchaseToken, String sku) {
		Log.d(TAG,"===========Google Pay支付成功回调 " + orderId + "- - -" + sku);
		// All three values are escaped and quoted, so the script receives three strings.
		final String script = String.format("JsbTools.gPayPurchasesSuccessCallback(\"%s\",\"%s\",\"%s\");", escapeJs(orderId),escapeJs(purchaseToken),escapeJs(sku));
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/**  Google Play 取消支付  code error */
	public static void gPayPurchasesFailCallback(int code, String msg) {
		Log.d(TAG,"===========Google Pay支付失败(取消/错误)回调 code = " + code + ", message = " + msg);
		// The %d code is wrapped in quotes, so the script receives it as a string, for example "7"
		// rather than 7.
		final String script = String.format("JsbTools.gPayPurchasesFailCallback(\"%d\",\"%s\");", code,escapeJs(msg));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/** Google Play 账单设置完成(成功、失败) code message */
	public static void gPayBillingSetupFinishedCallback(int code, String msg) {
		Log.d(TAG,"===========Google Pay账单设置完成(成功、失败)回调 code = " + code + ", message = " + msg);
		final String script = String.format("JsbTools.gPayBillingSetupFinishedCallback(\"%d\",\"%s\");", code,escapeJs(msg));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/** Google Play 商品信息请求完成(成功、失败) */
	public static void gPayQuerySkuDetailsCallback(int code, String msg) {
		Log.d(TAG,"===========Google Pay请求商品信息完成(成功、失败)回调 code = " + code + ", message = " + msg);
		final String script = String.format("JsbTools.gPayQuerySkuDetailsCallback(\"%d\",\"%s\");", code,escapeJs(msg));
		Log.d(TAG,script);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
	/** ========================= Google Pay API ================================= */

	// 录音回调
	public static void soundRecorderCallback(int type, String msg) {
		// Not called from this class; it follows the same quoted type-and-message pattern as the
		// player callback below.
		final String script = String.format("JsbTools.soundRecorderCallback(\"%d\",\"%s\");", type,escapeJs(msg));
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	// 播放回调
	public static void soundPlayerCallback(int type, String msg) {

		// Type 0 is sent when playback starts and type 1 on completion; the message is escaped
		// like every other string argument.
		final String script = String.format("JsbTools.soundPlayerCallback(\"%d\", \"%s\");", type,escapeJs(msg));
		activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

}
