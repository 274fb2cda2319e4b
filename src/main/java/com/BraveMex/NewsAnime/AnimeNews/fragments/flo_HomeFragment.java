/*
 * Builds the home screen: a promo image loaded through Volley from a URL decrypted at runtime, a
 * featured-post pager, a horizontal category strip with the posts of the picked category, and a
 * list of recent posts. onCreateView wires each adapter to a list field, then calls loadCategories
 * and loadRecentPosts(1). loadCategories selects the first category through loadItemByCategory.
 * Each Rx response is delivered on the main thread, where it refills those shared lists in place
 * and notifies their adapters. Pull-to-refresh repeats the same two calls, and every Rx
 * subscription is collected in cobDisposables so onDestroyView can cancel it.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_CategoryPostActivity;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_FullPostActivity;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_flo_HomeActivity;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_FeaturedPostAdapter;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_MainHorizontalCategoryAdapter;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_WidePostAdapter;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_WpPostAdapter;
import com.BraveMex.NewsAnime.AnimeNews.flo_asManage.flo_MyRepJobResp;
import com.BraveMex.NewsAnime.AnimeNews.interfaces.flo_HomeActivityInterface;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_AdmobUtil;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class flo_HomeFragment extends Fragment {

    /**
     * One parser is shared by every instance of this fragment; Gson objects hold no per-call
     * state, so sharing one is fine.
     */
    private static final Gson GSON = new Gson();

    private RecyclerView horizontalCategory;
    /**
     * loadCategories clears and refills this list in place rather than reassigning it, then
     * notifies the adapter that was built from it.
     */
    private List<flo_WpCategory> cobWpCategoryList = new ArrayList<>();
    private flo_MainHorizontalCategoryAdapter cobMainHorizontalCategoryAdapter;
    private flo_MainHorizontalCategoryAdapter.OnCategorySelectedListener onCategorySelectedListener;

    private ViewPager featuredPost;
    /**
     * Holds at most five posts, taken from page 1 of the featured request. Its size also decides
     * whether anything has loaded yet: when it is empty, a failure shows the error box instead of
     * a snackbar.
     */
    private List<flo_WpPost> featuredCobWpPostList = new ArrayList<>();
    private flo_FeaturedPostAdapter cobFeaturedPostAdapter;
    private flo_WpPostAdapter.PostSelectedListener postSelectedListener;
    private flo_WpPostAdapter cobWpPostAdapter;

    /**
     * A page-1 response clears this list first; responses for any other page would append to it.
     */
    private ArrayList<flo_WpPost> recentCobWpPostList = new ArrayList<>();
    private RecyclerView recentRecycler;
    private flo_WidePostAdapter cobWidePostAdapter;

    private AppCompatTextView featuredSeeAll;
    private AppCompatTextView categorySeeAll;
    private AppCompatTextView recentSeeAll;
    private AppCompatTextView categoryTitle;

    private RecyclerView categoryListRecycler;
    /**
     * Filled by loadItemByCategory only when a category's response is non-empty.
     */
    private ArrayList<flo_WpPost> categoryCobWpPostList = new ArrayList<>();
    private ProgressBar categoryListProgress;
    private flo_HomeActivityInterface cobHomeActivityInterface;
    /**
     * Set only after a category's posts arrive. Until then it is null, and both the see-all and
     * load-more actions do nothing.
     */
    private flo_WpCategory currentSelectedCobWpCategory = null;
    private flo_AdmobUtil cobAdmobUtil;
    private RelativeLayout errorBox;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutCompat searchInput;

    // The requests in flight, disposed with the view; the category posts request is replaced by the next pick
    private CompositeDisposable cobDisposables = new CompositeDisposable();
    /**
     * Disposing the previous request on a new pick keeps a slower, older response from overwriting
     * the posts of the newer category.
     */
    private Disposable cobCategoryPostsDisposable;

    public flo_HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The featured and recent see-all links call goToAllPosts on this callback, so it has to be
     * set before either link is tapped.
     */
    public void addHomeActivityInterface(flo_HomeActivityInterface cobHomeActivityInterface) {
        this.cobHomeActivityInterface = cobHomeActivityInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.flo_fragment_home, container, false);

        categoryListRecycler = view.findViewById(R.id.main_category_list_recycler);
        categoryListProgress = view.findViewById(R.id.main_category_progress);


        ImageView brand_image = view.findViewById(R.id.brand_image);
        // The brand image gets its own Volley queue and request, separate from the Retrofit calls
        // below. If decryption throws, no request is queued and the image keeps its layout
        // default.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        try {
            String url = AESCrypt.decrypt("AES_KEY_PLACEHOLDER","I4kTMZZ6UfxAS1CxpV315/al/InkuyRCuK7zZCYFmcSMo528EW1eZ9FRcEmHcB0eqaMwAZfYZrY1rnj6IklH2GrEtzr2RMuLLSvtITAtvjj=");
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        // Turns escaped ampersands back into plain ones before parsing, so query
                        // strings in the URLs survive; for example "a=1&amp;b=2" becomes
                        // "a=1&b=2".
                        response = response.replace("&amp;", "&");




                        // getFeature21 supplies the image URL and getFeature22 the link opened on
                        // tap. A parse failure or null field is caught below and only logged,
                        // which leaves the image without a click action.
                        flo_MyRepJobResp cobMyRepJobResp = GSON.fromJson(response, flo_MyRepJobResp.class);
                        final String click_url = cobMyRepJobResp.getFeature22();
                        // The download runs on a background thread; onPostExecute then sets the
                        // bitmap on the main thread.
                        new DownloadImageTask(brand_image).execute(cobMyRepJobResp.getFeature21());
                        brand_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(click_url));
                                startActivity(browserIntent);
                            }
                        });
                    } catch (Exception e) {
                        Log.d("Home Fragment","onResponse: "+e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley error: " + error);
                }
            });
            queue.add(stringRequest);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // One listener serves the category, featured and recent adapters. Tapping a post opens the
        // full-post screen; load-more opens the category screen for the current category.
        postSelectedListener = new flo_WpPostAdapter.PostSelectedListener() {
            @Override
            public void onPostSelected(flo_WpPost cobWpPost, int adapterPosition) {
                flo_FullPostActivity.showFullPost(getActivity(), cobWpPost);
            }

            @Override
            public void loadMoreFromCategory() {
                if (currentSelectedCobWpCategory != null) {
                    flo_CategoryPostActivity.createCategoryPostsActivity(getActivity(), currentSelectedCobWpCategory, null);
                }
            }
        };
        // These lists are fields, so when the view is recreated on the same fragment instance they
        // still hold the earlier posts. The new adapters show those posts before any fresh
        // response arrives.
        cobWpPostAdapter = new flo_WpPostAdapter(getContext(), categoryCobWpPostList, postSelectedListener);
        categoryListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        categoryListRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryListRecycler.setAdapter(cobWpPostAdapter);
        cobWpPostAdapter.notifyDataSetChanged();


        featuredPost = view.findViewById(R.id.main_featured_viewpager);
        cobFeaturedPostAdapter = new flo_FeaturedPostAdapter(featuredCobWpPostList, postSelectedListener);
        featuredPost.setAdapter(cobFeaturedPostAdapter);
        cobFeaturedPostAdapter.notifyDataSetChanged();
        // Keeps up to five pages on each side of the current one. With at most five featured
        // posts, every page stays created while swiping.
        featuredPost.setOffscreenPageLimit(5);




        onCategorySelectedListener = new flo_MainHorizontalCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(flo_WpCategory category, int pos) {
                // The whole strip is redrawn before loadItemByCategory starts fetching the picked
                // category's posts.
                cobMainHorizontalCategoryAdapter.notifyDataSetChanged();
                loadItemByCategory(category);
            }
        };
        horizontalCategory = view.findViewById(R.id.main_category_recycler);
        categoryTitle = view.findViewById(R.id.main_category_title);
        cobMainHorizontalCategoryAdapter = new flo_MainHorizontalCategoryAdapter(cobWpCategoryList, onCategorySelectedListener);
        horizontalCategory.setAdapter(cobMainHorizontalCategoryAdapter);
        horizontalCategory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        cobMainHorizontalCategoryAdapter.notifyDataSetChanged();

        recentRecycler = view.findViewById(R.id.main_recent_recycler);
        cobWidePostAdapter = new flo_WidePostAdapter(getContext(), recentCobWpPostList, postSelectedListener);
        recentRecycler.setAdapter(cobWidePostAdapter);
        recentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recentRecycler.setItemAnimator(new DefaultItemAnimator());

        cobWidePostAdapter.notifyDataSetChanged();
        featuredSeeAll = view.findViewById(R.id.main_featured_see_all);
        categorySeeAll = view.findViewById(R.id.main_category_see_all);
        recentSeeAll = view.findViewById(R.id.main_recent_see_all);

        // The featured and recent links share this handler; category see-all gets its own, because
        // it needs a selected category.
        View.OnClickListener seeAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cobHomeActivityInterface.goToAllPosts();
            }
        };
        featuredSeeAll.setOnClickListener(seeAllListener);
        recentSeeAll.setOnClickListener(seeAllListener);
        categorySeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelectedCobWpCategory != null) {
                    flo_CategoryPostActivity.createCategoryPostsActivity(getActivity(), currentSelectedCobWpCategory, null);
                }
            }
        });

        errorBox = view.findViewById(R.id.main_recent_error_box);
        swipeRefreshLayout = view.findViewById(R.id.main_recent_swipe_refresh_layout);
        searchInput = view.findViewById(R.id.main_search_box);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flo_flo_HomeActivity.goToSearch(getActivity());
            }
        });

        // Reloading categories also reloads the first category's posts. Loading page 1 of recent
        // posts resets both the featured and recent lists.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
                loadRecentPosts(1);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light
        );


        // The two requests run independently and fill separate lists, so they may finish in either
        // order.
        loadCategories();
        loadRecentPosts(1);

        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() leaves the composite usable, so requests started by a later onCreateView on this
        // same fragment are still tracked. dispose() would make it drop them at once.
        cobDisposables.clear();
        super.onDestroyView();
    }




    /**
     * pageCount 1 replaces the featured and recent lists; any other value only appends to the
     * recent list. The calls in this class always pass 1.
     */
    private void loadRecentPosts(final int pageCount) {
        swipeRefreshLayout.setRefreshing(true);
        // The error box is hidden up front only when featured posts already exist. On a first load
        // it keeps its state until the response decides.
        if (featuredCobWpPostList.size() > 0) {
            errorBox.setVisibility(View.GONE);
        }
        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain;
        // observeOn sends every callback below to the main thread, where views can be touched.
        flo_RetrofitUtil.getCobApiInterface().getFeaturedPostsObservable(pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<flo_WpPost> cobWpPostList) {

                        // A null list is skipped entirely, so in that case only onComplete stops
                        // the refresh spinner.
                        if (cobWpPostList != null) {

                            Log.d("flo_HomeFragment", "Gotten featured cobWpPosts, size: " + cobWpPostList.size());
                            // An empty list changes no posts but still hides the error box and
                            // stops the spinner below.
                            if (cobWpPostList.size() > 0) {
                                Log.d("flo_HomeFragment", "First post flo_WpTitle: " + cobWpPostList.get(0).getTitle().getRendered());
                                Log.d("flo_HomeFragment", cobWpPostList.toString());

                                if (pageCount == 1) {
                                    featuredCobWpPostList.clear();
                                    recentCobWpPostList.clear();
                                    recentRecycler.scrollToPosition(0);
                                    // Featured posts are at most the first five
                                    featuredCobWpPostList.addAll(cobWpPostList.subList(0, Math.min(5, cobWpPostList.size())));
                                    cobFeaturedPostAdapter.notifyDataSetChanged();
                                    featuredPost.setCurrentItem(0);
                                }
                                // On page 1 the recent list gets the full response after being
                                // cleared, so the featured posts appear in both sections.
                                recentCobWpPostList.addAll(cobWpPostList);
                                cobWidePostAdapter.notifyDataSetChanged();
                            }

                            errorBox.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With nothing shown yet, the error box fills the screen. Once posts
                        // exist, a snackbar reports the failure and the old content stays visible.
                        if (featuredCobWpPostList.size() <= 0) {
                            errorBox.setVisibility(View.VISIBLE);
                        } else {
                            Snackbar.make(getView(), "Error network connection", Snackbar.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void loadCategories() {
        // Only a non-empty result is used: it replaces the category list and picks the first
        // category, so a refresh always jumps back to the start of the strip.
        flo_RetrofitUtil.getCobApiInterface().getCategoriesObservable(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<flo_WpCategory> cobWpCategoryList) {
                        Log.d("flo_HomeFragment", "Gotten flo_WpCategory: " + cobWpCategoryList.toString());
                        if (cobWpCategoryList.size() > 0) {
                            flo_HomeFragment.this.cobWpCategoryList.clear();
                            flo_HomeFragment.this.cobWpCategoryList.addAll(cobWpCategoryList);
                            // The adapter's static flag is set before notifying. Being static, it
                            // is shared by every instance of that adapter class.
                            flo_MainHorizontalCategoryAdapter.adapterFirstCreated = true;
                            cobMainHorizontalCategoryAdapter.notifyDataSetChanged();
                            horizontalCategory.scrollToPosition(0);
                            // Loading the first category automatically means a successful category
                            // fetch always starts a post request for the category section.
                            loadItemByCategory(flo_HomeFragment.this.cobWpCategoryList.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed category request keeps whatever categories and posts were
                        // already on screen.
                        Snackbar.make(getView(), "Error network connection", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadItemByCategory(final flo_WpCategory cobWpCategory) {
        // The old title is kept so onError can restore it, keeping the title in step with the
        // posts still shown.
        final String prevText = categoryTitle.getText().toString();
        // Html.fromHtml decodes entities in the name, so "News &amp; Reviews" shows as "News &
        // Reviews". String.valueOf turns a null name into the text "null" instead of throwing.
        categoryTitle.setText(
                Html.fromHtml(String.valueOf(cobWpCategory.getName()))
        );
        flo_RetrofitUtil.getCobApiInterface().getPostsByCategoryObservable(1, cobWpCategory.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tap category A and then B quickly: A's request is disposed when B
                        // subscribes, so only B's posts reach the list. The disposed one stays in
                        // cobDisposables until clear.
                        if (cobCategoryPostsDisposable != null) cobCategoryPostsDisposable.dispose();
                        cobCategoryPostsDisposable = d;
                        cobDisposables.add(d);
                        // The spinner replaces the list until onNext or onError swaps them back.
                        categoryListProgress.setVisibility(View.VISIBLE);
                        categoryListRecycler.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<flo_WpPost> cobWpPosts) {
                        // An empty result leaves the previous posts in place, but the category
                        // still becomes the current one below.
                        if (cobWpPosts.size() > 0) {
                            categoryCobWpPostList.clear();
                            categoryCobWpPostList.addAll(cobWpPosts);
                            cobWpPostAdapter.notifyDataSetChanged();
                            categoryListRecycler.scrollToPosition(0);
                        }
                        categoryListProgress.setVisibility(View.GONE);
                        categoryListRecycler.setVisibility(View.VISIBLE);
                        currentSelectedCobWpCategory = cobWpCategory;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the title, spinner and list visibility are restored;
                        // currentSelectedCobWpCategory keeps the last category that loaded
                        // successfully.
                        categoryTitle.setText(prevText);
                        categoryListProgress.setVisibility(View.GONE);
                        categoryListRecycler.setVisibility(View.VISIBLE);

                        Snackbar.make(getView(), "Error network connection", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Acts only when the view or one of its descendants has focus, and hides the keyboard for the
     * window that view is attached to.
     */
    public void hideKeyboard(View view) {
        if (view.findFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The lint suppression covers the reference this inner, non-static class keeps to the
     * enclosing fragment while the download runs.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. Any failure, whether a bad URL, a network error or an
         * undecodable stream, is logged and leaves the result null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * A null result clears the image instead of leaving the previous one.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
