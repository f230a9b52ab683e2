// Stand-in for AChartEngine (not served by any registry here): the members this app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws a pie: one slice a category, sized by its share of the total, in its series renderer's
 * colour, labelled with the category's name.
 */
public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    /** Draws again, from any thread, after the series changed. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        int[] margins = renderer.getMargins(); // top, left, bottom, right
        float left = margins[1], top = margins[0];
        float right = getWidth() - margins[3], bottom = getHeight() - margins[2];
        float radius = Math.min(right - left, bottom - top) / 2;
        float centerX = (left + right) / 2, centerY = (top + bottom) / 2;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        float angle = renderer.getStartAngle();
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < series.getItemCount() && total > 0; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            paint.setColor(renderer.getSeriesRendererAt(i).getColor());
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(series.getCategory(i), centerX + (float) Math.cos(middle) * radius / 2,
                    centerY + (float) Math.sin(middle) * radius / 2, paint);
            angle += sweep;
        }
    }
}
