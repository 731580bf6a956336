/*
 * One cache per App, holding the channel list read from PlaylistDatabase. getChannels loads it on
 * first use, reload reads it again at once, and clearAll defers the read to the next getChannels.
 * Every method takes the instance lock, so a read and a reload never overlap.
 */
package com.ottplay.tv;

import android.content.Context;

import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.PlaylistDatabase;

import java.util.List;

/**
 * The stored channels, kept in memory and read again on reload or after clearAll.
 */
public final class ChannelCacheManager {
    private final Context context;
    private List<Channel> channels;

    private ChannelCacheManager(Context context) {
        this.context = context;
    }

    public static ChannelCacheManager getInstance(Context context) {
        // The application context must be App, or the cast throws ClassCastException.
        App app = (App) context.getApplicationContext();
        synchronized (app) {
            if (app.channelCache == null) {
                app.channelCache = new ChannelCacheManager(app);
            }
            return app.channelCache;
        }
    }

    public synchronized List<Channel> getChannels() {
        if (channels == null) {
            reload();
        }
        // Callers get the cached list itself, not a copy.
        return channels;
    }

    public synchronized void reload() {
        channels = PlaylistDatabase.getInstance(context).playlistDao().getChannels();
    }

    public synchronized void clearAll() {
        channels = null;
    }
}
