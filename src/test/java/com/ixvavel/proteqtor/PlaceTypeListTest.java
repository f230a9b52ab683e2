/*
 * Starts PlaceTypeList under Robolectric, taps the row labelled Police Station and expects the
 * shared Common.SELECTED_PLACES field to then hold the key police.
 */
package com.ixvavel.proteqtor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixvavel.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceTypeListTest {

    @Test
    public void tapStoresThePlaceTypeKey() {
        PlaceTypeList activity = Robolectric.setupActivity(PlaceTypeList.class);
        TableLayout table = (TableLayout) activity.findViewById(R.id.randun_stock_table);
        // Expects 51 rows with Airport first, so a change in the list's length or order fails here
        // before any tap.
        assertEquals(51, table.getChildCount());
        assertEquals("Airport", label(table.getChildAt(0)));
        for (int i = 0; i < table.getChildCount(); i++) {
            if (label(table.getChildAt(i)).equals("Police Station")) {
                table.getChildAt(i).performClick();
            }
        }
        assertEquals("police", Common.SELECTED_PLACES);
    }

    /**
     * Each row must hold a places_name TextView; one without it gives null and a
     * NullPointerException.
     */
    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.places_name)).getText().toString();
    }
}
