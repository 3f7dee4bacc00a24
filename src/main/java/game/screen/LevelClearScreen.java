/*
 * Shows the results after a level is cleared. The constructor saves the score and a one-to-three
 * star rating, then builds a 480x800 scene2d stage. On it an info panel slides down from the top
 * and a row of buttons slides up from the bottom. Each render frame moves a score counter toward
 * GameState.score, and once the counter passes the score the star animations begin. Each star,
 * after landing, starts the next one only while starCount allows it, and spawns a pooled particle
 * effect that drawScene draws over the stage. A button or the back key slides both panels away and
 * then switches to the menu, a replay or the next level.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.ArrayList;

import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.ZombieStage;
import base.BaseScreen;
import sdk.ActivityHolder;
import game.GameState;

public class LevelClearScreen extends BaseScreen {

	/**
	 * Score shown on the label, counted up frame by frame in updateScoreDisplay until it passes
	 * GameState.score.
	 */
	private int displayedScore = 0;
	boolean scoreCounted = false;
	/**
	 * One-shot flag, so the first star animation is started once, on the first frame after the
	 * counter has passed the score.
	 */
	boolean starsPending = true;
	/**
	 * Set by the first onButtonClicked call, so repeated taps or back presses during the exit
	 * slide can't queue a second screen change.
	 */
	boolean leaving = false;
	/**
	 * Rating from 1 to 3, set in the constructor; the star animations read it to decide how many
	 * stars to chain.
	 */
	int starCount = 0;
	ZombieStage stage;
	SpriteBatch batch;
	Group effectGroup;
	Group buttonGroup;
	Group infoGroup;
	Button retryButton, nextButton, menuButton;
	Label scoreLabel;
	/**
	 * starEffect is the loaded template the pool copies. currentStarEffect is the effect obtained
	 * most recently, which dispose releases.
	 */
	ParticleEffect starEffect,currentStarEffect;
	ParticleEffectPool starEffectPool;
	/**
	 * Raw list of the ParticleEffect instances now playing, drawn each frame and dropped once
	 * complete.
	 */
	ArrayList activeEffects;
	ZombieSmasherActivity activity;
	Vector2 screenSize;// devicescreensize
	OrthographicCamera camera;

	/**
	 * Catches only the back key. The stage comes first in the multiplexer, so touches reach the
	 * buttons, and every other event here returns false.
	 */
	class InputHandler implements InputProcessor {

		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Input.Keys.BACK) {
				// When ActivityHolder reports active, message 16 goes to its handler instead of
				// leaving the screen; otherwise back acts like the menu button.
				if(ActivityHolder.isActive()){
					ActivityHolder.getHandler(activity).sendEmptyMessage(16);
				}else{
					onButtonClicked(0);
				}
				// Returning true consumes BACK, so the platform's default back handling is not run
				// as well.
				return true;
			} else
				return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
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

	InputHandler inputHandler;

	public LevelClearScreen(ZombieSmasherActivity act) {

		// The score and star rating are saved before any UI is built, so they are stored even if
		// the player leaves at once.
		this.activity = act;
		// save score
		GameState.saveSmashData();
		// Only a higher score replaces the stored best, so replaying a level with a worse result
		// keeps the old record.
		if (GameState.score > GameSettings.getInstance().getLevelScore(GameState.level)) {
			GameSettings.getInstance().setLevelScore(GameState.level, GameState.score);
		}
		// save star
		Log.w("levelclear---------------", "storystarscore  " + GameState.targetScore);
		// Finishing with 3 lives and reaching targetScore gives 3 stars, 3 lives below target
		// gives 2, and any other lives count gives 1. For example, lives 3 with score 900 against
		// a target of 1000 gives 2 stars.
		if (GameState.lives == 3) {
			if (GameState.score >= GameState.targetScore) {
				starCount = 3;
			} else {
				starCount = 2;
			}
		} else {
			starCount = 1;
		}
		// Like the best score, only a higher star count replaces the saved one.
		if (starCount > GameSettings.getInstance().getLevelStar(GameState.level)) {
			GameSettings.getInstance().setLevelStar(GameState.level, starCount);
		}

		// Fixed virtual resolution; the camera, the stage, the background draw and the shadow size
		// all assume 480 by 800.
		screenSize = new Vector2(480f, 800f);

		camera = new OrthographicCamera(screenSize.x, screenSize.y);
		// Centring the camera at half the size puts the origin at the bottom-left corner, so actor
		// coordinates match stage coordinates.
		camera.position.set(screenSize.x / 2, screenSize.y / 2, 0);

		batch = ZombieSmasherActivity.game.getBatch();

		// The stage shares the game's SpriteBatch, which is why drawScene ends its own batch
		// before stage.draw.
		stage = new ZombieStage(480f, 800f, false, batch);
		// effectGroup must exist before buildUi, which puts both panels inside it, and before the
		// stars, which shake it.
		effectGroup = new Group();
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputHandler = new InputHandler();
		inputMultiplexer.addProcessor(inputHandler);

		Gdx.input.setInputProcessor(inputMultiplexer);

		buildUi();
		// The particle pool is built after the UI but is first used only when a star animation
		// runs during render, so it is ready in time.
		initParticles();
	}

	/**
	 * The first star starts off-screen to the left at scale 5 and flies to its slot at (61, 139)
	 * in infoGroup while shrinking to scale 1 over 0.2 s. It is always played, since starCount is
	 * never below 1.
	 */
	private void animateFirstStar() {
		final Image starImage = new Image(
				Assets.textureAtlas3.findRegion("star"));
		infoGroup.addActor(starImage);
		starImage.setPosition(-269f, 170f);
		starImage.setScale(5f);
		MoveToAction moveToAction = new MoveToAction();
		moveToAction.setPosition(61f, 139f);
		moveToAction.setDuration(0.2f);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			// Runs when the star lands: it starts a settle sequence on effectGroup and, 0.04 s
			// later, a particle burst.
			@Override
			public void run() {
				MoveByAction mba1 = new MoveByAction();
				mba1.setDuration(0.05f);
				// The three moves net to zero (-10 + 15 - 5), so effectGroup, both panels
				// included, jolts and returns to where it was.
				mba1.setAmount(0, -10);
				MoveByAction mba2 = new MoveByAction();
				mba2.setDuration(0.05f);
				mba2.setAmount(0, 15);
				MoveByAction mba3 = new MoveByAction();
				mba3.setDuration(0.03f);
				mba3.setAmount(0, -5);
				MoveByAction mba4 = new MoveByAction();
				mba4.setDuration(0.15f);
				// A zero move that lasts 0.15 s acts as a pause before the next star is started.
				mba4.setAmount(0, 0);
				RunnableAction delay1 = new RunnableAction();
				delay1.setRunnable(new Runnable() {
					@Override
					public void run() {
						// Chains to the second star only for a rating of 2 or more, so each star
						// begins after the previous one has settled.
						if (starCount > 1) {
							animateSecondStar();
						}
					}
				});
				SequenceAction animationSequenceAction = new SequenceAction();// 依次执行的Action集合

				animationSequenceAction.addAction(mba1);
				animationSequenceAction.addAction(mba2);
				animationSequenceAction.addAction(mba3);
				animationSequenceAction.addAction(mba4);
				animationSequenceAction.addAction(delay1);
				
				
				RunnableAction showParticleRC = new RunnableAction();
				showParticleRC.setRunnable(new Runnable() {
					public void run() {
						// The effect comes from the pool and is only added to activeEffects;
						// drawScene draws it and removes it from the list once complete.
						currentStarEffect = starEffectPool.obtain();
						currentStarEffect.setPosition(191,535);
						activeEffects.add(currentStarEffect);
						Assets.playSound(Assets.star1Sound);
					}
					
				});
				DelayAction showParticleDelayAction = new DelayAction();
				showParticleDelayAction.setDuration(0.04f);
				SequenceAction particleFlowAction = new SequenceAction();
				particleFlowAction.addAction(showParticleDelayAction);
				particleFlowAction.addAction(showParticleRC);
				ParallelAction pAction3 = new ParallelAction();
				pAction3.addAction(animationSequenceAction );
				pAction3.addAction(particleFlowAction);
				effectGroup.addAction(pAction3);
			}
		});
		SequenceAction sequenceAction2 = new SequenceAction();// 依次执行的Action集合

		sequenceAction2.addAction(moveToAction);
		sequenceAction2.addAction(ra);
		

		ScaleToAction scaleToAction = new ScaleToAction();
		scaleToAction.setScale(1f);
		scaleToAction.setDuration(0.2f);
		ParallelAction parallelAction = new ParallelAction();// 同时执行的Action集合
		parallelAction.addAction(sequenceAction2);
		parallelAction.addAction(scaleToAction);
		starImage.addAction(parallelAction);
	}

	/**
	 * Same flight and settle as the first star, but it drops from above to the middle slot at
	 * (131, 139) and plays the second star sound.
	 */
	private void animateSecondStar() {
		final Image starImage = new Image(
				Assets.textureAtlas3.findRegion("star"));
		infoGroup.addActor(starImage);
		starImage.setPosition(131f, 370f);
		starImage.setScale(5f);
		MoveToAction moveToAction = new MoveToAction();
		moveToAction.setPosition(131f, 139f);
		moveToAction.setDuration(0.2f);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			@Override
			public void run() {
				MoveByAction mba1 = new MoveByAction();
				mba1.setDuration(0.05f);
				mba1.setAmount(0, -10);
				MoveByAction mba2 = new MoveByAction();
				mba2.setDuration(0.05f);
				mba2.setAmount(0, 15);
				MoveByAction mba3 = new MoveByAction();
				mba3.setDuration(0.03f);
				mba3.setAmount(0, -5);
				MoveByAction mba4 = new MoveByAction();
				mba4.setDuration(0.15f);
				mba4.setAmount(0, 0);
				RunnableAction delay1 = new RunnableAction();
				delay1.setRunnable(new Runnable() {
					@Override
					public void run() {
						// The third star follows only for a rating of 3.
						if (starCount > 2) {
							animateThirdStar();
						}
					}
				});
				SequenceAction animationSequenceAction = new SequenceAction();// 依次执行的Action集合

				animationSequenceAction.addAction(mba1);
				animationSequenceAction.addAction(mba2);
				animationSequenceAction.addAction(mba3);
				animationSequenceAction.addAction(mba4);
				animationSequenceAction.addAction(delay1);
				
				
				RunnableAction showParticleRC = new RunnableAction();
				showParticleRC.setRunnable(new Runnable() {
					public void run() {
						currentStarEffect = starEffectPool.obtain();
						currentStarEffect.setPosition(261,535);
						activeEffects.add(currentStarEffect);
						Assets.playSound(Assets.star2Sound);
					}
					
				});
				DelayAction showParticleDelayAction = new DelayAction();
				showParticleDelayAction.setDuration(0.04f);
				SequenceAction particleFlowAction = new SequenceAction();
				particleFlowAction.addAction(showParticleDelayAction);
				particleFlowAction.addAction(showParticleRC);
				ParallelAction pAction3 = new ParallelAction();
				pAction3.addAction(animationSequenceAction );
				pAction3.addAction(particleFlowAction);
				effectGroup.addAction(pAction3);
			}
		});
		SequenceAction sequenceAction2 = new SequenceAction();// 依次执行的Action集合

		sequenceAction2.addAction(moveToAction);
		sequenceAction2.addAction(ra);

		ScaleToAction scaleToAction = new ScaleToAction();
		scaleToAction.setScale(1f);
		scaleToAction.setDuration(0.2f);
		ParallelAction parallelAction = new ParallelAction();// 同时执行的Action集合
		parallelAction.addAction(sequenceAction2);
		parallelAction.addAction(scaleToAction);
		starImage.addAction(parallelAction);
	}

	/**
	 * Last star in the chain: it comes in from the right to (201, 139), and its closing runnable
	 * does nothing because no further star follows.
	 */
	private void animateThirdStar() {
		final Image starImage = new Image(
				Assets.textureAtlas3.findRegion("star"));
		infoGroup.addActor(starImage);
		starImage.setPosition(531f, 170f);
		starImage.setScale(5f);
		MoveToAction moveToAction = new MoveToAction();
		moveToAction.setPosition(201f, 139f);
		moveToAction.setDuration(0.2f);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			@Override
			public void run() {
				MoveByAction mba1 = new MoveByAction();
				mba1.setDuration(0.05f);
				mba1.setAmount(0, -10);
				MoveByAction mba2 = new MoveByAction();
				mba2.setDuration(0.05f);
				mba2.setAmount(0, 15);
				MoveByAction mba3 = new MoveByAction();
				mba3.setDuration(0.03f);
				mba3.setAmount(0, -5);
				MoveByAction mba4 = new MoveByAction();
				mba4.setDuration(0.15f);
				mba4.setAmount(0, 0);
				RunnableAction delay1 = new RunnableAction();
				delay1.setRunnable(new Runnable() {
					@Override
					public void run() {
					}
				});
				SequenceAction animationSequenceAction = new SequenceAction();// 依次执行的Action集合

				animationSequenceAction.addAction(mba1);
				animationSequenceAction.addAction(mba2);
				animationSequenceAction.addAction(mba3);
				animationSequenceAction.addAction(mba4);
				animationSequenceAction.addAction(delay1);
				
				
				RunnableAction showParticleRC = new RunnableAction();
				showParticleRC.setRunnable(new Runnable() {
					public void run() {
						currentStarEffect = starEffectPool.obtain();
						currentStarEffect.setPosition(331,535);
						activeEffects.add(currentStarEffect);
						Assets.playSound(Assets.star3Sound);
					}
					
				});
				DelayAction showParticleDelayAction = new DelayAction();
				showParticleDelayAction.setDuration(0.04f);
				SequenceAction particleFlowAction = new SequenceAction();
				particleFlowAction.addAction(showParticleDelayAction);
				particleFlowAction.addAction(showParticleRC);
				ParallelAction pAction3 = new ParallelAction();
				pAction3.addAction(animationSequenceAction );
				pAction3.addAction(particleFlowAction);
				effectGroup.addAction(pAction3);
			}
		});
		SequenceAction sequenceAction2 = new SequenceAction();// 依次执行的Action集合

		sequenceAction2.addAction(moveToAction);
		sequenceAction2.addAction(ra);

		ScaleToAction scaleToAction = new ScaleToAction();
		scaleToAction.setScale(1f);
		scaleToAction.setDuration(0.2f);
		ParallelAction parallelAction = new ParallelAction();// 同时执行的Action集合
		parallelAction.addAction(sequenceAction2);
		parallelAction.addAction(scaleToAction);
		starImage.addAction(parallelAction);
	}

	/**
	 * Ids 0, 1 and 2 stand for menu, retry and next, from the buttons and the back key. The info
	 * panel slides up 435 over 0.3 s, back to where it started. The buttons slide down 450 over
	 * 0.35 s, and only after that slide does the runnable change the screen.
	 */
	private void onButtonClicked(int id) {
		if (leaving) {
			return;
		}
		leaving = true;
		float DURATION = 0.3f;
		MoveByAction mba1 = new MoveByAction();
		mba1.setDuration(DURATION);
		// Moving up by 435 undoes the -435 slide-in from buildUi, so the panel returns above the
		// visible area.
		mba1.setAmountY(+435f);
		infoGroup.addAction(mba1);

		MoveByAction mba2 = new MoveByAction();
		mba2.setAmountY(-450f);
		mba2.setDuration(0.35f);
		RunnableAction delay1 = new RunnableAction();
		switch (id) {
		case 0:// main menu
			delay1.setRunnable(new Runnable() {
				@Override
				public void run() {
					Assets.stopMusic(Assets.gameMusic);
					Assets.playMusic(Assets.mainMenuMusic, true);
					// Going to the menu swaps the game music for the menu music, looping, before
					// showing the level chooser.
					ZombieSmasherActivity.getGame().setScreen(
							new ChooseLevelScreen(activity));
				}
			});
			break;
		case 1:// retry
			delay1.setRunnable(new Runnable() {
				@Override
				public void run() {
					System.gc();
					ZombieSmasherActivity.getGame().setScreen(
							new GameScreen(activity));
				}
			});
			break;
		case 2:// next level
			delay1.setRunnable(new Runnable() {
				@Override
				public void run() {
					// GameState.level is raised only when the delayed runnable fires, right before
					// the new GameScreen is built for it.
					GameState.level++;
					System.gc();
					ZombieSmasherActivity.getGame().setScreen(
							new GameScreen(activity));
				}
			});
			break;
		}
		SequenceAction bottomSequenceAction = new SequenceAction();// 依次执行的Action集合

		bottomSequenceAction.addAction(mba2);
		bottomSequenceAction.addAction(delay1);
		buttonGroup.addAction(bottomSequenceAction);
	}

	private void buildUi() {
		infoGroup = new Group();
		buttonGroup = new Group();
		// leveladdscore
		if (Assets.textureAtlas3 == null) {
			Assets.textureAtlas3 = new TextureAtlas("images/texture3");
		}
		Image clearFrame = new Image(
				Assets.textureAtlas3.findRegion("clearframe"));
		Image levelClear = new Image(
				Assets.textureAtlas3.findRegion("levelclear"));
		Image levelScore = new Image(
				Assets.textureAtlas3.findRegion("levelscore"));
		if (Assets.textureAtlas1 == null) {
			Assets.textureAtlas1 = new TextureAtlas("images/texture1");
		}
		// The digits come from a .fnt file whose glyph image is the number48 region of texture1
		// rather than a separate image file.
		BitmapFont bitmapFont48 = new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.textureAtlas1.findRegion("number48"), false);
		LabelStyle ls48 = new LabelStyle(bitmapFont48, null);
		scoreLabel = new Label("0", ls48);
		scoreLabel.setPosition(146, 50);
		levelClear.setPosition(30f, 235f);
		levelScore.setPosition(30f, 50f);

		infoGroup.addActor(clearFrame);
		infoGroup.addActor(levelClear);
		infoGroup.addActor(levelScore);
		infoGroup.addActor(scoreLabel);
		// Starts at y 800, the top edge of the stage. The 0.3 s slide of -435 brings it to rest at
		// y 365.
		infoGroup.setPosition(90f, 800f);

		MoveByAction mba1 = new MoveByAction();
		mba1.setDuration(0.3f);// DURATION
		mba1.setAmountY(-435f);
		infoGroup.addAction(mba1);

		menuButton = new Button(new TextureRegionDrawable(
				Assets.textureAtlas3.findRegion("menuicon")),
				new TextureRegionDrawable(
						Assets.textureAtlas3.findRegion("menuiconp")));
		retryButton = new Button(new TextureRegionDrawable(
				Assets.textureAtlas3.findRegion("retryicon")),
				new TextureRegionDrawable(
						Assets.textureAtlas3.findRegion("retryiconp")));
		nextButton = new Button(new TextureRegionDrawable(
				Assets.textureAtlas3.findRegion("nexticon")),
				new TextureRegionDrawable(
						Assets.textureAtlas3.findRegion("nexticonp")));
		retryButton.setPosition(107f, 0f);
		nextButton.setPosition(215f, 0f);
		menuButton.setPosition(0f, 0f);
		buttonGroup.addActor(retryButton);
		buttonGroup.addActor(nextButton);
		buttonGroup.addActor(menuButton);
		MoveByAction mba2 = new MoveByAction();
		mba2.setDuration(0.3f);
		// The action is added before setPosition, but MoveByAction is relative, so the group still
		// ends at -85 + 350 = 265.
		mba2.setAmountY(+350f);
		buttonGroup.addAction(mba2);
		buttonGroup.setPosition(90f, -85f);

		// ui shadow
		if (Assets.textureAtlas2 == null) {
			Assets.textureAtlas2 = new TextureAtlas("images/texture2");
		}
		Image uishadow = new Image(Assets.textureAtlas2.findRegion("uishadow"));
		// The stage offset is added to the height so the shadow also covers any extra stage area
		// beyond 800.
		uishadow.setHeight(800f + stage.getStageOffset());
		uishadow.setWidth(480f);
		// Touch is disabled so the full-screen shadow, added first and drawn beneath effectGroup,
		// never takes clicks.
		uishadow.setTouchable(Touchable.disabled);
		stage.addActor(uishadow);

		effectGroup.addActor(buttonGroup);
		effectGroup.addActor(infoGroup);
		stage.addActor(effectGroup);
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				onButtonClicked(0);
			}
		});
		retryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				onButtonClicked(1);
			}
		});
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				onButtonClicked(2);
			}
		});
	}

	/**
	 * Releases the particle template, the last pooled effect and the stage; hide calls it, so
	 * leaving this screen frees them.
	 */
	@Override
	public void dispose() {
		starEffect.dispose();
		if(currentStarEffect!=null){
			currentStarEffect.dispose();
		}
		starEffectPool.clear();
		stage.dispose();
		Log.w("ZombieSmasher LevelClearScreen--------------------", "dispose");
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float dt) {
		updateScoreDisplay(dt);
		drawScene(dt);
	}

	private void drawScene(float dt) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		camera.update();
		// The batch gets this camera's fixed 480x800 projection before the background is drawn.
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		batch.draw(Assets.background, 0, 0, 480f, 800f);
		// The batch is ended before stage.draw because the stage draws with the same batch and
		// begins it itself.
		batch.end();
		stage.draw();

		batch.begin();
		// Particles are drawn after the stage, so the bursts appear on top of the stars and
		// panels.
		for (int i = 0; i < activeEffects.size(); i++) {
			((ParticleEffect) activeEffects.get(i)).draw(batch,
					Gdx.graphics.getDeltaTime());
		}
		batch.end();

		// Finished effects are taken out of the list after drawing, so a burst draws through its
		// last frame before it is removed.
		for (int i = 0; i < activeEffects.size(); i++) {
			ParticleEffect effect = (ParticleEffect) activeEffects.get(i);
			if (effect.isComplete()) {
				activeEffects.remove(i);
			}
		}

	}

	private void initParticles() {
		starEffect = new ParticleEffect();
		starEffect.load(
				Gdx.files.internal("particle/star.p"),
				Gdx.files.internal("particle/"));
		// The pool starts with room for 3 effects and holds at most 10; one effect is obtained for
		// each star that lands.
		starEffectPool = new ParticleEffectPool(starEffect, 3, 10);
		activeEffects = new ArrayList();
	}

	private void updateScoreDisplay(float dt) {
		// Each frame the label shows the current count, and then the step shrinks as the gap
		// closes. For example, with a score of 12345 the counter goes 0, 5000, 10000 (gap above
		// 10000), then steps of 300 until the gap is at most 1000, then 20, 2 and 1.
		if (displayedScore <= GameState.score) {
			scoreLabel.setText(displayedScore + "");
			if (GameState.score - displayedScore > 10000) {
				displayedScore += 5000;
			} else if (GameState.score - displayedScore > 1000) {
				displayedScore += 300;
			} else if (GameState.score - displayedScore > 100) {
				displayedScore += 20;
			} else if (GameState.score - displayedScore > 10) {
				displayedScore += 2;
			} else {
				displayedScore += 1;
			}
		} else {
			if (starsPending) {
				starsPending = false;
				animateFirstStar();
			}
		}

		// stage.act() with no argument uses the frame delta from Gdx.graphics, which drives all
		// the slide and star actions.
		stage.act();

	}

	@Override
	public void resize(int arg0, int arg1) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Every show raises gameStoryTimes. The third one resets it to 0 and sends message 103,
		// and message 101 is sent on every show.
		GameState.gameStoryTimes++;
		if (GameState.gameStoryTimes == 3) {
			GameState.gameStoryTimes = 0;
			ZombieSmasherActivity.instance.adHandler
					.sendEmptyMessage(103);
		}
		ZombieSmasherActivity.instance.adHandler
				.sendEmptyMessage(101);
	}

}
