/*
 * Sends phone-state broadcasts with a fixed number to CallReciever, builds the service it starts
 * by hand and drives its lifecycle, then checks stored rows, notifications, the overlay service
 * and the boot alarm. phoneState appends the call notification's text to seen after each
 * broadcast, so a test can compare the whole sequence. call has to follow ringing, off-hook, idle:
 * it reads the started service after OFFHOOK and the stopped one after IDLE, and it writes the
 * file and duration in between so they are present when the call ends. rows polls because rows are
 * stored on a background thread.
 */
package com.example.thetamobile.myapplication.utils.recievers

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.widget.TextView
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.ui.start.SplashActivity
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.services.FloatingIconService
import com.example.thetamobile.myapplication.utils.services.RecordingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Calendar

/** Automatic call recording and the daily notification, driven by the system's broadcasts. */
@RunWith(RobolectricTestRunner::class)
class CallRecordingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val number = "5550100"
    /** The text of the call notification after each broadcast. */
    private val seen = mutableListOf<String?>()

    @Before
    fun setUp() {
        // Clearing the singleton makes the next getInstance build a new database for this test.
        DBManager.dbManager = null
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
    }

    /** The system's phone-state broadcast; it reaches CallReciever through the manifest. */
    private fun phoneState(state: String) {
        // The looper idle that follows lets the manifest receiver handle the broadcast before the
        // notification is read.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the notification posted with id 1; null is recorded when there is none.
        seen += text(notifications.getNotification(1))
    }

    /** The host's list of this app's running services. */
    private fun running(vararg services: Class<*>) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(services.map {
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) }
        })

    private fun text(n: Notification?) = n?.extras?.getString(Notification.EXTRA_TEXT)

    /** One call as the system delivers it, the service driven as the system would; returns the recording's path. */
    private fun call(incoming: Boolean, millis: Long): String {
        // Only incoming calls ring first; an OFFHOOK with no RINGING before it is stored as
        // outgoing, as the second test shows.
        if (incoming) phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        val start = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, start.component!!.className)
        // Builds the service from the receiver's own intent, with flags 0 and start id 1, as the
        // system would.
        val service = Robolectric.buildService(RecordingService::class.java, start).create().startCommand(0, 1)
        // The service is reported as running while the call is active.
        running(RecordingService::class.java)
        // The host's microphone writes nothing: place the file the recorder would have written
        // and the duration a device would read from it.
        val path = service.get().filePath!!
        // 64 zero bytes stand for the audio, so the file exists at the path the service chose.
        File(path).writeBytes(ByteArray(64))
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        // IDLE must make the receiver stop the recording service.
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Clears the running list, since the service is stopping.
        running()
        // The system drops the foreground notification when it stops the service, before onDestroy.
        service.get().stopForeground(true)
        service.destroy()
        return path
    }

    /** Rows are stored on a background thread. */
    private fun rows(count: Int): List<RecordingModel> {
        val dao = DBManager.getInstance(app)!!.recordingDao()
        // Up to 50 tries 100 ms apart, about 5 s. A count of 0 returns at once, and after the last
        // try the current list is returned whatever its size.
        for (i in 0 until 50) {
            val rows = dao.getListExceptVoice(CallType.voice.name)
            if (rows.size >= count) return rows
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return dao.getListExceptVoice(CallType.voice.name)
    }

    @Test
    fun incomingCallIsRecordedStoredAndNotified() {
        val path = call(true, 5000)
        // Nothing after RINGING, "Recording" after OFFHOOK, "Recorded" after IDLE.
        assertEquals(listOf(null, "Recording", "Recorded"), seen)
        assertEquals("CallRecorder", File(path).parentFile!!.name)
        // The name is digits, an underscore, the caller's number and .mp3.
        assertTrue(File(path).name.matches(Regex("\\d+_$number\\.mp3")))
        val row = rows(1).single()
        assertEquals(CallType.incoming.name, row.callType)
        assertEquals(path, row.filePath)
        assertEquals(File(path).nameWithoutExtension, row.name)
        // 5000 ms is stored as "00:00:05".
        assertEquals("00:00:05", row.duration)
        // Only the done notification is left, titled with the stored recording's name.
        val done = notifications.allNotifications.single()
        assertEquals("Call is recorded!", text(done))
        assertEquals(row.name, done.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun callWithoutRingingAfterAnIncomingCallIsOutgoing() {
        call(true, 5000)
        rows(1)
        // A call with no RINGING after an incoming one must be stored as outgoing.
        call(false, 4000)
        assertEquals(listOf(CallType.incoming.name, CallType.outgoing.name), rows(2).map { it.callType })
    }

    @Test
    fun recordingOfThreeSecondsOrLessStoresNoRow() {
        call(true, 3000)
        // The sleep gives the background store time to run; rows(0) then reads once and returns.
        Thread.sleep(500)
        assertTrue(rows(0).isEmpty())
        // A recording too short to store still gets the done notification.
        assertEquals("Call is recorded!", text(notifications.allNotifications.single()))
    }

    /** A call too short for the microphone to capture audio: stop() fails as on a device. */
    @Implements(MediaRecorder::class)
    class NoAudioRecorder : ShadowMediaRecorder() {
        /**
         * Every stop() throws, as when a call is too short for audio to be captured.
         */
        @Implementation
        override fun stop() {
            throw RuntimeException("stop failed.")
        }
    }

    @Test
    @Config(shadows = [NoAudioRecorder::class])
    fun callTooShortForAudioStillReleasesTheRecorder() {
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        val service = Robolectric.buildService(RecordingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val recorder = shadowOf(service.get().mediaRecorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // Destroy reaches the failing stop(), yet the recorder must still end up released.
        service.destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    @Test
    fun notificationsOffPostNothingButRecordingGoesOn() {
        // Turns off call notifications, while recording stays on.
        SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, false)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        // All three broadcasts leave notification id 1 empty.
        assertEquals(listOf(null, null, null), seen)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun recordingOffShowsTheOverlayInsteadUntilIdle() {
        // Turns off call recording.
        SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, false)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        val start = shadowOf(app).nextStartedService
        assertEquals(FloatingIconService::class.java.name, start.component!!.className)
        // Only the overlay service starts; no recording service follows.
        assertNull(shadowOf(app).nextStartedService)
        val overlay = Robolectric.buildService(FloatingIconService::class.java, start).create().startCommand(0, 1)
        // The overlay runs in the foreground, and its notification needs a small icon.
        assertNotNull(shadowOf(overlay.get()).lastForegroundNotification.smallIcon)
        running(FloatingIconService::class.java)
        val view = overlay.get().mOverlayView!!
        assertTrue(view.isAttachedToWindow)
        assertEquals("Your Call is Not Recorded", view.findViewById<TextView>(R.id.recording_status).text)

        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(FloatingIconService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        overlay.destroy()
        // Destroying the overlay service removes its view from the window.
        assertFalse(view.isAttachedToWindow)
    }

    @Test
    fun overlayRestartedBySystemOnAndroid7ShowsAsPhoneWindow() {
        // SDK_INT is static and outlives this test, so it is saved here and restored in finally.
        val sdk = Build.VERSION.SDK_INT
        // Sets the SDK to Android 7.1, API 25.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            val overlay = Robolectric.buildService(FloatingIconService::class.java).create().get()
            // A sticky service that the system restarts gets no intent.
            (overlay as Service).onStartCommand(null, Service.START_FLAG_RETRY, 1)
            val params = overlay.mOverlayView!!.layoutParams as WindowManager.LayoutParams
            // On API 25 the overlay window uses TYPE_PHONE.
            assertEquals(WindowManager.LayoutParams.TYPE_PHONE, params.type)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun bootSetsTheDailyAlarmWhoseNotificationOpensSplash() {
        // Boot must set the alarm without posting anything yet.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        // The alarm is set for 08:10:00 local time.
        assertEquals(listOf(8, 10, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
        // The next trigger falls within one day from now.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in 0..AlarmManager.INTERVAL_DAY)
        // The alarm repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertTrue(notifications.allNotifications.isEmpty())

        // Firing the alarm must post exactly one notification.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val n = notifications.allNotifications.single()
        assertEquals("Auto call recorder", n.extras.getString(Notification.EXTRA_TITLE))
        // The notification's content intent opens SplashActivity.
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
    }
}
