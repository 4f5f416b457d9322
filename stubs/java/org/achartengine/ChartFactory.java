package org.achartengine;

import android.content.Context;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Stand-in for AChartEngine's ChartFactory (not on Maven Central): the doughnut chart only. */
public class ChartFactory {
    public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset,
            DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
