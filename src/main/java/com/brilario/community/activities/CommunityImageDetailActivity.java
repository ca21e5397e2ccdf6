/*
 * Full-screen viewer that pages through a post's image attachments. onCreate hides the status and
 * action bars, reads the board, the asset list and the start index from the intent, and hands them
 * to a pager adapter before jumping to the start page. The close label leaves the screen through
 * onBackPressed.
 */
package com.brilario.community.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;
import com.brilario.community.controllers.CommunityImageDetailPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommunityImageDetailActivity extends TSFragmentActivity {
	/**
	 * Board number passed unchanged to the pager adapter.
	 */
	private int board;
	private ArrayList<String> assetsList;
	/**
	 * Index of the page shown first; 0 when the extra is absent.
	 */
	private int currentAttachment;
	private TextView tvImageClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_imagedetail);
		ViewPager vpPager;
		hideStatusBar();
		getSupportActionBar().hide();
		if (getIntent().getExtras() != null) {
			Bundle bun = getIntent().getExtras();
			board = bun.getInt("board");
			assetsList = (ArrayList<String>) bun.get("assetsList");
			currentAttachment = bun.getInt("currentAttachment");
		} else {
			onBackPressed();
		}
		
		tvImageClose = (TextView) findViewById(R.id.tvImageClose);
		setImageCloseTextView(tvImageClose);
		
		vpPager = (ViewPager) findViewById(R.id.vpImageDetail);
		CommunityImageDetailPagerAdapter adapterViewPager = new CommunityImageDetailPagerAdapter(
				getSupportFragmentManager(), assetsList, board);
		vpPager.setAdapter(adapterViewPager);
		vpPager.setCurrentItem(currentAttachment);
	}

	private void setImageCloseTextView(TextView imageCloseTextView) {
		// The click listener holds the activity only weakly and ignores clicks once it is gone.
		final WeakReference<CommunityImageDetailActivity> weakThis = new WeakReference<CommunityImageDetailActivity>(this);
		imageCloseTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				CommunityImageDetailActivity strongThis = weakThis.get();
				if (strongThis != null) {
					strongThis.tvImageClose.setText("X");
					strongThis.onBackPressed();
				}
			}
		});
	}

	private void hideStatusBar() {
		// Below API 16 the window fullscreen flag is used; from 16 on, the decor view's fullscreen
		// system UI flag hides the status bar.
		if (Build.VERSION.SDK_INT < 16) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	@Override
	public TSActivityPageInfo getActivityPageInfo() {
		return TSActivityPageInfo.COMMUNITYIMAGEDETAIL;
	}
}
