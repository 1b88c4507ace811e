/*
 * Binds the activity_main views: a LinearLayout, a FrameLayout, a plain View and four tab entries
 * that reuse one item binding type. inflate builds the tree and calls bind, which resolves ids in
 * field order and, for each tab, wraps the found view in its own MainTabItemLayoutBinding.
 * Construction happens only through bind, after every lookup succeeds, so all fields are non-null;
 * the first missing id aborts with a NullPointerException naming it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTab;

  @NonNull
  public final FrameLayout fragmentGroup;

  @NonNull
  public final View line;

  /**
   * The four tab fields share one binding type, but each wraps a different view found by its own
   * id: shelf_tab, store_tab, user_tab and welfare_tab.
   */
  @NonNull
  public final MainTabItemLayoutBinding shelfTab;

  @NonNull
  public final MainTabItemLayoutBinding storeTab;

  @NonNull
  public final MainTabItemLayoutBinding userTab;

  @NonNull
  public final MainTabItemLayoutBinding welfareTab;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomTab,
      @NonNull FrameLayout fragmentGroup, @NonNull View line,
      @NonNull MainTabItemLayoutBinding shelfTab, @NonNull MainTabItemLayoutBinding storeTab,
      @NonNull MainTabItemLayoutBinding userTab, @NonNull MainTabItemLayoutBinding welfareTab) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.fragmentGroup = fragmentGroup;
    this.line = line;
    this.shelfTab = shelfTab;
    this.storeTab = storeTab;
    this.userTab = userTab;
    this.welfareTab = welfareTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which the
    // ConstraintLayout cast in bind depends on. The manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any null lookup jump past the return to the error code, with id still
    // set to the view that failed.
    missingId: {
      id = R.id.bottom_tab;
      LinearLayout bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.fragment_group;
      FrameLayout fragmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroup == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.shelf_tab;
      View shelfTab = ViewBindings.findChildViewById(rootView, id);
      if (shelfTab == null) {
        break missingId;
      }
      // A tab's nested bind runs as soon as that tab is found, so it happens before the later tabs
      // are looked up.
      MainTabItemLayoutBinding binding_shelfTab = MainTabItemLayoutBinding.bind(shelfTab);

      id = R.id.store_tab;
      View storeTab = ViewBindings.findChildViewById(rootView, id);
      if (storeTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_storeTab = MainTabItemLayoutBinding.bind(storeTab);

      id = R.id.user_tab;
      View userTab = ViewBindings.findChildViewById(rootView, id);
      if (userTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_userTab = MainTabItemLayoutBinding.bind(userTab);

      id = R.id.welfare_tab;
      View welfareTab = ViewBindings.findChildViewById(rootView, id);
      if (welfareTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_welfareTab = MainTabItemLayoutBinding.bind(welfareTab);

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomTab, fragmentGroup, line,
          binding_shelfTab, binding_storeTab, binding_userTab, binding_welfareTab);
    }
    // For example, if every view through user_tab is present but welfare_tab is absent, id holds
    // R.id.welfare_tab here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
