/*
 * Records microphone audio into a file in the recordings folder while showing a running clock,
 * then saves a database row and opens the details screen when the user stops. onCreate checks the
 * microphone permission. If it is granted, onCreate runs mediaRecorderReady, startRecordCall and
 * startClock in that order; otherwise onRequestPermissionsResult runs the same three steps after
 * the user answers. The stop button calls stopRecordCall, which finalizes the recorder, checks the
 * duration from the file's metadata and inserts a RecordingModel in the background. Every path is
 * rebuilt through audioFileName, and onDestroy interrupts the clock thread and releases the
 * recorder.
 */
package com.example.thetamobile.myapplication.ui.main.voice

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.thetamobile.myapplication.di.CallApp
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.example.thetamobile.myapplication.ui.main.all.FileDetailsActivity
import com.example.thetamobile.myapplication.data.models.RecordingModel
import kotlinx.android.synthetic.main.activity_voice_recording.*
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class VoiceRecordingActivity : AppCompatActivity() {


    /**
     * Replaced by a fresh instance in mediaRecorderReady. stopRecordCall sets it to null after
     * release, which turns later stop and start calls into no-ops through their null checks.
     */
    var mediaRecorder: MediaRecorder? = MediaRecorder()
    /**
     * This is the recordings folder, not one file. Every recording path here is this folder plus
     * File.separator plus audioFileName() plus ".mp3".
     */
    val file = File(AppConstants.Voice_Recordings_FILE_PATH)
    /**
     * Set once when the activity instance is built. audioFileName appends it, so preset "Recorded"
     * and a value of 1234 give "Recorded__1234".
     */
    var recordingStartTime = System.currentTimeMillis()
    /**
     * The clock thread reads this on each tick; only startClock writes it, always to true.
     */
    var isRecording: Boolean = true
    /**
     * Passed to requestPermissions.
     */
    var PERMISSION_CODE = 23
    /**
     * The whole array is requested, but isAllowPermission and onRequestPermissionsResult look only
     * at index 0, RECORD_AUDIO.
     */
    internal var PERMISSION =
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAPTURE_AUDIO_OUTPUT
        )
    /**
     * Lets startRecordCall start the recorder at most once until stopRecordCall clears the flag.
     */
    var isStarted = false
    var isPaused = false
    /**
     * Holds an unstarted Thread until startClock replaces it. onDestroy interrupts whichever
     * thread is stored.
     */
    var clockThread: Thread = Thread()
    /**
     * These clock counters change only inside runOnUiThread, so the counting and the label updates
     * both happen on the main thread.
     */
    var seconds: Int = 0
    var minutes: Int = 0
    var hours: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_recording)
        supportActionBar!!.title = "Voice Recording"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        recording_name.isAllCaps = true
        // The title matches the output file name because both come from audioFileName with the
        // same recordingStartTime.
        recording_name.text = audioFileName()
        // Without RECORD_AUDIO, recording waits for onRequestPermissionsResult.
        if (!isAllowPermission()) {
            this.requestPermisssion()
        } else {
            // The recorder is prepared before start, and the clock starts after start is
            // attempted, whether or not start succeeded.
            mediaRecorderReady()
            startRecordCall()
            startClock()
        }
        stop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Finalizes the file and queues the database insert before leaving this screen.
                stopRecordCall()

                val showFileDetails = Intent(this@VoiceRecordingActivity, FileDetailsActivity::class.java)
                // These extras rebuild the same path the recorder wrote to. fileduration is the
                // clock label text, such as "00 : 00 : 05 secs", not the metadata duration.
                showFileDetails.putExtra(
                    "filepath",
                    file.toString() + File.separator + audioFileName() + ".mp3"
                )
                showFileDetails.putExtra("filename", audioFileName() + ".mp3")
                showFileDetails.putExtra("fileduration", time.text)
                showFileDetails.putExtra("isfromvoicerecording", true)
                startActivity(showFileDetails)
                // finish leads to onDestroy, whose release call finds the reference already null
                // after stopRecordCall.
                finish()
            }
        })

        AdsManager.getInstance().showNativeAd(adView_voice_recording,R.layout.ad_app_install)


    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // An interrupt during sleep throws InterruptedException, which ends the clock loop.
        clockThread.interrupt()
        mediaRecorder?.release()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        AdsManager.getInstance().showAdaptiveBanner(adView_voice_recording,windowManager.defaultDisplay)
    }

    private fun startClock() {
        isRecording = true
        clockThread = object : Thread() {
            override fun run() {
                try {
                    // Each pass sleeps one second, then counts a tick only while isRecording is
                    // true.
                    while (!isInterrupted()) {
                        Thread.sleep(1000)
                        if (isRecording) {
                            runOnUiThread {

                                // Carries roll over as a worked case: from 0:59:59 the next tick
                                // takes seconds 60 to 0 and minutes 60 to 0, and sets hours to 1,
                                // shown as "01 : 00 : 00 hours".
                                seconds++

                                if (seconds >= 60) {
                                    seconds = 0
                                    minutes++

                                }
                                if (minutes >= 60) {
                                    minutes = 0
                                    hours++

                                }

                                val timeFormat =
                                    String.format("%02d : %02d : %02d", hours, minutes, seconds)

                                // The suffix follows the largest nonzero field: 45 seconds shows
                                // "secs", 2 minutes shows "mins".
                                if (hours > 0) {
                                    time.text = timeFormat + " hours"

                                } else {
                                    if (minutes > 0) {
                                        time.text = timeFormat + " mins"
                                    } else {
                                        time.text = timeFormat + " secs"
                                    }

                                }
                            }
                        }
                    }
                } catch (e: InterruptedException) {
                }

            }
        }
        clockThread.start()
    }

    private fun stopRecordCall() {
        // The reference is null after an earlier stop, so a second call does nothing.
        if (mediaRecorder != null) {


            try {

                // Order matters: stop() before reset() before release(). If stop() throws, the
                // recorder is still reset and released, and the file check below still runs.
                mediaRecorder?.stop()


            } catch (e: IllegalStateException) {
                // it is called before start()
                Log.e("Voice Recording", e.message.toString())
            } catch (e: RuntimeException) {
                // no valid audio data
                Log.e("Voice Recording", e.message.toString())
            } finally {
                mediaRecorder?.reset()
                mediaRecorder?.release()
            }

            // file is the folder, so this checks that the folder exists; the recording itself is
            // read only by the duration check below.
            if (file.exists()) {
                Log.d("Rowan", "File Exist Insert it")

                // A recording of 3000 ms or less gets no database row, and nothing here deletes
                // its file.
                if (isDurationGreaterThanThreeSeconds()) {

                    Log.d("Rowan", "File Exist Insert it duration > 3000")


                    // The fields are the name, the current time in millis as text, the formatted
                    // duration, the full path and the type "voice".
                    val recordingModel = RecordingModel(
                        audioFileName(),
                        Calendar.getInstance().timeInMillis.toString(),
                        getDuration(),
                        file.toString() + File.separator + audioFileName() + ".mp3",
                        "voice"
                    )
                    // The insert runs off the main thread. Its result 0 goes unused and there is
                    // no onPostExecute, so the details screen can open before the row is written.
                    @Suppress("StaticFieldLeak")
                    object : AsyncTask<Void, Void, Int>() {
                        override fun doInBackground(vararg voids: Void): Int? {
                            DBManager.getInstance(CallApp.myApplicationContext)?.recordingDao()
                                ?.insertData(recordingModel)
                            return 0
                        }
                    }.execute()

                } else {
                    Log.d("Rowan", "File Exist Insert it duration < 3000")

                }

            }else{
                Log.d("Rowan", "File Not Exist")

            }


            // Clearing the reference makes later stop and start calls no-ops.
            mediaRecorder = null
            isStarted = false
        }

    }

    /**
     * Reads the duration in milliseconds from the file's metadata and formats it. It is called
     * only after isDurationGreaterThanThreeSeconds has read the same metadata successfully.
     */
    private fun getDuration(): String {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(
            this,
            Uri.parse(file.toString() + File.separator + audioFileName() + ".mp3")
        )
        val time =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        return convertMiliToTime(time.toLong())
    }

    /**
     * Each field subtracts the whole larger units. For 3,725,000 ms: 1 hour, 62 − 60 = 2 minutes,
     * 3725 − 3720 = 5 seconds, giving "01:02:05".
     */
    private fun convertMiliToTime(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millis)
                    ),
            TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millis)
                    )
        )
    }

    /**
     * Any exception while opening or reading the file returns false, so no row is saved. The
     * finally block releases the retriever on every path.
     */
    private fun isDurationGreaterThanThreeSeconds(): Boolean {
        val retriever = MediaMetadataRetriever()
        try {

            retriever.setDataSource(
                this,
                Uri.parse(file.toString() + File.separator + audioFileName() + ".mp3")
            )
            val time =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The test is strictly greater, so exactly 3000 ms counts as too short.
            if (time.toLong() > 3000) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        } finally {
            retriever.release()
        }
    }


    private fun startRecordCall() {

        // isStarted is set before start runs, so a failed start still blocks a retry until
        // stopRecordCall clears it.
        if (mediaRecorder != null && !isStarted) {
            isStarted = true


            if (mediaRecorder != null) {

                try {
                    mediaRecorder?.start()
                } catch (e: IllegalStateException) {
                    // called before prepare()
                    Log.e("Voice Recording", e.message.toString())
                } catch (e: RuntimeException) {
                    Log.e("Voice Recording", e.message.toString())
                }
            }

            isPaused = false

        }
    }

    private fun mediaRecorderReady() {
        // The folder is created first, so the first recording is configured too.
        file.mkdirs()
        if (file.exists()) {
            mediaRecorder = MediaRecorder()
            // Uses MIC on API 21 and above, and VOICE_COMMUNICATION below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mediaRecorder != null)
                    mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            } else
                mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)

            // Records AMR-NB audio in a 3GPP container at 8 kHz and 12.2 kbps.
            mediaRecorder?.setAudioSamplingRate(8000)
            mediaRecorder?.setAudioEncodingBitRate(12200)
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and output file, then prepare.
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder?.setOutputFile(
                file.toString() + File.separator + audioFileName() + ".mp3"
            )
            try {

                // If prepare fails the activity finishes, but the caller still runs
                // startRecordCall and startClock next; start's exception is caught and logged
                // there.
                mediaRecorder?.prepare()

            } catch (e: IOException) {
                e.printStackTrace()
                finish()
            } catch (e: RuntimeException) {
                Log.e("Voice Recording", e.message.toString())
                finish()
            }
        } else {
            // Reached when the folder still does not exist after mkdirs. The recorder is left as
            // the unconfigured instance from field initialization.
            Log.d("callreceiver", "file not exist: audiofile  file " + file)
            file.mkdirs()
        }
    }


    private fun audioFileName(): String {
        // The suffix recordingStartTime is fixed when the activity is created, so each call in one
        // session gives the same name as long as the preset stays unchanged. The recorder output,
        // the database row and the details screen all rebuild the path this way and must agree.
        return SharedPreferenceHelper.getInstance().getStringValue(
            AppConstants.DEFAULT_NAME_PRESET_VALUE,
            "Recorded"
        ) + "__" + recordingStartTime
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back. The super call still runs, and its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Only the first permission of the list is checked
    private fun isAllowPermission(): Boolean {
        // An empty PERMISSION array counts as granted.
        var isallow = true
        if (PERMISSION.size > 0) {
            val result = ContextCompat.checkSelfPermission(this@VoiceRecordingActivity, PERMISSION[0])
            if (result != PackageManager.PERMISSION_GRANTED)
                isallow = false
        }
        return isallow
    }

    private fun requestPermisssion() {
        ActivityCompat.requestPermissions(
            this@VoiceRecordingActivity,
            PERMISSION,
            PERMISSION_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides. A denial asks again, unless the system will no longer
        // show the request, which closes the screen; an empty result array falls through to
        // starting the recording.
        if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION[0])) requestPermisssion() else finish()
        } else {

            // Runs the same three steps, in the same order, as onCreate when permission is already
            // granted.
            this.mediaRecorderReady()
            startRecordCall()
            startClock()
        }
    }
}
