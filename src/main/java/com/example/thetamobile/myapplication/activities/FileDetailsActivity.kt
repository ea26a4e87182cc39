/*
 * Shows the details of one audio recording and plays it. The recording is either a single voice
 * recording passed by path or one entry of a recording list that previous and next step through.
 * onCreate reads the intent extras, fills the text views, prepares a MediaPlayer from a
 * FileProvider URI and wires the buttons; setAudio repeats that load for a list index. The player
 * in mp is released and replaced on each load and each completion, and isPlaying drives the
 * play/pause toggle. A Handler loop started by initializeSeekBar moves the seek bar once a second.
 */
package com.example.thetamobile.myapplication.activities

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider

import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.managers.AdsManager
import com.example.thetamobile.myapplication.models.RecordingModel

import java.io.File
import java.util.concurrent.TimeUnit

class FileDetailsActivity : AppCompatActivity() {
    /**
     * File of the recording on screen. Delete, edit and the completion listener all act on it, so
     * it must be reassigned on every load.
     */
    lateinit var audiofile: File
    var isFromCallRecordingAdapter = false
    var isFromVoiceRecording = false
    var isPlaying = false
    /**
     * Index into arrayList of the shown entry, used only in list mode. The previous and next
     * handlers keep it between 0 and arrayList.size - 1.
     */
    var position = 0
    var filepath: String = ""
    var filename: String = ""
    var fileduration: String = ""
    /**
     * Replaced rather than reused: each load releases the old player before creating a new one, so
     * no code may keep a reference to an earlier player.
     */
    var mp: MediaPlayer = MediaPlayer()
    var mHandler: Handler = Handler()
    private var arrayList = arrayListOf<RecordingModel>()
    /**
     * Empty placeholder, so removeCallbacks in stopAudio has a target before initializeSeekBar has
     * run.
     */
    var mRunnable: Runnable = Runnable {}
    var mCompletionListener: MediaPlayer.OnCompletionListener? = null
    val TAG: String = FileDetailsActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)


        AdsManager.getInstance().showNativeAd(
            findViewById<View>(R.id.adView_file_details) as FrameLayout,
            R.layout.ad_app_install
        )

        supportActionBar!!.title = "Details"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The extras pick the mode. With isfromvoicerecording true, one file arrives as path, name
        // and duration; otherwise a list and an index arrive.
        if (intent.hasExtra("isfromvoicerecording")) {
            isFromVoiceRecording = intent.getBooleanExtra("isfromvoicerecording", false)
        }
        if (isFromVoiceRecording) {
            findViewById<ImageView>(R.id.previous).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.next).visibility = View.INVISIBLE

            if (intent.hasExtra("filepath")) {
                filepath = intent.getStringExtra("filepath")!!
            }
            if (intent.hasExtra("filename")) {
                filename = intent.getStringExtra("filename")!!
            }
            if (intent.hasExtra("fileduration")) {
                fileduration = intent.getStringExtra("fileduration")!!
            }

            audiofile = File(filepath)
            // Integer division truncates, so a 1500-byte file shows as 1kb. For a missing file,
            // length() returns 0.
            val fileSizeInKB: Long = audiofile.length() / 1024
            if (audiofile.exists()) {
                Log.d(TAG, "File Exist")
                findViewById<AppCompatTextView>(R.id.file_name).text = filename
                findViewById<AppCompatTextView>(R.id.size).text = "${fileSizeInKB}kb"
                findViewById<AppCompatTextView>(R.id.duration).text = fileduration
                findViewById<AppCompatTextView>(R.id.seek_bar_time).text = fileduration
                findViewById<AppCompatTextView>(R.id.path).text = filepath

                try {
                    // The player from the field initializer is released before a fresh one is
                    // prepared for this file.
                    mp.release()
                    mp = MediaPlayer()
                    // If building the URI or preparing the player fails, the catch ends the
                    // activity.
                    val uri = FileProvider.getUriForFile(
                        this@FileDetailsActivity,
                        "com.thetamobile.auto.voice.recorder.files",
                        audiofile
                    )
                    mp.setDataSource(this@FileDetailsActivity, uri)
                    mp.prepare()
                } catch (e: Exception) {
                    finish()
                }
            } else {
                Log.d(TAG, "File NotExist")
            }
        } else {
            findViewById<ImageView>(R.id.previous).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.next).visibility = View.VISIBLE

            if (intent.hasExtra("completearraylist")) {
                arrayList = intent.getParcelableArrayListExtra("completearraylist")!!
            }
            if (intent.hasExtra("itemPosition")) {
                position = intent.getIntExtra("itemPosition", 0)
            }
            if (intent.hasExtra("isCallRecoder")) {
                isFromCallRecordingAdapter = intent.getBooleanExtra("isCallRecoder", false)
            }
            // Loads the entry at the received index; when the itemPosition extra is absent, the
            // index is 0.
            setAudio(position)
        }

        findViewById<ImageView>(R.id.previous).setOnClickListener {
            if (position > 0) {
                findViewById<AppCompatSeekBar>(R.id.seek_bar).progress = 0
                // The seek bar is zeroed and the old player stopped before the index moves.
                // stopAudio also removes the pending seek-bar runnable.
                stopAudio()
                position -= 1
                setAudio(position)
            } else {
                Toast.makeText(this@FileDetailsActivity, "No Previous File", Toast.LENGTH_LONG)
                    .show()
            }
        }
        findViewById<ImageView>(R.id.next).setOnClickListener {
            // For a 5-item list, next works from positions 0 through 3; at position 4 the toast
            // appears.
            if (position + 1 < arrayList.size) {
                findViewById<AppCompatSeekBar>(R.id.seek_bar).progress = 0
                stopAudio()
                position += 1
                setAudio(position)
            } else {
                Toast.makeText(this@FileDetailsActivity, "No Next File", Toast.LENGTH_LONG)
                    .show()
            }
        }
        findViewById<AppCompatImageView>(R.id.play_pause_details).setOnClickListener {
            // An interstitial ad request comes before every start of playback, but not before a
            // pause.
            if (isPlaying) pauseAudio()
            else {
                AdsManager.getInstance()
                    .showInterstitialAd(AdsManager.AdsIds.INTERSTITIAL_CONTENT_SCREEN)
                playAudio()
            }
        }
        findViewById<AppCompatTextView>(R.id.delete).setOnClickListener {
            showDeleteConfermationDailouge(audiofile)
        }
        findViewById<AppCompatTextView>(R.id.edit).setOnClickListener {
            // The size is read again from filepath. Integer division means at least 4096 bytes are
            // needed: 4095 bytes gives 3, which shows the toast.
            audiofile = File(filepath)
            val filesize = audiofile.length() / 1024
            if (filesize > 3) {
                // Passes the whole screen state, including the list and index, so the editor can
                // carry on in the same mode. This screen then finishes.
                val editActrivity = Intent(this@FileDetailsActivity, Edit_AudioActivity::class.java)
                editActrivity.putExtra("filepath", filepath)
                editActrivity.putExtra("filename", filename)
                editActrivity.putExtra("fileduration", fileduration)
                editActrivity.putExtra("isfromvoicerecording", isFromVoiceRecording)
                editActrivity.putExtra("isCallRecoder", isFromCallRecordingAdapter)
                editActrivity.putExtra("itemPosition", position)
                editActrivity.putParcelableArrayListExtra("completearraylist", arrayList)
                startActivity(editActrivity)
                finish()
            } else {
                Toast.makeText(this@FileDetailsActivity, "File Size is Small", Toast.LENGTH_LONG)
                    .show()
            }
        }
        // This listener is attached to the player held in mp right now and to every player that
        // setAudio or this listener creates later.
        mCompletionListener = MediaPlayer.OnCompletionListener {
            mp.stop()
            mp.reset()
            mp.release()
            isPlaying = false
            findViewById<AppCompatSeekBar>(R.id.seek_bar).progress = 0
            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.play1)
            try {
                mp = MediaPlayer()
                mp.setOnCompletionListener(mCompletionListener)
                val uri = FileProvider.getUriForFile(
                    this@FileDetailsActivity,
                    "com.thetamobile.auto.voice.recorder.files",
                    audiofile
                )
                mp.setDataSource(this@FileDetailsActivity, uri)
                mp.prepare()
            } catch (e: Exception) {
                finish()
            }
        }
        // In list mode, setAudio ran before mCompletionListener was assigned and so attached null.
        // In both modes, this call is what gives the current player its listener.
        mp.setOnCompletionListener(mCompletionListener)

        findViewById<AppCompatSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress counts seconds, because initializeSeekBar sets max to the duration in
            // seconds. A progress of 42 seeks to 42000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seek the media player to the chosen second
                mp.seekTo(seekBar.progress * 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
            }
        })

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After handling home, the method still returns the result of super.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onStop() {
        super.onStop()
        // Playback pauses when the screen stops; the player stays prepared, so play works on
        // return.
        if (isPlaying) pauseAudio()
    }

    override fun onDestroy() {
        // stopAudio runs before release, because stop and reset must be called on a player that
        // has not yet been released.
        stopAudio()
        mp.release()
        super.onDestroy()
    }

    fun pauseAudio() {
        // The seek runnable stays posted while paused, but it only updates the bar while
        // mp.isPlaying is true.
        isPlaying = false
        try {

            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.play1)
            mp.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playAudio() {
        isPlaying = true
        findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.pause)
        try {
            // Each start calls initializeSeekBar, which recomputes the bar's maximum and posts the
            // update runnable.
            mp.start()
            initializeSeekBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopAudio() {
        isPlaying = false
        try {
            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.play1)
            // stop followed by reset returns the player to the idle state, so it cannot play again
            // until a new data source is set and prepared. Exceptions are only printed.
            mp.stop()
            mp.reset()
            mHandler.removeCallbacks(mRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun initializeSeekBar() {
        // A 65400 ms recording gives a maximum of 65, so each step on the bar is one second.
        findViewById<AppCompatSeekBar>(R.id.seek_bar).max = mp.duration / 1000
        mRunnable = Runnable {
            if (mp.isPlaying) {
                // A position of 12750 ms puts the bar at 12 and the label at 00:00:12.
                val mCurrentPosition = mp.currentPosition / 1000
                findViewById<AppCompatSeekBar>(R.id.seek_bar).progress = mCurrentPosition
                findViewById<AppCompatTextView>(R.id.seek_bar_current_time).text =
                    convertMiliToTime(mp.currentPosition.toLong())
                Log.d(TAG, (findViewById<AppCompatSeekBar>(R.id.seek_bar).progress).toString())
            }
            // The runnable reposts itself every second whether or not the player is playing. Only
            // removeCallbacks in stopAudio ends the loop.
            mHandler.postDelayed(mRunnable, 1000)
        }
        mHandler.postDelayed(mRunnable, 1000)
    }

    fun setAudio(position: Int) {
        // The entry's name and duration must be non-null, or the !! operator throws. A list index
        // outside the list throws as well.
        filepath = arrayList[position].filePath.toString()
        filename = arrayList[position].name!!
        fileduration = arrayList[position].duration!!
        audiofile = File(filepath)
        val fileSizeInKB: Long = audiofile.length() / 1024
        if (audiofile.exists()) {
            Log.d(TAG, "File Exist")

            findViewById<AppCompatTextView>(R.id.file_name).text = filename
            findViewById<AppCompatTextView>(R.id.size).text = "${fileSizeInKB}kb"
            findViewById<AppCompatTextView>(R.id.duration).text = fileduration
            findViewById<AppCompatTextView>(R.id.seek_bar_time).text = fileduration
            findViewById<AppCompatTextView>(R.id.path).text = filepath
            // Files under 1024 bytes are not loaded, and the previous player stays in mp. A file
            // that can't be opened or prepared closes the screen, as in voice-recording mode.
            if (fileSizeInKB > 0) {

                mp.release()
                mp = MediaPlayer()
                mp.setOnCompletionListener(mCompletionListener)
                try {
                    val uri = FileProvider.getUriForFile(
                        this,
                        "com.thetamobile.auto.voice.recorder.files", audiofile
                    )
                    mp.setDataSource(this@FileDetailsActivity, uri)
                    mp.prepare()
                } catch (e: Exception) {
                    finish()
                }
            }

        } else {
            Log.d(TAG, "File NotExist")
        }
    }

    private fun showDeleteConfermationDailouge(file: File) {
        // The dialog's Delete button calls deleteSelected with the file that was current when the
        // dialog opened. Cancel only dismisses the dialog.
        val deleteDialog = AlertDialog.Builder(this).create()
        deleteDialog.setTitle("Delete Audio")
        deleteDialog.setMessage("Are you sure to delete this Audio?")
        deleteDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            "Cancel"
        ) { dialog, which -> dialog.dismiss() }
        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete?") { dialog, which ->
            deleteSelected(file)
        }
        // Both button colours are set in the show listener, because the dialog's buttons exist
        // only once it is shown.
        deleteDialog.setOnShowListener {
            val negativeButton: Button = deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextColor(resources.getColor(R.color.colorWave))
            val positiveButton: Button = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextColor(resources.getColor(R.color.colorWave))
        }
        deleteDialog.show()
        // This code runs after show() for the same reason: getButton only finds the buttons after
        // the dialog has been created.
        val buttonbarlayparam: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        buttonbarlayparam.setMargins(20, 0, 0, 0)
        val positiveButton: Button = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setLayoutParams(buttonbarlayparam)
    }

    private fun deleteSelected(file: File) {
        // Nothing happens for a missing file. For an existing file, the delete is attempted and an
        // interstitial ad is requested whatever the result.
        if (file.exists()) {
            deleteFileFromMediaStore(contentResolver, file)
            AdsManager.getInstance()
                .showInterstitialAd(AdsManager.AdsIds.INTERSTITIAL_CONTENT_SCREEN)
        }
    }

    private fun deleteFileFromMediaStore(
        contentResolver: ContentResolver,
        file: File
    ) {
        // File.delete returns false on failure without throwing. Success and failure are only
        // logged, and the screen and the list stay unchanged.
        if (file.delete()) {
            Log.d(TAG, "deleted")
        } else {
            Log.d(TAG, "not deleted")
        }

    }

    // Convert time milliseconds to hour, minute, second
    private fun convertMiliToTime(millis: Long): String {
        // Each unit is reduced by the whole larger units already counted. For 3725000 ms: hours 1,
        // minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, which gives "01:02:05".
        val hms: String = String.format(
            "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millis)
            ), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
        return hms
    }

}
