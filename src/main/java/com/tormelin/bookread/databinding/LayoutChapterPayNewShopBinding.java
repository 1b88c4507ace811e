/*
 * Wraps the new-shop pay panel as final typed fields: a LinearLayout root with two RecyclerViews,
 * a ViewPager2, an ImageView and a ConstraintLayout panel. Both inflate overloads inflate
 * R.layout.layout_chapter_pay_new_shop without attaching and then call bind. bind finds each child
 * by ID, throws at the first absent one, and otherwise returns a holder whose fields never change
 * afterwards. No adapters or listeners are set on the lists, pager or image here, so callers
 * attach them to the exposed fields after binding.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.bookread.R;

public final class LayoutChapterPayNewShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ViewPager2 coinPackMonthly;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ConstraintLayout panelCoinPackMonthly;

  private LayoutChapterPayNewShopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coinBundles, @NonNull ViewPager2 coinPackMonthly,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs,
      @NonNull ConstraintLayout panelCoinPackMonthly) {
    this.rootView = rootView;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelCoinPackMonthly = panelCoinPackMonthly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false gives the root the parent's layout params but
    // leaves attachment to the flag below; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and each sets id first, so the thrown message names the
      // first missing view; if coin_bundles is found but coin_pack_monthly is not, the remaining
      // three IDs are never searched.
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

      id = R.id.panel_coin_pack_monthly;
      ConstraintLayout panelCoinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackMonthly == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new LayoutChapterPayNewShopBinding((LinearLayout) rootView, coinBundles, coinPackMonthly,
          moreCharge, newTabs, panelCoinPackMonthly);
    }
    // getResourceName converts the numeric ID held in id into its package:type/name form so the
    // failure reports a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
