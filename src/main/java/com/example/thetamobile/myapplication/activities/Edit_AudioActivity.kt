/*
 * Lets the user play one recording, pick a millisecond range on a two-thumb range bar, and save a
 * trimmed copy, a copy with that range cut out, or a copy with that range appended. The recording
 * comes either from a single path in the intent, or from a parcelable list plus an index that the
 * previous and next buttons step through with setAudio. onRangeChanged keeps leftValue and
 * rightValue in step with the bar, and doFFMPEGFunctions reads them together with
 * funtionToPerform, which the three mode tabs set. Multi-step jobs chain through onSuccess: the
 * two remove-middle pieces raise flags that concatenateAudios waits on, and the duplicate piece
 * triggers addDuplicatePart. Playback shares one MediaPlayer between two handlers, one reposting a
 * waveform progress task and one stopping playback at the right bound.
 */
package com.example.thetamobile.myapplication.activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider

import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.helpers.audiosFiles.AudioTrimmer
import com.example.thetamobile.myapplication.helpers.audiosFiles.AudiosConcatenate
import com.example.thetamobile.myapplication.interfaces.FFMpegCallback
import com.example.thetamobile.myapplication.managers.AdsManager
import com.example.thetamobile.myapplication.models.RecordingModel
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import rm.com.audiowave.AudioWaveView

/**
 * The activity passes itself as the callback to every AudioTrimmer and AudiosConcatenate job, so
 * all job results come back to onSuccess, onFailure or onNotAvailable below.
 */
class Edit_AudioActivity : AppCompatActivity(), FFMpegCallback, OnRangeChangedListener {
    /**
     * Assigned in both onCreate branches, directly or through setAudio, before any button can
     * start a job that reads it.
     */
    lateinit var audiofile: File
    var filepath: String = ""
    var filename: String = ""
    /**
     * Shown as text, and also parsed by convertTimeInMillis for the remove-middle job, so it has
     * to be in HH:MM:SS form.
     */
    var fileduration: String = ""
    var isFromVoiceRecording: Boolean = false
    /**
     * A single player instance that is reused: stopAudio resets it to idle so setAudio can load
     * another file into it, and onDestroy releases it.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Index into arrayList for the file on screen; the previous and next buttons keep it between 0
     * and arrayList.size - 1.
     */
    var position: Int = 0
    val TAG: String = "AudioTrimActivity"
    /**
     * Selected bounds in milliseconds. The bar's range is set to the player duration, so
     * onRangeChanged stores positions in that unit. The defaults are replaced as soon as a file
     * loads.
     */
    var leftValue: Int = 0
    var rightValue: Int = 100
    /**
     * Read by mUpdateSeekbar to decide whether to repost itself, and by onStop to decide whether
     * to pause.
     */
    var isPlaying: Boolean = false
    /**
     * Runs mRunnable, which updates the waveform progress; stopAudio removes it.
     */
    var mHandler: Handler = Handler()
    /**
     * 0 = trim, 1 = remove middle, 2 = duplicate. The tab click handlers set it and
     * doFFMPEGFunctions switches on it.
     */
    private var funtionToPerform: Int = 0
    /**
     * firstTrimming and secondTrimming are raised by onSuccess as each remove-middle piece
     * arrives; concatenateAudios starts only once both are true.
     */
    var firstTrimming: Boolean = false
    var secondTrimming: Boolean = false
    /**
     * Raised by onSuccess when the extracted range arrives and consumed by addDuplicatePart, which
     * clears it before it appends.
     */
    var partToDuplicate: Boolean = false
    var isFromCallRecordingAdapter: Boolean = false
    /**
     * Runs mUpdateSeekbar, which checks the range end, separately from the waveform task on
     * mHandler.
     */
    val mSeekbarUpdateHandler = Handler()
    /**
     * Recordings that can be browsed. It stays empty when the activity opens from a voice
     * recording, so the next button then only shows "No Next File".
     */
    private var arrayList = ArrayList<RecordingModel>()

    override  fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        Log.d(TAG, "onStartTrackingTouch isLeft=$isLeft")
    }

    /**
     * Fires for both thumbs. Every change seeks the player to the left bound, so the next play
     * starts there. Indicators show HH:MM:SS, e.g. rightValue 65000f shows "00:01:05". A zero
     * value keeps the "00:00" format set up in onCreate.
     */
    override  fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        Log.d(TAG, "Left:$leftValue" + "Right:$rightValue")
        mediaPlayer.seekTo(leftValue.toInt())
        if (rightValue > 0) {
            findViewById<RangeSeekBar>(R.id.rangeSeekBar).rightSeekBar
                .setIndicatorText(convertMiliToTime(rightValue.toLong()))
        }
        Log.d(TAG, "Right:" + convertMiliToTime(rightValue.toLong()))
        if (leftValue > 0) {
            findViewById<RangeSeekBar>(R.id.rangeSeekBar).leftSeekBar
                .setIndicatorText(convertMiliToTime(leftValue.toLong()))
        }
        Log.d(TAG, "Left:" + convertMiliToTime(leftValue.toLong()))
        // Float positions are truncated before they are stored, e.g. 1234.9f becomes 1234. These
        // fields are the bounds that doFFMPEGFunctions and mUpdateSeekbar read.
        if (this.leftValue != leftValue.toInt())
            this.leftValue = leftValue.toInt()
        if (this.rightValue != rightValue.toInt())
            this.rightValue = rightValue.toInt()
    }

    override  fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        Log.d(TAG, "onStopTrackingTouch isLeft=$isLeft")
    }

    /**
     * Dispatches on the output file name, so the names set in doFFMPEGFunctions, concatenateAudios
     * and addDuplicatePart must keep these substrings. The two remove-middle pieces and the
     * duplicate part are intermediate outputs that start a second stage. Of the results, only the
     * Duplicated_, Concatenated_ and Trimed_ ones hide the progress bar and restore touch input;
     * onFailure and onNotAvailable do the same when a job fails.
     */
    override fun onSuccess(convertedFile: File, type: String) {
        // Each remove-middle piece calls concatenateAudios, which returns early until both flags
        // are set. The concatenation therefore starts once, after whichever piece finishes second,
        // in either order.
        if (convertedFile.name.contains("remove_middle1", true)) {
            firstTrimming = true
            concatenateAudios()
            Log.d(TAG, "remove_middle1 done")
        } else if (convertedFile.name
                .contains("remove_middle2", true)
        ) {
            secondTrimming = true
            concatenateAudios()
            Log.d(TAG, "remove_middle2 done")
        } else if (convertedFile.name.contains("part_to_duplicate", true)) {
            partToDuplicate = true
            addDuplicatePart()
            Log.d(TAG, "duplicate trimimg done")
        } else if (convertedFile.name
                .contains("Duplicated_", true)
        ) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            Toast.makeText(this, "Duplicate File Generated!", Toast.LENGTH_SHORT)
                .show()
        } else if (convertedFile.name
                .contains("Concatenated_", true)
        ) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            Toast.makeText(this, "File Generated!", Toast.LENGTH_SHORT).show()
        } else if (convertedFile.name
                .contains("Trimed_", true)
        ) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            Toast.makeText(this, "Trimed File Generated", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The view changes are posted to the UI thread because the job was started from an AsyncTask's
     * background thread and may report from off the main thread.
     */
    override fun onFailure(error: Exception) {
        error.printStackTrace()
        Log.e("Log", error.message + "fsdfs")
        runOnUiThread {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onNotAvailable(error: Exception) {
        Log.e("Log", error.message + "fsdfsd")
        runOnUiThread {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Progress text is only logged; the progress bar stays indeterminate until a final callback
     * hides it.
     */
    override fun onProgress(progress: String) {
        Log.d("CallRecordeAudioTrim", progress)
    }

    override fun onFinish() {}

    /**
     * Reads the extras, loads the first file by one of two paths, then wires the controls. The
     * completion listener is attached last, so in the voice branch it lands on the newly created
     * player.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_audio)
        supportActionBar!!.title = "Edit"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra("filepath")) {
            filepath = intent.getStringExtra("filepath")!!
        }
        if (intent.hasExtra("filename")) {
            filename = intent.getStringExtra("filename")!!
        }
        if (intent.hasExtra("fileduration")) {
            fileduration = intent.getStringExtra("fileduration")!!
        }
        if (intent.hasExtra("isfromvoicerecording")) {
            isFromVoiceRecording = intent.getBooleanExtra("isfromvoicerecording", false)
        }
        if (intent.hasExtra("isCallRecoder"))
            isFromCallRecordingAdapter = intent.getBooleanExtra("isCallRecoder", false)


        // A single file from a voice recording has no list to browse, so the navigation arrows are
        // hidden.
        if (isFromVoiceRecording) {
            findViewById<AppCompatImageView>(R.id.previous_edit_audio_button).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.next_edit_audio_button).visibility = View.INVISIBLE
            if (intent.hasExtra("filepath")) {
                filepath = intent.getStringExtra("filepath")!!
            }
            if (intent.hasExtra("filename")) {
                filename = intent.getStringExtra("filename")!!
            }
            if (intent.hasExtra("fileduration")) {
                fileduration = intent.getStringExtra("fileduration")!!
            }

            findViewById<AppCompatTextView>(R.id.rangeSeekBar_total_duration)
                    .text = fileduration

            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setIndicatorTextStringFormat("00:00")

            // Thumbs start at placeholder values; setRange further down replaces the scale with
            // the real duration once the file is prepared.
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setValue(1F, 100F)

            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .seekBarMode = 2


            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .tickMarkMode = 0
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .tickMarkGravity = 1
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .tickMarkNumber = 1
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setTickMarkTextColor(
                    findViewById<RangeSeekBar>(R.id.rangeSeekBar).progressDefaultColor
                )
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setTickMarkInRangeTextColor(
                    findViewById<RangeSeekBar>(R.id.rangeSeekBar).progressColor
                )
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .getLeftSeekBar().indicatorTextColor = resources.getColor(
                R.color.colorGrey
            )

            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .getRightSeekBar().indicatorTextColor = resources.getColor(
                R.color.colorGrey
            )
            findViewById<AudioWaveView>(R.id.wave_edit_audio)
                .onProgressChanged =
                { progress, byUser ->
                    Log.d("wave_edit_audio", "Progress set: " + progress + ", and it's " + byUser + " that user did this")
                }
            findViewById<AppCompatTextView>(R.id.audio_name)
                .isAllCaps = true
            findViewById<AppCompatTextView>(R.id.audio_name)
                .text = filename

            audiofile = File(filepath)
            val size = audiofile.length() / 1024
            Log.d(TAG, "Path:Folder1 =" + audiofile.path)
            if (audiofile.exists()) {
                Log.d(TAG, "File Exist")
                // The player created with the field is released and replaced right away, so every
                // later call goes to the new instance.
                mediaPlayer.release()
                mediaPlayer = MediaPlayer()
                // FileProvider returns a content URI only if the authority matches a provider
                // declared for the app and the file lies under one of its configured paths;
                // otherwise it throws IllegalArgumentException.
                val uri: Uri =
                    FileProvider.getUriForFile(
                        this,
                        "com.thetamobile.auto.voice.recorder.files",
                        audiofile
                    )
                mediaPlayer.setDataSource(this, uri)
                // prepare() blocks until the file is parsed, which is what makes
                // mediaPlayer.duration valid for setRange and rightValue on the next lines.
                mediaPlayer.prepare()
                // Lower bound 1 ms matches leftValue = 1, so the stored bounds equal the thumbs
                // before the user moves them.
                findViewById<RangeSeekBar>(R.id.rangeSeekBar).setRange(
                    1F,
                    mediaPlayer.duration.toFloat()
                )
                leftValue = 1
                rightValue = mediaPlayer.duration
                findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                    .setOnRangeChangedListener(this)

                // The whole encoded file is read into memory and passed to the waveform view as
                // its raw data.
                val rawData: ByteArray = getBytes(uri)
                findViewById<AudioWaveView>(R.id.wave_edit_audio)
                    .setRawData(rawData)

            } else {
                Log.d(TAG, "File Not Exist")
            }

        } else {

            findViewById<AppCompatImageView>(R.id.previous_edit_audio_button).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.next_edit_audio_button).visibility = View.VISIBLE

            // The list and position come from the caller; setAudio then indexes arrayList with
            // position directly.
            if (intent.hasExtra("completearraylist")) {
                arrayList = intent.getParcelableArrayListExtra("completearraylist")!!
            }
            if (intent.hasExtra("itemPosition")) {
                position = intent.getIntExtra("itemPosition", 0)
            }
            if (intent.hasExtra("isCallRecoder"))
                isFromCallRecordingAdapter = intent.getBooleanExtra("isCallRecoder", false)
            setAudio(position)

        }

        // Trimming is selected by default
        setSelected(1)

        // Order matters: stopAudio resets the player to idle before setAudio calls setDataSource,
        // which a started or prepared MediaPlayer rejects with IllegalStateException.
        findViewById<AppCompatImageView>(R.id.previous_edit_audio_button).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (position > 0) {
                        findViewById<AudioWaveView>(R.id.wave_edit_audio)
                            .setProgress(0f)
                        findViewById<RangeSeekBar>(R.id.rangeSeekBar).setRight(0)
                        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                            .setLeft(0)
                        stopAudio()
                        position = position - 1
                        setAudio(position)
                    } else {
                        Toast.makeText(this@Edit_AudioActivity, "No Previous File", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        )

        findViewById<AppCompatImageView>(R.id.next_edit_audio_button).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With an empty list, e.g. in voice-recording mode, 0 + 1 < 0 is false, so
                    // this only shows the toast.
                    if ((position + 1) < arrayList.size) {
                        findViewById<AudioWaveView>(R.id.wave_edit_audio)
                            .setProgress(0f)
                        findViewById<RangeSeekBar>(R.id.rangeSeekBar).setRight(0)
                        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                            .setLeft(0)
                        stopAudio()
                        position = position + 1
                        setAudio(position)
                    } else {
                        Toast.makeText(this@Edit_AudioActivity, "No Next File", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        )

        findViewById<AppCompatImageView>(R.id.play_pause).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pausing also stops mUpdateSeekbar, so a paused player is not checked against the
                // right bound.
                if (isPlaying) {
                    // Cancel the pending range end check before pausing
                    mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)

                    pauseAudio()
                } else {
                    // The range-end check is posted before playAudio, but it runs on the main
                    // looper after this click returns. By then playAudio has set isPlaying to
                    // true, so the check keeps reposting.
                    mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 1)
                    mSeekbarUpdateHandler.looper
                    playAudio()
                }
            }
        })

        findViewById<LinearLayout>(R.id.save_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Starts the job for the selected mode; the progress bar and touch block stay
                // until a callback clears them.
                doFFMPEGFunctions()

            }
        })

        // Tab numbers passed to setSelected (1 to 3) differ from funtionToPerform values (0 to 2);
        // each handler sets both.
        findViewById<AppCompatTextView>(R.id.trimming).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setSelected(1)
                funtionToPerform = 0
            }
        })

        findViewById<AppCompatTextView>(R.id.remove_middle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                funtionToPerform = 1
                setSelected(2)
            }
        })

        findViewById<AppCompatTextView>(R.id.duplicate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                funtionToPerform = 2
                setSelected(3)
            }
        })

        // Only the icon is reset when the file ends.
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                findViewById<AppCompatImageView>(R.id.play_pause).setImageResource(R.drawable.play1)
            }
        })

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Loads list item position into the shared player, which must be idle: it is either new or
     * reset by stopAudio. name and duration are non-null asserted, so a null in the model throws
     * here.
     */
    fun setAudio(position: Int) {
        audiofile = File(arrayList.get(position).filePath)
        filename = arrayList.get(position).name!!
        fileduration = arrayList.get(position).duration!!
        findViewById<AppCompatTextView>(R.id.audio_name)
            .isAllCaps = true
        findViewById<AppCompatTextView>(R.id.audio_name)
            .text = filename
        findViewById<AppCompatTextView>(R.id.rangeSeekBar_total_duration)
            .text = fileduration

        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .setIndicatorTextStringFormat("00:00")
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .setValue(1F, 100F)
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .seekBarMode = 2
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .tickMarkMode = 0
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .tickMarkGravity = 1
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .tickMarkNumber = 1
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .setTickMarkTextColor(
                findViewById<RangeSeekBar>(R.id.rangeSeekBar).progressDefaultColor
            )
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .setTickMarkInRangeTextColor(
                findViewById<RangeSeekBar>(R.id.rangeSeekBar).progressColor
            )
        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .getLeftSeekBar().indicatorTextColor = resources.getColor(
            R.color.colorGrey
        )

        findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .getRightSeekBar().indicatorTextColor = resources.getColor(
            R.color.colorGrey
        )
        findViewById<AudioWaveView>(R.id.wave_edit_audio)
            .onProgressChanged =
            { progress, byUser ->
                Log.d("wave_edit_audio", "Progress set: " + progress + ", and it's " + byUser + " that user did this")
            }

        if (audiofile.exists()) {
            Log.d(TAG, "File Exist")
            val uri: Uri = FileProvider.getUriForFile(
                this,
                "com.thetamobile.auto.voice.recorder.files",
                audiofile
            )
            mediaPlayer.setDataSource(this, uri)
            mediaPlayer.prepare()
            // Unlike the voice branch, this range starts at 0, while leftValue is set to 2 ms
            // below.
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setRange(
                    0F,
                    mediaPlayer.duration.toFloat()
                )
            leftValue = 2
            rightValue = mediaPlayer.duration
            findViewById<RangeSeekBar>(R.id.rangeSeekBar)
                .setOnRangeChangedListener(this)

            // Same waveform loading as in onCreate, from the bytes behind the FileProvider URI.
            val rawData: ByteArray = getBytes(uri)
            findViewById<AudioWaveView>(R.id.wave_edit_audio)
                .setRawData(rawData)
        } else {
            Log.d(TAG, "File Not Exist")
        }
    }

    /**
     * stopAudio runs first so its stop, reset and callback removal act on a live player; release
     * comes last.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        mediaPlayer.release()
    }

    /**
     * Pauses when the activity leaves the screen; playback is not resumed automatically.
     */
    override fun onStop() {
        super.onStop()
        if (isPlaying) pauseAudio()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button goes through onBackPressed, which shows the interstitial itself before
        // this line requests it again.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            AdsManager.getInstance().showInterstitialAd(AdsManager.AdsIds.INTERSTITIAL_CONTENT_SCREEN)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdsManager.getInstance().showInterstitialAd(AdsManager.AdsIds.INTERSTITIAL_CONTENT_SCREEN)
    }

    /**
     * stop() then reset() puts the player back to idle so a new data source can be set. Both
     * handler tasks are removed so neither keeps reading the player. Any exception, such as stop()
     * on a player that was never prepared, is printed and ignored.
     */
    fun stopAudio() {
        isPlaying = false
        try {
            findViewById<AppCompatImageView>(R.id.play_pause).setImageResource(R.drawable.play1)
            mediaPlayer.stop()
            mediaPlayer.reset()
            if (mHandler != null)
                mHandler.removeCallbacks(mRunnable)
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
        } catch (ed: Exception) {
            ed.printStackTrace()
        }

    }

    /**
     * Shows the progress bar and blocks touches until a callback clears them. start_time is the
     * left bound, but end_time is the range length, not the right position: for left 5000 and
     * right 65000 it gives start "00:00:05" and end "00:01:00". Sub-second parts are dropped.
     */
    fun doFFMPEGFunctions() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val start_time = convertMiliToTime(leftValue.toLong())
        val end_time = convertMiliToTime((rightValue - leftValue).toLong())

        // An empty selection has nothing to process, so the UI is restored and no job starts.
        if (rightValue == leftValue) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            return
        }
        when (funtionToPerform) {
            0 -> {
                //call async task for trim
                Log.d(TAG, "Trim Clicked")
                // Each job is built and started from an AsyncTask's background thread; the result
                // arrives through this activity's callback methods.
                object : AsyncTask<Void?, Void?, Void?>() {
                    protected override fun doInBackground(vararg voids: Void?): Void? {
                        AudioTrimmer.with(applicationContext)
                            .setFile(audiofile)
                            .setStartTime(start_time)
                            .setEndTime(end_time)
                            .setOutputPath(AppConstants.FILE_PATH + "TrimedAudios")
                            .setOutputFileName("Trimed_" + System.currentTimeMillis() + ".mp3")
                            .setCallback(this@Edit_AudioActivity)
                            .trim()
                        return null
                    }
                }.execute()
            }
            1 -> {
                //call async task for remove middle
                Log.d(TAG, "Remove Duplicate Clicked")
                // The first piece runs from the start of the file to the left bound. Its fixed
                // name lets onSuccess recognise it and lets concatenateAudios find it.
                object : AsyncTask<Void?, Void?, Void?>() {
                    protected override fun doInBackground(vararg voids: Void?): Void? {
                        AudioTrimmer.with(applicationContext)
                            .setFile(audiofile)
                            .setStartTime("00:00:00")
                            .setEndTime(start_time)
                            .setOutputPath(AppConstants.FILE_PATH + "RemoveMiddle")
                            .setOutputFileName("remove_middle1.mp3")
                            .setCallback(this@Edit_AudioActivity)
                            .trim()
                        return null
                    }
                }.execute()

                // The second piece starts at the right bound. Its end time is fileduration minus the
                // right bound, computed by convertTimeInMillis, so fileduration must be in HH:MM:SS
                // form.
                object : AsyncTask<Void?, Void?, Void?>() {
                    protected override fun doInBackground(vararg voids: Void?): Void? {
                        // Example: right bound 65000 ms and fileduration "00:03:20" give start
                        // "00:01:05" and end "00:02:15". execute() uses AsyncTask's default serial
                        // executor, so this background work runs after the first task's
                        // doInBackground returns.
                        AudioTrimmer.with(applicationContext).setFile(audiofile)
                            .setStartTime(convertMiliToTime(rightValue.toLong()))
                        .setEndTime(
                            convertTimeInMillis(
                                convertMiliToTime(rightValue.toLong()),
                                fileduration
                            )
                        )
                        .setOutputPath(AppConstants.FILE_PATH + "RemoveMiddle")
                            .setOutputFileName("remove_middle2.mp3")
                            .setCallback(this@Edit_AudioActivity)
                            .trim()

                        return null
                    }
                }.execute()
            }
            2 -> {
                //call async task for duplicate audio
                Log.d(TAG, "Duplicate Clicked")
                // Only the selected range is extracted here; onSuccess recognises
                // part_to_duplicate and calls addDuplicatePart to append it to the full file.
                object : AsyncTask<Void?, Void?, Void?>() {
                    protected override fun doInBackground(vararg voids: Void?): Void? {
                        AudioTrimmer.with(applicationContext).setFile(audiofile)
                            .setStartTime(start_time)
                            .setEndTime(end_time)
                            .setOutputPath(AppConstants.FILE_PATH + "Duplicate")
                            .setOutputFileName("part_to_duplicate.mp3")
                            .setCallback(this@Edit_AudioActivity)
                            .trim()
                        return null
                    }
                }.execute()
            }
        }
    }

    /**
     * Returns valueInString2 minus valueInString1 as HH:MM:SS. A GMT calendar reset to the epoch
     * turns the fields into milliseconds with no zone offset. Example: "00:01:05" and "00:03:20"
     * give 65000 and 200000, a difference of 135000, which is "00:02:15". Both inputs need three
     * colon-separated numeric parts, or split/toInt throws.
     */
    fun convertTimeInMillis(valueInString1: String, valueInString2: String): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.timeInMillis = 0
        val startTimeInString = valueInString1.split(":").toTypedArray()
        calendar[Calendar.HOUR_OF_DAY] = startTimeInString[0].toInt()
        calendar[Calendar.MINUTE] = startTimeInString[1].toInt()
        calendar[Calendar.SECOND] = startTimeInString[2].toInt()
        val startTimeInMillis = calendar.timeInMillis

        val endTimeInString = valueInString2.split(":").toTypedArray()
        calendar[Calendar.HOUR_OF_DAY] = endTimeInString[0].toInt()
        calendar[Calendar.MINUTE] = endTimeInString[1].toInt()
        calendar[Calendar.SECOND] = endTimeInString[2].toInt()
        val endTimeInMillis = calendar.timeInMillis
        return convertMiliToTime(endTimeInMillis - startTimeInMillis)
    }

    /**
     * Hours are not wrapped, while minutes and seconds are the remainders after the larger unit.
     * Milliseconds are truncated. Example: 3725999 ms is 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5
     * s, giving "01:02:05".
     */
    private fun convertMiliToTime(milis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(milis),
            TimeUnit.MILLISECONDS.toMinutes(milis)
                    - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    milis
                )
            ),
            TimeUnit.MILLISECONDS.toSeconds(milis)
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    milis
                )
            )
        )
    }

    /**
     * Starts a repeating task that updates the waveform progress
     * from the current position of the media every second
     */
    protected fun initializeSeekBar() {
        // Update the waveform progress every second
        mRunnable = object : Runnable {
            override fun run() {
                // The first second is skipped: the position must be at least 1000 ms before
                // progress is set. Example: 30000 of 120000 ms gives 25.0.
                if ((mediaPlayer?.currentPosition!! / 1000) > 0) {
                    val percen =
                        (mediaPlayer?.currentPosition!!.toFloat() / mediaPlayer?.duration!!.toFloat() * 100)
                    Log.d("TDur$TAG", mediaPlayer!!.duration.toString())
                    Log.d("MedCur$TAG", mediaPlayer!!.currentPosition.toString())
                    Log.d("percen$TAG", percen.toString())
                    // Only values strictly between 0 and 100 are applied, so the waveform never
                    // jumps to either end from this task.
                    if (percen > 0 && percen < 100) {
                        findViewById<AudioWaveView>(R.id.wave_edit_audio)
                            .setProgress(percen)
                        Log.d("Prog$TAG", findViewById<AudioWaveView>(R.id.wave_edit_audio).progress.toString())
                    }
                }
                // Reposts itself every second whether or not audio is playing; only stopAudio
                // removes it.
                mHandler.postDelayed(mRunnable, 1000)
            }
        }
        mHandler.postDelayed(mRunnable, 1000)
    }

    /**
     * Stops playback once the current position reaches the right
     * value of the selected range
     */
    val mUpdateSeekbar = object : Runnable {
        // Reposts itself every 100 ms while playing. Once the position reaches rightValue,
        // playback pauses and goes back to the left value.
        override fun run() {
            // The check comes first, so a position already at or past the right bound pauses at
            // once. Seeking back to leftValue afterwards makes the next play restart at the left
            // bound.
            if (mediaPlayer.currentPosition >= rightValue) {
                pauseAudio()
                mediaPlayer.seekTo(leftValue)
            } else if (isPlaying) {
                mSeekbarUpdateHandler.postDelayed(this, 100)
            }
        }
    }

    @Throws(IOException::class)
    fun toByteArray(input: InputStream?): ByteArray {
        val output = ByteArrayOutputStream()
        var read = 0
        val buffer = ByteArray(1024)
        while (read != -1) {
            read = input?.read(buffer) ?: -1
            if (read != -1) {
                output.write(buffer, 0, read)
            }
        }
        output.close()
        return output.toByteArray()
    }

    @Throws(IOException::class)
    fun getBytes(uri: Uri): ByteArray {
        val iStream = applicationContext.contentResolver.openInputStream(uri)
        try {
            return toByteArray(iStream)
        } finally {
            if (iStream != null) {
                try {
                    iStream.close()
                } catch (e: IOException) {
                    // ignore
                }

            }
        }
    }

    // Function to pause the Audio track
    fun pauseAudio() {

        // The flag is cleared first so the pending mUpdateSeekbar run stops reposting.
        isPlaying = false
        try {
            findViewById<AppCompatImageView>(R.id.play_pause).setImageResource(R.drawable.play1)
            mediaPlayer.pause()
        } catch (ed: Exception) {
            ed.printStackTrace()
        }
    }


    // Function to play the Audio track
    fun playAudio() {
        // The flag is set before start() so the range check posted by the play button sees
        // playback as active. A failed start() is printed, but the flag and the pause icon stay
        // set.
        isPlaying = true
        findViewById<AppCompatImageView>(R.id.play_pause).setImageResource(R.drawable.pause)
        try {
            mediaPlayer.start()
            initializeSeekBar()
        } catch (ed: Exception) {
            ed.printStackTrace()
        }
    }

    /**
     * Resets all three tabs to grey with their unselected icons, then highlights only the one
     * numbered by what. Any value other than 1 to 3 leaves none highlighted.
     */
    fun setSelected(what:Int){
        findViewById<AppCompatTextView>(R.id.trimming).setBackground(null)
        findViewById<AppCompatTextView>(R.id.remove_middle).setBackground(null)
        findViewById<AppCompatTextView>(R.id.duplicate).setBackground(null)

        findViewById<AppCompatTextView>(R.id.trimming).setTextColor(resources.getColor(R.color.colorGrey))
        findViewById<AppCompatTextView>(R.id.remove_middle).setTextColor(resources.getColor(R.color.colorGrey))
        findViewById<AppCompatTextView>(R.id.duplicate).setTextColor(resources.getColor(R.color.colorGrey))

        findViewById<AppCompatTextView>(R.id.trimming).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trim2,0,0,0)
        findViewById<AppCompatTextView>(R.id.remove_middle).setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_middle2,0,0,0)
        findViewById<AppCompatTextView>(R.id.duplicate).setCompoundDrawablesWithIntrinsicBounds(R.drawable.duplicate2,0,0,0)

        when (what) {
            1 -> {
                findViewById<AppCompatTextView>(R.id.trimming).setTextColor(resources.getColor(R.color.colorWhite))
                findViewById<AppCompatTextView>(R.id.trimming).setBackground(resources.getDrawable(R.drawable.background_rounded_light_blue))
                findViewById<AppCompatTextView>(R.id.trimming).setCompoundDrawablesWithIntrinsicBounds(R.drawable.trim1,0,0,0)
            }
            2 -> {
                findViewById<AppCompatTextView>(R.id.remove_middle).setTextColor(resources.getColor(R.color.colorWhite))
                findViewById<AppCompatTextView>(R.id.remove_middle).setBackground(resources.getDrawable(R.drawable.background_rounded_light_blue))
                findViewById<AppCompatTextView>(R.id.remove_middle).setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_middle1,0,0,0)
            }
            3 -> {
                findViewById<AppCompatTextView>(R.id.duplicate).setTextColor(resources.getColor(R.color.colorWhite))
                findViewById<AppCompatTextView>(R.id.duplicate).setBackground(resources.getDrawable(R.drawable.background_rounded_light_blue))
                findViewById<AppCompatTextView>(R.id.duplicate).setCompoundDrawablesWithIntrinsicBounds(R.drawable.duplicate1,0,0,0)

            }
        }
    }

    /**
     * Does nothing until both pieces have arrived. Both flags are cleared before the job starts,
     * so a later call cannot start a second concatenation. The existence checks only log; the job
     * runs even if a file is missing.
     */
    fun concatenateAudios() {
        var audio1Status: String = ""
        var audio2Status: String = ""
        if (firstTrimming.and(secondTrimming)) {
            Log.d(TAG, "Trimming Done")
            firstTrimming = false
            secondTrimming = false

            val audio1: File =
                File(AppConstants.FILE_PATH + File.separator + "RemoveMiddle" + File.separator + "remove_middle1.mp3")
            val audio2: File =
                File(AppConstants.FILE_PATH + File.separator + "RemoveMiddle" + File.separator + "remove_middle2.mp3")

            if (audio1.exists()) {
                audio1Status = "Audio1 File Exist"

            } else {
                audio1Status = "Audio1 File Not Exist"
            }
            Log.d(TAG, audio1Status)
            if (audio2.exists()) {
                audio2Status = "Audio2 File Exist"
            } else {
                audio2Status = "Audio2 File Not Exist"
            }
            Log.d(TAG, audio2Status)

            object : AsyncTask<Void?, Void?, Void?>() {
                protected override fun doInBackground(vararg voids: Void?): Void? {
                    // Joins the piece before the range with the piece after it. The Concatenated_
                    // prefix is what onSuccess matches to finish the operation.
                    AudiosConcatenate.with(applicationContext)
                        .setFile1(audio1)
                        .setFile2(audio2)
                        .setOutputPath(AppConstants.FILE_PATH + "RemoveMiddle")
                        .setOutputFileName("Concatenated_" + System.currentTimeMillis() + ".mp3")
                        .setCallback(this@Edit_AudioActivity)
                        .concatenate()
                    return null
                }
            }.execute()
        }
    }

    fun addDuplicatePart() {
        // The flag set by onSuccess is consumed here, so a repeated call appends nothing.
        if (partToDuplicate) {
            partToDuplicate = false
            var audio1Status: String
            val audio1: File =
                File(AppConstants.FILE_PATH + File.separator + "Duplicate" + File.separator + "part_to_duplicate.mp3")
            if (audio1.exists()) {
                audio1Status = "Audio1 File Exist"
            } else {
                audio1Status = "Audio1 File Not Exist"
            }
            Log.d(TAG, audio1Status)

            object : AsyncTask<Void?, Void?, Void?>() {
                protected override fun doInBackground(vararg voids: Void?): Void? {
                    // The full original recording is file1 and the extracted range is file2, so
                    // the range is added after the whole recording. The Duplicated_ prefix is what
                    // onSuccess matches.
                    AudiosConcatenate.with(applicationContext)
                        .setFile1(audiofile)
                        .setFile2(audio1)
                        .setOutputPath(AppConstants.FILE_PATH + "Duplicate")
                        .setOutputFileName("Duplicated_" + System.currentTimeMillis() + ".mp3")
                        .setCallback(this@Edit_AudioActivity)
                        .concatenate()
                    return null
                }
            }.execute()
        }
    }

    /**
     * A no-op until initializeSeekBar assigns the real task; stopAudio removes whichever Runnable
     * it currently holds from mHandler.
     */
    var mRunnable = Runnable { }

}
