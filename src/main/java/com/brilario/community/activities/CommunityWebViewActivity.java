package com.brilario.community.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;

/**
 * Opens a link tapped in a post or comment (the "url" extra) inside the app.
 */
public class CommunityWebViewActivity extends TSFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_webview);
		WebView wvCommunity = (WebView) findViewById(R.id.wvCommunity);
		// Pages the link leads to stay in this view rather than opening the browser.
		wvCommunity.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			// Links found without a scheme (www.example.com) open as http, as Linkify does.
			wvCommunity.loadUrl(url.contains("://") ? url : "http://" + url);
		}
	}

	@Override
	public TSActivityPageInfo getActivityPageInfo() {
		return TSActivityPageInfo.COMMUNITYWEBVIEW;
	}
}
