/*
 * Shows a progress dialog with the loading text by posting message 4 to a single Handler, which
 * creates the dialog only for the first such message.
 */
package app.assets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.melmevan.zombiesmasher.ZombieSmasherActivity;

public class LoadingDialog extends Handler {
	
	Activity activity;
	
	ProgressDialog dialog;
	
	boolean pending = false;
	
	private static long duration;
	
	static LoadingDialog instance;
	
	private LoadingDialog(){}
	
	/**
	 * Only the first call creates the handler, binding it to the calling thread's Looper; show
	 * cannot work until init has run.
	 */
	public static void init(Activity activity){
		if(instance!=null)
			return;
		instance = new LoadingDialog();
		instance.activity = activity;
	}
	
	public static void show(long _duration){
		duration = _duration;
		instance.sendEmptyMessage(4);
		instance.pending = true;
	}
	
	@Override
	public void handleMessage(Message msg){
		if(msg.what==4 && dialog==null){
			dialog = new ProgressDialog(
					ZombieSmasherActivity.instance);
			dialog.setMessage(ZombieSmasherActivity.instance.getText(
					com.melmevan.zombiesmasher.R.string.loading));
			dialog.show();
		}
	}
}
