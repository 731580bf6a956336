/*
 * Counts the current player's track groups of one type for the playback line.
 */
package gf;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import cg.ChannelHelper;

/**
 * Text of the playback line.
 */
public final class Formatters {
    /** How many tracks of the type (a C.TRACK_TYPE_* value) the current player offers. */
    public static String trackSummary(int trackType) {
        Player player = ChannelHelper.getCurrentPlayer();
        int count = 0;
        // With no current player the count stays 0 and the text is "0".
        if (player != null) {
            TrackGroupArray groups = player.getCurrentTrackGroups();
            for (int i = 0; i < groups.length; i++) {
                // Only each group's first format decides its type. With two audio groups and one
                // video group, trackSummary(C.TRACK_TYPE_AUDIO) gives "2".
                if (MimeTypes.getTrackType(groups.get(i).getFormat(0).sampleMimeType) == trackType) {
                    count++;
                }
            }
        }
        return String.valueOf(count);
    }
}
