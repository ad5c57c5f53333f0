/*
 * Writes debug messages to Logcat, tagged with the class, method and line of the code that logged.
 */
package app.ui;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {

    public static final DebugLog instance = new DebugLog();
    private DebugLog(){}

    public final void logIfEnabled(boolean debugMode, String logString) {
        Intrinsics.checkNotNullParameter(logString, "logString");
        if(debugMode) {
            logWithCaller(logString);
        }
    }

    public final void logWithCaller(String logString) {
        Intrinsics.checkNotNullParameter(logString, "logString");
        // Index 3 skips getStackTrace, this method and its direct caller; when called through
        // logIfEnabled, frame 3 is whatever called logIfEnabled, and when called directly it is
        // one frame higher.
        StackTraceElement stElement = Thread.currentThread().getStackTrace()[3];
        String clsFullName = stElement.getClassName();
        String clsName  = clsFullName.substring(clsFullName.lastIndexOf(".") + 1);
        String clsMethod = stElement.getMethodName();
        int lineNumber = stElement.getLineNumber();
        String tag = clsName + ":" + clsMethod + "(" + lineNumber + ")";
        Log.d(tag, logString);
    }
}
