/*
 * Binds the act_reward_chapter_layout layout, rooted in a RelativeLayout, to eighteen typed child
 * views. Several of these are classes from outside the platform: NavigationBar, BarrageView,
 * RoundedImageView and ExpandableHeightGridView. The two inflate overloads inflate the resource
 * and call bind. bind checks each id in a fixed order and either builds the binding through the
 * private constructor or throws naming the first absent view. The fields are final and set once,
 * so a binding stays tied to the tree it was created from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.orient.tea.barragephoto.ui.BarrageView;

import reader.changdu.com.reader.R;

public final class ActRewardChapterLayoutBinding implements ViewBinding {
  /**
   * Unlike ruleRoot and the other RelativeLayout fields, this one is never looked up by id. It is
   * the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addChapterNum;

  @NonNull
  public final ImageView addRules;

  @NonNull
  public final TextView banlance;

  @NonNull
  public final BarrageView barrage;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ImageView closeRule;

  @NonNull
  public final TextView dashangDatailsInfo;

  @NonNull
  public final ImageView dmSwitch;

  @NonNull
  public final TextView doReward;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ExpandableHeightGridView rewardList;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final LinearLayout ruleGroup;

  /**
   * A child found by id and distinct from rootView, because findChildViewById searches the root's
   * descendants rather than the root itself.
   */
  @NonNull
  public final RelativeLayout ruleRoot;

  /**
   * Declared as plain View, so the layout may use any view class for title_bar and only its
   * presence is checked.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final RelativeLayout todayAddNumGroup;

  @NonNull
  public final RelativeLayout todayTotalNumGroup;

  @NonNull
  public final TextView totalAddNum;

  /**
   * Parameter order matches the field order and the argument list in bind. Many parameters share a
   * type, so swapping two of the same type would compile yet bind the wrong views.
   */
  private ActRewardChapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addChapterNum, @NonNull ImageView addRules, @NonNull TextView banlance,
      @NonNull BarrageView barrage, @NonNull RoundedImageView bookCover,
      @NonNull ImageView closeRule, @NonNull TextView dashangDatailsInfo,
      @NonNull ImageView dmSwitch, @NonNull TextView doReward, @NonNull NavigationBar navigationBar,
      @NonNull ExpandableHeightGridView rewardList, @NonNull TextView ruleContent,
      @NonNull LinearLayout ruleGroup, @NonNull RelativeLayout ruleRoot, @NonNull View titleBar,
      @NonNull RelativeLayout todayAddNumGroup, @NonNull RelativeLayout todayTotalNumGroup,
      @NonNull TextView totalAddNum) {
    this.rootView = rootView;
    this.addChapterNum = addChapterNum;
    this.addRules = addRules;
    this.banlance = banlance;
    this.barrage = barrage;
    this.bookCover = bookCover;
    this.closeRule = closeRule;
    this.dashangDatailsInfo = dashangDatailsInfo;
    this.dmSwitch = dmSwitch;
    this.doReward = doReward;
    this.navigationBar = navigationBar;
    this.rewardList = rewardList;
    this.ruleContent = ruleContent;
    this.ruleGroup = ruleGroup;
    this.ruleRoot = ruleRoot;
    this.titleBar = titleBar;
    this.todayAddNumGroup = todayAddNumGroup;
    this.todayTotalNumGroup = todayTotalNumGroup;
    this.totalAddNum = totalAddNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRewardChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout params for the root
    // while inflate still returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.act_reward_chapter_layout, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; addView on null would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRewardChapterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out leaves id at the view that was absent. For example, if everything but
    // total_add_num exists, all seventeen earlier checks pass and the message names total_add_num.
    missingId: {
      id = R.id.add_chapter_num;
      TextView addChapterNum = ViewBindings.findChildViewById(rootView, id);
      if (addChapterNum == null) {
        break missingId;
      }

      id = R.id.add_rules;
      ImageView addRules = ViewBindings.findChildViewById(rootView, id);
      if (addRules == null) {
        break missingId;
      }

      id = R.id.banlance;
      TextView banlance = ViewBindings.findChildViewById(rootView, id);
      if (banlance == null) {
        break missingId;
      }

      id = R.id.barrage;
      // Lookups of library view classes rely on the assignment cast. A view of another type under
      // this id throws ClassCastException here rather than taking the missing-view path.
      BarrageView barrage = ViewBindings.findChildViewById(rootView, id);
      if (barrage == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.close_rule;
      ImageView closeRule = ViewBindings.findChildViewById(rootView, id);
      if (closeRule == null) {
        break missingId;
      }

      id = R.id.dashang_datails_info;
      TextView dashangDatailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (dashangDatailsInfo == null) {
        break missingId;
      }

      id = R.id.dm_switch;
      ImageView dmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dmSwitch == null) {
        break missingId;
      }

      id = R.id.do_reward;
      TextView doReward = ViewBindings.findChildViewById(rootView, id);
      if (doReward == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reward_list;
      ExpandableHeightGridView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.rule_group;
      LinearLayout ruleGroup = ViewBindings.findChildViewById(rootView, id);
      if (ruleGroup == null) {
        break missingId;
      }

      id = R.id.rule_root;
      RelativeLayout ruleRoot = ViewBindings.findChildViewById(rootView, id);
      if (ruleRoot == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.today_add_num_group;
      RelativeLayout todayAddNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (todayAddNumGroup == null) {
        break missingId;
      }

      id = R.id.today_total_num_group;
      RelativeLayout todayTotalNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalNumGroup == null) {
        break missingId;
      }

      id = R.id.total_add_num;
      TextView totalAddNum = ViewBindings.findChildViewById(rootView, id);
      if (totalAddNum == null) {
        break missingId;
      }

      // The root cast happens only after all eighteen children are found. A wrong root type
      // therefore surfaces as ClassCastException, not as the missing-view error.
      return new ActRewardChapterLayoutBinding((RelativeLayout) rootView, addChapterNum, addRules,
          banlance, barrage, bookCover, closeRule, dashangDatailsInfo, dmSwitch, doReward,
          navigationBar, rewardList, ruleContent, ruleGroup, ruleRoot, titleBar, todayAddNumGroup,
          todayTotalNumGroup, totalAddNum);
    }
    // The message is built from the entry name of the failing id; for example, it ends in
    // rule_group if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
