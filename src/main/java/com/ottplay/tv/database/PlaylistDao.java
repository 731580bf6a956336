/*
 * Room access to playlists and channels; deleting a playlist removes its channels through the
 * cascading foreign key on Channel.
 */
package com.ottplay.tv.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.playlists.Playlist;

import java.util.List;

@Dao
public interface PlaylistDao {
    /**
     * Null when no playlist has that id.
     */
    @Query("SELECT * FROM playlists WHERE id = :id")
    Playlist getPlaylist(long id);

    @Query("SELECT * FROM playlists ORDER BY id")
    List<Playlist> getAll();

    /**
     * Returns the new row id.
     */
    @Insert
    long insert(Playlist playlist);

    /** Deletes every playlist, and with them their channels; returns how many playlists went. */
    @Query("DELETE FROM playlists")
    int deleteAll();

    /**
     * The channels of all playlists, in id order.
     */
    @Query("SELECT * FROM channels ORDER BY id")
    List<Channel> getChannels();

    @Query("DELETE FROM channels WHERE playlistId = :playlistId")
    void deleteChannels(long playlistId);

    @Insert
    void insertChannels(List<Channel> channels);

    /**
     * Runs as one transaction: the playlist's old channels go and its new ones come in together,
     * and the channels of other playlists stay untouched.
     */
    @Transaction
    default void replaceChannels(long playlistId, List<Channel> channels) {
        deleteChannels(playlistId);
        insertChannels(channels);
    }
}
