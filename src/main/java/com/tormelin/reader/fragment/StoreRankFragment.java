/*
 * The rank store page; PlainFragment shows the store_rank string as its text.
 */
package com.tormelin.reader.fragment;

import com.jr.cdxs.spain.R;

public class StoreRankFragment extends PlainFragment {

    @Override
    int getTitle() {
        return R.string.store_rank;
    }
}
