package app.ui;

import android.util.Log;

import q0.f_2;
import w0.d_2;

public final class DebugLog {

    public static final DebugLog instance = new DebugLog();
    private DebugLog(){}

    public final void logIfEnabled(boolean debugMode, String logString) {
        f_2.e(logString, "logString");
        if(debugMode) {
            logWithCaller(logString);
        }
    }

    public final void logWithCaller(String logString) {
        f_2.e(logString, "logString");
        // Index 3 skips getStackTrace, this method and logIfEnabled. Called directly, the tag
        // names the caller's caller.
        StackTraceElement stElement = Thread.currentThread().getStackTrace()[3];
        String clsFullName = stElement.getClassName();
        String clsName  = clsFullName.substring(d_2.q(clsFullName,".", 0, false, 6, null) + 1);
        String clsMethod = stElement.getMethodName();
        int lineNumber = stElement.getLineNumber();
        // Tag format is name:method(line), for example Foo:bar(42).
        String tag = clsName + ":" + clsMethod + "(" + lineNumber + ")";
        Log.d(tag, logString);
    }
}
