/*
 * Binds the chapter pay layout, whose root is a PayParaView holding two ViewStub children, to
 * typed final fields. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind resolves each stub by ID and either builds the holder or
 * throws when one is absent.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.readfile.PayParaView;

public final class LayoutChapterPayBinding implements ViewBinding {
  @NonNull
  private final PayParaView rootView;

  /**
   * This stays a reference to the stub itself; once a ViewStub is inflated it removes itself from
   * its parent, so afterwards this field no longer points at the visible content.
   */
  @NonNull
  public final ViewStub pageStyle1;

  @NonNull
  public final ViewStub pageStyle2;

  private LayoutChapterPayBinding(@NonNull PayParaView rootView, @NonNull ViewStub pageStyle1,
      @NonNull ViewStub pageStyle2) {
    this.rootView = rootView;
    this.pageStyle1 = pageStyle1;
    this.pageStyle2 = pageStyle2;
  }

  @Override
  @NonNull
  public PayParaView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout params
    // while the flag alone decides attachment; with attachToParent true the parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_chapter_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first stub not found, for
    // example page_style_2 when only page_style_1 exists.
    missingId: {
      id = R.id.page_style_1;
      ViewStub pageStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle1 == null) {
        break missingId;
      }

      id = R.id.page_style_2;
      ViewStub pageStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle2 == null) {
        break missingId;
      }

      return new LayoutChapterPayBinding((PayParaView) rootView, pageStyle1, pageStyle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
