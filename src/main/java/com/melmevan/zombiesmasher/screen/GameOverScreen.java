/*
 * Shows the end-of-round results and lets the player retry or go back to mode selection. The
 * constructor first records the round's score in the settings, then builds the buttons, title and
 * shadow, and finally builds the results frame, whose labels read the stored values. Everything
 * slides in through scene2d actions. Leaving plays the reverse slide and switches screens from a
 * RunnableAction once the frame is down. The retry button, the menu button and the Back key share
 * one latch, so only the first request starts a departure.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class GameOverScreen implements Screen {
	ZombieSmasherActivity zombieSmasherActivity;
	Vector2 screensize;
	OrthographicCamera guiCam;
	SpriteBatch batch;
	Stage stage;
	BackInputProcess backInputProcess;
	Group framegroup;
	Image gameoverframe;
	Image gameovertitle; 
	
	Button menuBtn;
	Button retryBtn;
	
	Label.LabelStyle labelstyle;
	Label scoreNumLabel;
	Label highscoreNumLabel;
	Label bonusNumLabel;
	int bonus;
	/**
	 * Set by the first leave request from retry, menu or Back and never cleared for this instance,
	 * so later taps and key presses are ignored while the slide-out runs.
	 */
	boolean BackHasTouched=false;
	  /**
	   * True only when initData finds that the round's score beats the stored best for its mode;
	   * createLabel reads it to add the new-record badge, so initData must run first.
	   */
	  boolean newhighscore=false;
	  
	public GameOverScreen(ZombieSmasherActivity zombieSmasherActivity) {
		
		super();
		this.zombieSmasherActivity=zombieSmasherActivity;
		ZData.saveSmashData();
		// Must come before createLabel, which reads newhighscore and the high score that initData
		// has just passed to the settings.
		initData();
		screensize = new Vector2(480,800);
		guiCam = new OrthographicCamera(screensize.x,screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch=((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		stage = new Stage(480,800,false,batch);
		// The stage sees each event first; BackInputProcess gets whatever the stage leaves
		// unhandled, and that is where the Back key is caught.
		InputMultiplexer m=new InputMultiplexer();
		m.addProcessor(stage);
		backInputProcess=new BackInputProcess();
		m.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(m);
		Image bg=new Image(Assets.bgTextureRegion);
		stage.addActor(bg);
		// creatButtons creates gameoverframe and makes sure atlasTexture2 is available;
		// createLabel uses both, so this order is required.
		creatButtons();
		createLabel();
	}
	
	@Override
	public void show() {
		Assets.stopMusic(Assets.gamebgmusic);
		Assets.playMusic(Assets.gameoverbgmusic, false);
		ZombieSmasherActivity.m_globalactivity.mHandler
				.sendEmptyMessage(101);
		FlurryAgent.logEvent("GameOverScreen-------show");
		// Counts visits to this screen; every second visit sends message 103 and resets the count
		// to zero (0→1 sends nothing, 1→2 sends and resets).
		ZData.gameOtherTimes++;
		if(ZData.gameOtherTimes==2){
			ZData.gameOtherTimes=0;
			ZombieSmasherActivity.m_globalactivity.mHandler
			.sendEmptyMessage(103);
		}

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}


	private void draw(float delta) {
		stage.draw();
				
	}

	private void update(float delta) {
		stage.act(delta);
	}

	@Override
	public void resize(int width, int height) {
		
		
	}

	@Override
	public void hide() {
		// Disposing on hide makes the instance single-use: its stage and actors are gone once
		// another screen is set.
		dispose();
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		stage.dispose();
		Log.w("ZombieSmasher GameOverScreen--------------------",
				"dispose");
		
	}
	
	 /**
	  * Starts the slide-out and queues the screen switch: gotoindex 0 opens a new GameScreen, 1
	  * returns to ChooseModeScreen with menu music, and any other value plays the animation
	  * without switching. The frame drops 660 over 0.3s before the switch runs, so the buttons
	  * (0.2s) are already gone while the title (0.5s) is still rising.
	  */
	 private void buttonleave(int gotoindex){
			// This latch is shared with the menu button listener, so a double tap or a Back press
			// during the animation cannot queue a second screen switch.
			if(BackHasTouched)
				return;
			BackHasTouched=true;
		    
			MoveToAction moveto = new MoveToAction();
			moveto.setPosition(227, -150);
			moveto.setDuration(0.2f);
			menuBtn.addAction(moveto);
			
			moveto = new MoveToAction();
			moveto.setPosition(37,-150);
			moveto.setDuration(0.2f);
			retryBtn.addAction(moveto);
			 
			moveto = new MoveToAction();
			moveto.setPosition(240-gameovertitle.getWidth()*0.5f, 900);
			moveto.setDuration(0.5f);
			gameovertitle.addAction(moveto);

			MoveByAction perAction1 = new MoveByAction();
			perAction1.setAmountY(-660);
			perAction1.setDuration(0.3f);

			RunnableAction runAction = new RunnableAction();

			switch (gotoindex) {
			case 0:

				runAction.setRunnable(new Runnable() {
					public void run() {

						System.gc();
						ZombieSmasherActivity.getGlobalGame().setScreen(
								new GameScreen(
										zombieSmasherActivity));
					}
				});
				break;
			case 1:
				runAction.setRunnable(new Runnable() {
					public void run() {
						Assets.stopMusic(Assets.gameoverbgmusic);
						Assets.playMusic(Assets.mainmenubgmusic, true);
						System.gc();
						ZombieSmasherActivity.getGlobalGame().setScreen(
								new ChooseModeScreen(
										zombieSmasherActivity));
					}
				});
				break;
			}

			SequenceAction sequenAction = new SequenceAction();
			sequenAction.addAction(perAction1);
			sequenAction.addAction(runAction);

			framegroup.addAction(sequenAction);
			
		}

		private void createLabel(){
			
			labelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"),false),null);
			scoreNumLabel=new Label(""+ZData.gamescore,labelstyle );
			scoreNumLabel.setPosition(250, -190);
			
			// Read after initData has handed this round's score to the settings store.
			if(ZData.gameMode==101)
			  highscoreNumLabel=new Label(""+GameSettings.getInstance().getSurvivalHighestScore(),labelstyle);
			else
			 highscoreNumLabel=new Label(""+GameSettings.getInstance().getTimeHighestScore(),labelstyle);
			
			highscoreNumLabel.setPosition(250, -290);
			
			// Integer division, the same as bonus: 4,999 shows 2 and 1,999 shows 0.
			bonusNumLabel=new Label(""+ZData.gamescore/2000, labelstyle);
			bonusNumLabel.setPosition(250, -360);
			
			// Every child starts below the screen; the group's rise of 660 puts the frame at y 260
			// and the score label at 470 (−190 + 660).
			gameoverframe.setPosition(240 - gameoverframe.getWidth()*0.5f,  -400);
			
			framegroup=new Group();
			framegroup.addActor(gameoverframe);
			framegroup.addActor(scoreNumLabel);
			framegroup.addActor(highscoreNumLabel);
			framegroup.addActor(bonusNumLabel);
			
			Image brainimage2=new Image(Assets.atlasTexture2.findRegion("brain"));
			brainimage2.setPosition(290, -360);
			framegroup.addActor(brainimage2);
			if(newhighscore){
				Image newrecorld=new Image(Assets.atlasTexture1.findRegion("newrecord"));
				newrecorld.setPosition(335, -165);
				framegroup.addActor(newrecorld);
			}
			stage.addActor(framegroup);
			// Slide-in; buttonleave reverses it with −660, which returns the group to its starting
			// offset.
			MoveByAction moveaction=new MoveByAction();
			moveaction.setAmountY(660);
			moveaction.setDuration(0.3f );
			framegroup.addAction(moveaction);

		}

		private void creatButtons() {
			
			menuBtn = new Button(new TextureRegionDrawable(Assets.gameovermenu), new TextureRegionDrawable(Assets.gameovermenupress));
			retryBtn = new Button(new TextureRegionDrawable(Assets.gameoverretry),new TextureRegionDrawable(Assets.gameoverretrypress));
			gameoverframe=new Image(Assets.gameoverframe);
			gameovertitle=new Image(Assets.gameovertitle);
			Gdx.app.error("createButtons", "atlasTexture2="+Assets.atlasTexture2);
			// The shadow image here and the brain image in createLabel both need atlasTexture2.
			// When it is null, the atlas is taken from the asset manager and loaded synchronously
			// if it is not loaded yet.
			if(Assets.atlasTexture2!=null){
				Gdx.app.error("createButtons", ""+Assets.atlasTexture2.findRegion("uiShadow"));
			}else{
				if(Assets.manager.isLoaded("images/texture2")){
					Assets.atlasTexture2= Assets.manager.get("images/texture2", TextureAtlas.class);
				}else{
					Assets.manager.load("images/texture2", TextureAtlas.class);
					// finishLoading blocks until the queued assets are loaded, so the get on the
					// next line can return the atlas.
					Assets.manager.finishLoading();
					Assets.atlasTexture2= Assets.manager.get("images/texture2", TextureAtlas.class);
				}
			}
			
			Image bgshadowImage=new Image(Assets.atlasTexture2.findRegion("uishadow"));
			bgshadowImage.setHeight(800);
			bgshadowImage.setWidth(480);
			
			retryBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					buttonleave(0);
					
				}
				
			});
			
			// Does the same departure as buttonleave(1). The click sound plays only after the
			// latch check, so repeated taps stay silent.
			menuBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(BackHasTouched)
						return;
					BackHasTouched=true;
					Assets.playSound(Assets.clickSound);
					
					MoveToAction moveto = new MoveToAction();
					moveto.setPosition(227, -150);
					moveto.setDuration(0.2f);
					menuBtn.addAction(moveto);
					
					moveto = new MoveToAction();
					moveto.setPosition(37,-150);
					moveto.setDuration(0.2f);
					retryBtn.addAction(moveto);
					
					
					moveto = new MoveToAction();
					moveto.setPosition(240-gameovertitle.getWidth()*0.5f, 900);
					moveto.setDuration(0.5f);
					gameovertitle.addAction(moveto);

					MoveByAction perAction1 = new MoveByAction();
					perAction1.setAmountY(-660);
					perAction1.setDuration(0.3f);

					RunnableAction runAction = new RunnableAction();
					runAction.setRunnable(new Runnable() {
						public void run() {
							Assets.stopMusic(Assets.gameoverbgmusic);
							Assets.playMusic(Assets.mainmenubgmusic, true);
							ZombieSmasherActivity.getGlobalGame().setScreen(
									new ChooseModeScreen(
											zombieSmasherActivity));
						}
					});

					SequenceAction sequenAction = new SequenceAction();
					sequenAction.addAction(perAction1);
					sequenAction.addAction(runAction);

					framegroup.addAction(sequenAction);
				}
				
			});
			
			// Start positions below the bottom edge; the 0.5s actions below carry menu to
			// (227,155), retry to (37,147) and the title from y 900 down to 600.
			menuBtn.setPosition(230, -100);
			retryBtn.setPosition(40, -100);
			gameovertitle.setPosition(240-gameovertitle.getWidth()*0.5f, 900);
			
			MoveToAction moveto = new MoveToAction();
			moveto.setPosition(227, 155);
			moveto.setDuration(0.5f);
			
			MoveToAction moveto2 = new MoveToAction();
			moveto2.setPosition(37, 147);
			moveto2.setDuration(0.5f);
			
			MoveToAction moveto3 = new MoveToAction();
			moveto3.setPosition(240-gameovertitle.getWidth()*0.5f, 600);
			moveto3.setDuration(0.5f);
			menuBtn.addAction(moveto);
			retryBtn.addAction(moveto2);
			gameovertitle.addAction(moveto3);
			
			// Left out of hit tests so the full-screen shadow never takes touches; it is added
			// before the title and buttons, so it draws beneath them.
			bgshadowImage.setTouchable(Touchable.disabled);
			stage.addActor(bgshadowImage);
			stage.addActor(gameovertitle);
			stage.addActor(menuBtn);
			stage.addActor(retryBtn);
			
			
			
		}
		
		/**
		 * Mode 101 compares and saves through the survival-score calls and 102 through the
		 * time-score calls; other modes save no score and never set newhighscore. Every mode adds
		 * one brain for each full 2000 points, so a score of 6,500 adds 3.
		 */
		private void initData(){
			if(ZData.gameMode==101){
				if(ZData.gamescore>GameSettings.getInstance().getHighestSurvivalScore()){
					newhighscore=true;
				}
				GameSettings.getInstance().saveSurvivalScore(ZData.gamescore);
			}else if(ZData.gameMode==102){
				if(ZData.gamescore>GameSettings.getInstance().getHighestTimeScore()){
					newhighscore=true;
				}
				GameSettings.getInstance().saveTimeScore(ZData.gamescore);
			}
			bonus=ZData.gamescore/2000;
			GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+bonus);
		}
		
		/**
		 * Handles Back: if Platform.isFullScreenSmallShowing() is true, message 16 goes to the
		 * Platform handler; otherwise the screen leaves toward the mode menu. Back is always
		 * consumed, and every other event is returned as unhandled.
		 */
		class BackInputProcess implements InputProcessor{

			@Override
			public boolean keyDown(int keycode) {
				if(keycode == Input.Keys.BACK){
					if(Platform.isFullScreenSmallShowing()){
						Platform.getHandler(zombieSmasherActivity).sendEmptyMessage(16);
					}else{
						buttonleave(1);
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean scrolled(int amount) {
				return false;
			}
			
		}

}
