/*
 * Binds the act_setting_layout layout, rooted in a LinearLayout, to ten typed child views,
 * including a ConstraintLayout and a NavigationBar. inflate produces the view tree and calls bind,
 * which confirms each child by id before passing them to the private constructor. A missing child
 * stops binding with an exception naming it, and getRoot returns the root for display.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActSettingLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot with the covariant LinearLayout return type, so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutUs;

  @NonNull
  public final RelativeLayout accountCancellation;

  @NonNull
  public final TextView changeLogin;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout notification;

  /**
   * Typed ConstraintLayout, so the layout must use that class for notify_group or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout notifyGroup;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView pushRightArrow;

  @NonNull
  public final RelativeLayout resetPassword;

  @NonNull
  public final RelativeLayout teenMode;

  /**
   * bind is the only caller and supplies all ten children plus the root.
   */
  private ActSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutUs,
      @NonNull RelativeLayout accountCancellation, @NonNull TextView changeLogin,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout notification,
      @NonNull ConstraintLayout notifyGroup, @NonNull ImageView pushIcon,
      @NonNull ImageView pushRightArrow, @NonNull RelativeLayout resetPassword,
      @NonNull RelativeLayout teenMode) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.accountCancellation = accountCancellation;
    this.changeLogin = changeLogin;
    this.navigationBar = navigationBar;
    this.notification = notification;
    this.notifyGroup = notifyGroup;
    this.pushIcon = pushIcon;
    this.pushRightArrow = pushRightArrow;
    this.resetPassword = resetPassword;
    this.teenMode = teenMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root rather than the parent, so
    // bind's child lookups and LinearLayout cast apply to that root.
    View root = inflater.inflate(R.layout.act_setting_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The label lets any failed lookup skip the return, with id then identifying the missing view.
    // For example, id is R.id.notify_group when that is the first lookup to return null.
    missingId: {
      id = R.id.about_us;
      RelativeLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account_cancellation;
      RelativeLayout accountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (accountCancellation == null) {
        break missingId;
      }

      id = R.id.change_login;
      TextView changeLogin = ViewBindings.findChildViewById(rootView, id);
      if (changeLogin == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification;
      RelativeLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notify_group;
      ConstraintLayout notifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (notifyGroup == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.push_right_arrow;
      ImageView pushRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (pushRightArrow == null) {
        break missingId;
      }

      id = R.id.reset_password;
      RelativeLayout resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.teen_mode;
      RelativeLayout teenMode = ViewBindings.findChildViewById(rootView, id);
      if (teenMode == null) {
        break missingId;
      }

      // The cast runs after the children are verified, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActSettingLayoutBinding((LinearLayout) rootView, aboutUs, accountCancellation,
          changeLogin, navigationBar, notification, notifyGroup, pushIcon, pushRightArrow,
          resetPassword, teenMode);
    }
    // Turns the integer id into its resource name so the exception identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
