/*
 * Serves fragments from a list built by the caller to a ViewPager; the list size is the page
 * count, and page n is the n-th fragment.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of DetaliiAlimentActivity: one per fragment in the list, in list order.
 */
public class PageAdapterAliment extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PageAdapterAliment(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment is not already in the
        // FragmentManager, so this list instance is the one that gets attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
