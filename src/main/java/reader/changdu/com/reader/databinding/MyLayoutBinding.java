/*
 * Binds the views of the my_layout resource to typed fields so callers can reach each child
 * without looking it up themselves. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated root straight to bind.
 * bind resolves every child id in a fixed order and stops at the first one it cannot find;
 * otherwise it hands all the views to the private constructor, which only stores them. The
 * resulting object exposes the root as a RelativeLayout through getRoot and each child as a public
 * final field that is non-null once the object is built.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tormelin.commonlib.view.ScrollListenerView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class MyLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the passed root to RelativeLayout only after
   * every child lookup has succeeded, so a root of another class fails with ClassCastException at
   * that late point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final FrameLayout bannerGroup;

  @NonNull
  public final RelativeLayout bindEmail;

  @NonNull
  public final RelativeLayout bindPhone;

  @NonNull
  public final RecyclerView btns;

  @NonNull
  public final RelativeLayout changeLanguageGroup;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final TextView couponRed;

  @NonNull
  public final RelativeLayout couponRl;

  @NonNull
  public final TextView credit;

  @NonNull
  public final LinearLayout creditLl;

  @NonNull
  public final TextView giftMoney;

  @NonNull
  public final LinearLayout giftMoneyLl;

  @NonNull
  public final ConstraintLayout goToVip;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final TextView invitationIcon;

  @NonNull
  public final ImageView languagePoint;

  @NonNull
  public final ScrollListenerView main;

  @NonNull
  public final LinearLayout modelCommon;

  @NonNull
  public final RelativeLayout modelVip;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout moneyLl;

  @NonNull
  public final RelativeLayout myExchangeRl;

  @NonNull
  public final LinearLayout myInfoGroup;

  @NonNull
  public final RelativeLayout myInvitationCodeRl;

  @NonNull
  public final RelativeLayout myInvitationRl;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rechargeTag;

  @NonNull
  public final TextView rechargeTv;

  @NonNull
  public final RelativeLayout resetPassword;

  @NonNull
  public final RelativeLayout settingView;

  /**
   * Declared as a plain View, so the element with the status_bar id may be of any view class
   * without failing the type check in bind.
   */
  @NonNull
  public final View statusBar;

  /**
   * The name is used as it stands; like the other TextView fields, it must resolve to a TextView
   * or bind fails.
   */
  @NonNull
  public final TextView tmp;

  @NonNull
  public final RelativeLayout toChargeView;

  @NonNull
  public final TextView toSign;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final TextView vipTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null; the constructor itself does no checking and just copies the references.
   */
  private MyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull FrameLayout bannerGroup, @NonNull RelativeLayout bindEmail,
      @NonNull RelativeLayout bindPhone, @NonNull RecyclerView btns,
      @NonNull RelativeLayout changeLanguageGroup, @NonNull ConvenientBanner convenientBanner,
      @NonNull TextView coupon, @NonNull TextView couponRed, @NonNull RelativeLayout couponRl,
      @NonNull TextView credit, @NonNull LinearLayout creditLl, @NonNull TextView giftMoney,
      @NonNull LinearLayout giftMoneyLl, @NonNull ConstraintLayout goToVip,
      @NonNull UserHeadView header, @NonNull RelativeLayout help, @NonNull TextView invitationIcon,
      @NonNull ImageView languagePoint, @NonNull ScrollListenerView main,
      @NonNull LinearLayout modelCommon, @NonNull RelativeLayout modelVip, @NonNull TextView money,
      @NonNull LinearLayout moneyLl, @NonNull RelativeLayout myExchangeRl,
      @NonNull LinearLayout myInfoGroup, @NonNull RelativeLayout myInvitationCodeRl,
      @NonNull RelativeLayout myInvitationRl, @NonNull TextView name,
      @NonNull TextView rechargeTag, @NonNull TextView rechargeTv,
      @NonNull RelativeLayout resetPassword, @NonNull RelativeLayout settingView,
      @NonNull View statusBar, @NonNull TextView tmp, @NonNull RelativeLayout toChargeView,
      @NonNull TextView toSign, @NonNull LinearLayout top, @NonNull TextView vipSubTitle,
      @NonNull TextView vipTime, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.account = account;
    this.bannerGroup = bannerGroup;
    this.bindEmail = bindEmail;
    this.bindPhone = bindPhone;
    this.btns = btns;
    this.changeLanguageGroup = changeLanguageGroup;
    this.convenientBanner = convenientBanner;
    this.coupon = coupon;
    this.couponRed = couponRed;
    this.couponRl = couponRl;
    this.credit = credit;
    this.creditLl = creditLl;
    this.giftMoney = giftMoney;
    this.giftMoneyLl = giftMoneyLl;
    this.goToVip = goToVip;
    this.header = header;
    this.help = help;
    this.invitationIcon = invitationIcon;
    this.languagePoint = languagePoint;
    this.main = main;
    this.modelCommon = modelCommon;
    this.modelVip = modelVip;
    this.money = money;
    this.moneyLl = moneyLl;
    this.myExchangeRl = myExchangeRl;
    this.myInfoGroup = myInfoGroup;
    this.myInvitationCodeRl = myInvitationCodeRl;
    this.myInvitationRl = myInvitationRl;
    this.name = name;
    this.rechargeTag = rechargeTag;
    this.rechargeTv = rechargeTv;
    this.resetPassword = resetPassword;
    this.settingView = settingView;
    this.statusBar = statusBar;
    this.tmp = tmp;
    this.toChargeView = toChargeView;
    this.toSign = toSign;
    this.top = top;
    this.vipSubTitle = vipSubTitle;
    this.vipTime = vipTime;
    this.vipTitle = vipTitle;
  }

  /**
   * Returns the same root that was passed to bind, not a new view, so the caller's hierarchy and
   * this binding share that view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout's own root rather than
    // the parent, while a non-null parent still lets the inflater build matching layout params for
    // it.
    View root = inflater.inflate(R.layout.my_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; attaching happens before bind, so the view stays attached even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a RelativeLayout that holds every id below among its
   * descendants. A missing id ends in a NullPointerException and a wrongly typed view ends in a
   * ClassCastException; neither case returns null.
   */
  @NonNull
  public static MyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that on a break it still holds the id that failed.
      // For example, if coupon_red is absent, the lookups from account through coupon succeed, id
      // becomes R.id.coupon_red, the lookup returns null, and the exception message names
      // coupon_red.
      id = R.id.account;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view with this id but of another class
      // throws ClassCastException here instead of being treated as missing.
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.banner_group;
      FrameLayout bannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroup == null) {
        break missingId;
      }

      id = R.id.bind_email;
      RelativeLayout bindEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.bind_phone;
      RelativeLayout bindPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.btns;
      RecyclerView btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.change_language_group;
      RelativeLayout changeLanguageGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageGroup == null) {
        break missingId;
      }

      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.coupon_red;
      TextView couponRed = ViewBindings.findChildViewById(rootView, id);
      if (couponRed == null) {
        break missingId;
      }

      id = R.id.coupon_rl;
      RelativeLayout couponRl = ViewBindings.findChildViewById(rootView, id);
      if (couponRl == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.credit_ll;
      LinearLayout creditLl = ViewBindings.findChildViewById(rootView, id);
      if (creditLl == null) {
        break missingId;
      }

      id = R.id.gift_money;
      TextView giftMoney = ViewBindings.findChildViewById(rootView, id);
      if (giftMoney == null) {
        break missingId;
      }

      id = R.id.gift_money_ll;
      LinearLayout giftMoneyLl = ViewBindings.findChildViewById(rootView, id);
      if (giftMoneyLl == null) {
        break missingId;
      }

      id = R.id.go_to_vip;
      ConstraintLayout goToVip = ViewBindings.findChildViewById(rootView, id);
      if (goToVip == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.invitation_icon;
      TextView invitationIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitationIcon == null) {
        break missingId;
      }

      id = R.id.language_point;
      ImageView languagePoint = ViewBindings.findChildViewById(rootView, id);
      if (languagePoint == null) {
        break missingId;
      }

      id = R.id.main;
      ScrollListenerView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.model_common;
      LinearLayout modelCommon = ViewBindings.findChildViewById(rootView, id);
      if (modelCommon == null) {
        break missingId;
      }

      id = R.id.model_vip;
      RelativeLayout modelVip = ViewBindings.findChildViewById(rootView, id);
      if (modelVip == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_ll;
      LinearLayout moneyLl = ViewBindings.findChildViewById(rootView, id);
      if (moneyLl == null) {
        break missingId;
      }

      id = R.id.my_exchange_rl;
      RelativeLayout myExchangeRl = ViewBindings.findChildViewById(rootView, id);
      if (myExchangeRl == null) {
        break missingId;
      }

      id = R.id.my_info_group;
      LinearLayout myInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (myInfoGroup == null) {
        break missingId;
      }

      id = R.id.my_invitation_code_rl;
      RelativeLayout myInvitationCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (myInvitationCodeRl == null) {
        break missingId;
      }

      id = R.id.my_invitation_rl;
      RelativeLayout myInvitationRl = ViewBindings.findChildViewById(rootView, id);
      if (myInvitationRl == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recharge_tag;
      TextView rechargeTag = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTag == null) {
        break missingId;
      }

      id = R.id.recharge_tv;
      TextView rechargeTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTv == null) {
        break missingId;
      }

      id = R.id.reset_password;
      RelativeLayout resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.setting_view;
      RelativeLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Unlike the neighbouring lookups, this one accepts any View subclass, so only absence can
      // fail it.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tmp;
      TextView tmp = ViewBindings.findChildViewById(rootView, id);
      if (tmp == null) {
        break missingId;
      }

      id = R.id.to_charge_view;
      RelativeLayout toChargeView = ViewBindings.findChildViewById(rootView, id);
      if (toChargeView == null) {
        break missingId;
      }

      id = R.id.to_sign;
      TextView toSign = ViewBindings.findChildViewById(rootView, id);
      if (toSign == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.vip_sub_title;
      TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast of rootView to
      // RelativeLayout is the last check before construction.
      return new MyLayoutBinding((RelativeLayout) rootView, account, bannerGroup, bindEmail,
          bindPhone, btns, changeLanguageGroup, convenientBanner, coupon, couponRed, couponRl,
          credit, creditLl, giftMoney, giftMoneyLl, goToVip, header, help, invitationIcon,
          languagePoint, main, modelCommon, modelVip, money, moneyLl, myExchangeRl, myInfoGroup,
          myInvitationCodeRl, myInvitationRl, name, rechargeTag, rechargeTv, resetPassword,
          settingView, statusBar, tmp, toChargeView, toSign, top, vipSubTitle, vipTime, vipTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the id does not belong to the resources
    // reachable from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partly filled binding, keeps the rule that every
    // field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
