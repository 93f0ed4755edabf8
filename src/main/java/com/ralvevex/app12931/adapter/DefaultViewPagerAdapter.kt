/*
 * Backs a pager with an ordered, in-memory list of fragments, where each position is the list
 * index.
 */
package com.ralvevex.app12931.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.util.ArrayList

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Returning null means no saved fragment states go into the pager's saved state.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    fun addFragment(fragment: Fragment) = fragmentList.add(fragment)

    fun clear() {
        fragmentList.clear()
    }

}
