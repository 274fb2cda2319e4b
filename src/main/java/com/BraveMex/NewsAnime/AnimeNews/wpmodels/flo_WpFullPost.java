/*
 * A single post as Gson reads it: id, title, rendered content, the public page URL from the "link"
 * key, and the "_links" hyperlink block.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import com.google.gson.annotations.SerializedName;

public class flo_WpFullPost {

    private Integer id;
    private flo_WpTitle title;
    private flo_WpContent content;

    @SerializedName("link")
    private String pageUrl;

    @SerializedName("_links")
    private flo_WpLinks links;

    public Integer getID() {
        return id;
    }

    public flo_WpTitle getTitle() {
        return title;
    }

    public flo_WpContent getContent() {
        return content;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public flo_WpLinks getLinks() {
        return links;
    }
}
