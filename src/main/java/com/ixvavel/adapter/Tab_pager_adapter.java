package com.ixvavel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvavel.fragment.Analytics;
import com.ixvavel.fragment.Contact_us;

/**
 * The home pager's two pages: page 0 "Home" shows Analytics, page 1 "Contact" shows Contact_us.
 */
public class Tab_pager_adapter extends FragmentPagerAdapter {

	public Tab_pager_adapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position but 0 gives Contact_us, so a third page needs a branch here as well as a
		// larger getCount.
		return position == 0 ? Analytics.newInstance() : Contact_us.newInstance();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
