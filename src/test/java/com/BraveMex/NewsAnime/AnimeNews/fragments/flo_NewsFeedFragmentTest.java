/*
 * Checks the news feed page of the home activity against a flo_TestSite serving one category, a
 * first page of 20 posts and a second page of 5. start builds the activity and finds the feed, and
 * startAndLoad also waits for the first page. The tests scroll, press the load-more button, pull
 * to refresh, make requests fail and leave mid-load. They check item counts, toasts, snackbar
 * text, how often the site saw a page URL, and the site's recorded crashes.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.findText;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleFor;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.pullToRefresh;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_flo_HomeActivity;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news feed as the home activity's second page shows it: all posts, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class flo_NewsFeedFragmentTest {

    /**
     * Matched against request URLs, both for the second page's answer and for counting how often
     * that page was asked for.
     */
    private static final String PAGE_2 = "true&page=2";

    private flo_TestSite site;
    private Activity activity;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        // The second argument to posts is how many posts the page holds, as the counts of 20 and
        // then 25 below show.
        site = new flo_TestSite()
                .answer("/categories?", "[" + category(2, "World", 0) + "]")
                .answer("/posts?", posts(30, 20, "World"))
                .answer(PAGE_2, posts(10, 5, "World"));
    }

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    private void start() {
        activity = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();
        feed = activity.findViewById(R.id.news_feed_recycler);
    }

    private void startAndLoad() {
        start();
        // 20 is the size of the first page answered in setUp.
        idleUntil(() -> feed.getAdapter().getItemCount() == 20);
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAShortPageEndsIt() {
        startAndLoad();

        // Scrolling far past the end asks for page 2; its 5 posts bring the count to 25, and a
        // page shorter than 20 ends the feed with a toast.
        feed.scrollBy(0, 100000);
        idleUntil(() -> feed.getAdapter().getItemCount() == 25);
        assertEquals("All posts loaded", ShadowToast.getTextOfLatestToast());

        feed.scrollBy(0, 100000);
        // A condition that is already true just runs the tasks that are pending, then checks that
        // no page 3 was asked for and page 2 was asked for exactly once.
        idleUntil(() -> true);
        assertEquals(0, site.count("true&page=3"));
        assertEquals(1, site.count(PAGE_2));
    }

    @Test
    public void theLoadMoreButtonAsksForTheNextPage() {
        startAndLoad();

        // Position 19 is the last post of the first page, the row that carries the load-more
        // button.
        feed.scrollToPosition(19);
        idleUntil(() -> feed.findViewHolderForAdapterPosition(19) != null);
        View loadMore = feed.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.post_load_more_button);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();

        idleUntil(() -> feed.getAdapter().getItemCount() == 25);
    }

    @Test
    public void pullToRefreshStartsAgainAtPageOne() throws Exception {
        startAndLoad();
        feed.scrollBy(0, 100000);
        idleUntil(() -> feed.getAdapter().getItemCount() == 25);

        // A new first page whose newest post is Story 31; refreshing must drop the 5 page-2 posts,
        // leaving 20.
        site.answer("/posts?", posts(31, 20, "World"));
        pullToRefresh(activity.findViewById(R.id.news_feed_swipe_refresh_layout));
        idleUntil(() -> feed.getAdapter().getItemCount() == 20);
        feed.scrollToPosition(0);
        idleUntil(() -> findText(feed, "Story 31") != null);
    }

    @Test
    public void failuresShowTheErrorBoxWhenNothingIsShownElseASnackbar() {
        // With the first page failing, there is nothing to show, so the error box must become
        // visible.
        site.answer("/posts?", 500, "{}");
        start();
        View errorBox = activity.findViewById(R.id.news_feed_error_box);
        idleUntil(() -> errorBox.getVisibility() == View.VISIBLE);

        // A fresh activity loads the first page, then page 2 fails with 400; the message appears
        // in the window as a snackbar and the 20 posts stay.
        site.answer("/posts?", posts(30, 20, "World")).answer(PAGE_2, 400, "{\"code\":\"rest_post_invalid_page_number\"}");
        start();
        idleUntil(() -> feed.getAdapter().getItemCount() == 20);
        feed.scrollBy(0, 100000);
        idleUntil(() -> findText(activity.getWindow().getDecorView(), "Error network connection") != null);
        assertEquals(20, feed.getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileAPageLoadsRunsNothingOnTheGoneScreen() {
        // Posts answers are held back 500 ms; the activity is destroyed once at least two posts
        // requests have gone out.
        site.answer("/posts?", posts(30, 5, "World")).late("/posts?", 500);
        ActivityController<flo_flo_HomeActivity> home = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup();
        idleUntil(() -> site.count("/posts?") >= 2);
        home.pause().stop().destroy();

        // 1500 ms lets the delayed answers arrive after destroy; site.crashes must stay empty.
        idleFor(1500);
        assertEquals("[]", site.crashes.toString());
    }
}
