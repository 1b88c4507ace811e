/*
 * Pager adapter for the main screen's tabs, supplying one fragment and one tab view per position.
 * It starts with a four-tab class list and switches to a five-tab list once updateTabs is called.
 * updateTabs also installs titles, icons and skin tags and clears both caches, so getItem and
 * getTabView rebuild against the new list. getItem first reuses a fragment of the same class
 * already held by the FragmentManager and only otherwise creates one reflectively.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.fragment.FileBrowserFragment;
import com.tormelin.reader.fragment.MyFragment;
import com.tormelin.reader.fragment.NoneFragment;
import com.tormelin.reader.fragment.ShelfFragment;
import com.tormelin.reader.fragment.StoreFragment;
import com.tormelin.reader.fragment.StoreFragmentV3;
import com.jr.cdxs.spain.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 实现滑动效果
 *
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Keyed by position; both caches are emptied only by updateTabs.
     */
    private SparseArray<Fragment> tabFragmentCache = new SparseArray<Fragment>();
    private SparseArray<View> tabViewCache = new SparseArray<View>();
    private int[] tabIcons = new int[0];

    private String[] tabSkinTags = new String[0];
    private String[] tabTitles = new String[0];

    private FragmentManager fragmentManager;
    Class<Fragment>[] mainFragmentClasses = new Class[]{ShelfFragment.class, StoreFragment.class, NoneFragment.class, FileBrowserFragment.class, MyFragment.class };
    Class<Fragment>[] v3FragmentClasses = new Class[]{ShelfFragment.class, StoreFragmentV3.class, FileBrowserFragment.class, MyFragment.class};

    /**
     * Selects mainFragmentClasses when true and v3FragmentClasses when false; only updateTabs
     * changes it, and nothing here sets it back to false.
     */
    private boolean useMainLayout = false;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        // With this behavior only the current page's fragment is moved to the resumed state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        fragmentManager = fm;
    }

    public void updateTabs(int[] icon, String[] tag, String[] title) {
        useMainLayout = true;
        setTitles(title);

        setTabIconsAndTags(icon, tag);

        // The caches are cleared before notifyDataSetChanged so that positions now mapped to other
        // classes do not return the old fragment or view.
        tabFragmentCache.clear();
        tabViewCache.clear();

        notifyDataSetChanged();
    }

    public View getTabView(int position) {
        View view = tabViewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_tab_item_layout, null);
            ImageView icon = view.findViewById(R.id.icon);

            // If the icon array is shorter than the position, this throws; the error is only
            // logged and the tab is shown without an icon.
            try {
                icon.setImageResource(tabIcons[position]);
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }

            if (tabSkinTags != null && tabSkinTags.length > position) {
                icon.setTag(tabSkinTags[position]);
            }


            TextView title = view.findViewById(R.id.tab_title);
            title.setText(getPageTitle(position));

            tabViewCache.put(position, view);
        }

        // A tab whose icon id is 0 or less keeps its slot but is drawn INVISIBLE; a tab without
        // an icon set is drawn as it is.
        if (position < tabIcons.length && tabIcons[position] <= 0) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;
    }


    /**
     * Tags are replaced only when their count equals the icon count; otherwise the previous tags
     * stay in place.
     */
    public void setTabIconsAndTags(int[] tabIconsInt, String[] tabTags) {
        this.tabIcons = tabIconsInt;

        if (tabTags != null && tabTags.length == tabIconsInt.length) {
            this.tabSkinTags = tabTags;
        }
    }

    @Override
    public synchronized Fragment getItem(final int position) {
        Fragment fragment = tabFragmentCache.get(position);

        if (fragment == null) {
            Class<Fragment>[] fragmentClasses = useMainLayout ? mainFragmentClasses : v3FragmentClasses;
            try {
                Class<Fragment> fragmentClass = fragmentClasses[position];
                // Reusing a fragment that the FragmentManager already holds avoids a second
                // instance of the same class, for example after the activity is recreated; if
                // several match, the last one in the list is used.
                List<Fragment> fragmentList = fragmentManager.getFragments();
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment current = fragmentList.get(i);
                    if (fragmentClass.equals(current.getClass())) {
                        fragment = current;
                        tabFragmentCache.put(position, current);
                    }
                }
                if (fragment != null) {
                    return fragment;
                }

                try {
                    // Each fragment class needs a public no-argument constructor; if creation
                    // fails, the error is logged, nothing is cached and null is returned.
                    Constructor<Fragment> constructor = fragmentClass.getConstructor();
                    fragment = constructor.newInstance();
                } catch (IllegalAccessException e) {
                    LogUtils.printStackTrace(e);
                } catch (InstantiationException e) {
                    LogUtils.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    LogUtils.printStackTrace(e);
                } catch (NoSuchMethodException e) {
                    LogUtils.printStackTrace(e);
                }


                if (fragment != null) {
                    tabFragmentCache.put(position, fragment);
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }

        return fragment;
    }

    protected Fragment createFragment(ViewGroup container, int position) {
        return getItem(position);
    }

    /**
     * With the four-tab list, target 3 gives 2 and 1 gives 0; with the five-tab list, 1 gives 0, 2
     * gives 1, and 3 or 4 stay the same. Zero or a negative target always gives 0.
     */
    public int toAdapterPosition(int target) {
        int result = 0;
        if (target > 0) {
            if (!useMainLayout) {
                result = target - 1;
            } else {

                if (target > 2) {
                    result = target;
                } else {
                    result = target - 1;
                }
            }
        }
        return result;
    }

    public boolean isMainLayout() {
        return useMainLayout;
    }

    public void release() {

    }

    @Override
    public int getCount() {
        return useMainLayout ? mainFragmentClasses.length : v3FragmentClasses.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabTitles.length ? tabTitles[position] : "";
    }

    public void setTitles(String[] titles) {
        tabTitles = titles;
    }

}
