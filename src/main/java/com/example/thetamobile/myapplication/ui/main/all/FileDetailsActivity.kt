/*
 * Shows one audio recording's details and plays it with a single MediaPlayer held in mp, in one of
 * two modes chosen by the "isfromvoicerecording" extra. The modes are a single file described by
 * path, name and duration extras, or a list of RecordingModel items walked with the previous and
 * next buttons through setAudio. Each load releases the old player, builds a new one from a
 * FileProvider content URI and prepares it synchronously, closing the screen if that throws.
 * playAudio, pauseAudio and stopAudio keep isPlaying and the play/pause icon in step, and
 * initializeSeekBar posts a runnable on mHandler that moves the seek bar in whole seconds.
 */
package com.example.thetamobile.myapplication.ui.main.all

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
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
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.utils.helpers.Utils
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import java.io.File
import java.util.ArrayList

class FileDetailsActivity : AppCompatActivity(){
     /**
      * The file on screen, reassigned whenever filepath changes in onCreate, setAudio and the edit
      * handler.
      */
     lateinit var audiofile: File
    /**
     * Set by playAudio and cleared by pauseAudio, stopAudio and the completion listener; the
     * play/pause button reads this flag, not mp.isPlaying.
     */
    var isPlaying: Boolean = false
    val TAG = "FileDetailsActivity"
    var filepath=""
    var filename=""
    var fileduration=""
    /**
     * Replaced rather than reused on every load, so listeners must be attached again to each new
     * instance.
     */
    var mp: MediaPlayer = MediaPlayer()
    /**
     * Bound to the main looper so the seek bar runnable touches views on the UI thread.
     */
    var mHandler = Handler(Looper.getMainLooper())
    var isFromVoiceRecording:Boolean=false
    var isFromCallRecordingAdapter:Boolean=false
    /**
     * Filled only from the "completearraylist" extra in list mode; stays empty in voice recording
     * mode.
     */
    private var arrayList: ArrayList<RecordingModel> = ArrayList()
    var position:Int=0
    /**
     * Stays empty until initializeSeekBar assigns the repeating updater; stopAudio removes
     * whichever runnable is current.
     */
    var mRunnable = Runnable { }
    /**
     * Still null when onCreate calls setAudio, so the player made there gets this listener only
     * from the setOnCompletionListener call after it is assigned.
     */
    var mCompletionListener: MediaPlayer.OnCompletionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)

        val containerAdView = findViewById<FrameLayout>(R.id.adView_file_details)
        AdsManager.getInstance().loadNative(
            containerAdView,
            layoutInflater,
            R.layout.native_layout
        )

        supportActionBar!!.setTitle("Details")
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing extra keeps false, so list mode is the default.
        if(intent.hasExtra("isfromvoicerecording")){
            isFromVoiceRecording= intent.getBooleanExtra("isfromvoicerecording",false)
        }

        if(isFromVoiceRecording){

            // A single file has no neighbours; INVISIBLE hides the buttons but keeps their space
            // in the layout.
            findViewById<ImageView>(R.id.previous).visibility= View.INVISIBLE
            findViewById<ImageView>(R.id.next).visibility= View.INVISIBLE

            if (intent.hasExtra("filepath")){
                // getStringExtra returns a nullable String, and toString turns a null into the
                // text "null" rather than throwing.
                filepath= intent.getStringExtra("filepath").toString()
            }
            if (intent.hasExtra("filename")){
                filename= intent.getStringExtra("filename").toString()
            }
            if (intent.hasExtra("fileduration")){
                fileduration= intent.getStringExtra("fileduration").toString()
            }

            audiofile = File(filepath)
            // Integer division truncates: 5,000 bytes shows as 4kb, and a file that is missing or
            // under 1,024 bytes shows 0kb.
            val size = audiofile.length() / 1024 // Get size and convert bytes into KB.
            if (audiofile.exists()) {
                Log.d(TAG, "File Exist")
                findViewById<AppCompatTextView>(R.id.file_name).setText(filename)
                findViewById<AppCompatTextView>(R.id.size).setText(size.toString() + "kb")
                findViewById<AppCompatTextView>(R.id.duration).setText(fileduration)
                findViewById<AppCompatTextView>(R.id.seek_bar_time).setText(fileduration)
                findViewById<AppCompatTextView>(R.id.path).setText(filepath)
                try {
                    // Frees the player created with the field before replacing it, so only one
                    // native player is held.
                    mp.release()
                    mp = MediaPlayer()
                    // getUriForFile throws if no provider with this authority covers the file's
                    // directory, which lands in the catch below.
                    val audioUri = FileProvider.getUriForFile(
                        this,
                        "com.thetamobile.auto.voice.recorder.files",
                        audiofile
                    )
                    mp.setDataSource(this, audioUri)
                    // prepare is synchronous, so the duration is known by the time
                    // initializeSeekBar reads it.
                    mp.prepare()
                } catch (ignored: Exception) {
                    // Any failure while opening or preparing closes the screen instead of leaving
                    // an unprepared player.
                    finish()
                }

            } else {
                Log.d(TAG, "File NotExist")
            }
        }else{

            findViewById<ImageView>(R.id.previous).visibility= View.VISIBLE
            findViewById<ImageView>(R.id.next).visibility= View.VISIBLE

            if(intent.hasExtra("completearraylist")){
                arrayList = intent.getSerializableExtra("completearraylist") as ArrayList<RecordingModel>
            }
            if(intent.hasExtra("itemPosition")){
                // Defaults to the first item when the extra is absent.
                position= intent.getIntExtra("itemPosition",0)
            }

            if(intent.hasExtra("isCallRecoder")){
                isFromCallRecordingAdapter= intent.getBooleanExtra("isCallRecoder",false)
            }
            // setAudio needs position to be a valid index into arrayList.
            setAudio(position)


        }

        findViewById<ImageView>(R.id.previous).setOnClickListener {
            // Example: at position 0 the toast shows and nothing changes.
            if(position>0){
                findViewById<AppCompatSeekBar>(R.id.seek_bar).setProgress(0)
                // Playback stops and the bar resets before setAudio releases and replaces the
                // player.
                stopAudio()

                position--
                setAudio(position)
            }else{
                Toast.makeText(this,"No Previous File",Toast.LENGTH_LONG).show()
            }
        }

        findViewById<ImageView>(R.id.next).setOnClickListener {

            if(arrayList!=null){
                // Example: with 3 items at position 2, 3 < 3 fails and the toast shows.
                if(position+1<arrayList.size){
                    findViewById<AppCompatSeekBar>(R.id.seek_bar).setProgress(0)
                    stopAudio()

                    position++
                    setAudio(position)

                }else{
                    Toast.makeText(this,"No Next File",Toast.LENGTH_LONG).show()
                }
            }

        }

        findViewById<AppCompatImageView>(R.id.play_pause_details).setOnClickListener {
            if (isPlaying) {
                pauseAudio()
            } else {
                playAudio()
            }
        }

        findViewById<AppCompatTextView>(R.id.delete).setOnClickListener {
            // After next or previous this is the file setAudio loaded last.
            showDeleteConfirmationDialog(audiofile)
        }

        findViewById<AppCompatTextView>(R.id.edit).setOnClickListener {
            audiofile = File(filepath)
            val size = audiofile.length() / 1024 // Get size and convert bytes into KB.
            // Example: 4,095 bytes truncates to 3 and shows the toast, while 4,096 bytes gives 4
            // and opens the editor.
            if(size > 3)
            {
                val intent = Intent(this, EditAudioActivity::class.java)
                intent.putExtra("filepath", filepath)
                intent.putExtra("filename", filename)
                intent.putExtra("fileduration", fileduration)
                intent.putExtra("isfromvoicerecording",isFromVoiceRecording)
                intent.putExtra("isCallRecoder",isFromCallRecordingAdapter)
                intent.putExtra("itemPosition",position)
                // Hands over everything needed to rebuild this screen's state in the editor;
                // finish then removes this screen from the back stack.
                intent.putParcelableArrayListExtra("completearraylist",arrayList)
                startActivity(intent)
                finish()

            }
            else
            {
                Toast.makeText(this, "File Size is Small", Toast.LENGTH_LONG).show()
            }
        }

        // Set on the player held in mp at this point, and on every player that setAudio or this
        // block creates later.
        mCompletionListener = MediaPlayer.OnCompletionListener {

            // The completed player is stopped and released, and a fresh prepared one for the same
            // file takes its place so play starts from the beginning.
            mp.stop()
            mp.reset()
            mp.release()
            isPlaying = false
            findViewById<AppCompatSeekBar>(R.id.seek_bar).setProgress(0)
            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.ic_play)

            try {
                mp = MediaPlayer()
                // Reattaching the same listener makes every later completion repeat this swap.
                mp.setOnCompletionListener(mCompletionListener)
                val audioUri = FileProvider.getUriForFile(
                    this,
                    "com.thetamobile.auto.voice.recorder.files",
                    audiofile
                )
                mp.setDataSource(this, audioUri)
                mp.prepare()
            } catch (ignored: Exception) {
                finish()
            }
        }
        // Attaches the listener to whichever player the mode branch above left in mp.
        mp.setOnCompletionListener(mCompletionListener)

        findViewById<AppCompatSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Bar units are seconds, so progress is scaled to milliseconds: 42 becomes 42,000
                // ms.
                mp.seekTo(seekBar.progress * 1000)
            }
        })

    }

     override fun onOptionsItemSelected(item: MenuItem): Boolean {
         when(item.itemId){
             android.R.id.home -> {
                 onBackPressed()
             }
         }
         return super.onOptionsItemSelected(item)
     }

    override fun onStop() {
        super.onStop()
        // Playback pauses when the screen is no longer visible, and resumes only through the play
        // button.
        if (isPlaying) pauseAudio()
    }

    override fun onDestroy() {
        // stopAudio also removes the seek bar runnable so it stops reposting before the player is
        // released.
        stopAudio()
        mp.release()
        super.onDestroy()
    }

    private fun pauseAudio() {
        // The flag and icon change before pause, so the screen shows play even if pause throws.
        isPlaying = false
        try {
            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.ic_play)
            mp.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun playAudio() {
        isPlaying = true
        findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.ic_pause)
        try {
            // A paused player resumes from where it stopped; a newly prepared one starts at zero.
            mp.start()
            initializeSeekBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopAudio() {
        isPlaying = false
        try {
            findViewById<AppCompatImageView>(R.id.play_pause_details).setImageResource(R.drawable.ic_play)
            mp.stop()
            // stop then reset leaves the player idle, so it needs setDataSource and prepare again
            // before it can play, which setAudio does in list mode.
            mp.reset()
            mHandler.removeCallbacks(mRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun initializeSeekBar() {
        // Maximum is the duration in whole seconds: 125,400 ms gives 125.
        findViewById<AppCompatSeekBar>(R.id.seek_bar).setMax(mp.duration / 1000)
        // Updates the seek bar and current time once a second while playing
        mRunnable = Runnable {
            if (mp.isPlaying) {
                // Example: 61,800 ms of playback puts the bar at 61.
                val mCurrentPosition = mp.currentPosition / 1000
                findViewById<AppCompatSeekBar>(R.id.seek_bar).setProgress(mCurrentPosition)
                findViewById<AppCompatTextView>(R.id.seek_bar_current_time).setText(
                    Utils.convertMiliToTime(
                        mp.currentPosition.toLong()
                    )
                )
                Log.d(TAG, findViewById<AppCompatSeekBar>(R.id.seek_bar).getProgress().toString())
            }
            // Reposts itself every second whether or not the player is playing; only
            // removeCallbacks in stopAudio ends the loop.
            mHandler.postDelayed(mRunnable, 1000)
        }
        mHandler.postDelayed(mRunnable, 1000)
    }

    fun setAudio(position:Int){

        if(arrayList!=null){
            // get throws for a position outside the list, and the !! on name and duration throws
            // if either is null in the model.
            filepath =arrayList.get(position).filePath.toString()
            filename = arrayList.get(position).name!!
            fileduration = arrayList.get(position).duration!!
            audiofile = File(filepath)
            if(audiofile.exists()){
                Log.d(TAG, "File Exist")
                val size = audiofile.length() / 1024 // Get size and convert bytes into KB.
                findViewById<AppCompatTextView>(R.id.file_name).setText(filename)
                findViewById<AppCompatTextView>(R.id.size).setText(size.toString() + "kb")
                findViewById<AppCompatTextView>(R.id.duration).setText(fileduration)
                findViewById<AppCompatTextView>(R.id.seek_bar_time).setText(fileduration)
                findViewById<AppCompatTextView>(R.id.path).setText(filepath)

                // Files under 1024 bytes leave the current player as it is. A file that can't be
                // opened or prepared closes the screen, as in voice recording mode.
                if(size>0){
                    mp.release()
                    mp = MediaPlayer()
                    mp.setOnCompletionListener(mCompletionListener)

                    try {
                        val audioUri = FileProvider.getUriForFile(
                            this,
                            "com.thetamobile.auto.voice.recorder.files",
                            audiofile
                        )
                        mp.setDataSource(this, audioUri)
                        mp.prepare()
                    } catch (ignored: Exception) {
                        finish()
                    }
                }
            }else{
                Log.d(TAG, "File NotExist")
            }

        }

    }

    private fun showDeleteConfirmationDialog(file: File) {
        // create builds the dialog first, so buttons and listeners are set on that instance before
        // it is shown.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("Delete Audio")
        dialog.setMessage("Are you sure to delete this Audio?")
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete?",
            DialogInterface.OnClickListener{dialog,which->
               Utils.run { deleteSelected(file, filename) }
            })
        // Button colours are applied on show because the dialog's buttons don't exist before then.
        dialog.setOnShowListener(DialogInterface.OnShowListener
        {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this,R.color.colorWave))

            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this,R.color.colorWave))
        })

        dialog.show()
        // getButton returns the button only after show, so this must follow dialog.show(); the
        // 20-pixel left margin spaces it from Cancel.
        val btnPositive: Button =  dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(20,0,0,0)
        btnPositive.layoutParams = layoutParams

    }

 }
