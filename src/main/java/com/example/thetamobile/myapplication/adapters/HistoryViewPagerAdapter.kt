/*
 * Shows three ShowFragment pages, each built once with the adapter; getItem sets the page's
 * position field to its index before returning it. Any index other than 0, 1 or 2 gets the first
 * fragment with position 0.
 */
package com.example.thetamobile.myapplication.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.example.thetamobile.myapplication.fragments.ShowFragment

class HistoryViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


    private val all_Calls_fragment: ShowFragment = ShowFragment()
    private val incoming_Calls_fragment: ShowFragment = ShowFragment()
    private val outgoing_Calls_fragment: ShowFragment = ShowFragment()

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                all_Calls_fragment.position = 0
                return all_Calls_fragment
            }
            1 -> {
                incoming_Calls_fragment.position = 1
                return incoming_Calls_fragment
            }
            2 -> {
                outgoing_Calls_fragment.position = 2
                return outgoing_Calls_fragment
            }
            else -> {
                all_Calls_fragment.position = 0
                return all_Calls_fragment
            }
        }
    }


    /**
     * This must match the three branches in getItem, since any higher index would get the first
     * fragment again.
     */
    override fun getCount(): Int {
        return 3
    }
}
