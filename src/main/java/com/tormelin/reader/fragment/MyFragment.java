/*
 * The me tab page; PlainFragment shows the tab_me string as its text.
 */
package com.tormelin.reader.fragment;

import com.jr.cdxs.spain.R;

public class MyFragment extends PlainFragment {

    @Override
    int getTitle() {
        return R.string.tab_me;
    }
}
