/*
 * Runs the in-game HUD: a top bar (score, level, hearts or a countdown), a side panel of three
 * draggable power-ups (bomb, meat, lightning) with an optional reward-video meat button, help
 * popups for some story levels, and achievement banners. After construction, initialize() must
 * run: buildControls creates the style, labels, pause button and score icon, and one mode-specific
 * layout then places them in groups that slide into view. Each frame, act(float) handles heart
 * loss or the countdown and refreshes meat after a reward. draw() plays the heart-loss and
 * power-up animations on the sprite batch around super.draw() and switches screens when the run
 * ends. Shared state passes through the static GameState, the GameSettings singleton and the HUD
 * stage reached through gameScreen.
 */
package app.pause;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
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
import com.badlogic.gdx.utils.Array;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.ArrayList;
import java.util.Calendar;

import app.assets.Assets;
import app.assets.GameSettings;
import game.combo.ComboBar;
import game.combo.ComboTracker;
import game.screen.GameOverScreen;
import game.screen.GameScreen;
import game.screen.LevelFailScreen;
import game.screen.RateScreen;
import game.GameState;

public class GameStage extends ZombieStage {

	/**
	 * Static, so every instance shares it; each call to initialize replaces it.
	 */
	public static ComboBar totalCombo;

	public static ComboTracker smashCombo;

	/**
	 * Created in buildControls and then moved into livesGroup by whichever layout runs, so it
	 * slides down with the top bar.
	 */
	Button pauseButton;

	Image bombButton, meatButton, lightningButton, meatBonusButton;

	/**
	 * Each button has an active and an empty image; buildControls, draw and act(float) swap
	 * between them by checking whether the stored count is at or below zero.
	 */
	TextureRegionDrawable bombDrawable, noBombDrawable, meatDrawable,
			noMeatDrawable, lightningOnDrawable, lightningOffDrawable;
	Label scoreLabel, levelLabel, meatCountLabel, bombCountLabel,
			lightningCountLabel, timerLabel;
	/**
	 * Font style built in buildControls from the number48 font; showHelpPopup reuses it, which
	 * works only because initialize calls buildControls first.
	 */
	Label.LabelStyle style;

	Image scoreIcon;
	/**
	 * bombDragX and bombDragY start at 200 in buildControls; each touchDown subtracts the local
	 * touch point from its pair, while drag movement itself comes from input deltas.
	 */
	float bombDragX, bombDragY, meatDragX, meatDragY, lightningDragX,
			lightningDragY;

	/**
	 * Recorded on touchUp as the button's position at release; draw uses them to place the bomb
	 * and meat animations, and the lightning strip's y.
	 */
	float bombDropX, bombDropY, meatDropX, meatDropY, lightningDropX,
			lightningDropY;

	/**
	 * impactEffect is the template loaded in initialize; impactInstance holds the most recent
	 * effect taken from the pool by a bomb drop.
	 */
	ParticleEffect impactEffect, impactInstance;
	ParticleEffectPool impactPool;
	/**
	 * Raw list of ParticleEffect objects that draw renders over the actors each frame and then
	 * prunes once they complete.
	 */
	ArrayList activeEffects;

	/**
	 * Position of the heart-loss animation: x comes from the heart that was just removed, and y is
	 * fixed at 730.
	 */
	float babyX, babyY;
	/**
	 * Six frames, hb1 to hb6, at 0.25/3.75 ≈ 0.067 s each, so it plays once in about 0.4 s.
	 */
	Animation heartAnimation;
	private Group livesGroup;
	/**
	 * One Image per life. Heart i sits at x = 420 - 40·i, so with 3 lives they sit at 420, 380 and
	 * 340, and loseHeart removes the last one (340) first.
	 */
	Array heartImages;

	private Group laneGroup;
	private Group panelGroup;
	/**
	 * Holds the help popup while it is open; the pause button's click handler also removes it.
	 */
	public Group highScoreGroup;

	/**
	 * Start positions of the lane and panel groups, before their slide-in actions run.
	 */
	private Vector2 laneOrigin, panelOrigin;

	ZombieSmasherActivity activity;
	GameScreen gameScreen;
	/**
	 * Used by the drag handlers to unproject input deltas into world units.
	 */
	OrthographicCamera camera;
	Image laneIcon;
	Group achievementGroup;
	/**
	 * A single vector reused by all three drag handlers for the unprojected delta.
	 */
	Vector3 touchVector = new Vector3();
	/**
	 * One flag per countdown second, with index 4 for 5–6 s left down to index 0 for under 2 s;
	 * true means that beep has not played yet. Nothing resets them, so each band beeps once per
	 * stage.
	 */
	boolean[] warnedFlags = { true, true, true, true, true };

	/**
	 * Builds no actors, so initialize must follow. Registering in GameState.stage lets
	 * unlockAchievement show its banner through whichever stage is current.
	 */
	public GameStage(ZombieSmasherActivity activity, GameScreen gameScreen,
			float width, float height, boolean stretch, SpriteBatch batch,
			OrthographicCamera camera) {
		super(width, height, stretch, batch);
		this.activity = activity;
		this.gameScreen = gameScreen;
		GameState.stage = this;
		this.camera = camera;
	}

	/**
	 * GameState.lives is lowered elsewhere; this compares it with the number of hearts on screen
	 * and removes at most one heart per call. If two lives go in one frame, the second heart goes
	 * on the next frame. An empty heart list returns at once.
	 */
	private void loseHeart(float deltaTime) {
		if (heartImages.size < 1) {
			return;
		}
		if (GameState.lives >= heartImages.size) {
			return;
		}

		// Take the animation's x from the heart before it is removed, so the animation plays where
		// that heart was.
		babyX = ((Image) heartImages.get(heartImages.size - 1)).getX();
		babyY = 730;

		((Image) heartImages.get(heartImages.size - 1)).remove();
		heartImages.removeIndex(heartImages.size - 1);
		// Resetting the time restarts the animation in draw, even if an earlier one was still
		// playing.
		babyTime = 0;
		babyRunning = true;

		Assets.playSound(Assets.lostBloodSound);
		ZombieSmasherActivity.instance.vibrate(500);

	}

	/**
	 * Counts timeLeft down only while unpaused. Below zero it clamps to 0 and posts a screen
	 * change. Between 0 and 6 seconds it plays one countdown beep for each whole-second band.
	 * Finally it rewrites the label.
	 */
	private void updateTimer(float deltaTime) {
		int day;
		if (GameState.isPaused() == false) {
			GameState.timeLeft -= deltaTime;
		}
		if (GameState.timeLeft < 0) {
			GameState.timeLeft = 0;
			Calendar rightNow = Calendar.getInstance();

			// Only the day of the month is stored and compared, so the rate screen can show at
			// most once per calendar day number.
			day = rightNow.get(Calendar.DAY_OF_MONTH); // Passing
			// Calendar.DAY_OF_MONTH
			// will return day of months begins from 1.

			if (!GameSettings.getInstance().isRateStr()
					&& GameState.score > 3000
					&& GameSettings.getInstance().getRateDayString() != day) {
				// The day is stored before the screen change is posted, so the next run that day
				// falls through to the game-over branch.
				GameSettings.getInstance().setRateDayString(day);
				// postRunnable defers the screen change to the next loop iteration, outside this
				// act call.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						GameState.saveSmashData();
						// A time run keeps its score out of the story levels' progress.

						ZombieSmasherActivity.getGame().setScreen(
								new RateScreen(activity));

					}

				});
			} else {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						ZombieSmasherActivity.getGame().setScreen(
								new GameOverScreen(activity));

					}

				});
			}
		} else if (GameState.timeLeft < 6) {
			// The nested tests pick a one-second band. For example, 4.3 s is not below 4 but is
			// below 5, so it reaches warnedFlags[3] and beeps once in that band.
			if (GameState.timeLeft < 5) {
				if (GameState.timeLeft < 4) {
					if (GameState.timeLeft < 3) {
						if (GameState.timeLeft < 2) {
							if (warnedFlags[0]) {
								warnedFlags[0] = false;
								Assets.playSound(Assets.countdownSound);
							}
						} else {
							if (warnedFlags[1]) {
								warnedFlags[1] = false;
								Assets.playSound(Assets.countdownSound);
							}
						}
					} else {
						if (warnedFlags[2]) {
							warnedFlags[2] = false;
							Assets.playSound(Assets.countdownSound);
						}
					}
				} else {
					if (warnedFlags[3]) {
						warnedFlags[3] = false;
						Assets.playSound(Assets.countdownSound);
					}
				}
			} else {
				if (warnedFlags[4]) {
					warnedFlags[4] = false;
					Assets.playSound(Assets.countdownSound);
				}
			}
		}
		// Formats as minutes:seconds with two-digit seconds. For example, 75.8 truncates to 75 and
		// shows "1:15".
		timerLabel.setText(((int) GameState.timeLeft) / 60
				+ ":"
				+ String.format("%1$02d", ((int) GameState.timeLeft) % 60));
	}

	/**
	 * Shows only in story mode, and only for zero-based levels 0, 2, 4, 7, 11, 16 and 22. Every
	 * other level returns before the popup flag is touched.
	 */
	private void showHelpPopup() {
		if (GameState.gameMode != GameState.STORY_MODE) {
			return;
		}
		Label label;
		Image image;
		switch (GameState.level) {
		case 0:
		case 2:
		case 4:
		case 7:
		case 11:
		case 16:
		case 22:
			break;
		default:
			return;
		}
		// Set before the popup is built, so other code reading the flag treats the game as blocked
		// until the popup's touchUp clears it.
		GameState.setPopupOpen(true);
		highScoreGroup = new Group();

		Image boardBg = new Image(
				Assets.mainMenuAtlas.findRegion("highscoreframe"));

		highScoreGroup.addActor(boardBg);

		// Each case adds its own text and example image to the shared frame; positions are in the
		// group's local coordinates.
		switch (GameState.level) {
		case 0:

			label = new Label("Tap to kill it.", style);
			label.setPosition(35, 320);
			highScoreGroup.addActor(label);

			image = new Image(Assets.helpAtlas.findRegion("help1pic"));
			image.setPosition(40, 170);
			highScoreGroup.addActor(image);

			break;
		case 2:
			label = new Label("Tap to kill it.", style);
			label.setPosition(35, 350);
			highScoreGroup.addActor(label);

			label = new Label(
					"This zombie dog may\nchange direction or\nspeed up when it is\nrunning.",
					style);
			label.setPosition(600f / 14f, 600f / 14f);
			label.setScale(0.7f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.textureAtlas3.findRegion("doggy"));
			image.setPosition(140, 230);
			highScoreGroup.addActor(image);

			break;
		case 4:

			label = new Label("DO NOT TOUCH IT!", style);
			label.setPosition(41.176468f, 376.47058f);
			label.setScale(0.85f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.textureAtlas1.findRegion("surdead"));
			image.setPosition(140, 140);
			highScoreGroup.addActor(image);

			break;
		case 7:

			label = new Label("Tap to kill it.", style);
			label.setPosition(35, 370);
			highScoreGroup.addActor(label);

			label = new Label(
					"This zombie can drill\ninto earth and move\nunderground. You can\nonly kill it when it is\non the ground.",
					style);
			label.setPosition(250f / 7f, 200f / 7f);
			label.setScale(0.7f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.textureAtlas3.findRegion("diger"));
			image.setPosition(60, 240);
			highScoreGroup.addActor(image);

			break;
		case 11:

			label = new Label("Tap to kill it.", style);
			label.setPosition(35, 360);
			highScoreGroup.addActor(label);

			label = new Label("This zombie can \nteleport horizontally.\n", style);
			label.setPosition(300f / 7f, (1100f / 7f));
			label.setScale(0.7f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.textureAtlas3.findRegion("tele"));
			image.setPosition(600f / 12f, 235);
			Image move = new Image(Assets.textureAtlas3.findRegion("teleportani2"));
			move.setPosition(200, 235);

			highScoreGroup.addActor(image);
			highScoreGroup.addActor(move);

			break;
		case 16:

			label = new Label("Tap to kill it.", style);
			label.setPosition(35f,  360f);
			highScoreGroup.addActor(label);

			label = new Label(
					"When you kill the\nmother zombie\nthe baby zombie\nwill run to you.",
					style);
			label.setPosition(50,  400f / 7f);
			label.setScale(0.7f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.textureAtlas3.findRegion("motherbaby"));
			image.setPosition(110,  240f);
			highScoreGroup.addActor(image);
			break;
		case 22:

			label = new Label("BOSS", style);
			label.setPosition(125, 360);
			highScoreGroup.addActor(label);

			label = new Label("Tap and hold\nuntil its head\nexploee.", style);
			label.setPosition(400f/7f, (600f / 7f));
			label.setScale(0.7f);
			highScoreGroup.addActor(label);

			image = new Image(Assets.helpAtlas.findRegion("help2pic"));
			image.setPosition(10, 220);
			highScoreGroup.addActor(image);

			break;

		}

		this.addActor(highScoreGroup);
		// Starts above the view at y 800 and slides down 650 to y 150 over 0.3 s.
		highScoreGroup.setPosition(73, 800);
		MoveByAction moveByAction4 = new MoveByAction();
		moveByAction4.setDuration(0.3f);
		moveByAction4.setAmountY(-650);
		highScoreGroup.addAction(moveByAction4);

		// touchDown must return true, or scene2d would not send the matching touchUp that closes
		// the popup.
		highScoreGroup.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				highScoreGroup.remove();
				GameState.setPopupOpen(false);
			}

		});
	}

	/**
	 * Story-mode layout: it reuses the actors from buildControls, repositions the score items,
	 * builds one heart per life and adds a lane progress bar whose icon updateLanePosition moves.
	 */
	private void buildLaneLayout() {
		TextureRegion allFrames[] = new TextureRegion[6];
		int index = 0;
		for (int i = 1; i < 7; i++) {
			allFrames[index++] = new TextureRegion(
					Assets.textureAtlas2.findRegion("hb" + i));
		}
		heartAnimation = new Animation(0.25f / 3.75f, allFrames);

		heartImages = new Array();

		// Overrides the positions buildControls gave the score items, for this layout.
		scoreIcon.setPosition(90, 865);
		scoreLabel.setPosition(250, 1235.7144f);

		laneGroup = new Group();
		Image lane = new Image(Assets.textureAtlas1.findRegion("lane"));

		laneIcon = new Image(Assets.textureAtlas1.findRegion("laneicon"));
		laneGroup.addActor(lane);
		laneGroup.addActor(laneIcon);
		// The lane starts at x -40 and slides right 60 to rest at x 20.
		laneGroup.setPosition(-40, 470);
		laneOrigin = new Vector2(-40, 470);

		// The icon starts at the top (y 210); updateLanePosition lowers it toward 0 as waves pass.
		laneIcon.setPosition(0, 210);
		MoveByAction moveByAction3 = new MoveByAction();
		moveByAction3.setDuration(0.3f);
		moveByAction3.setAmountX(60);
		laneGroup.addAction(moveByAction3);
		this.addActor(laneGroup);

		livesGroup = new Group();
		for (int i = 0; i < GameState.lives; i++) {

			Image heart = new Image(
					Assets.textureAtlas2.findRegion("hb1"));
			heart.setPosition(420 - i * 40, 880);
			heartImages.add(heart);
			livesGroup.addActor(heart);

		}
		// Level numbers display one-based, so level 0 shows "Level 1".
		levelLabel.setText("Level " + (GameState.level + 1));
		// addActor moves each actor into livesGroup, so the score, level and pause button slide in
		// with the hearts.
		livesGroup.addActor(scoreLabel);
		livesGroup.addActor(levelLabel);
		livesGroup.addActor(scoreIcon);
		livesGroup.addActor(pauseButton);
		// The whole top bar slides down 150 over 0.3 s.
		MoveByAction moveByAction = new MoveByAction();

		moveByAction.setAmountY(-150);
		moveByAction.setDuration(0.3f);
		livesGroup.addAction(moveByAction);
		this.addActor(livesGroup);

	}

	/**
	 * Survival layout: the same hearts and top bar as story mode but without the lane. levelLabel
	 * is left empty here; draw fills it from survivalLevel every frame.
	 */
	private void buildMode101Layout() {
		TextureRegion allFrames[] = new TextureRegion[6];
		int index = 0;
		for (int i = 1; i < 7; i++) {
			allFrames[index++] = new TextureRegion(
					Assets.textureAtlas2.findRegion("hb" + i));
		}
		heartAnimation = new Animation(0.25f / 3.75f, allFrames);

		heartImages = new Array();

		scoreIcon.setPosition(90, 865);
		scoreLabel.setPosition(250, 1235.7144f);

		livesGroup = new Group();
		for (int i = 0; i < GameState.lives; i++) {

			Image heart = new Image(new TextureRegion(
					Assets.textureAtlas2.findRegion("hb1")));
			heart.setPosition(420 - i * 40, 880);
			heartImages.add(heart);
			livesGroup.addActor(heart);

		}
		livesGroup.addActor(scoreLabel);
		livesGroup.addActor(levelLabel);
		livesGroup.addActor(scoreIcon);
		livesGroup.addActor(pauseButton);
		MoveByAction moveByAction = new MoveByAction();

		moveByAction.setAmountY(-150);
		moveByAction.setDuration(0.3f);
		livesGroup.addAction(moveByAction);
		this.addActor(livesGroup);

	}

	/**
	 * Time-mode layout: it starts a 90 s clock ("1:30") and builds no hearts, so heartImages stays
	 * null; act(float) never calls loseHeart in this mode.
	 */
	private void buildTimerLayout() {
		GameState.timeLeft = 90f;

		timerLabel = new Label(((int) GameState.timeLeft) / 60
				+ ":"
				+ String.format("%1$02d", ((int) GameState.timeLeft) % 60),
				style);
		timerLabel.setPosition(542.8572f, 1268.5714f);
		timerLabel.setScale(0.7f);

		livesGroup = new Group();
		livesGroup.addActor(scoreLabel);
		livesGroup.addActor(scoreIcon);
		livesGroup.addActor(pauseButton);
		livesGroup.addActor(timerLabel);

		MoveByAction moveByAction = new MoveByAction();

		moveByAction.setAmountY(-150);
		moveByAction.setDuration(0.3f);
		livesGroup.addAction(moveByAction);
		this.addActor(livesGroup);

	}

	/**
	 * Builds the font, the pause button, the three power-up buttons with their drag handlers, the
	 * bonus button and the count labels, and groups the power-ups into a panel that slides in from
	 * the right. It must run before any layout method, since those reuse scoreIcon, scoreLabel,
	 * levelLabel and pauseButton.
	 */
	private void buildControls() {

		// The atlas is loaded here if it is missing, because the font's glyph region comes from
		// it.
		if (Assets.textureAtlas1 == null)
			Assets.textureAtlas1 = new TextureAtlas("images/texture1");

		BitmapFont bitmapFont = new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.textureAtlas1.findRegion("number48"), false);
		style = new Label.LabelStyle(bitmapFont, null);

		pauseButton = new Button(new Button.ButtonStyle(
				new TextureRegionDrawable(
						Assets.textureAtlas2.findRegion("pause")),
				new TextureRegionDrawable(
						Assets.textureAtlas2.findRegion("pause1")), null));

		// Despite the name, a click calls setRunning(true) and closes any open help popup,
		// clearing the popup flag as well.
		pauseButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				Assets.playSound(Assets.buttonSound);
				gameScreen.setRunning(true);
				if (highScoreGroup != null) {
					highScoreGroup.remove();

				}
				GameState.setPopupOpen(false);
			}

		});

		meatDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("meat"));
		noMeatDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("nomeat"));
		bombDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("bomb"));
		noBombDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("nobomb"));
		lightningOnDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("lighting"));
		lightningOffDrawable = new TextureRegionDrawable(
				Assets.textureAtlas2.findRegion("nolighting"));

		// The button starts with its empty image when the stored count is zero or below.
		if (GameSettings.getInstance().getLightningStrength() <= 0) {
			lightningButton = new Image(lightningOffDrawable);
		} else
			lightningButton = new Image(lightningOnDrawable);
		lightningButton.setPosition(410, 460);
		lightningButton.setOriginX(lightningButton.getWidth() * 0.5f);
		lightningButton.setOriginY(lightningButton.getHeight() * 0.5f);

		lightningButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning false when the count is at or below zero rejects the touch, so no drag
				// or release events follow and nothing is spent.
				if (GameSettings.getInstance().getLightningStrength() <= 0) {
					return false;
				}

				lightningDragX -= x;
				lightningDragY -= y;

				lightningButton.setScale(1.15f);
				lightningCountLabel.setVisible(false);
				return true;
			}

			// Fires wherever the finger lifts. It resets the combo, spends one charge, bumps the
			// lifetime counter, checks achievements 23–25 and starts the line attack at the
			// button's current y. The strip then plays in draw for 3 s.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				GameState.comboCount = 0;
				lightningButton.setScale(0.86956525f);

				lightningReleased = true;
				lightningDropX = lightningButton.getX();
				lightningDropY = lightningButton.getY();
				lightningTime = 0;
				GameSettings.getInstance().setLightningStrength(
						GameSettings.getInstance().getLightningStrength() - 1);
				GameSettings.getInstance().setLight(
						GameSettings.getInstance().getLight() + 1);
				unlockAchievement(23, 25);
				gameScreen.getHudStage().startLineAttack(lightningButton.getY());
				Assets.playSound(Assets.lightSound);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				// Frame deltas from the input pointer, unprojected through the camera, move the
				// button. The result is then clamped to x 10–470 and y 10–750 in panel
				// coordinates.
				touchVector.set(Gdx.input.getDeltaX(pointer),
						Gdx.input.getDeltaY(pointer), 0);

				camera.unproject(touchVector);
				lightningButton.setPosition(
						lightningButton.getX() + touchVector.x,
						lightningButton.getY() - 800 + touchVector.y);

				if (lightningButton.getX() > 470) {
					lightningButton.setX(470);
				} else if (lightningButton.getX() < 10) {
					lightningButton.setX(10);
				}

				if (lightningButton.getY() > 750) {
					lightningButton.setY(750);
				} else if (lightningButton.getY() < 10) {
					lightningButton.setY(10);
				}
			}
		});

		if (GameSettings.getInstance().getMeatStrength() <= 0) {
			meatButton = new Image(noMeatDrawable);
		} else
			meatButton = new Image(meatDrawable);
		meatButton.setPosition(410, 550);
		meatButton.setOriginX(meatButton.getWidth() * 0.5f);
		meatButton.setOriginY(meatButton.getHeight() * 0.5f);

		meatButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GameSettings.getInstance().getMeatStrength() <= 0) {
					return false;
				}

				meatDragX -= x;
				meatDragY -= y;

				meatButton.setScale(1.15f);
				meatCountLabel.setVisible(false);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Sets meatReleased to play the throw animation and meatPending to keep the button
				// hidden; draw runs both phases using meatTime.
				GameState.comboCount = 0;
				meatButton.setScale(0.86956525f);

				meatReleased = true;
				meatPending = true;
				meatDropX = meatButton.getX();
				meatDropY = meatButton.getY();
				meatTime = 0;
				Assets.playSound(Assets.meatSound);
				GameSettings.getInstance().setMeatStrength(
						GameSettings.getInstance().getMeatStrength() - 1);
				GameSettings.getInstance().setMeat(
						GameSettings.getInstance().getMeat() + 1);
				// Runs after the lifetime meat counter is raised, so a first throw (count 1 > 0)
				// can unlock achievement 20.
				unlockAchievement(20, 22);
				GameState.meatThrown = true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				touchVector.set(Gdx.input.getDeltaX(pointer),
						Gdx.input.getDeltaY(pointer), 0);

				camera.unproject(touchVector);
				meatButton.setPosition(meatButton.getX() + touchVector.x,
						meatButton.getY() - 800 + touchVector.y);

				if (meatButton.getX() > 470) {
					meatButton.setX(470);
				} else if (meatButton.getX() < 10) {
					meatButton.setX(10);
				}

				if (meatButton.getY() > 750) {
					meatButton.setY(750);
				} else if (meatButton.getY() < 10) {
					meatButton.setY(10);
				}
			}
		});

		if (GameSettings.getInstance().getMineStrength() <= 0) {
			bombButton = new Image(noBombDrawable);
		} else
			bombButton = new Image(bombDrawable);
		bombButton.setPosition(410, 370);
		bombDragX = 200;
		bombDragY = 200;
		bombButton.setOriginX(bombButton.getWidth() * 0.5f);
		bombButton.setOriginY(bombButton.getHeight() * 0.5f);
		bombButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (GameSettings.getInstance().getMineStrength() <= 0) {
					return false;
				}
				bombDragX -= x;
				bombDragY -= y;

				bombButton.setScale(1.15f);
				bombCountLabel.setVisible(false);
				return true;
			}

			// It spends a mine only if one remains, takes an impact effect from the pool centred
			// on the button, and stuns actors near the release point through the HUD stage.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				GameState.comboCount = 0;
				bombButton.setScale(0.86956525f);

				bombReleased = true;
				bombDropX = bombButton.getX();
				bombDropY = bombButton.getY();
				bombTime = 0;
				if (GameSettings.getInstance().getMineStrength() > 0) {
					GameSettings.getInstance().setMineStrength(
							GameSettings.getInstance().getMineStrength() - 1);
				}

				GameSettings.getInstance().setUseMine(
						GameSettings.getInstance().getUseMine() + 1);
				unlockAchievement(26, 28);
				// The pooled effect goes into activeEffects, so draw renders it above the actors.
				impactInstance = impactPool.obtain();
				impactInstance.setPosition(bombDropX + bombButton.getWidth()
						* 0.5f, bombDropY + bombButton.getHeight() * 0.5f);
				activeEffects.add(impactInstance);
				Assets.playSound(Assets.bombSound);
				gameScreen.getHudStage().stunNearbyActors(bombButton.getX(),
						bombButton.getY());
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

				touchVector.set(Gdx.input.getDeltaX(pointer),
						Gdx.input.getDeltaY(pointer), 0);

				camera.unproject(touchVector);
				bombButton.setPosition(bombButton.getX() + touchVector.x,
						bombButton.getY() - 800 + touchVector.y);
				if (bombButton.getX() > 470) {
					bombButton.setX(470);
				} else if (bombButton.getX() < 10) {
					bombButton.setX(10);
				}

				if (bombButton.getY() > 750) {
					bombButton.setY(750);
				} else if (bombButton.getY() < 10) {
					bombButton.setY(10);
				}
			}

		});
		// When a reward video is available, the button pulses and starts the video on release.
		// Otherwise it shows the greyed image with no listener.
		if (GameSettings.getInstance().canPlayVideo()) {
			meatBonusButton = new Image(
					Assets.videoAtlas.findRegion("meat"));
			meatBonusButton.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					// Hidden right away; act(float) updates the meat count once
					// GameSettings.rewarded is set.
					GameSettings.rewardMode = 0;
					GameSettings.getInstance().playVideo(
							GameSettings.RewardType.GameMeat);

					meatBonusButton.setVisible(false);

				}

			});
			if (meatBonusButton.getActions().size == 0) {
				// The pulse grows to 1.1 over 1 s, shrinks to 0.9 over 1 s and waits 0.2 s, so one
				// cycle takes 2.2 s and repeats forever.
				ScaleToAction scaleToAction5 = new ScaleToAction();
				meatBonusButton.setOrigin(meatBonusButton.getWidth() / 2f,
						meatBonusButton.getHeight() * 0.5f);
				scaleToAction5.setDuration(1f);
				scaleToAction5.setScale(1.1f);

				ScaleToAction scaleToAction6 = new ScaleToAction();
				scaleToAction6.setDuration(1f);
				scaleToAction6.setScale(0.9f);

				SequenceAction sequenceAction2 = new SequenceAction();
				sequenceAction2.addAction(scaleToAction5);
				sequenceAction2.addAction(scaleToAction6);
				DelayAction delayAction3 = new DelayAction();
				delayAction3.setDuration(0.2f);
				sequenceAction2.addAction(delayAction3);

				RepeatAction repeatAction2 = new RepeatAction();
				repeatAction2.setAction(sequenceAction2);
				repeatAction2.setCount(RepeatAction.FOREVER);

				meatBonusButton.addAction(repeatAction2);

			}
		} else {
			meatBonusButton = new Image(
					Assets.videoAtlas.findRegion("meat_hui"));

		}

		// Right-aligns the button so its right edge sits at x 475.
		meatBonusButton.setPosition(475f
				- meatBonusButton.getWidth(), 640);
		meatBonusButton.setOriginX(meatBonusButton.getWidth() * 0.5f);
		meatBonusButton.setOriginY(meatBonusButton.getHeight() * 0.5f);

		// Created after the buttons; the layout methods reposition these for their own mode.
		scoreIcon = new Image(Assets.textureAtlas2.findRegion("score"));
		scoreLabel = new Label(GameState.score + "", style);
		levelLabel = new Label("", style);

		scoreLabel.setScale(0.7f);
		levelLabel.setScale(0.7f);

		bombCountLabel = new Label(GameSettings.getInstance()
				.getMineStrength() + "", style);
		bombCountLabel.setPosition(910, 740);
		bombCountLabel.setScale(0.5f);
		meatCountLabel = new Label(GameSettings.getInstance()
				.getMeatStrength() + "", style);
		meatCountLabel.setPosition(910, 1100);
		meatCountLabel.setScale(0.5f);
		lightningCountLabel = new Label(GameSettings.getInstance()
				.getLightningStrength() + "", style);
		lightningCountLabel.setPosition(910, 920);
		lightningCountLabel.setScale(0.5f);

		pauseButton.setPosition(13, 850);
		scoreIcon.setPosition(90, 885);
		scoreLabel.setPosition(250, 1264.2858f);
		levelLabel.setPosition(600f / 4.666666667f, 1307.1428f);

		panelGroup = new Group();
		panelGroup.setPosition(150, 0);
		panelOrigin = new Vector2(150, 0);
		panelGroup.addActor(bombButton);
		panelGroup.addActor(lightningButton);
		panelGroup.addActor(meatButton);
		panelGroup.addActor(bombCountLabel);
		panelGroup.addActor(meatCountLabel);
		panelGroup.addActor(lightningCountLabel);
		// the bonus button appears at most once a day
		if ((System.currentTimeMillis() / 1000)
				- GameSettings.getInstance().getVideoMeatTime() > 86400
				&& ZombieSmasherActivity.sdkAtLeast9) {
			panelGroup.addActor(meatBonusButton);
		}

		// The panel starts at x 150 and slides left to x 0 over 0.3 s.
		MoveByAction moveByAction2 = new MoveByAction();
		moveByAction2.setAmountX(-150);
		moveByAction2.setDuration(0.3f);
		panelGroup.addAction(moveByAction2);
		this.addActor(panelGroup);

	}

	/**
	 * Stage.act() calls act(float) with the frame delta, so the per-frame logic below still runs.
	 */
	@Override
	public void act() {
		super.act();

	}

	/**
	 * Releases the template effect and the last pooled instance, then clears the pool.
	 */
	@Override
	public void dispose() {
		super.dispose();
		impactEffect.dispose();
		if (impactInstance != null) {
			impactInstance.dispose();

		}
		impactPool.clear();

	}

	/**
	 * Draw order matters. The heart and power-up animations draw on the batch first, so actors
	 * appear over them. The batch then ends so that super.draw can begin its own. Particles draw
	 * last, on top.
	 */
	@Override
	public void draw() {
		// The score label refreshes every frame from GameState.score.
		scoreLabel.setText("" + GameState.score);
		if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			levelLabel.setText("level " + (GameState.survivalLevel + 1));
		}
		getSpriteBatch().begin();
		// The animation plays once. When it finishes with no lives left, this branch picks the end
		// screen: the rate screen needs a score above 3500 (the timer path uses 3000), otherwise
		// story mode fails the level and other modes go to game over.
		if (babyRunning) {
			getSpriteBatch().draw(
					heartAnimation.getKeyFrame(babyTime, false), babyX, babyY);

			babyTime += Gdx.graphics.getDeltaTime();
			if (heartAnimation.isAnimationFinished(babyTime)) {
				babyRunning = false;

				if (GameState.lives <= 0) {
					Calendar rightNow = Calendar.getInstance();

					int day = rightNow.get(Calendar.DAY_OF_MONTH); // Passing
																	// Calendar.DAY_OF_MONTH
					// will return day of months begins from 1.

					if (!GameSettings.getInstance().isRateStr()
							&& GameState.score > 3500
							&& GameSettings.getInstance().getRateDayString() != day) {
						GameSettings.getInstance().setRateDayString(day);
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								GameState.saveSmashData();
								// A lost run saves no level score or stars.

								ZombieSmasherActivity.getGame().setScreen(
										new RateScreen(activity));

							}

						});
					} else {
						if (GameState.gameMode == GameState.STORY_MODE) {
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									ZombieSmasherActivity.getGame().setScreen(
											new LevelFailScreen(activity));

								}

							});
						} else
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									ZombieSmasherActivity.getGame().setScreen(
											new GameOverScreen(activity));

								}

							});
					}
				}
			}
		}
		// The explosion is centred on the button by shifting half the size difference. For
		// example, a 200-wide frame over an 80-wide button draws at dropX - 60. Sizes come from
		// the frame at the animation's end.
		if (bombReleased) {
			bombButton.setVisible(false);
			getSpriteBatch().draw(
					Assets.explosionAnimation.getKeyFrame(bombTime, false),
					bombDropX
							- (Assets.explosionAnimation.getKeyFrame(Assets.explosionAnimation.animationDuration)
									.getRegionWidth() - bombButton.getWidth())
							* 0.5f,
					bombDropY
							- (Assets.explosionAnimation.getKeyFrame(Assets.explosionAnimation.animationDuration)
									.getRegionHeight() - bombButton.getHeight())
							* 0.5f);

			bombTime += Gdx.graphics.getDeltaTime();
			// When the explosion ends, the button returns to its slot (410, 370), takes the empty
			// image if no mines remain, and fades in with a refreshed count over 0.15 s.
			if (Assets.explosionAnimation.isAnimationFinished(bombTime)) {

				bombReleased = false;
				bombButton.setPosition(410, 370);
				bombButton.setVisible(true);

				if (GameSettings.getInstance().getMineStrength() <= 0) {
					bombButton.setDrawable(noBombDrawable);
				}
				AlphaAction alphaAction = new AlphaAction();
				alphaAction.setAlpha(1f);
				alphaAction.setDuration(0.15f);
				Color color = bombButton.getColor();
				// Setting alpha to 0 and then adding an AlphaAction to 1 produces the fade-in.
				color.a = 0;
				bombButton.setColor(color);
				bombButton.addAction(alphaAction);
				AlphaAction alphaAction2 = new AlphaAction();
				alphaAction2.setAlpha(1f);
				alphaAction2.setDuration(0.15f);
				color = bombCountLabel.getColor();
				color.a = 0;
				bombCountLabel.setColor(color);
				bombCountLabel.setText(""
						+ GameSettings.getInstance().getMineStrength());
				bombCountLabel.setVisible(true);
				bombCountLabel.addAction(alphaAction2);

			}
		}
		if (meatReleased) {
			meatButton.setVisible(false);
			getSpriteBatch().draw(
					Assets.meatAnimation.getKeyFrame(meatTime, false),
					meatDropX, meatDropY);

			meatTime += Gdx.graphics.getDeltaTime();
			if (Assets.meatAnimation.isAnimationFinished(meatTime)) {

				meatReleased = false;
				// The button was hidden and not moved since release, so its position is still the
				// drop point.
				gameScreen.getHudStage().dropMeat(meatButton.getX(),
						meatButton.getY());

			}

		} else {
			// meatTime keeps growing from the throw, so the 3 s wait includes the throw animation
			// before the button comes back.
			if (meatPending) {
				meatTime += Gdx.graphics.getDeltaTime();
				if (meatTime > 3f) {
					meatButton.setPosition(410, 550);
					meatButton.setVisible(true);

					if (GameSettings.getInstance().getMeatStrength() <= 0) {
						meatButton.setDrawable(noMeatDrawable);
					}
					meatPending = false;
					AlphaAction alphaAction = new AlphaAction();
					alphaAction.setAlpha(1f);
					alphaAction.setDuration(0.1f);
					Color color = meatButton.getColor();
					color.a = 0;
					meatButton.setColor(color);
					meatButton.addAction(alphaAction);

					AlphaAction alphaAction2 = new AlphaAction();
					alphaAction2.setAlpha(1f);
					alphaAction2.setDuration(0.1f);
					color = meatCountLabel.getColor();
					color.a = 0;
					meatCountLabel.setColor(color);
					meatCountLabel.setText(""
							+ GameSettings.getInstance().getMeatStrength());
					meatCountLabel.setVisible(true);
					meatCountLabel.addAction(alphaAction2);
				}
			}
		}

		// The lightning strip loops at x 0 on the release y for 3 s, then the button fades back in
		// at (410, 460).
		if (lightningReleased) {
			lightningButton.setVisible(false);
			getSpriteBatch().draw(
					Assets.lightingAnimation.getKeyFrame(lightningTime, true),
					0, lightningDropY);

			lightningTime += Gdx.graphics.getDeltaTime();

			if (lightningTime > 3f) {
				lightningReleased = false;
				if (GameSettings.getInstance().getLightningStrength() <= 0) {
					lightningButton.setDrawable(lightningOffDrawable);
				}
				AlphaAction alphaAction = new AlphaAction();
				alphaAction.setAlpha(1f);
				alphaAction.setDuration(0.15f);
				Color color = lightningButton.getColor();
				color.a = 0;
				lightningButton.setColor(color);

				lightningButton.setPosition(410, 460);
				lightningButton.setVisible(true);
				lightningButton.addAction(alphaAction);

				AlphaAction alphaAction2 = new AlphaAction();
				alphaAction2.setAlpha(1f);
				alphaAction2.setDuration(0.15f);
				color = lightningCountLabel.getColor();
				color.a = 0;
				lightningCountLabel.setColor(color);
				lightningCountLabel.setText(""
						+ GameSettings.getInstance()
								.getLightningStrength());
				lightningCountLabel.setVisible(true);
				lightningCountLabel.addAction(alphaAction2);

			}
		}

		// The batch must end before super.draw, which begins its own batch.
		getSpriteBatch().end();
		super.draw();
		getSpriteBatch().begin();
		for (int i = 0; i < activeEffects.size(); ++i) {
			((ParticleEffect) activeEffects.get(i)).draw(getSpriteBatch(),
					Gdx.graphics.getDeltaTime());
		}

		getSpriteBatch().end();

		// Completed effects leave the list after drawing.
		for (int i = 0; i < activeEffects.size(); ++i) {
			if (((ParticleEffect) activeEffects.get(i)).isComplete()) {
				activeEffects.remove(i);
			}
		}

	}

	/**
	 * Builds a banner from the title and goal arrays at the given index. It slides down 200 in 0.3
	 * s, holds for 1.8 s (a zero-length move used as a wait), shrinks to nothing in 0.3 s, then
	 * removes itself, about 2.4 s in all.
	 */
	public void showAchievement(int achieve) {
		if (Assets.textureAtlas1 == null)
			Assets.textureAtlas1 = new TextureAtlas("images/texture1");

		BitmapFont bitmapFont = new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.textureAtlas1.findRegion("number48"), false);
		Label.LabelStyle style = new Label.LabelStyle(bitmapFont, null);
		Image ach = new Image(Assets.helpAtlas.findRegion("achievement"));
		ach.setPosition(0, -140f);
		Label title = new Label(Assets.achievementTitles[achieve], style);
		title.setPosition(275f, -350f / 3f);
		title.setScale(0.6f);
		Label reason = new Label(Assets.achievementGoals[achieve], style);
		reason.setScale(0.5f);
		reason.setPosition(270f, -200f);
		reason.setWidth(540f);
		reason.setWrap(true);
		achievementGroup = new Group();
		achievementGroup.addActor(ach);
		achievementGroup.addActor(title);
		achievementGroup.addActor(reason);
		achievementGroup.setPosition(0, 900);
		// For these ids the goal text is replaced by two shorter lines.
		if (achieve == 3) {
			reason.setText("smash 1000 Green");
			reason.setPosition(330, -180f);
			Label label2 = new Label("zombies", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 9) {
			reason.setText("smash 1000 Purple");
			reason.setPosition(330, -180f);
			Label label2 = new Label("zombies", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 16) {
			reason.setText("score over 2000 in");
			reason.setPosition(330, -180f);
			Label label2 = new Label("survial mode", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 17) {
			reason.setText("score over 20000 in");
			reason.setPosition(330, -180f);
			Label label2 = new Label("survial mode", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 18) {
			reason.setText("score over 3000 in");
			reason.setPosition(330, -180f);
			Label label2 = new Label("time mode", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 19) {
			reason.setText("score over 9000 in");
			reason.setPosition(330, -180f);
			Label label2 = new Label("time mode", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		} else if (achieve == 32) {
			reason.setText("spend 2000 Brains in");
			reason.setPosition(330, -180f);
			Label label2 = new Label("total", style);
			label2.setScale(0.5f);
			label2.setPosition(330, -220f);
			label2.setWidth(540f);
			label2.setWrap(true);
			achievementGroup.addActor(label2);
		}

		MoveByAction moveByAction = new MoveByAction();
		moveByAction.setDuration(0.3f);
		moveByAction.setAmountY(-200);

		MoveByAction moveByAction2 = new MoveByAction();
		moveByAction2.setDuration(1.8f);
		moveByAction2.setAmountX(0);

		ScaleToAction scaleToAction2 = new ScaleToAction();

		scaleToAction2.setScale(0f);
		scaleToAction2.setDuration(0.3f);

		SequenceAction sequenceAction = new SequenceAction();
		sequenceAction.addAction(moveByAction);
		sequenceAction.addAction(moveByAction2);
		sequenceAction.addAction(scaleToAction2);

		RunnableAction runnableAction = new RunnableAction() {

			@Override
			public void run() {
				// getActor is the achievement group, so the banner removes itself from the stage.
				getActor().remove();
			}

		};

		sequenceAction.addAction(runnableAction);
		achievementGroup.addAction(sequenceAction);

		this.addActor(achievementGroup);

	}

	/**
	 * Checks ids from start to end inclusive and stops at the first one that is unclaimed and
	 * whose threshold is met, so one call awards at most one. For example, with 25 meat thrown and
	 * nothing claimed, 20 wins now and 21 waits for a later call. Ids outside 20–28 never match.
	 */
	public void unlockAchievement(int start, int end) {
		boolean flag = false;
		int winner = 0;
		for (int i = start; i <= end; i++) {

			if (GameSettings.getInstance().isAchieved(i) == false) {
				switch (i) {
				// Meat
				case 20:
					if (GameSettings.getInstance().getMeat() > 0) {
						flag = true;
						winner = 20;
					}
					break;
				case 21:
					if (GameSettings.getInstance().getMeat() > 20) {
						flag = true;
						winner = 21;
					}
					break;
				case 22:
					if (GameSettings.getInstance().getMeat() > 500) {
						flag = true;
						winner = 22;
					}
					break;
				// Lighting
				case 23:
					if (GameSettings.getInstance().getLight() > 0) {
						flag = true;
						winner = 23;
					}
					break;
				case 24:
					if (GameSettings.getInstance().getLight() > 20) {
						flag = true;
						winner = 24;
					}
					break;
				case 25:
					if (GameSettings.getInstance().getLight() > 500) {
						flag = true;
						winner = 25;
					}
					break;
				// Mine
				case 26:
					if (GameSettings.getInstance().getUseMine() > 0) {
						flag = true;
						winner = 26;
					}
					break;
				case 27:
					if (GameSettings.getInstance().getUseMine() > 20) {
						flag = true;
						winner = 27;
					}
					break;
				case 28:
					if (GameSettings.getInstance().getUseMine() > 500) {
						flag = true;
						winner = 28;
					}
					break;

				}
			}
			if (flag)
				break;
		}

		if (flag) {
			// Each award also grants 3 brains.
			GameSettings.getInstance().setAchieve(winner, true);
			GameSettings.getInstance().setBrainStrength(
					GameSettings.getInstance().getBrainStrength() + 3);
			GameState.stage.showAchievement(winner);
		}

	}

	/**
	 * "Released" flags mean an effect animation is playing; meatPending keeps the meat button
	 * hidden until 3 s after the throw.
	 */
	boolean bombReleased = false, meatReleased = false,
			meatPending = false;
	public boolean lightningReleased = false;
	float bombTime = 0, lightningTime = 0, meatTime = 0, babyTime = 0;
	boolean babyRunning = false;;
	/**
	 * The same rest positions that buildControls and draw write as literals.
	 */
	private final float bombSlotX = 410f;

	private final float bombSlotY = 370;

	private final float meatSlotX = 410f;

	private final float lightningSlotY = 460;
	private final float lightningSlotX = 410f;
	private final float meatSlotY = 550;
	private final float bonusSlotY = 640;

	/**
	 * Order matters: the controls come first, the combo objects use assets that must already be
	 * loaded, the layout needs the controls, and the help popup needs the style.
	 */
	public void initialize() {
		this.buildControls();
		totalCombo = new ComboBar(
				Assets.textureAtlas1.findRegion("combo"), 10, 20);
		// GameState.blueNumberStyle must already be set when this runs.
		smashCombo = new ComboTracker(GameState.blueNumberStyle, 10, 20);
		impactEffect = new ParticleEffect();
		impactEffect.load(Gdx.files.internal("particle/newimpact2.p"),
				Gdx.files.internal("particle/"));
		// The pool starts with room for 1 effect and keeps at most 2 free ones.
		impactPool = new ParticleEffectPool(impactEffect, 1, 2);
		activeEffects = new ArrayList();
		if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			buildMode101Layout();
		} else if (GameState.gameMode == GameState.TIME_MODE) {
			buildTimerLayout();
		} else if (GameState.gameMode == GameState.STORY_MODE) {
			buildLaneLayout();
		}
		this.showHelpPopup();
	}

	/**
	 * The icon falls from y 210 to 0 as the waves pass: (share of this wave spawned + waves done)
	 * out of the wave count. For example, 4 waves, wave 1 half spawned give 0.375, so y = 131.25.
	 * laneIcon exists only after buildLaneLayout.
	 */
	public void updateLanePosition() {
		// laneIcon is null outside story mode, so this does nothing there.
		if (laneIcon != null) {
			laneIcon.setPosition(
					0,
					210
							- (((float) GameState.waveTime / (float) GameState.storyLevelCount) + (GameState.currentWave / (float) GameState.storyLevelCount))
							* 210f);
		}

	}

	/**
	 * Runs after the actors' actions advance. Story and survival watch for lost lives, while time
	 * mode runs the countdown.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			loseHeart(delta);
		} else if (GameState.gameMode == GameState.TIME_MODE) {
			updateTimer(delta);
		} else if (GameState.gameMode == GameState.STORY_MODE) {
			loseHeart(delta);
		}
		// The flag is set elsewhere once a video reward lands; it is cleared here so the meat
		// label and image refresh only once.
		if (GameSettings.rewarded) {
			GameSettings.rewarded = false;
			meatCountLabel.setText("" + GameSettings.getInstance().getMeatStrength());
			if (GameSettings.getInstance().getMeatStrength() <= 0) {
				meatButton.setDrawable(noMeatDrawable);
			} else {
				meatButton.setDrawable(meatDrawable);
			}
		}
	}
}
