/*
 * Robolectric tests that drive the voice recorder end to end: they open VoiceRecordingActivity
 * from the home screen or directly, put a file where the recorder was told to write, then stop and
 * check the stored row, the details screen and the voice list. setUp replaces the database and
 * preference singletons and deletes the recordings folder, so each test starts as a first run. The
 * record helper must run only after the recorder has started, because it asserts the recording
 * state and takes its output path from the shadow recorder. Other tests cover the short-recording
 * threshold, the permission request, release on back, and a screen that closes when it cannot
 * record.
 */
package com.example.thetamobile.myapplication.ui.main.voice

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.ui.main.AUTHORITY
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.main.all.FileDetailsActivity
import com.example.thetamobile.myapplication.ui.main.storageAsOnDevice
import com.example.thetamobile.myapplication.ui.main.waitUntil
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class VoiceRecordingTest {
    /**
     * A getter, so each access reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * getInstance is called on every access, so it builds a new database after setUp clears the
     * singleton; the !! fails the test if it returns null.
     */
    private val dao get() = DBManager.getInstance(app)!!.recordingDao()
    private val folder = File(AppConstants.Voice_Recordings_FILE_PATH)

    @Before
    fun setUp() {
        // The old instance is closed before the reference is dropped, so no database from an
        // earlier test stays open or leaks rows into this one.
        DBManager.dbManager?.close()
        DBManager.dbManager = null
        // A new helper, so values such as the name preset do not carry over between tests.
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
        storageAsOnDevice()
        // First use: the voice recordings folder does not exist yet.
        folder.deleteRecursively()
    }

    /**
     * The host's microphone: asserts the recorder runs, writes the file it was told to write and
     * gives it the duration a device would read.
     */
    private fun record(activity: VoiceRecordingActivity, millis: Int): File {
        // Called after setup, so the shadow must already report STATE_RECORDING.
        val recorder = shadowOf(activity.mediaRecorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // Writes 5000 zero bytes, so the file exists and is not empty when the app reads it.
        val file = File(recorder.outputPath).apply { writeBytes(ByteArray(5000)) }
        // Registers the duration for this path as a string, such as "5000" for 5 s, so
        // MediaMetadataRetriever returns it as it would on a device.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        return file
    }

    @Test
    fun homeRecordButtonRecordsStoresVoiceRowAndOpensDetails() {
        // Granting every permission in PERMISSION means the screen records at once, with no
        // request.
        shadowOf(app).grantPermissions(*PERMISSION)
        SharedPreferenceHelper.getInstance().setStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, "Meeting")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.recordLayout).performClick()
        // Built from the intent that MainActivity started, so any extras it set reach the
        // recording screen.
        val recording = Robolectric.buildActivity(VoiceRecordingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val file = record(recording, 5000)
        assertEquals(folder.canonicalFile, file.parentFile!!.canonicalFile)
        // The name must be the preset, two underscores, digits and .mp3.
        assertTrue(file.name, file.name.matches(Regex("Meeting__\\d+\\.mp3")))
        val clock = recording.findViewById<TextView>(R.id.time)
        // waitUntil polls until the clock has ticked once and shows one second in this format.
        waitUntil { clock.text == "00 : 00 : 01 secs" }

        recording.findViewById<View>(R.id.stop).performClick()
        // The row is stored asynchronously, so the test waits for it before reading.
        waitUntil { dao.getList(CallType.voice.name).isNotEmpty() }
        val row = dao.getList(CallType.voice.name).single()
        // A duration of 5000 ms is stored as "00:00:05"; the name is the file name without .mp3.
        assertEquals(listOf(file.nameWithoutExtension, "00:00:05", file.path), listOf(row.name, row.duration, row.filePath))

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(FileDetailsActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("isfromvoicerecording", false))
        // Registers media info for the content URI that FileProvider builds for the file: a 5000
        // ms duration and no preparation delay. This must happen before the details screen
        // prepares its player.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, FileProvider.getUriForFile(app, AUTHORITY, file)),
            ShadowMediaPlayer.MediaInfo(5000, 0)
        )
        val details = Robolectric.buildActivity(FileDetailsActivity::class.java, opened).setup().get()
        assertEquals(file.name, details.findViewById<TextView>(R.id.file_name).text.toString())
        details.findViewById<View>(R.id.play_pause_details).performClick()
        assertTrue(details.mp.isPlaying)

        // Switching to the voice tab must list exactly the one stored row.
        main.findViewById<View>(R.id.voiceRecordsFragment).performClick()
        waitUntil { main.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
    }

    @Test
    fun recordingOfThreeSecondsOrLessStoresNoRow() {
        shadowOf(app).grantPermissions(*PERMISSION)
        val recording = Robolectric.buildActivity(VoiceRecordingActivity::class.java).setup().get()
        record(recording, 3000)
        recording.findViewById<View>(R.id.stop).performClick()
        // The details screen opens even when the recording is too short to store.
        assertEquals(FileDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The sleep lets the background store run and the idle runs anything it posted; only then
        // does the empty table show that 3000 ms stores no row.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, dao.getList(CallType.voice.name).size)
    }

    @Test
    fun withoutPermissionAsksFirstAndRecordsOnceGranted() {
        val recording = Robolectric.buildActivity(VoiceRecordingActivity::class.java).setup().get()
        // With no permission granted, the activity requests permission during setup.
        val asked = shadowOf(recording).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in asked.requestedPermissions)
        // The recorder stays in its initial state until permission arrives.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(recording.mediaRecorder).state)

        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Delivers a grant for every requested permission; record then asserts that recording has
        // started.
        recording.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        record(recording, 5000)
    }

    @Test
    fun leavingByBackEndsTheClockAndReleasesTheRecorder() {
        shadowOf(app).grantPermissions(*PERMISSION)
        val controller = Robolectric.buildActivity(VoiceRecordingActivity::class.java).setup()
        val recording = controller.get()
        val recorder = shadowOf(recording.mediaRecorder)
        recording.onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        // The join is bounded at 3 s, so a clock thread that never ends fails the test instead of
        // hanging it.
        recording.clockThread.join(3000)
        assertFalse(recording.clockThread.isAlive)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    /** A device whose storage takes no output file: prepare() fails. */
    @Implements(MediaRecorder::class)
    class NoStorageRecorder : ShadowMediaRecorder() {
        /**
         * Under this shadow every prepare() throws, so the recorder can never start.
         */
        @Implementation
        override fun prepare() {
            throw IOException("No such file or directory")
        }
    }

    @Test
    @Config(shadows = [NoStorageRecorder::class])
    fun screenClosesWhenItCannotRecord() {
        // The microphone denied for good: the system answers at once and will not ask again.
        val denied = Robolectric.buildActivity(VoiceRecordingActivity::class.java).setup().get()
        // Permission is still missing, so setup made a request, which is then answered with a
        // denial.
        val asked = shadowOf(denied).lastRequestedPermission
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(denied.isFinishing)
        // The same request object shows that no second request was made after the denial.
        assertTrue(asked === shadowOf(denied).lastRequestedPermission)

        shadowOf(app).grantPermissions(*PERMISSION)
        // With permission granted, prepare() throws under NoStorageRecorder and the screen must
        // finish as well.
        assertTrue(Robolectric.buildActivity(VoiceRecordingActivity::class.java).setup().get().isFinishing)
    }
}
