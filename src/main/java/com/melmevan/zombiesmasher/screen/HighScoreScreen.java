/*
 * Shows two ten-row high-score tables on a libGDX stage, one for survival and one for time-rush,
 * and switches between them with a pair of tab images. The constructor builds every actor through
 * createGroup, which must call createImage and createLabel first because it then gathers their
 * images and labels into one group. On entry the title slides down and the score group slides up.
 * The back key reverses both slides and then swaps in a new main menu screen. Tab touches and
 * show() both go through setShowSurvival, which keeps the tab images and the label sets in step.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.DoodleHelper;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class HighScoreScreen implements Screen{
	/**
	 * Latches the first back press so the exit animation and the screen switch are queued once,
	 * even though the key stays down across many frames.
	 */
	boolean BackHasTouched = false;
	/**
	 * Virtual size for the camera; the stage is built with the same 480 by 800, so every position
	 * below is in these units, not device pixels.
	 */
	Vector2 screensize = new Vector2(480f, 800f);
	Image survivalImage;
	Image survivalPressImage;
	Image timeImage;
	Image timePressImage;
	Image highscoreframe;
	Image highscoretitle;
	OrthographicCamera guiCam ;
	SpriteBatch batch;
	Stage stage ;
	Label.LabelStyle labelstyle ;
	Group groupscore;
	ZombieSmasherActivity zombieSmasherActivity;
	boolean bshowsurvival;
	Label [] numsLabel;
	Label [] survivalScoreLabels;
	Label [] timeScoreLabels;
	/**
	 * Row count of each table; the arrays from GameSettings must hold at least this many scores or
	 * createLabel throws ArrayIndexOutOfBoundsException.
	 */
	private final int NUMS = 10;
	public HighScoreScreen(ZombieSmasherActivity zombieSmasherActivity) {
		
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		ZombieSmasher game = (ZombieSmasher)ZombieSmasherActivity.m_globalGame;
		batch = game.getGameSpriteBatch();
		// The stage draws with the game's shared sprite batch rather than creating its own.
		stage = new Stage(480, 800, false, batch);
		Image bgimage = new Image(Assets.bgTextureRegion);
		stage.addActor(bgimage);
		// Sends touches to the stage so the tab listeners fire; the back key is polled in update
		// instead.
		Gdx.input.setInputProcessor(stage);
		createGroup();
	}
	@Override
	public void render(float deltaTime) {
		 update(deltaTime);
	        draw(deltaTime);
	}
	private void update(float deltaTime) {
		// on back: slide the title up and the score panel down, then return to the main menu
		if (!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK)) {
			BackHasTouched = true;
			// Title rests at y 650 after its entry slide; moving up 200 puts it at 850, above the
			// 800-high view.
			MoveByAction up = new MoveByAction();
			up.setAmountY(200);
			up.setDuration(0.2f);
			highscoretitle.addAction(up);
			MoveByAction move = new MoveByAction();
			// The group rests at y 130, so dropping 550 takes it to -420, below the view.
			move.setAmountY(-550);
			move.setDuration(0.3f);
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {

				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen(zombieSmasherActivity));
				}
			});
			// The sequence holds the screen switch until the 0.3s slide ends; adding the runnable
			// on its own would switch at once.
			SequenceAction sa = new SequenceAction();
			sa.addAction(move);
			sa.addAction(ra);
			groupscore.addAction(sa);
		}
		
		// Runs all queued move and runnable actions, using libGDX's own frame delta rather than
		// deltaTime.
		stage.act();
		
	}
	private void draw(float deltaTime) {
		stage.draw();
		
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// createImage leaves all four tab images visible, so this call hides the pair that does
		// not belong to the survival view.
		setShowSurvival(true);
		FlurryAgent.logEvent("HighScoreScreen-------show");
	}

	@Override
	public void hide() {
		// Frees the stage as soon as the screen is replaced, so each visit needs a fresh instance,
		// as the back handler builds for the menu.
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
		Log.w("ZombieSmasher HighScoreScreen--------------------", "dispose");
	}
	private void createImage(){
		highscoretitle = new Image(Assets.atlasMenu.findRegion("highscorett"));
		// Starts at the top edge and slides down 150 to y 650 over 0.2s.
		highscoretitle.setPosition(85, 800);
		MoveByAction move = new MoveByAction();
		move.setDuration(0.2f);
		move.setAmountY(-150);
		highscoretitle.addAction(move);
		stage.addActor(highscoretitle);
		survivalImage = new Image(Assets.atlasMenu.findRegion("survivalcard"));
		survivalPressImage = new Image(Assets.atlasMenu.findRegion("survivalcard1"));
		timeImage = new Image(Assets.atlasMenu.findRegion("timerushcard"));
		timePressImage = new Image(Assets.atlasMenu.findRegion("timerushcard1"));
		highscoreframe = new Image(Assets.atlasMenu.findRegion("highscoreframe"));
		// These positions are relative to groupscore, which the images join in createGroup.
		survivalImage.setPosition(0, 380);
		survivalPressImage.setPosition(0, 428);
		timeImage .setPosition(155, 377);
		timePressImage .setPosition(163, 428);
		// In survival view survivalImage and timePressImage are visible and both switch to time;
		// in time view survivalPressImage and timeImage are visible and both switch back.
		// Returning true claims the touch.
		survivalImage.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setShowSurvival(false);	
				return true;
			}
		});
		timePressImage.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setShowSurvival(false);	
				return true;
			}
		});
		survivalPressImage.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setShowSurvival(true);
				return true;
			}
		});
		timeImage.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setShowSurvival(true);	
				return true;
			}
		});
	}
	private void createLabel(){
		labelstyle  = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                Assets.atlasTexture1.findRegion("number48"), false), null);
		survivalScoreLabels = new Label[NUMS];
		timeScoreLabels = new Label[NUMS];
		numsLabel = new Label[NUMS];
		int [] survivalscores = GameSettings.getInstance().getSurvivalHighScore();
		int [] timescores = GameSettings.getInstance().getTimeHighScore();
		// Row i sits at y 380 - 40i, so row 0 is at 380 and row 9 at 20; survival and time labels
		// share x 200 and overlap, so setShowSurvival must keep only one set visible.
		for(int i = 0; i < NUMS; i++){
			survivalScoreLabels[i] = new Label(survivalscores[i] + "", labelstyle);
			timeScoreLabels[i] = new Label(timescores[i] + "", labelstyle);
			numsLabel[i] = new Label((i + 1) + ".", labelstyle);
			numsLabel[i].setPosition(50, 380 - 40 * i);
			timeScoreLabels[i].setPosition(200, 380 - 40 * i);
			survivalScoreLabels[i].setPosition(200, 380 - 40 * i);
		}
	}
	private void createGroup(){
		createImage();
		createLabel();
		TextureRegionDrawable sub = new TextureRegionDrawable(Assets.atlasMenu.findRegion("submit1"));
		TextureRegionDrawable down = new TextureRegionDrawable(Assets.atlasMenu.findRegion("submit2"));
		// the submit button is set up but never added to the stage
		Button submit = new Button(sub, down);
		submit.setPosition(75, -100);
		submit.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				submitScore();
			}
			
		});
		// Adding order is drawing order: the frame covers the pressed tab images, and the
		// unpressed ones are drawn over the frame.
		groupscore = new Group();
		groupscore.addActor(survivalPressImage);
		groupscore.addActor(timePressImage);
		groupscore.addActor(highscoreframe);
		groupscore.addActor(survivalImage);
		groupscore.addActor(timeImage);
		for(int i = 0; i < NUMS; i++){
			groupscore.addActor(numsLabel[i]);
			groupscore.addActor(timeScoreLabels[i]);
			groupscore.addActor(survivalScoreLabels[i]);
		}
		// Starts at y -350, below the view, and rises 480 in 0.3s to rest at y 130.
		groupscore.setPosition(73, -350);
		MoveByAction move = new MoveByAction();
		move.setDuration(0.3f);
		move.setAmountY(480);
		groupscore.addAction(move);
		stage.addActor(groupscore);
	}
	private void setShowSurvival(boolean bSurvival){
		bshowsurvival = bSurvival;
		if(bshowsurvival){
			survivalImage.setVisible(true);
			survivalPressImage.setVisible(false);
			timeImage.setVisible(false);
			timePressImage.setVisible(true);
		}else{
			survivalImage.setVisible(false);
			survivalPressImage.setVisible(true);
			timeImage.setVisible(true);
			timePressImage.setVisible(false);
		}
		// The rank labels stay visible in both views; only the score columns swap.
		for(int i = 0; i < NUMS; i++){
			if(bshowsurvival){
				survivalScoreLabels[i].setVisible(true);
				timeScoreLabels[i].setVisible(false);
			}else{
				survivalScoreLabels[i].setVisible(false);
				timeScoreLabels[i].setVisible(true);
			}
		}
		
		
	}
	private void submitScore() {
    	// Submits a single value, the best time score plus the best survival score.
    	DoodleHelper.submitScoreAndOpenLeaderBoards(GameSettings.getInstance().getHighestTimeScore()+GameSettings.getInstance().getHighestSurvivalScore());
    }
}
