/*
 * Tests MainActivity's two-tab home screen: the first tab shown at start with LocationService
 * started, the tab headers, toolbar title and search view following both header taps and pager
 * swipes, and the Contact page's dialog either calling the shown number or first asking for the
 * CALL_PHONE permission. The server rule is active because the Home page requests data as it
 * opens.
 */
package com.ixvavel.proteqtor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvavel.CrimeServerRule;
import com.ixvavel.fragment.Main_fragment;
import com.ixvavel.location.LocationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Colors as ARGB ints, compared with ColorDrawable.getColor and the TextView's current text
     * color.
     */
    private static final int RED = 0xFFC81E1E, WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;

    @Rule
    public CrimeServerRule server = new CrimeServerRule();

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Lets tasks posted during creation run before the tests read the pager.
        ShadowLooper.idleMainLooper();
        pager = (ViewPager) activity.findViewById(R.id.pager);
    }

    @Test
    public void startShowsTheHomeTab() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Main_fragment);
        assertEquals(0, pager.getCurrentItem());
        assertTab(0, "Home", View.VISIBLE);
        // getNextStartedService reports the intent that onCreate passed to startService.
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        activity.findViewById(R.id.rl_list).performClick();
        // rl_list is the Contact header and rl_map the Home header; tapping either moves the
        // pager.
        assertTab(1, "Contact", View.GONE);
        activity.findViewById(R.id.rl_map).performClick();
        assertTab(0, "Home", View.VISIBLE);
        // A swipe, done here with setCurrentItem, must update headers and toolbar just as a tap
        // does.
        pager.setCurrentItem(1);
        assertTab(1, "Contact", View.GONE);
    }

    @Test
    public void contactUsCallsOrAsksForThePermission() {
        pager.setCurrentItem(1);
        Dialog dialog = openContactDialog();
        // The dialog's message shows the number the call will dial.
        assertEquals("05550100100", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = openContactDialog();
        dialog.findViewById(R.id.btn_call).performClick();
        assertFalse(dialog.isShowing());
        // Without CALL_PHONE granted, Call asks for the permission; Robolectric records the
        // request and starts the permission activity, and no call intent follows it.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, Call dials straight away with a tel: Uri of the same
        // number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog = openContactDialog();
        dialog.findViewById(R.id.btn_call).performClick();
        assertFalse(dialog.isShowing());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05550100100", call.getDataString());
    }

    private Dialog openContactDialog() {
        activity.findViewById(R.id.text_view_get_in_touch).performClick();
        // getLatestDialog gives the dialog that the tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The page, title and search view, and the selected tab red with white text, the other white with black. */
    private void assertTab(int page, String title, int searchVisibility) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(title, MainActivity.toolbar.getTitle());
        assertEquals(searchVisibility, MainActivity.searchViewNew.getVisibility());
        assertHeader(R.id.rl_map, R.id.txt_map, page == 0);
        assertHeader(R.id.rl_list, R.id.txt_list, page == 1);
    }

    private void assertHeader(int header, int text, boolean selected) {
        // Header backgrounds are read as ColorDrawables, so the cast throws if a header uses
        // another kind of drawable.
        assertEquals(selected ? RED : WHITE, ((ColorDrawable) activity.findViewById(header).getBackground()).getColor());
        assertEquals(selected ? WHITE : BLACK, ((TextView) activity.findViewById(text)).getCurrentTextColor());
    }
}
