/*
 * A Room database at schema version 1 holding the programmes table; getInstance hands out the one
 * instance App keeps for this class.
 */
package com.ottplay.tv.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ottplay.tv.App;
import com.ottplay.tv.epg.EpgProgramme;

/**
 * The EPG programmes. The application holds the one instance.
 */
@Database(entities = EpgProgramme.class, version = 1, exportSchema = false)
public abstract class EpgDatabase extends RoomDatabase {
    public abstract EpgDao epgDao();

    /**
     * The application context must be App; the file is epg.db.
     */
    public static EpgDatabase getInstance(Context context) {
        return ((App) context.getApplicationContext()).database(EpgDatabase.class, "epg.db");
    }
}
