package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's doughnut data (not on Maven Central): the values of each category. */
public class MultipleCategorySeries {
    private final List<double[]> categories = new ArrayList<double[]>();

    public MultipleCategorySeries(String title) {
    }

    /** Adds a category; the titles label its values, and the chart draws no labels. */
    public void add(String[] titles, double[] values) {
        categories.add(values);
    }

    public int getCategoriesCount() {
        return categories.size();
    }

    public double[] getValues(int category) {
        return categories.get(category);
    }
}
