package com.tormelin.reader.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.viewmodel.MessageListViewModel;

/**
 * The signed-in user's messages (MessageListViewModel), under the nick of the talk it was opened
 * for.
 */
public class MessageActivity extends BaseActivity {

    public static final String KEY_NICK = "nick";
    public static final String KEY_HEAD_URL = "head_url";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_HEAD_FRAME_URL = "head_frame_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        String nick = getIntent().getStringExtra(KEY_NICK);
        ((TextView) findViewById(R.id.list_title)).setText(TextUtils.isEmpty(nick) ? getString(R.string.message_title) : nick);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_items)).setAdapter(adapter);

        MessageListViewModel viewModel = new ViewModelProvider(this).get(MessageListViewModel.class);
        viewModel.getTalkListLiveData().observe(this, talks -> {
            adapter.clear();
            for (TalkEntry talk : talks) {
                String content = talk.msgTrans != null && talk.msgTrans.content != null ? talk.msgTrans.content : talk.msg;
                adapter.add(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            }
        });
        viewModel.loadTalks();
    }
}
