/*
 * Shows a paged, pull-to-refresh list of posts and opens the full post when one is tapped.
 * onCreateView reads an optional category or search term from the arguments, wires up the
 * recycler, adapter, infinite scroll listener and swipe refresh, then requests page 1. Every load
 * goes through loadRecentPosts, which picks the endpoint and subscribes. Its callbacks update the
 * shared newsFeedPostList and the scroll listener's loading, page and allPostLoaded fields. Page 1
 * replaces the list, later pages append to it, and subscriptions stay in cobDisposables until the
 * view is destroyed.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_FullPostActivity;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_WidePostAdapter;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_WpPostAdapter;
import com.BraveMex.NewsAnime.AnimeNews.interfaces.flo_InfiniteScrollListener;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class flo_NewsFeedFragment extends Fragment {

    //The general post list adapter
    private flo_WidePostAdapter newsFeedPostAdapter;

    //The general post recyclerview
    private RecyclerView newsFeedRecycler;

    //The general post list
    private ArrayList<flo_WpPost> newsFeedPostList = new ArrayList<>();

    //The swipe to refresh view
    private SwipeRefreshLayout swipeRefreshLayout;

    //The error box
    private RelativeLayout errorBox;

    //The number of item in advance before loading
    private int visibleThreshold = 3;

    //The linear layout manager instance
    private LinearLayoutManager linearLayoutManager;

    //the scroll load more listener
    private flo_InfiniteScrollListener cobInfiniteScrollListener;

    /**
     * Category from the "category" argument; when set and no search term is given, pages come from
     * that category.
     */
    private flo_WpCategory selectedCobWpCategory;

    /**
     * Search term from the "search" argument; when set it wins over both the category and the
     * default feed.
     */
    private String searchTerm;

    //The requests in flight, disposed with the view
    private CompositeDisposable cobDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments both filters stay null and the default post feed is loaded.
        if (getArguments() != null) {
            //Receive the param category from arguments
            selectedCobWpCategory = getArguments().getParcelable("category");
            searchTerm = getArguments().getString("search");
        }

        View view = inflater.inflate(R.layout.flo_fragment_news_feed, container, false);

        //The recycler view
        newsFeedRecycler = view.findViewById(R.id.news_feed_recycler);

        //The linear layout manager instance
        linearLayoutManager = new LinearLayoutManager(getContext());
        newsFeedRecycler.setLayoutManager(linearLayoutManager);
        newsFeedRecycler.setItemAnimator(new DefaultItemAnimator());

        //Set the scroll listener
        cobInfiniteScrollListener = new flo_InfiniteScrollListener(linearLayoutManager, visibleThreshold, scrollLoadMoreListener);
        // The listener reads the same layout manager to decide when the list end is within
        // visibleThreshold items.
        newsFeedRecycler.addOnScrollListener(cobInfiniteScrollListener);

        //Set the adapter
        newsFeedPostAdapter = new flo_WidePostAdapter(getContext(), newsFeedPostList, postSelectedListener);
        // The adapter receives the same listener instance, so its loading and page state are
        // shared with the scroll handling below.
        newsFeedPostAdapter.setCobInfiniteScrollListener(cobInfiniteScrollListener);
        newsFeedRecycler.setAdapter(newsFeedPostAdapter);
        newsFeedPostAdapter.notifyDataSetChanged();


        //Get the error box
        errorBox = view.findViewById(R.id.news_feed_error_box);

        //The swipe refresh setup
        swipeRefreshLayout = view.findViewById(R.id.news_feed_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 again; onNext then clears the list and resets the
                // listener's paging state.
                loadRecentPosts(1);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);

        // Initial load, which runs only after the adapter, error box and swipe layout are set,
        // because loadRecentPosts touches all of them.
        loadRecentPosts(1);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes every in-flight request so no callback touches views that no longer exist.
        cobDisposables.clear();
        super.onDestroyView();
    }

    /**
     * This function handles the adapter selection
     */
    private flo_WpPostAdapter.PostSelectedListener postSelectedListener = new flo_WpPostAdapter.PostSelectedListener() {
        @Override
        public void onPostSelected(flo_WpPost selectedWpPost, int postPosition) {
            //Start the activity to view post details
            flo_FullPostActivity.showFullPost(getActivity(), selectedWpPost);
        }

        @Override
        public void loadMoreFromCategory() {
            // Marking loading first stops onScrolled from starting a second request for the same
            // page while this one runs.
            cobInfiniteScrollListener.loading = true;
            newsFeedPostAdapter.notifyDataSetChanged();
            // Asks for the page after the last one recorded by setLoaded; e.g. with page 2 this
            // loads page 3.
            loadRecentPosts(cobInfiniteScrollListener.page + 1);
        }
    };

    /**
     * This method handles the scroll load more behavior
     *
     */
    private flo_InfiniteScrollListener.ScrollLoadMoreListener scrollLoadMoreListener = new flo_InfiniteScrollListener.ScrollLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            //load the next page
            loadRecentPosts(page);
            // The listener calls this after setting loading to true, so the adapter can redraw
            // with the new flag.
            newsFeedPostAdapter.notifyDataSetChanged();
        }
    };


    /**
     * This method will get the latest posts
     * */
    private void loadRecentPosts(final int pageCount) {
        // Only a first-page load shows the pull-to-refresh spinner; later pages are fetched
        // without it.
        if (pageCount <= 1) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // With posts already on screen the error box is hidden, so a failure will show a snackbar
        // instead.
        if (newsFeedPostList.size() > 0) {
            errorBox.setVisibility(View.GONE);
        }

        // The endpoint is chosen by overwriting in order: featured feed, then category, then
        // search, so search wins when both are set.
        Observable<List<flo_WpPost>> newsFeedApiObservable = flo_RetrofitUtil.getCobApiInterface().getFeaturedPostsObservable(pageCount);
        if (selectedCobWpCategory != null) {
            newsFeedApiObservable = flo_RetrofitUtil.getCobApiInterface().getPostsByCategoryObservable(pageCount, selectedCobWpCategory.getId());
        }
        if (searchTerm != null) {
            newsFeedApiObservable = flo_RetrofitUtil.getCobApiInterface().getSearchedPostsObservable(pageCount, searchTerm);
        }

        // The request runs on an IO thread while the callbacks run on the main thread, where views
        // and the list may be changed.
        newsFeedApiObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription lets onDestroyView cancel it.
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<flo_WpPost> wpPostList) {
                        // Clears the loading flag and records the page; e.g. pageCount 3 sets page
                        // to 3, so the next scroll asks for 4, while pageCount 1 leaves page as it
                        // is.
                        cobInfiniteScrollListener.setLoaded(false, pageCount);
                        if (wpPostList == null) {
                            //Do nothing when null
                        } else {
                            Log.d("flo_NewsFeedFragment", "Gotten featured cobWpPosts, size: " + wpPostList.size());
                            if (wpPostList.size() > 0) {
                                Log.d("flo_NewsFeedFragment", "First post flo_WpTitle: " + wpPostList.get(0).getTitle().getRendered());
                                Log.d("flo_NewsFeedFragment", wpPostList.toString());

                                //If the page count is initial then clear the post list and get the new set of posts
                                if (pageCount == 1) {
                                    // Page 1 replaces the list rather than appending to it, so a
                                    // refresh does not duplicate posts.
                                    newsFeedPostList.clear();

                                    //Scroll back to the top and reset the scroll load more listener
                                    newsFeedRecycler.scrollToPosition(0);

                                    // Re-enables scroll loading and sets page back to 1 after a
                                    // refresh.
                                    cobInfiniteScrollListener.setAllPostLoaded(false);
                                    cobInfiniteScrollListener.resetLastLoadPage();
                                }
                                newsFeedPostList.addAll(wpPostList);

                                // The three endpoints used here request 20 posts per page, so a
                                // shorter page is taken as the last one; e.g. 12 posts stop
                                // further scroll loads.
                                if (wpPostList.size() < 20) {
                                    Toast.makeText(getContext(), getString(R.string.all_post_loaded), Toast.LENGTH_LONG).show();
                                    cobInfiniteScrollListener.setAllPostLoaded(true);
                                }
                            } else {
                                // An empty page also ends paging.
                                Toast.makeText(getContext(), getString(R.string.all_post_loaded), Toast.LENGTH_LONG).show();
                                cobInfiniteScrollListener.setAllPostLoaded(true);
                            }

                            //Hide the error box if required
                            errorBox.setVisibility(View.GONE);

                            //Hide the swipe to refresh
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Runs even when the list is null, so the adapter reflects the cleared
                        // loading flag.
                        newsFeedPostAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        //Show the error box, or a snackbar when posts are already shown
                        if (newsFeedPostList.size() <= 0) {
                            errorBox.setVisibility(View.VISIBLE);
                        } else {
                            Snackbar.make(getView(), "Error network connection", Snackbar.LENGTH_LONG).show();
                        }

                        //Hide the swipe to refresh
                        swipeRefreshLayout.setRefreshing(false);

                        //Set the scroll listener's loading to false after 2 seconds
                        Handler loadMoreErrorHandler = new Handler();
                        // Loading stays true for 2 seconds, so scrolling does not retry at once;
                        // then page goes back by one. E.g. a failed page 3 sets page to 2, so the
                        // next scroll requests 3 again, while failed pages 1 and 2 leave page
                        // unchanged.
                        loadMoreErrorHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cobInfiniteScrollListener.setLoaded(false, pageCount - 1);
                                newsFeedPostAdapter.notifyDataSetChanged();
                            }
                        }, 2000);
                    }

                    // Nothing is needed here, because each request delivers its list in a single
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
