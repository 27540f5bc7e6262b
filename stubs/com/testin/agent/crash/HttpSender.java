/*
 * Stand-in for Testin Bugout's sender, which the app's CrashHandler calls: the crash service can't
 * be reached here, so every send fails and the caller keeps the report.
 */
package com.testin.agent.crash;

import java.io.IOException;

public class HttpSender {

    public static String post(String url, String body, String type, int timeoutMs) throws IOException {
        throw new IOException("The crash service can't be reached: " + url);
    }
}
