package com.example.thetamobile.myapplication.utils.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.example.thetamobile.myapplication.data.enums.FolderEnum
import com.example.thetamobile.myapplication.data.enums.FolderEnum.CallRecorder
import com.example.thetamobile.myapplication.data.enums.FolderEnum.Duplicate
import com.example.thetamobile.myapplication.data.enums.FolderEnum.RemoveMiddle
import com.example.thetamobile.myapplication.data.enums.FolderEnum.TrimedAudios
import com.example.thetamobile.myapplication.data.enums.FolderEnum.VoiceRecordings
import com.example.thetamobile.myapplication.utils.managers.AdsManager

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object Utils {
    // Creates (if needed) the folder that belongs to the given FolderEnum and returns its path,
    // or null when the folder could not be created
    fun createDirectoryVoicePath(folderEnum: FolderEnum): String? {
        // On Q and above the tree sits under the public Music directory; below Q it sits at the
        // external storage root.
        val path = if (isQPlus()) {
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC
            ).path
        } else {
            // deprecated, only used below API Q
            Environment.getExternalStorageDirectory().toString()
        }

        // Here the path for the folder we would like to create
        val folder = when (folderEnum) {
            CallRecorder -> File(path + File.separator + CallRecorder.name)
            // VoiceRecordings nests inside CallRecorder, and the three edit folders nest inside
            // VoiceRecordings. mkdirs creates any missing parents.
            VoiceRecordings -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings.name)
            TrimedAudios -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + TrimedAudios.name)
            RemoveMiddle -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + RemoveMiddle.name)
            Duplicate -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + Duplicate.name)
        }

        // if this folder isn't there, create it, or else return path
        if (!folder.exists()) {
            val wasCreated = folder.mkdirs()
            // Callers get null rather than a path to a folder that does not exist.
            if (!wasCreated) {
                Log.d("Utils", "Oops! Failed create directory")
                return null
            }
        }

        return folder.path
    }

    /**
     * Overwrites any file at path. Only the output stream is closed here; the receiver stream
     * stays open.
     */
    fun InputStream.toFile(path: String) {
        FileOutputStream(File(path)).use { output ->
            this.copyTo(output)
        }
    }

    // Makes sure the folder exists and returns a File for fileName inside it
    fun getConvertedFile(folder: String, fileName: String): File {
        val folderFile = File(folder)

        if (!folderFile.exists()) {
            folderFile.mkdirs()
        }

        return File(folderFile.path + File.separator + fileName)
    }

    /**
     * Asks the media scanner to index the file so it appears in media apps. Broadcast failures are
     * only printed.
     */
    fun refreshGallery(path: String, context: Context) {
        val file = File(path)
        try {
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
            ).apply {
                data = Uri.fromFile(file)
                context.sendBroadcast(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Returns the difference between two hh:mm:ss values as hh:mm:ss, or null if they can't be parsed
    fun convertTimeInMillis(valueInString1: String, valueInString2: String): String? {
        try {
            if (valueInString1.findWhiteSpace()) {
                valueInString1.toLowerCase(Locale.getDefault()).replace(" ", "")
            }
            if (valueInString2.findWhiteSpace()) {
                valueInString2.toLowerCase(Locale.getDefault()).replace(" ", "")
            }
            // A GMT calendar at epoch zero maps the fields straight to milliseconds with no offset
            // or DST shift. For example, "00:01:30" gives 90000 and "00:02:45" gives 165000, so
            // the result is 75000 ms, or "00:01:15".
            val mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            //set time to 0
            mCalendar.timeInMillis = 0
            // Each input needs at least three colon-separated integers. A missing part or a
            // non-number throws, and the method returns null.
            var dateArray = valueInString1.split(":").toTypedArray()
            mCalendar[Calendar.HOUR_OF_DAY] = dateArray[0].toInt()
            mCalendar[Calendar.MINUTE] = dateArray[1].toInt()
            mCalendar[Calendar.SECOND] = dateArray[2].toInt()
            val start_time_millis = mCalendar.timeInMillis
            dateArray = valueInString2.split(":").toTypedArray()
            mCalendar[Calendar.HOUR_OF_DAY] = dateArray[0].toInt()
            mCalendar[Calendar.MINUTE] = dateArray[1].toInt()
            mCalendar[Calendar.SECOND] = dateArray[2].toInt()
            val resultedValueInMillis = mCalendar.timeInMillis - start_time_millis
            return convertMiliToTime(resultedValueInMillis)
        } catch (e: Throwable) {
            // Do nothing
        }
        return null
    }

    fun String.findWhiteSpace(): Boolean {
        return Pattern.compile("\\s").matcher(this).find()
    }

    /**
     * Example: 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, which prints as
     * "01:02:05". Hours do not wrap at 24.
     */
    fun convertMiliToTime(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millis)
            ),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
    }


    /**
     * Does nothing when the file is absent. finish() is the callback of deleteAudioFile, so the
     * activity closes only when that callback runs.
     */
    fun AppCompatActivity.deleteSelected(file: File, fileName: String) {
        if (file.exists()) {
            // let's delete this recording
            deleteFileFromMediaStore(file)

            AdsManager.getInstance().showInterstitial(this)

            deleteAudioFile(fileName) {
                this.finish()
            }
        }
    }

    /**
     * Removes the file from disk; the result is only logged.
     */
    private fun deleteFileFromMediaStore(file: File) {
        if (file.delete()) {
            Log.d("TAG", "deleted")
        } else
            Log.d("TAG", "not deleted")

    }
}
