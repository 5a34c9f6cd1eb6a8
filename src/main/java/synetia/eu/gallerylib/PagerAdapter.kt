/*
 * Serves a list of fragments built up front to the ViewPager by index, so pages appear in the
 * order addFragment received them and the count always equals the list size.
 */
package synetia.eu.gallerylib

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(val fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    val mFragments: MutableList<Fragment> = mutableListOf()

    fun addFragment(fragment: Fragment) {
        mFragments.add(fragment)
    }

}
