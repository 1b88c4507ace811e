/*
 * Fills one two-line list row per points log entry: the first line holds the signed amount and the
 * title, and the second line holds the time.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tormelin.reader.net.response.Response_3507;

import java.util.List;

/**
 * The points log's rows: what the points were for and when, and how many.
 */
public class JifenRemarkAdapter extends ArrayAdapter<Response_3507.LogItem> {

    public JifenRemarkAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    public void setData(List<Response_3507.LogItem> items) {
        // Notification is turned off so that clear and addAll do not each refresh the list; a
        // single notifyDataSetChanged follows.
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Only positive amounts get a plus sign, because negatives already carry their minus and 0
        // shows bare. For example, 5 gives "+5  title" and -3 gives "-3  title".
        Response_3507.LogItem item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText((item.num > 0 ? "+" : "") + item.num + "  " + item.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.time);
        return row;
    }
}
