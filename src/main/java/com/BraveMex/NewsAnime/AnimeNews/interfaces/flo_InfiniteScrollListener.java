package com.BraveMex.NewsAnime.AnimeNews.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This listener handles the infinite scrolling
 */
public class flo_InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThresHold = 0;
    public boolean loading = false;
    public boolean allPostLoaded = false;
    public int page = 1;

    LinearLayoutManager layoutManager;
    ScrollLoadMoreListener scrollLoadMoreListener;

    public flo_InfiniteScrollListener(LinearLayoutManager layoutManager, int visibleThresHold, ScrollLoadMoreListener scrollLoadMoreListener) {
        this.layoutManager = layoutManager;
        this.visibleThresHold = visibleThresHold;
        this.scrollLoadMoreListener = scrollLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //If there are no more post then don't do further checks
        if (allPostLoaded) {
            return;
        }

        //If the scroll was not downwards then don't do further checks
        if (dy <= 0) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int lastVisisbleItem = layoutManager.findLastVisibleItemPosition();

        // Loads when the last visible item is within the threshold of the end. For example, with
        // 20 items and a threshold of 3, the load starts once item 17 is visible.
        if (!loading && totalItemCount <= (lastVisisbleItem + visibleThresHold)) {
            //Call the scroll load more listener
            loading = true;
            scrollLoadMoreListener.onLoadMore(page + 1);
        }

    }

    /**
     * This method is used to set the progress marker for the current action
     *
     * @param isLoading - whether we are currently loading
     * @param lastLoadPage - the last page that was loaded
     */
    public void setLoaded(boolean isLoading, int lastLoadPage) {
        loading = isLoading;
        // A value of 1 or lower never changes the page. Only resetLastLoadPage sets it back to 1.
        if (lastLoadPage > 1) {
            page = lastLoadPage;
        }
    }

    /**
     * This function toggles whether all the posts have been loaded for this particular category
     *
     * @param isAllPostLoaded - whether all the posts have been loaded
     */
    public void setAllPostLoaded(boolean isAllPostLoaded) {
        allPostLoaded = isAllPostLoaded;
    }

    public void resetLastLoadPage() {
        page = 1;
    }

    public interface ScrollLoadMoreListener{
        void onLoadMore(int page);
    }
}
