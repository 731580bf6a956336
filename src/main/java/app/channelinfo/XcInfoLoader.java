/*
 * Plays two roles for ChannelInfoDialog. As a SingleOnSubscribe it fetches the XC series info
 * (item type 2) or VOD info (any other type) for the dialog's channel over HTTP, parses the JSON
 * with Gson, and emits the parsed object. As a Consumer it receives the dialog's one-second timer
 * ticks and refreshes the playback info line. The subscribe path blocks on a database read and a
 * network call, which is why the dialog runs it on the io scheduler. IOExceptions are caught and
 * logged rather than passed to the subscriber.
 */
package app.channelinfo;

import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.m3u.XCSeriesInfo;
import com.ottplay.tv.m3u.XCVodInfo;
import com.ottplay.tv.playlists.Playlist;

import hooks.Monolith;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import app.utils.AppUtils;

import com.google.gson.Gson;

import yf.SeriesInfoParser;
import yf.VodInfoParser;
import yf.XcUrlBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class XcInfoLoader implements SingleOnSubscribe<Object>, Consumer<Object> {

    /**
     * The dialog whose channel this loader reads and whose text it refreshes.
     */
    public final ChannelInfoDialog fragment;

    public XcInfoLoader(ChannelInfoDialog infoFragment, int kind) {
        this.fragment = infoFragment;
    }

    @Override
    public void accept(Object data) {
        final ChannelInfoDialog infoFragment = this.fragment;
        infoFragment.updateInfoText(false);
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        final ChannelInfoDialog infoFragment = this.fragment;
        Objects.requireNonNull(infoFragment);
        // Skips all work when the subscriber has already been disposed.
        if (!emitter.isDisposed()) {

            // Looks up the channel's playlist by its ID. Its data feeds the URL builders below.
            Playlist playlist = PlaylistDatabase.getInstance(infoFragment.getContext()).playlistDao().getPlaylist(infoFragment.channel.getPlaylistId());
            boolean isEpisode = infoFragment.channel.getItemType() == 2;

            if (isEpisode) {

                XCSeriesInfo seriesInfo = null;
                XcUrlBuilder urlBuilder = new XcUrlBuilder();
                Channel channel = infoFragment.channel;
                try {
                    // Only HTTP 200 yields a stream. Any other status disconnects and throws an
                    // IOException, which the catch below logs.
                    HttpURLConnection httpURLConnection = AppUtils.openConnection(urlBuilder.seriesInfoUrl(channel, playlist), 3);
                    InputStream inputStream = null;
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                    }
                    if (inputStream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        // The finally block closes the reader and stream and disconnects, whether
                        // or not parsing succeeds.
                        try {
                            seriesInfo = new Gson().fromJson(reader, new SeriesInfoParser(urlBuilder).type);
                        } finally {
                            reader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                        }
                    } else {
                        httpURLConnection.disconnect();
                        throw new IOException("XC series info is not available!");
                    }
                } catch (IOException e) {
                    // After an IOException, seriesInfo stays null and the value is still passed to
                    // onSuccess.
                    Monolith.throwablePrintStackTrace(e);
                }
                emitter.onSuccess(seriesInfo);

            } else {

                // Mirrors the series branch, using the VOD info URL and the VOD parser type.
                XCVodInfo vodInfo = null;
                XcUrlBuilder urlBuilder = new XcUrlBuilder();
                Channel channel = infoFragment.channel;
                try {
                    HttpURLConnection httpURLConnection = AppUtils.openConnection(urlBuilder.vodInfoUrl(channel, playlist), 3);
                    InputStream inputStream = null;
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                    }
                    if (inputStream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        try {
                            vodInfo = new Gson().fromJson(reader, new VodInfoParser(urlBuilder).type);
                        } finally {
                            reader.close();
                            inputStream.close();
                            httpURLConnection.disconnect();
                        }
                    } else {
                        httpURLConnection.disconnect();
                        throw new IOException("XC vod info is not available!");
                    }
                } catch (IOException e) {
                    Monolith.throwablePrintStackTrace(e);
                }
                emitter.onSuccess(vodInfo);

            }
        }
    }

}
