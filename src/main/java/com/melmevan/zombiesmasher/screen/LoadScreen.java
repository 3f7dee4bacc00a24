/*
 * Shows a loading animation while the shared asset manager loads, then opens the main menu. Each
 * render advances two frame counters and polls Assets.manager.update(). Until loading is finished
 * and 5 seconds have passed since show, it draws a head that swings back and forth and a cycling
 * loading word. Once both hold, it finishes asset setup, builds the global label styles and sets
 * the next screen. The loading atlas and font are created here and freed on hide.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;

public class LoadScreen implements Screen {
	
	String TAG = "LoadScreen";
	
	/**
	 * Set in show; render waits until 5000 ms have passed from this time, even if loading finishes
	 * sooner.
	 */
	long loadingBeginTime;
	
	TextureRegion[] loadingheads,loadingwords;

	
	float time = 0;
	
	int loadingIndex = 0;
	
	final int HEAD_NUM = 3;
	final int WORD_NUM = 4;
	
	ZombieSmasherActivity zombieSmasherActivity;

	Game game;

	SpriteBatch batch;
	
	TextureAtlas atlasLoading;

	BitmapFont bf;
	
	boolean haveShowFullScreen = false;
	
	/**
	 * Counts render calls; each word frame lasts 10 calls.
	 */
	int lodingindex = 0;
	
	int loadintheadindex = 0;
	
	boolean loadingturnright = true;

	public LoadScreen(Game game_,ZombieSmasherActivity zombieSmasherActivity) {
		this.zombieSmasherActivity = zombieSmasherActivity;
		game = game_;
		Log.w("ZombieSmasher-----------------LoadScreen", "LoadScreen");
		batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch(); // get the global spritebatch

		// If the loading atlas cannot be read, the app exits.
		try { //catch loading exception
			atlasLoading = new TextureAtlas(Gdx.files.internal("images/loading"));
		} catch (Exception e) {
			FlurryAgent.logEvent("ZombieSmasher-----------Failed to load images/loading");
			Gdx.app.exit();
		}

		loadingheads = new TextureRegion[HEAD_NUM];
		loadingwords = new TextureRegion[WORD_NUM];
		
		for (int i=0; i<WORD_NUM; ++i) {
			loadingwords[i] = new TextureRegion(atlasLoading.findRegion("loading"+ (i+1)));
		}
		
		for (int i=0; i<HEAD_NUM; ++i) {
			loadingheads[i] = new TextureRegion(atlasLoading.findRegion("loadinghead"+ (i+1)));
		}
		
		bf = new BitmapFont();

		// Maps the shared batch to the 480 by 800 space that the draw calls in render use.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800); // set batch view
	}

	@Override
	public void show() {
		
		Log.w("LoadScreen--------------------", "show");
		
		loadingBeginTime = System.currentTimeMillis();
	
		FlurryAgent.logEvent("LoadingScreen-------show");

	}

	@Override
	public void render(float delta) {
		
		lodingindex++;
		
		// The head counter climbs until it passes 28, then falls until it drops below 1, so it
		// swings between 0 and 29. Dividing by 10 then picks frames 0, 1, 2 and back 2, 1, 0.
		if (loadingturnright) {
			if(++loadintheadindex>28){
				loadingturnright = false;
			}
		}else {
			if (--loadintheadindex<1) {
				loadingturnright = true;
			}
		}

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // clear screen

		boolean loadingDone = true;
		
		try {
			loadingDone = Assets.manager.update();
		} catch (Exception e) {
			FlurryAgent.logEvent("ZombieSmasher-----------Failed to load Resource");
			Toast.makeText(ZombieSmasherActivity.m_globalactivity, "Failed to load Resource.", Toast.LENGTH_SHORT).show();
			Gdx.app.exit();
		}
		
		// Until both conditions hold, the else branch keeps drawing the animation.
		if (loadingDone && (System.currentTimeMillis() - loadingBeginTime >= 5000)) { //when Assets is loaded, initiate them

			if (System.currentTimeMillis() - loadingBeginTime >= 5000) {
				if (Platform.isFullScreenSmallIsReady()) {
					ZombieSmasherActivity.m_globalactivity.mHandler
							.sendEmptyMessage(103);
				}
				// The assets and the shared label styles are set up before the menu screen is
				// built.
				Assets.post_load();

				ZData.globalLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
				ZData.globalBlueLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/blue48.fnt"), Assets.atlasTexture1.findRegion("blue48"), false), null);

				game.setScreen(new MainMenuScreen(zombieSmasherActivity));//set MainMenuScreen
			}

		}else {
			batch.begin();
			// Each frame is centred on x 240 using frame 0's width and height, so every frame is
			// drawn at that size.
			batch.draw(loadingheads[(loadintheadindex/10) % HEAD_NUM], 240 - (loadingheads[0].getRegionWidth() * 0.5f), 420, loadingheads[0].getRegionWidth(), loadingheads[0].getRegionHeight());
			batch.draw(loadingwords[(lodingindex / 10) % WORD_NUM], 240 - (loadingwords[0].getRegionWidth() * 0.5f), 300, loadingwords[0].getRegionWidth(), loadingwords[0].getRegionHeight());
			batch.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void hide() {
		
		// Sends message 106 to the activity handler, then frees the loading atlas and font.
		ZombieSmasherActivity.m_globalactivity.mHandler
		.sendEmptyMessage(106);
		
		dispose();
	}

	@Override
	public void pause() {
		
		Log.w("LoadScreen--------------------","pause");
	}

	@Override
	public void resume() {
		Log.w("LoadScreen--------------------","resume");

	}

	@Override
	public void dispose() {
		
		Log.w("LoadScreen--------------------","dispose");

		atlasLoading.dispose();
		bf.dispose();

	}
}
