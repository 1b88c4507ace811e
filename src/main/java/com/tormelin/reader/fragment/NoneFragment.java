/*
 * A tab page for tab_none; PlainFragment shows that string as its text.
 */
package com.tormelin.reader.fragment;

import com.jr.cdxs.spain.R;

public class NoneFragment extends PlainFragment {

    @Override
    int getTitle() {
        return R.string.tab_none;
    }
}
