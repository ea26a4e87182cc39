/*
 * Shows a view pager of history pages under a tab strip whose tabs are custom TextViews with an
 * icon, a label and a highlight. onCreate attaches the adapter, links the tabs to the pager, and
 * then calls setupTabIcons. setupTabIcons builds tabViews in tab order, so tabViews[0] can only be
 * styled after it has run. The tab listener restyles views by tab position, and that position
 * indexes tabViews and both icon arrays together. Each time the screen resumes, a banner ad is
 * requested.
 */
package com.example.thetamobile.myapplication.activities

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.adapters.HistoryViewPagerAdapter
import com.example.thetamobile.myapplication.managers.AdsManager
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_call_records.*

class CallRecordsActivity : AppCompatActivity() {


    lateinit var  adapter: HistoryViewPagerAdapter

    // Filled only by setupTabIcons, with one view per tab, so each list index equals that tab's
    // position.
    private val tabViews = ArrayList<TextView>()
    // These icons are for the unselected state, listed by tab position. Position 0 holds 0, which
    // means no drawable, so the "All" tab has no icon.
    private val images = intArrayOf(
        0,
        R.drawable.incoming1, // unselected state
        R.drawable.outgoing1
    )
    // These are the selected-state icons, in the same order as images.
    private val selectedimages = intArrayOf(0,
        R.drawable.incoming2, // selected state
        R.drawable.outgoing2

    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_records)

        supportActionBar!!.title = "Call Recordings"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        adapter = HistoryViewPagerAdapter(supportFragmentManager)
        history_view_pager.adapter = adapter
        history_tabLayout.setupWithViewPager(history_view_pager)
        setupTabIcons(history_tabLayout)

        // After setupWithViewPager, tab 0 is already the selected tab. Selecting it again is
        // reported as a reselection, and the listener ignores that.
        val tab = history_tabLayout.getTabAt(0)
        tab!!.select()


        // Because no onTabSelected call arrives for the first tab, the selected style is applied
        // here by hand.
        tabViews[0].setTextColor(Color.parseColor("#ffffff"))
        tabViews[0].setCompoundDrawablesWithIntrinsicBounds(selectedimages[0], 0, 0, 0)
        tabViews[0].setBackgroundResource(R.drawable.background_rounded_light_blue)



    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val adsManager = AdsManager.getInstance()
        // This runs on every resume, so the banner is requested again whenever the screen comes
        // back to the foreground.
        adsManager.showAdaptiveBanner(adView_records_activity, windowManager.defaultDisplay)
    }

    private fun setupTabIcons(tabLayout: TabLayout) {
        // The icon arrays hold three entries, so this loop expects at most three tabs from the
        // adapter.
        for (i in 0 until tabLayout.tabCount) {

            val view = TextView(this)
            tabViews.add(view)

            if (i == 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(selectedimages[i], 0, 0, 0)

            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(images[i], 0, 0, 0)
            }
            view.setPadding(5, 5, 5, 5)
            view.textSize = 12f
            view.gravity = Gravity.CENTER
            view.compoundDrawablePadding = 5

            if (i == 0) {
                view.text = "All"
            } else if (i == 1) {
                view.text = "Incomings"
            } else if (i == 2) {
                view.text = "Outgoings"
            }
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // Clears any existing custom view, then puts in the styled TextView.
                tab.setCustomView(null)
                tab.customView = view

            }

        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabViews.get(tab.position).setTextColor(Color.parseColor("#ffffff"))
                tabViews.get(tab.position).setCompoundDrawablesWithIntrinsicBounds(
                    selectedimages[tab.position],
                    0,
                    0,
                    0
                )
                tabViews.get(tab.position).setBackgroundResource(R.drawable.background_rounded_light_blue)
            }

            // Restores black text and the unselected icon, and removes the highlight background.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabViews.get(tab.position).setTextColor(Color.parseColor("#000000"))
                tabViews.get(tab.position).setCompoundDrawablesWithIntrinsicBounds(
                    images[tab.position],
                    0,
                    0,
                    0
                )
                tabViews.get(tab.position).background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like the back button, and the call still passes on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
