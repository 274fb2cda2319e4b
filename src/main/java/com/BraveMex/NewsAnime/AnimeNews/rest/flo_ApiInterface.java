/*
 * Declares the HTTP endpoints on the wp-json/wp/v2 routes for posts, categories and comments,
 * which Retrofit turns into working methods. Most operations come in two forms: one returning Call
 * for direct execution and one returning an RxJava Observable for reactive subscription. Fixed
 * query parameters written in each path are sent together with the @Query arguments, and relative
 * paths are resolved against the Retrofit base URL. Comment posting sends the author and content
 * as form fields and the target post, plus the parent comment for replies, as query parameters.
 */
package com.BraveMex.NewsAnime.AnimeNews.rest;

import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpCategory;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpComment;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpFullPost;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface flo_ApiInterface {
    //Get the posts
    @GET("wp-json/wp/v2/posts?per_page=20&_embed=true&sticky=true")
    Call<List<flo_WpPost>> getFeaturedPosts(@Query("page") int page);

    //Get Featured Posts Using Observable
    @GET("wp-json/wp/v2/posts?per_page=20&_embed=true")
    Observable<List<flo_WpPost>> getFeaturedPostsObservable(@Query("page") int page);

    //Get the recent posts
    @GET("wp-json/wp/v2/posts?per_page=10&_embed=true")
    Call<List<flo_WpPost>> getRecentPosts(@Query("page") int page);

    //Get the recent posts
    @GET("wp-json/wp/v2/posts?per_page=10&_embed=true")
    Observable<List<flo_WpPost>> getRecentPostsObservable(@Query("page") int page);

    //Get the full post details
    @GET("wp-json/wp/v2/posts/{id}?&_embed=true")
    Call<flo_WpFullPost> getPostDetails(@Path("id") int postId);

    //Get the full post details
    @GET("wp-json/wp/v2/posts/{id}?&_embed=true")
    Observable<flo_WpFullPost> getPostDetailsObservable(@Path("id") int postId);

    //Get posts from a category
    @GET("wp-json/wp/v2/posts?per_page=10&_embed=true")
    Call<List<flo_WpPost>> getPostsByCategory(@Query("page") int page, @Query("categories") int categoryId);

    //Get posts from a category
    @GET("wp-json/wp/v2/posts?per_page=20&_embed=true")
    Observable<List<flo_WpPost>> getPostsByCategoryObservable(@Query("page") int page, @Query("categories") int categoryId);

    //Search posts
    @GET("wp-json/wp/v2/posts?per_page=20&_embed=true")
    Call<List<flo_WpPost>> getSearchedPosts(@Query("page") int page, @Query("search") String searchTerm);

    //Search posts
    @GET("wp-json/wp/v2/posts?per_page=20&_embed=true")
    Observable<List<flo_WpPost>> getSearchedPostsObservable(@Query("page") int page, @Query("search") String searchTerm);

    //Get the categories
    @GET("wp-json/wp/v2/categories?page=1&")
    Call<List<flo_WpCategory>> getCategories(@Query("per_page") int numberPerPage);

    //Get the categories
    @GET("wp-json/wp/v2/categories?page=1")
    Observable<List<flo_WpCategory>> getCategoriesObservable(@Query("per_page") int numberPerPage);

    //Get the comments
    @GET
    Call<List<flo_WpComment>> getCommentsAndReplies(@Url String postCommentsLink, @Query("per_page") int pageCount);

    //Get the comments
    @GET
    Observable<List<flo_WpComment>> getCommentsAndRepliesObservable(@Url String postCommentsLink, @Query("per_page") int pageCount);

    //Post a comment to the APp Directly!
    @POST("wp-json/wp/v2/comments?")
    @FormUrlEncoded
    Call<String> postAComment(@Field("author_name") String commenterName,
                              @Field("author_email") String commenterEmail,
                              @Field("content") String commentPost,
                              @Query("post") int commentPostId);

    /**
     * Same request as postAComment, but the response body is converted to a flo_WpComment instead
     * of a String.
     */
    @POST("wp-json/wp/v2/comments?")
    @FormUrlEncoded
    Observable<flo_WpComment> postACommentObservable(@Field("author_name") String commenterName,
                              @Field("author_email") String commenterEmail,
                              @Field("content") String commentPost,
                              @Query("post") int commentPostId);

    //Post a comment reply to the APp Directly!
    @POST("wp-json/wp/v2/comments?")
    @FormUrlEncoded
    Call<String> postACommentReply(@Field("author_name") String replierName,
                              @Field("author_email") String replierEmail,
                              @Field("content") String replyPost,
                              @Query("post") int postId,
                              @Query("parent") int commentId);

    //Post a comment reply to the APp Directly!
    @POST("wp-json/wp/v2/comments?")
    @FormUrlEncoded
    Observable<flo_WpComment> postACommentReplyObservable(@Field("author_name") String replierName,
                                   @Field("author_email") String replierEmail,
                                   @Field("content") String replyPost,
                                   @Query("post") int postId,
                                   @Query("parent") int commentId);
}
