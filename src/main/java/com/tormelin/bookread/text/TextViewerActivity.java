/*
 * Opens a chapter file in a scrolling text view, starting at a saved character offset, and stores
 * the reading position on every pause. open packs the chapter parameters into the intent. onCreate
 * reads them back to load and cut the text. onPause turns the scroll position into an absolute
 * offset for saveReadProgress.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.db.execute.BookDbExecutor;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import v0.ChapterOpenParams;

/**
 * The reader screen: a chapter's text from its file, from the offset on. Leaving it saves where
 * the user was (BookDbExecutor), so that the book reopens there.
 */
public class TextViewerActivity extends BaseActivity {

    public static final String KEY_PATH = "path";
    public static final String KEY_CHAPTER_NAME = "chapter_name";
    public static final String KEY_CHAPTER_INDEX = "chapter_index";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TASK_ID = "task_id";

    private TextView text;
    private ScrollView scroll;
    private long offset;

    public static void open(Activity activity, ChapterOpenParams params, boolean finishCaller) {
        Intent intent = new Intent(activity, TextViewerActivity.class)
                .putExtra(KEY_PATH, params.path)
                .putExtra(KEY_CHAPTER_NAME, params.chapterName)
                .putExtra(KEY_CHAPTER_INDEX, params.chapterIndex)
                .putExtra(KEY_BOOK_ID, params.bookId)
                .putExtra(KEY_OFFSET, params.offset)
                .putExtra(KEY_SOURCE, params.source)
                .putExtra(KEY_TASK_ID, params.taskId);
        // The extras are added after the named keys, so an extra with the same key replaces the
        // named value.
        if (params.extras != null) {
            intent.putExtras(params.extras);
        }
        if (params.clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
        // The caller finishes only after the start request has been made.
        if (finishCaller) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reader);
        ((TextView) findViewById(R.id.reader_title)).setText(getIntent().getStringExtra(KEY_CHAPTER_NAME));
        text = findViewById(R.id.reader_text);
        scroll = findViewById(R.id.reader_scroll);
        String chapter = "";
        try {
            chapter = new String(Files.readAllBytes(Paths.get(getIntent().getStringExtra(KEY_PATH))), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.printException(e);
        }
        // A read failure leaves the chapter empty, so the offset clamps to 0. An offset past the
        // end gives empty text: 5000 on a 3200-character chapter shows nothing from 3200 on.
        offset = Math.min(getIntent().getLongExtra(KEY_OFFSET, 0), chapter.length());
        text.setText(chapter.substring((int) offset));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Layout layout = text.getLayout();
        // The first visible line's start counts from the cut text, so the offset is added back: an
        // offset of 1000 with that line at character 240 saves 1240. Before the first layout, 0 is
        // used.
        long read = layout == null ? 0 : layout.getLineStart(layout.getLineForVertical(scroll.getScrollY()));
        BookDbExecutor.getInstance().saveReadProgress(getIntent().getStringExtra(KEY_BOOK_ID),
                getIntent().getIntExtra(KEY_CHAPTER_INDEX, 0), offset + read);
    }
}
