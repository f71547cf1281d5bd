/*
 * Builds its own view tree from custom_screen and puts itself in the main_content frame, so a
 * caller must show getLayout() rather than the web view itself. When a page asks for full screen
 * (HTML5 video), the chrome client keeps the page's view and callback, shows it in the custom
 * frame and hides main_content. hideCustomView undoes this and tells the page through the kept
 * callback, and inCustomView reports whether such a view is held. Load progress goes to the
 * hosting activity's window progress bar.
 */
package com.lorlavik.vimeobile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Web view that sits in the custom_screen layout and shows a page's full-screen view (HTML5 video)
 * in that layout's custom frame, with the main content hidden meanwhile.
 */
public class HTML5WebView extends WebView {

	private final View mLayout;
	private final FrameLayout mContentView;
	private final FrameLayout mCustomViewContainer;
	private View mCustomView = null;
	private WebChromeClient.CustomViewCallback mCustomViewCallback = null;

	public HTML5WebView(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException; it is kept for
		// the progress callback.
		final Activity activity = (Activity) context;
		// Inflated with no parent, so the tree stays detached until a caller adds getLayout() to a
		// window.
		mLayout = LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		// The page lives inside main_content, so hiding that frame hides the page while the
		// full-screen view shows.
		mContentView.addView(this);

		getSettings().setJavaScriptEnabled(true);
		// Setting any WebViewClient makes links load in this view instead of being handed to
		// another app.
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// View and callback are held so hideCustomView can detach the view and notify the
				// page later.
				mCustomView = view;
				mCustomViewCallback = callback;
				mCustomViewContainer.addView(view);
				mCustomViewContainer.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				// A hide request while no full-screen view is held does nothing.
				if (inCustomView())
					hideCustomView();
			}

			// WebView reports 0 to 100, so 50 becomes 5000.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// the window's progress runs from 0 to 10000
				activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			}
		});
	}

	public View getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		mCustomViewContainer.removeView(mCustomView);
		mCustomViewContainer.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);
		// Clearing the view makes inCustomView false before the page is told full screen ended.
		mCustomView = null;
		mCustomViewCallback.onCustomViewHidden();
	}
}
