/*
 * Shows the stored voice recordings in a RecyclerView and reloads the list from the database each
 * time the screen resumes. onCreate sets up the layout, the action bar, the layout manager and a
 * banner ad, but attaches no adapter; getAllVoiceRecords, called from onResume, attaches one after
 * each query. The private helpers build a path by joining the voice-recordings directory, a
 * separator and a file name, then read that file's duration, size or the directory listing.
 */
package com.example.thetamobile.myapplication.activities

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.thetamobile.myapplication.CallRecoder
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.adapters.VoiceRecordingsAdapter
import com.example.thetamobile.myapplication.database.DBManager
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.managers.AdsManager
import com.example.thetamobile.myapplication.data.models.RecordingModel
import java.io.File
import java.util.concurrent.TimeUnit

class VoiceRecordsActivity : AppCompatActivity() {
    /**
     * Assigned only when the query returns a non-empty list, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VoiceRecordingsAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_records)
        // The non-null assertion throws if the activity's theme provides no action bar.
        supportActionBar!!.title = "Voice Recordings"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        AdsManager.getInstance()
                .showAdaptiveBanner(findViewById<FrameLayout>(R.id.adView_voice_records), windowManager.defaultDisplay)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs the database query off the main thread, then updates views on it. An empty result shows
     * the no_voice_records label and detaches the old adapter. Otherwise a new adapter is built from
     * the fresh list.
     */
    private fun getAllVoiceRecords() {
        object : AsyncTask<Void, Void, ArrayList<RecordingModel>>() {

            override fun doInBackground(vararg voids: Void): ArrayList<RecordingModel> {
                // The query runs on the AsyncTask worker thread so the database is never touched
                // on the main thread; the cast requires getList to hand back an ArrayList
                // instance.
                return DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().getList("voice") as ArrayList<RecordingModel>
            }

            override fun onPostExecute(arrayList: ArrayList<RecordingModel>) {
                super.onPostExecute(arrayList)
                if (arrayList.size == 0) {
                    findViewById<AppCompatTextView>(R.id.no_voice_records).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = null
                } else {
                    findViewById<AppCompatTextView>(R.id.no_voice_records).visibility = View.GONE
                    adapter = VoiceRecordingsAdapter(arrayList, this@VoiceRecordsActivity)
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                }
            }
        }.execute()
    }

    override fun onResume() {
        super.onResume()
        // Querying here, not in onCreate, means recordings added, edited or deleted on other
        // screens show up when the user comes back; every resume starts a fresh task.
        getAllVoiceRecords()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action-bar up arrow behaves like the back button, and the superclass result is
            // still returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun convertMiliToTime(millis: Long): String {
        // Each field subtracts the part already counted by the larger unit: 3,725,000 ms gives 1
        // hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05". Hours are not
        // capped, so 100 hours or more print with more than two digits.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
    }

    private fun getDuration(fileName: String): String {
        val retriever = MediaMetadataRetriever()
        // The joined path is parsed as a Uri with no scheme.
        retriever.setDataSource(this, Uri.parse(AppConstants.Voice_Recordings_FILE_PATH + File.separator + fileName))
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val timeInMillisec = java.lang.Long.parseLong(time)
        return convertMiliToTime(timeInMillisec)
    }

    /**
     * Any exception, such as a missing file, missing duration metadata or an unparsable value,
     * ends in false. The test is strictly greater than, so exactly 2000 ms also returns false.
     */
    private fun isDurationGreaterThanTwoSecond(fileName: String): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(this, Uri.parse(AppConstants.Voice_Recordings_FILE_PATH + File.separator + fileName))
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val timeInMillisec = java.lang.Long.parseLong(time)
            if (timeInMillisec > 2000) {
                return true
            }
        } catch (exception: Exception) {

        }
        return false
    }

    private fun sizeOfFile(fileName: String): Long {
        val file = File(AppConstants.Voice_Recordings_FILE_PATH + File.separator + fileName)
        // Integer division truncates: 1500 bytes gives 1, and a missing file has length 0, so it
        // gives 0.
        return file.length() / 1024 // Size in KB
    }

    /**
     * Collects the names of non-directory entries only and logs each one's byte length. A missing
     * directory yields an empty list.
     */
    private val file: ArrayList<String>
        get() {
            val returnArrayList = ArrayList<String>()
            val dir = File(AppConstants.Voice_Recordings_FILE_PATH)
            if (dir.exists()) {
                for (file in dir.listFiles()!!) {
                    if (!file.isDirectory) {
                        Log.d("recordings", file.length().toString())
                        returnArrayList.add(file.name)
                    }
                }
            }
            return returnArrayList
        }

}
