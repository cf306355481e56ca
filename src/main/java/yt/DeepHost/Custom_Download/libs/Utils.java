/*
 * Formats byte counts for the download progress text, choosing B, KB, MB or GB by size.
 */
package yt.DeepHost.Custom_Download.libs;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    // "512 KB / 1.50 MB": the text shown while a download runs.
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return readableSize(currentBytes) + " / " + readableSize(totalBytes);
    }

    /**
     * A negative count prints "?". KB uses integer division, so 1536 gives "1 KB", and MB keeps
     * two decimals with a US point: 1572864 gives "1.50 MB".
     */
    private static String readableSize(long bytes) {
        if (bytes < 0) {
            return "?";
        } else if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return bytes / 1024 + " KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }
}
