/*
 * Checks the categories page of the home activity against a flo_TestSite that serves a fixed
 * category tree and one page of posts. setUp registers the answers before any activity is built,
 * and tearDown shuts the site's server down after each test. startAndLoad builds the home activity
 * and waits until the categories have loaded into the expandable list. The tests then read groups
 * and children from its adapter and click rows, checking which groups are expanded and the extras
 * of the intent sent to flo_CategoryPostActivity. The last test builds a flo_ExpandableListAdapter
 * directly to check badge loading when a row view is reused.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.category;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_CategoryPostActivity;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_SearchActivity;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_flo_HomeActivity;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_ExpandableListAdapter;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** The categories page, the home activity's third page. */
@RunWith(RobolectricTestRunner.class)
public class flo_CategoriesFragmentTest {

    /**
     * Rebuilt in setUp for every test, so answers one test changes never reach another.
     */
    private flo_TestSite site;
    private Activity activity;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        // category(id, name, parent) gives three top-level categories (2 world, 3 technology, 7
        // sports) and three children: europe 4 and asia 5 under 2, gadgets 6 under 3.
        site = new flo_TestSite()
                .answer("/categories?", "[" + category(2, "world", 0) + "," + category(3, "technology", 0) + "," + category(7, "sports", 0) + ","
                        + category(4, "europe", 2) + "," + category(5, "asia", 2) + "," + category(6, "gadgets", 3) + "]")
                .answer("/posts?", posts(30, 20, "world"));
    }

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    private void startAndLoad() {
        // setup() runs the activity through create, start and resume, so its pages begin loading
        // here.
        activity = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();
        list = activity.findViewById(R.id.categories_expandable_list_view);
        // The adapter is only set once the categories response has been handled, so the test waits
        // for it instead of reading a null adapter.
        idleUntil(() -> list.getExpandableListAdapter() != null);
    }

    @Test
    public void parentsAreGroupsAndAChildOpensItsPostsUnderItsParent() {
        startAndLoad();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // One group per parent-0 category, in response order, with the first letter upper-cased:
        // "world" becomes "World" and index 2 is "Sports".
        assertEquals(3, adapter.getGroupCount());
        assertEquals("World", adapter.getGroup(0));
        assertEquals("Sports", adapter.getGroup(2));
        // World's children are "world" itself, then europe and asia, which is why child 2 is
        // "asia".
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals("world", adapter.getChild(0, 0));
        assertEquals("asia", adapter.getChild(0, 2));

        // performItemClick takes a flat position; with nothing expanded, position 0 is the World
        // group header.
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        // With World expanded, the flat positions are 0 World, 1 world, 2 europe, 3 asia, so this
        // opens asia (id 5) under its parent 2.
        list.performItemClick(null, 3, 0);

        // Under Robolectric the started activity is only recorded, and this reads that recorded
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(flo_CategoryPostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((flo_WpCategory) intent.getParcelableExtra("parent")).getId());
        assertEquals(5, ((flo_WpCategory) intent.getParcelableExtra("child")).getId());
    }

    @Test
    public void aGroupWithoutChildrenOpensItsPostsAndOneGroupIsOpenAtATime() {
        startAndLoad();

        // With nothing expanded, position 2 is Sports (id 7); it has no children, so it opens its
        // posts at once with no child extra and stays collapsed.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, ((flo_WpCategory) intent.getParcelableExtra("parent")).getId());
        assertNull(intent.getParcelableExtra("child"));
        assertFalse(list.isGroupExpanded(2));

        list.performItemClick(null, 0, 0);
        // After World expands, Technology sits at flat position 4; expanding it must collapse
        // World.
        list.performItemClick(null, 4, 0);
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void noCategoriesSaysSo() {
        // Registered before the activity is built, so the first categories request gets an empty
        // list.
        site.answer("/categories?", "[]");
        activity = Robolectric.buildActivity(flo_flo_HomeActivity.class).setup().get();
        idleUntil(() -> "No category found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecycledGroupRowShowsOnlyItsOwnBadge() {
        // late delays the tech.png answer by 1000 ms, so that badge arrives well after the row has
        // been rebound.
        site.answer("/world.png", "world").answer("/tech.png", "tech").late("/tech.png", 1000);
        Gson gson = new Gson();
        // Two group titles, two empty maps and two parent categories whose image URLs point at the
        // test site.
        flo_ExpandableListAdapter adapter = new flo_ExpandableListAdapter(Robolectric.buildActivity(flo_SearchActivity.class).setup().get(),
                Arrays.asList("World", "Technology"), new HashMap<>(), new HashMap<>(), Arrays.asList(
                gson.fromJson("{\"id\":2,\"name\":\"world\",\"parent\":0,\"image\":\"" + site.url("/world.png") + "\"}", flo_WpCategory.class),
                gson.fromJson("{\"id\":3,\"name\":\"technology\",\"parent\":0,\"image\":\"" + site.url("/tech.png") + "\"}", flo_WpCategory.class)));

        // a row recycled for another group before its badge came shows that group's badge only
        View row = adapter.getGroupView(0, false, null, null);
        // Passing row as the convertView binds the same view to Technology while the World badge
        // load may still be pending.
        adapter.getGroupView(1, false, row, null);
        ImageView badge = row.findViewById(R.id.menu_badge_img);
        // Once tech.png has been requested, the World image has had time to arrive; the badge must
        // still be empty because only the delayed tech image may fill it.
        idleUntil(() -> site.count("/tech.png") == 1);
        assertNull(badge.getDrawable());
        idleUntil(() -> badge.getDrawable() != null);
    }
}
