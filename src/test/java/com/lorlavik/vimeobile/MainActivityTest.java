/*
 * Robolectric tests of MainActivity, each launched through Start.launch, which binds a
 * WebViewService so the activity reaches the web view through mService. They check the start page
 * with and without shared text, the layout placement, the options menu, the back key during full
 * screen and in history, the three notification actions, the notification across pause and unbind,
 * offline start and recreation. The static custom_url is cleared before each test so no shared
 * link leaks between them.
 */
package com.lorlavik.vimeobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** custom_url keeps the last shared link for the life of the process; each test starts without one. */
	@Before
	public void forgetSharedLink() throws Exception {
		java.lang.reflect.Field customUrl = MainActivity.class.getDeclaredField("custom_url");
		customUrl.setAccessible(true);
		// The null target works because the field is static, and the null value stands for no
		// shared link.
		customUrl.set(null, null);
	}

	@Test
	public void launchLoadsDefaultPageShowsItsLayoutAndPostsNotification() {
		// A plain ACTION_MAIN carries no shared text, so the default page loads.
		MainActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN)).get();
		HTML5WebView webView = activity.mService.getWebView();

		assertEquals("http://vimeo.com", webView.getUrl());
		// The network is online by default here, so no warning toast shows and the cache mode
		// stays default.
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.warning)));
		assertEquals(WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());
		// The content root holds the web view's layout, not the web view, which sits inside that
		// layout's main_content frame.
		assertEquals(webView.getLayout(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(webView.getLayout().findViewById(R.id.main_content), webView.getParent());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Launch posts exactly one notification.
		assertEquals(1, shadowOf(manager).size());
		Notification.Action[] actions = notificationActions(activity);
		// The actions come in the order pause, play, exit;
		// notificationPausesAndResumesWebViewExitFinishes relies on these indices.
		assertEquals(activity.getString(R.string.action_pause), actions[0].title);
		assertEquals(activity.getString(R.string.action_play), actions[1].title);
		assertEquals(activity.getString(R.string.action_exit), actions[2].title);
	}

	private static MainActivity launchSharing(String text) {
		// Builds the same intent a share from another app sends: plain text in EXTRA_TEXT.
		return Start.launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).get();
	}

	private static Notification.Action[] notificationActions(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// getNotification gives null when nothing is posted under 1338, so callers need a launched
		// activity first.
		return shadowOf(manager).getNotification(1338).actions;
	}

	@Test
	public void sharedHttpLinkBecomesStartPage() {
		assertEquals("https://example.org/v/1", launchSharing("https://example.org/v/1").mService.getWebView().getUrl());
	}

	@Test
	public void sharedTextThatIsNoHttpLinkChangesNothing() {
		assertEquals("http://vimeo.com", launchSharing("just some words").mService.getWebView().getUrl());
		// Neither plain words nor a non-http scheme replace the default page.
		assertEquals("http://vimeo.com", launchSharing("ftp://example.org/v/1").mService.getWebView().getUrl());
	}

	@Test
	public void menuRefreshesShowsAboutAndExits() {
		// A shared link is used so the reload acts on a loaded page.
		MainActivity activity = launchSharing("https://example.org/v/1");
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);

		activity.onOptionsItemSelected(menu.findItem(R.id.action_refresh));
		assertEquals(1, shadowOf(activity.mService.getWebView()).getReloadInvocations());

		activity.onOptionsItemSelected(menu.findItem(R.id.action_about));
		assertEquals(activity.getString(R.string.about), ShadowToast.getTextOfLatestToast());
		// About only shows a toast and leaves the activity running.
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.findItem(R.id.action_exit));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesFullScreenViewFirstThenStepsBack() {
		MainActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN)).get();
		HTML5WebView webView = activity.mService.getWebView();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		boolean[] hidden = { false };
		// Simulates a page entering full screen while history is empty; the callback records when
		// the page is told it ended.
		shadowOf(webView).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
		assertFalse(webView.canGoBack());
		// Back is consumed even with no history to step back into, because it closes full screen
		// first.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(hidden[0]);
		assertFalse(webView.inCustomView());

		// Two history entries let the later back step from v/2 to v/1.
		shadowOf(webView).pushEntryToHistory("https://example.org/v/1");
		shadowOf(webView).pushEntryToHistory("https://example.org/v/2");
		View video = new View(activity);
		hidden[0] = false;
		shadowOf(webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(View.GONE, webView.getLayout().findViewById(R.id.main_content).getVisibility());

		// Full screen takes priority: this back closes it and the page stays on v/2.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(hidden[0]);
		assertFalse(webView.inCustomView());
		// The page's view is detached from the custom frame, not just hidden.
		assertEquals(null, video.getParent());
		assertEquals(View.VISIBLE, webView.getLayout().findViewById(R.id.main_content).getVisibility());
		assertEquals("https://example.org/v/2", webView.getUrl());

		// With no full-screen view left, back steps through history.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("https://example.org/v/1", webView.getUrl());
	}

	@Test
	public void notificationPausesAndResumesWebViewExitFinishes() throws Exception {
		MainActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN)).get();
		Notification.Action[] actions = notificationActions(activity);

		actions[0].actionIntent.send();
		// Idling the main looper runs the delivery queued by send before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity.mService.getWebView()).wasOnPauseCalled());
		// Play has not been sent yet, so onResume is still not called.
		assertFalse(shadowOf(activity.mService.getWebView()).wasOnResumeCalled());

		actions[1].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity.mService.getWebView()).wasOnResumeCalled());
		assertFalse(activity.isFinishing());

		actions[2].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneNotificationIsRepostedOnPauseAndCancelledOnUnbind() {
		ActivityController<MainActivity> controller = Start.launch(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = controller.get();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing the launch notification makes the count below measure only what pause posts.
		manager.cancelAll();

		controller.pause();
		assertEquals(1, shadowOf(manager).size());
		assertNotNull(shadowOf(manager).getNotification(1338));

		// Unbinding cancels the notification and destroys the web view.
		activity.mService.onUnbind(new Intent(activity, WebViewService.class));
		assertEquals(0, shadowOf(manager).size());
		assertTrue(shadowOf(activity.mService.getWebView()).wasDestroyCalled());
	}

	@Test
	public void offlineStartWarnsAndPrefersCache() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app start offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN)).get();

		assertTrue(ShadowToast.showedToast(activity.getString(R.string.warning)));
		// Offline, the app prefers cached pages over the network.
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, activity.mService.getWebView().getSettings().getCacheMode());
	}

	@Test
	public void recreatedActivityShowsThePageShownBefore() {
		ActivityController<MainActivity> controller = Start.launch(new Intent(Intent.ACTION_MAIN));
		shadowOf(controller.get().mService.getWebView()).pushEntryToHistory("https://example.org/v/3");

		// Idling after recreate lets the new activity's service connection arrive, after which it
		// shows the layout and the page held before.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		HTML5WebView webView = controller.get().mService.getWebView();
		assertEquals(webView.getLayout(), ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("https://example.org/v/3", webView.getUrl());
	}
}
