/*
 * Binds one list_item_coin row to typed fields: a ConstraintLayout, two ConstraintLayout Groups,
 * two ImageViews and five TextViews. inflate creates the row, optionally adds it to a parent, and
 * passes the root to bind, which checks all ten ids before building the holder. No state exists
 * beyond these final references, so callers change the row only through the views themselves.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ListItemCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bgItem;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * shows or hides those views together.
   */
  @NonNull
  public final Group couponGroup;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView extraConner;

  @NonNull
  public final Group extraGroup;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private ListItemCoinBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bgItem,
      @NonNull Group couponGroup, @NonNull ImageView couponIcon, @NonNull TextView couponText,
      @NonNull TextView extraConner, @NonNull Group extraGroup, @NonNull ImageView extraIcon,
      @NonNull TextView extraText, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.couponGroup = couponGroup;
    this.couponIcon = couponIcon;
    this.couponText = couponText;
    this.extraConner = extraConner;
    this.extraGroup = extraGroup;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row LayoutParams from that parent
    // without adding it, the form a RecyclerView item needs because RecyclerView adds rows itself.
    // Passing true adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in field order, each assigning id first, so a break reports only the first
    // absent view; later absences stay unreported until that one is present.
    missingId: {
      id = R.id.bg_item;
      ConstraintLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.coupon_group;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // name and price are looked up last, so their absence is reported only if every earlier view
      // was found.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reaching this return means all ten references are non-null; the cast requires rootView to
      // be a FrameLayout.
      return new ListItemCoinBinding((FrameLayout) rootView, bgItem, couponGroup, couponIcon,
          couponText, extraConner, extraGroup, extraIcon, extraText, name, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
