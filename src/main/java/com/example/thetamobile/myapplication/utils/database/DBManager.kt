/*
 * Room database holding RecordingModel rows, reached through a lazily created process-wide
 * instance that hands out RecordingDao.
 */
package com.example.thetamobile.myapplication.utils.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.thetamobile.myapplication.data.dao.RecordingDao
import com.example.thetamobile.myapplication.data.models.RecordingModel

@Database(entities = [RecordingModel::class], version = 1, exportSchema = false)
abstract class DBManager : RoomDatabase() {
    abstract fun recordingDao(): RecordingDao

    companion object {
        var dbManager: DBManager? = null

        /**
         * Builds the database on the first call only. The context must be non-null on that call or
         * !! throws, and later calls ignore it. Main-thread queries are allowed, so DAO calls may
         * block the UI thread.
         */
        fun getInstance(context: Context?): DBManager? {
            if (dbManager == null) {
                dbManager = Room.databaseBuilder(
                    context!!,
                    DBManager::class.java, "AutoCallRecorder"
                ).allowMainThreadQueries().build()
            }
            return dbManager
        }
    }
}
