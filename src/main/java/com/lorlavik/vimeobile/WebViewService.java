/*
 * Keeps one web view and the activity it was built with in static fields, so the static button
 * handler can reach them. A client binds, calls setActivity, then initWebView, and only after that
 * loadWebPage or getWebView, because each of these uses what the previous step stored. initWebView
 * picks a cache mode from the current connectivity. setNotification replaces all of the app's
 * notifications with one that reopens the launcher activity and offers pause, play and exit
 * buttons. Each button sends a broadcast to NotifButtonReceiver, which forwards the button id as a
 * message to buttonHandler, which acts on the stored activity and web view. Unbinding cancels the
 * notifications and destroys the web view.
 */
package com.lorlavik.vimeobile;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Toast;

/**
 * Bound service that holds the shared web view and shows the playback
 * notification with its action buttons.
 */

public class WebViewService extends Service {

    private static final String TAG = "WebViewService";
    /**
     * Static so buttonHandler, which is also static, can reach it; initWebView replaces it each
     * time it runs.
     */
    private static HTML5WebView mWebView = null;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Static for the same reason; it is written only through setActivity.
     */
    private static Activity mActivity = null;

    /**
     * The same id on every notify, so each post replaces the previous notification instead of
     * adding another.
     */
    private final int NOTIFICATION_ID = 1338;

    public class LocalBinder extends Binder {
        /**
         * Gives in-process clients direct access to this instance, with no inter-process calls.
         */
        WebViewService getService() {
            return WebViewService.this;
        }
    }

    public WebViewService() {
        Log.d(TAG, "service constructor");
    }

    public HTML5WebView getWebView() {
        return mWebView;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void showNotification() {
        this.setNotification();
    }

    public void initWebView() {
        // Built with the stored activity, so setActivity must already have been called or the web
        // view gets a null context.
        mWebView = new HTML5WebView(mActivity);

        // When offline, cached pages are used first and the network only when nothing is cached,
        // and a warning toast is shown.
        if (!isNetworkAvailable()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            Toast.makeText(mActivity, R.string.warning, Toast.LENGTH_SHORT).show();
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case also
        // counts as unavailable.
        boolean result = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        Log.d(TAG, "network available " + result);
        return result;
    }

    public void loadWebPage(String url) {
        Log.d(TAG, "loading page...");
        // Uses the stored activity as the toast context, so setActivity must already have been
        // called.
        Toast.makeText(mActivity, R.string.loading, Toast.LENGTH_SHORT).show();
        mWebView.loadUrl(url);
        Log.d(TAG, "-> " + mWebView.getUrl());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "service bind");
        // Service callbacks run on the main thread, so this raises the main thread's priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "service unbind");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only NOTIFICATION_ID.
        mNotificationManager.cancelAll();
        // A later initWebView builds a new web view to replace this one.
        mWebView.destroy();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "service start command" + " - id: " + startId + " | intent : " + intent);
        // START_STICKY asks the system to recreate the service after it is killed while started;
        // it has no effect on a service that is only bound.
        return Service.START_STICKY;
    }

    private void setNotification() {

        Log.d(TAG, "setting notification");

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of the app's notifications before posting the new one.
        mNotificationManager.cancelAll();

        Context context = getApplicationContext();

        // Notification Intent
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        // Action Button Intent
        Intent bExitIntent = new Intent(context, NotifButtonReceiver.class);
        bExitIntent.putExtra("buttonId", R.id.notif_action_exit);
        // The request code is the button id because the three broadcast intents differ only in
        // their extras, which Intent equality ignores; with a shared request code they would
        // collapse into one PendingIntent, and FLAG_UPDATE_CURRENT would leave every button with
        // the last buttonId.
        PendingIntent bExitPendingIntent = PendingIntent.getBroadcast(context, R.id.notif_action_exit, bExitIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Action Button Intent
        Intent bPlayIntent = new Intent(context, NotifButtonReceiver.class);
        bPlayIntent.putExtra("buttonId", R.id.notif_action_play);
        PendingIntent bPlayPendingIntent = PendingIntent.getBroadcast(context, R.id.notif_action_play, bPlayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Action Button Intent
        Intent bPauseIntent = new Intent(context, NotifButtonReceiver.class);
        bPauseIntent.putExtra("buttonId", R.id.notif_action_pause);
        PendingIntent bPausePendingIntent = PendingIntent.getBroadcast(context, R.id.notif_action_pause, bPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        CharSequence contentTitle = getString(R.string.app_name);
        CharSequence contentText = getString(R.string.notification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pIntent)
                .setSmallIcon(R.drawable.ic_information)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        // Buttons appear in the order they are added: pause, play, exit.
        builder.addAction(R.drawable.ic_action_pause, getText(R.string.action_pause), bPausePendingIntent);
        builder.addAction(R.drawable.ic_action_play, getText(R.string.action_play), bPlayPendingIntent);
        builder.addAction(R.drawable.ic_action_exit, getText(R.string.action_exit), bExitPendingIntent);

        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    // -- class --------------------------------------------------------------

    public static class NotifButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Expects extras to be present; a missing buttonId gives 0, which matches no case in
            // buttonHandler, so only the log line runs.
            int buttonId = extras.getInt("buttonId", 0);
            Log.d(TAG, "notification button " + buttonId);
            // The message's what field carries the button id to the handler's switch.
            Message msg = buttonHandler.obtainMessage(buttonId);
            buttonHandler.sendMessage(msg);
        }
    }

    // -- handle button click ------------------------------------------------

    static Handler buttonHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.d(TAG, "handle message " + msg.what);
            // Both fields must be set, which requires a bound client that has called setActivity
            // and initWebView; otherwise the message is only logged.
            if ((mActivity != null) && (mWebView != null)) {
                switch (msg.what) {
                    case R.id.notif_action_exit:
                        // Finishing the activity leads to its onDestroy, which unbinds this
                        // service.
                        mActivity.finish();
                        Log.d(TAG, "message exit " + msg.what);
                        break;
                    case R.id.notif_action_pause:
                        // Stops any page that is still loading before the web view is paused.
                        mWebView.stopLoading();
                        mWebView.onPause(); // try to pause HTML5 video, etc
                        Log.d(TAG, "message pause " + msg.what);
                        break;
                    case R.id.notif_action_play:
                        // Resumes the web view after a pause; if no pause came first, only the log
                        // line has any visible effect.
                        mWebView.onResume();
                        Log.d(TAG, "message play " + msg.what);
                        break;
                }
            } else {
                Log.d(TAG, "handle message error: activity or webview null");
            }
        }
    };

}
