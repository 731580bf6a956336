/*
 * Room access to the programmes table: reads all rows sorted by start, and replaces them in one
 * transaction built from delete-all and insert.
 */
package com.ottplay.tv.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.ottplay.tv.epg.EpgProgramme;

import java.util.List;

@Dao
public interface EpgDao {
    @Query("SELECT * FROM programmes ORDER BY start")
    List<EpgProgramme> getAll();

    @Insert
    void insertAll(List<EpgProgramme> programmes);

    /** Returns how many programmes went. */
    @Query("DELETE FROM programmes")
    int deleteAll();

    /**
     * Runs inside one transaction, so a failed insert rolls back the delete and other connections
     * never see the table empty in between.
     */
    @Transaction
    default void replaceAll(List<EpgProgramme> programmes) {
        deleteAll();
        insertAll(programmes);
    }
}
