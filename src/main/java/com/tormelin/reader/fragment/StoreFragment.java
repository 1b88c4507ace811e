/*
 * Builds the store pager and a row of equal-width tabs, one per adapter page; tapping a tab
 * switches the pager to its page. On every resume the pager jumps to the page StoreConfig holds,
 * so that index overrides the page the user left open.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.utils.StoreConfig;
import com.tormelin.reader.adapter.StorePagerAdapter;

/**
 * The store tab: the pages of StorePagerAdapter, opened at StoreConfig's store index.
 */
public class StoreFragment extends Fragment {

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        pager = view.findViewById(R.id.store_pager);
        StorePagerAdapter adapter = new StorePagerAdapter(requireContext(), getChildFragmentManager());
        adapter.setTabTitles(getResources().getStringArray(R.array.store_tab_titles));
        pager.setAdapter(adapter);
        LinearLayout tabs = view.findViewById(R.id.store_tabs);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getTabView(i);
            // A final copy of i is needed because the lambda cannot capture the changing loop
            // variable.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // A width of 0 with weight 1 splits the row evenly; for example, four tabs each get a
            // quarter.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        int index = StoreConfig.getInstance().getStoreIndex();
        // Out-of-range indexes, such as -1, leave the current page as it is.
        if (index >= 0 && index < pager.getAdapter().getCount()) {
            pager.setCurrentItem(index);
        }
    }
}
