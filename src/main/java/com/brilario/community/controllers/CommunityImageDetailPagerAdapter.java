/*
 * Pages through a list of asset strings with one CommunityImageDetailFragment per entry, and each
 * fragment is also given the board number. The page count is the size of the list, and every page
 * title is empty.
 */
package com.brilario.community.controllers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilario.community.activities.CommunityImageDetailFragment;

import java.util.ArrayList;

public class CommunityImageDetailPagerAdapter extends FragmentPagerAdapter{

	private ArrayList<String> assetsList;
	private int board;

	public CommunityImageDetailPagerAdapter(FragmentManager fm, ArrayList<String> inAssetsList, int inBoard) {
		super(fm);
		this.assetsList = inAssetsList;
		this.board = inBoard;
	}
	
	@Override
	public int getCount() {
		return assetsList.size();
	}

	@Override
	public Fragment getItem(int index) {
		// FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
		// each page's fragment is created the first time that page is needed.
		return CommunityImageDetailFragment.newInstance(assetsList.get(index), board);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
		
}
