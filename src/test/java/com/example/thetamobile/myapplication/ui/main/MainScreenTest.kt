/*
 * Robolectric tests that drive the main screen as a user would. Each test goes from the launcher
 * intent through the splash to MainActivity, then taps tabs, drawer items, the toolbar, the home
 * toggle and settings. It checks titles, started intents, dialogs and stored preferences. Before
 * each test, reset clears the database and preference singletons and marks onboarding as done.
 * Time and frames don't advance by themselves, so the helpers idle the main looper and draw frames
 * explicitly.
 */
package com.example.thetamobile.myapplication.ui.main

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.all.payment.PaymentActivity
import com.example.thetamobile.myapplication.ui.main.home.HomeFragment
import com.example.thetamobile.myapplication.ui.main.record.CallRecordsFragment
import com.example.thetamobile.myapplication.ui.main.setting.SettingFragment
import com.example.thetamobile.myapplication.ui.main.voice.VoiceRecordingActivity
import com.example.thetamobile.myapplication.ui.main.voice.VoiceRecordsFragment
import com.example.thetamobile.myapplication.ui.start.SplashActivity
import com.example.thetamobile.myapplication.ui.start.onboarding.OnBoardingActivity
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.services.MyAccessibilityService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Read through a getter each time, because reset replaces the singleton before every test.
     */
    private val prefs get() = SharedPreferenceHelper.getInstance()
    /**
     * Set by main(). The home toggle test uses it to pause and resume the activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun reset() {
        // Clears the cached DBManager and preference helper singletons so that no state carries
        // over from one test to the next.
        DBManager.dbManager = null
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
        // This is the key OnBoardingActivity writes when it finishes, so main() can expect the
        // splash to start MainActivity.
        prefs.setBooleanValue(OnBoardingActivity.firstTime, true)
    }

    /** From the launcher, onboarding done, to the main screen. */
    private fun main(): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Three seconds of looper time lets the splash's delayed start fire. Its started intent is
        // then used to build a real MainActivity.
        looper.idleFor(Duration.ofSeconds(3))
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // idle runs whatever MainActivity posted during setup before the test inspects it.
        return controller.get().also { looper.idle() }
    }

    /**
     * Idling after the click lets the navigation to the tab's screen complete.
     */
    private fun MainActivity.tab(id: Int) = findViewById<View>(id).performClick().also { looper.idle() }

    /**
     * Looked up again on every call, because the item's visibility changes with the tab.
     */
    private fun MainActivity.removeAdItem() = findViewById<Toolbar>(R.id.customToolbar).menu.findItem(R.id.menu_main_remove_ad)

    /**
     * Takes the next intent the app started, or null if there is none. Each call consumes one
     * intent.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /** Robolectric draws no frames by itself; the drawer slides while frames are drawn. */
    private fun MainActivity.frames() = repeat(40) {
        // Drawing the decor view at each 16 ms step drives the drawer's slide animation. Forty
        // steps cover 640 ms.
        window.decorView.draw(Canvas())
        looper.idleFor(Duration.ofMillis(16))
    }

    /** The toolbar's navigation (home) button. */
    private fun MainActivity.openDrawer() = shadowOf(this).clickMenuItem(android.R.id.home).also { frames() }

    @Test
    fun tabsShowTheirScreensAndTitles() {
        val a = main()
        // The navigation host. The tab on show is the primary navigation fragment of its child
        // manager.
        val host = a.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
        // Each triple holds a tab id, the fragment class it must show and the expected action bar
        // title. Two of the titles come from string resources.
        for ((id, screen, title) in listOf(
            Triple(R.id.callRecordsFragment, CallRecordsFragment::class.java, "Call Records"),
            Triple(R.id.voiceRecordsFragment, VoiceRecordsFragment::class.java, "Voice Recordings"),
            Triple(R.id.settingFragment, SettingFragment::class.java, a.getString(R.string.settings)),
            Triple(R.id.homeFragment, HomeFragment::class.java, a.getString(R.string.home)))) {
            a.tab(id)
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
            assertEquals(title, a.supportActionBar!!.title)
        }
    }

    @Test
    fun drawerItemsStartTheirIntentsAndToolbarRemoveAdsOpensPremium() {
        val a = main()
        // Each drawer entry must fire an ACTION_VIEW whose data contains the given fragment.
        for ((id, uri) in listOf(R.id.privacy_policy to "https://privacy.example/PrivacyPolicy.htm",
            R.id.rate_us to "details?id=${a.packageName}", R.id.more_apps to "market://developer?id=")) {
            a.findViewById<View>(id).performClick()
            // Half a second of looper time lets a delayed start after the click fire before next()
            // is read.
            looper.idleFor(Duration.ofMillis(500))
            val intent = next()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.dataString!!, intent.dataString!!.contains(uri))
        }
        // Share is wrapped in a chooser, so the ACTION_SEND is found in the chooser's
        // EXTRA_INTENT.
        a.findViewById<View>(R.id.share_us).performClick()
        val share = next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        val drawer = a.findViewById<DrawerLayout>(R.id.drawerLayout)
        a.openDrawer()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Frames are drawn after closeIV so the close animation ends before isDrawerVisible is
        // checked.
        a.findViewById<View>(R.id.closeIV).performClick()
        a.frames()
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))

        // On the home tab the remove-ads item shows and opens PaymentActivity. On the settings tab
        // it is hidden.
        assertTrue(a.removeAdItem().isVisible)
        a.findViewById<Toolbar>(R.id.customToolbar).menu.performIdentifierAction(R.id.menu_main_remove_ad, 0)
        assertEquals(PaymentActivity::class.java.name, next().component!!.className)
        a.tab(R.id.settingFragment)
        assertFalse(a.removeAdItem().isVisible)
    }

    @Test
    fun backClosesTheDrawerElseAsksBeforeExit() {
        val a = main()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawerLayout)
        a.openDrawer()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back only closes the open drawer, and no dialog appears.
        a.onBackPressed()
        a.frames()
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // With the drawer closed, back opens an exit dialog. Cancel dismisses it and keeps the
        // activity; ok finishes the activity.
        a.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        // ok is clicked through the dialog reference taken on the first back.
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun homeToggleNeedsPermissionsAndOnAndroid10TheAccessibilityService() {
        val a = main()
        val toggle = a.findViewById<TextView>(R.id.callRecordAutoBtn)
        val key = AppConstants.IS_USER_WANTS_TO_RECORD_CALL
        assertEquals("OFF", toggle.text)
        // With no permissions granted, tapping the toggle requests the PERMISSION set, and tapping
        // the record layout launches the system request. The preference key stays unwritten.
        toggle.performClick()
        assertArrayEquals(PERMISSION, shadowOf(a).lastRequestedPermission.requestedPermissions)
        a.findViewById<View>(R.id.recordLayout).performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().action)
        assertFalse(prefs.sharedPreferences!!.contains(key))

        // Granting the permissions alone still sends the toggle to OnBoardingActivity, because the
        // accessibility service is not yet enabled.
        shadowOf(app).grantPermissions(*PERMISSION)
        toggle.performClick()
        assertEquals(OnBoardingActivity::class.java.name, next().component!!.className)
        assertFalse(prefs.sharedPreferences!!.contains(key))

        // Switch on the accessibility service the manifest declares, as the user would.
        val declared = app.packageManager.queryIntentServices(Intent(AccessibilityService.SERVICE_INTERFACE)
            .setPackage(app.packageName), PackageManager.GET_META_DATA).single().serviceInfo
        // single() fails the test unless exactly one such service is declared. These asserts pin
        // its class and its config resource.
        assertEquals(MyAccessibilityService::class.java.name, declared.name)
        assertEquals(R.xml.accessibility_service_config, declared.metaData.getInt(AccessibilityService.SERVICE_META_DATA))
        // Android records enabled accessibility services as flattened component names in this
        // secure setting.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(declared.packageName, declared.name).flattenToString())
        // Back from the settings: never switched off, so it shows ON and the first tap turns it off.
        controller.pause().resume()
        assertEquals("ON", toggle.text)
        // Each tap flips the stored key and the label: first to false and OFF, then back to true
        // and ON. The opposite defaults passed to getBooleanValue show that the value was really
        // written.
        toggle.performClick()
        assertFalse(prefs.getBooleanValue(key, true))
        assertEquals("OFF", toggle.text)
        toggle.performClick()
        assertTrue(prefs.getBooleanValue(key, false))
        assertEquals("ON", toggle.text)

        // With everything granted, the record layout opens VoiceRecordingActivity instead of a
        // permission request.
        a.findViewById<View>(R.id.recordLayout).performClick()
        assertEquals(VoiceRecordingActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun deniedPermissionsAreAskedAgainUntilNeverToBeAsked() {
        val a = main()
        // A permission result with every entry of PERMISSION denied, built with the system's
        // request-permissions extras.
        val denied = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSION)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(PERMISSION.size) { PackageManager.PERMISSION_DENIED })
        a.findViewById<View>(R.id.callRecordAutoBtn).performClick()
        var ask = next()
        // While a rationale is to be shown, a denied result makes the app ask again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(PERMISSION[0], true)
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, denied)
        ask = next()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)

        // Once no rationale is to be shown, the same denied result starts nothing.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(PERMISSION[0], false)
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, denied)
        assertNull(next())
    }

    @Test
    fun settingsStoreSwitchesAndTheDefaultName() {
        // Notifications are preset off. Record-all has no stored value and still shows as checked.
        prefs.setBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, false)
        val a = main()
        a.tab(R.id.settingFragment)
        val notify = a.findViewById<CompoundButton>(R.id.notification_on_off)
        val recordAll = a.findViewById<CompoundButton>(R.id.record_all_calls_on_off)
        assertFalse(notify.isChecked)
        assertTrue(recordAll.isChecked)
        // One click on each switch flips it and stores the new state.
        notify.performClick()
        recordAll.performClick()
        assertTrue(prefs.getBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, false))
        assertFalse(prefs.getBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true))

        val label = a.findViewById<TextView>(R.id.default_name_preset_value)
        // The second pass enters an empty name. The dialog still closes, and the stored value and
        // the label both stay Meeting.
        for (entry in listOf("Meeting", "")) {
            a.findViewById<View>(R.id.default_name_layout).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.default_name_preset).setText(entry)
            dialog.findViewById<View>(R.id.ok_done_button_default_name_preset).performClick()
            assertFalse(dialog.isShowing)
            assertEquals("Meeting", prefs.getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, ""))
            assertEquals("Meeting", label.text.toString())
        }

        // With ads not disabled, the remove-ads row in settings is visible and opens
        // PaymentActivity.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.remove_ads_layout).visibility)
        a.findViewById<View>(R.id.remove_ads_layout).performClick()
        assertEquals(PaymentActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun removeAdsIsHiddenOnlyWhenAdsAreDisabledAndThePlanUnlocked() {
        // Sets both flags, as a successful purchase does. With both true, the toolbar item and the
        // settings row are both hidden.
        prefs.setBooleanValue(AppConstants.IS_ADS_DISABLED, true)
        prefs.setBooleanValue(AppConstants.UNLOCK_PLAN, true)
        val a = main()
        assertFalse(a.removeAdItem().isVisible)
        a.tab(R.id.settingFragment)
        assertEquals(View.GONE, a.findViewById<View>(R.id.remove_ads_layout).visibility)
    }
}
