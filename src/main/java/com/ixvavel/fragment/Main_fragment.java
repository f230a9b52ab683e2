/*
 * Hosts a two-page ViewPager under a pair of tab buttons, map (page 0) and list (page 1), and
 * keeps the buttons, the activity's toolbar title and its search view in step with the visible
 * page. Tapping a tab goes through onClick, while swiping reaches onPageSelected, and both apply
 * the same styling for the chosen page. The selected tab gets a red background, white text and its
 * hover icon; the other tab gets a white background and black text. Page 0 shows
 * MainActivity.searchViewNew and titles the toolbar Home, while page 1 hides it and titles it
 * Contact. Every tap and page change also hides the soft keyboard.
 */
package com.ixvavel.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavel.adapter.Tab_pager_adapter;
import com.ixvavel.proteqtor.MainActivity;
import com.ixvavel.proteqtor.R;

/**
 * Registered as the click listener of both tab layouts in onCreateView.
 */
public class Main_fragment extends Fragment implements View.OnClickListener {

    /**
     * Pager whose pages come from TabAdapter; its window token is also what the keyboard-hiding
     * calls use.
     */
    ViewPager Tab;
    Tab_pager_adapter TabAdapter;
    RelativeLayout rl_list, rl_map;
    ImageView img_map, img_list;
    TextView txt_map, txt_list;
    private View containerView;
    protected int res;

    public Main_fragment() {
    }

    public static Main_fragment newInstance() {
        return new Main_fragment();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container,
                false);
        // Uses the child fragment manager, so the page fragments are nested in this fragment and
        // follow its lifecycle rather than the activity's.
        TabAdapter = new Tab_pager_adapter(getActivity(),
                getChildFragmentManager());

        rl_list = (RelativeLayout) rootView.findViewById(R.id.rl_list);
        rl_map = (RelativeLayout) rootView.findViewById(R.id.rl_map);

        img_map = (ImageView) rootView.findViewById(R.id.img_map);
        img_list = (ImageView) rootView.findViewById(R.id.img_list);

        txt_map = (TextView) rootView.findViewById(R.id.txt_map);
        txt_list = (TextView) rootView.findViewById(R.id.txt_list);

        // The starting look marks the map tab (page 0) as selected, to match the pager's first
        // page. The same styling is repeated in onPageSelected and in onClick, so a change to it
        // has to be made in all three places.
        txt_map.setTextColor(getResources().getColor(R.color.white_color));
        txt_list.setTextColor(getResources().getColor(R.color.black_color));

        img_list.setBackgroundResource(R.drawable.listicon);
        img_map.setBackgroundResource(R.drawable.mapiconhover);

        rl_map.setBackgroundColor(getResources().getColor(R.color.red_color));
        rl_list.setBackgroundColor(getResources().getColor(R.color.white_color));

        // Both tab layouts share one listener, and onClick tells them apart by view id.
        rl_map.setOnClickListener(this);
        rl_list.setOnClickListener(this);
        Tab = (ViewPager) rootView.findViewById(R.id.pager);

        // This listener restyles the tabs when the user swipes between pages; the starting page is
        // styled directly above instead.
        Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onPageSelected(int position) {

                // An exception in either branch is caught and ignored below, so a step that throws
                // leaves the rest of that page's styling unapplied while the pager still changes
                // page.
                try {
                    // Only positions 1 and 0 are handled, so any other position changes nothing.
                    // Position 1 is the list page: the title becomes Contact, the search view is
                    // hidden and the list tab is highlighted.
                    if (position == 1) {

                        if (MainActivity.toolbar != null) {
                            MainActivity.toolbar.setTitle("Contact");
                        }
                        MainActivity.searchViewNew.setVisibility(View.GONE);
                        txt_map.setTextColor(getResources().getColor(
                                R.color.black_color));
                        txt_list.setTextColor(getResources().getColor(
                                R.color.white_color));
                        img_list.setBackgroundResource(R.drawable.listiconhover);
                        img_map.setBackgroundResource(R.drawable.mapicon);
                        rl_map.setBackgroundColor(getResources().getColor(
                                R.color.white_color));
                        rl_list.setBackgroundColor(getResources().getColor(
                                R.color.red_color));

                        ((InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(Tab.getWindowToken(), 0);

                    } else if (position == 0) {
                        // Mirror of the branch above for the map page: the search view is shown,
                        // the map tab is highlighted and the title becomes Home.
                        MainActivity.searchViewNew.setVisibility(View.VISIBLE);
                        ((InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(Tab.getWindowToken(), 0);
                        txt_map.setTextColor(getResources().getColor(
                                R.color.white_color));
                        txt_list.setTextColor(getResources().getColor(
                                R.color.black_color));
                        img_list.setBackgroundResource(R.drawable.listicon);
                        img_map.setBackgroundResource(R.drawable.mapiconhover);
                        rl_map.setBackgroundColor(getResources().getColor(
                                R.color.red_color));
                        rl_list.setBackgroundColor(getResources().getColor(
                                R.color.white_color));

                        if (MainActivity.toolbar != null) {
                            MainActivity.toolbar.setTitle("Home");

                        }
                    }
                } catch (Exception e) {

                }

            }
            // Runs on every scroll state change, including the start of a drag, so the keyboard
            // closes as soon as the user begins to swipe.
            public void onPageScrollStateChanged(int state) {

                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        Tab.getWindowToken(), 0);

            }

        });
        // The adapter is attached last, so every view and listener that the page callbacks use is
        // already assigned.
        Tab.setAdapter(TabAdapter);
        return rootView;
    }

    /**
     * Each case moves the pager and also restyles directly, so the tabs update even when the
     * chosen page is already showing. If the page does change, setCurrentItem also fires
     * onPageSelected, which applies the same styling a second time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Only rl_map and rl_list carry this listener, so any other id falls through the switch
        // and nothing happens.
        switch (v.getId()) {
            case R.id.rl_map:
                Tab.setCurrentItem(0);
                MainActivity.searchViewNew.setVisibility(View.VISIBLE);
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        Tab.getWindowToken(), 0);
                txt_map.setTextColor(getResources().getColor(R.color.white_color));
                txt_list.setTextColor(getResources()
                        .getColor(R.color.black_color));
                img_list.setBackgroundResource(R.drawable.listicon);
                img_map.setBackgroundResource(R.drawable.mapiconhover);
                rl_map.setBackgroundColor(getResources().getColor(
                        R.color.red_color));
                rl_list.setBackgroundColor(getResources().getColor(
                        R.color.white_color));
                if (MainActivity.toolbar != null) {
                    MainActivity.toolbar.setTitle("Home");
                }
                break;
            case R.id.rl_list:
                 // Index 1 selects the list page, matching the position 1 branch of
                 // onPageSelected.
                 Tab.setCurrentItem(1);
                 if (MainActivity.toolbar != null) {
                     MainActivity.toolbar.setTitle("Contact");
                 }
                 MainActivity.searchViewNew.setVisibility(View.GONE);
                 txt_map.setTextColor(getResources().getColor(
                        R.color.black_color)); txt_list.setTextColor(getResources()
                        .getColor(R.color.white_color));
                 img_list.setBackgroundResource(R.drawable.listiconhover);
                 img_map.setBackgroundResource(R.drawable.mapicon);
                 rl_map.setBackgroundColor(getResources().getColor(
                        R.color.white_color));
                 rl_list.setBackgroundColor(getResources().getColor(
                        R.color.red_color));
                 ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                        Tab.getWindowToken(), 0);
                             break;
        }
    }

}
