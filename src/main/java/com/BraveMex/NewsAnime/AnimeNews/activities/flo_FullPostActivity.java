/*
 * Shows one post in full. The launcher passes a flo_WpPost under "post", and onCreate binds its
 * summary fields at once: title, featured image, first category, date and first author. onCreate
 * then requests the full post, whose rendered HTML is rewritten by flo_WebHelper and loaded into
 * the WebView. Once the full post arrives, its first replies link drives a comments request, and
 * the resulting list is handed to a bottom sheet; replies written in that sheet come back through
 * commentReplyListener to postReply, which sends them and reloads the list. A Palette taken from
 * the featured image recolours the toolbar scrim, the comments button, the status bar and the
 * sheet.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_CommentsAdapter;
import com.BraveMex.NewsAnime.AnimeNews.fragments.flo_FullPostCommentBottomSheet;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_AdmobUtil;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_ColorUtils;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_PaletteBitmap;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_PaletteBitmapTranscoder;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_WebHelper;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpAuthor;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpComment;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpFeaturedMedia;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpFullPost;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpTerm;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jsoup.Jsoup;

@SuppressWarnings({"unused", "deprecation"})
public class flo_FullPostActivity extends AppCompatActivity {

    // Views
    AppCompatImageView postImageView;
    AppCompatImageView postToolbarBack;
    AppCompatTextView postTitle;
    AppCompatTextView postAuthor;
    AppCompatTextView postCategory;
    AppCompatTextView postDate;
    WebView webView;
    LinearLayoutCompat seeComments;
    LinearLayoutCompat loadingPostComment;


    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    FloatingActionButton floatingActionButton;

    // Bottom Sheet
    flo_FullPostCommentBottomSheet cobFullPostCommentBottomSheet;

    flo_AdmobUtil cobAdmobUtil;

    // Progress
    ProgressBar progressBar;

    // POJO
    flo_WpPost selectedPost;
    // Null until loadFullPost's onNext runs. The share button and loadComments both check it
    // before using it.
    flo_WpFullPost selectedCobWpFullPost;

    // The post and comments requests, disposed with the activity
    CompositeDisposable cobDisposables = new CompositeDisposable();

    // Starts as colorPrimaryDark. It is the fallback when the palette has no dark muted swatch.
    int defaultColor;
    // Set only in changeColorScheme, after the featured image has loaded.
    int paletteColor;

    boolean showFullScreenAdvert = true;
    int advertTimer = 7000;

    // The "post" key must match the one onCreate reads with getParcelableExtra.
    public static void showFullPost(Activity sourcePostActivity, flo_WpPost selectedPost) {
        Intent intent = new Intent(sourcePostActivity, flo_FullPostActivity.class);
        intent.putExtra("post", selectedPost);
        sourcePostActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flo_activity_full_post);

        if (getIntent() != null) {
            selectedPost = getIntent().getParcelableExtra("post");
        }

        // Must be set before the sheet is configured below, because setDefaultColor reads it.
        defaultColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);

        // Views
        postImageView           = findViewById(R.id.full_post_img);
        postToolbarBack         = findViewById(R.id.full_post_back);
        postTitle               = findViewById(R.id.full_post_title);
        postAuthor              = findViewById(R.id.full_post_author);
        postCategory            = findViewById(R.id.full_post_category);
        postDate                = findViewById(R.id.full_post_date);
        progressBar             = findViewById(R.id.full_post_progress_bar);
        webView                 = findViewById(R.id.full_post_webview);

        // Views
        toolbar                 = findViewById(R.id.full_post_toolbar);
        collapsingToolbarLayout = findViewById(R.id.full_post_collapse_toolbar);
        appBarLayout            = findViewById(R.id.full_post_app_bar);
        floatingActionButton    = findViewById(R.id.full_post_fab);
        seeComments             = findViewById(R.id.full_post_see_comments);
        loadingPostComment      = findViewById(R.id.full_post_loading_comments);

        // One sheet per activity instance, set up before any request starts. loadComments,
        // postReply and changeColorScheme later update this same instance.
        cobFullPostCommentBottomSheet = new flo_FullPostCommentBottomSheet();
        cobFullPostCommentBottomSheet.setCommentReplyListener(commentReplyListener);
        cobFullPostCommentBottomSheet.setSelectedPost(selectedPost);
        cobFullPostCommentBottomSheet.setDefaultColor(defaultColor);


        postToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // show comments
        seeComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cobFullPostCommentBottomSheet != null) cobFullPostCommentBottomSheet.show(getSupportFragmentManager(), "comments");
            }
        });


        // Stays hidden until the full post arrives (shown one second after onNext) or until a
        // reply request finishes.
        seeComments.setVisibility(View.GONE);

        // The WebView settings are applied before any content loads. bindPost and loadFullPost
        // both read selectedPost, so this block assumes the "post" extra was present.
        setWebView();

        bindPost();
        loadFullPost();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the page URL, which comes only with the full post. Until it
                // arrives, the button shows the error_post toast instead.
                if (selectedCobWpFullPost != null) {
                    sharePost();
                } else {
                    Toast.makeText(flo_FullPostActivity.this, getString(R.string.error_post), Toast.LENGTH_SHORT).show();
                }
            }
        });

        flo_AdmobUtil.getInstance(getApplicationContext()).showFullScreenAd();
        flo_AdmobUtil.getInstance(getApplicationContext()).loadBannerAd(findViewById(R.id.adsView), this);


    }


    @Override
    public void onResume() {
        super.onResume();
        flo_AdmobUtil.getInstance(getApplicationContext()).prepareInterstitialAd(this);

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the full-post and comment-list callbacks from reaching views of a
        // destroyed activity.
        cobDisposables.dispose();
        super.onDestroy();
    }


    // Sends the full post's page URL as plain text through a chooser titled with menu_share.
    // Callers must ensure selectedCobWpFullPost is set.
    public void sharePost(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedCobWpFullPost.getPageUrl());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent,getResources().getText(R.string.menu_share)));
    }

    public void setWebView() {
        // JavaScript and DOM storage are enabled for the post HTML. The single-column layout and
        // overview mode fit the content to the screen width, and the transparent background lets
        // the layout behind show through.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultFontSize(16);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    // Only sendReply does work; onPerformReply is left empty here.
    flo_CommentsAdapter.CommentReplyListener commentReplyListener =  new flo_CommentsAdapter.CommentReplyListener() {
        @Override
        public void onPerformReply(flo_WpComment comment) {
        }

        @Override
        public void sendReply(flo_WpComment commentToBeRepliedTo, String author, String email, String content) {
            postReply(commentToBeRepliedTo, author, email, content);
        }
    };


    // A null comment posts a top-level comment on selectedPost. Otherwise the same fields go to
    // the reply endpoint with the parent comment's ID. For example, replying to comment 42 on post
    // 1001 calls postACommentReplyObservable(name, email, content, 1001, 42).
    public void postReply(@Nullable flo_WpComment comment,String name, String email, String content) {

        Observable<flo_WpComment> observable =
                flo_RetrofitUtil.getCobApiInterface()
                        .postACommentObservable(name, email, content, selectedPost.getID().intValue());

        if (comment != null) {
            observable = flo_RetrofitUtil.getCobApiInterface()
                    .postACommentReplyObservable(name, email, content, selectedPost.getID().intValue(), comment.getID());
        }

        // The button is hidden, the loading row shown and the sheet dismissed before sending. Both
        // onNext and onError restore the button and hide the loading row.
        seeComments.setVisibility(View.GONE);
        loadingPostComment.setVisibility(View.VISIBLE);
        cobFullPostCommentBottomSheet.dismiss();

        // The network call runs on the io scheduler, and results are delivered on the main thread
        // so the callbacks can touch views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<flo_WpComment>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(flo_WpComment wpComment) {

                        Toast.makeText(flo_FullPostActivity.this, getString(R.string.comment_successful), Toast.LENGTH_SHORT).show();
                        loadingPostComment.setVisibility(View.GONE);
                        seeComments.setVisibility(View.VISIBLE);
                        // Reloads the list so the sheet includes the comment just posted.
                        loadComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(flo_FullPostActivity.this, getString(R.string.comment_error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        Log.d("commentError", String.valueOf(e.getMessage()));
                        loadingPostComment.setVisibility(View.GONE);
                        seeComments.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadFullPost() {
        // The progress bar stays visible until onNext or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        flo_RetrofitUtil.getCobApiInterface().getPostDetailsObservable(selectedPost.getID().intValue())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<flo_WpFullPost>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(final flo_WpFullPost cobWpFullPost) {
                        // Stored first, because loadComments below and the share button depend on
                        // it.
                        selectedCobWpFullPost = cobWpFullPost;
                        progressBar.setVisibility(View.GONE);

                        // Jsoup parses the rendered content, and docToBetterHTML turns the
                        // document back into a string. The page URL serves as the base so that
                        // relative links and images resolve against the post's own page.
                        String htmlString = flo_WebHelper.docToBetterHTML(Jsoup.parse(cobWpFullPost.getContent().getRendered()), flo_FullPostActivity.this);

                        String baseUrl = cobWpFullPost.getPageUrl();

                        webView.loadDataWithBaseURL(baseUrl,
                                htmlString, "text/html", "utf-8", "");

                        // The comments button appears one second (1000 ms) after loading starts,
                        // while the comment list request begins at once.
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                seeComments.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        loadComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(webView, getString(R.string.error_post), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns without a request until the full post has arrived. It fetches from the href of the
    // first entry in the post's replies links, passing 100 as the second argument.
    public void loadComments(){

        if (selectedCobWpFullPost == null) {
            return;
        }

        // Rest call for comments
        flo_RetrofitUtil.getCobApiInterface().getCommentsAndRepliesObservable(selectedCobWpFullPost.getLinks().getRepliesList().get(0).getHref(), 100)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<flo_WpComment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cobDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<flo_WpComment> cobWpComments) {

                        Log.d("FullPOst", cobWpComments.toString());

                        // Replaces the sheet's comments with the new list. On error the failure is
                        // only printed, and the sheet keeps whatever list it had.
                        cobFullPostCommentBottomSheet.setAllComments(cobWpComments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    // Fills the header from the summary post passed in the intent, so it can show before the full
    // post request completes. It does nothing when no post was passed.
    public void bindPost() {

        if (selectedPost != null) {
            String titleText = selectedPost.getTitle().getRendered();
            postTitle.setText(Html.fromHtml(titleText));
            collapsingToolbarLayout.setTitle(Html.fromHtml(titleText));

            String photoUrl = null;

            // The full-size URL is used only if the first featured media exists, has media details
            // and has a non-null full-size source URL. Otherwise the brand image is shown and no
            // recolouring happens.
            if (selectedPost.getEmbedded().getWpFeaturedMedias().size() > 0 && selectedPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails() != null
                    && selectedPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl() != null) {
                photoUrl = selectedPost.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl();
            }

            if (photoUrl != null) {
                // Glide decodes a bitmap and flo_PaletteBitmapTranscoder turns it into a
                // flo_PaletteBitmap holding both the bitmap and its Palette. setResource shows the
                // bitmap and passes the palette to changeColorScheme. The white image stands in
                // while loading and on failure.
                Glide.with(this)
                        .load(photoUrl)
                        .asBitmap()
                        .transcode(new flo_PaletteBitmapTranscoder(this), flo_PaletteBitmap.class)
                        .fitCenter()
                        .placeholder(R.drawable.flo_white_img)
                        .error(R.drawable.flo_white_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new ImageViewTarget<flo_PaletteBitmap>(postImageView) {
                            @Override
                            protected void setResource(flo_PaletteBitmap resource) {
                                view.setImageBitmap(resource.bitmap);
                                Palette p = resource.palette;
                                changeColorScheme(p);
                            }
                        });
            } else {
                Glide.with(this)
                        .load(R.drawable.flo_brand_image)
                        .into(postImageView);
            }

            String categoryText = null;

            // Takes the name of the first term in the first term list. It falls back to "default"
            // when there are no term lists or the name is null.
            if (selectedPost.getEmbedded().getWpTerms().size() >= 1) {
                categoryText = selectedPost.getEmbedded().getWpTerms().get(0).get(0).getName();
            }

            if (categoryText == null) {
                categoryText = "default";
            }
            postCategory.setText(Html.fromHtml(categoryText));

            String dateText = selectedPost.getFormattedDateTwo();
            postDate.setText(dateText);

            String authorText = null;
            // The first author's name, or an empty string when there is no author or the name is
            // null.
            if (selectedPost.getEmbedded().getAuthors().size() >= 1) {
                authorText = selectedPost.getEmbedded().getAuthors().get(0).getName();
            }


            if (authorText == null) {
                authorText = "";
            }

            postAuthor.setText(Html.fromHtml(authorText));

        }

    }

    private void changeColorScheme(Palette palette) {
        // getDarkMutedColor returns defaultColor when no dark muted swatch exists, so the scrim
        // and button still get a valid colour.
        paletteColor = palette.getDarkMutedColor(defaultColor);
        collapsingToolbarLayout.setContentScrimColor(paletteColor);
        seeComments.setBackgroundColor(paletteColor);

        // The status bar is recoloured only on API 21 and later (where setStatusBarColor exists),
        // and only when a real palette colour was found. The colour used is paletteColor passed
        // through flo_ColorUtils.manipulateColor with factor 0.32.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && paletteColor != defaultColor) {
            Window window = getWindow();
            window.setStatusBarColor(flo_ColorUtils.manipulateColor(paletteColor, 0.32f));
        }

        if (cobFullPostCommentBottomSheet != null) {
            // Keeps the comments sheet in the same colour as the recoloured header.
            cobFullPostCommentBottomSheet.setDefaultColor(paletteColor);
        }
    }
}
