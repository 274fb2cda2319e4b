/*
 * Binds flo_MoreAppsAdapter rows by hand, outside any RecyclerView, with apps parsed from JSON and
 * their icons served by flo_TestSite. It checks the first app's texts and that its button opens
 * its link in a view intent. It then checks how a row rebound to the second app waits for that
 * app's slower icon.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.BraveMex.NewsAnime.AnimeNews.activities.flo_SearchActivity;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_MoreApps;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class flo_MoreAppsAdapterTest {

    @Test
    public void bindsAnAppAndItsButtonOpensTheAppsLink() throws Exception {
        // Both icon paths are answered with short text bodies, and the second is held back 1000 ms
        // so the rebind happens while that icon is still loading.
        flo_TestSite site = new flo_TestSite().answer("/icon.png", "icon").answer("/other.png", "other").late("/other.png", 1000);
        flo_SearchActivity activity = Robolectric.buildActivity(flo_SearchActivity.class).setup().get();
        ArrayList<flo_MoreApps> apps = new ArrayList<>();
        apps.add(new Gson().fromJson("{\"imageUrl\":\"" + site.url("/icon.png") + "\",\"title\":\"Manga Reader\",\"description\":\"Read manga\","
                + "\"buttonLink\":\"https://example.org/manga-reader\",\"buttonText\":\"Install\"}", flo_MoreApps.class));
        // The second app has only an image and a title; its other fields stay null.
        apps.add(new Gson().fromJson("{\"imageUrl\":\"" + site.url("/other.png") + "\",\"title\":\"Anime Quiz\"}", flo_MoreApps.class));
        flo_MoreAppsAdapter adapter = new flo_MoreAppsAdapter(activity, apps);

        // A plain FrameLayout stands in as the parent, since the holder is never attached to a
        // list.
        flo_MoreAppsAdapter.MoreAppsViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Manga Reader", holder.titleMoreApp.getText().toString());
        assertEquals("Read manga", holder.descriptionMoreApp.getText().toString());
        assertEquals("Install", holder.btnMoreApp.getText().toString());

        holder.btnMoreApp.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/manga-reader", intent.getDataString());

        // recycled for another app before its icon came: the row shows that app's icon only
        adapter.onBindViewHolder(holder, 1);
        // Once the request for the second icon is recorded, its answer is still delayed, so the
        // image must be empty rather than still showing the first app's icon.
        idleUntil(() -> site.count("/other.png") == 1);
        assertNull(holder.imageMoreApp.getDrawable());
        idleUntil(() -> holder.imageMoreApp.getDrawable() != null);
        site.server.shutdown();
    }
}
