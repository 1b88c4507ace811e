/*
 * Pager adapter for the store screen's tabs; the fragments are created once in the constructor,
 * and getCount, getItem and the tab views follow that list. The index tab always comes first. The
 * rank and classify tabs follow only when there is no user info or teen mode is off.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.reader.fragment.StoreClassifyFragment;
import com.tormelin.reader.fragment.StoreIndexFragment;
import com.tormelin.reader.fragment.StoreRankFragment;
import com.jr.cdxs.spain.R;

import java.util.ArrayList;

/**
 * 实现滑动效果
 *
 */
public class StorePagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private SparseArray<View> tabViewCache = new SparseArray<View>();
    private int[] tabIcons = new int[0];
    private String[] tabTitles = new String[0];

    public StorePagerAdapter(Context context, FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        fragments.add(Fragment.instantiate(context, StoreIndexFragment.class.getCanonicalName()));

        // The user info is read once here, so later changes to teen mode do not alter this adapter
        // instance's tab list.
        UserInfoData userInfoData = UserManager.getInstance().getUserInfo();
        if (userInfoData == null || !userInfoData.isEnableTeenMode()) {
            fragments.add(Fragment.instantiate(context, StoreRankFragment.class.getCanonicalName()));
            fragments.add(Fragment.instantiate(context, StoreClassifyFragment.class.getCanonicalName()));
        }

        this.context = context;
    }

    /**
     * Empties the list so getCount becomes 0; it does not call notifyDataSetChanged.
     */
    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
    }

    /**
     * Views are cached per position, so icons or titles set after a tab view is first built do not
     * reach that view; a position past the icon array gets no icon.
     */
    public View getTabView(int position) {
        View view = tabViewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_tab_item_layout, null);
            ImageView icon = view.findViewById(R.id.icon);
            if (position < tabIcons.length) {
                icon.setImageResource(tabIcons[position]);
            }
            TextView title = view.findViewById(R.id.tab_title);
            title.setText(getPageTitle(position));

            tabViewCache.put(position, view);
        }

        return view;
    }

    public void setTabIcons(int[] tabIcons) {
        this.tabIcons = tabIcons;
    }

    public void setTabTitles(String[] titles) {
        this.tabTitles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null rather than throwing.
        return fragments.size() > position ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles array gets an empty title.
        return position < tabTitles.length ? tabTitles[position] : "";
    }

}
