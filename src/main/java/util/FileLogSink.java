package util;

/**
 * Log sink that discards every line.
 */
public class FileLogSink extends LogSink {

    String fileTag;
    String fileMessage;

    public FileLogSink() {
        fileTag = "UtilitiesFiles";
        fileMessage = "";
    }

    /**
     * Discards the line; success is always returned.
     */
    @Override
    public boolean write(String fileMessage) {
        // Nothing is stored, so DebugLog output reaches only logcat or stdout.
        return true;
    }


}
