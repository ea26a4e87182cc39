/*
 * Hosts a ViewPager2 of call-record pages, linked to a TabLayout whose three tabs use custom
 * TextViews labelled All, Incomings and Outgoings. The TextViews go into tabViews in position
 * order while the mediator attaches. The tab listener and init then find each tab's view by tab
 * position to apply or remove the selected colour, icon and rounded background. A banner ad is
 * loaded into the fragment's frame on each resume.
 */
package com.example.thetamobile.myapplication.ui.main.record

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.main.record.adapter.HistoryViewPagerAdapter
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CallRecordsFragment : Fragment() {
    lateinit var adapter: HistoryViewPagerAdapter
    /**
     * Indexed by tab position, so the list must hold exactly one view per tab in position order;
     * setUpCustomTab appends to it.
     */
    private val tabViews = ArrayList<TextView>()

    /**
     * One entry per tab position. A 0 resource id tells setCompoundDrawablesWithIntrinsicBounds to
     * draw no icon, so the first tab has none. The selected array holds the same ids, so selection
     * changes only text colour and background.
     */
    private val images = intArrayOf(0, R.drawable.ic_incoming, R.drawable.ic_outgoing)
    private val selectedimages = intArrayOf(0, R.drawable.ic_incoming, R.drawable.ic_outgoing)
    val TAG: String = CallRecordsFragment::class.java.name
    private lateinit var activity: MainActivity


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_call_records, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before init, because setUpCustomTab uses it as the TextView context and
        // onResume passes it to the ad loader.
        activity = requireActivity() as MainActivity

        init(activity)
    }

    private fun init(activity: AppCompatActivity) {
        activity.supportActionBar!!.title = "Call Records"
        // The pages come from the adapter's own list, and it is built on the child fragment
        // manager so the pages are owned by this fragment.
        val mFragmentList: List<Fragment> = HistoryViewPagerAdapter.getCallFragments()
        adapter = HistoryViewPagerAdapter(mFragmentList, childFragmentManager, activity.lifecycle)
        // Keeps one page on each side of the current one created.
        activity.findViewById<ViewPager2>(R.id.history_view_pager)
            .offscreenPageLimit = 1
        activity.findViewById<ViewPager2>(R.id.history_view_pager)
            .adapter = adapter
        // attach creates one tab per adapter position and calls setUpCustomTab for positions 0, 1,
        // 2 in that order, which fills tabViews.
        TabLayoutMediator(
            activity.findViewById<TabLayout>(R.id.history_tabLayout),
            activity.findViewById<ViewPager2>(R.id.history_view_pager),
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, i: Int ->
                setUpCustomTab(
                    tab,
                    i
                )
            }).attach()
        setTabListener(activity.findViewById(R.id.history_tabLayout))
        activity.findViewById<TabLayout>(R.id.history_tabLayout)
            .getTabAt(0)!!.select()
        tabViews[0].setTextColor(Color.parseColor("#ffffff"))
        tabViews[0].setCompoundDrawablesWithIntrinsicBounds(selectedimages[0], 0, 0, 0)
        tabViews[0].setBackgroundResource(R.drawable.background_rounded_light_blue)
    }

    private fun setUpCustomTab(tab: TabLayout.Tab, i: Int) {
        val view = TextView(activity)
        tabViews.add(view)
        // Tab 0 starts selected, so it takes the selected icon; the others start with the
        // unselected one.
        if (i == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(selectedimages[i], 0, 0, 0)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(images[i], 0, 0, 0)
        }
        view.setPadding(25, 20, 25, 20)
        view.textSize = 12.0f
        view.gravity = Gravity.CENTER
        // Labels cover positions 0 to 2 only, and any other position keeps an empty TextView.
        when (i) {
            0 -> {
                view.text = "All"
            }
            1 -> {
                view.text = "Incomings"
            }
            2 -> {
                view.text = "Outgoings"
            }
            else -> {
            }
        }
        tab.customView = null
        tab.customView = view
    }

    private fun setTabListener(tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Applies the same style that init gives tab 0; onTabUnselected undoes it by switching
            // to the other text colour and icon and clearing the background.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabViews[tab.position].setTextColor(Color.parseColor("#ffffff"))
                tabViews[tab.position].setCompoundDrawablesWithIntrinsicBounds(
                    selectedimages[tab.position],
                    0,
                    0,
                    0
                )
                tabViews[tab.position].setBackgroundResource(R.drawable.background_rounded_light_blue)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabViews[tab.position].setTextColor(Color.parseColor("#000000"))
                tabViews[tab.position].setCompoundDrawablesWithIntrinsicBounds(
                    images[tab.position],
                    0,
                    0,
                    0
                )
                tabViews[tab.position].background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }


    override fun onResume() {
        super.onResume()
        // view is null-checked here, so the banner gets a null container when the fragment has no
        // view.
        AdsManager.getInstance()
            .loadBanner(
                activity,
                view?.findViewById<FrameLayout>(R.id.adView_records_activity)
            )


    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The next view creation appends fresh TextViews, so without this clear index 0 would
        // still point at the destroyed tab's view.
        tabViews.clear()
        Log.d(TAG, "onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: ")
    }
}
