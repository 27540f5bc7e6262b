/*
 * Checks that launching SplashActivity makes CrashHandler the default uncaught-exception handler.
 * After one earlier report, a crash on another thread must be stored as the second JSON report in
 * the "bugout" preferences. The handler must then pass the same throwable to the handler it
 * replaced. The static instance is cleared around each test, and the JVM's default handler is
 * restored.
 */
package com.testin.agent.crash;

import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vallelor.mars.view.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash reports: the start initialises the crash service; an uncaught exception is reported and
 * kept on the device, then the default handler still runs, also after an earlier report.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * The default handler from before the test, put back in tearDown.
     */
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // one handler per process: this test's app is a new process
        ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
    }

    @Test
    public void uncaughtExceptionIsKeptAndPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before the app starts, so it is the handler CrashHandler replaces and, as the
        // last assertions check, passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).reportAsync(1, "扫码失败", "");
        // reportAsync is asynchronous; waiting for one report means the crash's report is at index
        // 1.
        waitUntil(() -> reports().length() == 1);

        IllegalStateException crash = new IllegalStateException("车锁状态异常");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        // join returns only after the uncaught exception has been handled on that thread, so the
        // report can be read right away.
        thread.start();
        thread.join();

        JSONArray reports = reports();
        assertEquals(2, reports.length());
        JSONObject report = reports.getJSONObject(1);
        assertEquals("11", report.getString("type"));
        // Compares only the start, "class: message", so whatever follows in errName does not
        // matter.
        assertTrue(report.getString("errName").startsWith("java.lang.IllegalStateException: 车锁状态异常"));
        // Passed on exactly once, as the same object.
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
    }

    private static JSONArray reports() {
        try {
            // "[]" is the fallback, so no stored reports reads as length 0; unreadable JSON fails
            // the test.
            return new JSONArray(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("bugout", Context.MODE_PRIVATE).getString("reports", "[]"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
