/*
 * Holds app-wide state: a static instance and context, the screen size, the list of open
 * activities, a one-second clock and the automation runner. onCreate only records the instance and
 * context and registers for EventBus events. init, which onCreate does not call, sets up the SDKs,
 * the action database, the screen size and the clock. Automation is driven by DoAutoBean events:
 * onDoAuto starts a thread for each run that waits out each delay in waitDelay and posts
 * doAutoAction to the main thread. mRunNum and mAutoPause are the state that thread and the event
 * handler share.
 */
package com.privania.yongautoshortcut.App;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.privania.yongautoshortcut.AD.ADSDK;
import com.privania.yongautoshortcut.Aciton.DoActionUtils;
import com.privania.yongautoshortcut.AutoUtils.ToolActionData;
import com.privania.yongautoshortcut.AutoUtils.ToolAutoUtils;
import com.privania.yongautoshortcut.Bean.AppBean;
import com.privania.yongautoshortcut.Bean.CurrentTime;
import com.privania.yongautoshortcut.Bean.DoAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.MyTool.DetailBean;
import com.privania.yongautoshortcut.Util.LoopUtils;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";

    private static MyApp instance;

    /**
     * Set in pixels by setWidthAndHeight during init, and 0 before init runs.
     */
    public static int mWidth, mHeight;

    //当前打开的活动集合
    private List<Activity> activityList = new LinkedList<>();
    public boolean mHasInit;

    private static Context mContext ;
    /**
     * Makes the YYSDK and permission setup happen only once, even if init is called again.
     */
    private boolean mHasSet;

    /**
     * statTime replaces this pair, and stopTimer cancels both.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;

    // The automation run in progress: a start or stop makes a new number, which ends the run before.
    private volatile int mRunNum;
    private volatile boolean mAutoPause;
    /**
     * Bound to the main looper: actions and the end-of-run reset are posted here from the run
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here lets onMessageEv and onDoAuto receive events.
        EventBus.getDefault().register(this);

        MyApp.instance = this;
        mContext =   getApplicationContext();

    }

    /**
     * 初始化
     */
    public void init() {
        if(!mHasSet){
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
        }

        //初始化程序
        mHasInit = true;
        ActionBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());

        reslovePorvideFile();
        setWidthAndHeight();
        reslovePorvideFile();
        YYPerUtils.initContext(getContext());


        // statTime first stops any running timer, so calling init again does not stack timers.
        statTime();

        YYHttpSDK.getInstance().init(getContext(),ADSDK.nowCheckVersion,PhoneUtil.getIMEI(getContext()));

    }

    /**
     * 初始化广告
     */
    public void initAD(){
        // Errors from the ad SDK are printed and swallowed so that startup goes on.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 启动每秒发送当前时间的定时器
     */
    private void statTime() {
        // Cancelling first keeps at most one timer alive.
        stopTimer();

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The time is split on colons, so a value such as 09:05:30 posts hour 09, minute
                // 05 and second 30. The split needs at least three parts.
                String time = TimeUtils.getCurrentHour();
                String[] dzArr = time.split(":");

                EventBus.getDefault().post(new CurrentTime(dzArr[0],dzArr[1],dzArr[2]));
            }
        };

        // The first tick comes after one second and then one every second, on the Timer's own
        // thread rather than the main thread.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();

        mHeight = screenHeight;
        mWidth = screenWidth;
    }

    public static MyApp getInstance() {
        return instance;
    }

    //向集合中添加活动
    public void addActivity(Activity activity) {
        // exit and showPicture read this list, and showPicture treats the last entry as the top
        // screen.
        activityList.add(activity);
    }

    //从集合中移出活动
    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //结束集合中的所有活动
    public void exit() {
        try {
            // Finishes every listed activity, then ends the process with System.exit(0).
            for (Activity activity : activityList) {
                activity.finish();
            }

            for (Activity activity : activityList) {
                activity.finish();
            }

            //结束程序进程
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Installs a StrictMode VM policy from a builder with nothing configured, which replaces any
     * earlier VM policy.
     */
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

    }



    /**
     * 监听实时更新
     * @param appBeanList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> appBeanList){

        // Passes the app list on to LoopUtils' listener when one is set, on the main thread.
        if(LoopUtils.mOnAppListListener!=null){
            LoopUtils.mOnAppListListener.result(appBeanList);
        }

    }


    /**
     * 隐藏浮动按钮的菜单
     */
    public void hideMenuDialog() {
        YYFloatButton.hideMenu();
    }

    /**
     * Starts, pauses, resumes or stops an automation run (ToolActionData's DOAUTO_TYPE codes). A
     * run does the automation's enabled actions in sortNum order on the main thread, each after its
     * delay (seconds, or ms when msUnit), waited out on the run's own thread. SDK.nowAutoID holds
     * the automation's ID while it runs.
     */
    @Subscribe
    public void onDoAuto(DoAutoBean doAutoBean) {
        switch (doAutoBean.getType()) {
            case ToolActionData.DOAUTO_TYPE_START:
                // The pre-increment gives this run a new number, so the thread of any earlier run
                // sees a mismatch at its next check and stops.
                final int run = ++mRunNum;
                final AutoBean autoBean = doAutoBean.getAutoBean();
                // Sorting a copy leaves the AutoBean's own list in its order and keeps later
                // changes to that list out of this run.
                final List<ActionBean> actions = new ArrayList<>(autoBean.getActionList());
                ToolAutoUtils.sortList(actions);
                mAutoPause = false;
                SDK.nowAutoID = autoBean.getAutoID();
                new Thread(() -> {
                    for (ActionBean actionBean : actions) {
                        if (!actionBean.isEnable()) continue;
                        // Disabled actions are skipped with no wait. For example, delayTime 3
                        // waits 3000 ms when msUnit is false and 3 ms when it is true; waitDelay
                        // rounds that up to one 10 ms step.
                        if (!waitDelay(run, actionBean.isMsUnit() ? actionBean.getDelayTime() : actionBean.getDelayTime() * 1000L)) {
                            return;
                        }
                        mHandler.post(() -> doAutoAction(actionBean));
                    }
                    // ID is cleared only if no newer run has started, so an old run that finishes
                    // does not wipe a newer run's ID. A run that was stopped returns before
                    // reaching this line.
                    mHandler.post(() -> {
                        if (run == mRunNum) SDK.nowAutoID = "";
                    });
                }).start();
                break;
            case ToolActionData.DOAUTO_TYPE_PAUSE:
                // Pausing only holds the run inside waitDelay; an action already posted to the
                // handler still runs. The flag is shared, so it applies to whichever run is
                // current.
                mAutoPause = true;
                break;
            case ToolActionData.DOAUTO_TYPE_RESUME:
                mAutoPause = false;
                break;
            case ToolActionData.DOAUTO_TYPE_STOP:
                // Bumping the number makes the running thread return within about 10 ms.
                mRunNum++;
                SDK.nowAutoID = "";
                break;
        }
    }

    /**
     * Waits the delay, not counting the time the run is paused; false once the run was stopped.
     */
    private boolean waitDelay(int run, long delay) {
        try {
            // The loop counts down in 10 ms sleeps, so a delay of 25 takes three steps, about 30
            // ms. While paused, the delay does not shrink and the loop keeps going even at zero. A
            // delay of 0 with no pause skips the loop.
            while (delay > 0 || mAutoPause) {
                if (run != mRunNum) return false;
                Thread.sleep(10);
                if (!mAutoPause) delay -= 10;
            }
        } catch (InterruptedException e) {
            return false;
        }
        // This last check catches a stop that came after the loop's final check.
        return run == mRunNum;
    }

    /**
     * Does one action by its type, through DoActionUtils where it already does that thing. Screen
     * actions need the accessibility service (ActionAsSDK), which is off here, so they are skipped.
     */
    private void doAutoAction(ActionBean actionBean) {
        try {
            // This ActionEnum is the MyTool one. A type name it does not contain makes valueOf
            // throw, which the catch below prints, and the action is skipped.
            ActionEnum actionEnum = ActionEnum.valueOf(actionBean.getActionType());
            if (actionEnum.isAs() && !ActionAsSDK.getInstance().checkAs(mContext)) return;
            // A null jsonDetail gives a null db from Gson, so any case that reads db throws and is
            // caught. Each case reads only the field it needs.
            DetailBean db = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
            DoActionUtils doActionUtils = DoActionUtils.getInstance();
            switch (actionEnum) {
                case APP_OPEN:
                    doActionUtils.openAPP(mContext, db.getPackageName(), true);
                    break;
                case TOOL_QQ:
                    // Appends db.getText() to a fixed scheme prefix and opens the result as a URI.
                    doActionUtils.openUrlScheme(mContext, "mqqwpa://im/chat?chat_type=wpa&uin=" + db.getText());
                    break;
                case TOOL_CALL:
                    // shortcutAction carries the raw text as its detail, not JSON.
                    doActionUtils.doActionBean(mContext, shortcutAction("TOOL_CALL", db.getText()));
                    break;
                case TOOL_URL_SCHEME:
                    doActionUtils.openUrlScheme(mContext, db.getText());
                    break;
                case TOOL_SYS_INTENT:
                    // The text is used as the intent action. FLAG_ACTIVITY_NEW_TASK is needed
                    // because the activity is started from the Application context.
                    startActivity(new Intent(db.getText()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case TOOL_WEB:
                    doActionUtils.openWeb(mContext, db.getText());
                    break;
                case SYSTEM_WIFI:
                    doActionUtils.controlWifi(mContext, db.isOpen());
                    break;
                case SYSTEM_BLUE:
                    doActionUtils.controlBlueTooth(mContext, db.isOpen());
                    break;
                case SYSTEM_LIGHT:
                    if (db.isOpen()) {
                        doActionUtils.openLight(mContext);
                    } else {
                        doActionUtils.closeLight(mContext);
                    }
                    break;
                case SYSTEM_VOLUME_NUM:
                    doActionUtils.controlVolume(mContext, db.getProgress());
                    break;
                case SYSTEM_SCREEN_NUM:
                    DoActionUtils.saveBrightness(mContext, db.getProgress());
                    break;
                case TIP_DIALOG_IMG_NEW:
                    // Shows the newest file by last-modified time in the public Pictures folder.
                    // listFiles can return null, and that case and an empty folder show nothing.
                    File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
                    if (pictures != null && pictures.length > 0) {
                        showPicture(Collections.max(Arrays.asList(pictures), Comparator.comparingLong(File::lastModified)).getPath());
                    }
                    break;
                case TIP_DIALOG_IMG_ONE:
                    showPicture(db.getText());
                    break;
                case TIP_SPEAK:
                    // The one-element array lets the init callback reach the engine that is still
                    // being built. The text is queued with the action ID as the utterance ID.
                    final TextToSpeech[] speech = new TextToSpeech[1];
                    speech[0] = new TextToSpeech(mContext, status -> {
                        if (status == TextToSpeech.SUCCESS) speech[0].speak(db.getText(), TextToSpeech.QUEUE_ADD, null, actionBean.getActionID());
                    });
                    break;
                case TIP_RING:
                    final Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                    ringtone.play();
                    // progress is read as seconds: 5 stops the ringtone after 5000 ms.
                    mHandler.postDelayed(ringtone::stop, db.getProgress() * 1000L);
                    break;
                case TIP_VIBRARY:
                    doActionUtils.doActionBean(mContext, shortcutAction("SysVibrary", db.getProgress() + ""));
                    break;
                case TIP_MUSIC:
                    // MediaPlayer.create returns null when it cannot prepare the URI, and then
                    // nothing plays.
                    MediaPlayer player = MediaPlayer.create(mContext, Uri.parse(db.getText()));
                    if (player != null) player.start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An action of the shortcut grid, whose DoActionUtils code calls and vibrates.
     */
    private static ActionBean shortcutAction(String type, String detail) {
        ActionBean actionBean = new ActionBean();
        actionBean.setActionType(type);
        actionBean.setJsonDetail(detail);
        return actionBean;
    }

    /**
     * The picture in a dialog over the top screen, when one is open.
     */
    private void showPicture(String path) {
        // An AlertDialog needs an activity, so the last activity in the list is used rather than
        // mContext.
        if (activityList.isEmpty()) return;
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        new AlertDialog.Builder(activityList.get(activityList.size() - 1)).setView(imageView).setPositiveButton("确定", null).show();
    }

}
