/*
 * A Room database at schema version 1 holding the playlist and channel tables, shared through the
 * one instance App keeps for this class.
 */
package com.ottplay.tv.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ottplay.tv.App;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.playlists.Playlist;

/**
 * The playlists and their channels. The application holds the one instance.
 */
@Database(entities = {Playlist.class, Channel.class}, version = 1, exportSchema = false)
public abstract class PlaylistDatabase extends RoomDatabase {
    public abstract PlaylistDao playlistDao();

    // The application context must be App; the file is playlists.db, and ChannelCacheManager reads
    // channels through it.
    public static PlaylistDatabase getInstance(Context context) {
        return ((App) context.getApplicationContext()).database(PlaylistDatabase.class, "playlists.db");
    }
}
