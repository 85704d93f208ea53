package com.evratro.textart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that can draw an outline under its fill and any number of drop shadows. The fill
 * keeps whatever is set on getPaint(): shader, mask filter.
 */
public class StrokeTextView extends TextView {

    private float strokeWidth;
    private PorterDuffColorFilter strokeFilter;
    private final List<Shadow> shadows = new ArrayList<Shadow>();

    private static class Shadow {
        final float radius, dx, dy;
        final int color;

        Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    public StrokeTextView(Context context) {
        super(context);
    }

    /**
     * Outlines the text in color, width pixels wide. There is no outline before this is called.
     */
    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    public void addShadow(float radius, float dx, float dy, int color) {
        shadows.add(new Shadow(radius, dx, dy, color));
        invalidate();
    }

    public void clearShadows() {
        shadows.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        Shader shader = paint.getShader();
        for (Shadow shadow : shadows) {
            paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            // The stroke pass takes the stroke colour whatever the fill's colour or shader is.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColorFilter(strokeFilter);
            super.onDraw(canvas);
            paint.setColorFilter(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }
}
