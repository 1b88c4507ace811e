/*
 * Lists talks from MessageListViewModel, either all of them or only those with one user, under the
 * nick extra or the message_title string. The observer rebuilds the adapter and a parallel rows
 * list together, so a long-pressed position indexes rows. A long press removes that user's talks
 * and reloads. shown turns each talk into styled text.
 */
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The signed-in user's messages (MessageListViewModel) with the user it was opened for (all of
 * them without one), under that talk's nick; a long press removes the talks with a row's user.
 */
public class MessageActivity extends BaseActivity {

    public static final String KEY_NICK = "nick";
    public static final String KEY_HEAD_URL = "head_url";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_HEAD_FRAME_URL = "head_frame_url";
    /** A link as MsgDataHelper wraps it in a plain talk. */
    private static final Pattern WRAPPED_LINK = Pattern.compile("<a href='([^']*)'>\\1</a>");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        String nick = getIntent().getStringExtra(KEY_NICK);
        ((TextView) findViewById(R.id.list_title)).setText(TextUtils.isEmpty(nick) ? getString(R.string.message_title) : nick);
        String userId = getIntent().getStringExtra(KEY_USER_ID);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list_items);
        list.setAdapter(adapter);
        List<TalkEntry> rows = new ArrayList<>();

        MessageListViewModel viewModel = new ViewModelProvider(this).get(MessageListViewModel.class);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            viewModel.removeTalks(rows.get(position).uid);
            // The list changes only through loadTalks, whose result reaches the observer, which
            // then rebuilds both lists.
            viewModel.loadTalks();
            return true;
        });
        viewModel.getTalkListLiveData().observe(this, talks -> {
            adapter.clear();
            rows.clear();
            for (TalkEntry talk : talks) {
                // Without a user id every talk is kept; userId.equals also copes with a null uid.
                if (TextUtils.isEmpty(userId) || userId.equals(talk.uid)) {
                    rows.add(talk);
                    adapter.add(shown(talk));
                }
            }
        });
        viewModel.loadTalks();
    }

    /**
     * A converted XML message is HTML; a plain talk shows as written, with the links that
     * MsgDataHelper wrapped in it.
     */
    private static CharSequence shown(TalkEntry talk) {
        if (talk.msgTrans != null && talk.msgTrans.content != null) {
            return Html.fromHtml(talk.msgTrans.content, Html.FROM_HTML_MODE_LEGACY);
        }
        StringBuilder html = new StringBuilder();
        // The pattern's backreference \1 matches only anchors whose text equals their href, and
        // the href cannot contain a single quote.
        Matcher link = WRAPPED_LINK.matcher(talk.msg);
        int end = 0;
        while (link.find()) {
            // Text between links is escaped and matched links are appended raw, so they are the
            // only live markup. Example: "a <b> <a href='u'>u</a>" shows the literal "a <b> "
            // followed by a link u.
            html.append(TextUtils.htmlEncode(talk.msg.substring(end, link.start()))).append(link.group());
            end = link.end();
        }
        // This also covers a message without links: the whole text is escaped and shown literally.
        html.append(TextUtils.htmlEncode(talk.msg.substring(end)));
        return Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY);
    }
}
