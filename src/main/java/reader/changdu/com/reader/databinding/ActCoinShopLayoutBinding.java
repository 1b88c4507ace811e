/*
 * Holds typed references to every id-bearing view of the coin shop layout. Both inflate overloads
 * inflate the layout and pass its root to bind, which looks each required child up by id, wraps
 * the vip_agreement child in its own LayoutVipAgreementBinding and builds the holder. If any
 * required child is absent, bind throws a NullPointerException naming the first missing resource,
 * so a successfully built binding has every field non-null. The root view must be a
 * RelativeLayout, since bind casts it to that type.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActCoinShopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final ViewPager2 coinBundles;

  @NonNull
  public final RecyclerView coinItems;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponRemark;

  @NonNull
  public final TextView hour0;

  @NonNull
  public final TextView hour1;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final TextView minute0;

  @NonNull
  public final TextView minute1;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelTitle;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final TextView second0;

  @NonNull
  public final TextView second1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCount;

  /**
   * A nested binding rather than a raw view, built by LayoutVipAgreementBinding.bind on the
   * included child.
   */
  @NonNull
  public final LayoutVipAgreementBinding vipAgreement;

  /**
   * Private, so bind is the only way to create an instance and every argument has already been
   * checked for null.
   */
  private ActCoinShopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView chargeTips,
      @NonNull ViewPager2 coinBundles, @NonNull RecyclerView coinItems,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponRemark, @NonNull TextView hour0,
      @NonNull TextView hour1, @NonNull RecyclerView indicator, @NonNull TextView minute0,
      @NonNull TextView minute1, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout panelTitle, @NonNull TextView payWayTitle,
      @NonNull RecyclerView payWays, @NonNull TextView second0, @NonNull TextView second1,
      @NonNull TextView title, @NonNull TextView titleCount,
      @NonNull LayoutVipAgreementBinding vipAgreement) {
    this.rootView = rootView;
    this.chargeTips = chargeTips;
    this.coinBundles = coinBundles;
    this.coinItems = coinItems;
    this.couponLayout = couponLayout;
    this.couponRemark = couponRemark;
    this.hour0 = hour0;
    this.hour1 = hour1;
    this.indicator = indicator;
    this.minute0 = minute0;
    this.minute1 = minute1;
    this.navigationBar = navigationBar;
    this.panelTitle = panelTitle;
    this.payWayTitle = payWayTitle;
    this.payWays = payWays;
    this.second0 = second0;
    this.second1 = second1;
    this.title = title;
    this.titleCount = titleCount;
    this.vipAgreement = vipAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout parameters to generate for the root, so the root's
    // own layout_width and layout_height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps root pointing at the
    // layout's own root rather than the parent, which bind needs. Passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.act_coin_shop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCoinShopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a lookup fails and the break leaves this
    // block, id still holds the first missing one and falls through to the error below; lookups
    // run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.charge_tips;
      TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      ViewPager2 coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_items;
      RecyclerView coinItems = ViewBindings.findChildViewById(rootView, id);
      if (coinItems == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_remark;
      TextView couponRemark = ViewBindings.findChildViewById(rootView, id);
      if (couponRemark == null) {
        break missingId;
      }

      id = R.id.hour0;
      TextView hour0 = ViewBindings.findChildViewById(rootView, id);
      if (hour0 == null) {
        break missingId;
      }

      id = R.id.hour1;
      TextView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.minute0;
      TextView minute0 = ViewBindings.findChildViewById(rootView, id);
      if (minute0 == null) {
        break missingId;
      }

      id = R.id.minute1;
      TextView minute1 = ViewBindings.findChildViewById(rootView, id);
      if (minute1 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_title;
      LinearLayout panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_title;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.second0;
      TextView second0 = ViewBindings.findChildViewById(rootView, id);
      if (second0 == null) {
        break missingId;
      }

      id = R.id.second1;
      TextView second1 = ViewBindings.findChildViewById(rootView, id);
      if (second1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.vip_agreement;
      // Found as a plain View because it is an included layout and is bound separately on the next
      // step.
      View vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }
      LayoutVipAgreementBinding binding_vipAgreement = LayoutVipAgreementBinding.bind(vipAgreement);

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActCoinShopLayoutBinding((RelativeLayout) rootView, chargeTips, coinBundles,
          coinItems, couponLayout, couponRemark, hour0, hour1, indicator, minute0, minute1,
          navigationBar, panelTitle, payWayTitle, payWays, second0, second1, title, titleCount,
          binding_vipAgreement);
    }
    // Converts the numeric id into its resource name, which has the form package:id/name, so the
    // message shows a readable id such as one ending in id/title_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
