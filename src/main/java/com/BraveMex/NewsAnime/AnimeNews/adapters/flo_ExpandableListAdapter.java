/*
 * Backs an expandable category menu whose groups are top-level category names and whose children
 * are subcategory names. Group rows are looked up by position in categoryNames and info, which
 * must stay index-aligned. Child names come from categoryCollections by group name. Child IDs come
 * from categoryIdList by group position. Each group row starts a background download of its
 * category image. A view tag makes sure only the row's latest download sets the image.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class flo_ExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * Subcategory names keyed by the group's name; a group with no entry has no children.
     */
    private Map<String, List<String>> categoryCollections;
    private List<String> categoryNames;
    /**
     * Subcategory IDs keyed by group position, in the same order as the names in
     * categoryCollections.
     */
    private Map<Integer, List<Integer>> categoryIdList;
    /**
     * Category objects in the same order as categoryNames; getGroupView reads each group's image
     * URL from here.
     */
    private List<flo_WpCategory> info;
    private int[] badgeBackgrounds = new int[]{R.drawable.flo_circle_red,
    		R.drawable.flo_circle_blue, R.drawable.flo_circle_green, R.drawable.flo_circle_purple, R.drawable.flo_circle_purple, R.drawable.flo_circle_grey};

    public flo_ExpandableListAdapter(Activity context,
                                 List<String> categoryNames,
                                 Map<String, List<String>> categoryCollections,
                                 Map<Integer, List<Integer>> categoryIdList,
                                     List<flo_WpCategory> info) {
        this.context = context;
        this.categoryCollections = categoryCollections;
        this.categoryNames = categoryNames;
        this.categoryIdList = categoryIdList;
        this.info = info;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two lookups: position to group name, then name to child list, then the child at
        // childPosition.
        return categoryCollections.get(categoryNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Used to turn a tapped child into its category ID, e.g. group 1, child 2 returns
     * categoryIdList.get(1).get(2), with the Integer key autoboxed.
     */
    public int getCategoryId(int groupPosition, int childPosition) {
        return categoryIdList.get(groupPosition).get(childPosition);
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds only when the group has a child list; otherwise the passed convertView is returned
        // as is.
        if (categoryCollections.get(categoryNames.get(groupPosition)) != null) {
            final String categoryName = (String) getChild(groupPosition, childPosition);
            LayoutInflater inflater = context.getLayoutInflater();

            // Reuses the recycled row when given one and inflates only when none exists.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.flo_sub_menu_item, null);
            }

            TextView item = convertView.findViewById(R.id.laptop);
            item.setText(Html.fromHtml(categoryName));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 for a group with no list makes it non-expandable and hides its indicator in
        // getGroupView.
        if (categoryCollections.get(categoryNames.get(groupPosition)) != null) {
            return categoryCollections.get(categoryNames.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categoryNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {
        String categoryName = (String) getGroup(groupPosition);
        flo_WpCategory categoryItem = info.get(groupPosition);


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.flo_menu_group_item, null);
        }



        TextView item = convertView.findViewById(R.id.laptop);
        ImageView groupIndicator = convertView.findViewById(R.id.menu_indicator);
        CircleImageView badgeImageView= convertView.findViewById(R.id.menu_badge_img);

        // A new download starts on every bind of a group row, including rebinds after scrolling or
        // expanding.
        new DownloadImageTask(badgeImageView).execute(categoryItem.getImage());

        Random random = new Random();
    	int selectedBG = random.nextInt(badgeBackgrounds.length);


        int count = getChildrenCount(groupPosition);
        // INVISIBLE rather than GONE keeps the indicator's space, so childless groups stay aligned
        // with the others.
        if (count == 0) {
            groupIndicator.setVisibility(View.INVISIBLE);
        } else {
            groupIndicator.setVisibility(View.VISIBLE);
            // The arrow flips between "less" and "more" icons to follow the group's expanded
            // state.
            groupIndicator.setImageResource(isExpanded ? R.drawable.flo_ic_expand_less_black_24dp : R.drawable.flo_ic_expand_more_black_24dp);
        }

        item.setText(Html.fromHtml(categoryName));
        String first = "" + Html.fromHtml(categoryName).charAt(0);

        return convertView;
    }

    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
            // The row's latest download: an earlier one for a recycled row sets nothing
            bmImage.setTag(this);
        }

        /**
         * Runs off the UI thread and decodes the first URL's stream. Any failure, such as a bad
         * URL or network error, is logged and the result is null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(urlDisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread. A null result clears the image, but only when this task is still
         * the one tagged on the view.
         */
        protected void onPostExecute(Bitmap result) {
            if (bmImage.getTag() == this) bmImage.setImageBitmap(result);
        }
    }

    /**
     * Stable IDs here are the raw group and child positions returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
