/*
 * Holds paired lists of fragments and optional tab items, filled in order by addFragment, and
 * serves them to a ViewPager as pages and titles by matching index.
 */
package com.ralvevex.app12931.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralvevex.app12931.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val fragments = ArrayList<Fragment>()
    private val tabsItems = ArrayList<TabsItem?>()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String? {
        val item = tabsItems[position]
        return item?.name
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all pages
     * are rebuilt from the lists.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
