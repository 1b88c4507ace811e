/*
 * Binds the act_login_layout layout to typed view references. Each inflate overload inflates the
 * layout resource and ends in bind, so every way of getting an instance passes the same checks.
 * bind looks up twelve required children by id and hands them, with the root, to a private
 * constructor. An instance keeps no state beyond these final references, and getRoot returns the
 * top view for display.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActLoginLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, never looked up by id. bind casts the root it is given to
   * FrameLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final FrameLayout loginGroup;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final TextView phoneLoginTv;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout thirdGroup;

  @NonNull
  public final FrameLayout thirdLoginGroup;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private, so bind is the only creator. bind calls it only after every lookup succeeded, so no
   * field is ever null.
   */
  private ActLoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText accountEt,
      @NonNull RelativeLayout accountRl, @NonNull ImageView close, @NonNull TextView confirmTv,
      @NonNull TextView forgetPwd, @NonNull FrameLayout loginGroup, @NonNull EditText newPwdEt,
      @NonNull TextView phoneLoginTv, @NonNull TextView privacy, @NonNull LinearLayout thirdGroup,
      @NonNull FrameLayout thirdLoginGroup, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.accountRl = accountRl;
    this.close = close;
    this.confirmTv = confirmTv;
    this.forgetPwd = forgetPwd;
    this.loginGroup = loginGroup;
    this.newPwdEt = newPwdEt;
    this.phoneLoginTv = phoneLoginTv;
    this.privacy = privacy;
    this.thirdGroup = thirdGroup;
    this.thirdLoginGroup = thirdLoginGroup;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-supplied layout params and is returned detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params. attachToRoot stays false so that inflate
    // returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.act_login_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView would otherwise be
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id being sought,
    // and reaching the return means all twelve were found. For example, if account_et exists but
    // account_rl does not, the second check breaks and id equals R.id.account_rl.
    missingId: {
      id = R.id.account_et;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id therefore throws ClassCastException instead of being reported as missing.
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.account_rl;
      RelativeLayout accountRl = ViewBindings.findChildViewById(rootView, id);
      if (accountRl == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.login_group;
      FrameLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.phone_login_tv;
      TextView phoneLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTv == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.third_group;
      LinearLayout thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.third_login_group;
      FrameLayout thirdLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginGroup == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      return new ActLoginLayoutBinding((FrameLayout) rootView, accountEt, accountRl, close,
          confirmTv, forgetPwd, loginGroup, newPwdEt, phoneLoginTv, privacy, thirdGroup,
          thirdLoginGroup, userAgreement);
    }
    // Reached only through a break. getResourceName renders the integer id as package:type/entry,
    // so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
