/*
 * Waits up to 15 seconds while any thread is running code under com.lorvirel.pot.common.http, then
 * idles the main looper so the answers those threads posted run. all clears EventsHandler
 * listeners on both sides of that wait. Before it, so late answers reach no screen of the finished
 * test; after it, in case running those answers registered new listeners.
 */
package com.lorvirel.pot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvirel.pot.common.event.EventsHandler;

/** Ends a test: no request thread of it may answer into the next test's screens. */
public final class Settle {

    private Settle() {
    }

    /** Waits for the app's request threads to end, lets their answers run, then drops every listener. */
    public static void all() {
        EventsHandler.getIntance().removeAllListener();
        answers();
        EventsHandler.getIntance().removeAllListener();
    }

    /** Waits for the app's request threads to end and lets their answers run. */
    public static void answers() {
        long end = System.currentTimeMillis() + 15000;
        // Returns after the deadline even if a request is still running; the looper is idled
        // regardless.
        while (requestRunning() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) {
                continue;
            }
            // A request thread subclass that has not yet entered run() shows no app frames in its
            // stack, so its class name is checked as well.
            if (t.getKey().getClass().getName().startsWith("com.lorvirel.pot.common.http.")) {
                return true; // started, not yet in its run()
            }
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith("com.lorvirel.pot.common.http.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
