/*
 * Subclasses ActivityBase only to pass an Android Activity to its constructor.
 */
package activity;

import android.app.Activity;

import base.ActivityBase;

public class ActivityBridge extends ActivityBase{
	
	
	public ActivityBridge(Activity activity) {
		super(activity);
	}
}
