/*
 * Draws an enemy that ends the run when it is hit with touchDie set, and then plays the ending on
 * screen. Until that hit, draw paints the sprite and its particle emitter. onHit marks the actor
 * dead and exploding, and the next draw call uses that flag once to set up the ending and call
 * GameState.setGameOver. After that, draw plays the blood animation under the end region and
 * pulses the nooo image, then switches to a rate, level-fail or game-over screen. Once fadeDelayMs
 * has passed, it fades the splat and the end region out instead.
 */
package app.zombie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.Calendar;
import java.util.Random;

import app.data.ActorData;
import app.assets.Assets;
import app.assets.GameSettings;
import game.GameState;
import game.screen.GameOverScreen;
import game.screen.LevelFailScreen;
import game.screen.RateScreen;

public class StageEndActor extends BaseEnemy {

	/**
	 * Supplied by the constructor's flashRegion argument and drawn over the blood splat once the
	 * actor is dead.
	 */
	private TextureRegion endRegion;

	private float frameWidth;
	private float frameHeight;
	/**
	 * Random angle in [0, 360) picked once at death, and shared by the splat and the end region.
	 */
	private float rotation;
	private Random random = new Random();
	/**
	 * Seconds added up within the current phase of the nooo pulse. It is reset to zero at each
	 * phase change, so growth and shrink rates depend on time since that change.
	 */
	private float stepTime;
	/**
	 * Milliseconds after death before the splat and end region start to fade. The pulse and the
	 * screen switch are only reached before this point.
	 */
	private long fadeDelayMs = 5000;
	private long nextSceneDelayMs = 5500;
	private float animStateTime;
	private long startTime;
	private boolean scaling;
	/**
	 * Scale of the nooo image. It is set to 0 at death, grows past 1, shrinks below 0.9, then
	 * grows back to 1 before the screen switch.
	 */
	private float pulseScale = 1;
	/**
	 * Set when the shrink phase ends. endStartTime records that moment, and the screen switch
	 * waits 1000 ms after it.
	 */
	private boolean waitingForNext;
	private long endStartTime;

	public StageEndActor( ActorData actorData, ActorData actorClouddata, ActorData actorCrossdata,TextureRegion flashRegion) {
		super(actorData,actorClouddata,actorCrossdata);
		endRegion = flashRegion;
		addTouchListener();
	}

	@Override
	public void onHit(boolean touchDie) {
		// The parent handles the hit first. Only a touch kill starts the ending: it raises the
		// z-index to 100 so the ending draws above lower-indexed siblings, and removes the touch
		// listener so later taps are ignored.
		super.onHit(touchDie);
		if (touchDie) {
			setZIndex(100);
			dead = touchDie;
			exploding = touchDie;
			removeListener(touchListener);
			ZombieSmasherActivity.instance.vibrate(1000);
		}
	}




	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Batch alpha is reset to 1 on each call because the fade branch below lowers it. The
		// returned Color is edited and then pushed back with setColor.
		Color next = batch.getColor();
		next.a = 1f;
		batch.setColor(next);

		if (dead) {
			// exploding is true only on the first draw after onHit, so the sound, random rotation,
			// frame size and setGameOver each run once.
			if (exploding) {
				Assets.playSound(Assets.hitSurvivorSound);
				exploding = false;

				scaling = true;
				animStateTime = 0;
				stepTime = 0;
				rotation = random.nextFloat() * 360f;
				// The size comes from the last blood frame, which is the frame drawn after the
				// animation ends.
				frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionWidth();
				frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionHeight();
				setName("dead");

				startTime = System.currentTimeMillis();
				GameState.setGameOver();

				pulseScale = 0;
			}

			animStateTime += Gdx.graphics.getDeltaTime();
			stepTime += Gdx.graphics.getDeltaTime();

			if (Assets.bloodAnimation1.isAnimationFinished(animStateTime)) {

				if (System.currentTimeMillis() - startTime > fadeDelayMs) {
					next = batch.getColor();
					float alpha = next.a;

					// The millisecond difference is divided as a long, so fade drops by 0.1 every
					// 50 ms. For example, 230 ms past fadeDelayMs gives 230/50 = 4 and fade 0.6,
					// and 500 ms past gives fade 0.
					float onScreenTime = (System.currentTimeMillis() - startTime - fadeDelayMs) / 50;
					float fade = 1f - onScreenTime * .1f;
					if (fade <= 0)
						fade = 0;
					next.a = fade * alpha;
					batch.setColor(next);

					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX - 10, posY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth, frameHeight, 1f, 1f, rotation);

					next.a = alpha;
					batch.setColor(next);


					if (System.currentTimeMillis() - startTime > fadeDelayMs) {
						next = batch.getColor();
						alpha = next.a;

						onScreenTime = (System.currentTimeMillis() - startTime - fadeDelayMs) / 50;
						fade = 1f - onScreenTime * .1f;
						// At zero fade the method returns before the end region is drawn. The
						// splat drawn just above is fully transparent.
						if (fade <= 0)
							return;
						next.a = fade * alpha;
						batch.setColor(next);

						batch.draw(endRegion, posX, posY,
								endRegion.getRegionWidth() * 0.5f, endRegion.getRegionHeight() * 0.5f,
								endRegion.getRegionWidth(), endRegion.getRegionHeight(), 1f, 1f, rotation);

						next.a = alpha;
						batch.setColor(next);
					}
				} else {

					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX - 10, posY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth, frameHeight, 1f, 1f, rotation);

					batch.draw(endRegion, posX, posY,
							endRegion.getRegionWidth() * 0.5f, endRegion.getRegionHeight() * 0.5f,
							endRegion.getRegionWidth(), endRegion.getRegionHeight(), 1f, 1f, rotation);

					if (scaling) {
						// Grows at 3 per second of stepTime, so it passes 1 after about a third of
						// a second: stepTime 0.34 gives 1.02.
						pulseScale = stepTime * 3;
						if (pulseScale > 1) {
							scaling = false;
							stepTime = 0;
							waitingForNext = false;
						}
					} else {
						if (waitingForNext) {
							if (pulseScale < 1) {
								// stepTime keeps adding up during this phase, so each frame adds
								// more than the one before.
								pulseScale += stepTime * .6f;
							} else {
								// Waits 1000 ms after the shrink ends, and needs a game object to
								// hand the new screen to.
								if (System.currentTimeMillis() - endStartTime > 1000 && ZombieSmasherActivity.getGame() != null) {
									Calendar calendar = Calendar.getInstance();

									int day = calendar.get(Calendar.DAY_OF_MONTH);
									// The rate screen is offered at most once a day, after a score above 3000
									if (!GameSettings.getInstance().isRateStr()
											&& GameState.score > 3000 && GameSettings.getInstance().getRateDayString() != day) {
										GameSettings.getInstance().setRateDayString(day);

										GameState.saveSmashData();
										// A lost run saves no level score or stars.

										ZombieSmasherActivity.getGame().setScreen(new RateScreen(ZombieSmasherActivity.instance));

									}else {
										if(GameState.gameMode == GameState.STORY_MODE){
											ZombieSmasherActivity.getGame().setScreen(new LevelFailScreen(ZombieSmasherActivity.instance));
										}else {
											ZombieSmasherActivity.getGame().setScreen(new GameOverScreen(ZombieSmasherActivity.instance));
										}
									}
								}
							}
						} else {
							// Shrinks by a growing amount each frame, because stepTime keeps
							// increasing, until pulseScale drops below 0.9.
							pulseScale -= stepTime * .6f;
							if (pulseScale < 0.9f) {
								waitingForNext = true;
								stepTime = 0;
								endStartTime = System.currentTimeMillis();
							}
						}
					}

					// Scaled about a point half the region's width along its bottom edge, so
					// pulseScale grows the image outward from there.
					batch.draw(Assets.nooo, posX  - Assets.nooo.getRegionWidth() * .3f, posY + Assets.nooo.getRegionWidth() * .3f
							, Assets.nooo.getRegionWidth() * .5f,0, Assets.nooo.getRegionWidth(), Assets.nooo.getRegionHeight(), pulseScale, pulseScale, 0);
				}
			} else {
				// While the splat animation plays, the current frame is drawn at its own size
				// rather than the saved last-frame size.
				batch.draw(Assets.bloodAnimation1.getKeyFrame(animStateTime), posX - 10, posY - 10,
						frameWidth * 0.5f, frameHeight * 0.5f,
						Assets.bloodAnimation1.getKeyFrame(animStateTime).getRegionWidth(), Assets.bloodAnimation1.getKeyFrame(animStateTime).getRegionHeight(),
						1f, 1f, rotation);

				batch.draw(endRegion, posX, posY,
						endRegion.getRegionWidth() * 0.5f, endRegion.getRegionHeight() * 0.5f,
						endRegion.getRegionWidth(), endRegion.getRegionHeight(), 1f, 1f, rotation);

			}
		} else {

			// Living state: the sprite is drawn stretched, along with the emitter, which is paused
			// while the game is paused or over.
			batch.draw(sprite, posX, posY,sprite.getRegionWidth() + 15,sprite.getRegionHeight() -  20);

			if (currentEmitter != null) {

				if (GameState.isPaused() || GameState.isOver()) {
					currentEmitter.pause();
				} else {
					currentEmitter.play();
				}


				currentEmitter.draw(batch);
			}
		}
	}
}
