/*
 * Builds XC server addresses from a playlist's server, username and password. Every address starts
 * from server, and the API and guide addresses add the account query.
 */
package yf;

import android.net.Uri;

import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.playlists.Playlist;

/**
 * Builds the addresses of a playlist's XC server.
 */
public class XcUrlBuilder {
    private static String server(Playlist playlist) {
        return playlist.serverUrl.replaceAll("/+$", "");
    }

    private static String account(Playlist playlist) {
        // Both credentials are URI-encoded so that characters such as & cannot break the query.
        return "?username=" + Uri.encode(playlist.username) + "&password=" + Uri.encode(playlist.password);
    }

    /** The account check; with an action, that action's answer. */
    public String apiUrl(Playlist playlist, String action) {
        return server(playlist) + "/player_api.php" + account(playlist) + (action == null ? "" : "&action=" + action);
    }

    public String xmltvUrl(Playlist playlist) {
        return server(playlist) + "/xmltv.php" + account(playlist);
    }

    /** The address a stream plays from; kind is live, movie or series. */
    public String streamUrl(Playlist playlist, String kind, String id, String extension) {
        return server(playlist) + "/" + kind + "/" + Uri.encode(playlist.username) + "/"
                + Uri.encode(playlist.password) + "/" + id + "." + extension;
    }

    /** A VOD item's id is the file name of its stream address. */
    public String vodInfoUrl(Channel channel, Playlist playlist) {
        String name = Uri.parse(channel.getSource()).getLastPathSegment();
        return apiUrl(playlist, "get_vod_info") + "&vod_id=" + Uri.encode(name.replaceAll("\\.[^.]*$", ""));
    }

    public String seriesInfoUrl(Channel channel, Playlist playlist) {
        return apiUrl(playlist, "get_series_info") + "&series_id=" + channel.getXcSeriesId();
    }
}
