// Stand-in for AChartEngine (not served by any registry here): the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

/** How one series, or one slice of a pie, is drawn. */
public class SimpleSeriesRenderer {

    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
