/*
 * Shows the level-failed screen: a background, a looping fail animation, and a stage where a top
 * group with the banner slides down and a bottom group with menu and retry buttons slides up. A
 * pulsing life icon is added when a video can be played. Input goes to the stage first, then to a
 * back-key processor. Every way out (back key, either button, or the relive flag) runs through
 * buttonleave, which slides the groups away and then sets the next screen; hide() disposes the
 * stage.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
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

public class LevelFailScreen implements Screen {
	
	/**
	 * Running count that update steps toward ZData.gamescore, one step per call.
	 */
	private int currentScore = 0;
	
	/**
	 * Set by the first buttonleave call, so later calls return at once and only one exit animation
	 * and screen change is ever queued.
	 */
	boolean BackHasTouched = false;
	
	/**
	 * Seconds summed from render deltas, used as the time for the looping fail animation.
	 */
	float stateTime = 0;
	
	ZombieSmasherActivity zombieSmasherActivity;

	Vector2 screensize;
	
	OrthographicCamera guiCam;
	
	SpriteBatch batch;

	Stage stage;
	
	BackInputProcess backInputProcess;
	
	TextureRegion failanim;
	
	/*for ui*/
	Group groupup, groupdown;
	
	Button menuBtn, retryBtn;
	
	Image relive; //put life icon in groupdown
	
	public LevelFailScreen(ZombieSmasherActivity zombieSmasherActivity) {
		
		this.zombieSmasherActivity = zombieSmasherActivity;
		ZData.saveSmashData();
		
		// The camera and the stage both use this fixed 480 by 800 space, so every position below
		// is in these units whatever the device size.
		screensize = new Vector2(480, 800);

		guiCam = new OrthographicCamera(screensize.x, screensize.y);

		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);

		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch(); //get the global spritebatch

		// The stage draws with the global batch, so stage.draw must be called outside any
		// begin/end pair on that batch, as draw() does.
		stage = new Stage(screensize.x,screensize.y,false,batch);

		backInputProcess = new BackInputProcess();
		
		// The stage sees each event first; only events it leaves unhandled reach the back-key
		// processor.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		backInputProcess = new BackInputProcess();
		inputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		createGroup();
	}
	
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void update(float delta){
		// count the shown score up towards the game score, faster when far away
		int target = ZData.gamescore;
		int shown = currentScore;
		// The step never exceeds the gap, so the count lands exactly on the score. For 12345
		// counted from 0, it adds 1000 three times to reach 3000, then 100s until the gap is 1000,
		// then 10s until the gap is 100, then 1s.
		if(currentScore < ZData.gamescore){
			if(target-shown>10000){
				shown = shown + 1000;
			}else if(target-shown>1000){
				shown = shown + 100;
			}else if(target-shown>100){
				shown = shown + 10;
			}else{
				shown = shown + 1;
			}
			currentScore = shown;
		}
		// With no argument, act uses the frame's graphics delta, driving the slide and pulse
		// actions and the delayed screen change.
		stage.act();
		// The flag is cleared as soon as it is seen, so the retry exit runs once;
		// startFromLastPlay is set before the new GameScreen is built.
		if (GameSettings.IsGameRelive) {
			GameSettings.IsGameRelive = false;
			GameSettings.startFromLastPlay = true;
			
			buttonleave(1);
		}
		
	}

	private void draw(float delta){

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();

		batch.setProjectionMatrix(guiCam.combined);

		batch.begin();

		batch.draw(Assets.bgTextureRegion, 0, 0, 480, 800);
		
		batch.end();
		stage.draw();

		// Drawn after the stage, so the animation sits on top of the shadow and buttons; looping
		// lets stateTime grow without limit.
		failanim = Assets.levelfailAnim.getKeyFrame(stateTime, true);
		stateTime += delta;
		
		batch.begin();
		batch.draw(failanim, 160, 350);
		batch.end();
	
	}


	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		
		Assets.stopMusic(Assets.gamebgmusic);
		Assets.playMusic(Assets.gameoverbgmusic,false);
		
		// Message 101 goes to the activity handler on every show. Message 103 is sent when the
		// counter for the current mode reaches its limit (3 in mode 103, 2 otherwise), and that
		// counter is then reset to 0.
		FlurryAgent.logEvent("LevelFailScreen-------show");
		ZombieSmasherActivity.m_globalactivity.mHandler
		.sendEmptyMessage(101);
		
		if(ZData.gameMode==103){
			Gdx.app.error("LevelFailScreen", "1 ZData.gameStoryTimes = "+ZData.gameStoryTimes);
			ZData.gameStoryTimes++;
			if (ZData.gameStoryTimes == 3) {
				ZData.gameStoryTimes = 0;
				ZombieSmasherActivity.m_globalactivity.mHandler
						.sendEmptyMessage(103);
				Gdx.app.error("LevelFailScreen", " 2 ZData.gameStoryTimes = "+ZData.gameStoryTimes);
			}
			
		}else {
			ZData.gameOtherTimes++;
			if (ZData.gameOtherTimes == 2) {
				ZData.gameOtherTimes = 0;
				ZombieSmasherActivity.m_globalactivity.mHandler
						.sendEmptyMessage(103);
			}
		}	

	}

	@Override
	public void hide() {
		
		// After this the stage is disposed, so the screen must not be shown again.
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
		Log.w("ZombieSmasher LevelFailScreen--------------------", "dispose"); 
	}

	/**
	 * Sits behind the stage and consumes only the back key; every other event returns false and
	 * passes on.
	 */
	class BackInputProcess implements InputProcessor {
		
		@Override
		public boolean keyDown(int keycode) {
			boolean consumed = false;
			if (keycode == Keys.BACK) {
				consumed = true; 
				
				// While the platform's small full-screen view is showing, back sends it message 16
				// instead of leaving the screen.
				if (Platform.isFullScreenSmallShowing()) {
					Platform.getHandler(zombieSmasherActivity).sendEmptyMessage(16);
				} else {
					buttonleave(0);
				}
			}

			return consumed;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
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

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

	}
	
	private void createGroup() {
		groupup = new Group();
		groupdown = new Group();

		Image failed = new Image(Assets.atlasTexture3.findRegion("failed"));
		Label.LabelStyle scorelabelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);

		failed.setPosition(30, 235);

		groupup.addActor(failed);

		// Starts just above the screen at y 800; the -485 move over 0.3 s leaves it at y 315.
		groupup.setPosition(90, 800);
		MoveByAction actionup = new MoveByAction();
		actionup.setDuration(0.3f);
		actionup.setAmountY(-485);
		groupup.addAction(actionup);

		menuBtn = new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuicon")), new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuiconp")));
		retryBtn = new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryicon")), new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryiconp")));

		retryBtn.setPosition(190, 0);
		menuBtn.setPosition(25, 0);

		groupdown.addActor(retryBtn);
		groupdown.addActor(menuBtn);

		MoveByAction actiondown = new MoveByAction();
		actiondown.setDuration(0.3f);
		actiondown.setAmountY(350);
		groupdown.addAction(actiondown);
		

		// Starts below the screen at y -120, and the +350 move brings it to y 230. Setting the
		// position after addAction still works because MoveByAction is relative and only runs on
		// later act calls.
		groupdown.setPosition(90, -120);

		Image bgimg = new Image(Assets.atlasTexture2.findRegion("uishadow"));
		bgimg.setHeight(800);
		bgimg.setWidth(480);

		// Taps pass through the shadow, and adding it first draws it under both groups.
		bgimg.setTouchable(Touchable.disabled); // make the background no input

		stage.addActor(bgimg);
		stage.addActor(groupup);
		stage.addActor(groupdown);
		
		//btn listener
		menuBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(0);
			}
		});
		
		retryBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(1);
			}
		});
		
		// Placed inside the bottom group, so once the group reaches (90, 230) the icon sits at
		// about (190, 130) on the stage.
		relive = new Image(Assets.videoTextureAtlas.findRegion("life"));
		relive.setPosition(100, -100);
		relive.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning true keeps this touch routed to the icon, so touchUp fires and
				// requests the relive video.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				GameSettings.videoType = 2;
				GameSettings.getInstance().PlayVideo(GameSettings.PlayVideoTime.GameRelive);
				
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
			}
		});
		
		if (GameSettings.getInstance().CanPlayVideo()
				&& relive.getActions().size == 0 
				&& ZombieSmasherActivity.shouldHaveVideo) {
			groupdown.addActor(relive);
			
			// Pulse loop: grow to 1.1 over 1 s, shrink to 0.9 over 1 s, wait 0.2 s, and repeat
			// forever; the centred origin makes it scale in place.
			ScaleToAction action_scale_big = new ScaleToAction();
			relive.setOrigin(relive.getWidth()/2,relive.getHeight()*0.5f);
			action_scale_big.setDuration(1);
			action_scale_big.setScale(1.1f);
			ScaleToAction action_scale_small = new ScaleToAction();
			action_scale_small.setDuration(1);
			action_scale_small.setScale(0.9f);
			
			SequenceAction action_seq = new SequenceAction();
			action_seq.addAction(action_scale_big);
			action_seq.addAction(action_scale_small);
			
			DelayAction action_delay = new DelayAction();
			action_delay.setDuration(0.2f);
			action_seq.addAction(action_delay);
			
			RepeatAction repaction = new RepeatAction();
			repaction.setAction(action_seq);
			repaction.setCount(RepeatAction.FOREVER);
			relive.addAction(repaction);

			groupdown.addActor(relive);
		}
		
	}
	
	/**
	 * Slides the top group up 435 and the bottom group down 450, switching screens only after the
	 * bottom move ends. Option 0 goes to level selection with menu music, option 1 builds a new
	 * GameScreen, and any other value only animates away.
	 */
	private void buttonleave(int option) {
		if (BackHasTouched) {
			return;
		}
		BackHasTouched = true;

		MoveByAction actionup = new MoveByAction();
		actionup.setDuration(0.3f);
		actionup.setAmountY(435);
		groupup.addAction(actionup);

		MoveByAction actiondown = new MoveByAction();
		actiondown.setAmountY(-450);
		actiondown.setDuration(0.35f);

		RunnableAction action = new RunnableAction();

		switch (option) {
		case 0:
			action.setRunnable(new Runnable() {

				@Override
				public void run() {
					Assets.stopMusic(Assets.gamebgmusic);
					Assets.playMusic(Assets.mainmenubgmusic, true);
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new ChooseLevelScreen(zombieSmasherActivity));
				}
			});
			break;
		case 1:
			action.setRunnable(new Runnable() {

				@Override
				public void run() {
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new GameScreen(zombieSmasherActivity));
				}
			});
			break;
		}

		// The runnable runs inside stage.act after the slide finishes, so the slide-out is seen
		// before the screen changes.
		SequenceAction sequenceAction = new SequenceAction();
		sequenceAction.addAction(actiondown);
		sequenceAction.addAction(action);

		groupdown.addAction(sequenceAction);
	}
	

}
