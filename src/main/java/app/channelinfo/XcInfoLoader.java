package app.channelinfo;

import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.m3u.XCSeriesInfo;
import com.ottplay.tv.m3u.XCVodInfo;
import com.ottplay.tv.playlists.Playlist;

import hooks.Monolith;

import ig.k_2;
import ig.m_2;

import cg.AppUtils;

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

import lg.b_2;

public final class XcInfoLoader implements m_2, b_2 {

    public final ChannelInfoDialog fragment;

    public XcInfoLoader(ChannelInfoDialog infoFragment, int kind) {
        this.fragment = infoFragment;
    }

    @Override
    public void a(Object data) {
        final ChannelInfoDialog infoFragment = this.fragment;
        final Long tick = (Long) data;
        final int i = ChannelInfoDialog.DEFAULT_FLAG;
        infoFragment.updateInfoText(false);
    }

    @Override
    public void b(k_2 emitter) {
        final ChannelInfoDialog infoFragment = this.fragment;
        final int i = ChannelInfoDialog.DEFAULT_FLAG;
        Objects.requireNonNull(infoFragment);
        rg.a_2.a_3 singleEmitter = (rg.a_2.a_3) emitter;
        if (!singleEmitter.f()) {

            Playlist playlist = PlaylistDatabase.getInstance(infoFragment.v()).playlistDao().getPlaylist(infoFragment.channel.getPlaylistId());
            boolean isEpisode = infoFragment.channel.getItemType() == 2;

            if (isEpisode) {

                XCSeriesInfo seriesInfo = null;
                XcUrlBuilder urlBuilder = new XcUrlBuilder();
                Channel channel = infoFragment.channel;
                try {
                    HttpURLConnection httpURLConnection = AppUtils.openConnection(urlBuilder.seriesInfoUrl(channel, playlist), 3);
                    InputStream inputStream = null;
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                    }
                    if (inputStream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        seriesInfo = (XCSeriesInfo) new rc.i_2().b(reader, new SeriesInfoParser(urlBuilder).b);
                        reader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                    } else {
                        httpURLConnection.disconnect();
                        throw new IOException("XC series info is not available!");
                    }
                } catch (IOException e) {
                    Monolith.throwablePrintStackTrace(e);
                }
                singleEmitter.b(seriesInfo);

            } else {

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
                        vodInfo = (XCVodInfo) new rc.i_2().b(reader, new VodInfoParser(urlBuilder).b);
                        reader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                    } else {
                        httpURLConnection.disconnect();
                        throw new IOException("XC vod info is not available!");
                    }
                } catch (IOException e) {
                    Monolith.throwablePrintStackTrace(e);
                }
                singleEmitter.b(vodInfo);

            }
        }
    }

}
