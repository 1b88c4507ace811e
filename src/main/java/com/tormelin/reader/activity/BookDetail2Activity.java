/*
 * Shows the book_detail string formatted with the KEY_BOOK_ID extra, in the plain layout. Without
 * that extra the string is formatted with null, which prints as "null".
 */
package com.tormelin.reader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;

/**
 * The detail page of the book KEY_BOOK_ID.
 */
public class BookDetail2Activity extends BaseActivity {

    public static final String KEY_BOOK_ID = "book_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plain);
        ((TextView) findViewById(R.id.plain_text)).setText(getString(R.string.book_detail, getIntent().getStringExtra(KEY_BOOK_ID)));
    }
}
