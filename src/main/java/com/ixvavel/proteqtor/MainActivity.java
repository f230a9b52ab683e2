package com.ixvavel.proteqtor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.ixvavel.fragment.Main_fragment;
import com.ixvavel.location.LocationService;

/**
 * Launcher screen: the toolbar with the shared search view above Main_fragment's two tabs. It also
 * starts LocationService.
 */
public class MainActivity extends ActionBarActivity {

	/** Shared with Main_fragment, which retitles the toolbar and hides the search view per page. */
	public static Toolbar toolbar;
	public static SearchView searchViewNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Main_fragment reaches the toolbar and search view through these static fields, so they
		// are set before it is committed.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle("Home");
		toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
		searchViewNew = (SearchView) findViewById(R.id.search_map);

		// On recreation the FragmentManager restores Main_fragment itself, so it is only added on
		// a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, Main_fragment.newInstance()).commit();
		}
		// Runs on every onCreate, rotation included; starting a service that is already running
		// does not create a second one.
		startService(new Intent(this, LocationService.class));
	}
}
