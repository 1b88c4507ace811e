/*
 * Binds the act_reset_password layout, rooted in a LinearLayout, to eight typed child references.
 * Either inflate overload inflates the resource and delegates to bind. bind checks every child by
 * id before the private constructor stores them as final fields, and getRoot supplies the root for
 * display.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout only after all child lookups
   * succeed, so a wrong root type fails at that last step.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnShadow;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView curAccount;

  /**
   * NavigationBar is a library view class. The lookup result is cast to it on assignment, so
   * navigationBar must be that class in the layout.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final EditText newPwdAgainEt;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final EditText oldPwdEt;

  @NonNull
  public final RelativeLayout oldPwdRl;

  /**
   * Only bind calls this, after confirming all eight views exist.
   */
  private ActResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnShadow,
      @NonNull TextView confirmTv, @NonNull TextView curAccount,
      @NonNull NavigationBar navigationBar, @NonNull EditText newPwdAgainEt,
      @NonNull EditText newPwdEt, @NonNull EditText oldPwdEt, @NonNull RelativeLayout oldPwdRl) {
    this.rootView = rootView;
    this.btnShadow = btnShadow;
    this.confirmTv = confirmTv;
    this.curAccount = curAccount;
    this.navigationBar = navigationBar;
    this.newPwdAgainEt = newPwdAgainEt;
    this.newPwdEt = newPwdEt;
    this.oldPwdEt = oldPwdEt;
    this.oldPwdRl = oldPwdRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs.
    // Attachment, if requested, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.act_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup jumps past the return, with id set to that view's id. For example, a
    // missing old_pwd_rl, the last check, is reported only after the seven earlier lookups passed.
    missingId: {
      id = R.id.btn_shadow;
      FrameLayout btnShadow = ViewBindings.findChildViewById(rootView, id);
      if (btnShadow == null) {
        break missingId;
      }

      // R.id constants are app-wide, so this is the same confirm_tv constant the login binding
      // uses. The lookup searches only this root's tree.
      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.cur_account;
      TextView curAccount = ViewBindings.findChildViewById(rootView, id);
      if (curAccount == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.new_pwd_again_et;
      EditText newPwdAgainEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdAgainEt == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.old_pwd_et;
      EditText oldPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEt == null) {
        break missingId;
      }

      id = R.id.old_pwd_rl;
      RelativeLayout oldPwdRl = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdRl == null) {
        break missingId;
      }

      return new ActResetPasswordBinding((LinearLayout) rootView, btnShadow, confirmTv, curAccount,
          navigationBar, newPwdAgainEt, newPwdEt, oldPwdEt, oldPwdRl);
    }
    // The resource name turns the numeric id left by the break into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
