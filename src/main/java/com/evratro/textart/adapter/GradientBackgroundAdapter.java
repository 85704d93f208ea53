package com.evratro.textart.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * One cell per colour set, showing a gradient of its first count colours.
 */
public class GradientBackgroundAdapter extends GradientAdapter {

    private final int count;

    public GradientBackgroundAdapter(Context context, int[][] colorSets, int count) {
        super(context, colorSets);
        this.count = count;
    }

    @Override
    int[] colorsAt(int position) {
        return Arrays.copyOf(colorSets[position], count);
    }
}
