/*
 * A Room entity in the programmes table; EpgDao sorts its rows by start.
 */
package com.ottplay.tv.epg;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored EPG programme; times are milliseconds since the epoch.
 */
@Entity(tableName = "programmes")
public class EpgProgramme {
    /**
     * Zero until Room inserts the row and assigns an id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String channelId;
    public long start;
    public long stop;
    public String title;
    public String description;
}
