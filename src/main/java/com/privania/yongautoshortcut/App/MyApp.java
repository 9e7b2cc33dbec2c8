package com.privania.yongautoshortcut.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

import com.privania.yongautoshortcut.AD.ADSDK;
import com.privania.yongautoshortcut.Bean.AppBean;
import com.privania.yongautoshortcut.Bean.CurrentTime;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.Util.LoopUtils;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Application singleton. It holds the app context, screen size, open activities and a per-second
 * clock timer.
 */
public class MyApp extends Application {
    private static final String TAG = "MyApp";

    private static MyApp instance;

    public static int mWidth, mHeight;

    //当前打开的活动集合
    private List<Activity> activityList = new LinkedList<>();
    public boolean mHasInit;

    private static Context mContext ;
    private boolean mHasSet;

    private TimerTask mTimerTask;
    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();

        // EventBus requires this class to declare at least one @Subscribe method; onMessageEv
        // fills that role.
        EventBus.getDefault().register(this);

        // Set in onCreate, so getInstance and getContext return null before it runs.
        MyApp.instance = this;
        mContext =   getApplicationContext();

    }

    /**
     * 初始化
     */
    public void init() {
        // mHasSet limits the SDK setup to one run; the rest of init runs on every call.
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


        // statTime stops any previous timer first, so repeated init calls leave only one timer
        // running.
        statTime();

        YYHttpSDK.getInstance().init(getContext(),ADSDK.nowCheckVersion,PhoneUtil.getIMEI(getContext()));

    }

    /**
     * 初始化广告
     */
    public void initAD(){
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
        stopTimer();

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The string must have at least two colons, e.g. "09:05:30" gives "09", "05",
                // "30". Fewer parts throw on the timer thread.
                String time = TimeUtils.getCurrentHour();
                String[] dzArr = time.split(":");

                EventBus.getDefault().post(new CurrentTime(dzArr[0],dzArr[1],dzArr[2]));
            }
        };

        // The first tick comes after 1 s, then every 1 s. Events are posted from the Timer thread.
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

    public static Context getContext() {
        return mContext;
    }

    /**
     * The size is read once per init and is not refreshed on rotation.
     */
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
        activityList.add(activity);
    }

    //从集合中移出活动
    public void removeActivity(Activity activity) {
        try {
            // Removing an activity that is not in the list just returns false.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //结束集合中的所有活动
    public void exit() {
        try {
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


    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }

    }



    /**
     * 监听实时更新
     * @param appBeanList
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> appBeanList){

        // Runs on the main thread; the list is dropped when no listener is set.
        if(LoopUtils.mOnAppListListener!=null){
            LoopUtils.mOnAppListListener.result(appBeanList);
        }

    }

}
