/*
 * Keeps the playing channel and its player in static fields that MainActivity.play sets. Also
 * offers display helpers that read a stored switch, the playlist-update flag and a star rating.
 */
package cg;

import android.content.Context;
import android.widget.ImageView;

import app.common.AppStorage;
import app.utils.SessionState;

import com.google.android.exoplayer2.Player;
import com.ottplay.tv.R;
import com.ottplay.tv.channel.Channel;

/**
 * The channel now playing, with its player, and channel display helpers.
 */
public final class ChannelHelper {
    /**
     * Starts as an empty Channel, so before anything plays, callers get a non-null channel with
     * empty name and source.
     */
    private static Channel currentChannel = new Channel();
    /**
     * Null until the first setCurrent.
     */
    private static Player currentPlayer;

    /** The channel now playing; an empty channel while none plays. */
    public static Channel getCurrentChannel() {
        return currentChannel;
    }

    public static Player getCurrentPlayer() {
        return currentPlayer;
    }

    public static void setCurrent(Channel channel, Player player) {
        currentChannel = channel;
        currentPlayer = player;
    }

    public static boolean isSwitchOn() {
        return AppStorage.settings.getBoolean("ShowChannelNumbers", false);
    }

    /** The playlist update row is dimmed while a playlist update runs. */
    public static boolean isRowDisabled() {
        return SessionState.isPlaylistUpdating();
    }

    /** Shows a rating out of 5 as full, half and empty stars. */
    public static void showRatingStars(Context context, double rating, ImageView... stars) {
        for (int i = 0; i < stars.length; i++) {
            // Star i, counted from 0, is full at a rating of i+1 or more and half at i+0.5 or
            // more. For 3.7 and five stars that gives three full, one half and one empty.
            stars[i].setImageResource(rating >= i + 1 ? R.drawable.star_full
                    : rating >= i + 0.5 ? R.drawable.star_half : R.drawable.star_empty);
        }
    }
}
