/*
 * Base for the placeholder tab pages. Each subclass returns a string resource id from getTitle,
 * and onCreateView inflates fragment_plain, whose root is a TextView, then sets that string on it.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jr.cdxs.spain.R;

/**
 * A tab page that shows its name.
 */
abstract class PlainFragment extends Fragment {

    abstract int getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_plain, container, false);
        view.setText(getTitle());
        return view;
    }
}
