/*
 * A singleton Android Handler that shows a progress dialog while a score is submitted. On the
 * result callbacks it dismisses the dialog and then either calls the leaderboard opener or shows a
 * toast. init must run before submitScoreAndOpenLeaderBoards, which posts SUBMIT_SCORE to the
 * shared instance. Most entry points return at once when DISABLED is true.
 */
package com.melmevan.zombiesmasher.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melmevan.zombiesmasher.R;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

public class DoodleHelper extends Handler{
	private static final boolean DISABLED=false; 
	
		private static final int SUBMIT_SCORE=4;

		private static final int SUBMIT_SCORE_WITHOUT_PROGRESS=5;


	static DoodleHelper handler;
	Activity activity;
	ProgressDialog progressDialog;
	
	private DoodleHelper()
	{
	}
	public static void init(Activity activity)
	{
		if (DISABLED)  return;

		// Repeat calls keep the first instance and its activity.
		if (handler != null)
			return;
		// Handler's no-argument constructor binds to the calling thread's Looper, so messages are
		// handled on the thread that called init.
		handler = new DoodleHelper();
		
		handler.activity=activity;
	}
	
	
	public static void destory(){
		if (DISABLED) return;

		handler = null;
		System.gc();
	}
	
	boolean bShowLeaderboardsAfterSubmit=false;
	public static void submitScoreAndOpenLeaderBoards( long hs)
	{
		if (DISABLED) return;
		
				DoodleHelper.hs = hs;
				handler.sendEmptyMessage(SUBMIT_SCORE);
				handler.bShowLeaderboardsAfterSubmit=true;

			
	}
	
	private static long hs;
	
	public void handleMessage(Message msg) {
		

			// The null check stops a second submit from stacking another dialog while one is
			// already showing.
			if (msg.what == SUBMIT_SCORE && progressDialog == null) 
			{

				progressDialog = new ProgressDialog(ZombieSmasherActivity.m_globalactivity);
				progressDialog.setMessage(ZombieSmasherActivity.m_globalactivity.getText(R.string.submitting));
				progressDialog.show();
			}
	 
	}

	public void onSuccess() {
		if (DISABLED) return;
		if (progressDialog != null) 
		{

			progressDialog.dismiss();
			progressDialog = null;
		}
		// submitScoreAndOpenLeaderBoards sets this flag, and it chooses between the leaderboard
		// opener and a success toast.
		if(bShowLeaderboardsAfterSubmit){
			_openLeaderBoards();
		}else{
		Toast.makeText(
				activity.getBaseContext(), 
				"Submit Score Success.", 
				Toast.LENGTH_SHORT
				).show();
		}
	}
	public void onFailed(int type) {
		if (DISABLED) return;
		if (progressDialog != null) 
		{

			progressDialog.dismiss();
			progressDialog = null;
		}

		Toast.makeText(
				activity.getBaseContext(), 
				"Submit Score Failed..", 
				Toast.LENGTH_SHORT
				).show();
	}
	private void _openLeaderBoards()
	{
		if (DISABLED) return;

	}
	
	
}
