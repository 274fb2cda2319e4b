/*
 * Read-only holder for a promoted app entry: image URL, title, description, and a button's text
 * and link. It has no setters, so fields stay null unless filled reflectively.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

public class flo_MoreApps {

    private String imageUrl;
    private String title;
    private String description;
    private String buttonLink;
    private String buttonText;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public String getButtonText() {
        return buttonText;
    }
}
