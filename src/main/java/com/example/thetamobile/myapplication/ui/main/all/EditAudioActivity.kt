/*
 * Lets the user pick a millisecond range on a range seek bar over an audio file, preview it with
 * MediaPlayer, and save it as a trim, as the file with that range cut out, or as the file joined
 * with a copy of that range. The file comes either from intent extras alone or from a parcelable
 * list with an index that the previous and next buttons move through. onRangeChanged keeps
 * leftValue and rightValue in step with the thumbs, and doFFMPEGFunctions hands them to
 * AudioTrimmer on a background thread according to funtionToPerform. Every FFmpeg result comes
 * back through the FFMpegCallback methods, and onSuccess picks the next step purely by the output
 * file's name, so remove middle and duplicate become two-stage jobs joined by AudiosConcatenate.
 * The window ignores touches from the first save step until a final output or a failure arrives.
 */
package com.example.thetamobile.myapplication.ui.main.all

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.arthenica.ffmpegkit.FFmpegKit
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.enums.FolderEnum
import com.example.thetamobile.myapplication.interfaces.FFMpegCallback
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.utils.helpers.Utils
import com.example.thetamobile.myapplication.utils.helpers.audiosFiles.AudioTrimmer
import com.example.thetamobile.myapplication.utils.helpers.audiosFiles.AudiosConcatenate
import com.example.thetamobile.myapplication.utils.helpers.ensureBackgroundThread
import com.example.thetamobile.myapplication.utils.helpers.getBytes
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import java.io.File

import kotlinx.android.synthetic.main.activity_edit_audio.*

class EditAudioActivity : AppCompatActivity(), FFMpegCallback, OnRangeChangedListener {
    // The file being edited. It is set from filepath in voice-recording mode or from the list
    // entry in setAudio, and every save path reads it.
    lateinit var audiofile: File
    var filepath = ""
    var filename = ""
    var fileduration = ""
    // Set by onSuccess when the first remove-middle piece (start to left thumb) is written.
    // concatenateAudios waits until this and secondTrimming are both true, in either order, then
    // clears both.
    var firstTrimming = false
    // Set by onSuccess when the second remove-middle piece (right thumb onward) is written.
    var secondTrimming = false
    // Set when the part_to_duplicate file is written. addDuplicatePart acts only while it is true
    // and clears it first.
    var partToDuplicate = false
    // True between playAudio and pauseAudio or stopAudio. The play button toggles on it, and
    // mUpdateSeekbar keeps rescheduling only while it holds.
    var isPlaying = false
    // Selection start and end in milliseconds, as ints truncated from the seek bar floats in
    // onRangeChanged. The 100 holds only until a file is prepared and rightValue becomes the
    // player duration.
    var leftValue = 0
    var rightValue = 100
    // Operation for the save button: 0 trim, 1 remove middle, 2 duplicate, set by the three option
    // buttons. Any other value makes save do nothing after the equal-range check.
    private var funtionToPerform = 0

    // Runs mRunnable, the once-per-second waveform progress loop, while mSeekbarUpdateHandler
    // separately runs mUpdateSeekbar. Both post to the main looper, so their runnables may touch
    // views.
    var mHandler = Handler(Looper.getMainLooper())
    private val mSeekbarUpdateHandler = Handler(Looper.getMainLooper())
    // Recordings for list mode, indexed by position. If it ends up null, setAudio and the next
    // button do nothing.
    private var arrayList: ArrayList<RecordingModel>? = ArrayList()
    // Index into arrayList of the file shown. The previous and next buttons keep it between 0 and
    // size minus one.
    var position = 0
    private var isFromVoiceRecording = false
    private var isFromCallRecordingAdapter = false
    // Replaced in voice-recording mode and reset rather than replaced in list mode, so it is in
    // the idle state before each setDataSource call.
    var mediaPlayer = MediaPlayer()
    // Does nothing until initializeSeekBar assigns the progress loop. stopAudio removes whatever
    // this field holds at that moment.
    var mRunnable = Runnable {}
    val TAG = "AudioTrimActivity"

    // Captured once when the activity is created. The remove-middle and duplicate intermediate
    // files carry it in their names, so their paths can be rebuilt when the callback arrives. The
    // same names are reused on every such save within one activity instance. The final Trimed_,
    // Concatenated_ and Duplicated_ outputs use the current time instead.
    val timeStamp = System.currentTimeMillis()


    // Posted on each play press, about 1 ms ahead, then every 100 ms while playing. Once the
    // position reaches rightValue, playback pauses and goes back to the left thumb.
    private val mUpdateSeekbar: Runnable = object : Runnable {
        override fun run() {
            // getCurrentPosition and rightValue are both milliseconds. With rightValue 5000, a
            // check at 5030 pauses and seeks back to leftValue.
            if (mediaPlayer.getCurrentPosition() >= rightValue) {
                pauseAudio()
                mediaPlayer.seekTo(leftValue)
            } else if (isPlaying) {
                mSeekbarUpdateHandler.postDelayed(this, 100)
            }
        }
    }

    // Intent extras must be read before initListener, which decides the mode from
    // isFromVoiceRecording and loads the first file.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_audio)
        getIntentData()
        initListener()
    }

    // Copies the optional extras into fields, and a missing extra leaves the field's default. It
    // also sets the action bar title and up arrow, which requires an action bar to be present.
    private fun getIntentData() {
        supportActionBar!!.title = "Edit"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (intent.hasExtra("filepath")) filepath =
            intent.getStringExtra("filepath").toString()
        if (intent.hasExtra("filename")) filename =
            intent.getStringExtra("filename").toString()
        if (intent.hasExtra("fileduration")) fileduration =
            intent.getStringExtra("fileduration").toString()
        if (intent.hasExtra("isfromvoicerecording")) isFromVoiceRecording =
            intent.getBooleanExtra("isfromvoicerecording", false)
        if (intent.hasExtra("isCallRecoder")) isFromCallRecordingAdapter =
            intent.getBooleanExtra("isCallRecoder", false)
    }

    // Loads the first file for the chosen mode, then wires every button. In voice-recording mode
    // the single file is loaded here directly, and in list mode setAudio loads the entry at
    // position. Trim is highlighted by default through setSelected(1), which matches
    // funtionToPerform 0.
    private fun initListener() {
        if (isFromVoiceRecording) {
            previous_edit_audio_button.setVisibility(View.INVISIBLE)
            next_edit_audio_button.setVisibility(View.INVISIBLE)
            if (intent.hasExtra("filepath")) filepath =
                intent.getStringExtra("filepath").toString()
            if (intent.hasExtra("filename")) filename =
                intent.getStringExtra("filename").toString()
            if (intent.hasExtra("fileduration")) fileduration =
                intent.getStringExtra("fileduration").toString()
            rangeSeekBar_total_duration.setText(fileduration)
            rangeSeekBar.setIndicatorTextStringFormat("00:00")
            rangeSeekBar.setValue(1F, 100F)
            rangeSeekBar.setSeekBarMode(2)
            rangeSeekBar.setTickMarkMode(0)
            rangeSeekBar.setTickMarkGravity(1)
            rangeSeekBar.setTickMarkNumber(1)
            rangeSeekBar.setTickMarkTextColor(rangeSeekBar.progressDefaultColor)
            rangeSeekBar.setTickMarkInRangeTextColor(rangeSeekBar.progressColor)
            rangeSeekBar.leftSeekBar.setIndicatorTextColor(
                ContextCompat.getColor(this, R.color.colorGrey))
            rangeSeekBar.rightSeekBar.setIndicatorTextColor(
                ContextCompat.getColor(this, R.color.colorGrey))

            wave_edit_audio.onProgressChanged = { progress, byUser ->
                Log.d(
                    "wave_edit_audio",
                    "Progress set: $progress, and it's $byUser that user did this"
                )
            }
            audio_name.setAllCaps(true)
            audio_name.setText(filename)
            audiofile = File(filepath)
            val size: Long = audiofile.length() / 1024

            Log.d(TAG, "Path:Folder1 =" + audiofile.path)
            if (audiofile.exists()) {
                Log.d(TAG, "File Exist")
                // Releasing and recreating the player gives one in the idle state, which
                // setDataSource requires.
                mediaPlayer.release()
                mediaPlayer = MediaPlayer()
                // FileProvider builds a content URI for the file. The authority must match a
                // provider declared in the manifest, or getUriForFile throws.
                val uri: Uri = FileProvider.getUriForFile(
                    this,
                    "com.thetamobile.auto.voice.recorder.files",
                    audiofile
                );
                mediaPlayer.setDataSource(this, uri)
                // prepare is synchronous and blocks the main thread until the duration is known,
                // which the seek bar range and rightValue need right after.
                mediaPlayer.prepare()
                // The range runs from 1 to the duration in milliseconds, so thumb values are
                // milliseconds. A 90 s file gives 1 to 90000.
                rangeSeekBar.setRange(1F, mediaPlayer.duration.toFloat())
                leftValue = 1
                rightValue = mediaPlayer.duration
                // The listener is attached only after the range is set, and only when the file
                // exists.
                rangeSeekBar.setOnRangeChangedListener(this)


                // Whatever getBytes returns for the URI is handed to the waveform view to draw.
                val bytes = getBytes(uri)
                wave_edit_audio.setRawData(bytes)
            } else {
                Log.d(TAG, "File Not Exist")
            }
        } else {
            previous_edit_audio_button.setVisibility(View.VISIBLE)
            next_edit_audio_button.setVisibility(View.VISIBLE)
            // getParcelableArrayListExtra yields null if the extra is not a parcelable list, which
            // leaves arrayList null.
            if (intent.hasExtra("completearraylist")) arrayList =
                intent.getParcelableArrayListExtra("completearraylist")
            if (intent.hasExtra("itemPosition")) position =
                intent.getIntExtra("itemPosition", 0)
            if (intent.hasExtra("isCallRecoder")) isFromCallRecordingAdapter =
                intent.getBooleanExtra("isCallRecoder", false)
            setAudio(position)

        }
        setSelected(1)

        // Moving between files clears the waveform and thumbs and stops the player. stopAudio's
        // reset puts the player back in the idle state that setDataSource in setAudio needs.
        previous_edit_audio_button.setOnClickListener {
            if (position > 0) {
                wave_edit_audio.progress = 0F
                rangeSeekBar.setRight(0)
                rangeSeekBar.setLeft(0)
                stopAudio()
                position--
                setAudio(position)
            } else {
                Toast.makeText(this, "No Previous File", Toast.LENGTH_LONG).show()
            }
        }
        // With a null arrayList this does nothing, not even a toast. Otherwise it moves only while
        // position + 1 is a valid index.
        next_edit_audio_button.setOnClickListener {
            arrayList?.let {
                if (position + 1 < it.size) {
                    wave_edit_audio.progress = 0F
                    rangeSeekBar.setRight(0)
                    rangeSeekBar.setLeft(0)
                    stopAudio()
                    position++
                    setAudio(position)
                } else {
                    Toast.makeText(this, "No Next File", Toast.LENGTH_LONG).show()
                }
            }
        }
        // mUpdateSeekbar is posted 1 ms ahead so the selection-end check starts with playback.
        // Pausing removes it so it stops rescheduling.
        play_pause.setOnClickListener {
            if (isPlaying) {
                mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                pauseAudio()
            } else {
                mSeekbarUpdateHandler.postDelayed(
                    mUpdateSeekbar,
                    1
                )
                playAudio()
            }
        }
        // Only exceptions thrown on this thread inside doFFMPEGFunctions are caught and logged.
        // Work already handed to ensureBackgroundThread reports through the FFMpegCallback
        // methods.
        save_layout.setOnClickListener {
            try {
                doFFMPEGFunctions()
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
        // The operation code and the setSelected index differ by one: trimming 0 and 1, remove
        // middle 1 and 2, duplicate 2 and 3.
        trimming.setOnClickListener {
            setSelected(1)
            funtionToPerform = 0

        }
        remove_middle.setOnClickListener {
            funtionToPerform = 1
            setSelected(2)
        }
        duplicate.setOnClickListener {
            funtionToPerform = 2
            setSelected(3)
        }
        // The listener goes on the player that exists at this point, which in voice-recording mode
        // is the one created above.
        mediaPlayer.setOnCompletionListener {
            play_pause.setImageResource(R.drawable.ic_play)
        }
    }

    // Shows and prepares arrayList[position]. A null filePath keeps the previous audiofile, and a
    // null name or duration throws. The player must already be idle, as it is when fresh or after
    // stopAudio. Unlike voice-recording mode, the range starts at 0 and leftValue at 2. If the
    // file is missing, only a log line is written and the previous range and values stay.
    private fun setAudio(position: Int) {
        arrayList?.let {
            it[position].filePath?.let {
                audiofile = File(it)
            }
            filename = it[position].name!!
            fileduration = it[position].duration!!
            audio_name.setAllCaps(true)
            audio_name.setText(filename)
            rangeSeekBar_total_duration.setText(fileduration)
            // The start label is reset here because remove middle compares it with 00:00:00 to
            // refuse a zero start.
            rangeSeekBar_start_duration.setText("00:00:00")
            rangeSeekBar.setIndicatorTextStringFormat("00:00")
            rangeSeekBar.setValue(1F, 100F)
            rangeSeekBar.setSeekBarMode(2)
            rangeSeekBar.setTickMarkMode(0)
            rangeSeekBar.setTickMarkGravity(1)
            rangeSeekBar.setTickMarkNumber(1)
            rangeSeekBar.setTickMarkTextColor(rangeSeekBar.progressDefaultColor)
            rangeSeekBar.setTickMarkInRangeTextColor(rangeSeekBar.progressColor)
            rangeSeekBar.leftSeekBar.setIndicatorTextColor(
                ContextCompat.getColor(this, R.color.colorGrey))
            rangeSeekBar.rightSeekBar.setIndicatorTextColor(
                ContextCompat.getColor(this, R.color.colorGrey))

            wave_edit_audio.onProgressChanged = { progress, byUser ->
                Log.d(
                    "wave_edit_audio",
                    "Progress set: $progress, and it's $byUser that user did this"
                )
            }

            if (audiofile.exists()) {
                Log.d(TAG, "File Exist")
                val uri: Uri = FileProvider.getUriForFile(
                    this,
                    "com.thetamobile.auto.voice.recorder.files",
                    audiofile
                );
                mediaPlayer.setDataSource(this, uri)
                mediaPlayer.prepare()
                rangeSeekBar.setRange(0f, mediaPlayer.duration.toFloat())
                leftValue = 2
                rightValue = mediaPlayer.duration
                rangeSeekBar.setOnRangeChangedListener(this)

                val bytes = getBytes(uri)
                wave_edit_audio.setRawData(bytes)
            } else {
                Log.d(TAG, "File Not Exist")
            }
        }
    }

    // The player is stopped and reset before release. FFmpegKit.cancel stops running FFmpegKit
    // sessions so they do not keep working after the screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        mediaPlayer.release()
        FFmpegKit.cancel()
    }

    // Only pauses, so the position is kept and play resumes from there.
    override fun onStop() {
        super.onStop()
        if (isPlaying) pauseAudio()
    }

    // The up arrow is routed to onBackPressed, so it finishes the activity through the default
    // back handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            AdsManager.getInstance().showInterstitial(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdsManager.getInstance().showInterstitial(this)
    }

    // After reset the player is idle and needs a new data source before it can play again. An
    // exception from any step is printed and skips the steps after it, including the callback
    // removal.
    private fun stopAudio() {
        isPlaying = false
        try {
            play_pause.setImageResource(R.drawable.ic_play)
            mediaPlayer.stop()
            mediaPlayer.reset()
            // Ends the once-per-second progress loop that initializeSeekBar started, and the
            // selection-end check.
            mHandler.removeCallbacks(mRunnable)
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Starts the selected operation. startTime is leftValue formatted by Utils.convertMiliToTime,
    // and endTime is the length of the selection, not its end. For example, left 2000 and right
    // 5000 give a 3000 ms value. Trim and duplicate pass that length to setEndTime, while remove
    // middle uses startTime as the end of its first piece.
    private fun doFFMPEGFunctions() {
        // Equal thumbs would give a zero-length selection, so nothing runs.
        if (rightValue == leftValue) {
            Toast.makeText(this, "Start and end time cannot be same !", Toast.LENGTH_SHORT).show()
            return
        }
        val startTime = Utils.convertMiliToTime(leftValue.toLong())
        val endTime =  Utils.convertMiliToTime((rightValue - leftValue).toLong())
        when (funtionToPerform) {
            0 -> {
                Log.d(TAG, "Trim Clicked")
                setScreenForFFmpeg()
                // A null directory path skips the trim.
                val directoryPath: String? = Utils.createDirectoryVoicePath(FolderEnum.TrimedAudios)
                directoryPath?.let {
                    // The output name starts with Trimed_, which onSuccess matches to finish the
                    // job and restore touch.
                    ensureBackgroundThread {
                        AudioTrimmer.with(applicationContext)
                            .setFile(audiofile)
                            .setStartTime(startTime)
                            .setEndTime(endTime)
                            .setOutputPath(it)
                            .setOutputFileName("Trimed_" + System.currentTimeMillis() + ".mp3")
                            .setCallback(this)
                            .trim()
                    }
                }

            }
            1 -> {
                // Both checks read the labels, not leftValue and rightValue. The start label shows
                // the left thumb time, and the total label shows the right thumb time once it has
                // moved, or fileduration until then. So the cut must start after 0 and end before
                // the end shown in the label.
                if (rangeSeekBar_start_duration.text.equals("00:00:00")) {
                    Toast.makeText(this, "Start time cannot be 0 !", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if (rangeSeekBar_total_duration.text.equals(fileduration)) {
                    Toast.makeText(
                        this,
                        "End time cannot be equal to file duration !",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                setScreenForFFmpeg()
                val directoryPath: String? = Utils.createDirectoryVoicePath(FolderEnum.RemoveMiddle)
                directoryPath?.let {
                    // convertTimeInMillis receives the right-thumb time and fileduration, and its
                    // result is the end value for the second piece. When it returns null, both
                    // trims are skipped.
                    Utils.convertTimeInMillis(Utils.convertMiliToTime(rightValue.toLong()), fileduration)?.let { secondEndTime ->
                        Log.d(TAG, "Remove Duplicate Clicked")
                        // Both pieces are trimmed one after the other in the same background task.
                        // Their fixed remove_middle1_ and remove_middle2_ names with timeStamp let
                        // onSuccess recognise each piece and let concatenateAudios rebuild the
                        // paths.
                        ensureBackgroundThread {
                            AudioTrimmer.with(applicationContext)
                                .setFile(audiofile)
                                .setStartTime("00:00:00")
                                .setEndTime(startTime)
                                .setOutputPath(it)
                                .setOutputFileName("remove_middle1_" + timeStamp + ".mp3")
                                .setCallback(this)
                                .trim()
                            AudioTrimmer.with(applicationContext)
                                .setFile(audiofile)
                                .setStartTime(Utils.convertMiliToTime(rightValue.toLong()))
                                .setEndTime(secondEndTime)
                                .setOutputPath(it)
                                .setOutputFileName("remove_middle2_" + timeStamp + ".mp3")
                                .setCallback(this)
                                .trim()
                        }
                    }
                }
            }

            2 -> {
                setScreenForFFmpeg()
                val directoryPath: String? = Utils.createDirectoryVoicePath(FolderEnum.Duplicate)
                directoryPath?.let {
                    Log.d(TAG, "Duplicate Clicked")
                    // The extracted part gets a timeStamp name so that addDuplicatePart can find it
                    // after onSuccess.
                    ensureBackgroundThread {
                        AudioTrimmer.with(applicationContext)
                            .setFile(audiofile)
                            .setStartTime(startTime)
                            .setEndTime(endTime)
                            .setOutputPath(it)
                            .setOutputFileName("part_to_duplicate_" + timeStamp + ".mp3")
                            .setCallback(this)
                            .trim()
                    }
                }
            }
        }
    }

    // FLAG_NOT_TOUCHABLE stops the window from receiving any touch while FFmpeg runs. The
    // final-output branches of onSuccess and the failure callbacks clear it.
    private fun setScreenForFFmpeg() {
        progress_bar.visibility = View.VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    // Routes each finished output by a case-insensitive substring of its file name. Intermediate
    // names set a flag and start the next stage, while the final names Duplicated_, Concatenated_
    // and Trimed_ hide the progress bar, restore touch and show a toast. The work is posted to the
    // UI thread because the callback may arrive on a background thread. A name matching none of
    // these does nothing.
    override fun onSuccess(convertedFile: File, type: String) {

        runOnUiThread {
            when {
                // The two remove-middle pieces can finish in either order. concatenateAudios runs
                // after each one and proceeds only once both flags are set.
                convertedFile.name.contains("remove_middle1", true) -> {
                    firstTrimming = true
                    concatenateAudios()
                    Log.d(TAG, "remove_middle1_file done")
                }
                convertedFile.name.contains("remove_middle2", true) -> {
                    secondTrimming = true
                    concatenateAudios()
                    Log.d(TAG, "remove_middle2_file done")
                }
                convertedFile.name.contains("part_to_duplicate", true) -> {
                    partToDuplicate = true
                    addDuplicatePart()
                    Log.d(TAG, "duplicate trimimg done")
                }
                convertedFile.name.contains("Duplicated_", true) -> {
                    progress_bar.visibility = View.INVISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    Toast.makeText(this, "Duplicate File Generated!", Toast.LENGTH_SHORT).show()

                }
                convertedFile.name.contains("Concatenated_", true) -> {
                    progress_bar.visibility = View.INVISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    Toast.makeText(this, "File Generated!", Toast.LENGTH_SHORT).show()

                }
                convertedFile.name.contains("Trimed_", true) -> {
                    progress_bar.visibility = View.INVISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    Toast.makeText(this, "Trimed File Generated", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    // Restores touch on the UI thread and hides the bar, so a failed step in a two-stage job ends
    // the job here. The flags of a half-finished remove middle stay set.
    override fun onFailure(error: Exception) {
        error.printStackTrace()
        Log.e("Log", error.message + "fsdfs")
        runOnUiThread { window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }

        hideProgress()
    }

    // Handled like onFailure: touch is restored, the bar hidden and the error logged.
    override fun onNotAvailable(error: Exception) {
        runOnUiThread { window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }
        hideProgress()
        Log.e("Log", error.message + "fsdfsd")
    }

    // Only hides the bar, leaving the touch flag as the other callbacks set it.
    override fun onFinish() {
        hideProgress()
    }

    override fun onProgress(progress: String) {
        Log.d("CallRecordeAudioTrim", progress)
    }

    // Posts to the main looper, so callbacks on any thread can call it. GONE also frees the bar's
    // layout space, unlike the INVISIBLE used in onSuccess.
    fun hideProgress() {
        Handler(Looper.getMainLooper()).post {
            progress_bar.visibility = View.GONE
        }
    }

    // Second stage of remove middle, which needs both flags set. They are cleared before the join
    // so the next remove middle starts from false. The piece paths are rebuilt from the directory
    // and timeStamp exactly as doFFMPEGFunctions named them, and their existence is only logged.
    // Piece one goes to setFile1 and piece two to setFile2, and the Concatenated_ output is final
    // in onSuccess.
    private fun concatenateAudios() {
        if (firstTrimming and secondTrimming) {
            Log.d(TAG, "Trimming Done")
            firstTrimming = false
            secondTrimming = false
            val directoryPath: String? = Utils.createDirectoryVoicePath(FolderEnum.RemoveMiddle)
            directoryPath?.let { path ->
                val audio1 = File(path + File.separator + "remove_middle1_" + timeStamp + ".mp3")
                val audio2 = File(path + File.separator + "remove_middle2_" + timeStamp + ".mp3")
                Log.d(
                    TAG,
                    if (audio1.exists()) "Audio1 File Exist" else "Audio1 File Not Exist"
                )
                Log.d(
                    TAG,
                    if (audio2.exists()) "Audio2 File Exist" else "Audio2 File Not Exist"
                )
                ensureBackgroundThread {
                    AudiosConcatenate.with(applicationContext)
                        .setFile1(audio1)
                        .setFile2(audio2)
                        .setOutputPath(path)
                        .setOutputFileName("Concatenated_" + System.currentTimeMillis() + ".mp3")
                        .setCallback(this)
                        .concatenate()
                }

            }
        }
    }

    // Second stage of duplicate. The whole original audiofile is passed to setFile1 and the
    // extracted part to setFile2, and the Duplicated_ output is final in onSuccess. The flag is
    // cleared first, so a repeated success does not start a second join.
    private fun addDuplicatePart() {
        if (partToDuplicate) {
            partToDuplicate = false
            val directoryPath: String? = Utils.createDirectoryVoicePath(FolderEnum.Duplicate)
            directoryPath?.let { path ->
                val audio1 = File(path + File.separator + "part_to_duplicate_" + timeStamp + ".mp3")
                Log.d(
                    TAG,
                    if (audio1.exists()) "Audio1 File Exist" else "Audio1 File Not Exist"
                )

                ensureBackgroundThread {
                    AudiosConcatenate.with(applicationContext)
                        .setFile1(audiofile)
                        .setFile2(audio1)
                        .setOutputPath(path)
                        .setOutputFileName("Duplicated_" + System.currentTimeMillis() + ".mp3")
                        .setCallback(this)
                        .concatenate()
                }

            }
        }
    }

    // Starts a loop that sets the waveform progress every second to position over duration as a
    // percentage. For example, 30000 of 120000 ms gives 25. The loop reposts itself in every case,
    // so pausing does not end it, and only stopAudio removes it.
    protected fun initializeSeekBar() {
        mRunnable = Runnable {
            // Positions under one second are skipped, and percentages of exactly 0 or 100 are not
            // applied.
            if (mediaPlayer.currentPosition / 1000 > 0) {

                val percentage: Float =
                    (mediaPlayer.currentPosition.toFloat() / mediaPlayer.duration.toFloat()) * 100
                Log.d("TDur" + TAG, mediaPlayer.duration.toString())
                Log.d("MedCur" + TAG, mediaPlayer.currentPosition.toString())
                Log.d("percen" + TAG, percentage.toString())
                if (percentage > 0f && percentage < 100f) {
                    wave_edit_audio.progress = percentage
                    Log.d("Prog" + TAG, wave_edit_audio.progress.toString())
                }
            }
            mHandler.postDelayed(mRunnable, 1000)

        }
        mHandler.postDelayed(mRunnable, 1000)
    }

    // Keeps the position and does not stop the progress loop. An exception from pause, for
    // instance on an unprepared player, is only printed.
    private fun pauseAudio() {
        isPlaying = false
        try {
            play_pause.setImageResource(R.drawable.ic_play)
            mediaPlayer.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // initializeSeekBar runs only if start returns without throwing.
    private fun playAudio() {
        isPlaying = true
        play_pause.setImageResource(R.drawable.ic_pause)
        try {
            mediaPlayer.start()
            initializeSeekBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartTrackingTouch(
        view: RangeSeekBar?,
        isLeft: Boolean
    ) {
        Log.d(TAG, "onStartTrackingTouch isLeft=" + isLeft)
    }

    // Called for every thumb change, and the parameters shadow the fields, hence this. Values are
    // milliseconds as floats truncated by toInt, so 1234.7 becomes 1234. The player always seeks
    // to the left thumb, so play starts at the selection.
    override fun onRangeChanged(
        view: RangeSeekBar?, leftValue: Float, rightValue: Float,
        isFromUser: Boolean
    ) {
        Log.d(TAG, "Left:" + leftValue + "Right:" + rightValue)
        mediaPlayer.seekTo(leftValue.toInt())
        // The previous and next buttons set both thumbs to 0. This guard leaves the end labels
        // unchanged for a right value of 0.
        if (rightValue > 0) {
            rangeSeekBar.rightSeekBar.setIndicatorText(
                Utils.convertMiliToTime(rightValue.toLong()))
            rangeSeekBar_total_duration.setText(
                Utils.convertMiliToTime(
                    rightValue.toLong()
                )
            )
        }
        Log.d(
            TAG,
            "Right:" + Utils.convertMiliToTime(rightValue.toLong())
        )
        // The start label follows the left thumb back to 0 too, so remove middle's start check sees it.
        if (leftValue >= 0) {
            rangeSeekBar.leftSeekBar.setIndicatorText(Utils.convertMiliToTime(leftValue.toLong()))
            rangeSeekBar_start_duration.setText(Utils.convertMiliToTime(leftValue.toLong()))
        }
        Log.d(
            TAG,
            "Left:" + Utils.convertMiliToTime(leftValue.toLong())
        )
        // Fields change only when the truncated value differs, and mUpdateSeekbar and
        // doFFMPEGFunctions read them.
        if (this.leftValue != leftValue.toInt()) {
            this.leftValue = leftValue.toInt()
        }
        if (this.rightValue != rightValue.toInt()) {
            this.rightValue = rightValue.toInt()
        }
    }

    override fun onStopTrackingTouch(
        view: RangeSeekBar?,
        isLeft: Boolean
    ) {
        Log.d(TAG, "onStopTrackingTouch isLeft=" + isLeft)

    }

    // Resets all three option buttons to the plain style, then highlights the one for 1 trimming,
    // 2 remove middle or 3 duplicate. Any other value leaves all three plain.
    private fun setSelected(selection: Int) {
        trimming.background = null
        remove_middle.background = null
        duplicate.background = null
        trimming.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        remove_middle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        duplicate.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        trimming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trimming, 0, 0, 0)
        remove_middle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_middle, 0, 0, 0)
        duplicate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_duplicate, 0, 0, 0)

        when (selection) {
            1 -> {
                trimming.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                trimming.background =
                    ContextCompat.getDrawable(this, R.drawable.background_rounded_light_blue)
                trimming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trimming, 0, 0, 0)
            }
            2 -> {
                remove_middle.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                remove_middle.background =
                    ContextCompat.getDrawable(this, R.drawable.background_rounded_light_blue)
                remove_middle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_remove_middle,
                    0,
                    0,
                    0
                )
            }
            3 -> {
                duplicate.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                duplicate.background =
                    ContextCompat.getDrawable(this, R.drawable.background_rounded_light_blue)
                duplicate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_duplicate, 0, 0, 0)
            }
        }
    }
}
