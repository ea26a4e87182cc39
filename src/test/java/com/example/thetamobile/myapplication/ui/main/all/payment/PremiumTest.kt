/*
 * Checks the premium screen's pager, package rows and purchase calls, and how the stored ad flags
 * change the main screen's menu, Settings row and exit-dialog banner. setUp clears the database
 * singleton and installs a new preference helper. Tests then set IS_ADS_DISABLED and UNLOCK_PLAN
 * through that helper before building MainActivity. Purchase attempts are checked through log
 * lines tagged PurchaseRepository, and the absence of ad requests through empty logs under the ads
 * tags. The pager turns from a java.util.Timer thread, so nextTurn polls real time while idling
 * the looper, and one test checks that this thread ends once the screen is destroyed.
 */
package com.example.thetamobile.myapplication.ui.main.all.payment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The premium screen and billing, and the ads that every screen asks the managers for. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * JUnit makes a new instance per test, so this is the application of the test that is running.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads whatever helper getInstance returns at that moment, the one
     * setUp installed.
     */
    private val prefs get() = SharedPreferenceHelper.getInstance()

    @Before
    fun setUp() {
        // Cleared so the main screen gets a database opened for this test's application.
        DBManager.dbManager = null
        // A new helper instance replaces the singleton before any test writes flags to it.
        SharedPreferenceHelper.sharedPreferenceHelper = SharedPreferenceHelper()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds and resumes the main screen, then drains the looper so the work posted at startup has
     * run before checks.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun removeAdItem(activity: MainActivity) =
        activity.findViewById<Toolbar>(R.id.customToolbar).menu.findItem(R.id.menu_main_remove_ad)

    private fun settings(activity: MainActivity): View {
        // Setting selectedItemId acts like a tap on the Settings tab; idle lets the navigation
        // finish before the row is looked up.
        activity.findViewById<BottomNavigationView>(R.id.home_bottomNavigationView).selectedItemId = R.id.settingFragment
        idle()
        return activity.findViewById(R.id.remove_ads_layout)
    }

    /** The exit dialog's banner frame, shown by Back. */
    private fun exitBanner(activity: MainActivity): FrameLayout {
        // Back on the main screen opens the exit dialog, which is then the latest dialog.
        activity.onBackPressed()
        return ShadowDialog.getLatestDialog().findViewById(R.id.adView1_exit_frame)
    }

    /** The pager turns on a timer thread; waits for the next turn. */
    private fun nextTurn(pager: ViewPager): Int {
        // Polls for up to 5 s of real time, idling every 50 ms so the timer's posted page change
        // runs. It returns the page even if it never turned, leaving the failure to the caller's
        // assertion.
        val from = pager.currentItem
        val until = System.currentTimeMillis() + 5000
        while (pager.currentItem == from && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            idle()
        }
        return pager.currentItem
    }

    private fun visible(a: PaymentActivity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun premiumOpensFromTheMenuTurnsAndBuyingUnlocksNothing() {
        val main = main()
        // With ads allowed, the banner frame's first child is an AdView.
        assertTrue(exitBanner(main).getChildAt(0) is AdView)
        assertTrue(removeAdItem(main).isVisible)
        // performIdentifierAction handles the item as a tap would, which starts the payment
        // screen.
        main.findViewById<Toolbar>(R.id.customToolbar).menu.performIdentifierAction(R.id.menu_main_remove_ad, 0)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, intent.component!!.className)
        val premium = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()

        val pager = premium.findViewById<ViewPager>(R.id.sViewPager)
        // The pager goes 0 to 1, 1 to 2, then wraps from 2 back to 0, so it has three pages.
        assertEquals(listOf(1, 2, 0), List(3) { nextTurn(pager) })

        premium.findViewById<View>(R.id.tv_show_other_packages).performClick()
        // Only the billing answers to the three clicks below are counted.
        ShadowLog.clear()
        for (row in listOf(R.id.cl_one_year_package, R.id.cl_one_month_package, R.id.cl_three_months_package))
            premium.findViewById<View>(row).performClick()
        idle()
        val answers = ShadowLog.getLogsForTag("PurchaseRepository").map { it.msg }
        assertEquals(3, answers.size)
        // One message per click, in click order, each naming its sku: one year, one month, three
        // months.
        listOf("item_1year", "item_1m", "item_3m").forEachIndexed { i, sku -> assertTrue(answers[i], answers[i].contains(sku)) }
        // No purchase completes, so neither flag is set.
        assertFalse(prefs.getBooleanValue(AppConstants.IS_ADS_DISABLED, false))
        assertFalse(prefs.getBooleanValue(AppConstants.UNLOCK_PLAN, false))

        premium.findViewById<View>(R.id.btn_skip).performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun arrowsFollowThePageAndOtherPackagesShowAndCloseAndLeavingStopsTheTimer() {
        val before = Thread.getAllStackTraces().keys
        val controller = Robolectric.buildActivity(PaymentActivity::class.java).setup()
        val premium = controller.get()
        // The one new thread whose name starts with Timer- is the pager's java.util.Timer.
        val timer = (Thread.getAllStackTraces().keys - before).single { it.name.startsWith("Timer-") }
        // On page 0 only the next arrow shows, on page 1 both show, and on the last page only
        // previous.
        assertEquals(listOf(true, false), listOf(visible(premium, R.id.img_next_page), visible(premium, R.id.img_previous_page)))
        premium.findViewById<View>(R.id.img_next_page).performClick()
        assertEquals(listOf(true, true), listOf(visible(premium, R.id.img_next_page), visible(premium, R.id.img_previous_page)))
        premium.findViewById<View>(R.id.img_next_page).performClick()
        assertEquals(2, premium.findViewById<ViewPager>(R.id.sViewPager).currentItem)
        assertEquals(listOf(false, true), listOf(visible(premium, R.id.img_next_page), visible(premium, R.id.img_previous_page)))

        // Showing the other packages also shows their close button and hides the terms row, and
        // closing them reverses this.
        val shown = listOf(R.id.ll_other_packages, R.id.img_close_other_packages, R.id.ll_terms_and_condition)
        assertEquals(listOf(false, false, true), shown.map { visible(premium, it) })
        premium.findViewById<View>(R.id.tv_show_other_packages).performClick()
        assertEquals(listOf(true, true, false), shown.map { visible(premium, it) })
        premium.findViewById<View>(R.id.img_close_other_packages).performClick()
        assertEquals(listOf(false, false, true), shown.map { visible(premium, it) })

        premium.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(premium.isFinishing)
        controller.pause().stop().destroy()
        // Destroying the screen must end the timer; join waits up to 2 s before the check.
        timer.join(2000)
        assertFalse(timer.isAlive)
    }

    @Test
    fun adsDisabledMakeNoAdRequest() {
        prefs.setBooleanValue(AppConstants.IS_ADS_DISABLED, true)
        idle() // the answers to the first start's requests
        app.onCreate() // the next start of the app reads the stored flag
        // Clears the logs from the earlier start, so only requests made by this main screen are
        // checked.
        ShadowLog.clear()
        val main = main()
        settings(main)
        // With ads disabled, no banner is added to the exit dialog.
        assertEquals(0, exitBanner(main).childCount)
        idle()
        // Nothing logged under the ads manager's tag or the banner tag means no ad request was
        // made.
        for (tag in listOf(AdsManager::class.java.name, "AdMobBanner"))
            assertEquals(emptyList<String>(), ShadowLog.getLogsForTag(tag).map { it.msg })
    }

    @Test
    fun removeAdsShowsUnlessAdsAreDisabledAndThePlanUnlocked() {
        // Three combinations: (true, false) and (false, true) keep remove-ads offered, and only
        // (true, true) hides it.
        for ((disabled, unlocked) in listOf(true to false, false to true, true to true)) {
            prefs.setBooleanValue(AppConstants.IS_ADS_DISABLED, disabled)
            prefs.setBooleanValue(AppConstants.UNLOCK_PLAN, unlocked)
            val main = main()
            val offered = !(disabled && unlocked)
            assertEquals(offered, removeAdItem(main).isVisible)
            val row = settings(main)
            assertEquals(offered, row.visibility == View.VISIBLE)
            // The menu item hides once Settings is shown, whatever the flags are.
            assertFalse(removeAdItem(main).isVisible)
            if (offered) {
                // The Settings row, when shown, opens the payment screen.
                row.performClick()
                assertEquals(PaymentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            }
        }
    }
}
