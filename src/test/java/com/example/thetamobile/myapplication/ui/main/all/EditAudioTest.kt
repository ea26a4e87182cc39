package com.example.thetamobile.myapplication.ui.main.all

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.ui.main.playersAsOnDevice
import com.example.thetamobile.myapplication.ui.main.waitUntil
import com.jaygoo.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The editor's Save runs trim, remove middle or duplicate through ffmpeg, with its checks; its player. */
@RunWith(RobolectricTestRunner::class)
class EditAudioTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var voiceDir: File
    private lateinit var source: File

    @Before
    fun setUp() {
        // As on a device, the public Music folder lies inside external storage (FileProvider's
        // external-path); FileProvider keeps the roots of an earlier test's temp dirs: forget them.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as HashMap<*, *>).clear() }
        voiceDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            "CallRecorder/VoiceRecordings").apply { mkdirs() }
        source = File(voiceDir, "Voice__1.mp3")
        // A 10 s recording, a quiet tone ten times louder from 8 s, and the duration a device's
        // player would read from it.
        run("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "aevalsrc=0.1*sin(2*PI*440*t)*(1+9*floor(t/8)):d=10",
            "-c:a", "libmp3lame", source.path)
        val uri = FileProvider.getUriForFile(app, "com.thetamobile.auto.voice.recorder.files", source)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(10000, 0))
    }

    private fun run(vararg command: String) =
        ProcessBuilder(*command).redirectErrorStream(true).start().run {
            val out = inputStream.bufferedReader().readText()
            assertEquals(out, 0, waitFor())
            out
        }

    // Opens the editor as a row's edit action does: the whole list and the row's position.
    private fun editorController(): ActivityController<EditAudioActivity> {
        val intent = Intent(app, EditAudioActivity::class.java)
            .putExtra("isfromvoicerecording", false)
            .putExtra("isCallRecoder", false)
            .putExtra("itemPosition", 0)
            .putParcelableArrayListExtra("completearraylist",
                arrayListOf(RecordingModel("Voice__1", "0", "00:00:10", source.path, "voice")))
        return Robolectric.buildActivity(EditAudioActivity::class.java, intent).setup()
    }

    private fun editor() = editorController().get()

    // Moves the thumbs (the bar reports to the editor's listener), picks the function and saves.
    private fun save(a: EditAudioActivity, function: Int, left: Float, right: Float) {
        a.findViewById<RangeSeekBar>(R.id.rangeSeekBar).setValue(left, right)
        a.findViewById<android.view.View>(function).performClick()
        a.findViewById<android.view.View>(R.id.save_layout).performClick()
    }

    // Waits for the toast of the finished work, then returns the output files named prefix*.
    private fun outputs(folder: String, prefix: String, toast: String): List<File> {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 600) {
            looper.idle()
            if (ShadowToast.getTextOfLatestToast() == toast) break
            Thread.sleep(100)
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        return File(voiceDir, folder).listFiles()!!.filter { it.name.startsWith(prefix) && it.name.endsWith(".mp3") }
    }

    private fun output(folder: String, prefix: String, toast: String) = outputs(folder, prefix, toast).single()

    private fun seconds(file: File) = run("/usr/bin/ffprobe", "-v", "error", "-show_entries",
        "format=duration", "-of", "csv=p=0", file.path).trim().toDouble()

    private fun maxVolumeDb(file: File) = run("/usr/bin/ffmpeg", "-i", file.path, "-af", "volumedetect",
        "-f", "null", "-").substringAfter("max_volume:").substringBefore("dB").trim().toDouble()

    @Test
    fun trimKeepsTheSelection() {
        save(editor(), R.id.trimming, 2500f, 7500f)
        // 00:00:02 for 00:00:05
        assertEquals(5.0, seconds(output("TrimedAudios", "Trimed_", "Trimed File Generated")), 1.0)
    }

    @Test
    fun removeMiddleJoinsThePartsBeforeAndAfter() {
        save(editor(), R.id.remove_middle, 2500f, 5000f)
        // 0 to 2 s, then 5 s to the end (the loud last 2 s are in it)
        val out = output("RemoveMiddle", "Concatenated_", "File Generated!")
        assertEquals(7.0, seconds(out), 1.0)
        assertTrue(maxVolumeDb(out) > -10.0)
    }

    @Test
    fun duplicateAppendsTheSelection() {
        val a = editor()
        save(a, R.id.duplicate, 5000f, 7500f)
        // the whole 10 s, then 00:00:05 for 00:00:02
        assertEquals(12.0, seconds(output("Duplicate", "Duplicated_", "Duplicate File Generated!")), 1.0)
        // a second save in the same screen keeps the first output
        ShadowToast.reset()
        save(a, R.id.duplicate, 2500f, 5000f)
        assertEquals(2, outputs("Duplicate", "Duplicated_", "Duplicate File Generated!").size)
    }

    @Test
    fun checksRefuseWithToastsAndWriteNothing() {
        val a = editor()
        save(a, R.id.trimming, 5000f, 5000f)
        assertEquals("Start and end time cannot be same !", ShadowToast.getTextOfLatestToast())
        save(a, R.id.remove_middle, 0f, 5000f)
        assertEquals("Start time cannot be 0 !", ShadowToast.getTextOfLatestToast())
        save(a, R.id.remove_middle, 2500f, 10000f)
        assertEquals("End time cannot be equal to file duration !", ShadowToast.getTextOfLatestToast())
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Voice__1.mp3"), voiceDir.walk().filter { it.isFile }.map { it.name }.toList())
    }

    @Test
    fun failedSaveLetsTheScreenBeTouchedAgain() {
        // A recording the encoder cannot read (cut short while being written)
        source.writeBytes(ByteArray(5000))
        val a = editor()
        save(a, R.id.trimming, 2500f, 7500f)
        waitUntil { a.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(0, a.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun playWorksAgainAfterLeavingTheScreen() {
        playersAsOnDevice()
        val editor = editorController()
        val play = editor.get().findViewById<View>(R.id.play_pause)
        play.performClick()
        editor.pause().stop().restart().resume()
        assertFalse(editor.get().mediaPlayer.isPlaying)
        play.performClick()
        assertTrue(editor.get().mediaPlayer.isPlaying)
    }
}
