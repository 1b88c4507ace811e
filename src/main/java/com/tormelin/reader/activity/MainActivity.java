/*
 * Builds the main pager with one tab view per MainPagerAdapter page. It runs the launch action
 * once in onCreate, and on each resume it switches to the store page when StoreConfig has a
 * pending request. Tapping a tab view selects the matching page, and onDestroy releases the
 * adapter.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.utils.LaunchData;
import com.tormelin.commonlib.utils.StoreConfig;
import com.tormelin.reader.adapter.MainPagerAdapter;

/**
 * The main screen: the tabs of MainPagerAdapter (shelf, store, files, me). It runs what the
 * launch brought (LaunchData) once, and shows the store when StoreConfig asks for it.
 */
public class MainActivity extends BaseActivity {

    /** The store's tab number as MainPagerAdapter.toAdapterPosition counts them. */
    private static final int TARGET_STORE = 2;
    private static final int[] TAB_ICONS = {R.drawable.tab_shelf, R.drawable.tab_store, R.drawable.tab_files, R.drawable.tab_me};

    private ViewPager pager;
    private MainPagerAdapter adapter;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the screens above it.
     * The reused instance gets onNewIntent, not onCreate, so handleLaunchAction does not run again
     * from here.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Runs the launch's action once: an ndaction, or a deep link (VIEW or changdu URI) that carries
     * one as its "ndaction" parameter.
     */
    public static void handleLaunchAction(Activity activity) {
        String action = LaunchData.getInstance().takeLaunchAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (!action.startsWith("ndaction:")) {
            action = Uri.parse(action).getQueryParameter("ndaction");
        }
        if (!TextUtils.isEmpty(action)) {
            NdActionExecutor.create(activity).execute(action);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        adapter = new MainPagerAdapter(this, getSupportFragmentManager());
        adapter.setTitles(getResources().getStringArray(R.array.main_tab_titles));
        adapter.setTabIconsAndTags(TAB_ICONS, getResources().getStringArray(R.array.main_tab_tags));
        pager.setAdapter(adapter);
        LinearLayout tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getTabView(i);
            // A per-iteration copy, because the lambda can capture only an effectively final
            // value.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        handleLaunchAction(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a store request made while another screen was on top takes
        // effect on return.
        if (StoreConfig.getInstance().takeGoToStore()) {
            pager.setCurrentItem(adapter.toAdapterPosition(TARGET_STORE));
        }
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
