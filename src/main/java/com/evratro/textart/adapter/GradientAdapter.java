/*
 * Backs a gallery of colour swatches. Each position maps to one colour array, and getView paints a
 * square cell with a left-to-right gradient of whatever colorsAt returns for it. A subclass such
 * as GradientBackgroundAdapter overrides colorsAt to show a different slice of the same sets.
 */
package com.evratro.textart.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/**
 * One cell per colour set, showing a gradient of all its colours.
 */
public class GradientAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Package-visible so that a subclass's colorsAt can read the raw sets.
     */
    final int[][] colorSets;

    public GradientAdapter(Context context, int[][] colorSets) {
        this.context = context;
        this.colorSets = colorSets;
    }

    /**
     * The colours the cell at position shows.
     */
    int[] colorsAt(int position) {
        return colorSets[position];
    }

    @Override
    public int getCount() {
        return colorSets.length;
    }

    @Override
    public Object getItem(int position) {
        return colorSets[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : new View(context);
        // 60 dp converted to pixels and truncated; at density 2.0 the cell is 120 by 120 pixels.
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new Gallery.LayoutParams(size, size));
        // A new drawable is built on every call, so a recycled cell always shows the colours of
        // its current position.
        cell.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsAt(position)));
        return cell;
    }
}
