/*
 * Drives the full post screen for post 25 against flo_TestSite: the header fields, the body loaded
 * into the WebView, sharing the link, and the comments bottom sheet with its list, reply threads
 * and form. setUp serves the post, three comments (one of them a reply) and a 201 for new
 * comments. Single tests replace one answer before opening, so the longest matching path part
 * returns an error or an empty list instead. open starts the activity with the post as a
 * parcelable extra, and openComments waits for the see-comments button and then for the sheet's
 * fragment. The small helpers read sheet texts, fill and send the form, and find the last POST
 * sent.
 */
package com.BraveMex.NewsAnime.AnimeNews.activities;

import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.findText;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.idleUntil;
import static com.BraveMex.NewsAnime.AnimeNews.flo_TestSite.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_TestSite;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.google.gson.Gson;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The full post as a list opens it: header, body, share, and its comments sheet. */
@RunWith(RobolectricTestRunner.class)
public class flo_FullPostActivityTest {

    private flo_TestSite site;
    private flo_FullPostActivity activity;
    private Dialog sheet;

    /**
     * Builds one comment in the WordPress JSON shape. Parent 0 marks a top-level comment, and any
     * other value is the id it replies to. The avatar URL points at the local server, which
     * answers 404 because no answer is set for it.
     */
    private String comment(int id, int parent, String author, String text) {
        return "{\"id\":" + id + ",\"parent\":" + parent + ",\"author_name\":\"" + author + "\",\"date\":\"2026-12-09T08:15:00\","
                + "\"content\":{\"rendered\":\"<p>" + text + "</p>\"},\"author_avatar_urls\":{\"96\":\"" + site.url("/avatar.png") + "\"}}";
    }

    @Before
    public void setUp() throws Exception {
        site = new flo_TestSite();
        // The comments fixture lists id 3 as a reply to id 1, and ids 2 and 1 as top-level, newest
        // first.
        site.answer("/posts/25", "{\"id\":25,\"title\":{\"rendered\":\"Story 25\"},\"content\":{\"rendered\":\"<p>The body of story 25.</p>\"},"
                        + "\"link\":\"" + site.url("/2026/12/story-25/") + "\","
                        + "\"_links\":{\"replies\":[{\"embeddable\":true,\"href\":\"" + site.url("/wp-json/wp/v2/comments?post=25") + "\"}]}}")
                .answer("post=25&per_page=100", "[" + comment(3, 1, "Jane", "Thanks Alice") + "," + comment(2, 0, "Bob", "Too short")
                        + "," + comment(1, 0, "Alice", "Great story") + "]")
                .answer("comments?&post=25", 201, comment(4, 0, "Tester", "Hello"));
    }

    @After
    public void tearDown() throws Exception {
        site.server.shutdown();
    }

    /**
     * The extra comes from flo_TestSite.post, which has no content field, so the body shown in the
     * WebView can only come from the /posts/25 answer.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), flo_FullPostActivity.class)
                .putExtra("post", new Gson().fromJson(post(25, "Story 25", "World"), flo_WpPost.class));
        activity = Robolectric.buildActivity(flo_FullPostActivity.class, intent).setup().get();
    }

    private void openComments() {
        open();
        View seeComments = activity.findViewById(R.id.full_post_see_comments);
        // The button is waited for rather than clicked at once, because it only becomes visible
        // after work that finishes on the main looper.
        idleUntil(() -> seeComments.getVisibility() == View.VISIBLE);
        seeComments.performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("comments") != null);
        // The sheet is a DialogFragment tagged comments, and its Dialog holds the list and form
        // views that the helpers below look up.
        sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comments")).getDialog();
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    private void submit(String name, String email, String comment) {
        ((TextView) sheet.findViewById(R.id.comments_sheet_input_name)).setText(name);
        ((TextView) sheet.findViewById(R.id.comments_sheet_input_email)).setText(email);
        ((TextView) sheet.findViewById(R.id.comments_sheet_input_comment)).setText(comment);
        sheet.findViewById(R.id.comments_sheet_input_submit).performClick();
    }

    /**
     * Scans every recorded request and keeps the last POST, or returns null when the app never
     * sent one.
     */
    private RecordedRequest lastPost() {
        RecordedRequest last = null;
        for (RecordedRequest r : site.requests) if (r.getMethod().equals("POST")) last = r;
        return last;
    }

    @Test
    public void showsThePostAndSharesItsLink() {
        open();
        assertEquals("Story 25", ((TextView) activity.findViewById(R.id.full_post_title)).getText().toString());
        assertEquals("World", ((TextView) activity.findViewById(R.id.full_post_category)).getText().toString());
        // The date label comes from post(...)'s date field, whose day is 1 + id % 9, here 8, shown
        // with the full month name; the author is the embedded author name.
        assertEquals("08 December, 2026", ((TextView) activity.findViewById(R.id.full_post_date)).getText().toString());
        assertEquals("Jane Editor", ((TextView) activity.findViewById(R.id.full_post_author)).getText().toString());

        // The WebView is filled later, so the test waits for the shadow's last loadDataWithBaseURL
        // call before checking that the fetched body is in its HTML.
        idleUntil(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("The body of story 25."));

        activity.findViewById(R.id.full_post_fab).performClick();
        // The share button starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
        // link taken from the fetched post.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(site.url("/2026/12/story-25/"), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.full_post_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharingBeforeThePostHasLoadedSaysItCannot() {
        // With /posts/25 failing, the progress bar going away marks the end of the load attempt,
        // and the share button then reports the error in a toast.
        site.answer("/posts/25", 500, "{}");
        open();
        idleUntil(() -> activity.findViewById(R.id.full_post_progress_bar).getVisibility() == View.GONE);

        activity.findViewById(R.id.full_post_fab).performClick();
        assertEquals("Error loading the post", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSheetShowsParentCommentsWithTheirReplies() {
        openComments();
        assertEquals("Comments", text(R.id.comments_sheet_toolbar_title));
        RecyclerView comments = sheet.findViewById(R.id.comments_sheet_recycler);
        // Only the two top-level comments are rows; the reply to id 1 is shown inside that row
        // rather than as its own item.
        assertEquals(2, comments.getAdapter().getItemCount());

        // Position 1 is comment id 1, because the top-level comments keep the served order with id
        // 2 first. Its replies link counts its one reply, and clicking it shows the reply's text
        // in the same row. Id 2 has no replies, so its link is hidden.
        RecyclerView.ViewHolder alice = comments.findViewHolderForAdapterPosition(1);
        assertNotNull(findText(alice.itemView, "Alice"));
        assertNotNull(findText(alice.itemView, "09-12-2026"));
        assertNotNull(findText(alice.itemView, "Great story"));
        TextView viewReplies = alice.itemView.findViewById(R.id.single_comment_view_replies);
        assertEquals("View replies (1)", viewReplies.getText().toString());
        viewReplies.performClick();
        assertNotNull(findText(alice.itemView, "Thanks Alice"));
        assertEquals(View.GONE, comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_comment_view_replies).getVisibility());
    }

    @Test
    public void withoutCommentsTheSheetSaysSoAndShowsTheForm() {
        site.answer("post=25&per_page=100", "[]");
        openComments();
        // An empty array changes the toolbar title and shows the input box open at once, labelled
        // for a new comment.
        assertEquals("No comments yet", text(R.id.comments_sheet_toolbar_title));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.comments_sheet_input_box).getVisibility());
        assertEquals("Post comment", text(R.id.comments_sheet_input_desc));
    }

    @Test
    public void aValidCommentIsPostedAndShown() throws Exception {
        openComments();
        // The toolbar's write action sets the form up for a top-level comment before it is filled.
        sheet.findViewById(R.id.comments_sheet_toolbar_write_comment).performClick();
        submit("Tester", "tester@example.com", "Hello");

        idleUntil(() -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest sent = lastPost();
        assertTrue(sent.getPath().endsWith("comments?&post=25"));
        // The body is form-encoded in name, email, content order, with the at sign
        // percent-encoded. A count of three means the comment in the 201 answer, id 4 with parent
        // 0, was added as a new top-level row.
        assertEquals("author_name=Tester&author_email=tester%40example.com&content=Hello", sent.getBody().readUtf8());
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.comments_sheet_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        openComments();
        // Each invalid field is rejected with its own toast, checked in name, email, comment
        // order; a comment made only of spaces counts as empty.
        submit("", "tester@example.com", "Hello");
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        submit("Tester", "not-an-email", "Hello");
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
        submit("Tester", "tester@example.com", "  ");
        assertEquals("Write a comment", ShadowToast.getTextOfLatestToast());
        // The condition is already true, so this just runs the queued main-looper tasks once; a
        // null lastPost then shows that none of the three submits sent a request.
        idleUntil(() -> true);
        assertEquals(null, lastPost());
    }

    @Test
    public void theReplyArrowPostsAReplyToThatComment() {
        openComments();
        RecyclerView comments = sheet.findViewById(R.id.comments_sheet_recycler);
        // The reply arrow on comment id 1's row names its author in a toast and relabels the form,
        // and the next submit adds parent=1 to the POST path.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.single_comment_reply).performClick();
        assertEquals("Reply to Alice", ShadowToast.getTextOfLatestToast());
        assertEquals("Post reply", text(R.id.comments_sheet_input_desc));

        submit("Tester", "tester@example.com", "Hello");
        idleUntil(() -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()));
        // This path still gets the 201, because comments?&post=25 is the longest answered part it
        // contains.
        assertTrue(lastPost().getPath().endsWith("comments?&post=25&parent=1"));

        // the toolbar's write action then posts a comment of its own
        sheet.findViewById(R.id.comments_sheet_toolbar_write_comment).performClick();
        submit("Tester", "tester@example.com", "Hello again");
        // Both POST paths contain comments?&post=25, so a count of two means the second submit was
        // sent; its path without a parent shows the reply target was cleared.
        idleUntil(() -> site.count("comments?&post=25") == 2);
        assertTrue(lastPost().getPath().endsWith("comments?&post=25"));
    }

    @Test
    public void aFailedPostSaysSo() {
        // The 409 replaces the 201 answer. After the failure toast the submit button is still
        // visible, so the form can be sent again.
        site.answer("comments?&post=25", 409, "{\"code\":\"comment_duplicate\"}");
        openComments();
        submit("Tester", "tester@example.com", "Hello");
        idleUntil(() -> "Your comment could not be posted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.comments_sheet_input_submit).getVisibility());
    }
}
