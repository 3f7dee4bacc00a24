/*
 * Loading splash that animates a head and a "loading" graphic while the shared asset manager loads
 * incrementally, one update per frame. show records the start time, and render keeps drawing until
 * loading has finished and at least 5 seconds have passed. It then builds regions and the two
 * number label styles and switches to MainMenuScreen. That switch makes the game call hide, which
 * sends an ad message and disposes the atlas and font.
 */
package game.screen;

import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import app.assets.Assets;
import sdk.ActivityHolder;
import game.GameState;
import base.BaseScreen;

public class LoadScreen extends BaseScreen 
{	
	final int headFrameCount = 3;
	final int loadingFrameCount = 4;
	SpriteBatch batch;
	
	TextureAtlas atlas;
	TextureRegion[] headFrames;
	TextureRegion[] loadingFrames;
	
	boolean ready = false;
	BitmapFont font;
	int frameCounter = 0;
	int pulseCounter = 0;
	float fadeAlpha = 0;
	boolean pulseUp = true;
	long startTime;
	Game game;
	String tag = "LoadScreen";
	int spareCounter = 0;
	ZombieSmasherActivity activity;
	public LoadScreen(Game game,ZombieSmasherActivity activity) 
	{
		this.activity=activity;
		this.game = game;
		Log.w("ZombieSmasher-----------------LoadScreen", "LoadScreen");
		batch = ZombieSmasherActivity.game.getBatch();
		try
		{
			// If the atlas cannot be opened, the app exits, since every frame below comes from it.
			atlas = new TextureAtlas(Gdx.files.internal("images/loading"));
		}
		catch(Exception e)
		{
			Gdx.app.exit();
		}
		headFrames = new TextureRegion[headFrameCount];
		loadingFrames = new TextureRegion[loadingFrameCount];
		for (int x = 0; x < loadingFrameCount; x++) {
			// Frames come from regions named loading1..loading4 and loadinghead1..loadinghead3.
			loadingFrames[x] = new TextureRegion(atlas.findRegion("loading"
					+ (x + 1)));
		}
		for (int x = 0; x < headFrameCount; x++) {
			headFrames[x] = new TextureRegion(atlas.findRegion("loadinghead"
					+ (x + 1)));
		}

		 font = new BitmapFont();
		// Sets the shared batch to a fixed 480x800 coordinate space, which the centring math in
		// render assumes (x=240 is the middle).
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
	}

	public void dispose() {
		Log.w("LoadScreen--------------------","dispose");
		atlas.dispose();
		font.dispose();
	}

	public void hide() {
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(106);
	
		dispose();
	}

	public void pause() {
		Log.w("LoadScreen--------------------","pause");
	}

	public void render(float delta) {

		frameCounter++;
		// The counter bounces between 0 and 29: it rises until it passes 28, then falls until it
		// drops below 1. Divided by 10 in render, that gives head frames 0, 1, 2 and back again.
		if (pulseUp) {
			pulseCounter++;
			if (pulseCounter > 28)
				pulseUp = false;
		} else {
			pulseCounter--;
			if (pulseCounter < 1)
				pulseUp = true;
		}

		// Minimum time in seconds the loading screen stays visible
		int current = 5;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		boolean r = true;
		try 
		{
			// update returns true once every queued asset has loaded, and each call advances
			// loading a step. A load failure shows a toast and exits.
			r = Assets.assetManager.update();
		} 
		catch (Exception e)
		{
			Toast.makeText(ZombieSmasherActivity.instance, "Failed to load Resource.", Toast.LENGTH_SHORT).show();
			Gdx.app.exit();
		}
		// Both conditions must hold: with a 5 s minimum, even an instant load keeps the splash up
		// for 5 seconds from show.
		if (r&&System.currentTimeMillis()-startTime>=current*1000)
		{
			if (System.currentTimeMillis() - startTime >= current*1000) 
		    {
				if(ActivityHolder.isAdEnabled())
				{
				    ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(103);			
				}
				Assets.loadRegions();
				
				// These label styles depend on textureAtlas1, so they are built only after
				// loadRegions.
				GameState.whiteNumberStyle = new Label.LabelStyle( new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.textureAtlas1.findRegion("number48"), false),null);
				GameState.blueNumberStyle = new Label.LabelStyle( new BitmapFont(Gdx.files.internal("font/blue48.fnt"),Assets.textureAtlas1.findRegion("blue48"), false),null);
				game.setScreen(new MainMenuScreen(activity));	
		    }			
		} 
		else 
		{
			
			batch.begin();
				
			batch.draw(headFrames[(pulseCounter / 10) % headFrameCount],240- headFrames[0].getRegionWidth()*.5f,420,
					headFrames[0].getRegionWidth(), headFrames[0].getRegionHeight());
			// The loading frame changes every 10 rendered frames and cycles every 40; both images
			// are centred horizontally using the first frame's width.
			batch.draw(loadingFrames[(frameCounter / 10) % loadingFrameCount],240-loadingFrames[0].getRegionWidth()*.5f, 300,
					loadingFrames[0].getRegionWidth(),
					loadingFrames[0].getRegionHeight());

			
			batch.end();
		}
	}

	public void resize(int width, int height) {

	}

	public void resume() {

		Log.w("LoadScreen--------------------","resume");
	}
	

	public void show() 
	{
		Log.w("LoadScreen--------------------","show");
		// Loading time is measured from here, so the 5-second minimum starts when the screen is
		// shown.
		startTime = System.currentTimeMillis();
	}
	
}
