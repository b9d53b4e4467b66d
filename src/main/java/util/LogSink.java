package util;

/**
 * Destination for debug log lines.
 */
public abstract class LogSink {

    /**
     * Set to a default by the constructor; write does not read it.
     */
    String tag;
    String message;

    public LogSink() {
        tag = "UtilitiesFiles";
        message = "";
    }

    /**
     * Writes a log line and reports whether it succeeded.
     */
    public abstract boolean write(String message);
}
