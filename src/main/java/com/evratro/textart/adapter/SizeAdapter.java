/*
 * Backs a list or grid of text sizes. Each cell is a centred TextView showing the number at its
 * position, and the item is that number boxed as an Integer.
 */
package com.evratro.textart.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per text size, showing its number.
 */
public class SizeAdapter extends BaseAdapter {

    private final Context context;
    private final int[] sizes;

    public SizeAdapter(Context context, int[] sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        return sizes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; its text is rewritten on every call, so it never shows a
        // stale size.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(String.valueOf(sizes[position]));
        return cell;
    }
}
