/*
 * ViewPager2 adapter whose item ids come from the hash codes of its items, and which reports an id
 * as still present only while its fragment is a BaseFragment that has not been released.
 */
package com.tormelin.reader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.tab.TabFragmentAdapter;
import com.tormelin.reader.utils.DebugLog;

public class MainPagerVP2Adapter extends TabFragmentAdapter {


    public MainPagerVP2Adapter(Fragment fragment, ViewPager2 pager2) {
        super(fragment,pager2);
    }

    public MainPagerVP2Adapter(FragmentActivity activity, ViewPager2 pager2) {
        super(activity,pager2);
    }


    @Override
    public long getItemId(int position) {
        // Two items with equal hash codes share the same id.
        return items.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {

        DebugLog.d("==============exce============containsItem==itemId="+itemId+"=====");

        // Return true if item is still present in adapter
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            long fragmentId = items.get(i).hashCode();
            if (fragmentId == itemId) {
                Fragment fragment = fragments.get(i);

                if(fragment instanceof BaseFragment){
                    if(!((BaseFragment)fragment).isReleased()){
                        return true;
                    }
                }
            }
        }
        DebugLog.d("==============exce===============result=false");
        return false;
    }
}
