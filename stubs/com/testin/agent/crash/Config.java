/*
 * Stand-in for Testin Bugout's settings, which the app's CrashHandler reads (the crash service
 * can't be reached here). Bugout.init sets appContext.
 */
package com.testin.agent.crash;

import android.content.Context;

public class Config {

    public static final AgentConfig agentConfig = new AgentConfig();
    public static Context appContext;

    public static class AgentConfig {

        /**
         * Reports may go over any network, not only Wi-Fi.
         */
        public boolean isReportOnlyWifi() {
            return false;
        }
    }
}
