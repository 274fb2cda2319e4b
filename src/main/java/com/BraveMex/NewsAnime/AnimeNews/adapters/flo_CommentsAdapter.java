/*
 * Shows a post's top-level comments as RecyclerView rows, each with its replies nested beneath it.
 * Every row binds a parent from parentComments and takes that parent's replies from
 * childrenComments, looked up by the parent's ID. The replies are inflated into a list that stays
 * hidden until the "view replies" link is tapped. Tapping the reply icon passes the parent comment
 * to the CommentReplyListener.
 */
package com.BraveMex.NewsAnime.AnimeNews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpComment;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class flo_CommentsAdapter extends RecyclerView.Adapter<flo_CommentsAdapter.CommentsViewHolder>
{

    /**
     * Top-level comments in display order; one row per entry, so getItemCount returns this list's
     * size.
     */
    private List<flo_WpComment> parentComments;
    /**
     * Replies keyed by their parent comment's int ID. Bind iterates the list found for each parent
     * without a null check, so every parent shown is expected to map to a list, empty when it has
     * no replies.
     */
    private HashMap<Integer, List<flo_WpComment>> childrenComments;
    private Context context;
    private CommentReplyListener commentReplyListener;
    /**
     * Six entries, so nextInt(length) yields an index from 0 to 5.
     */
    private int[] badgeBackgrounds = new int[]{R.drawable.flo_circle_red,
    		R.drawable.flo_circle_blue, R.drawable.flo_circle_green, R.drawable.flo_circle_purple, R.drawable.flo_circle_purple, R.drawable.flo_circle_grey};

    /**
     * Callbacks to the host; this adapter only calls onPerformReply, from the reply icon.
     */
    public interface CommentReplyListener
    {
        void onPerformReply(flo_WpComment cobWpComment);

        void sendReply(flo_WpComment cobWpComment, String authorName, String authorEmail, String authorComment);
    }

    public flo_CommentsAdapter(Context context, List<flo_WpComment> parentComments, HashMap<Integer, List<flo_WpComment>> childrenComments, CommentReplyListener commentReplyListener) {
        this.parentComments = parentComments;
        this.childrenComments = childrenComments;
        this.context = context;
        this.commentReplyListener = commentReplyListener;
    }

    @NonNull
    @Override
    public CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flo_single_comment, parent, false);
        return new CommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsViewHolder holder, final int position)
    {

    	// A single colour is drawn per bind and reused for the parent's dot and every reply dot,
    	// so a thread shares one badge colour.
    	Random random = new Random();
    	int selectedBG = random.nextInt(badgeBackgrounds.length);

        final flo_WpComment cobWpComment = parentComments.get(position);
        holder.dotImageView.setImageResource(badgeBackgrounds[selectedBG]);
        // url stays null when the avatar has no source URL; Glide is then skipped and the avatar
        // view is left as inflated.
        String url = null;

        if (cobWpComment.getAvatar().getSourceUrl() != null) {
            url = cobWpComment.getAvatar().getSourceUrl();
        }

        if (url != null) {
            Glide.with(context).load(url).into(holder.commentImg);
        }

        holder.commentName.setText(Html.fromHtml(cobWpComment.getAuthorName()));
        holder.commentDate.setText(cobWpComment.getFormattedDate());
        holder.commentText.setText(Html.fromHtml(cobWpComment.getContent().getRendered()));
        holder.replyImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commentReplyListener.onPerformReply(cobWpComment);
            }
        });

        // The ID is unboxed to int to match the map's Integer keys built from parent IDs.
        final List<flo_WpComment> childrenComment = childrenComments.get(cobWpComment.getID().intValue());
        for (flo_WpComment item : childrenComment) {
            // Each reply row is inflated without a parent, then added to repliesList with
            // match-parent width and wrap-content height.
            View itemView = View.inflate(context, R.layout.flo_single_comment_reply, null);
            ((AppCompatImageView) itemView.findViewById(R.id.comment_reply_dot)).setImageResource(badgeBackgrounds[selectedBG]);
            ((AppCompatTextView) itemView.findViewById(R.id.comment_reply_comment)).setText(Html.fromHtml(item.getContent().getRendered()));
            ((AppCompatTextView) itemView.findViewById(R.id.comment_reply_name)).setText(Html.fromHtml(item.getAuthorName()));
            holder.repliesList.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Both views start hidden, so replies show only after the link is tapped, and the link
        // only when replies exist.
        holder.repliesList.setVisibility(View.GONE);
        holder.commentViewReplies.setVisibility(View.GONE);
        if (childrenComment.size() > 0) {
            holder.commentViewReplies.setVisibility(View.VISIBLE);
            // Appends to the layout's link text, e.g. three replies add " (3)".
            holder.commentViewReplies.append(" (" + childrenComment.size() + ")");
            holder.commentViewReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.repliesList.setVisibility(View.VISIBLE);
                }
            });
        }

        // Binding adds reply views and appends the count to the link text on every call, so a
        // recycled holder would pile up duplicates; this keeps each holder bound once.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return parentComments.size();
    }

    class CommentsViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatImageView commentImg, replyImg, dotImageView;
        AppCompatTextView commentName, commentDate, commentText, commentViewReplies;
        LinearLayoutCompat repliesList;

        public CommentsViewHolder(View itemView) {
            super(itemView);
            dotImageView= itemView.findViewById(R.id.single_comment_dot);
            commentImg = itemView.findViewById(R.id.single_comment_img);
            replyImg = itemView.findViewById(R.id.single_comment_reply);
            commentName = itemView.findViewById(R.id.single_comment_name);
            commentDate = itemView.findViewById(R.id.single_comment_date);
            commentText = itemView.findViewById(R.id.single_comment_comment);
            commentViewReplies = itemView.findViewById(R.id.single_comment_view_replies);
            repliesList = itemView.findViewById(R.id.single_comment_reply_list);
        }
    }

}
