package core;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import game.screen.GameScreen;
import game.screen.LoadScreen;
import app.assets.Assets;
import input.BackHandler;

public class ZombieSmasherGame extends Game {
	
	private SpriteBatch batch;

	ZombieSmasherActivity	zombieSmasherActivity;
	/*
	 * the constructor of zombiesmasher@param context
	 */
	public ZombieSmasherGame(Context context,ZombieSmasherActivity zombieSmasherActivityp) {

		// The constructor publishes this instance through the activity's static field and keeps
		// the activity, which LoadScreen hands on to the menus.
		ZombieSmasherActivity.game=this;
		zombieSmasherActivity=zombieSmasherActivityp;
	}
	/*
	 * get the main batch
	 */
	public SpriteBatch getBatch(){return batch;}

	/*
	 * the screen pixels the stages add on top: the system inset (status bar, cutout)
	 */
	public float getStageScale(){return zombieSmasherActivity.getSystemInsetTop();}

	/*
	 * the current screen, which takes the back key
	 */
	public BackHandler getBackHandler(){return (BackHandler)getScreen();}
	
	@Override
	public void create() {
		
		Gdx.app.log("ZombieSmasher-----------------ZombieSmasher",
				"create "
						+ System.currentTimeMillis());
		batch = new SpriteBatch();
		
		// set the game catch back key
		Gdx.input.setCatchBackKey(true);
		
		
		// load the recource
		if (Assets.assetManager != null) {
			// Assets.assetManager is static and can outlive an earlier create, so the old manager is
			// freed before a new one replaces it.
			Assets.assetManager.dispose();
		}
		Assets.assetManager = new AssetManager();
		Assets.loadAll();

		setScreen(new LoadScreen(this,zombieSmasherActivity));
		
	}

	@Override
	public void dispose() {
		Log.w("ZombieSmasherScreen----------------------", "ZombieSmasher dispose");
		// Game.dispose hides the current screen first, while the batch and assets it may still use
		// exist.
		super.dispose();
		batch.dispose();
		Assets.disposeAll();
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
		if(ZombieSmasherActivity.windowFocused)
		{
			if(this.getScreen() instanceof GameScreen)
			{
				Assets.stopMusic(Assets.gameMusic);
			}
		}
		else
		{
			Assets.stopMusic(Assets.gameMusic);
			Assets.stopMusic(Assets.mainMenuMusic);
		}
		// libGDX calls resume once the surface is back: the splash the activity showed again in
		// onResume is hidden here.
		zombieSmasherActivity.adHandler.sendEmptyMessage(108);
		
		Log.w("ZombieSmasher------------", "resume");
	}
	
	public void setScreen (Screen screen) {
		super.setScreen(screen);
		
	}
	
}
