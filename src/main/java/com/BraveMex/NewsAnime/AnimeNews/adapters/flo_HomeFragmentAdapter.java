/*
 * Supplies the three home tabs to a state-saving fragment pager. Position 0 is a single cached
 * home fragment wired to the activity interface once. Positions 1 and 2 get a fresh news feed or
 * categories fragment on each request.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_CategoriesFragment;
import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_HomeFragment;
import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_NewsFeedFragment;
import com.BraveMex.NewsAnime.AnimeNews.interfaces.flo_HomeActivityInterface;

public class flo_HomeFragmentAdapter extends FragmentStatePagerAdapter {

    flo_HomeFragment cobHomeFragment;
    flo_NewsFeedFragment cobNewsFeedFragment;
    flo_HomeActivityInterface cobHomeActivityInterface;

    public flo_HomeFragmentAdapter(FragmentManager fm, flo_HomeActivityInterface cobHomeActivityInterface) {
        super(fm);
        this.cobHomeActivityInterface = cobHomeActivityInterface;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 3, so only positions 0 to 2 reach this switch.
        switch (position) {
            case 0: {
                // Built once, so the interface is attached only to the first instance and
                // getHomeFragment keeps returning it.
                if (cobHomeFragment == null) {
                    cobHomeFragment = new flo_HomeFragment();
                    cobHomeFragment.addHomeActivityInterface(cobHomeActivityInterface);
                }
                return cobHomeFragment;
            }
            case 1: {
                return new flo_NewsFeedFragment();
            }
            case 2: {
                return new flo_CategoriesFragment();
            }
        }

        return null;
    }

    /**
     * Returns null until getItem(0) has been called.
     */
    public flo_HomeFragment getHomeFragment() {
        return cobHomeFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
