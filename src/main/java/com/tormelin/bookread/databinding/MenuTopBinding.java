/*
 * Binds the reader's top menu layout, a ConstraintLayout root, to fifteen typed child references.
 * These cover back and comment controls, batch-load controls with their toast, a reward view,
 * spacing and background views, and a ViewStub for a gift group. inflate creates R.layout.menu_top
 * without attaching, optionally adds it to a parent, and passes the root to bind. bind resolves
 * every child by ID in a fixed order and builds the holder only if all are found, otherwise it
 * throws naming the first missing ID. Callers then work through the public fields, and the root is
 * reachable through getRoot.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.view.TextViewAdapterItalic;

public final class MenuTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batchLoadOff;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView commentCount;

  /**
   * A Space draws nothing and only takes up room in the layout, so this reference is useful for
   * reading or changing its size, not its appearance.
   */
  @NonNull
  public final Space endSpace;

  /**
   * This stays a reference to the stub; inflating a ViewStub replaces it in the hierarchy, so
   * after inflation this field no longer points at the shown gift group.
   */
  @NonNull
  public final ViewStub giftGroupStub;

  @NonNull
  public final ImageView imageBatchLoad;

  @NonNull
  public final ImageView imageComment;

  @NonNull
  public final RelativeLayout readCommentRl;

  @NonNull
  public final TextViewAdapterItalic rewardView;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final View statusHeightView;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final TextView tvBatchToast;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this one changes all of them together rather than each field one by one.
   */
  @NonNull
  public final Group tvBatchToastGroup;

  @NonNull
  public final ImageView tvBatchToastTop;

  private MenuTopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView batchLoadOff,
      @NonNull View bgView, @NonNull TextView commentCount, @NonNull Space endSpace,
      @NonNull ViewStub giftGroupStub, @NonNull ImageView imageBatchLoad,
      @NonNull ImageView imageComment, @NonNull RelativeLayout readCommentRl,
      @NonNull TextViewAdapterItalic rewardView, @NonNull Space startSpace,
      @NonNull View statusHeightView, @NonNull ImageView topBack, @NonNull TextView tvBatchToast,
      @NonNull Group tvBatchToastGroup, @NonNull ImageView tvBatchToastTop) {
    this.rootView = rootView;
    this.batchLoadOff = batchLoadOff;
    this.bgView = bgView;
    this.commentCount = commentCount;
    this.endSpace = endSpace;
    this.giftGroupStub = giftGroupStub;
    this.imageBatchLoad = imageBatchLoad;
    this.imageComment = imageComment;
    this.readCommentRl = readCommentRl;
    this.rewardView = rewardView;
    this.startSpace = startSpace;
    this.statusHeightView = statusHeightView;
    this.topBack = topBack;
    this.tvBatchToast = tvBatchToast;
    this.tvBatchToastGroup = tvBatchToastGroup;
    this.tvBatchToastTop = tvBatchToastTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root carries no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here, so bind always
    // receives the menu root itself.
    View root = inflater.inflate(R.layout.menu_top, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
      // throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTopBinding bind(@NonNull View rootView) {
    int id;
    // All fifteen lookups run in declaration order and each sets id before searching, so a break
    // leaves id at the first missing view; if everything through reward_view is found but
    // start_space is absent, the message names start_space and the last five IDs are never
    // searched.
    missingId: {
      id = R.id.batch_load_off;
      TextView batchLoadOff = ViewBindings.findChildViewById(rootView, id);
      if (batchLoadOff == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.end_space;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.gift_group_stub;
      // Found as a ViewStub only while it is still uninflated in rootView; binding a root whose
      // stub has already been inflated fails here or at the cast.
      ViewStub giftGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (giftGroupStub == null) {
        break missingId;
      }

      id = R.id.image_batch_load;
      ImageView imageBatchLoad = ViewBindings.findChildViewById(rootView, id);
      if (imageBatchLoad == null) {
        break missingId;
      }

      id = R.id.image_comment;
      ImageView imageComment = ViewBindings.findChildViewById(rootView, id);
      if (imageComment == null) {
        break missingId;
      }

      id = R.id.read_comment_rl;
      RelativeLayout readCommentRl = ViewBindings.findChildViewById(rootView, id);
      if (readCommentRl == null) {
        break missingId;
      }

      id = R.id.reward_view;
      TextViewAdapterItalic rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.start_space;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      id = R.id.status_height_view;
      View statusHeightView = ViewBindings.findChildViewById(rootView, id);
      if (statusHeightView == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_batch_toast;
      TextView tvBatchToast = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToast == null) {
        break missingId;
      }

      id = R.id.tv_batch_toast_group;
      Group tvBatchToastGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToastGroup == null) {
        break missingId;
      }

      id = R.id.tv_batch_toast_top;
      ImageView tvBatchToastTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToastTop == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new MenuTopBinding((ConstraintLayout) rootView, batchLoadOff, bgView, commentCount,
          endSpace, giftGroupStub, imageBatchLoad, imageComment, readCommentRl, rewardView,
          startSpace, statusHeightView, topBack, tvBatchToast, tvBatchToastGroup, tvBatchToastTop);
    }
    // getResourceName converts the ID left in id into its package:type/name form so the exception
    // reports which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
