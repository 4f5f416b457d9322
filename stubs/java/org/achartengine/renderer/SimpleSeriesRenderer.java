package org.achartengine.renderer;

import android.graphics.Color;

/** Stand-in for AChartEngine's series renderer (not on Maven Central): the colour of one value. */
public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** The chart draws no legend, so this has no effect. */
    public void setShowLegendItem(boolean showLegendItem) {
    }
}
