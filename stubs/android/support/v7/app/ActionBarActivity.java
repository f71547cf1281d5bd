/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry reachable here serves: a plain
 * Activity whose support call hands on to the framework's own.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	public boolean supportRequestWindowFeature(int featureId) {
		return requestWindowFeature(featureId);
	}
}
