/*
 * Runs the gameplay scene. Each act call advances the actors, rebuilds a y-sorted snapshot of live
 * enemies and obstacles, may play an ambient sound, drives two timed power-ups and steps the
 * current Level. When a Level reports it is finished, story mode fetches the next wave and adds to
 * GameState.targetScore; once no wave remains, it posts a switch to a clear, rate or fail screen.
 * The other modes pull another level and raise the survival level on score thresholds. Power-ups
 * start through startLineAttack, dropMeat and stunNearbyActors, and much of the progress lives in
 * static GameState fields shared with other screens.
 */
package app.pause;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.level.Level;
import com.melmevan.zombiesmasher.level.LevelFactory;

import app.assets.Assets;
import app.assets.GameSettings;
import app.zombie.DeadEnemy;
import app.zombie.FatZombie;
import app.zombie.StageEndActor;
import app.zombie.ZombieActor2;
import app.zombie.ZombieCorpse;
import app.zombie.ZombieEnemy;

import game.screen.GameScreen;
import game.screen.LevelClearScreen;
import game.screen.LevelFailScreen;
import game.screen.RateScreen;

import game.GameState;
import game.SpawnInfo;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Random;

public class GameplayStage extends ZombieStage {
	/**
	 * Rebuilt in every act call and holds only live targets and obstacles, sorted by ascending y;
	 * getActorsSnapshot exposes it.
	 */
	SnapshotArray<Actor> actorsSnapshot = new SnapshotArray<Actor>();
	/**
	 * Orders by y alone, lowest first; equal y compares as 0.
	 */
	public final Comparator<Actor> actorYComparator = new Comparator<Actor>() {
		@Override
		public int compare(Actor o1, Actor o2) {
			return o1.getY() > o2.getY() ? 1 : o1.getY() < o2.getY() ? -1 : 0;
		}
	};
	/**
	 * Source of the current wave; null in any mode other than the three handled, and then act
	 * skips all level progress.
	 */
	Level level;

	/**
	 * While active, every frame for 3 seconds after startLineAttack, actors crossing lineY are
	 * struck.
	 */
	public boolean lineAttackActive;
	float lineY;
	float lineAttackTimer;

	/**
	 * Meat bait: an image plus a 3-second timer during which zombies above meatY are steered
	 * toward meatX, meatY.
	 */
	Image meatImage;
	boolean meatActive;
	float meatX, meatY;
	float meatTimer;

	Group finalWaveGroup;
	Group levelGroup;

	Image[] effectImages;

	GameScreen gameScreen;
	/**
	 * Recomputed in every act call to decide which ambient sound may play.
	 */
	boolean hasDog = false, hasObstacle = false, hasTarget = false;
	Random random;
	long startTime;
	boolean effectsEnabled = true;
	int dogCount = 0;
	int zombieCount = 0;

	public GameplayStage(GameScreen gameScreen, float stageWidth, float stageHeight,
			boolean keepAspectRatio, SpriteBatch batch) {
		super(stageWidth, stageHeight, keepAspectRatio, batch);
		random = new Random();
		this.gameScreen = gameScreen;
		startTime = System.currentTimeMillis();
		// Mode 103 starts from the story level for currentLevel. With returning set, wave, wave
		// time and target score carry over instead of resetting.
		if (GameState.gameMode == GameState.STORY_MODE) {

			level = LevelFactory.getFirstStoryLevel(GameState.level, this);
			if(!GameSettings.returning){
				GameState.currentWave = 0;
				GameState.waveTime = 0f;
				GameState.targetScore = 0;
			}
			if( level != null){
				// Worked example: 5 objects with 1 fat and 1 survival give 3 plain spawns and 4
				// total spawns, adding 80 + 30 + 4*3/2 = 116; a product of two consecutive
				// integers is even, so the halving is exact.
				int numberOfSpawns = level.getNumberOfObjects()
						- level.getNumberOfFat() - level.getNumberOfDigger()
						- level.getNumberOfMom() - level.getNumberOfTele()
						- level.getNumberOfSurvivals();

				int totalSpawns = level.getNumberOfObjects()
						- level.getNumberOfSurvivals();

				GameState.targetScore += level.getNumberOfFat() * 80
						+ level.getNumberOfDigger() * 30
						+ level.getNumberOfMom() * 40
						+ level.getNumberOfTele() * 20 + numberOfSpawns * 10
						+ (totalSpawns - 1) * totalSpawns / 2;
				// wave counts levels started and is separate from currentWave, which act advances
				// when a level finishes.
				GameState.wave++;
			}
			else
				Log.w("storylevel------------", "curen null: 0");
		} else if (GameState.gameMode == GameState.TIME_MODE) {
			// Time and survival modes both start from level 0; later levels come from getNextLevel
			// in act.
			level = LevelFactory.getLevel(0, this);
		} else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			level = LevelFactory.getLevel(0, this);
		}
	}

	/**
	 * Shows a short-lived image at (x, y) chosen by flag; any flag not listed falls into the
	 * lightning case.
	 */
	private void showDeathEffect(float x, float y, int flag) {
		// effect images are reused as a ring buffer of 20 slots
		if (effectsReset) {
			effectsReset = false;
			effectIndex = 0;
			effectRemoveIndex = 0;
			// Only the first call allocates the 20 slots, since effectsReset is never set back to
			// true in this class.
			effectImages = new Image[20];
		}
		switch (flag) {
		case EFFECT_SHOCK_DEAD:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("elecshockdead")));
			break;
		case EFFECT_DIGGER:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("eldigger")));
			break;
		case EFFECT_MOTHER:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("elmother")));
			break;
		case EFFECT_LIGHTNING:
		default:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("lightingshock")));
			break;
		case EFFECT_TELE:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("eltele")));
			break;
		case EFFECT_BABY:
			effectImages[effectIndex] = (new Image(
					Assets.textureAtlas1.findRegion("elbaby")));
			break;
		}
		
		addActor(effectImages[effectIndex]);
		effectImages[effectIndex].setPosition(x, y);
		// No amount is set, so the move holds the image still for 0.2 s before the fade begins.
		MoveByAction moveAction = new MoveByAction();
		moveAction.setDuration(0.2f);
		AlphaAction fadeOutAction = new AlphaAction();
		fadeOutAction.setAlpha(0.0f);
		fadeOutAction.setDuration(0.2f);
		// Alpha is forced to 1 so each fade starts from fully opaque.
		Color color = effectImages[effectIndex].getColor();
		color.a = 1.0f;
		effectImages[effectIndex].setColor(color);
		RunnableAction removeAction = new RunnableAction();
		// Removes the slot at effectRemoveIndex, not necessarily this image; every effect lives
		// the same 0.4 s, so they expire in creation order and this index trails effectIndex onto
		// the oldest one.
		removeAction.setRunnable(new Runnable() {
			public void run() {
				effectImages[effectRemoveIndex].remove();
				effectRemoveIndex ++;
				if(effectRemoveIndex > 19)
					effectRemoveIndex = 0;
			}
		});

		// SequenceAction runs hold, fade and removal one after another.
		ParallelAction seq = new SequenceAction();
		seq.addAction(moveAction);
		seq.addAction(fadeOutAction);
		seq.addAction(removeAction);
		effectImages[effectIndex].addAction(seq);
		// Wraps at 20, so slot 19 is followed by slot 0.
		effectIndex++;
		if(effectIndex > 19)
			effectIndex = 0;
	}

	/**
	 * Strikes each non-obstacle actor not named dead whose vertical span strictly contains lineY:
	 * with y 100 and height 50, lineY 120 hits but lineY 150 does not.
	 */
	private void attackActorsAtLine() {
		for (Actor actor : getActors()) {
			if (!(actor instanceof StageEndActor)) {
				if (actor.getY() < lineY
						&& (actor.getY() + actor.getHeight()) > lineY && !"dead".equals(actor.getName())) {
					if (actor instanceof ZombieActor2) {
						((ZombieActor2) actor).kill(true);
						// Dogs get the shock image; other ZombieActor2 get lightning.
						if (((ZombieActor2) actor).getWave() == SpawnInfo.ZombieType.DOG) {
							showDeathEffect(actor.getX(), actor.getY(),
									EFFECT_SHOCK_DEAD);
						} else {
							showDeathEffect(actor.getX(), actor.getY(), EFFECT_LIGHTNING);
						}

					} else if (actor instanceof FatZombie) {
						((FatZombie) actor).dieSilently(true);
					} else if (actor instanceof ZombieEnemy) {
						ZombieEnemy zombie = (ZombieEnemy) actor;
						// Only a ZombieEnemy in state 0 is struck; in any other state it is left
						// alone and no effect is shown.
						if (zombie.getState() == 0) {

							zombie.dieWithPush(true);
							showDeathEffect(actor.getX(), actor.getY(),
									EFFECT_DIGGER);
						}
					} else if (actor instanceof DeadEnemy) {
						((DeadEnemy) actor).dieAndHide(true);
						showDeathEffect(actor.getX(), actor.getY(), EFFECT_TELE);
					} else if (actor instanceof ZombieCorpse) {
						ZombieCorpse corpse = (ZombieCorpse) actor;
						corpse.markRemoved(true);
						if (corpse.isDying()) {
							// ゾンビ赤ちゃんが爆発した
							showDeathEffect(actor.getX(), actor.getY(),
									EFFECT_BABY);
						} else {
							// ゾンビマザー
							showDeathEffect(actor.getX(), actor.getY(),
									EFFECT_MOTHER);
						}
					}
				}
			}
		}
	}

	/**
	 * Only ZombieActor2 that are above the bait by y and not named dead are steered; those already
	 * below it keep their course.
	 */
	private void pullActorsToMeat() {
		for (Actor actor : getActors()) {
			if (actor instanceof ZombieActor2
					&& (actor.getY() > meatY && !"dead".equals(actor.getName()))) {
				((ZombieActor2) actor).moveToward(meatX, meatY);
			}
		}
	}

	/**
	 * The timer grows by frame time read from Gdx.graphics, not by the act delta; once it reaches
	 * 3 s the attack turns itself off.
	 */
	private void updateLineAttack() {
		if (lineAttackActive) {
			lineAttackTimer += Gdx.graphics.getDeltaTime();
			if (lineAttackTimer < 3) {
				attackActorsAtLine();
			} else {
				lineAttackActive = false;
			}
		}
	}

	/**
	 * After 3 s the bait is removed and every live ZombieActor2 is told to stop moving.
	 */
	private void updateMeatTimer() {
		if (meatActive) {
			meatTimer += Gdx.graphics.getDeltaTime();
			if (meatTimer < 3) {
				pullActorsToMeat();
			} else {
				removeMeat();
				meatActive = false;
			}
		}
	}

	@Override
	public void act(float delta) {
		// Actors act first, so the snapshot and flags below reflect positions after this frame's
		// movement.
		super.act(delta);
		hasDog = false;
		hasObstacle = false;
		hasTarget = false;
		// deadCount is rebuilt each frame from actors named dead.
		GameState.deadCount = 0;
		actorsSnapshot.clear();
		// Only direct children of the root are scanned, so actors nested inside groups are not
		// counted.
		for (Actor actor : getRoot().getChildren()) {
			if ("dead".equals(actor.getName())) {
				GameState.deadCount++;
			} else if (actor instanceof ZombieActor2) {
				actorsSnapshot.add(actor);
				if (((ZombieActor2) actor).getWave() == SpawnInfo.ZombieType.DOG)
					hasDog = true;
				else
					hasTarget = true;
			} else if (actor instanceof FatZombie) {
				actorsSnapshot.add(actor);
				hasTarget = true;
			} else if (actor instanceof StageEndActor) {
				actorsSnapshot.add(actor);
				hasObstacle = true;
			} else if (actor instanceof ZombieCorpse) {
				actorsSnapshot.add(actor);
				hasTarget = true;
			} else if (actor instanceof ZombieEnemy) {
				actorsSnapshot.add(actor);
				hasTarget = true;

			} else if (actor instanceof DeadEnemy) {
				actorsSnapshot.add(actor);
				hasTarget = true;

			}
		}
		// One roll in 0..99 per frame gives each ambient sound a 1-in-100 chance per frame, and
		// only while its kind of actor is present.
		int ran = random.nextInt(100);
		switch (ran) {
		case 10:
			if (hasObstacle)
				Assets.playSound(Assets.survivorSound);
			break;
		case 20:
			if (hasDog)
				Assets.playSound(Assets.dogSound);
			break;
		case 30:
			if (hasTarget)
				Assets.playSound(Assets.zombieSound);
			break;
		}
		actorsSnapshot.sort(actorYComparator);
		updateLineAttack();
		updateMeatTimer();

		if (level != null) {
			// level.act returning true means the level is done and triggers the move to the next
			// one.
			if (level.act(delta)) {
				if (GameState.gameMode == GameState.STORY_MODE) {
					GameState.currentWave++;
					GameState.waveTime = 0f;
					((GameStage) gameScreen.getControlStage()).updateLanePosition();
					level = LevelFactory.getStoryNextLevel(this, GameState.level, GameState.currentWave);
					if (level == null) {
						// With no wave left, lives above zero lead to a clear or rate screen and
						// zero lives to the fail screen.
						if (GameState.lives > 0) {
							// On these level numbers a rate prompt may replace the clear screen,
							// at most once per day of month and only while isRateStr returns
							// false.
							if (GameState.level == 7 || GameState.level == 14
									|| GameState.level == 19
									|| GameState.level == 29
									|| GameState.level == 39
									|| GameState.level == 49) {
								Calendar canlendar = Calendar
										.getInstance();
								int day = canlendar.get(Calendar.DAY_OF_MONTH);

								if (!GameSettings.getInstance()
										.isRateStr()
										&& GameSettings.getInstance()
												.getRateDayString() != day) {

									GameSettings.getInstance()
											.setRateDayString(day);
									// Screen changes are posted, so they run on the render thread
									// before the next frame instead of in the middle of this act
									// call.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											GameState.saveSmashData();

											if (GameState.score > GameSettings
													.getInstance()
													.getLevelScore(GameState.level)) {
												GameSettings
														.getInstance()
														.setLevelScore(
																GameState.level,
																GameState.score);
											}
											// Stars: 1 unless lives is 3; then 2 below targetScore
											// and 3 at or above it. The saved score and star are
											// only raised, never lowered.
											int star = 1;

											if (GameState.lives == 3) {
												if (GameState.score < GameState.targetScore) {
													star = 2;
												} else {
													star = 3;
												}
											}

											if (star > GameSettings.getInstance()
													.getLevelStar(GameState.level)) {
												GameSettings.getInstance()
														.setLevelStar(
																GameState.level,
																star);
											}

											ZombieSmasherActivity
													.getGame()
													.setScreen(
															new RateScreen(
																	ZombieSmasherActivity.instance));
										}
									});
								} else {
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											ZombieSmasherActivity.getGame()
													.setScreen(new LevelClearScreen(ZombieSmasherActivity.instance));
										}
									});
								}

							} else {

								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										ZombieSmasherActivity.getGame()
												.setScreen(new LevelClearScreen(ZombieSmasherActivity.instance));
									}
								});

							}
						} else {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ZombieSmasherActivity.getGame()
											.setScreen(new LevelFailScreen(ZombieSmasherActivity.instance));

								}
							});
						}

					} else {
						int numberOfSpawns = level.getNumberOfObjects()
								- level.getNumberOfFat()
								- level.getNumberOfDigger()
								- level.getNumberOfMom()
								- level.getNumberOfTele()
								- level.getNumberOfSurvivals();

						int totalSpawns = level.getNumberOfObjects()
								- level.getNumberOfSurvivals();

						// Same target formula as in the constructor, accumulated wave by wave.
						GameState.targetScore += level.getNumberOfFat() * 80
								+ level.getNumberOfDigger() * 30
								+ level.getNumberOfMom() * 40
								+ level.getNumberOfTele() * 20
								+ numberOfSpawns * 10 + (totalSpawns - 1)
								* totalSpawns / 2;
						GameState.wave++;
						// currentWave starts at 0, so storyLevelCount - 1 marks the last wave,
						// which gets the banner.
						if (GameState.currentWave == GameState.storyLevelCount - 1) {
							showFinalWave();
						}
					}
				} else {
					// Time and survival modes both land here; one threshold is checked per
					// finished level, so the survival level rises at most one step at a time.
					level = LevelFactory.getNextLevel(this);
					GameState.wave++;
					if (GameState.score >= GameState.survivalScoreThresholds[GameState.survivalLevel]) {
						GameState.survivalLevel++;
						// Clamps at the last threshold index; the label shows only for a step that
						// stays below it, and only in survival mode. With 5 thresholds, going from
						// 3 to 4 is clamped and shows nothing.
						if (GameState.survivalLevel >= GameState.survivalScoreThresholds.length - 1) {
							GameState.survivalLevel = GameState.survivalScoreThresholds.length - 1;
						}else if(GameState.gameMode == GameState.SURVIVAL_MODE)
							showLevelLabel();
					}
				}

			}
		}
	}

	/**
	 * Shows a banner that grows to 1.5x while fading out over 1.2 s, then removes itself; the
	 * second atlas is loaded here if it is still null.
	 */
	public void showFinalWave() {
		finalWaveGroup = new Group();
		if (Assets.textureAtlas2 == null) {
			Assets.textureAtlas2 = new TextureAtlas(
					"images/texture2");
		}
		Image finalImage = new Image(Assets.textureAtlas2.findRegion("final wave"));
		finalImage.setPosition(0, 0);
		finalWaveGroup.addActor(finalImage);

		finalWaveGroup.setPosition(115, 460);

		// The origin sits at the centre of a 256 by 60 area, so the scale grows around the middle.
		finalWaveGroup.setOrigin(256 / 2, 60 / 2);

		addActor(finalWaveGroup);

		ScaleToAction scaleTransform = new ScaleToAction();

		scaleTransform.setScale(1.5f);
		scaleTransform.setDuration(1.2f);
		AlphaAction alphaTransform = new AlphaAction();
		alphaTransform.setAlpha(0.0f);
		alphaTransform.setDuration(1.2f);
		ParallelAction scalePara = new ParallelAction();
		scalePara.addAction(scaleTransform);
		scalePara.addAction(alphaTransform);
		Color color = finalWaveGroup.getColor();
		color.a = 1.0f;
		finalWaveGroup.setColor(color);
		RunnableAction removeTransform = new RunnableAction();
		removeTransform.setRunnable(new Runnable() {
			public void run() {
				finalWaveGroup.remove();
			}
		});
		ParallelAction seq = new SequenceAction();
		seq.addAction(scalePara);
		seq.addAction(removeTransform);
		finalWaveGroup.addAction(seq);
	}

	/**
	 * Survival counterpart of showFinalWave: shows the one-based survival level, scaled to 2x and
	 * faded over 0.9 s, then removed. A new BitmapFont is built on each call.
	 */
	public void showLevelLabel() {
		levelGroup = new Group();

		Image textImage = new Image(Assets.textureAtlas1.findRegion("level"));
		textImage.setPosition(0, 0);
		Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/blue48.fnt"),
				Assets.textureAtlas1.findRegion("blue48"), false), null);
		Label levelLabel = new Label((GameState.survivalLevel + 1) + "", style);
		levelLabel.setPosition(145, 0);
		levelGroup.addActor(textImage);
		levelGroup.addActor(levelLabel);
		levelGroup.setPosition(160, 460);

		levelGroup.setOrigin(160 / 2, 52 / 2);

		addActor(levelGroup);

		ScaleToAction scaleTransform = new ScaleToAction();

		scaleTransform.setScale(2.0f);
		scaleTransform.setDuration(0.9f);
		AlphaAction alphaTransform = new AlphaAction();
		alphaTransform.setAlpha(0.0f);
		alphaTransform.setDuration(0.9f);
		ParallelAction scalePara = new ParallelAction();
		scalePara.addAction(scaleTransform);
		scalePara.addAction(alphaTransform);
		Color color = levelGroup.getColor();
		color.a = 1.0f;
		levelGroup.setColor(color);
		RunnableAction removeTransform = new RunnableAction();
		removeTransform.setRunnable(new Runnable() {
			public void run() {
				levelGroup.remove();
			}
		});
		ParallelAction seq = new SequenceAction();
		seq.addAction(scalePara);
		seq.addAction(removeTransform);
		levelGroup.addAction(seq);
	}

	/**
	 * Nulls the snapshot, so act and getActorsSnapshot must not be used after dispose.
	 */
	@Override
	public void dispose() {
		super.dispose();
		actorsSnapshot.clear();
		actorsSnapshot = null;
	}

	/**
	 * Straight-line distance between two points.
	 */
	public float distance(float sx, float sy, float ex, float ey) {
		float dx = sx - ex, dy = sy - ey;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	/**
	 * Returns the live array, re-sorted by y in each act call, so callers see it change every
	 * frame.
	 */
	public SnapshotArray getActorsSnapshot() {
		return actorsSnapshot;
	}

	/**
	 * Restarts the 3-second line attack at y, even if one is already running.
	 */
	public void startLineAttack(float y) {
		lineY = y;
		lineAttackActive = true;
		lineAttackTimer = 0;
	}

	/**
	 * Also stores y in GameState.baitY; a previous meat image is replaced and its timer restarts.
	 */
	public void dropMeat(float x, float y) {
		meatX = x;
		meatY = y;
		GameState.baitY = y;
		meatActive = true;
		meatTimer = 0;
		if (meatImage != null)
			meatImage.remove();
		meatImage = new Image(Assets.textureAtlas2.findRegion("meat"));
		meatImage.setPosition(x, y);

		// The zero-amount move keeps the image visible for 2 s, then it fades over 1 s; this
		// matches the 3 s pull timer.
		MoveByAction moveAction = new MoveByAction();
		moveAction.setDuration(2);
		moveAction.setAmount(0, 0);
		AlphaAction alphaAction = new AlphaAction();
		alphaAction.setAlpha(0f);
		alphaAction.setDuration(1);
		ParallelAction parallelAction = new SequenceAction();
		parallelAction.addAction(moveAction);
		parallelAction.addAction(alphaAction);
		addActor(meatImage);
		// Z-index 0 draws the meat beneath every other actor.
		meatImage.setZIndex(0);
		meatImage.addAction(parallelAction);
	}

	/**
	 * Hits each non-obstacle actor not named dead whose bottom-left corner lies within 480 units
	 * of (x, y); ZombieActor2 is only hit, while the other kinds are killed outright.
	 */
	public void stunNearbyActors(float x, float y) {
		for (Actor actor : getActors()) {
			if (!(actor instanceof StageEndActor)) {
				if (distance(actor.getX(), actor.getY(), x, y) < 480
						&& !"dead".equals(actor.getName())) {
					if (actor instanceof ZombieActor2) {
						((ZombieActor2) actor).onHit(true);

					} else if (actor instanceof FatZombie) {
						((FatZombie) actor).kill();
					} else if (actor instanceof ZombieEnemy) {
						((ZombieEnemy) actor).kill();
					} else if (actor instanceof DeadEnemy) {
						((DeadEnemy) actor).kill();
					} else if (actor instanceof ZombieCorpse) {
						((ZombieCorpse) actor).die();
					}
				}
			}
		}
	}

	/**
	 * Expects dropMeat to have set meatImage; stops every live ZombieActor2, including ones that
	 * were never pulled.
	 */
	public void removeMeat() {
		meatImage.remove();
		for (Actor actor : getActors()) {
			if (actor instanceof ZombieActor2
					&& !"dead".equals(actor.getName())) {
				((ZombieActor2) actor).stopMoving();
			}
		}
	}

	/**
	 * Flags for showDeathEffect; lightning is also the fallback for any other value.
	 */
	private final int EFFECT_LIGHTNING = 101,
	EFFECT_SHOCK_DEAD = 1, EFFECT_DIGGER = 2, EFFECT_TELE = 3, EFFECT_MOTHER = 4, EFFECT_BABY = 5;
	/**
	 * Starts true so the first effect allocates the ring; the two indices mark the next slot to
	 * fill and the next to remove.
	 */
	boolean effectsReset = true;
	int effectIndex = 0, effectRemoveIndex = 0;
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Counted before the game-over check, so every touch adds to the tally.
		GameState.touchDownCount++;
		Log.w("TouchEvent--------------------ActorStage touchDown", "x:"
				+ screenX + "  y:" + screenY + "   pointer:" + pointer + " totaltown: "
				+ GameState.touchDownCount + "  " + System.currentTimeMillis());
		// Once the game is over, touches are reported as handled and never reach the actors.
		if (GameState.isOver()) {
			return true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// When comboCount falls out of step with the touch count, both restart from zero.
		if (GameState.comboCount != GameState.touchDownCount) {
			GameState.comboCount = 0;
			GameState.touchDownCount = 0;
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}
}
