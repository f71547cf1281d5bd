package com.lorlavik.vimeobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=Start, and with
 * -Dshare="TEXT" the app is launched as that shared text. It does the system's part and prints
 * what a user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Creates WebViewService and hands its binder to bindService, as Robolectric creates no bound
	 * service itself, then launches MainActivity with the intent and lets the connection arrive.
	 */
	static ActivityController<MainActivity> launch(Intent intent) {
		Application application = RuntimeEnvironment.getApplication();
		// setupService creates the service and runs its onCreate.
		WebViewService service = Robolectric.setupService(WebViewService.class);
		// bindService for this component then hands back this binder. onBind is passed null, so it
		// must not read its intent.
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, WebViewService.class), service.onBind(null));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// The connection callback is posted to the main looper. Without this idle the activity has
		// not yet received the service.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Asserts nothing. It only prints what the launch left behind.
	 */
	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Set with -Dshare. When it is absent, the app starts as it would from the launcher.
		String share = System.getProperty("share");
		if (share != null)
			intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
		MainActivity activity = launch(intent).get();

		System.out.println("loaded: " + activity.mService.getWebView().getUrl());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			for (Notification.Action action : notification.actions)
				System.out.println("  action: " + action.title);
		}
	}
}
