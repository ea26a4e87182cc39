/*
 * Room interface for the RecordingModel table: it reads recordings by callType, either the rows
 * that match a type or all the rows that don't, and it inserts and deletes rows.
 */
package com.example.thetamobile.myapplication.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.example.thetamobile.myapplication.data.models.RecordingModel

@Dao
interface RecordingDao {
    @Query("SELECT * FROM RecordingModel WHERE callType = :type")
    fun getList(type: String): List<RecordingModel>

    /**
     * This returns every row whose callType differs from type. A query that matches nothing
     * returns an empty list, not null.
     */
    @Query("SELECT * FROM RecordingModel WHERE callType != :type")
    fun getListExceptVoice(type: String): List<RecordingModel>

    @Insert
    fun insertData(recordingModel: RecordingModel)

    @Delete
    fun deleteData(recordingModel: RecordingModel)

    /** name is the file name without its extension. */
    @Query("DELETE FROM RecordingModel WHERE name = :name")
    fun deleteByName(name: String)
}
