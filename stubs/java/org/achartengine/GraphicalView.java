package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Stand-in for AChartEngine's chart view (not on Maven Central), drawing a doughnut: one ring per
 * category, centred, each value a slice whose angle is its share of the ring's total, in the
 * colour of the series renderer at the same index, clockwise from the renderer's start angle.
 */
public class GraphicalView extends View {
    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    GraphicalView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float radius = size * 0.35f * renderer.getScale();
        int rings = dataset.getCategoriesCount();
        float ringWidth = radius / 2 / Math.max(1, rings);
        for (int c = 0; c < rings; c++) {
            double[] values = dataset.getValues(c);
            double total = 0;
            for (double v : values) {
                total += v;
            }
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float angle = renderer.getStartAngle();
            for (int i = 0; i < values.length && total > 0; i++) {
                float sweep = (float) (values[i] * 360 / total);
                paint.setColor(renderer.getSeriesRendererAt(i).getColor());
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            radius -= ringWidth;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
