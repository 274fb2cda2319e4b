/*
 * Opens a post feed for one category. The static launcher puts an optional parent and an optional
 * child category into the intent, and onCreate reads them back. onCreate then builds the toolbar
 * title and adds a flo_NewsFeedFragment for the child category, or for the parent when no child
 * was given. onCreate and onResume also call flo_AdmobUtil on the instance obtained with the
 * application context.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_NewsFeedFragment;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_AdmobUtil;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;

public class flo_CategoryPostActivity extends AppCompatActivity {

    // POJO
    flo_WpCategory parentCobWpCategory;
    flo_WpCategory childCobWpCategory;
    flo_WpCategory selectedCobWpCategory;

    // Views
    AppCompatTextView titleToolbar;
    AppCompatImageView backToolbar;


    // Fragment
    flo_NewsFeedFragment cobNewsFeedFragment;

    flo_AdmobUtil cobAdmobUtil;

    FragmentTransaction fragmentTransaction;

    boolean showFullScreenAdvert = true;
    int advertTimer = 7000;

    /**
     * Either category may be null. The extra keys "parent" and "child" must match the ones
     * onCreate reads.
     */
    public static void createCategoryPostsActivity(Activity activity, @Nullable flo_WpCategory parentCobWpCategory, @Nullable flo_WpCategory childCobWpCategory) {
        Intent intent = new Intent(activity, flo_CategoryPostActivity.class);
        intent.putExtra("parent", parentCobWpCategory);
        intent.putExtra("child", childCobWpCategory);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flo_activity_category_post);

        if (getIntent() != null) {
            this.parentCobWpCategory = getIntent().getParcelableExtra("parent");
            this.childCobWpCategory = getIntent().getParcelableExtra("child");
        }

        titleToolbar        = findViewById(R.id.category_posts_title);
        backToolbar         = findViewById(R.id.category_posts_back);

        // back button
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Parent is chosen first, then the child overrides it. For example, parent "Anime" (id 3)
        // and child "Reviews" (id 7) give the title "Anime  >  Reviews", and the fragment gets
        // "Reviews". When the child has the parent's id, only the parent name shows, but the child
        // is still the selected category. With neither category, no fragment is added and the
        // container stays empty.
        if (parentCobWpCategory != null) {
            titleToolbar.setText(Html.fromHtml(parentCobWpCategory.getName()));
            selectedCobWpCategory = parentCobWpCategory;
        }

        if (childCobWpCategory != null) {
            if (childCobWpCategory.getId() != parentCobWpCategory.getId()) titleToolbar.append("  >  " + Html.fromHtml(childCobWpCategory.getName()));
            selectedCobWpCategory = childCobWpCategory;
        }

        // A recreated activity gets its feed fragment back from the fragment manager
        if (selectedCobWpCategory != null && savedInstanceState == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();

            cobNewsFeedFragment = new flo_NewsFeedFragment();

            Bundle bundle = new Bundle();
            // The fragment receives the chosen category in its arguments under the key "category".
            bundle.putParcelable("category", selectedCobWpCategory);
            cobNewsFeedFragment.setArguments(bundle);

            fragmentTransaction.add(R.id.category_posts_fragment, cobNewsFeedFragment);

            fragmentTransaction.commit();
        }

        // These calls run on every onCreate, including when the activity is recreated after a
        // configuration change.
        flo_AdmobUtil.getInstance(getApplicationContext()).showFullScreenAd();
        flo_AdmobUtil.getInstance(getApplicationContext()).loadBannerAd(findViewById(R.id.adsView), this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the activity returns to the foreground, so prepareInterstitialAd
        // is called again on every return, not only once.
        flo_AdmobUtil.getInstance(getApplicationContext()).prepareInterstitialAd(this);

    }

}
