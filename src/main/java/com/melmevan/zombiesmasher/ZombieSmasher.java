package com.melmevan.zombiesmasher;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melmevan.zombiesmasher.screen.GameScreen;
import com.melmevan.zombiesmasher.screen.LoadScreen;
import com.melmevan.zombiesmasher.utils.Assets;

public class ZombieSmasher extends Game {
	
	private SpriteBatch batch;

	ZombieSmasherActivity	zombieSmasherActivity;
	/*
	 * the constructor of zombiesmasher@param context
	 */
	public ZombieSmasher(Context context,ZombieSmasherActivity zombieSmasherActivityp) {

		// The constructor only publishes this instance through the activity's static field;
		// neither parameter is stored.
		ZombieSmasherActivity.m_globalGame=this;
	}
	/*
	 * get the main batch
	 */
	public SpriteBatch getGameSpriteBatch(){return batch;}
	
	@Override
	public void create() {
		
		Gdx.app.log("ZombieSmasher-----------------ZombieSmasher",
				"create "
						+ System.currentTimeMillis());
		batch = new SpriteBatch();
		
		// set the game catch back key
		Gdx.input.setCatchBackKey(true);
		
		
		// load the recource
		if (Assets.manager != null) {
			// Assets.manager is static and can outlive an earlier create, so the old manager is
			// freed before a new one replaces it.
			Assets.manager.dispose();
		}
		Assets.manager = new AssetManager();
		Assets.load();

		setScreen(new LoadScreen(this,zombieSmasherActivity));
		
	}

	@Override
	public void dispose() {
		Log.w("ZombieSmasherScreen----------------------", "ZombieSmasher dispose");
		// Game.dispose hides the current screen first, while the batch and assets it may still use
		// exist.
		super.dispose();
		batch.dispose();
		Assets.dispose();
	}

	@Override
	public void render() {

		super.render();
		
	}

	@Override
	public void pause() {
		super.pause();
		
		Log.w("ZombieSmasher------------", "pause");
	}

	@Override
	public void resume() {

		super.resume();
		
		// With focus, only the game music is stopped, and only on the game screen; without focus
		// both tracks are stopped.
		if(ZombieSmasherActivity.bHasFocus)
		{
			if(this.getScreen() instanceof GameScreen)
			{
				Assets.stopMusic(Assets.gamebgmusic);
			}
		}
		else
		{
			Assets.stopMusic(Assets.gamebgmusic);
			Assets.stopMusic(Assets.mainmenubgmusic);
		}
		
		Log.w("ZombieSmasher------------", "resume");
	}
	
	public void setScreen (Screen screen) {
		super.setScreen(screen);
		
	}
	
}
