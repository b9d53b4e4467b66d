package util;

import android.util.Log;

/**
 * Debug logging to logcat or stdout and to a log sink; disabled until enabled.
 */
public abstract class DebugLog {


    private static LogSink sink = new FileLogSink();

    /**
     * Starts false, so info and print do nothing until enable is called.
     */
    private static Boolean enabledFlag  = Boolean.FALSE;

    /**
     * Logs an info line when debug logging is enabled.
     */
    public static void info(String tag, String message) {
        if(!enabledFlag) return;
        Log.i(tag, message);
        // The sink gets the same line, with an I: prefix and a newline.
        sink.write("I:" + tag + " >>> " + message + "\n");
    }

    public static void print(String message){
        if(!enabledFlag) return;
        System.out.println(message);
        sink.write(message + "\n");
    }

    /**
     * There is no disable; once enabled, logging stays on.
     */
    public static void enable(){
        enabledFlag = true;
    }

    public static boolean isEnabled(){
        return enabledFlag;
    }
}
