/*
 * Shows the bind_phone string in the text view of the fragment_plain layout.
 */
package com.tormelin.reader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;

/**
 * Binding a phone number to the account (KEY_BIND_FLAG: the phone is already bound).
 */
public class BindPhoneActivity extends BaseActivity {

    public static final String KEY_BIND_FLAG = "bind_flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plain);
        ((TextView) findViewById(R.id.plain_text)).setText(R.string.bind_phone);
    }
}
