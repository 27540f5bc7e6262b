/*
 * Stand-in for Testin Bugout's hand-off after a crash report (the crash service can't be reached
 * here). Nothing sets one, so CrashHandler passes crashes on to the previous default handler.
 */
package com.testin.agent;

public interface BugoutUncaughtExceptionHandler {

    void bugoutUncaughtException();
}
