/*
 * Shows a search box and, when the keyboard's search action is pressed with non-blank text, loads
 * a news feed fragment into the search_fragment container. The fragment gets the trimmed term
 * under the "search" argument key.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_NewsFeedFragment;

public class flo_SearchActivity extends AppCompatActivity {

    // Views
    AppCompatEditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flo_activity_search);

        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchTerm = v.getText().toString().trim();
                // Returning false for other actions or a blank term leaves the event to the
                // editor's default handling, so nothing is loaded for whitespace-only input such
                // as "   ".
                if (actionId != EditorInfo.IME_ACTION_SEARCH || searchTerm.isEmpty()) {
                    return false;
                }

                // The news feed lists the matching posts
                flo_NewsFeedFragment cobNewsFeedFragment = new flo_NewsFeedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("search", searchTerm);
                cobNewsFeedFragment.setArguments(bundle);

                // replace swaps out any earlier results fragment, so each search shows only its
                // own results. With no back stack entry, Back leaves the activity rather than
                // undoing a search.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.search_fragment, cobNewsFeedFragment)
                        .commit();
                // Returning true consumes the search action.
                return true;
            }
        });
    }
}
