package com.ixvavel.proteqtor;

import android.app.Activity;

/**
 * Named by the Intent that Analytics builds; nothing starts it, so it is not registered.
 */
public class PieChartActivity extends Activity {
}
