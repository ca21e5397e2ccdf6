package com.brilario.procedure.overview.cards;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilario.R;

/**
 * A flexible and reusable WebView instance.
 *
 * <p>
 * This is used for both information cards and overview activities. However, the title of the page changes dynamically,
 * depending on whether this is for an overview page or information card page.
 */
public final class WebviewFragment extends Fragment
{
	/**
	 * closeImageView and webView are set in onCreateView; url and isOverviewCarousel come from the
	 * arguments in onCreate.
	 */
	ImageView closeImageView;
	WebView webView;
	String url;
	boolean isOverviewCarousel;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Without arguments, url stays null and isOverviewCarousel stays false, so the information
		// cards title is shown and nothing loads.
		if (getArguments() != null)
		{
			url = getArguments().getString( "webview_loadurl" );
			isOverviewCarousel = getArguments().getBoolean( "webview_isoverviewcarousel" );
		}
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// A null or empty url loads nothing and sets no close listener.
		if ( url == null || url.isEmpty() ) {
			onDestroy();
			return;
		}

		// onCreateView has already run by now, so webView is set.
		webView.loadUrl( url );

		// Allows closing of the activity.
		closeImageView.setOnClickListener( view -> getActivity().onBackPressed() );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		// Card layout holding the webview.
		View view = inflater.inflate( 2131361909, container, false );
		CardView cardview = view.findViewById( R.id.info_cards_cardview );
		// Corner overlap prevention is turned off only below Lollipop.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
		{
			cardview.setPreventCornerOverlap( false );
		}
		// Initialize the webView.
		webView = view.findViewById( R.id.info_cards_webview );
		webView.setWebViewClient( new WebViewClient() );
		webView.getSettings().setUseWideViewPort( true );
		webView.getSettings().setLoadWithOverviewMode( true );
		webView.getSettings().setDomStorageEnabled( true );
		// 10 * 1024 * 1024 = 10,485,760 bytes.
		webView.getSettings().setAppCacheMaxSize( 10 * 1024 * 1024 ); // 10MB
		webView.getSettings().setAllowFileAccess( true );
		webView.getSettings().setAppCacheEnabled( true );
		// Cached content is used whenever present, even if stale; the network is used only when
		// nothing is cached.
		webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );

		// Set title and close button.
		closeImageView = view.findViewById( R.id.info_cards_cardview_close_button );
		TextView titleTextView = view.findViewById( R.id.info_cards_cardview_title );

		// Overview title or information cards title.
		if ( isOverviewCarousel )
		{
			titleTextView.setText( 2131689634 );
		}
		else
		{
			titleTextView.setText( 2131689631 );
		}

		titleTextView.setAllCaps( true );
		return view;
	}

}
