/*
 * A Room entity in the channels table, each row owned by one playlist through playlistId. Deleting
 * a playlist deletes its channels by cascade, and the index on playlistId serves the per-playlist
 * deletes in PlaylistDao.
 */
package com.ottplay.tv.channel;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ottplay.tv.playlists.Playlist;

/**
 * A stored item of a playlist: item type 0 is a live channel, 1 a VOD item, 2 a series.
 */
@Entity(tableName = "channels", indices = @Index("playlistId"), foreignKeys = @ForeignKey(entity = Playlist.class,
        parentColumns = "id", childColumns = "playlistId", onDelete = ForeignKey.CASCADE))
public class Channel {
    /**
     * Zero until Room inserts the row and assigns an id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long playlistId;
    public int itemType;
    /**
     * The non-null columns default to empty text, so a new Channel() has an empty name and source,
     * which MainActivity.play treats as nothing to play.
     */
    @NonNull
    public String name = "";
    @NonNull
    public String source = "";
    public long xcSeriesId;
    @NonNull
    public String xcRating = "";
    public double xcRating5Based;

    public long getPlaylistId() {
        return playlistId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public long getXcSeriesId() {
        return xcSeriesId;
    }

    public String getXcRating() {
        return xcRating;
    }

    public double getXcRating5Based() {
        return xcRating5Based;
    }
}
