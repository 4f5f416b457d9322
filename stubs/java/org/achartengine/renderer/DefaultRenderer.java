package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AChartEngine's chart settings (not on Maven Central). The chart draws neither labels
 * nor legend and takes no zoom or pan, which is what its only caller switches off; those setters
 * therefore change nothing.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private float scale = 1f;
    private float startAngle;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setShowLabels(boolean showLabels) {
    }

    public void setShowLegend(boolean showLegend) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }
}
