/*
 * Blinks a flash through an IFlashControl in a repeating 18-step cycle until stopThread() is
 * called. Even steps turn the flash off and odd steps turn it on. The sleeps give three 200 ms
 * flashes, three 400 ms flashes, then three 200 ms flashes. Groups are separated by 500 ms gaps,
 * and the flash stays off for 1300 ms before each repeat.
 */
package com.vallelor.mars.common.flashlight;

import android.util.Log;

public class SosThread extends Thread{

    private IFlashControl mFlashControl;

    /**
     * Volatile so the loop sees the write from stopThread. The loop still exits only after its
     * current sleep ends, up to 1300 ms later.
     */
    private volatile boolean running = true;

    public void stopThread() {
        running = false;
    }

    public SosThread(IFlashControl control) {
        super(SosThread.class.getSimpleName());
        // A daemon thread does not keep the process's JVM alive.
        setDaemon(true);
        mFlashControl = control;
    }

    public void run() {
        super.run();
        int time = 0;

        // An interrupt during any sleep ends the loop through the catch, leaving the flash as the
        // last step set it.
        try {
        	while(running){
        		// Step 18 wraps to 0, restarting the cycle with the long off period.
        		time %= 18;

        	    Log.i("openlight", "time:" + time);
        	
        		if (time % 2 == 0) {
        			if (mFlashControl != null) {
        				mFlashControl.closeFlash();
        			}
        		} else {
        			if (mFlashControl != null) {
        				mFlashControl.openFlash();
        			}
        		}
        
        		if (time == 0)	{
        			Log.i("openlight", "sleep:1300");
        			sleep(1300);
        		} else if (time == 6 || time == 12) {
        			Log.i("openlight", "sleep:500");
        			sleep(500);
        		} else if (time == 7 || time == 9 || time == 11) {
        			Log.i("openlight", "sleep:400");
        			sleep(400);
        		} else {
        			Log.i("openlight", "sleep:200");
        			sleep(200);
        		}
        		time++;
        	}
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
