/*
 * Wraps the views of the layout_background_choose layout so callers reach each required child
 * through a typed final field instead of repeated lookups. Both inflate methods inflate the layout
 * and pass its root to bind. bind looks up every child id in turn and builds the holder only when
 * all of them are found. getRoot returns the same RelativeLayout that bind received, which is also
 * stored as main.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;

public final class LayoutBackgroundChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton bg;

  @NonNull
  public final RadioButton font;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout pickerColor;

  @NonNull
  public final LinearLayout pickerPic;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TableLayout tablelayout;

  @NonNull
  public final TextDemoPanel textDraw;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private LayoutBackgroundChooseBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton bg,
      @NonNull RadioButton font, @NonNull RelativeLayout main, @NonNull LinearLayout pickerColor,
      @NonNull LinearLayout pickerPic, @NonNull RadioGroup rg, @NonNull TableLayout tablelayout,
      @NonNull TextDemoPanel textDraw) {
    this.rootView = rootView;
    this.bg = bg;
    this.font = font;
    this.main = main;
    this.pickerColor = pickerColor;
    this.pickerPic = pickerPic;
    this.rg = rg;
    this.tablelayout = tablelayout;
    this.textDraw = textDraw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Passing parent still lets the inflater build
    // layout params that suit it, and the explicit addView below does the attaching. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_background_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before searching. A break out of this block
    // therefore leaves id naming the first child that was not found beneath rootView.
    missingId: {
      id = R.id.bg;
      RadioButton bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.font;
      RadioButton font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      // The root itself is main; the cast throws ClassCastException if the passed view is not a
      // RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.picker_color;
      LinearLayout pickerColor = ViewBindings.findChildViewById(rootView, id);
      if (pickerColor == null) {
        break missingId;
      }

      id = R.id.picker_pic;
      LinearLayout pickerPic = ViewBindings.findChildViewById(rootView, id);
      if (pickerPic == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tablelayout;
      TableLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      id = R.id.text_draw;
      TextDemoPanel textDraw = ViewBindings.findChildViewById(rootView, id);
      if (textDraw == null) {
        break missingId;
      }

      return new LayoutBackgroundChooseBinding((RelativeLayout) rootView, bg, font, main,
          pickerColor, pickerPic, rg, tablelayout, textDraw);
    }
    // getResourceName gives the full package:type/name form of the missing id, so the exception
    // message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
