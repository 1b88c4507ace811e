/*
 * Binds the title bar's child views once inflation finishes and offers a setter for each part.
 * Tabs are built in code as TextViews inside the tab panel. Showing tabs hides the title, and
 * removing them shows it again. Selecting a tab updates every tab's selected state and notifies
 * the tab change listener. Padding and text size given for tabs are remembered and applied to tabs
 * created later.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.imageviewlib.R;

/**
 * The title bar's content (layout_navigation_bar): left button, title or tabs, right text, a
 * second right icon and a red point on the right.
 */
public class NavigationView extends LinearLayout {

    public interface TabChangeListener {
        void onTabChanged(int position);
    }

    public enum Direction { LEFT, TOP, RIGHT, BOTTOM }

    /**
     * These views come from the inflated layout, so every setter below needs onFinishInflate to
     * have run first.
     */
    private ImageView left;
    private TextView title;
    private LinearLayout tabsPanel;
    private TextView right;
    private ImageView right2;
    private View rightPoint;
    private LinearLayout rightPanel;
    /**
     * Starts empty rather than null, so the loops in setTabPadding, setTabTextSize and isTabView
     * work before any setTabs call.
     */
    private TextView[] tabs = new TextView[0];
    private TabChangeListener tabChangeListener;
    /**
     * Null until setTabPadding runs; after that it is applied to each new tab in setTabs.
     */
    private int[] tabPadding;
    /**
     * 0 means not set, so new tabs keep the TextView default size.
     */
    private float tabTextSize;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        left = findViewById(R.id.nav_left);
        title = findViewById(R.id.nav_title);
        tabsPanel = findViewById(R.id.nav_tabs);
        rightPanel = findViewById(R.id.nav_right_panel);
        right = findViewById(R.id.nav_right);
        right2 = findViewById(R.id.nav_right2);
        rightPoint = findViewById(R.id.nav_right_point);
    }

    /**
     * Only the title and the tabs fade; the left and right views stay fully visible.
     */
    public void applyOpaque(float opaque, boolean force) {
        title.setAlpha(opaque);
        tabsPanel.setAlpha(opaque);
    }

    public void setTabs(String[] names, int[] icons) {
        // Old tab views are dropped, along with any listener set through setTabListener.
        tabsPanel.removeAllViews();
        // Null names give zero tabs, which hides the panel and shows the title.
        tabs = new TextView[names == null ? 0 : names.length];
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            if (tabPadding != null) tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            if (tabTextSize > 0) tab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            final int position = i;
            // The default click action only selects the tab; setTabListener can wrap it with a
            // caller's listener.
            tab.setOnClickListener(v -> setTabSelected(position));
            tabsPanel.addView(tab);
            tabs[i] = tab;
        }
        tabsPanel.setVisibility(tabs.length > 0 ? VISIBLE : GONE);
        title.setVisibility(tabs.length > 0 ? GONE : VISIBLE);
        // For example, names {"All", "New"} builds two tabs, shows the panel, hides the title and
        // selects "All", which also fires onTabChanged(0).
        if (tabs.length > 0) setTabSelected(0);
    }

    public TextView[] getTabs() {
        return tabs;
    }

    /**
     * index must point to a tab from the latest setTabs; the new listener still selects the tab
     * before calling l.
     */
    public void setTabListener(int index, OnClickListener l) {
        tabs[index].setOnClickListener(v -> {
            setTabSelected(index);
            l.onClick(v);
        });
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    /**
     * Takes left, top, right and bottom in that order, so at least four values are needed.
     */
    public void setTabPadding(int... padding) {
        tabPadding = padding;
        for (TextView tab : tabs) tab.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public void setTabSelected(int position) {
        // For an index in range, exactly one tab ends up selected; any other index deselects all
        // of them. The listener fires even when the tab was already selected.
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == position);
        if (tabChangeListener != null) tabChangeListener.onTabChanged(position);
    }

    public void setTabTextSize(float size) {
        tabTextSize = size;
        for (TextView tab : tabs) tab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public boolean isTabView(View v) {
        // Compares by identity, so only the exact tab views from the latest setTabs match.
        for (TextView tab : tabs) if (tab == v) return true;
        return false;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    /** 0 start, 1 center, 2 end. */
    public void setTitleGravity(int gravity) {
        // For example, 2 gives END and 0 gives START; any other value, such as 1 or 7, centres.
        // Vertical centring is always added.
        title.setGravity((gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleColorRes(int colorRes) {
        title.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    public void setUpTitleListener(OnClickListener l) {
        title.setOnClickListener(l);
    }

    public void setUpLeft(int resId) {
        left.setImageResource(resId);
    }

    public void setUpLeft(Drawable drawable) {
        left.setImageDrawable(drawable);
    }

    public void setLeftButton(Drawable drawable, OnClickListener l) {
        left.setImageDrawable(drawable);
        left.setOnClickListener(l);
    }

    public void setLeftVisible(boolean visible) {
        left.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpLeftListener(OnClickListener l) {
        left.setOnClickListener(l);
    }

    public boolean isLeftView(View v) {
        return v == left;
    }

    public void setUpRightView2(Drawable drawable) {
        right2.setImageDrawable(drawable);
        // A null drawable also hides the view, so clearing the icon removes its space.
        right2.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setUpRightView2(OnClickListener l) {
        right2.setOnClickListener(l);
    }

    public void setUpRightView2SelectState(boolean selected) {
        right2.setSelected(selected);
    }

    public void setUpRightViewTextColor(ColorStateList color) {
        // A null list is ignored, keeping the current colour.
        if (color != null) right.setTextColor(color);
    }

    public void setUpRightViewTextColor(int color) {
        right.setTextColor(color);
    }

    public void setUpRightViewTextColorRes(int colorRes) {
        right.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    public void setUpRightViewBg(Drawable drawable) {
        right.setBackground(drawable);
    }

    public void setUpRightViewLeftComponentDrawable(Drawable drawable) {
        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightIcon(int drawableId, int textId, int colorId) {
        setRightItem(drawableId, textId, colorId, 0, null);
    }

    public void setRightItem(int iconRes, int textId, int color, int vPadding, OnClickListener l) {
        right.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // textId 0 gives empty text, and color 0 keeps the current colour.
        right.setText(textId == 0 ? "" : getResources().getString(textId));
        if (color != 0) right.setTextColor(getResources().getColorStateList(color, getContext().getTheme()));
        // vPadding replaces the top and bottom padding while the left and right padding are kept;
        // setRightIcon passes 0, so it removes vertical padding.
        right.setPadding(right.getPaddingLeft(), vPadding, right.getPaddingRight(), vPadding);
        // A null listener keeps the earlier one.
        if (l != null) right.setOnClickListener(l);
        right.setVisibility(VISIBLE);
    }

    public void setRightItemColor(Drawable background, String text, Drawable drawableLeft, ColorStateList color, OnClickListener l) {
        right.setBackground(background);
        right.setText(text);
        right.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        setUpRightViewTextColor(color);
        if (l != null) right.setOnClickListener(l);
        // Hidden only when text, background and icon are all null; an empty string still counts as
        // text and keeps the view visible.
        right.setVisibility(text == null && background == null && drawableLeft == null ? GONE : VISIBLE);
    }

    public void setRightEnable(boolean enable) {
        right.setEnabled(enable);
    }

    public void setRightPointVisible(boolean visible) {
        rightPoint.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpRightText(String text) {
        right.setText(text);
        right.setVisibility(VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        // Takes a View constant such as VISIBLE, INVISIBLE or GONE and applies it to the whole
        // right panel.
        rightPanel.setVisibility(visibility);
    }

    public void setRightVisible(boolean visible) {
        rightPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isRightView(View v) {
        // Only the right text and the second icon count; a view put in through setUpRightPanel
        // does not.
        return v == right || v == right2;
    }

    public void setUpRightListener(OnClickListener l) {
        right.setOnClickListener(l);
    }

    /** Puts a view of the caller's in place of the right text and icon. */
    public void setUpRightPanel(View view) {
        // Clears the panel first, so a second call leaves only the newest view.
        rightPanel.removeAllViews();
        rightPanel.addView(view);
    }

    public void setUpRightSelectState(boolean selected) {
        right.setSelected(selected);
    }

    public void setUpRightDrawable(Drawable drawable, OnClickListener l) {
        // The text is cleared so only the icon shows; unlike setRightItem, a null listener here
        // removes the old one.
        right.setText("");
        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        right.setOnClickListener(l);
        right.setVisibility(VISIBLE);
    }

    public void setUpRightDrawableDirection(Drawable drawable, Direction direction) {
        // Only the chosen side gets the drawable and the other three are cleared; a null direction
        // clears all four.
        right.setCompoundDrawablesWithIntrinsicBounds(direction == Direction.LEFT ? drawable : null,
                direction == Direction.TOP ? drawable : null, direction == Direction.RIGHT ? drawable : null,
                direction == Direction.BOTTOM ? drawable : null);
    }

    /** Back to the inflated state: no title, tabs or right item. */
    public void reset() {
        setTitle("");
        // Zero tabs hide the tab panel and show the title again, without firing the tab change
        // listener.
        setTabs(null, null);
        right.setText("");
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right.setOnClickListener(null);
        setUpRightView2((Drawable) null);
        setRightPointVisible(false);
    }
}
