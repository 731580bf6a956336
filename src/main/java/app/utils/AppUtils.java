/*
 * Stateless static helpers: text tidying for server data and labels, landscape padding, toasts, a
 * television check and timed HTTP connections.
 */
package app.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers for text, views and connections.
 */
public final class AppUtils {
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Drops markup from server text and folds its white space. */
    public static String cleanText(String text) {
        // Tags become spaces before the white space is folded, so "<b>News</b>\n at  9" gives
        // "News at 9"; null input throws NullPointerException.
        return text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Lower-cases the first letter, for a label inside a sentence. */
    public static String formatLabel(String label) {
        // "Channels" gives "channels"; empty text comes back as it is, since charAt(0) would throw
        // on it.
        return label.isEmpty() ? label : Character.toLowerCase(label.charAt(0)) + label.substring(1);
    }

    /** Drops the bit rate that a track name ends with. */
    public static String cleanTrackName(String name) {
        // The comma is required: "English, 5.2 Mbps" gives "English", while "English 5.2 Mbps"
        // stays as it is.
        return name.replaceAll(",\\s*[\\d.]+\\s*Mbps$", "").trim();
    }

    /** Gives the view wider side padding in landscape. */
    public static void applyOrientation(View root, int orientation) {
        float dp = orientation == Configuration.ORIENTATION_LANDSCAPE ? 48 : 16;
        // Converts dp to pixels: at density 2.0, landscape gives 96 px a side and portrait gives
        // 32 px, while top and bottom keep their padding.
        int padding = Math.round(dp * root.getResources().getDisplayMetrics().density);
        root.setPadding(padding, root.getPaddingTop(), padding, root.getPaddingBottom());
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static boolean isTelevision(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a television.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The connection is created but not yet connected. Both timeouts are seconds turned into
     * milliseconds, so 15 gives 15000 ms, and 0 means no timeout.
     */
    public static HttpURLConnection openConnection(String url, int timeoutSeconds) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        return connection;
    }
}
