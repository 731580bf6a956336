/*
 * Pulls each stored playlist's account check and its live, VOD and series lists from its XC
 * server, then writes them as that playlist's channels. Separately, it pulls each playlist's XMLTV
 * guide and writes all programmes at once. Both entry points read playlists through the DAO, build
 * addresses with the shared XcUrlBuilder, and fetch through open, which rejects any status but
 * 200. toChannel turns JSON items into channels and parseXmltv reads the guide, while text turns
 * absent or JSON-null fields into empty strings. Network and database work both block the calling
 * thread.
 */
package com.ottplay.tv.m3u;

import android.content.Context;
import android.util.Xml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.EpgDatabase;
import com.ottplay.tv.database.PlaylistDao;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.epg.EpgProgramme;
import com.ottplay.tv.playlists.Playlist;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.utils.AppUtils;
import yf.XcUrlBuilder;

/**
 * Updates the stored channels and EPG of every stored playlist from its XC server.
 */
public final class XcUpdater {
    /**
     * Shared by every call; it only turns a playlist into server addresses.
     */
    private static final XcUrlBuilder URLS = new XcUrlBuilder();

    /** Replaces each playlist's channels with the server's live, VOD and series lists. */
    public static void updatePlaylists(Context context, int timeoutSeconds) throws IOException {
        PlaylistDao dao = PlaylistDatabase.getInstance(context).playlistDao();
        for (Playlist playlist : dao.getAll()) {
            // The account check must answer an object whose user_info has auth reading "1"; text
            // turns a numeric 1 into "1" as well. Otherwise the whole update stops with an
            // IOException, which leaves earlier playlists replaced and later ones untouched.
            JsonObject user = fetchJson(URLS.apiUrl(playlist, null), timeoutSeconds).getAsJsonObject()
                    .getAsJsonObject("user_info");
            if (user == null || !"1".equals(text(user, "auth"))) {
                throw new IOException("The XC server refused the account of playlist " + playlist.id);
            }
            List<Channel> channels = new ArrayList<>();
            // The index into this array becomes the channel's itemType (0 live, 1 VOD, 2 series),
            // which toChannel branches on.
            String[] actions = {"get_live_streams", "get_vod_streams", "get_series"};
            for (int type = 0; type < actions.length; type++) {
                for (JsonElement item : fetchJson(URLS.apiUrl(playlist, actions[type]), timeoutSeconds).getAsJsonArray()) {
                    channels.add(toChannel(playlist, type, item.getAsJsonObject()));
                }
            }
            // All three lists are fetched before anything is written, so a failure in any of them
            // leaves this playlist's stored channels as they were.
            dao.replaceChannels(playlist.id, channels);
        }
    }

    /** Replaces the stored programmes with those of every playlist's XMLTV guide. */
    public static void updateEpg(Context context, int timeoutSeconds) throws IOException, XmlPullParserException {
        // Programmes from all playlists gather in one list and are written with a single
        // replaceAll after the loop, so any failed guide leaves the stored EPG unchanged.
        List<EpgProgramme> programmes = new ArrayList<>();
        for (Playlist playlist : PlaylistDatabase.getInstance(context).playlistDao().getAll()) {
            HttpURLConnection connection = open(URLS.xmltvUrl(playlist), timeoutSeconds);
            try (InputStream in = connection.getInputStream()) {
                programmes.addAll(parseXmltv(in));
            } finally {
                // Runs after the stream closes, even when parsing throws.
                connection.disconnect();
            }
        }
        EpgDatabase.getInstance(context).epgDao().replaceAll(programmes);
    }

    static Channel toChannel(Playlist playlist, int type, JsonObject item) {
        Channel channel = new Channel();
        channel.playlistId = playlist.id;
        channel.itemType = type;
        channel.name = text(item, "name");
        if (type == 0) {
            channel.source = URLS.streamUrl(playlist, "live", text(item, "stream_id"), "ts");
        } else if (type == 1) {
            channel.source = URLS.streamUrl(playlist, "movie", text(item, "stream_id"), text(item, "container_extension"));
        } else {
            // A missing series_id reads as an empty string, which Long.parseLong rejects with a
            // NumberFormatException.
            channel.xcSeriesId = Long.parseLong(text(item, "series_id"));
        }
        // Only VOD and series items carry ratings. An empty rating_5based becomes 0, while a value
        // such as 3.7 is parsed as the double 3.7.
        if (type > 0) {
            channel.xcRating = text(item, "rating");
            String rating5 = text(item, "rating_5based");
            channel.xcRating5Based = rating5.isEmpty() ? 0 : Double.parseDouble(rating5);
        }
        return channel;
    }

    /**
     * Builds one programme per programme element. Title and desc are taken only between its start
     * and end tags, and the programme joins the list only at its end tag, so an element without an
     * end tag is dropped.
     */
    static List<EpgProgramme> parseXmltv(InputStream in) throws IOException, XmlPullParserException {
        List<EpgProgramme> programmes = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect it from the stream.
        parser.setInput(in, null);
        EpgProgramme programme = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events; each branch below tests the event type first, so
            // equals is never reached with a null tag.
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG && tag.equals("programme")) {
                programme = new EpgProgramme();
                programme.channelId = parser.getAttributeValue(null, "channel");
                programme.start = time(parser.getAttributeValue(null, "start"));
                programme.stop = time(parser.getAttributeValue(null, "stop"));
            } else if (event == XmlPullParser.START_TAG && programme != null && tag.equals("title")) {
                // nextText consumes up to the matching end tag, so the loop resumes after the
                // title element.
                programme.title = parser.nextText();
            } else if (event == XmlPullParser.START_TAG && programme != null && tag.equals("desc")) {
                programme.description = parser.nextText();
            } else if (event == XmlPullParser.END_TAG && tag.equals("programme") && programme != null) {
                programmes.add(programme);
                programme = null;
            }
        }
        return programmes;
    }

    /**
     * XMLTV times are fourteen digits, a space and a numeric offset such as +0200. A null value
     * becomes empty and fails to parse, and any parse failure ends the whole update as an
     * IOException. A new formatter is made per call because SimpleDateFormat holds mutable state.
     */
    private static long time(String value) throws IOException {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(AppUtils.nullToEmpty(value)).getTime();
        } catch (ParseException e) {
            throw new IOException("Bad XMLTV time: " + value, e);
        }
    }

    /**
     * Gives "" for an absent key or JSON null, and otherwise the element's string form, so a
     * numeric 7 reads as "7".
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Any status other than 200 disconnects and throws. A connection that is returned is owned by
     * the caller, which must disconnect it.
     */
    private static HttpURLConnection open(String url, int timeoutSeconds) throws IOException {
        HttpURLConnection connection = AppUtils.openConnection(url, timeoutSeconds);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " from the XC server");
        }
        return connection;
    }

    private static JsonElement fetchJson(String url, int timeoutSeconds) throws IOException {
        HttpURLConnection connection = open(url, timeoutSeconds);
        // The body is read as UTF-8 whatever the server declares, and the parsed tree is returned
        // before the finally block disconnects.
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } finally {
            connection.disconnect();
        }
    }
}
