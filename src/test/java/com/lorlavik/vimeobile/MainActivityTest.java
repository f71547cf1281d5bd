package com.lorlavik.vimeobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** custom_url keeps the last shared link for the life of the process; each test starts without one. */
	@Before
	public void forgetSharedLink() throws Exception {
		java.lang.reflect.Field customUrl = MainActivity.class.getDeclaredField("custom_url");
		customUrl.setAccessible(true);
		customUrl.set(null, null);
	}

	@Test
	public void launchLoadsDefaultPageShowsItsLayoutAndPostsNotification() {
		MainActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN)).get();
		HTML5WebView webView = activity.mService.getWebView();

		assertEquals("http://vimeo.com", webView.getUrl());
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.warning)));
		assertEquals(webView.getLayout(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(webView.getLayout().findViewById(R.id.main_content), webView.getParent());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification.Action[] actions = shadowOf(manager).getNotification(1338).actions;
		assertEquals(activity.getString(R.string.action_pause), actions[0].title);
		assertEquals(activity.getString(R.string.action_play), actions[1].title);
		assertEquals(activity.getString(R.string.action_exit), actions[2].title);
	}
}
