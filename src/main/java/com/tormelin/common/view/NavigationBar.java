/*
 * Builds a title bar as a FrameLayout that inflates an inner NavigationView and pads itself down
 * by the status bar height. It feeds that view the title, comma-separated tab labels, right-item
 * text, colour and drawable, tab padding, tab text size and title gravity read from XML
 * attributes. Nearly every public method then forwards to the inner view. The bar also tracks an
 * opacity from 0 to 1: applyBarOpaque stores it, can fade the background, and switches the top
 * Activity's status bar style through StatusBarHelper when the value crosses 0.5. Shared static
 * settings are read only while a bar is built, so set them first.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import com.tormelin.ContextUtil;
import com.tormelin.imageviewlib.R;
import com.tormelin.zone.adapter.creator.widget.NavigationView;

import ui.BackgroundApplier;
import ui.StatusBarHelper;
import ui.ThemeManager;

/**
 * 统一标题栏
 */
@SuppressWarnings("WeakerAccess")
public class NavigationBar extends FrameLayout {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int NO_VALUE = -1;
    public static boolean statusBarDark;
    public static int statusBarMode;
    public static View.OnClickListener globalClickListener;
    /** With unifiedStyle, every bar gets barPadding (px) at its sides. */
    public static boolean unifiedStyle;
    public static int barPadding;
    /** The left button's listener until a screen sets its own. */
    public static View.OnClickListener defaultBackListener;
    /**
     * Opacity boundary shared by applyBarOpaque and applyOpaqueLater. Above it the status bar gets
     * its opaque style, below it the transparent style, and exactly 0.5 triggers neither.
     */
    private static float OPAQUE_THRESHOLD = 0.5f;
    /**
     * Created in initAttributes during construction and never replaced in this class; all the
     * forwarding methods below act on it.
     */
    NavigationView navigationView;
    /**
     * Last value given to applyBarOpaque. -1 means none yet, which applyOpaqueLater treats as
     * opaque.
     */
    private float barOpaque = -1;
    /**
     * Opacity at the last status-bar decision. Starting at -1 lets the first call below 0.5 switch
     * to the transparent style even though nothing was opaque before.
     */
    private float lastOpaque = -1;
    private String title;
    private String rightText;
    private String[] tabs;
    private ColorStateList rightColor;
    /**
     * Comes from the rightBg attribute or setExampleDrawable; only the value present at
     * construction is shown on the right item.
     */
    private Drawable exampleDrawable;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取上下文中最顶层的Activity
     */
    private Activity findActivity(Context context) {
        // Climbs getParent to the outermost Activity, so an Activity embedded in another resolves
        // to its host. Null is returned when the context yields no Activity.
        Activity ret = ContextUtil.getActivity(context);
        if (ret != null) {
            while (ret.getParent() != null) {
                ret = ret.getParent();
            }
        }
        return ret;
    }

    /**
     * 设置Attrs属性
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // Unset attributes fall back to the theme attribute named by defStyleAttr. Every value is
        // copied out before the array is recycled below.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationView, defStyleAttr, 0);

        title = a.getString(R.styleable.NavigationView_title);
        rightText = a.getString(R.styleable.NavigationView_rightText);
        rightColor = a.getColorStateList(R.styleable.NavigationView_rightColor);
        String tabTexts = a.getString(R.styleable.NavigationView_tabTexts); //标签名称，用半角逗号隔开
        // For example "Hot,New" yields the two tabs "Hot" and "New"; pieces are not trimmed, so
        // spaces stay in the labels.
        if (tabTexts != null)
            tabs = tabTexts.split(",");
        // Gravity 1 is used when the attribute is absent, and the value is passed unchanged to the
        // inner view at the end of setup.
        int titleGravity = a.getInt(R.styleable.NavigationView_titleGravity, 1); //标题对齐方式

        int rightBgIdx = R.styleable.NavigationView_rightBg;
        if (a.hasValue(rightBgIdx)) {
            // setCallback registers this view to receive the drawable's invalidate and scheduling
            // requests.
            exampleDrawable = a.getDrawable(rightBgIdx);
            exampleDrawable.setCallback(this);
        }

        String padding = a.getString(R.styleable.NavigationView_tab_Padding);//整个标签的填充距离，用半角逗号隔开
        String[] split = null;
        int[] tabPadding = null;
        // Exactly four values are used in the given order; any other count uses the first value
        // for all four sides. Each dp value becomes px with rounding: "8" at density 2.0 gives
        // 8*2+0.5 = 16.5, stored as 16. A non-integer entry such as "8.5" makes Integer.valueOf
        // throw and ends construction.
        if (padding != null && (split = padding.split(",")) != null && split.length > 0) {
            tabPadding = new int[4];
            final float scale = getContext()
                    .getResources()
                    .getDisplayMetrics().density;
            for (int i = 0; i < tabPadding.length; ++i) {
                tabPadding[i] = (int) (Integer.valueOf(split[split.length == 4 ? i : 0]) * scale + 0.5f);
            }
        }
        // 0 means not set. Only a positive size is forwarded later, otherwise the inner view keeps
        // its own size.
        float textSize = a.getDimension(R.styleable.NavigationView_tab_TextSize, 0f);
        a.recycle();

        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // MATCH_PARENT by WRAP_CONTENT params below are used when adding it.
        navigationView = (NavigationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation_bar, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        try {
            // Reserves room for the status bar at the top. If the height lookup throws, the bar
            // keeps zero top padding instead of failing to build.
            setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()), 0, 0);
        } catch (Throwable e) {
        }
        addView(navigationView, layoutParams);
        if (unifiedStyle) {
            // Applied to the inner view, not this frame, so the status-bar top padding set above
            // is kept.
            navigationView.setPadding(barPadding, 0, barPadding, 0);
        }
        // May be null; a screen replaces it through setUpLeftListener.
        navigationView.setUpLeftListener(defaultBackListener);

        // mutate gives this bar its own drawable state, so the alpha changes from applyBarOpaque
        // do not fade other views that use the same resource.
        BackgroundApplier.setBackground(this, getCustomBackground().mutate());

        // The rightBg drawable goes in as the right item's left drawable, with no background and
        // no click listener.
        setRightItemColor(null, rightText, exampleDrawable, rightColor, null);

        setTabs(tabs);

        setTitle(title);

        if (tabPadding != null)
            setTabPadding(tabPadding);

        if (textSize > 0)
            setTabTextSize(textSize);

        setTitleGravity(titleGravity);
    }

    public Drawable getCustomBackground() {
        // With a skin active, its drawable is tried first, choosing the variant with added top
        // padding when the status bar is translucent. A missing skin drawable falls back to the
        // bundled topbar_bg.
        if (ThemeManager.getInstance().hasSkin()) {
            Drawable customDrawable = ThemeManager.getInstance().getDrawable(StatusBarHelper.isTranslucentStatusBar() ?
                    "topbar_bg_addition_padding_top" : "topbar_bg");
            if (customDrawable != null) {
                return customDrawable;
            }
        }
        return getResources().getDrawable(R.drawable.topbar_bg);
    }

    public void refreshBackground() {
        // Rebuilds the background after a skin change. On failure the stack trace is printed and
        // the previous background stays.
        try {
            BackgroundApplier.setBackground(this, getCustomBackground().mutate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景透明度
     *
     * @param opaque 不透明度
     * @param force  true表示强制设置
     */
    public void applyBarOpaque(float opaque, boolean force) {
        // Stored even when the Activity lookup below fails, so getBarOpaque and applyOpaqueLater
        // see the newest value.
        barOpaque = opaque;
        if (force) {
            if (getBackground() != null) {
                // Opacity is scaled to the 0 to 255 alpha range and truncated: 0.4 gives 102.
                // Without force, neither the background nor the inner view changes.
                getBackground().setAlpha((int) (255 * opaque));
            }

            navigationView.applyOpaque(opaque, force);
        }

        Activity activity = findActivity(getContext());
        // Returning here leaves lastOpaque unchanged, so the next call that finds an Activity
        // still compares against the older decision.
        if (activity == null) {
            return;
        }

        // 不透明度跨过阈值时切换状态栏样式
        if (Math.abs(opaque - lastOpaque) > 0.0001f) {
            // Trace from lastOpaque -1: 0.3 calls onBarTransparent, then 0.7 calls onBarOpaque,
            // then 0.8 calls nothing because it stays above 0.5. Exactly 0.5 matches neither
            // branch but is still recorded, and changes of 0.0001 or less are ignored entirely.
            if (opaque > OPAQUE_THRESHOLD && lastOpaque <= OPAQUE_THRESHOLD) {
                StatusBarHelper.onBarOpaque(activity);

            } else if (opaque < OPAQUE_THRESHOLD) {
                if (lastOpaque >= OPAQUE_THRESHOLD || lastOpaque < 0) {
                    StatusBarHelper.onBarTransparent(activity);
                }
            }

            lastOpaque = opaque;
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // A background resource that carries its own padding would replace this view's padding and
        // lose the status-bar top padding. All four sides are therefore saved and restored around
        // the call, which also covers setRootBackGroundResource.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        super.setBackgroundResource(resid);
        setPadding(left, top, right, bottom);
    }

    public void setTabs(String[] tabs) {
        this.tabs = tabs;
        // The inner view's second tab argument is passed as null from here.
        navigationView.setTabs(tabs, null);
    }

    public void setTitle(String title) {
        this.title = title;
        navigationView.setTitle(title);
    }

    public void setUpLeftBg(int resId) {
        navigationView.setUpLeft(resId);
    }

    public void setUpRightView2(Drawable rightDrawable) {
        navigationView.setUpRightView2(rightDrawable);
    }

    public void setUpRightViewTextColor(ColorStateList color) {
        navigationView.setUpRightViewTextColor(color);
    }

    public void setUpLeftBg(Drawable drawable) {
        navigationView.setUpLeft(drawable);
    }

    public void setUpRightView2(OnClickListener rightView2Listener) {
        navigationView.setUpRightView2(rightView2Listener);
    }

    public void setUpRightViewTextColor(int resId) {
        navigationView.setUpRightViewTextColor(resId);
    }

    /**
     * 初始化属性
     */
    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the inner view is built before any forwarding
        // method can be called.
        initAttributes(attrs, defStyleAttr);
    }

    private void setTitleGravity(int gravity) {
        navigationView.setTitleGravity(gravity);
    }

    public void reset() {
        navigationView.reset();
    }

    public boolean isTabView(View v) {
        return navigationView.isTabView(v);
    }

    public float getBarOpaque() {
        return barOpaque;
    }

    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    public TextView[] getTabs() {
        return navigationView.getTabs();
    }

    public String getTitle() {
        // Read back from the inner view, not from the title field kept here.
        return navigationView.getTitle();
    }

    public boolean isRightView(View view) {
        return navigationView.isRightView(view);
    }

    public boolean isLeftView(View view) {
        return navigationView.isLeftView(view);
    }

    public void setLeftButton(Drawable drawable, OnClickListener l) {
        navigationView.setLeftButton(drawable, l);
    }

    public void setRightIcon(@DrawableRes int drawableId, @StringRes int rightTextId, @ColorRes int color) {
        navigationView.setRightIcon(drawableId, rightTextId, color);
    }

    public void setRightItem(int iconRes, int rightTextId, int color, int vPadding, OnClickListener l) {
        navigationView.setRightItem(iconRes, rightTextId, color, vPadding, l);
    }

    public void setRightItemWithPadding(int iconRes, int rightTextId, int color, OnClickListener l) {
        // Forwards with a vPadding of 0.
        setRightItem(iconRes, rightTextId, color, 0, l);
    }

    public void setRightItemColorRes(Drawable background, String rightText, Drawable drawableLeft, int color, OnClickListener l) {
        // color is a colour resource id, resolved to a ColorStateList through this view's
        // resources.
        navigationView.setRightItemColor(background, rightText, drawableLeft, getContext().getResources().getColorStateList(color), l);
    }

    public void setRightItemColor(Drawable background, String rightText, Drawable drawableLeft, ColorStateList color, OnClickListener l) {
        navigationView.setRightItemColor(background, rightText, drawableLeft, color, l);
    }

    public void setRightItemDefault(Drawable background, String rightText, Drawable drawableLeft, OnClickListener l) {
        // Uses the colour from the rightColor attribute, which is null when the attribute was not
        // set.
        setRightItemColor(background, rightText, drawableLeft, rightColor, l);
    }

    public void setTabListener(int index, OnClickListener l) {
        navigationView.setTabListener(index, l);
    }

    public void setBarOpaque(float barOpaque) {
        // Non-forcing: records the value and may switch the status bar style, but leaves the
        // background alpha as it is.
        applyBarOpaque(barOpaque, false);
    }

    public void setExampleDrawable(Drawable exampleDrawable) {
        // Only stores the drawable; the right item built at construction is not updated.
        this.exampleDrawable = exampleDrawable;
    }

    public void setLeftVisible(boolean visible) {
        navigationView.setLeftVisible(visible);
    }

    public void setRightEnable(boolean enable) {
        navigationView.setRightEnable(enable);
    }

    public void setRightPointVisible(boolean visible) {
        navigationView.setRightPointVisible(visible);
    }

    public void setRightText(String text) {
        navigationView.setUpRightText(text);
    }

    public void setRightVisibility(int visible) {
        navigationView.setRightVisibility(visible);
    }

    public void setRightVisible(boolean visible) {
        navigationView.setRightVisible(visible);
    }

    public void setRootBackGround(Drawable background) {
        // Unlike setRootBackGroundResource, this path does not save and restore padding.
        ViewCompat.setBackground(this, background);
    }

    public void setRootBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setRootBackGroundResource(int res) {
        setBackgroundResource(res);
    }

    public void setTabChangeListener(NavigationView.TabChangeListener listener) {
        navigationView.setTabChangeListener(listener);
    }

    public void setTabPadding(int... padding) {
        navigationView.setTabPadding(padding);
    }

    public void setTabSelected(int position) {
        navigationView.setTabSelected(position);
    }

    public void setTabTextSize(float size) {
        navigationView.setTabTextSize(size);
    }

    public void setTitleColor(int color) {
        navigationView.setTitleColor(color);
    }

    public void setTitleColorRes(@ColorRes int color) {
        navigationView.setTitleColorRes(color);
    }

    public void setUpLeftListener(OnClickListener l) {
        navigationView.setUpLeftListener(l);
    }

    public void setUpRightListener(OnClickListener l) {
        navigationView.setUpRightListener(l);
    }

    public void setUpRightPanel(View view) {
        navigationView.setUpRightPanel(view);
    }

    public void setUpRightSelectState(boolean selected) {
        navigationView.setUpRightSelectState(selected);
    }

    public void setUpRightView2SelectState(boolean selected) {
        navigationView.setUpRightView2SelectState(selected);
    }

    public void setUpRightViewBg(Drawable drawable) {
        navigationView.setUpRightViewBg(drawable);
    }

    public void setUpRightViewLeftComponentDrawable(Drawable upRightViewLeftComponentDrawable) {
        navigationView.setUpRightViewLeftComponentDrawable(upRightViewLeftComponentDrawable);
    }

    public void setUpRightViewTextColorRes(@ColorRes int color) {
        navigationView.setUpRightViewTextColorRes(color);
    }

    public void setUpTitleListener(OnClickListener l) {
        navigationView.setUpTitleListener(l);
    }

    public void setUpRightDrawable(Drawable drawable, OnClickListener l) {
        navigationView.setUpRightDrawable(drawable, l);
    }

    public void setUpRightDrawableDirection(Drawable drawable, NavigationView.Direction direction) {
        navigationView.setUpRightDrawableDirection(drawable, direction);
    }

    /**
     * Runs later from the view's message queue and reads barOpaque at that moment, not when
     * posted. A value never set (-1) or above 0.5 selects the opaque style, below 0.5 the
     * transparent one, and exactly 0.5 neither. lastOpaque is not updated, so a later
     * applyBarOpaque still compares against its own previous value.
     */
    public void applyOpaqueLater() {
        post(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(getContext());
                if (barOpaque == -1) {
                    StatusBarHelper.onBarOpaque(activity);
                } else if (barOpaque > OPAQUE_THRESHOLD) {
                    StatusBarHelper.onBarOpaque(activity);
                } else if (barOpaque < OPAQUE_THRESHOLD) {
                    StatusBarHelper.onBarTransparent(activity);
                }
            }
        });
    }
}
