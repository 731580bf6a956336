/*
 * A Room row for one XC account; XcUrlBuilder builds every server address from serverUrl, username
 * and password.
 */
package com.ottplay.tv.playlists;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored playlist: an XC account on a server.
 */
@Entity(tableName = "playlists")
public class Playlist {
    /**
     * Left at 0 before insertion so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String serverUrl;
    public String username;
    public String password;
}
