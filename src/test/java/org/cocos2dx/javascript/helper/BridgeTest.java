/*
 * Robolectric tests of Bridge's static methods, each run on a freshly started MainActivity from
 * StartedAppTest. System state is set through Robolectric shadows: connectivity, memory,
 * permissions, installed packages and media info. Bridge's answer is then read from its return
 * value, the next started Intent, a system service's shadow or the scripts handed to the game.
 */
package org.cocos2dx.javascript.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.appsflyer.AppsFlyerLib;
import com.mpurse.mpx5pay.utils.f;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.javascript.StartedAppTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

public class BridgeTest extends StartedAppTest {

    @Test
    public void appFactsComeFromTheManifest() {
        assertEquals(102, Bridge.getChannelVersion());
        assertEquals("com.qmqb.rummy", Bridge.getPackageName());
        assertEquals("1.0.1", Bridge.getNativeVersion());
        assertEquals("102", Bridge.getMetaDataValue("CHANNEL"));
        assertEquals("", Bridge.getMetaDataValue("NO_SUCH_KEY"));
    }

    @Test
    public void deviceFacts() {
        // The id has UUID form and is the same on the second call, so it is kept after first use
        // rather than made anew.
        String id = Bridge.getDeviceId();
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(id, Bridge.getDeviceId());
        assertEquals(Build.MODEL, Bridge.getDeviceInfo());

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 512L << 20 is 536,870,912 bytes (512 MB) and 2L << 30 is 2,147,483,648 bytes (2 GB).
        // Bridge formats each with Formatter and joins them, available first, with a slash.
        memoryInfo.availMem = 512L << 20;
        memoryInfo.totalMem = 2L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals(Formatter.formatFileSize(activity, 512L << 20) + "/" + Formatter.formatFileSize(activity, 2L << 30),
                Bridge.getMemoryInfo());
    }

    /**
     * Sets the active network's type and subtype, connected or not, then returns Bridge's name for
     * it.
     */
    private String networkType(int type, int subtype, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, subtype,
                true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        return Bridge.getNetworkType();
    }

    @Test
    public void networkTypeNamesTheConnection() {
        assertEquals("wifi", networkType(ConnectivityManager.TYPE_WIFI, 0, true));
        assertEquals("4G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals("3G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true));
        assertEquals("2G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true));
        assertEquals("", networkType(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals("", networkType(ConnectivityManager.TYPE_ETHERNET, 0, true));
    }

    @Test
    public void timeZoneIsAGmtOffset() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is restored in finally so the change cannot reach other tests.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Asia/Kolkata is five and a half hours ahead, written with GMT, sign, two-digit hours
            // and a colon.
            assertEquals("GMT+05:30", Bridge.getCurrentTimeZone());
        } finally {
            TimeZone.setDefault(zone);
        }
        // -12,600,000 ms is -3.5 hours, giving GMT-03:30 with both flags true. 36,000,000 ms is 10
        // hours, giving +1000 with both flags false, so neither GMT nor the colon appears.
        assertEquals("GMT-03:30", Bridge.createGmtOffsetString(true, true, -12600000));
        assertEquals("+1000", Bridge.createGmtOffsetString(false, false, 36000000));
    }

    @Test
    public void permissionIsCheckedAndRequestedWithCodeOne() {
        assertFalse(Bridge.checkCurrentPermission(Manifest.permission.RECORD_AUDIO));
        Bridge.requestPersission(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(Bridge.checkCurrentPermission(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void soundRecordNeedsThePermission() {
        assertFalse(Bridge.startSoundRecord("voice"));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(Bridge.stopSoundRecord("voice"));
    }

    @Test
    public void soundRecordWritesAmrAndRefusesASecondRecording() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(Bridge.startSoundRecord("voice"));
        // A second start while a recording runs is refused.
        assertFalse(Bridge.startSoundRecord("other"));
        // The private static field recorder is read by reflection, so renaming it breaks this
        // test.
        Field field = Bridge.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(null);
        // The output path is the given name plus .amr, with the microphone as source.
        assertEquals("voice.amr", shadowOf(recorder).getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());

        assertTrue(Bridge.stopSoundRecord("voice"));
        // After a stop the recorder is free, so a new recording may start.
        assertTrue(Bridge.startSoundRecord("again"));
        assertTrue(Bridge.stopSoundRecord("again"));
    }

    @Test
    public void soundPlayTellsTheGameOfStartAndEnd() {
        // A null path is refused without playing.
        assertFalse(Bridge.startPlaySound(null));
        // Registers a 1000 ms clip with no preparation delay, so two seconds of looper time play
        // it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(Bridge.startPlaySound("/sdcard/a.amr"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Start and completion reach the game as codes 0 and 1, each with its label.
        assertEquals(Arrays.asList("JsbTools.soundPlayerCallback(\"0\", \"START\");",
                "JsbTools.soundPlayerCallback(\"1\", \"COMPLETE\");"), scripts());

        assertTrue(Bridge.startPlaySound("/sdcard/a.amr"));
        Bridge.stopPlaySound();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list still holds only the first play's two scripts: a play that is stopped early
        // adds neither START nor COMPLETE.
        assertEquals(2, scripts().size());
    }

    @Test
    public void vibrateLastsAHundredMillisecondsAStep() {
        // Each step lasts 100 ms, so 3 steps vibrate for 300 ms.
        Bridge.vibrate(3);
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void whatsAppIsFoundAndSentTheText() {
        assertFalse(Bridge.isInstallWhatsApp());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        assertTrue(Bridge.isInstallWhatsApp());

        Bridge.whatsappShare("join me");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("join me", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void browserAndEmailAreOpened() {
        Bridge.goToBrowser("https://example.test/help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.test/help", intent.getDataString());

        Bridge.openEmail();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:service@support.example", intent.getDataString());
    }

    @Test
    public void valuesReachTheGameEscaped() {
        Bridge.openInstallInviteCode("AB12");
        Bridge.transNativeValue("{\"k\":'v'}\n");
        Bridge.soundRecorderCallback(2, "done");
        // printJSLog only writes to logcat under Bridge, with a prefix, so it adds no script.
        Bridge.printJSLog("from js");
        assertEquals(Arrays.asList("JsbTools.openInstallInviteCode(\"AB12\");",
                "JsbTools.transNativeValue(\"{\\\"k\\\":\\'v\\'}\\n\");",
                "JsbTools.soundRecorderCallback(\"2\",\"done\");"), scripts());
        assertTrue(logs("Bridge").contains("=============from js"));
    }

    @Test
    public void mpursePayHandsOnTheOrder() {
        Bridge.reqMpursePay("INR", "100", "order-1");
        assertEquals(Collections.singletonList("pay INR 100 order order-1 launch mode 2"), logs(f.class.getName()));
    }

    @Test
    public void appsFlyerEventCarriesItsDataAndUser() {
        Bridge.setAppsFlyerUserId("user-7");
        Bridge.addAppsFlyerEventData("level", "3");
        Bridge.addAppsFlyerEventData("", "ignored");
        Bridge.traceAppsFlyerEvent("win");
        Bridge.clearAppsFlyerEventData();
        Bridge.traceAppsFlyerEvent("lose");
        assertEquals(Arrays.asList("event win {level=3} user user-7", "event lose {} user user-7"),
                logs(AppsFlyerLib.class.getName()));
    }

    @Test
    public void mapToStringSkipsEmptyValuesAndTheirCommas() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("d", "");
        map.put("c", " 2");
        map.put("a", 1);
        map.put("b", " ");
        assertEquals("{\"a\":\"1\",\"c\":\"2\"}", Bridge.getMapToString(map));
    }
}
