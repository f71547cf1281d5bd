/*
 * Shows a web view that a bound service owns, rather than owning one itself. onCreate requests the
 * progress window features, stores itself and its saved state in static fields, takes an http or
 * https URL passed as EXTRA_TEXT, and binds the service. When the connection arrives, the service
 * is given this activity, builds the web view, posts its notification, and either loads a page or
 * restores the saved state; the activity then takes the web view's layout as its content and
 * requests a banner ad. Menu actions, the back key and state saving reach the web view only while
 * mService is non-null, and onDestroy unbinds.
 */
package com.lorlavik.vimeobile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends ActionBarActivity {

	private static final String TAG = "MainActivity";
	private static final String DEFAULT_URL = "http://vimeo.com";

	/**
	 * Static so the anonymous connection can pass this instance to the service; each new instance
	 * overwrites it in onCreate.
	 */
	private static Activity mActivity = null;
	/**
	 * Static and never cleared, so a URL from an earlier launch in the same process is still used
	 * when a later launch carries none.
	 */
	private static String custom_url = null;
	/**
	 * Null on a fresh start; onServiceConnected uses this to choose between loading a URL and
	 * restoring web view state.
	 */
	private static Bundle mSavedInstanceState = null;

	private static AdView adView = null;

	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected, which is why every
	 * use below checks it first.
	 */
	WebViewService mService;
	/**
	 * Set when bindService is called, not when the connection arrives, so a second startService
	 * call does not bind twice.
	 */
	boolean mBound = false;

	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "initializing...");

		// request progress indicators, must happen before the content is set
		supportRequestWindowFeature(Window.FEATURE_PROGRESS);
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_screen);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

		mActivity = this;
		mSavedInstanceState = savedInstanceState;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String url = extras.getString(Intent.EXTRA_TEXT);
			if (url != null) {
				// Only the scheme is checked: a value whose scheme is HTTPS in any letter case
				// passes and is stored as given, untrimmed, while any other scheme or no scheme
				// leaves custom_url as it was.
				String scheme = Uri.parse(url.trim()).getScheme();
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					custom_url = url;
			}
		}

		// Binding is asynchronous, so the web view and the final content are set up later, in
		// onServiceConnected.
		this.startService();

		Log.d(TAG, "...done");
	}

	@Override
	protected void onPause() {
		// Posts the notification again whenever the activity leaves the foreground, so its buttons
		// stay available.
		if (this.mService != null)
			this.mService.showNotification();
		super.onPause();
	}

	public void onDestroy() {
		Log.d(TAG, "goodbye!");
		// Unbinding makes the service cancel all notifications and destroy the web view in
		// onUnbind.
		this.stopService();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean result = true;
		int id = item.getItemId();

		Log.d(TAG, "option " + id);

		if (id == R.id.action_refresh) {
			if (this.mService != null)
				this.mService.getWebView().reload();
		}

		else if (id == R.id.action_about) {
			Toast.makeText(this, R.string.about, Toast.LENGTH_LONG).show();
		}

		else if (id == R.id.action_exit) {
			// Finishing leads to onDestroy, which unbinds the service.
			this.finish();
		}

		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed only while a custom view is open or the web view has history; otherwise
		// the default handling runs. An open custom view is closed before any history step.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.mService != null)
				&& (this.mService.getWebView().inCustomView() || this.mService.getWebView().canGoBack())) {
			if (this.mService.getWebView().inCustomView()) {
				this.mService.getWebView().hideCustomView();
			} else {
				this.mService.getWebView().goBack();
			}
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the web view's state into the same bundle that comes back to onCreate and
		// onRestoreInstanceState.
		if (this.mService != null && this.mService.getWebView() != null) {
			this.mService.getWebView().saveState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// If the service has not connected by the time this runs, onServiceConnected applies the
		// saved web view state instead.
		if (this.mService != null && this.mService.getWebView() != null) {
			this.mService.getWebView().restoreState(savedInstanceState);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Raises the calling thread, the main thread, to foreground priority; onStart does the
		// same.
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
	        Log.d(TAG, "service connected");
	        // This cast holds only for a binder from the same process, which is the case for a
	        // LocalBinder.
	        WebViewService.LocalBinder binder = (WebViewService.LocalBinder) service;

	        mService = binder.getService();
	        // Must come before initWebView, because the service builds the web view with the
	        // activity it was given.
	        mService.setActivity(mActivity);
			mService.initWebView();
			mService.showNotification();
			
			// A URL is loaded only on a fresh start. When the activity is recreated with saved
			// state, the new web view gets that state back instead.
			if (mSavedInstanceState == null)
				mService.loadWebPage( custom_url == null ? DEFAULT_URL : custom_url );
			else
				mService.getWebView().restoreState(mSavedInstanceState);
			
			// Replaces the custom_screen layout set in onCreate with the layout the web view
			// provides.
			setContentView(mService.getWebView().getLayout());
			
			
			// The ad view is looked up in the content that was just set.
			adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			    .build();
			adView.loadAd(adRequest);
	        
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "service disconnected");
			mService = null;
			// Clearing the flag lets a later startService call bind again.
			mBound = false;
		}
	};

	protected void startService() {
		if (!mBound) {
			Log.d(TAG, "service starting");
			Intent intent = new Intent(MainActivity.this, WebViewService.class);
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			mBound = true;
		}
	}

	protected void stopService() {
		if (mBound) {
			Log.d(TAG, "service stopping");
			unbindService(mConnection);
			mBound = false;
		}
	}
}
