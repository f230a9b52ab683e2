// Stand-in for AChartEngine (not served by any registry here): the members this app calls.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** How a whole chart is drawn, with one SimpleSeriesRenderer a series or slice. */
public class DefaultRenderer {

    private boolean applyBackgroundColor;
    private int backgroundColor;
    private float labelsTextSize = 10;
    private int[] margins = new int[] { 20, 30, 10, 20 };
    private float startAngle;
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /** Top, left, bottom and right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    /** Degrees clockwise from three o'clock where the first slice begins. */
    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    // The view draws no title or legend and takes no touch input, so these settings change nothing.

    public void setChartTitleTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setSelectableBuffer(int buffer) {
    }
}
