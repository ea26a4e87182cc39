/*
 * Describes one stored recording with five nullable strings, both as a Room table row and as a
 * Parcelable for passing between Android components. Only the five strings travel in a parcel; id
 * never does.
 */
package com.example.thetamobile.myapplication.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class RecordingModel(var name: String?, var time: String?, var duration: String?, var filePath: String?, var callType: String?) : Parcelable {
    /**
     * Room assigns id on insert, so it is null on new objects and on copies read from a Parcel.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts values
     * into the wrong fields.
     */
    @Ignore
    constructor(source: Parcel):this(
        name =source.readString(),
        time =source.readString(),
        duration = source.readString(),
        filePath = source.readString(),
        callType = source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(time)
        dest.writeString(duration)
        dest.writeString(filePath)
        dest.writeString(callType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingModel> = object : Parcelable.Creator<RecordingModel> {
            override fun createFromParcel(source: Parcel): RecordingModel {
                return RecordingModel(source)
            }

            override fun newArray(size: Int): Array<RecordingModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
