/*
 * Robolectric tests of the start flow: the splash delay, the onboarding pages and the way those
 * pages drop out once their permission or setting is in place. The open helper builds an activity
 * through create, start and resume, then idles the main looper so posted work runs. The page
 * helper reaches into the ViewPager2's internal RecyclerView to get one page's view. Each test
 * starts with a new preference helper, so onboarding and accessibility flags begin unset.
 */
package com.example.thetamobile.myapplication.ui.start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.start.onboarding.OnBoardingActivity
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Read once per test instance; JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val prefs get() = SharedPreferenceHelper.getInstance()

    @Before
    fun reset() {
        // A new helper per test, so firstTime and AccessibilityStatus from an earlier test cannot
        // skip onboarding.
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { looper.idle() }

    /**
     * The package's launch intent, as when the app is opened from the launcher.
     */
    private fun splash() = open(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * Pops the next started activity, or returns null when none was started.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /**
     * ViewPager2 keeps its pages in a RecyclerView that is its first child; position i must be
     * bound, or the !! fails.
     */
    private fun page(a: OnBoardingActivity, i: Int) =
        (a.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(i)!!.itemView

    private fun pageCount(a: OnBoardingActivity) = a.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount

    private fun enableAccessibilityService() = Settings.Secure.putString(app.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ComponentName(app, MyAccessibilityService::class.java).flattenToString())

    @Test
    fun firstRunShowsOnboardingAndSkipLeadsToMainThenLaterRunsGoStraightThere() {
        val first = splash()
        // Nothing is started at 2900 ms but something is at 3000 ms, which pins the splash delay
        // between those two points.
        looper.idleFor(Duration.ofMillis(2900))
        assertNull(next())
        looper.idleFor(Duration.ofMillis(100))
        val toOnboarding = next()
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        assertTrue(first.isFinishing)
        // The default is true, so reading false proves false was stored.
        assertFalse(prefs.getBooleanValue(AppConstants.AccessibilityStatus, true))

        val onboarding = open(OnBoardingActivity::class.java, toOnboarding)
        // On the first page, the next button on first run leads straight to MainActivity.
        page(onboarding, 0).findViewById<TextView>(R.id.sliderNextBtn).performClick()
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(onboarding.isFinishing)

        enableAccessibilityService()
        // A second launch, after onboarding, with accessibility enabled, skips onboarding.
        splash()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        assertTrue(prefs.getBooleanValue(AppConstants.AccessibilityStatus, false))
    }

    @Test
    fun eachPageButtonAsksForItsPermission() {
        val a = open(OnBoardingActivity::class.java, Intent(app, OnBoardingActivity::class.java))
        // One requested-permission array for each of the first four pages, in page order.
        val asks = listOf(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            arrayOf(Manifest.permission.RECORD_AUDIO),
            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG))
        // Pages 4 and 5 open these settings screens: index i - 4, so page 5 opens accessibility
        // settings.
        val settings = listOf(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Settings.ACTION_ACCESSIBILITY_SETTINGS)
        assertEquals(6, pageCount(a))
        val pager = a.findViewById<ViewPager2>(R.id.viewPager)
        for (i in 0 until 6) {
            // Jumps without animation, and the idle that follows binds the page so page() can find
            // it.
            pager.setCurrentItem(i, false)
            looper.idle()
            page(a, i).findViewById<TextView>(R.id.sliderBtn).performClick()
            if (i < 4) assertArrayEquals(asks[i], shadowOf(a).lastRequestedPermission.requestedPermissions)
            else assertEquals(settings[i - 4], next().action)
        }
    }

    @Test
    fun grantedPermissionsHaveNoPageADeniedOneStaysAndTheLastGrantCloses() {
        // Granting one permission from each of three pairs is enough to hide its page; only the
        // record page remains.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        enableAccessibilityService()
        // Opened from Home: no isFromSplash.
        val a = open(OnBoardingActivity::class.java, Intent(app, OnBoardingActivity::class.java))
        assertEquals(1, pageCount(a))
        assertEquals(app.getString(R.string.record_title), page(a, 0).findViewById<TextView>(R.id.sliderTitle).text)

        page(a, 0).findViewById<TextView>(R.id.sliderBtn).performClick()
        val ask = shadowOf(a).lastRequestedPermission
        // After a denial, the page stays and the screen stays open.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        looper.idle()
        assertEquals(1, pageCount(a))
        assertFalse(a.isFinishing)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app).clearNextStartedActivities()
        // Granting the last missing permission finishes the screen. Opened without isFromSplash,
        // it starts nothing next.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(a.isFinishing)
        assertNull(next())
        // The default is false, so true shows that the first-time flag was stored.
        assertTrue(prefs.getBooleanValue(OnBoardingActivity.firstTime, false))
    }
}
