/*
 * Holds the two required children of the layout_background_choose_item layout, a SquareView and a
 * TextView, under a RelativeLayout root. inflate produces the view and hands it to bind, which
 * checks both ids in order and throws if either is absent.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.color.SquareView;

public final class LayoutBackgroundChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareView color;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, so both child references are already known to be present.
   */
  private LayoutBackgroundChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareView color, @NonNull TextView text) {
    this.rootView = rootView;
    this.color = color;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_background_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // color is checked before text, so if both are missing the message names color.
      id = R.id.color;
      SquareView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast without an id check, so a root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new LayoutBackgroundChooseItemBinding((RelativeLayout) rootView, color, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
