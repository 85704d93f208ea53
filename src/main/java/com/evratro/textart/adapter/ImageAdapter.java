/*
 * Backs a gallery or grid of drawable resources. Each cell is an ImageView stretched to its
 * bounds, and the item for a position is the resource id, boxed as an Integer.
 */
package com.evratro.textart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One cell per drawable. A Gallery's cells get its own layout params; other parents keep their
 * defaults.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawableIds;

    public ImageAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // FIT_XY stretches the image to the cell and ignores its aspect ratio.
        cell.setScaleType(ImageView.ScaleType.FIT_XY);
        cell.setImageResource(drawableIds[position]);
        // Only under a Gallery is the cell forced to 60 dp square, for example 180 pixels at
        // density 3.0. Under any other parent the size comes from that parent.
        if (parent instanceof Gallery) {
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new Gallery.LayoutParams(size, size));
        }
        return cell;
    }
}
