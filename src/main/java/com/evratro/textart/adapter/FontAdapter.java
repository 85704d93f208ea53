/*
 * Backs a list or grid of font choices. Each cell is a centred TextView that reads "Text" in the
 * typeface at its position, and the item for a position is that typeface.
 */
package com.evratro.textart.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per typeface, showing a sample word in it. A null typeface shows the default one.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final Typeface[] typefaces;

    public FontAdapter(Context context, Typeface[] typefaces) {
        this.context = context;
        this.typefaces = typefaces;
    }

    @Override
    public int getCount() {
        return typefaces.length;
    }

    @Override
    public Object getItem(int position) {
        return typefaces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other view, or none, gets a fresh cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText("Text");
        // Set on every call, so a reused cell never keeps an earlier typeface. A null entry gives
        // the TextView's default face.
        cell.setTypeface(typefaces[position]);
        return cell;
    }
}
