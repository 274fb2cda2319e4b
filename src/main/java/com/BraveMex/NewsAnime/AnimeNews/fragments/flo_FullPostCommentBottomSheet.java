/*
 * Shows a post's comments in a bottom sheet, grouped as top-level comments each followed by its
 * direct replies, and offers a form for posting a new comment or a reply. Callers set the post,
 * colour, reply listener and comment list; setAllComments splits the flat list into parentComments
 * and childrenComments, and the adapter built in onCreateDialog holds those same list and map
 * objects. Submitting the form validates the fields and calls postReply, which sends the request
 * on an IO thread. On success it puts the returned comment at the front and regroups the list
 * through setAllComments.
 */
package com.BraveMex.NewsAnime.AnimeNews.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.adapters.flo_CommentsAdapter;
import com.BraveMex.NewsAnime.AnimeNews.rest.flo_RetrofitUtil;
import com.BraveMex.NewsAnime.AnimeNews.utils.flo_TextUtilities;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpComment;
import com.BraveMex.NewsAnime.AnimeNews.wpmodels.flo_WpPost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class flo_FullPostCommentBottomSheet extends BottomSheetDialogFragment {

    /**
     * Holds the comments whose parent is 0, in input order. The adapter keeps this exact list
     * object, so it is cleared and refilled in place rather than reassigned.
     */
    private List<flo_WpComment> parentComments = new ArrayList<>();
    /**
     * Maps each top-level comment's ID to its direct replies. It is also shared with the adapter,
     * and being a LinkedHashMap its keys follow the order of parentComments.
     */
    private HashMap<Integer, List<flo_WpComment>> childrenComments = new LinkedHashMap<>();
    /**
     * Keeps the flat list last given to setAllComments; postReply builds its updated list from a
     * copy of it.
     */
    private List<flo_WpComment> allComments = new ArrayList<>();

    /**
     * Both are assigned in onCreateDialog and stay null until then, which is what setAllComments
     * tests before touching any views.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialog bottomSheetDialog;

    private Toolbar toolbar;
    private flo_CommentsAdapter commentsAdapter;
    private AppCompatImageView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarWriteComment;
    private RecyclerView commentsRecycler;

    private CardView commentInputBox;
    private AppCompatImageView commentInputClose;
    private TextInputEditText commentInputName;
    private TextInputEditText commentInputEmail;
    private TextInputEditText commentInputComment;
    private AppCompatTextView commentInputSubmitDesc;
    private LinearLayoutCompat commentLoadingPost;
    private LinearLayoutCompat commentInputSubmit;

    /**
     * Used as the background of the submit button and the loading bar, and for the toolbar in its
     * expanded state.
     */
    private int defaultColor;

    private flo_WpPost selectedPost;
    private flo_CommentsAdapter.CommentReplyListener commentReplyListener;

    /**
     * Regroups with a nested scan, which costs time proportional to the square of the comment
     * count. Only comments one level deep are grouped: for IDs 5 (parent 0), 7 (parent 5) and 9
     * (parent 7), parentComments becomes [5] and childrenComments becomes {5: [7]}, while 9 lands
     * in no group.
     */
    public void setAllComments(List<flo_WpComment> allComments) {
        this.allComments = allComments;

        // Clearing instead of creating new collections keeps the adapter's references valid.
        parentComments.clear();
        childrenComments.clear();

        for(flo_WpComment comment:this.allComments) {
            if(comment.getParent().intValue() == 0) {
                parentComments.add(comment);
                List<flo_WpComment> children = new ArrayList<>();
                for(flo_WpComment childComment:this.allComments) {
                    // The int ID widens to double here, so the comparison matches whenever the
                    // parent is the same whole number.
                    if(comment.getID().intValue() == childComment.getParent().doubleValue())
                        children.add(childComment);
                }
                childrenComments.put(comment.getID().intValue(), children);
            }
        }

        // Before the dialog exists only the collections change; onCreateDialog applies the same
        // visibility rules once it builds the views.
        if(bottomSheetDialog != null) {
            if (commentsAdapter != null) {

                commentsAdapter.notifyDataSetChanged();

                if(parentComments.size() > 0) {
                    commentInputBox.setVisibility(View.GONE);
                    commentsRecycler.setVisibility(View.VISIBLE);
                } else {
                    // With no top-level comments the list is hidden and the form opens as a new
                    // comment, so the sheet is never blank.
                    showCommentInputBox(false);
                    commentsRecycler.setVisibility(View.GONE);
                }
                prepareToolbar();
            }
        }
    }

    public void setCommentReplyListener(flo_CommentsAdapter.CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public void setSelectedPost(flo_WpPost selectedPost) {
        this.selectedPost = selectedPost;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.flo_fragment_full_post_comments, null);
        bottomSheetDialog.setContentView(contentView);

        toolbar = contentView.findViewById(R.id.comments_sheet_toolbar);
        toolbarClose = contentView.findViewById(R.id.comments_sheet_toolbar_close);
        toolbarTitle = contentView.findViewById(R.id.comments_sheet_toolbar_title);
        toolbarWriteComment = contentView.findViewById(R.id.comments_sheet_toolbar_write_comment);

        // A one-element array lets the anonymous listeners below share and change the reply
        // target. Null means the next submission is a top-level comment, not a reply.
        final flo_WpComment[] parentComment = {null};

        toolbarWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is expanded first so the form is on screen. The reply target is then
                // reset, so the toolbar action always starts a top-level comment.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                parentComment[0] = null;
                showCommentInputBox(false);
            }
        });
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The behaviour is attached to the container that BottomSheetDialog wraps around the
        // content. That is why setContentView must run before this line, or getParent would be
        // null.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every state except hidden restyles the toolbar; swiping the sheet fully down
                // dismisses the fragment.
                if(newState != BottomSheetBehavior.STATE_HIDDEN) {
                    prepareToolbar();
                }
                else {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        //region RecyclerView
        flo_CommentsAdapter.CommentReplyListener commentReplyListenerFull = new flo_CommentsAdapter.CommentReplyListener() {
            @Override
            public void onPerformReply(flo_WpComment comment) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Remembers the comment being answered so the submit handler posts a reply to it.
                parentComment[0] = comment;
                showCommentInputBox(true);

                Toast.makeText(getContext(), getString(R.string.reply_to) + " " + comment.getAuthorName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void sendReply(flo_WpComment parent, String name, String email, String comment) {

            }
        };
        commentsRecycler = contentView.findViewById(R.id.comments_sheet_recycler);
        // The adapter gets the same list and map objects that setAllComments refills, so
        // notifyDataSetChanged is enough to show new groupings.
        commentsAdapter = new flo_CommentsAdapter(getContext(), parentComments, childrenComments, commentReplyListenerFull);
        commentsRecycler.setAdapter(commentsAdapter);
        commentsRecycler.setItemAnimator(new DefaultItemAnimator());
        commentsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter.notifyDataSetChanged();
        //endregion

        //region Input Objects
        commentInputBox = contentView.findViewById(R.id.comments_sheet_input_box);
        commentInputClose = contentView.findViewById(R.id.comments_sheet_input_box_close);
        commentInputName = contentView.findViewById(R.id.comments_sheet_input_name);
        commentInputEmail = contentView.findViewById(R.id.comments_sheet_input_email);
        commentInputComment = contentView.findViewById(R.id.comments_sheet_input_comment);
        commentInputSubmitDesc = contentView.findViewById(R.id.comments_sheet_input_desc);
        commentLoadingPost = contentView.findViewById(R.id.comments_sheet_loading_comments);
        commentInputSubmit = contentView.findViewById(R.id.comments_sheet_input_submit);
        //endregion

        commentInputSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless all three fields pass; validateCommentInputs has already
                // shown the reason.
                if(!validateCommentInputs())
                    return;
                if(commentReplyListener != null) {
                    // Name, email and comment are trimmed before sending, and parentComment[0]
                    // decides between a top-level comment and a reply.
                    postReply(parentComment[0], commentInputName.getText().toString().trim(), commentInputEmail.getText().toString().trim(), commentInputComment.getText().toString().trim());
                }
            }
        });

        commentLoadingPost.setVisibility(View.GONE);
        commentInputClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a post is in flight the loading bar is visible, so the form cannot be
                // closed and a toast explains why.
                if(commentLoadingPost.getVisibility() != View.VISIBLE) {
                    commentInputBox.setVisibility(View.GONE);
                }
                else {
                    Toast.makeText(getContext(), getString(R.string.posting_comment), Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentLoadingPost.setBackgroundColor(defaultColor);
        commentInputSubmit.setBackgroundColor(defaultColor);

        // Repeats the visibility rule from setAllComments for comments that were set before the
        // dialog was built.
        if(parentComments.size() > 0) {
            commentInputBox.setVisibility(View.GONE);
            commentsRecycler.setVisibility(View.VISIBLE);
        } else {
            showCommentInputBox(false);
            commentsRecycler.setVisibility(View.GONE);
        }

        prepareToolbar();

        return  bottomSheetDialog;
    }

    /**
     * Checks name, then email, then comment text, and stops at the first failure with a toast. A
     * name or comment made only of spaces counts as empty.
     */
    private boolean validateCommentInputs() {
        if(commentInputName.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.valid_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!flo_TextUtilities.isValidEmail(commentInputEmail.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.vaild_email), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(commentInputComment.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.valid_comment), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The flag changes only the submit label. Field contents are left as they were, so a draft
     * survives switching between comment and reply.
     */
    private void showCommentInputBox(boolean reply) {
        String postComment = getString(R.string.post_comment);
        if(reply)
            postComment = getString(R.string.post_reply);
        commentInputSubmitDesc.setText(postComment);
        commentInputBox.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the fragment is detached, since a network callback can call in after
     * dismissal. Only the collapsed and expanded states restyle the toolbar: collapsed gets a
     * white bar with the action in the default colour and no close button, expanded gets a
     * coloured bar with white text and a close button. Dragging and settling leave the last style
     * in place.
     */
    private void prepareToolbar() {
        if(!isAdded())
            return;
        if(parentComments.size() > 0) {
            toolbarTitle.setText(getString(R.string.comments));
        }
        else {
            toolbarTitle.setText(getString(R.string.no_comments));
        }

        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            toolbarClose.setVisibility(View.GONE);
            toolbar.setBackgroundResource(android.R.color.white);
            toolbarWriteComment.setTextColor(defaultColor);
            toolbarTitle.setTextColor(getContext().getResources().getColor(android.R.color.black));
        }
        else if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            toolbarClose.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(defaultColor);
            toolbarWriteComment.setTextColor(getContext().getResources().getColor(android.R.color.white));
            toolbarTitle.setTextColor(getContext().getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Requires selectedPost to be set, because its ID is read before anything else. A non-null
     * parent replaces the comment request with a reply request carrying the parent's ID. The
     * submit button is swapped for the loading bar until a result arrives. Work runs on an IO
     * thread and results come back on the main thread. The Disposable is not kept, so the request
     * is not cancelled when the sheet closes.
     */
    public void postReply(flo_WpComment parent, String name, String email, String comment) {
        Observable<flo_WpComment> postCommentObservable = flo_RetrofitUtil.getCobApiInterface().postACommentObservable(name, email, comment, selectedPost.getID().intValue());
        if(parent != null)
            postCommentObservable = flo_RetrofitUtil.getCobApiInterface().postACommentReplyObservable(name, email, comment, selectedPost.getID().intValue(), parent.getID().intValue());
        commentInputSubmit.setVisibility(View.GONE);
        commentLoadingPost.setVisibility(View.VISIBLE);
        postCommentObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<flo_WpComment>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(flo_WpComment comment) {
                // Builds a fresh list with the new comment first. For existing [A, B] and a
                // returned C, setAllComments receives [C, A, B]; if C replies to A, it becomes the
                // first entry in A's group.
                List<flo_WpComment> allComments = new ArrayList<>();
                allComments.add(comment);
                allComments.addAll(flo_FullPostCommentBottomSheet.this.allComments);
                // Runs before the isAdded check; setAllComments only touches views when the dialog
                // and adapter exist, and prepareToolbar checks isAdded itself.
                setAllComments(allComments);
                if(!isAdded())
                    return;
                Toast.makeText(getActivity(), getString(R.string.comment_successful), Toast.LENGTH_SHORT).show();
                commentLoadingPost.setVisibility(View.GONE);
                commentInputSubmit.setVisibility(View.VISIBLE);
                // The form is hidden after a 300 ms delay instead of at once, while the submit
                // button is restored immediately.
                commentInputBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentInputBox.setVisibility(View.GONE);
                    }
                }, 300);

            }

            @Override
            public void onError(Throwable e) {
                // After detach there is no context for toasts or strings, so the error is dropped.
                if(!isAdded())
                    return;
                Toast.makeText(getActivity(), getString(R.string.comment_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // Restoring the submit button lets the user try again with the same field
                // contents.
                commentLoadingPost.setVisibility(View.GONE);
                commentInputSubmit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
