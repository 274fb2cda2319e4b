/*
 * Single callback that asks the home activity to go to all posts.
 */
package com.BraveMex.NewsAnime.AnimeNews.interfaces;

public interface flo_HomeActivityInterface {

    void goToAllPosts();
}
