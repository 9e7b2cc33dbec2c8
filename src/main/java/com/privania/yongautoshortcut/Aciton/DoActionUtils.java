/*
 * Turns a stored action record into a device behaviour: vibrating, scanning QR codes from the
 * camera or from picked images, reading text from images, driving the flashlight, or opening
 * settings screens, web pages, URL schemes and phone calls. doActionBean maps the record's type
 * name to an ActionEnum and sends each case to one of the helpers below, many of them behind a
 * permission request whose callback does the real work. The class is a single shared instance, and
 * every launcher reuses one static Intent field. Flashlight state lives in mFlashUtils and
 * mIsLight and is guarded by synchronized methods. Batch OCR keeps its progress in the static mBf
 * and mList, so ocrZxing must fill them before getOcr starts its chain of callbacks.
 */
package com.privania.yongautoshortcut.Aciton;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ZxindSDK.ZxingSdk;
import com.privania.yongautoshortcut.Activity.CameraBigActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Util.BackgroundExecutor;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.MathUtils;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.util.ArrayList;

public class DoActionUtils {

    /**
     * Whether the torch is believed to be on. openLight sets it from FlashUtils after opening,
     * closeLight clears it, and contronLight reads it to decide which way to toggle.
     */
    private boolean mIsLight;
    private boolean mWifi,mBlue;

    /**
     * Created lazily by whichever of openLight or closeLight runs first, from the context that
     * call receives, and then reused.
     */
    private FlashUtils mFlashUtils;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DoActionUtils ourInstance = new DoActionUtils();

    public static DoActionUtils getInstance() {
        return ourInstance;
    }

    private DoActionUtils() {
    }

    /**
     * The record's type string must exactly match an ActionEnum constant name, because
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null. An enum value with no case here does nothing. Cases that ask for a permission or
     * start background work return before that work finishes.
     */
    public void doActionBean(final Context context, final ActionBean actionBean){
        ActionEnum etype = ActionEnum.valueOf(actionBean.getActionType());
        switch (etype){
            case SysVibrary:
                // The detail text is a duration in seconds, and anything at zero or below becomes
                // 1 second; for example "0" vibrates for 1000 ms.
                int since = MathUtils.parseInt(actionBean.getJsonDetail());
                    if (since<=0)since = 1;
                    Log.d("TAG", "震动时间：" + since);
                    try {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if(vibrator != null && vibrator.hasVibrator()){
                            // duration is given in seconds
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Seconds are converted to milliseconds as a long, for example "3"
                                // gives 3000 ms.
                                vibrator.vibrate(VibrationEffect.createOneShot(since * 1000L,VibrationEffect.DEFAULT_AMPLITUDE));
                            }else{
                                // Before Android O only the int-millisecond overload exists, so
                                // "2" gives vibrate(2000).
                                vibrator.vibrate(since*1000);
                            }
                            // vibrate returns as soon as the request is made, so this toast
                            // appears while the device may still be vibrating.
                            ToastUtil.success("振动完成");
                        }else {
                            ToastUtil.err("设备不支持振动功能");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("振动失败："+e.getMessage());
                    }
                break;
            case VoListZxing:
                listZxing(context);
                break;
            case VoOcr:
                ocrZxing(context);
                break;
            case TOOL01:
                // Camera permission comes first. If it is denied the callback does nothing; if it
                // is granted the scanner's text is shown in a dialog whose confirming button
                // copies it through setcopy.
                YYPerUtils.cameraThree(context,"相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等",new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b){
                            ZxingSdk.getInstance(context).startScan(true,new ZxingSdk.OnZxingResultListener() {
                                @Override
                                public void result(final String result) {
                                    LayoutDialogUtil.showSureDialog(context,true,"识别结果",result,true,true,"取消","复制", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure){
                                                setcopy(context,result);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                break;
            case SysBLueTooth:
                // The Bluetooth, Wi-Fi and NFC cases only open the matching system settings screen
                // and leave the switch to the user.
                openSystemSettings(context,Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case SysLEDOn:
                openLight(context);
                break;
            case ToolMsg:
                // An sms: URI with no recipient, handled by whatever app takes ACTION_VIEW for
                // that scheme.
                openUrlScheme(context,"sms:");
                break;
            case SysWlan:
                openSystemSettings(context,Settings.ACTION_WIFI_SETTINGS);
                break;
            case OtherShan:
                // Runs on a background thread because each cycle sleeps two seconds. A count of 5
                // keeps the light blinking for about 10 seconds. A count of zero or below does
                // nothing, and an error or an interrupt ends the blinking.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The count is parsed on the worker thread, so doActionBean returns before
                        // any blinking starts.
                        int count = MathUtils.parseInt(actionBean.getJsonDetail());
                        for (int i = 0; i < count; i++) {
                            try {
                                openLight(context);
                                Thread.sleep(1000);
                                closeLight(context);
                                Thread.sleep(1000);
                            }catch (Exception e){
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                });
                break;
            case SysLEDOff:
                closeLight(context);
                break;
            case TOOL_WEB:
                // The detail text is used as the URL exactly as stored.
                openWeb(context,actionBean.getJsonDetail());
                break;
            case TOOL_CALL:
                // ACTION_CALL dials without confirmation and needs the phone permission, so the
                // call is only placed when the grant callback reports success.
                YYPerUtils.callThree(context, "电话权限申请目的：\n用于快速拨打指定号码！", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b){
                            String jsonDetail = actionBean.getJsonDetail();
                            // The application context works here because call adds
                            // FLAG_ACTIVITY_NEW_TASK.
                            call(MyApp.getContext(),jsonDetail);
                        }
                    }
                });
                break;
            case TOOL_ZFB_SAO:
                openZfbZxing(context);
                break;
            case TOOL_ZFB01:
                // A failure to resolve this or the next scheme is caught and reported by
                // openUrlScheme.
                openUrlScheme(context,"alipays://platformapi/startapp?appId=20000056");
                break;
            case TOOL_ZFB02:
                openUrlScheme(context,"alipays://platformapi/startapp?appId=20000123");
                break;
            case SysNFC:
                openSystemSettings(context,Settings.ACTION_NFC_SETTINGS);
                break;
        }
    }

    /**
     * The context argument is not used. The screen is started from the application context, which
     * is why FLAG_ACTIVITY_NEW_TASK is required.
     */
    private void openSystemSettings(Context context,String action){
        mIntent = new Intent(action);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(mIntent);
    }

    /**
     * Asks for storage permission, lets the user pick images, and decodes a QR code from each one.
     * Paths that give an empty or null result are skipped and the rest are joined one per line;
     * for example three images where only the first and third hold codes give "codeA\ncodeC\n".
     * ResultActivity still opens with an empty string if nothing decodes.
     */
    private void listZxing(final Context context){
        YYPerUtils.sdMIThree(context,"本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b){
                    YYChoseSDK.getInstance(context).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(final ArrayList<Photo> paths, boolean isFull) {
                            StringBuffer buffer = new StringBuffer();
                            for (final Photo path : paths) {
                                String resolvePath = ZxingSdk.reslovePath(path.path);
                                if (!TextUtils.isEmpty(resolvePath)){
                                    buffer.append(resolvePath);
                                    buffer.append("\n");
                                }
                            }
                            String result = buffer.toString();
                            mIntent = new Intent(context, ResultActivity.class);
                            mIntent.putExtra("value",result);
                            context.startActivity(mIntent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }
    /**
     * Progress of the one OCR batch in flight. ocrZxing sets both fields before getOcr runs, and a
     * new selection replaces them.
     */
    private static StringBuffer mBf;
    private static ArrayList<Photo> mList;
    private void ocrZxing(final Context context){
        YYPerUtils.sdMIThree(context,"本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b){
                    YYChoseSDK.getInstance(context).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> paths, boolean isFull) {
                            // A fresh buffer for each batch, so text from an earlier run is not
                            // carried over.
                            mBf = new StringBuffer();
                            // getOcr removes entries from this list as it works through it.
                            mList = paths;
                            getOcr(context);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }
    // recognises the selected images one after another, then shows the collected text
    private static void getOcr(final Context context){
        // An empty list ends the chain. With zero images picked, ResultActivity opens at once with
        // an empty string.
        if (mList.size()>0){
            // Always works on the head of the list. Each result removes it and recurses from
            // inside the callback, so the images are processed one at a time, in selection order.
            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(mList.get(0).path), new OnOcrListener() {
                @Override
                public void result(boolean b, String s) {
                    // Each image's text goes on its own line; an image whose text can't be read is
                    // skipped, as the batch QR extraction skips one with no code.
                    if (b){
                        mBf.append(s);
                        mBf.append("\n");
                    }
                    // The head is removed before recursing so the list shrinks each step; three
                    // images give three OCR calls and then one ResultActivity launch.
                    mList.remove(0);
                    getOcr(context);
                }
            });
        }else{
            String result = mBf.toString();
            mIntent = new Intent(context, ResultActivity.class);
            mIntent.putExtra("value",result);
            context.startActivity(mIntent);
        }
    }

    /**
     * Public so the scan dialog callback can use it. Any failure is only logged, with no toast.
     */
    public void setcopy(Context context,String value) {
        try {
            ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setPrimaryClip(ClipData.newPlainText("Label", value));
            ToastUtil.success("已复制到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by nearly every launcher below. Each one assigns a fresh Intent before starting it,
     * so the value only means something between that assignment and the startActivity in the same
     * method.
     */
    private static Intent mIntent;
    /**
     * Returns true after sending the user to the Do Not Disturb access screen, on Android 7 and
     * later when that access is not granted. Returns false when callers can go ahead, which is
     * always the case below Android 7.
     */
    private boolean checkModelPer(){
        NotificationManager notification = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notification.isNotificationPolicyAccessGranted()){
            mIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
            ToastUtil.warning("请先打开免打扰权限！");
            return true;
        }
        return false;
    }

    public void gotoSystemPermissionSetting(Context context) {
        try {
            // Opens this package's modify-system-settings page. Since Android 6 that grant is
            // needed before the Settings.System writes in saveBrightness and the auto-brightness
            // methods.
            mIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + context.getPackageName()));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ActivityNotFoundException, raised when no app handles the alarms action, is caught here and
     * turned into a toast.
     */
    private void openClock() {
        try {
            mIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("此手机不支持直接跳转！");
        }
    }

    private void openCalendar() {
        try {
            mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("此手机不支持！");
        }
    }

    private void openRecord(){
        try {
            // A missing recorder app is only logged.
            mIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The boolean that setWifiEnabled returns is ignored, so callers get no signal when the change
     * is refused.
     */
    public void controlWifi(Context context, boolean open) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(open);
    }

    /**
     * num is a percentage. It is clamped to 0..100 and scaled to the stream's maximum with integer
     * division; for example a maximum of 15 and num 50 give 750 / 100 = 7.
     */
    public void controlVolume(Context context, int num) {
        if (num < 0) {
            num = 0;
        }
        if (num > 100) {
            num = 100;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int systemLevel = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int set = num * systemLevel / 100;
        if (set > systemLevel) {
            set = systemLevel;
        }
        if (set <= 0) {
            set = 0;
        }
        // FLAG_SHOW_UI makes the system volume panel appear with the new level.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                set, AudioManager.FLAG_SHOW_UI);

    }


    /**
     * Automatic mode is switched off first, because otherwise the system keeps setting the
     * brightness itself. The value is written unclamped, so callers must pass the platform's
     * 0..255 range.
     */
    public static void saveBrightness(Context context, int brightness) {
        stopAutoBrightness(context);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Settings.System
                .getUriFor("screen_brightness");
        Settings.System.putInt(resolver,
                "screen_brightness", brightness);
        // Tells observers registered on the brightness URI that the value changed.
        resolver.notifyChange(uri, null);

    }

    public static void stopAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    public static void startAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * The three ringer helpers set the ringer mode and then the ringer and notification vibrate
     * settings, turning vibration on for normal and vibrate and off for silent.
     */
    public void ringAndVibrateModel(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    public void vibrateModel(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    public void noRingAndVibrateModel(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    }

    /**
     * An adapter of null, as on a device without Bluetooth, makes this do nothing.
     */
    public void controlBlueTooth(Context context, boolean open){
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = manager.getAdapter();
        if (mBluetoothAdapter!=null){
            if (open){
                mBluetoothAdapter.enable();
            }else{
                mBluetoothAdapter.disable();
            }
        }
    }

    /**
     * A URL that no app can open is caught and reported with a toast.
     */
    public void openWeb(Context context,String url){
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(url));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("网页打开失败！");
        }
    }

    public void openUrlScheme(Context context,String url){
        try {
            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("打开失败！");
        }
    }

    /**
     * The number is appended to "tel:" as given, without encoding.
     */
    private void call(Context context,String phone) {
        try {
            mIntent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            mIntent.setData(data);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("呼叫失败！");
        }
    }

    /**
     * synchronized on the shared instance, together with openLight and closeLight, so a toggle
     * from the UI cannot interleave with the blink thread's calls on mFlashUtils.
     */
    public synchronized void contronLight(Context context) {
        if (!mIsLight){
            openLight(context);
        } else {
            closeLight(context);
        }
    }

    public synchronized void openLight(Context context) {
        if (mFlashUtils == null){
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.open();
        // Reads the state back from FlashUtils instead of assuming success, so mIsLight follows
        // what it reports after the open.
        mIsLight = mFlashUtils.getState();
    }

    public synchronized void closeLight(Context context) {
        if (mFlashUtils == null){
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.close();
        // Cleared unconditionally, without asking FlashUtils.
        mIsLight = false;
    }

    /**
     * The magnifier screen opens only after camera permission is granted, started from the
     * application context with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openBig(final Context context) {
        YYPerUtils.camera(context, "放大镜需要申请相机权限哦", new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b){
                    Intent intent = new Intent(MyApp.getContext(), CameraBigActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Unlike most launchers here, this one and openCamera catch nothing, so a missing handler's
     * exception reaches the caller.
     */
    private void openPhoto(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher entry. The following call then throws, and the catch shows the toast.
     */
    public void openAPP(Context context,String lauchName,boolean isnew) {
        try {
            PackageManager packageManager = context.getPackageManager();
            mIntent = packageManager.getLaunchIntentForPackage(lauchName);
            //如果需要新打开一个界面
            if (isnew) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
           context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("系统不支持！");
        }
    }

    /**
     * Uses the same null launch-intent path as openAPP, and adds the named boolean extra before
     * starting the hard-coded package.
     */
    public void toolWxZxing(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String lauchName = "com.tencent.mm";
            mIntent = packageManager.getLaunchIntentForPackage(lauchName);
            mIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);

        } catch (Exception e) {
            ToastUtil.err("请先安装微信！");
        }
    }

    /**
     * These three methods differ only in the saId query value of the alipayqr scheme. An
     * unresolved scheme lands in the catch with the install prompt.
     */
    public void toolZfbCode(Context context) {
        try {
            android.net.Uri uri = android.net.Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    public void openZfbShou(Context context) {
        try {
            android.net.Uri uri = android.net.Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    public void openZfbZxing(Context context){
        try {
            android.net.Uri uri = android.net.Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    /**
     * Failures here and in toolBaiduLanguage are only logged; no toast is shown.
     */
    public void toolBaidu(Context context) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse("http://baidu.com"));
            context.startActivity(mIntent);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void toolBaiduLanguage(Context context) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse("http://fanyi.baidu.com/?aldtype=16047#auto/zh"));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
