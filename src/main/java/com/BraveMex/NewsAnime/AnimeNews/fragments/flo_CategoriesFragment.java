/*
 * Fetches categories over the network with RxJava and shows them in an expandable list. Each
 * top-level category (parent 0) becomes a group, and its direct children become its rows.
 * showExpandableListView builds several structures that must stay aligned by group position:
 * groupList, parentCategories and categoryIdList. It also builds idsCategory, keyed by parent id,
 * which the click listeners use to turn a tapped position back into a category. Pull-to-refresh
 * calls loadCategories again, which rebuilds all of these from scratch. Subscriptions go into a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_CategoryPostActivity;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_ExpandableListAdapter;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_TextUtilities;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class flo_CategoriesFragment extends Fragment {


    private ExpandableListView expListView;

    /**
     * Keyed by group position, not category id: each value holds the parent's id followed by its
     * direct children's ids.
     */
    private HashMap<Integer, List<Integer>> categoryIdList;
    /**
     * Keyed by the capitalized category name, so two categories with the same name share one entry
     * and the later one wins.
     */
    private HashMap<String, List<String>> categoryCollection;
    private HashMap<String, List<String>> imageCategoryList;
    private ArrayList<String> groupList;
    private ArrayList<String> childList;
    private ArrayList<Integer> catList;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the group currently expanded; -1 means none, so nothing is collapsed.
     */
    private int lastExpandedPosition = -1;
    /**
     * Used only as a flag: it starts at 0 and is set to 99 on the first expansion, so the setup
     * block in onGroupExpand runs just once.
     */
    private int firstExpandedPosition = 0;

    // WpCategories for navigation
    private List<flo_WpCategory> categories = new ArrayList<>();
    /**
     * Holds the top-level categories in the same order as groupList, so a group position indexes
     * both lists.
     */
    private List<flo_WpCategory> parentCategories = new ArrayList<>();
    /**
     * Maps a top-level category id to a list holding that category first, then its direct children
     * in input order. Because of this, child position 0 is the parent itself.
     */
    private HashMap<Integer, List<flo_WpCategory>> idsCategory;

    // The requests in flight, disposed with the view
    private CompositeDisposable cobDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.flo_fragment_categories, container, false);

        expListView = rootView.findViewById(R.id.categories_expandable_list_view);

        // Setup of swipe-refresh-layout
        swipeRefreshLayout = rootView.findViewById(R.id.categories_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);

        // The first load starts as soon as the view exists; later loads come only from
        // pull-to-refresh.
        loadCategories();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the running requests but leaves the container usable, so a recreated
        // view can add new subscriptions. Without it, a late response would touch views that no
        // longer exist.
        cobDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Rebuilds every lookup structure from the given list on each call, so a refresh replaces the
     * old state rather than adding to it. Example: A(id 1, parent 0), B(id 2, parent 1), C(id 3,
     * parent 0) gives groupList [A, C], idsCategory {1: [A, B], 3: [C]} and categoryIdList {0: [1,
     * 2], 1: []}.
     */
    public void showExpandableListView(List<flo_WpCategory> infoCategories) {
        groupList = new ArrayList<String>();
        Map<Integer, String> parentCategory = new HashMap<>();
        categoryCollection = new LinkedHashMap<String, List<String>>();
        categoryIdList = new LinkedHashMap<Integer, List<Integer>>();
        this.imageCategoryList = new LinkedHashMap<String, List<String>>();
        categories = new ArrayList<>(infoCategories);
        parentCategories = new ArrayList<>();
        idsCategory = new LinkedHashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            parentCategory.put(categories.get(i).getId(), categories.get(i).getName());
            // getParent() returns a boxed number, so it is compared through its double value; a
            // parent of 0 marks a top-level category.
            if (categories.get(i).getParent().doubleValue() == 0.0) {
                groupList.add(flo_TextUtilities.toUpperCaseFirst(categories.get(i).getName()));

                parentCategories.add(categories.get(i));

                List<flo_WpCategory> catOnSort = new ArrayList<>();
                catOnSort.add(categories.get(i));
                for (flo_WpCategory cat : categories) {
                    if (cat.getParent().doubleValue() == categories.get(i).getId())
                        catOnSort.add(cat);
                }
                idsCategory.put(categories.get(i).getId(), catOnSort);
            }

        }
        // Runs over every category, not only top-level ones, so a category with no children gets
        // an empty list. parentCategory is a plain HashMap, so the insertion order of
        // categoryCollection follows the hash order, not the input order.
        for (Map.Entry<Integer, String> entry : parentCategory.entrySet()) {
            int idParent = entry.getKey();
            ArrayList<String> childNames = new ArrayList<>();
            boolean is = false;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getParent().doubleValue() == idParent) {
                    // The parent's own name is added once, ahead of its children, to match
                    // idsCategory, where index 0 is also the parent.
                    if (!is) {
                        childNames.add(entry.getValue());
                        is = true;
                    }
                    childNames.add(categories.get(i).getName().toString());
                }
            }
            String[] childItem = new String[childNames.size()];
            childItem = childNames.toArray(childItem);
            childList = new ArrayList<String>();
            for (String model : childItem) {
                childList.add(model);
            }
            categoryCollection.put(flo_TextUtilities.toUpperCaseFirst(entry.getValue().toString()), childList);
        }
        //create a hashmap to store all the associated ids to form Callbacks
        int i = 0;
        // Pairs each group name with the category of the same name, ignoring case. The counter i
        // is the group index used as the key in categoryIdList.
        for (String name : groupList) {
            for (Map.Entry<Integer, String> e : parentCategory.entrySet()) {
                int idParent = e.getKey();
                if (e.getValue().toLowerCase().equals(name.toLowerCase())) {
                    catList = new ArrayList<Integer>();
                    boolean is = false;
                    for (int j = 0; j < categories.size(); j++)
                        if (categories.get(j).getParent().intValue() == idParent) {
                            if (!is) {
                                catList.add(categories.get(j).getParent().intValue());
                                is = true;
                            }
                            catList.add(categories.get(j).getId());
                        }
                    categoryIdList.put(i, catList);
                    i++;
                }

            }
        }

        // The adapter receives the group names, the name-to-rows map, the id lists and the raw
        // category list.
        flo_ExpandableListAdapter expListAdapter = new flo_ExpandableListAdapter(getActivity(), groupList,
                categoryCollection, categoryIdList, infoCategories);
        expListView.setAdapter(expListAdapter);
        expListView.setFocusable(false);
        int size = groupList.size();
        expListView.setGroupIndicator(null);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d("flo_CategoriesFragment", categoryIdList.get(groupPosition).toString());

                Log.d("flo_CategoriesFragment", "ids: " + idsCategory.get(parentCategories.get(groupPosition).getId()).toString());

                List<flo_WpCategory> catOnSort = idsCategory.get(parentCategories.get(groupPosition).getId());
                // A group whose list holds only itself has no children. Clicking it opens its
                // posts directly; a group with children returns false, so the list expands it
                // instead.
                if (catOnSort != null)
                    if (catOnSort.size() > 1) {
                        return false;
                    } else {

                        // A null subcategory means the activity is opened for the top-level
                        // category alone.
                        flo_CategoryPostActivity.createCategoryPostsActivity(getActivity(),
                                parentCategories.get(groupPosition), null);
                        return true;
                    }
                else
                    return false;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {


                // Because idsCategory puts the parent first, childPosition 0 selects the parent
                // and position n selects its nth child.
                flo_WpCategory category = idsCategory.get(parentCategories.get(groupPosition).getId()).get(childPosition);

                flo_CategoryPostActivity.createCategoryPostsActivity(getActivity(),
                        parentCategories.get(groupPosition), category);
                return true;

            }
        });
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // On the first expansion only, lastExpandedPosition is set to 0. From then on the
                // collapse check below treats group 0 as the open group.
                if (firstExpandedPosition == 0) {
                    lastExpandedPosition = firstExpandedPosition;
                    firstExpandedPosition = 99;
                }

                // keep only one group expanded at a time
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    // Collapsing the previously open group keeps at most one group expanded.
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        Log.d("flo_CategoriesFragment", "infoCategoriesSize: " + infoCategories.size());
        Log.d("flo_CategoriesFragment", "GroupListSize: " + groupList.size());
        Log.d("flo_CategoriesFragment", "ChildListSize: " + childList.size());
        Log.d("flo_CategoriesFragment", "categoryCollection: " + categoryCollection.size());
        Log.d("flo_CategoriesFragment", "categoryIdsList: " + categoryIdList.size());

    }

    /**
     * Load all categories.
     */
    private void loadCategories() {
        // The spinner is shown at once and is turned off in both onNext and onError.
        swipeRefreshLayout.setRefreshing(true);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can touch views. The argument 100 is passed through to the API call unchanged.
        flo_RetrofitUtil.getCobApiInterface()
                .getCategoriesObservable(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView cancel it.
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<flo_WpCategory> cobWpCategories) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The refresh layout is hidden once categories arrive. It is shown again
                        // only when the list is empty or the request fails.
                        swipeRefreshLayout.setVisibility(View.GONE);

                        Log.d("flo_CategoriesFragment", "Gotten flo_WpCategory: " + cobWpCategories.toString());
                        if (cobWpCategories.size() > 0) {
                            showExpandableListView(cobWpCategories);

                        } else {
                            // An empty result leaves the list unchanged and shows the refresh
                            // layout again, so the user can retry.
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(getContext(), getString(R.string.no_category_found), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // A failed request only shows a message. The existing list and its lookup
                        // structures are kept.
                        Snackbar.make(getView(), "Error network connection", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
