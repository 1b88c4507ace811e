/*
 * Binds the layout_color_picker layout and exposes its ColorPickerView and TextDemoPanel children
 * along with the FrameLayout root. inflate creates the view tree, then bind resolves the two child
 * ids and records the root as main. A holder is returned only if every lookup succeeds.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.ColorPickerView;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;

public final class LayoutColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final TextDemoPanel textDraw;

  /**
   * main and rootView receive the same FrameLayout, so getRoot and main refer to one view.
   */
  private LayoutColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ColorPickerView colorPicker, @NonNull FrameLayout main,
      @NonNull TextDemoPanel textDraw) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.main = main;
    this.textDraw = textDraw;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView below rather than by the inflater, so bind
    // always sees the bare inflated root.
    View root = inflater.inflate(R.layout.layout_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id being searched, and the
    // code after the block turns that id into the exception message.
    missingId: {
      id = R.id.color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      FrameLayout main = (FrameLayout) rootView;

      id = R.id.text_draw;
      TextDemoPanel textDraw = ViewBindings.findChildViewById(rootView, id);
      if (textDraw == null) {
        break missingId;
      }

      return new LayoutColorPickerBinding((FrameLayout) rootView, colorPicker, main, textDraw);
    }
    // Reached only through a break, so id always holds a child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
