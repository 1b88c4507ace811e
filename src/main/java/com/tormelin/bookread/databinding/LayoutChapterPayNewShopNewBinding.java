/*
 * Wraps a variant of the new-shop pay panel whose root is a ConstraintLayout. It holds the same
 * two RecyclerViews, ViewPager2, ImageView and monthly-pack ConstraintLayout as the LinearLayout
 * variant, plus a FrameLayout panel around the coin bundles. Both inflate overloads inflate
 * R.layout.layout_chapter_pay_new_shop_new without attaching and then call bind. bind requires all
 * six children and returns an immutable holder or throws naming the first absent ID. The two shop
 * bindings look up several of the same IDs, but each checks only the layout it is handed.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.bookread.R;

public final class LayoutChapterPayNewShopNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ViewPager2 coinPackMonthly;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  /**
   * Looked up by its own ID, separately from coinBundles, so both the FrameLayout panel and the
   * RecyclerView must exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout panelCoinBundles;

  @NonNull
  public final ConstraintLayout panelCoinPackMonthly;

  private LayoutChapterPayNewShopNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView coinBundles, @NonNull ViewPager2 coinPackMonthly,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs,
      @NonNull FrameLayout panelCoinBundles, @NonNull ConstraintLayout panelCoinPackMonthly) {
    this.rootView = rootView;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelCoinBundles = panelCoinBundles;
    this.panelCoinPackMonthly = panelCoinPackMonthly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root free of parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; the view is attached separately so that
    // the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id at the first missing
    // child; if the first five are present and panel_coin_pack_monthly is absent, that name
    // appears in the message.
    missingId: {
      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_pack_monthly;
      ViewPager2 coinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (coinPackMonthly == null) {
        break missingId;
      }

      id = R.id.more_charge;
      ImageView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.new_tabs;
      RecyclerView newTabs = ViewBindings.findChildViewById(rootView, id);
      if (newTabs == null) {
        break missingId;
      }

      id = R.id.panel_coin_bundles;
      FrameLayout panelCoinBundles = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinBundles == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_monthly;
      ConstraintLayout panelCoinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackMonthly == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutChapterPayNewShopNewBinding((ConstraintLayout) rootView, coinBundles,
          coinPackMonthly, moreCharge, newTabs, panelCoinBundles, panelCoinPackMonthly);
    }
    // getResourceName maps the ID left in id to its readable package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
