/*
 * The files tab page; PlainFragment shows the tab_files string as its text.
 */
package com.tormelin.reader.fragment;

import com.jr.cdxs.spain.R;

public class FileBrowserFragment extends PlainFragment {

    @Override
    int getTitle() {
        return R.string.tab_files;
    }
}
