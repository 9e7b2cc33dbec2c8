/*
 * Robolectric tests for app-wide services in MyApp. They cover the clock that init starts, the
 * hand-off of app lists posted on EventBus to LoopUtils.mOnAppListListener, and exit closing every
 * open activity. The teardown releases TestApp's exit trap and clears the static listener, so
 * neither carries into later tests.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privania.yongautoshortcut.Aciton.ResultActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.AppBean;
import com.privania.yongautoshortcut.Bean.CurrentTime;
import com.privania.yongautoshortcut.Util.LoopUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * An EventBus subscriber that queues every CurrentTime it receives, so the test can wait for
     * ticks with a timeout instead of sleeping.
     */
    public static class Clock {
        final BlockingQueue<CurrentTime> ticks = new LinkedBlockingQueue<>();

        @Subscribe
        public void onTick(CurrentTime time) {
            ticks.add(time);
        }
    }

    @After
    public void release() {
        TestApp.releaseExit();
        LoopUtils.mOnAppListListener = null;
    }

    @Test
    public void initStartsAClockThatPostsTheTimeEverySecond() throws Exception {
        Clock clock = new Clock();
        EventBus.getDefault().register(clock);
        try {
            MyApp.getInstance().init();
            // Waits up to 3 seconds for each of two ticks, which shows the clock repeats. Every
            // field must be exactly two digits, so nine o'clock reads as 09.
            CurrentTime tick = clock.ticks.poll(3, TimeUnit.SECONDS);
            assertTrue(tick.hour.matches("\\d\\d") && tick.minute.matches("\\d\\d") && tick.second.matches("\\d\\d"));
            assertTrue(clock.ticks.poll(3, TimeUnit.SECONDS) != null);
        } finally {
            EventBus.getDefault().unregister(clock);
        }
    }

    @Test
    public void appListsPostedOnTheBusReachTheListener() {
        List<List<AppBean>> received = new ArrayList<>();
        // An empty list posted while no listener is set must pass without error. The later list is
        // checked by identity, so the listener receives the posted object itself, not a copy.
        EventBus.getDefault().post(new ArrayList<AppBean>());
        LoopUtils.mOnAppListListener = received::add;
        List<AppBean> apps = new ArrayList<>();
        apps.add(new AppBean());
        EventBus.getDefault().post(apps);
        TestApp.idle();
        assertSame(apps, received.get(received.size() - 1));
    }

    @Test
    public void exitFinishesEveryOpenScreen() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, new Intent(app(), ResultActivity.class)).setup().get();
        // exit must finish both activities, and exits[0] must record exactly one request to end
        // the process.
        int[] exits = TestApp.trapExit();
        MyApp.getInstance().exit();
        assertTrue(main.isFinishing() && result.isFinishing());
        assertEquals(1, exits[0]);
    }
}
