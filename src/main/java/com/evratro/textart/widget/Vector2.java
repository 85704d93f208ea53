package com.evratro.textart.widget;

import android.graphics.PointF;

/**
 * A 2-D vector, as the two-finger gesture hands out its span.
 */
public class Vector2 extends PointF {

    /**
     * The signed angle in degrees that turns from onto to: (1,0) to (0,1) is 90, back is -90.
     */
    public static float getAngle(Vector2 from, Vector2 to) {
        double cross = from.x * to.y - from.y * to.x;
        double dot = from.x * to.x + from.y * to.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
