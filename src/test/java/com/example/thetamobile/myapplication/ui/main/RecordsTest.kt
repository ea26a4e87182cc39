/*
 * Drives the recordings screens under Robolectric. Each test resets the database singleton and the
 * preference helper, points the emulated storage back at the app's fixed recording folders, and
 * then stores recordings. store writes a file, inserts its DAO row and registers the file's
 * content URI with ShadowMediaPlayer, so players opened through FileProvider report a 5000 ms
 * duration. Tests then open MainActivity or FileDetailsActivity and check lists, row actions,
 * dialogs, toasts and started intents. Loading and deleting finish off the main thread, so
 * waitUntil advances the main looper and sleeps until a condition holds. store must run after
 * setUp, because setUp opens the database that dao points at.
 */
package com.example.thetamobile.myapplication.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.dao.RecordingDao
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.data.enums.FolderEnum
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.ui.main.all.EditAudioActivity
import com.example.thetamobile.myapplication.ui.main.all.FileDetailsActivity
import com.example.thetamobile.myapplication.ui.main.record.CallRecordsFragment
import com.example.thetamobile.myapplication.ui.main.record.ShowFragment
import com.example.thetamobile.myapplication.ui.main.voice.VoiceRecordsFragment
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.helpers.Utils
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.time.Duration

/**
 * Content-URI authority passed to FileProvider.getUriForFile. getUriForFile throws
 * IllegalArgumentException when no provider with this authority is found, so it must match the
 * app's provider.
 */
const val AUTHORITY = "com.thetamobile.auto.voice.recorder.files"

/**
 * A device keeps one external storage (public Music inside it) and its FileProvider roots for the
 * app's whole life. Robolectric gives each test new folders while the app's static paths and
 * FileProvider's root cache keep earlier ones: line the host up with a device again.
 */
fun storageAsOnDevice() {
    // Two parentFile steps up from the voice recordings folder give the storage root that both
    // shadow calls below use. The !! calls throw if the path has fewer than two parent levels.
    val storage = File(AppConstants.Voice_Recordings_FILE_PATH).parentFile!!.parentFile!!.toPath()
    ShadowEnvironment.setExternalStorageDirectory(storage)
    // Both roots are set to the same folder, so public directories such as Music resolve inside
    // external storage and FileProvider's external roots cover the recording files.
    ShadowEnvironment.setExternalStoragePublicDirectory(storage)
    // sCache is FileProvider's private static map from authority to path strategy. Clearing it by
    // reflection makes the next getUriForFile rebuild its roots from this test's storage.
    // Otherwise URIs would be resolved against an earlier test's temporary folders. The cast
    // assumes the field holds a HashMap.
    FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as HashMap<*, *>).clear() }
}

/** Runs the main looper (and the clock) until cond holds; DB and file work run on other threads. */
fun waitUntil(cond: () -> Boolean) {
    // At most 100 rounds: the emulated clock moves 5 s in all and about 3 s of real time is slept
    // before the final check.
    repeat(100) {
        // idleFor runs every main-looper task due within the next 50 ms and moves the paused clock
        // forward, so delayed UI callbacks get their turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        // Real sleep gives background threads time to finish database or file work before the next
        // check.
        Thread.sleep(30)
    }
    // One last check after the final round, so a timeout fails the test with this message instead
    // of returning quietly.
    assertTrue("condition not reached", cond())
}

/** Players made from now on answer calls made in a wrong state as a device's do. */
fun playersAsOnDevice() = ShadowMediaPlayer.setCreateListener { _, shadow ->
    shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp from the freshly opened database. store and the DAO assertions go through it.
     */
    private lateinit var dao: RecordingDao
    /**
     * Kept so tests can drive the main screen's lifecycle (pause, resume, destroy) after openTab
     * has returned the activity.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The old database is closed and the singleton cleared, so getInstance opens a new one
        // bound to this test's application instead of one left from an earlier test.
        DBManager.dbManager?.close()
        DBManager.dbManager = null
        // A new helper instance replaces the singleton, so it is not one created during an earlier
        // test.
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
        // Must run before any file is stored or any URI is built, so folders and FileProvider
        // roots belong to this test's storage.
        storageAsOnDevice()
        // getInstance returns a nullable value; !! makes a failed open fail the test here.
        dao = DBManager.getInstance(app)!!.recordingDao()
    }

    /** A recording file in the program's folder for its kind, its row, and what a device reads from it. */
    private fun store(name: String, type: CallType, bytes: Int = 5000): RecordingModel {
        // Voice rows go to the fixed voice folder. Every other kind goes to the folder that
        // createDirectoryVoicePath returns for the call recorder.
        val dir = if (type == CallType.voice) AppConstants.Voice_Recordings_FILE_PATH
        else Utils.createDirectoryVoicePath(FolderEnum.CallRecorder)!!
        // The file holds `bytes` zero bytes, 5000 by default. For that size the details screen is
        // expected to show 4kb, so size checks read this length.
        val file = File(dir, "$name.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }
        // Registers media of 5000 ms with no preparation delay under the file's content URI, not
        // its path. Only players given that FileProvider URI prepare with this duration, and the
        // zero bytes are never decoded.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, FileProvider.getUriForFile(app, AUTHORITY, file)),
            ShadowMediaPlayer.MediaInfo(5000, 0)
        )
        // The row's duration text matches the 5 s media info. The row is inserted before
        // returning, so screens opened afterwards load it.
        return RecordingModel(name, "1700000000000", "00:00:05", file.path, type.name).also { dao.insertData(it) }
    }

    /**
     * The kinds are interleaved, so each list assertion checks both the filtering by kind and that
     * rows come back in insertion order.
     */
    private fun storeTwoOfEachKind() =
        listOf("in1" to CallType.incoming, "out1" to CallType.outgoing, "voice1" to CallType.voice,
            "in2" to CallType.incoming, "out2" to CallType.outgoing, "voice2" to CallType.voice)
            .forEach { store(it.first, it.second) }

    /** Main screen, then the bottom navigation's tab. */
    private fun openTab(id: Int): MainActivity {
        // setup runs create, start, postCreate, resume and visible. The controller is kept in main
        // for later lifecycle steps.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The click goes to the bottom navigation item with the destination's id, which switches
        // the nav host's fragment.
        main.get().findViewById<View>(id).performClick()
        // Runs the posted fragment transactions, so the tab's fragment exists before callers look
        // it up.
        shadowOf(Looper.getMainLooper()).idle()
        return main.get()
    }

    private fun page(activity: MainActivity, position: Int): ShowFragment {
        // The nav host's only child is the shown destination; the cast in the next line fails if
        // that is not the call records screen.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
        val records = host.childFragmentManager.fragments.single() as CallRecordsFragment
        // Each page of the tab pager is a ShowFragment that knows its position. single picks the
        // requested tab and fails if that page was never created or exists twice.
        return records.childFragmentManager.fragments.map { it as ShowFragment }.single { it.getPostion() == position }
    }

    /** Names the list's adapter shows, row by row. */
    private fun names(rv: RecyclerView): List<String> {
        // No adapter yet means the list has not loaded. That counts as no names, so waitUntil
        // keeps polling instead of failing.
        val adapter = rv.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map {
            // A new holder is bound for each position instead of reading laid-out rows, so rows
            // that are off screen or not yet laid out still count. Every row is assumed to use
            // view type 0.
            val holder = adapter.createViewHolder(rv, 0).also { h -> adapter.bindViewHolder(h, it) }
            holder.itemView.findViewById<TextView>(R.id.callNameTv).text.toString()
        }
    }

    private fun row(rv: RecyclerView, position: Int): View {
        // findViewHolderForAdapterPosition returns null until layout has placed that position, so
        // this waits for it.
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun daoQueriesByKindAndDeletes() {
        storeTwoOfEachKind()
        // The voice kind is passed as the one to leave out, and the call rows come back in
        // insertion order.
        assertEquals(listOf("in1", "out1", "in2", "out2"), dao.getListExceptVoice(CallType.voice.name).map { it.name })
        assertEquals(listOf("voice1", "voice2"), dao.getList(CallType.voice.name).map { it.name })
        assertEquals(listOf("in1", "in2"), dao.getList(CallType.incoming.name).map { it.name })
        // Deleting by name removes in1. Deleting the first outgoing row removes out1, leaving one
        // row of each call kind.
        dao.deleteByName("in1")
        dao.deleteData(dao.getList(CallType.outgoing.name).first())
        assertEquals(listOf("in2", "out2"), dao.getListExceptVoice(CallType.voice.name).map { it.name })
    }

    @Test
    fun callRecordTabsShowTheirOwnKindFreshOnResume() {
        val activity = openTab(R.id.callRecordsFragment)
        // The empty message shows only after the first load, so waiting for it keeps that empty
        // result from landing after the rows stored next.
        waitUntil { page(activity, 0).binding!!.recordMsg.visibility == View.VISIBLE }
        storeTwoOfEachKind()
        // Pause then resume makes the screen load again, so rows stored after it opened show up.
        main.pause().resume()
        waitUntil { names(page(activity, 0).binding!!.historyRv) == listOf("in1", "out1", "in2", "out2") }
        assertEquals(View.GONE, page(activity, 0).binding!!.recordMsg.visibility)
        val tabs = activity.findViewById<TabLayout>(R.id.history_tabLayout)
        // Tab 1 is Incomings and tab 2 Outgoings, going by the titles another test checks, and
        // each page filters to its own kind.
        tabs.getTabAt(1)!!.view.performClick()
        waitUntil { names(page(activity, 1).binding!!.historyRv) == listOf("in1", "in2") }
        tabs.getTabAt(2)!!.view.performClick()
        waitUntil { names(page(activity, 2).binding!!.historyRv) == listOf("out1", "out2") }
    }

    @Test
    fun voiceTabShowsOnlyVoiceRowsFreshOnResume() {
        val activity = openTab(R.id.voiceRecordsFragment)
        // Waiting for the empty state first keeps the initial empty load from overwriting the rows
        // stored next.
        waitUntil { activity.findViewById<View>(R.id.no_voice_records).visibility == View.VISIBLE }
        storeTwoOfEachKind()
        main.pause().resume()
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Only the voice rows, in insertion order, although four call rows exist too.
        waitUntil { names(rv) == listOf("voice1", "voice2") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_voice_records).visibility)
    }

    @Test
    fun rowExpandsPlaysSharesAndEditsBigFilesOnly() {
        store("voice1", CallType.voice)
        // 3 * 1024 = 3072 bytes: edit refuses this file with a toast, while the 5000-byte voice1
        // opens the editor.
        store("voice2", CallType.voice, bytes = 3 * 1024)
        val activity = openTab(R.id.voiceRecordsFragment)
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val row = row(rv, 0)
        // The first click expands the row's action panel and the second collapses it; the buttons
        // below are clicked while it is closed.
        row.performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.bottom_panel_voice).visibility)
        row.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.bottom_panel_voice).visibility)

        row.findViewById<View>(R.id.play_voice).performClick()
        // nextStartedActivity removes and returns the oldest recorded intent, so each action's
        // intent is read right after its click.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(FileDetailsActivity::class.java.name, play.component!!.className)
        // The clicked row's position is passed along with the list.
        assertEquals(0, play.getIntExtra("itemPosition", -1))

        row.findViewById<View>(R.id.share_voice).performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps a send intent whose stream URI ends with the stored file's name.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("voice1.mp3"))

        row.findViewById<View>(R.id.edit_voice).performClick()
        assertEquals(EditAudioActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Row 1 is voice2, the 3072-byte file.
        row(rv, 1).findViewById<View>(R.id.edit_voice).performClick()
        assertEquals("File Size is Small", ShadowToast.getTextOfLatestToast())
        // Nothing was recorded after the first edit's intent was read, so the small file opened no
        // screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun rowDeleteAsksThenRemovesFileRowAndItem() {
        val doomed = store("voice1", CallType.voice)
        store("voice2", CallType.voice)
        val activity = openTab(R.id.voiceRecordsFragment)
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)
        row(rv, 0).findViewById<View>(R.id.delete_voice).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure to delete this Audio?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work that the positive button posts; the file is gone once it
        // returns, while the row removal is awaited below.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(doomed.filePath!!).exists())
        // The database delete finishes off the main thread, so the test polls until only voice2
        // remains.
        waitUntil { dao.getList(CallType.voice.name).map { it.name } == listOf("voice2") }
        // The adapter dropped the deleted item too, not only the database row.
        assertEquals(listOf("voice2"), names(rv))
    }

    /** The details screen as a row's play opens it (All tab, first row). */
    private fun details(): FileDetailsActivity {
        val activity = openTab(R.id.callRecordsFragment)
        val rv = page(activity, 0).binding!!.historyRv
        // Waits for the two incoming rows the callers store first; the helper assumes exactly two
        // rows exist.
        waitUntil { names(rv).size == 2 }
        row(rv, 0).findViewById<View>(R.id.play_voice).performClick()
        // Built from the exact intent that play produced, so the screen gets the list and position
        // a real tap would send.
        return Robolectric.buildActivity(FileDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun FileDetailsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShowPlaySeekAndStepThroughTheList() {
        val first = store("in1", CallType.incoming)
        store("in2", CallType.incoming)
        val details = details()
        // For the 5000-byte file the size reads 4kb, and the duration is the row's stored text,
        // not the player's.
        assertEquals(listOf("in1", "4kb", "00:00:05", first.filePath), listOf(R.id.file_name, R.id.size, R.id.duration, R.id.path).map { details.text(it) })

        details.findViewById<View>(R.id.play_pause_details).performClick()
        // mp is the screen's player. It plays once the click prepares it with the 5000 ms media
        // registered by store.
        assertTrue(details.mp.isPlaying)
        // 2.1 s of looper time lets the progress updates run. The bar counts whole seconds: 5000
        // ms gives a max of 5, and about 2100 ms played gives progress 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val seekBar = details.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(listOf(5, 2), listOf(seekBar.max, seekBar.progress))
        seekBar.progress = 4
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // listener itself, as the end of a drag would.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
        // Bar position 4 seeks the player to 4 * 1000 = 4000 ms.
        assertEquals(4000, details.mp.currentPosition)
        details.findViewById<View>(R.id.play_pause_details).performClick()
        assertFalse(details.mp.isPlaying)

        // At position 0 there is no previous row, so a toast shows and the screen stays on in1.
        details.findViewById<View>(R.id.previous).performClick()
        assertEquals("No Previous File", ShadowToast.getTextOfLatestToast())
        details.findViewById<View>(R.id.next).performClick()
        assertEquals("in2", details.text(R.id.file_name))
        details.findViewById<View>(R.id.next).performClick()
        assertEquals("No Next File", ShadowToast.getTextOfLatestToast())
        details.findViewById<View>(R.id.previous).performClick()
        assertEquals("in1", details.text(R.id.file_name))

        details.findViewById<View>(R.id.edit).performClick()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(EditAudioActivity::class.java.name, edit.component!!.className)
        assertEquals(first.filePath, edit.getStringExtra("filepath"))
        // Opening the editor also finishes the details screen.
        assertTrue(details.isFinishing)
    }

    @Test
    fun detailsDeleteAsksThenRemovesFileAndRowAndCloses() {
        val first = store("in1", CallType.incoming)
        store("in2", CallType.incoming)
        val details = details()
        details.findViewById<View>(R.id.delete).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(first.filePath!!).exists())
        // The screen finishes only after the delete completes on another thread.
        waitUntil { details.isFinishing }
        assertEquals(listOf("in2"), dao.getList(CallType.incoming.name).map { it.name })
    }

    /** The details screen on these rows from the first, as a row's play opens it. */
    private fun detailsOn(vararg rows: RecordingModel): ActivityController<FileDetailsActivity> {
        // Set before the screen is built, so its players react to wrong-state calls as a device's
        // would.
        playersAsOnDevice()
        // The intent is built by hand, so it can carry any rows in any order, here without the
        // main screen.
        val intent = Intent(app, FileDetailsActivity::class.java)
            .putExtra("isfromvoicerecording", false)
            .putExtra("itemPosition", 0)
            .putParcelableArrayListExtra("completearraylist", arrayListOf(*rows))
        // Returns the controller rather than the activity, so tests can drive the lifecycle.
        return Robolectric.buildActivity(FileDetailsActivity::class.java, intent).setup()
    }

    @Test
    fun detailsPlayAgainAfterLeavingAndReleaseThePlayerAtClose() {
        val details = detailsOn(store("in1", CallType.incoming))
        val play = details.get().findViewById<View>(R.id.play_pause_details)
        play.performClick()
        // Leave the screen and come back. The player must not be playing afterwards, and the next
        // click must start it again, which under EMULATE needs a player in a state that can start.
        details.pause().stop().restart().resume()
        assertFalse(details.get().mp.isPlaying)
        play.performClick()
        assertTrue(details.get().mp.isPlaying)
        // The player is captured so its state can still be read after the activity is destroyed.
        val player = details.get().mp
        details.pause().stop().destroy()
        // END is the state after release, so destroying the screen released its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun detailsCloseOnARecordingThatCannotBeOpened() {
        val first = store("in1", CallType.incoming)
        // A recording cut short while being written
        val broken = store("in2", CallType.incoming)
        // Preparing a player on the second file's content URI now throws IOException, as a
        // truncated file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app,
            FileProvider.getUriForFile(app, AUTHORITY, File(broken.filePath!!))), IOException("Prepare failed."))
        val details = detailsOn(first, broken).get()
        // Next moves to the broken row; the failed open closes the screen instead of crashing it.
        details.findViewById<View>(R.id.next).performClick()
        assertTrue(details.isFinishing)
    }

    @Test
    fun callRecordTabsFollowTheSelectionWhenTheirViewComesBack() {
        val activity = openTab(R.id.callRecordsFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment) as NavHostFragment
        // Navigating away and popping back destroys the tab screen's view and builds it again,
        // which is the case under test.
        host.navController.navigate(R.id.settingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<TabLayout>(R.id.history_tabLayout)
        // Each tab shows a custom TextView, and all three titles are present after the view came
        // back.
        assertEquals(listOf("All", "Incomings", "Outgoings"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        tabs.getTabAt(1)!!.view.performClick()
        // After tab 1 is selected, tab 0 is black and the selected tab 1 white, so the recreated
        // tabs still follow the selection.
        assertEquals(listOf(Color.BLACK, Color.WHITE), (0..1).map { (tabs.getTabAt(it)!!.customView as TextView).currentTextColor })
    }

    /** A list that arrives after the screen is gone is dropped without a crash. */
    @Test
    fun voiceListArrivingAfterTheAppIsLeftIsDropped() {
        store("voice1", CallType.voice)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = main.get().supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
        // Threads alive before the tab opens; the ones that appear afterwards are taken as the
        // tab's list loads.
        val before = Thread.getAllStackTraces().keys
        main.get().findViewById<View>(R.id.voiceRecordsFragment).performClick()
        // Runs main-looper tasks one at a time and stops once the voice fragment is resumed, so
        // its load has started but has not yet delivered.
        while (host.childFragmentManager.fragments.none { it is VoiceRecordsFragment && it.isResumed }) shadowOf(Looper.getMainLooper()).runOneTask()
        val loads = Thread.getAllStackTraces().keys - before
        // The screen is destroyed while the load may still be running.
        main.pause().stop().destroy()
        // Each new thread gets up to 5 s to finish, so any result is posted after the views are
        // gone.
        loads.forEach { it.join(5000) }
        // Delivers those late results; the test passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rowShareOffersAudioAsAContentUriReceiversCanRead() {
        store("voice1", CallType.voice)
        val activity = openTab(R.id.voiceRecordsFragment)
        row(activity.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.share_voice).performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("audio/*", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading through the content resolver goes through the provider; getting 5000 bytes back
        // shows the URI resolves to the stored file and is readable.
        assertEquals(5000, app.contentResolver.openInputStream(stream)!!.use { it.readBytes().size })
    }
}
