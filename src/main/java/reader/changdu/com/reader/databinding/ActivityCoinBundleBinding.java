/*
 * Wraps the activity_coin_bundle views: an AdapterHeightImageView, two RecyclerViews, a
 * NavigationBar, an ExpandableHeightListView and a nested binding for an included block. inflate
 * creates the views and delegates to bind, which resolves the six ids in declaration order and
 * constructs the holder only after each one is found. The first absent id stops the search and is
 * reported through a NullPointerException.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightListView;
import com.tormelin.reader.view.AdapterHeightImageView;

import reader.changdu.com.reader.R;

public final class ActivityCoinBundleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdapterHeightImageView adapterHeightImageView;

  @NonNull
  public final RecyclerView bundles;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final ExpandableHeightListView rules;

  /**
   * Holds a nested binding rather than a View; bind creates it from the view found under
   * vip_agreement.
   */
  @NonNull
  public final LayoutVipAgreementBinding vipAgreement;

  private ActivityCoinBundleBinding(@NonNull RelativeLayout rootView,
      @NonNull AdapterHeightImageView adapterHeightImageView, @NonNull RecyclerView bundles,
      @NonNull NavigationBar navigationBar, @NonNull RecyclerView payWays,
      @NonNull ExpandableHeightListView rules, @NonNull LayoutVipAgreementBinding vipAgreement) {
    this.rootView = rootView;
    this.adapterHeightImageView = adapterHeightImageView;
    this.bundles = bundles;
    this.navigationBar = navigationBar;
    this.payWays = payWays;
    this.rules = rules;
    this.vipAgreement = vipAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no LayoutParams from a container
    // and are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for LayoutParams and adding the view manually keeps the returned view as
    // the layout root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_coin_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBundleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.adapterHeightImageView;
      AdapterHeightImageView adapterHeightImageView = ViewBindings.findChildViewById(rootView, id);
      if (adapterHeightImageView == null) {
        break missingId;
      }

      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.vip_agreement;
      // The included view is fetched as a plain View first, so a null check can send a missing
      // include to the same error path before the nested bind runs.
      View vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }
      // Lookups inside the included block are left to LayoutVipAgreementBinding.bind, not done by
      // this method.
      LayoutVipAgreementBinding binding_vipAgreement = LayoutVipAgreementBinding.bind(vipAgreement);

      return new ActivityCoinBundleBinding((RelativeLayout) rootView,
          adapterHeightImageView, bundles, navigationBar, payWays, rules, binding_vipAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
