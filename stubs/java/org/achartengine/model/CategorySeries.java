// Stand-in for AChartEngine (not served by any registry here): the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values, such as the slices of a pie. */
public class CategorySeries {

    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    /** The pie draws no title, so the title is not kept. */
    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
