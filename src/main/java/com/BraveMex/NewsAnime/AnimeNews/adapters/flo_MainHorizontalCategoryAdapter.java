/*
 * Shows categories as a horizontal row of tappable labels, highlighting the selected one.
 * Selection lives in two places: a flag on each category and two static fields shared by every
 * instance of this adapter. A tap moves the flag from the previously recorded index to the tapped
 * one, records the new index, then notifies the listener.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;

import java.util.List;

public class flo_MainHorizontalCategoryAdapter extends RecyclerView.Adapter<flo_MainHorizontalCategoryAdapter.HorizontalHolder>
{
    /**
     * Static, so the recorded index and the first-run flag outlast any adapter instance and are
     * shared between them.
     */
    public static int currentSelectedHorizontalCategory = 0;
    public static boolean adapterFirstCreated = true;

    private Context context;
    private List<flo_WpCategory> categories;

    private OnCategorySelectedListener onCategorySelectedListener;

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        this.onCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(flo_WpCategory cobWpCategory, int position);
    }

    public flo_MainHorizontalCategoryAdapter(List<flo_WpCategory> categories, OnCategorySelectedListener onCategorySelectedListener) {
        this.categories = categories;
        this.onCategorySelectedListener = onCategorySelectedListener;
    }

    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flo_homehorizontalitem, parent, false);
        return new HorizontalHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalHolder holder, final int position)
    {
        holder.nameTxt.setText(Html.fromHtml(String.valueOf(categories.get(position).getName())));

        // Background follows the category's own selected flag on every bind.
        if (categories.get(position).isCategorySelected()) {
            holder.nameTxt.setBackgroundResource(R.drawable.flo_clickbutton);
        }else{
        	holder.nameTxt.setBackgroundResource(R.drawable.flo_disablebutton);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(view.getContext(), "flo_WpCategory item clicked", Toast.LENGTH_SHORT).show();

                // Tapping the already flagged item just records its index. Otherwise, e.g. with
                // index 0 recorded and position 3 tapped, item 3 is flagged, item 0 unflagged, and
                // 3 recorded.
                if (categories.get(position).isCategorySelected()) {
                    currentSelectedHorizontalCategory = position;
                    adapterFirstCreated = false;
                } else {
                    categories.get(position).setCategorySelected(true);
                    // Must run before currentSelectedHorizontalCategory is overwritten, since it
                    // clears the previously recorded item.
                    categories.get(currentSelectedHorizontalCategory).setCategorySelected(false);
                    currentSelectedHorizontalCategory = position;
                    adapterFirstCreated = false;
                }
                // Called on every tap, even when the item was already selected.
                onCategorySelectedListener.onCategorySelected(categories.get(position), position);

            }
        });

        // Until the first tap clears adapterFirstCreated, row 0 is drawn highlighted even if its
        // flag is not set.
        if (adapterFirstCreated && position == 0) {
            holder.nameTxt.setBackgroundResource(R.drawable.flo_clickbutton);
        }
    }

    public class HorizontalHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        public HorizontalHolder(View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.main_category_item_name);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
