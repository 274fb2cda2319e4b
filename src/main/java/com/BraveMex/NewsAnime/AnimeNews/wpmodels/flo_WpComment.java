/*
 * One WordPress comment as Gson reads it: id, parent, author name, rendered content, avatar URLs
 * and raw date. In the WordPress REST API, parent is the id of the comment replied to, or 0 at top
 * level.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import com.google.gson.annotations.SerializedName;

public class flo_WpComment {

    private Integer id;
    private Integer parent;

    @SerializedName("author_name")
    private String authorName;

    private flo_WpContent content;

    @SerializedName("author_avatar_urls")
    private flo_WpCommentAvatar avatar;

    private String date;

    public Integer getID() {
        return id;
    }

    public Integer getParent() {
        return parent;
    }

    public String getAuthorName() {
        return authorName;
    }

    public flo_WpContent getContent() {
        return content;
    }

    public flo_WpCommentAvatar getAvatar() {
        return avatar;
    }

    /**
     * Formats the raw date with the same routine posts use.
     */
    public String getFormattedDate() {
        return flo_WpPost.getFormattedDate(date);
    }
}
