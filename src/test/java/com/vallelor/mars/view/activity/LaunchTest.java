/*
 * Builds and sets up SplashActivity under Robolectric while logged out, then advances the main
 * looper by half a second so the splash's delayed hand-over can run. The intent it started is then
 * used to build a real MainActivity, whose scan button, map and riding panel are checked.
 */
package com.vallelor.mars.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher screen, logged out, hands over to the home screen, which opens with its map and
 * scan button and no riding panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Half a second of looper time must cover the splash delay; if the splash waits longer,
        // getNextStartedActivity returns null and the next line throws.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The same intent the splash started is passed to the new activity, so MainActivity sees
        // any extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.rlScan.isShown());
        assertTrue(main.mapView.isShown());
        assertEquals(View.GONE, main.llRiding.getVisibility());
    }
}
