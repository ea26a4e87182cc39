/*
 * Supplies ViewPager2 pages for call history, where each page is a fresh ShowFragment built from
 * the arguments of the matching template fragment in the supplied list. The templates only carry
 * per-page Bundles and are never shown themselves. getCallFragments builds three templates whose
 * POSITION values are 0, 1 and 2. Either constructor stores the list, and getItemCount follows its
 * size.
 */
package com.example.thetamobile.myapplication.ui.main.record.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.thetamobile.myapplication.ui.main.record.ShowFragment

class HistoryViewPagerAdapter : FragmentStateAdapter {
    /**
     * Set by each constructor before any other call, so it is never read uninitialized.
     */
    private lateinit var fragmentList: List<Fragment>

    constructor(fragmentList: List<Fragment>, fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        this.fragmentList = fragmentList
    }

    constructor(fragmentList: List<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    ) {
        this.fragmentList = fragmentList
    }

    override fun createFragment(position: Int): Fragment {
        // An index outside the list throws IndexOutOfBoundsException; ViewPager2 only asks for
        // positions below getItemCount. Each call gets a new page with that entry's arguments.
        return ShowFragment.newInstance(fragmentList[position].requireArguments())
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    companion object {
        /**
         * Bundle key under which getCallFragments stores each page index.
         */
        const val POSITION = "Position"

        /**
         * List order is page order. createFragment only reads these fragments' arguments, and
         * requireArguments throws if a fragment has none.
         */
        fun getCallFragments(): MutableList<Fragment> {
            val fragments: MutableList<Fragment> = mutableListOf()
            val allCallsArguments = Bundle()
            allCallsArguments.putInt(POSITION, 0)

            val incomingCallsArguments = Bundle()
            incomingCallsArguments.putInt(POSITION, 1)

            val outgoingCallsArguments = Bundle()
            outgoingCallsArguments.putInt(POSITION, 2)

            fragments.add(ShowFragment.newInstance(allCallsArguments))
            fragments.add(ShowFragment.newInstance(incomingCallsArguments))
            fragments.add(ShowFragment.newInstance(outgoingCallsArguments))

            return fragments
        }
    }

}
