/*
 * Supplies a ViewPager with one WebviewFragment per url. Each fragment gets its url and the
 * carousel flag through an arguments bundle, which the fragment reads in onCreate.
 */
package com.brilario.procedure.overview.cards;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

final class OverviewCardsPagerAdapter extends FragmentPagerAdapter
{
	private final boolean isOverviewCarousel;
	private List<String> urls;

	/** Pager adapter that creates a {@link WebviewFragment} for each url of a pre-computed list of urls. */
	OverviewCardsPagerAdapter( FragmentManager fm, List<String> urls, boolean isOverviewCarousel )
	{
		super( fm );
		this.isOverviewCarousel = isOverviewCarousel;
		this.urls = urls;
	}

	@Override
	public Fragment getItem( int position )
	{
		WebviewFragment webviewFragment = new WebviewFragment();
		Bundle args = new Bundle();
		// These key strings must match the ones WebviewFragment reads in onCreate; otherwise it
		// sees a null url and a false flag.
		args.putString( "webview_loadurl", urls.get( position ) );
		args.putBoolean( "webview_isoverviewcarousel", isOverviewCarousel );
		webviewFragment.setArguments(args);
		return webviewFragment;
	}

	@Override
	public int getCount()
	{
		return urls.size();
	}
}
