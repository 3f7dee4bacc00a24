/*
 * Shows the level-failed overlay: a "failed" banner drops in from the top, menu and retry buttons
 * rise from the bottom, and an optional pulsing extra-life image starts a reward video. The
 * constructor saves game data, sets up a 480x800 camera and stage, routes input to the stage and a
 * back-key handler, and builds the UI. Each frame, render calls update, which steps the score
 * counter, runs the stage actions and polls for a granted relive reward, then drawScreen. Every
 * exit goes through leaveScreen, which slides both groups away and then switches screen; hide
 * disposes the stage.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.ZombieStage;
import sdk.ActivityHolder;
import game.GameState;
import base.BaseScreen;

public class LevelFailScreen extends BaseScreen {

	Group failGroup;
	Group buttonGroup;

	Button menuButton;
	Button retryButton;

	/**
	 * Kept between frames; animTime drives the fan animation, and leaving makes leaveScreen run
	 * only once.
	 */
	float elapsed = Float.NaN;
	private int score = 0;

	boolean animating = false;
	boolean leaving = false;
	float animTime = 0;

	TextureRegion frame;

	ZombieSmasherActivity activity;
	Vector2 viewSize;

	OrthographicCamera camera;
	SpriteBatch batch;
	ZombieStage stage;
	Image lifeImage;
	BackKeyProcessor keyProcessor;

	public LevelFailScreen(ZombieSmasherActivity activity) {
		this.activity = activity;
		GameState.saveSmashData();
		viewSize = new Vector2(480, 800);
		camera = new OrthographicCamera(viewSize.x, viewSize.y);
		camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);
		batch = ZombieSmasherActivity.game.getBatch();
		stage = new ZombieStage(480, 800, false, batch);
		keyProcessor = new BackKeyProcessor();
		InputMultiplexer multiplexer = new InputMultiplexer();
		
		// The stage is added first, so it sees each key before BackKeyProcessor does.
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(keyProcessor=new BackKeyProcessor());
		Gdx.input.setInputProcessor(multiplexer);
		buildUi();
	}

	class BackKeyProcessor implements InputProcessor {
		
		public boolean keyDown(int keycode) {
			// BACK is consumed either way. When the back key is intercepted, message 16 goes to
			// the activity handler and no slide-out runs; otherwise the screen leaves for
			// ChooseLevelScreen.
			if (keycode == Keys.BACK) {
				if(ActivityHolder.isBackIntercepted())
				{
					ActivityHolder.getHandler(activity).sendEmptyMessage(16);
				}
				else
				{
					leaveScreen(0);	
				}
				return true;
			}
			return false;
		}

		public boolean keyTyped(char character) {
			return false;
		}

		public boolean keyUp(int keycode) {
			return false;
		}

		
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		
		public boolean scrolled(int amount) {
			return false;
		}

		
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

	}

	/**
	 * Id 0 goes to ChooseLevelScreen and id 1 starts a new GameScreen. Any other id plays the slide-out
	 * but never changes screen.
	 */
	private void leaveScreen(final int id) {
		// Back, both buttons and the relive poll can all call this, so the first call wins.
		// Without this guard a second tap would queue a second screen switch.
		if (leaving) {
			return;
		}
		leaving = true;
		MoveByAction action = new MoveByAction();
		action.setDuration(0.3f);
		// Moves the banner from its resting y of 315 to 750, off the top.
		action.setAmountY(435);
		failGroup.addAction(action);

		action = new MoveByAction();
		// Moves the buttons from their resting y of 230 to -220. The finish runnable is sequenced
		// after this move, so the screen switches only after 0.35 s.
		action.setAmountY(-450);
		action.setDuration(0.35f);

		RunnableAction finish = new RunnableAction();
		switch (id) {
		case 0:
			finish.setRunnable(new Runnable() {
				@Override
				public void run() {
					
					Assets.stopMusic(Assets.gameMusic);
					Assets.playMusic(Assets.mainMenuMusic, true);
					
					ZombieSmasherActivity.getGame().setScreen(
							new ChooseLevelScreen(activity));
				}
			});
			break;

		case 1:
			finish.setRunnable(new Runnable() {
				@Override
				public void run() {
					// Switching to a new GameScreen restarts play; a granted relive reaches this
					// case through update.
					System.gc();
					ZombieSmasherActivity.getGame().setScreen(
							new GameScreen(activity));
				}
			});
			break;
		default:
			break;
		}
		ParallelAction s = new SequenceAction();
		s.addAction(action);
		s.addAction(finish);
		buttonGroup.addAction(s);
	}

	private void buildUi() {
		failGroup = new Group();
		buttonGroup = new Group();

		Image gameFailedText = new Image(Assets.textureAtlas3.findRegion("failed"));
		Label.LabelStyle style_white_number = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/number48.fnt"), Assets.textureAtlas1
						.findRegion("number48"), false), null);

		gameFailedText.setPosition(30, 235);
		failGroup.addActor(gameFailedText);
		// Starts at y=800 and moves by -485 over 0.3 s, so the banner comes to rest at y=315.
		failGroup.setPosition(90, 800);
		MoveByAction action = new MoveByAction();
		action.setDuration(0.3f);
		action.setAmountY(-485);
		failGroup.addAction(action);

		menuButton = new Button(new TextureRegionDrawable(
				Assets.textureAtlas3.findRegion("menuicon")),
				new TextureRegionDrawable(Assets.textureAtlas3
						.findRegion("menuiconp")));
		retryButton = new Button(new TextureRegionDrawable(
				Assets.textureAtlas3.findRegion("retryicon")),
				new TextureRegionDrawable(Assets.textureAtlas3
						.findRegion("retryiconp")));

		retryButton.setPosition(190, 0);

		menuButton.setPosition(25, 0);

		buttonGroup.addActor(retryButton);
		buttonGroup.addActor(menuButton);

		action = new MoveByAction();
		action.setDuration(0.3f);
		action.setAmountY(350);
		buttonGroup.addAction(action);

		// Starts at y=-120 and moves by +350, so the buttons come to rest at y=230.
		buttonGroup.setPosition(90, -120);

		Image uiShadow = new Image(Assets.textureAtlas2.findRegion("uishadow"));
		// Sized to cover the full stage height plus the stage offset. Touches are disabled so taps
		// pass through to the buttons added after it, which also draw on top of it.
		uiShadow.setHeight(800+stage.getStageOffset());
		uiShadow.setWidth(480f);
		uiShadow.setTouchable(Touchable.disabled);
		stage.addActor(uiShadow);
		
		stage.addActor(failGroup);
		stage.addActor(buttonGroup);

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				leaveScreen(0);
				
			}
		});

		retryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				leaveScreen(1);
			
			}
		});
		// Extra-life button that starts a reward video
		lifeImage = new Image(Assets.videoAtlas.findRegion("life"));
		
		lifeImage.setPosition(100, -100);
			
		lifeImage.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch, and scene2d only delivers touchUp to a listener
				// that claimed touchDown.
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Only sets the flags and starts the video. The screen change happens later, when
				// update sees reliveRewarded set.
				GameSettings.rewardMode=2;
				GameSettings.getInstance().playVideo(GameSettings.RewardType.GameRelive);
			}});

		// The life image is shown only when a video can play and the SDK flag holds. It sits at
		// (100,-100) inside buttonGroup, so it rides with the buttons and stays below them.
		if(GameSettings.getInstance().canPlayVideo()&&lifeImage.getActions().size==0&&ZombieSmasherActivity.sdkAtLeast9)
		{
			buttonGroup.addActor(lifeImage);			
			ScaleToAction scaleTo1 = new ScaleToAction();
			// Centers the origin so the pulse scales around the middle rather than the bottom-left
			// corner.
			lifeImage.setOrigin(lifeImage.getWidth()/2f,lifeImage.getHeight()*0.5f);
			scaleTo1.setDuration(1.f);
			scaleTo1.setScale(1.1f);
			ScaleToAction scaleTo2 = new ScaleToAction();
			scaleTo2.setDuration(1.f);
			scaleTo2.setScale(0.9f);
			
			ParallelAction parallelAction = new SequenceAction();
			
			parallelAction.addAction(scaleTo1);
			parallelAction.addAction(scaleTo2);
			DelayAction delay = new DelayAction();
			delay.setDuration(0.2f);
			parallelAction.addAction(delay);
			
			RepeatAction repeat = new RepeatAction();
			repeat.setAction(parallelAction);
			// A count of -1 repeats forever: scale to 1.1 over 1 s, back to 0.9 over 1 s, pause
			// 0.2 s, so each cycle lasts 2.2 s.
			repeat.setCount(-1);
			lifeImage.addAction(repeat);
			
			buttonGroup.addActor(lifeImage);		
		}
	}

	private void drawScreen(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
	
		batch.begin();
		// Draws the background in its own batch pass before stage.draw, which uses its own batch
		// begin and end.
		batch.draw(Assets.background, 0, 0, 480, 800);
		batch.end();
		stage.draw();
		// The fan is drawn after the stage, so it lies on top of the overlay; looping keyframes
		// let animTime grow without bound.
		frame = Assets.fanAnimation.getKeyFrame(animTime, true);
		animTime += deltaTime;
	
		batch.begin();
		
		
		batch.draw(frame, 160, 350);
		

		batch.end();
	}

	private void update(float deltaTime) {
		// Count the score up towards the level score in decreasing steps
		if (score < GameState.score) {
			// The step shrinks as the gap closes. For a target of 12345: +1000 until the gap drops
			// to 10345 and then 9345, +100 down to a gap of 945, +10 down to 95, then +1.
			if(GameState.score - score > 10000){
				score+=1000;
			}else if(GameState.score - score > 1000){
				score+=100;
			}else if(GameState.score - score > 100){
				score+=10;
			}else{
				score+=1;
			}
			
		}
		
		stage.act();
		// The reward callback only sets a flag, so it is polled here on the render thread.
		// Clearing it first stops a second leaveScreen from being triggered.
		if(GameSettings.reliveRewarded)
		{
			GameSettings.reliveRewarded=false;
			GameSettings.returning=true;
			leaveScreen(1);
		}

	}

	@Override
	public void dispose() {
		stage.dispose();
		Log.w("ZombieSmasher LevelFailScreen--------------------","dispose");
		
	}

	@Override
	public void hide() {

		// Game.setScreen calls hide on the outgoing screen, so leaving also frees the stage.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		update(delta);
		drawScreen(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		Assets.stopMusic(Assets.gameMusic);
		Assets.playMusic(Assets.gameOverMusic, false);
	
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
		
		if(GameState.gameMode==GameState.STORY_MODE){
			Gdx.app.error("LevelFailScreen", "1 ZData.gameStoryTimes = " + GameState.gameStoryTimes);		
			GameState.gameStoryTimes++;
			// The counters live in GameState, so they persist across fail screens. Message 103 is
			// sent on every third story-mode fail and on every second fail in other modes, and
			// each counter then resets to 0.
			if(GameState.gameStoryTimes==3){
				GameState.gameStoryTimes=0;
				ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(103);
			Gdx.app.error("LevelFailScreen", " 2 ZData.gameStoryTimes = " + GameState.gameStoryTimes);			
			}
		}else{
			GameState.showCount++;
			if(GameState.showCount==2){
				GameState.showCount = 0;
				ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(103);
			}
		}
	}
}
