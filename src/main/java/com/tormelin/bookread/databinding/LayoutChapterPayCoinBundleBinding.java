/*
 * Holds typed references to one coin bundle entry: a background view and five text views under a
 * ConstraintLayout root. inflate creates R.layout.layout_chapter_pay_coin_bundle and hands the
 * result to bind. bind looks up the six child IDs in a fixed order and either builds the holder or
 * throws with the first missing ID. getRoot returns the root that the caller places in its own
 * hierarchy.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class LayoutChapterPayCoinBundleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView bonusExtra;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView extra;

  private LayoutChapterPayCoinBundleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView bonus, @NonNull TextView bonusExtra, @NonNull TextView buy,
      @NonNull TextView coins, @NonNull TextView extra) {
    this.rootView = rootView;
    this.bg = bg;
    this.bonus = bonus;
    this.bonusExtra = bonusExtra;
    this.buy = buy;
    this.coins = coins;
    this.extra = extra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle, parent, false);
    // Attaching happens only after inflation, so the root returned by inflate is always the layout
    // root and never the parent; a null parent with the flag set makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first view not
    // found; if bg and bonus exist but bonus_extra is missing, the message names bonus_extra and
    // buy, coins and extra are never searched.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.bonus_extra;
      TextView bonusExtra = ViewBindings.findChildViewById(rootView, id);
      if (bonusExtra == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new LayoutChapterPayCoinBundleBinding((ConstraintLayout) rootView, bg, bonus,
          bonusExtra, buy, coins, extra);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
