/*
 * Checks the Home page's Analytics charts against the test server's data. It starts MainActivity,
 * waits until the three bar graphs and the pie have been filled by background requests, then
 * clicks each statistics button and reads back bar heights, axis labels and pie pixel colors. Two
 * further tests start with no network, or feed the async tasks' results directly, to check empty
 * data and lists shorter than four.
 */
package com.ixvavel.fragment;

import static com.ixvavel.CrimeServerRule.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavel.CrimeServerRule;
import com.ixvavel.proteqtor.MainActivity;
import com.ixvavel.proteqtor.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The Home page's statistics, computed by the server stand-in from its crimes.csv. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {

    /**
     * Each test gets its own server, and Jsondata.BASE_URL points at it before the activity is
     * created.
     */
    @Rule
    public CrimeServerRule server = new CrimeServerRule();

    private MainActivity activity;

    @Test
    public void eachButtonShowsItsStatistics() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup chart = find(R.id.chart);
        // Each graph and the pie fill in separately as their data arrives, so the wait covers all
        // four before any assertion runs.
        waitFor(() -> !graph(R.id.graph).getSeries().isEmpty() && !graph(R.id.graph_age).getSeries().isEmpty()
                && !graph(R.id.graph_time).getSeries().isEmpty() && chart.getChildCount() > 0);
        // The crime-area bars follow the five areas' counts from highest down, and textView3 lists
        // the same areas by rank.
        assertEquals(asList(5.0, 4.0, 3.0, 2.0, 2.0), values(R.id.graph));
        assertEquals("1. Station Road\n2. Market Square\n3. Lake View\n4. Bus Stand\n5. College Lane", text(R.id.textView3));

        click(R.id.btnpie_time);
        assertShown(R.id.graph_time);
        assertEquals(asList(4.0, 3.0, 4.0, 6.0), values(R.id.graph_time));
        // The four labels under the x axis change with the graph shown.
        assertEquals(asList("0-6", "6-12", "12-18", "18-24"), labels());

        click(R.id.btnpie_age);
        assertShown(R.id.graph_age);
        assertEquals(asList(2.0, 7.0, 5.0, 3.0), values(R.id.graph_age));
        assertEquals(asList("0-15", "15-30", "30-45", "45-above"), labels());

        click(R.id.btnpie_victim);
        // The victim pie takes the place of the bar area, so rl_top_second is hidden and the chart
        // container shown.
        assertEquals(View.GONE, find(R.id.rl_top_second).getVisibility());
        assertEquals(View.VISIBLE, chart.getVisibility());
        // 9 male (green) and 8 female (blue) victims share the pie.
        View pie = chart.getChildAt(0);
        // The pie is drawn into an offscreen bitmap so its slices can be measured by counting
        // pixels of each exact color.
        Bitmap bitmap = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        int green = 0, blue = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                green += bitmap.getPixel(x, y) == Color.GREEN ? 1 : 0;
                blue += bitmap.getPixel(x, y) == Color.BLUE ? 1 : 0;
            }
        }
        // 9 of 17 victims are male, so about 0.53 of the colored pixels should be green; the 0.03
        // tolerance allows for edge pixels that blend and match neither color.
        assertEquals(9.0 / 17, (double) green / (green + blue), 0.03);

        click(R.id.btnpie_crimearea);
        assertShown(R.id.graph);
        // Going back to crime areas shows the bar graph again with its ranked list.
        assertTrue(text(R.id.textView3).startsWith("1. Station Road"));
    }

    @Test
    public void withoutNetworkGraphsStayEmpty() {
        startOffline();
        ShadowLooper.idleMainLooper();
        // With no active network the page shows only this toast, and every graph and the pie stay
        // empty.
        assertEquals("Connect to the internet", ShadowToast.getTextOfLatestToast());
        assertTrue(graph(R.id.graph).getSeries().isEmpty());
        assertTrue(graph(R.id.graph_age).getSeries().isEmpty());
        assertTrue(graph(R.id.graph_time).getSeries().isEmpty());
        assertEquals(0, ((ViewGroup) find(R.id.chart)).getChildCount());
    }

    @Test
    public void fewerThanFourValuesGiveAsManyBars() {
        startOffline();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Analytics analytics = (Analytics) home.getChildFragmentManager().getFragments().get(0);
        // Calling onPostExecute directly on the main thread skips the network and feeds two and
        // three values, checking that a short list gives one bar per value.
        analytics.new HttpGetAsyncTask_age().onPostExecute(new ArrayList<>(asList("2", "7")));
        analytics.new HttpGetAsyncTask_Time().onPostExecute(new ArrayList<>(asList("4", "3", "4")));
        assertEquals(asList(2.0, 7.0), values(R.id.graph_age));
        assertEquals(asList(4.0, 3.0, 4.0), values(R.id.graph_time));
    }

    private void startOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection once the activity
        // starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) activity.findViewById(id);
    }

    private GraphView graph(int id) {
        return find(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void click(int id) {
        find(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<Double> values(int graph) {
        List<Double> values = new ArrayList<>();
        // Reads the first series' points in the x range 0 to 10, wide enough for the five bars at
        // most used here.
        Iterator<?> points = graph(graph).getSeries().get(0).getValues(0, 10);
        while (points.hasNext()) {
            values.add(((DataPointInterface) points.next()).getY());
        }
        return values;
    }

    private List<String> labels() {
        return asList(text(R.id.txt2), text(R.id.txt3), text(R.id.txt4), text(R.id.txt5));
    }

    /** The graph shown with the axis labels, the other two graphs and the pie hidden. */
    private void assertShown(int shown) {
        for (int graph : new int[] {R.id.graph, R.id.graph_age, R.id.graph_time}) {
            // Only the graph asked for may be visible.
            assertEquals(graph == shown ? View.VISIBLE : View.GONE, find(graph).getVisibility());
        }
        // The x-axis label row is hidden for the crime-area graph, which has its ranked list
        // instead, and shown for age and time.
        assertEquals(shown == R.id.graph ? View.GONE : View.VISIBLE, find(R.id.ll_x_axis_label).getVisibility());
        assertEquals(View.GONE, find(R.id.chart).getVisibility());
    }
}
