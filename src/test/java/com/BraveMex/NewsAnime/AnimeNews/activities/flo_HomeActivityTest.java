/*
 * Covers the home screen against flo_TestSite: its three-page pager, the category list, the posts
 * of the selected category, the featured pager and the recent list, plus refreshing, failures and
 * navigation. setUp serves three categories (Europe a child of World), 20 recent posts and
 * separate post lists for categories 2 and 3. start builds the activity and keeps its views, and
 * startAndLoad also waits until both post lists are filled. A later answer call replaces an
 * earlier one for the same path part, which is how single tests make a call fail or return new
 * data.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.findText;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleFor;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class flo_HomeActivityTest {

    private flo_TestSite site;
    private flo_flo_HomeActivity activity;
    private RecyclerView categories;
    private RecyclerView categoryPosts;
    private RecyclerView recent;
    private TextView categoryTitle;

    @Before
    public void setUp() throws Exception {
        site = new flo_TestSite()
                .answer("/categories?", "[" + category(2, "World", 0) + "," + category(3, "Technology", 0) + "," + category(4, "Europe", 2) + "]")
                .answer("/posts?", posts(30, 20, "World"))
                .answer("categories=2", posts(12, 3, "World"))
                .answer("categories=3", posts(9, 2, "Technology"));
    }

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    private ActivityController<flo_flo_HomeActivity> home;

    private void start() {
        home = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup();
        activity = home.get();
        categories = activity.findViewById(R.id.main_category_recycler);
        categoryPosts = activity.findViewById(R.id.main_category_list_recycler);
        recent = activity.findViewById(R.id.main_recent_recycler);
        categoryTitle = activity.findViewById(R.id.main_category_title);
    }

    private void startAndLoad() {
        start();
        // 20 is the whole /posts? answer, Story 30 down to 11, and 3 is World's list from
        // categories=2, Story 12 to 10, since World is the category shown first.
        idleUntil(() -> recent.getAdapter().getItemCount() == 20 && categoryPosts.getAdapter().getItemCount() == 3);
    }

    @Test
    public void startsWithThreePagesAndTheHomePageShowsWhatTheSiteServed() {
        startAndLoad();

        ViewPager pages = activity.findViewById(R.id.home_viewpager);
        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        ViewPager featured = activity.findViewById(R.id.main_featured_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("News feed", tabs.getTabAt(1).getText().toString());
        assertEquals(3, categories.getAdapter().getItemCount());
        assertNotNull(findText(categories, "Technology"));
        assertEquals("World", categoryTitle.getText().toString());
        assertNotNull(findText(categoryPosts, "Story 12"));
        // The featured pager holds five pages although /posts? serves twenty, and it starts with
        // the newest, Story 30.
        assertEquals(5, featured.getAdapter().getCount());
        assertNotNull(findText(featured, "Story 30"));
        assertNotNull(findText(recent, "Story 29"));
    }

    @Test
    public void theFeaturedPostsCallIsOneTheSiteAccepts() throws Exception {
        // The dispatcher answers 400 for a non-numeric per_page and 404 for an unmatched path, so
        // a 200 shows the featured request reaches /posts? with a valid page size.
        assertEquals(200, flo_RetrofitUtil.getCobApiInterface().getFeaturedPosts(1).execute().code());
    }

    @Test
    public void pullToRefreshReloadsCategoriesAndPosts() throws Exception {
        startAndLoad();
        // Both answers are replaced before the pull, so the expected lists can only come from new
        // requests: one category, and Story 40 at the top of the recent list.
        site.answer("/categories?", "[" + category(5, "Sports", 0) + "]").answer("/posts?", posts(40, 20, "Sports"));

        pullToRefresh(activity.findViewById(R.id.main_recent_swipe_refresh_layout));
        idleUntil(() -> categories.getAdapter().getItemCount() == 1 && findText(recent, "Story 40") != null);
    }

    @Test
    public void aFailureAfterTheUserLeftRunsNothingOnTheGoneScreen() throws Exception {
        startAndLoad();
        // The refresh's /posts? call fails with 500 after a 500 ms delay, and the activity is
        // destroyed before that answer arrives.
        site.answer("/posts?", 500, "{}").late("/posts?", 500);
        pullToRefresh(activity.findViewById(R.id.main_recent_swipe_refresh_layout));
        home.pause().stop().destroy();

        // Running the looper for 1500 ms lets the late failure come back after destroy. RxJava
        // errors that reach its global handler land in site.crashes, so an empty list means
        // handling the failure threw nothing.
        idleFor(1500);
        assertEquals("[]", site.crashes.toString());
    }

    @Test
    public void unreachableSiteShowsTheErrorBox() {
        site.answer("/posts?", 500, "{}");
        start();
        View errorBox = activity.findViewById(R.id.main_recent_error_box);
        // With /posts? failing from the start, the error box must become visible; otherwise
        // idleUntil throws after ten seconds.
        idleUntil(() -> errorBox.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickingACategoryLoadsItsPostsUnderItsName() {
        startAndLoad();

        // Position 1 is Technology, id 3, whose categories=3 answer holds Story 9 and 8, hence two
        // items.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> categoryPosts.getAdapter().getItemCount() == 2);

        assertEquals("Technology", categoryTitle.getText().toString());
        assertNotNull(findText(categoryPosts, "Story 9"));
    }

    @Test
    public void aCategoryThatFailsPutsTheTitleBackAndSaysSo() {
        site.answer("categories=3", 500, "{}");
        startAndLoad();

        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        View root = activity.getWindow().getDecorView();
        // The error text is searched across the whole window, not only the category list;
        // afterwards the title and the list still show World and its posts.
        idleUntil(() -> findText(root, "Error network connection") != null);

        assertEquals("World", categoryTitle.getText().toString());
        assertNotNull(findText(categoryPosts, "Story 12"));
    }

    @Test
    public void seeAllGoesToTheNewsFeedAndTheCategorysLinksOpenItsPosts() {
        startAndLoad();
        ViewPager pages = activity.findViewById(R.id.home_viewpager);

        // Both see-all links on the first page switch the pager to page 1, the News feed tab. The
        // pager is reset in between so the second link is checked on its own.
        activity.findViewById(R.id.main_featured_see_all).performClick();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        activity.findViewById(R.id.main_recent_see_all).performClick();
        assertEquals(1, pages.getCurrentItem());

        activity.findViewById(R.id.main_category_see_all).performClick();
        Intent categoryPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(flo_CategoryPostActivity.class.getName(), categoryPage.getComponent().getClassName());
        assertEquals(2, ((flo_WpCategory) categoryPage.getParcelableExtra("parent")).getId());

        // Position 2, the last of the three rows, has the load-more box. Scrolling first makes
        // sure its view holder exists, and the box opens the category screen with World, id 2, as
        // parent, the same as the category see-all link.
        categoryPosts.scrollToPosition(2);
        idleUntil(() -> categoryPosts.findViewHolderForAdapterPosition(2) != null);
        categoryPosts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.post_load_more_box).performClick();
        Intent loadMore = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, ((flo_WpCategory) loadMore.getParcelableExtra("parent")).getId());
    }
}
