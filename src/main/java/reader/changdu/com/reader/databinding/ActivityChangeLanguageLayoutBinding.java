/*
 * Gives typed access to the activity_change_language_layout views: inflate builds the view tree
 * and passes its root to bind, which finds a RecyclerView, a NavigationBar, a TextView and a
 * FrameLayout by id. An instance exists only when all four were found, so every public field is
 * non-null.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActivityChangeLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView sure;

  @NonNull
  public final FrameLayout sureGroup;

  private ActivityChangeLanguageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageList, @NonNull NavigationBar navigationBar,
      @NonNull TextView sure, @NonNull FrameLayout sureGroup) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.navigationBar = navigationBar;
    this.sure = sure;
    this.sureGroup = sureGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which bind
    // needs. The view is added afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out leaves it on the first absent view; if
    // language_list exists but navigationBar does not, the error names navigationBar.
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.sure_group;
      FrameLayout sureGroup = ViewBindings.findChildViewById(rootView, id);
      if (sureGroup == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new ActivityChangeLanguageLayoutBinding((ConstraintLayout) rootView, languageList,
          navigationBar, sure, sureGroup);
    }
    // getResourceName converts the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
