/*
 * The Application subclass: on start it sets up AppStorage. It keeps one Room database per class
 * for EpgDatabase and PlaylistDatabase, and the field where ChannelCacheManager keeps its
 * instance.
 */
package com.ottplay.tv;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.common.AppStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: it sets up the stored settings and holds the databases and the channel cache.
 */
public class App extends Application {
    private final Map<Class<?>, RoomDatabase> databases = new HashMap<>();
    /**
     * Set by ChannelCacheManager.getInstance while it holds this object's lock.
     */
    ChannelCacheManager channelCache;

    @Override
    public void onCreate() {
        super.onCreate();
        AppStorage.init(this);
    }

    /** The one instance of the database class, opened from the named file on first use. */
    public synchronized <T extends RoomDatabase> T database(Class<T> type, String fileName) {
        RoomDatabase database = databases.get(type);
        if (database == null) {
            database = Room.databaseBuilder(this, type, fileName).allowMainThreadQueries().build();
            databases.put(type, database);
        }
        return type.cast(database);
    }
}
