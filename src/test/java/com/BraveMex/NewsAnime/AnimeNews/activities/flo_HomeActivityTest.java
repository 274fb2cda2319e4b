package com.BraveMex.NewsAnime.AnimeNews.activities;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.findText;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class flo_HomeActivityTest {

    private flo_TestSite site;

    @Before
    public void setUp() throws Exception {
        site = new flo_TestSite()
                .answer("/categories?", "[" + category(2, "World", 0) + "," + category(3, "Technology", 0) + "," + category(4, "Europe", 2) + "]")
                .answer("/posts?", posts(30, 20, "World"))
                .answer("categories=2", posts(12, 3, "World"));
    }

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    @Test
    public void startsWithThreePagesAndTheHomePageShowsWhatTheSiteServed() {
        flo_flo_HomeActivity activity = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();

        ViewPager pages = activity.findViewById(R.id.home_viewpager);
        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("News feed", tabs.getTabAt(1).getText().toString());

        RecyclerView categories = activity.findViewById(R.id.main_category_recycler);
        RecyclerView categoryPosts = activity.findViewById(R.id.main_category_list_recycler);
        RecyclerView recent = activity.findViewById(R.id.main_recent_recycler);
        ViewPager featured = activity.findViewById(R.id.main_featured_viewpager);
        idleUntil(() -> recent.getAdapter().getItemCount() == 20 && categoryPosts.getAdapter().getItemCount() == 3);

        assertEquals(3, categories.getAdapter().getItemCount());
        assertNotNull(findText(categories, "Technology"));
        assertEquals("World", ((android.widget.TextView) activity.findViewById(R.id.main_category_title)).getText().toString());
        assertNotNull(findText(categoryPosts, "Story 12"));
        assertEquals(5, featured.getAdapter().getCount());
        assertNotNull(findText(featured, "Story 30"));
        assertNotNull(findText(recent, "Story 29"));
    }
}
