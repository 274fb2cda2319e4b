/*
 * Hosts a tabbed ViewPager whose pages come from flo_HomeFragmentAdapter, with tabs bound to the
 * pager and titled from the home_tabs string array. It implements flo_HomeActivityInterface so a
 * page can switch the pager to its second page. A static helper opens the search screen from any
 * activity.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_HomeFragmentAdapter;
import com.BraveMex.NewsAnime.AnimeNews.interfaces.flo_HomeActivityInterface;
import com.google.android.material.tabs.TabLayout;

public class flo_flo_HomeActivity extends AppCompatActivity implements flo_HomeActivityInterface {

    // Views
    ViewPager homeViewPager;
    TabLayout homeTabs;

    flo_HomeFragmentAdapter cobHomeFragmentAdapter;

    public static void goToSearch(Activity activity) {
        activity.startActivity(new Intent(activity, flo_SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flo_activity_home);

        homeViewPager = findViewById(R.id.home_viewpager);
        homeTabs = findViewById(R.id.home_tabs);

        // The adapter receives this activity as well as the fragment manager.
        cobHomeFragmentAdapter = new flo_HomeFragmentAdapter(getSupportFragmentManager(), this);
        homeViewPager.setAdapter(cobHomeFragmentAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs need not
        // recreate their fragments.
        homeViewPager.setOffscreenPageLimit(2);

        // The tabs move between the home, news feed and categories pages
        homeTabs.setupWithViewPager(homeViewPager);
        // setupWithViewPager creates one tab per adapter page, so the array must not have more
        // entries than pages; getTabAt returns null past the last tab.
        String[] tabTitles = getResources().getStringArray(R.array.home_tabs);
        for (int i = 0; i < tabTitles.length; i++) {
            homeTabs.getTabAt(i).setText(tabTitles[i]);
        }
    }

    @Override
    public void goToAllPosts() {
        // Index 1 is the pager's second page, the news feed in the tab order noted above.
        homeViewPager.setCurrentItem(1);
    }
}
