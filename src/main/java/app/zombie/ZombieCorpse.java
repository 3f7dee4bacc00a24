/*
 * Draws an enemy that takes two stages to die. The first onHit sets inverted, freezes a death
 * position and shows the alive image over a blood splat there. A later hit, die or markRemoved
 * sets dead and adds score. draw then runs a dead block and an inverted block in turn. Each block
 * starts a blood animation on its first frame, holds the last frame until shortDelay and fades
 * after that. The dead block removes the actor once its fade reaches zero. Animation timing lives
 * in draw and advances by the frame delta on each call.
 */
package app.zombie;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import app.data.ActorData;
import app.animation.AnimatedSprite;
import app.assets.Assets;
import game.GameState;

public class ZombieCorpse extends BaseEnemy {

	/**
	 * deathRegion and its flash variant are drawn at posX/posY in the dead state. aliveRegion and
	 * its flash variant are drawn at the frozen deathX/deathY in the inverted state. The flash
	 * variants are picked by the pressed flags.
	 */
	private TextureRegion deathRegion;
	private TextureRegion deathRegionFlash;
	private TextureRegion aliveRegion;
	private TextureRegion aliveRegionFlash;

	private float frameWidth;
	private float frameHeight;

	/**
	 * Position captured on the first hit or die call. The inverted drawing stays there while the
	 * actor keeps moving.
	 */
	float deathX;
	float deathY;
	private float rotation;
	private float initialAngle;
	/**
	 * Seconds into the inverted blood animation; elapsedTime plays the same role for the dead one.
	 */
	private float animTime;
	private float elapsedTime;
	/**
	 * Wall-clock start of the inverted sequence; flashStartTime is the dead one's. Both are
	 * compared against shortDelay and longDelay.
	 */
	private long fadeStartTime;
	private long flashStartTime;

	/**
	 * Cloud animation placed at the actor's position on the first hit, which then follows the
	 * actor while it is alive.
	 */
	AnimatedSprite bloodSprite;

	/**
	 * First-frame flags: firstBlink for the inverted block and firstDeathFrame for the dead block.
	 */
	boolean firstBlink = true;

	private boolean firstDeathFrame = true;
	/**
	 * Set by markRemoved(true). A dead, hidden corpse draws nothing.
	 */
	private boolean hidden = false;

	public ZombieCorpse(ActorData actorData,ActorData actorClouddata, TextureRegion aliveRegion, TextureRegion aliveRegionFlash, TextureRegion deathRegion, TextureRegion deathRegionFlash  ) {
		super( null,actorData, null);
		this.deathRegionFlash = deathRegionFlash;
		this.deathRegion = deathRegion;
		this.aliveRegion = aliveRegion;
		this.aliveRegionFlash = aliveRegionFlash;
		// The cloud uses the second ActorData's player, and the parent gets null for its first and
		// third arguments.
		bloodSprite = new AnimatedSprite(actorClouddata.player, new Vector2(0, 0), true);
		selectEmitter(1);
		addTouchListener();
	}

	/**
	 * True from the first hit on, including after death, since nothing here clears inverted.
	 */
	public boolean isDying() {
		return inverted;
	}

	public void die() {
		dead = true;
		setZIndex(GameState.deadCount);
		// Kill score is 40 plus a tenth of 40 per combo step above one. A combo count of 3 gives
		// 40 + 80/10 = 48.
		GameState.score += 40 + (40 * (GameState.comboCount - 1)) / 10;
		removeListener(touchListener);
		setName("dead");
		// If the corpse is killed before any hit, the death position is frozen here so the
		// inverted block has a place to draw.
		if (!inverted){
			inverted = true;
			deathX = getX();
			deathY = getY();
		}
	}

	/**
	 * Scores and kills like die, but leaves inverted and the death position unchanged. With
	 * removeImmediately true, draw returns at once.
	 */
	public void markRemoved(boolean removeImmediately){
		hidden = removeImmediately;
		dead = true;
		setZIndex(GameState.deadCount);
		GameState.score += 40 + (40 * (GameState.comboCount - 1)) / 10;
		removeListener(touchListener);
		setName("dead");
	}

	@Override
	public void onHit(boolean touchDie) {
		Log.w("momactor-------------", "changedeat  currentFlash" +currentEmitter);
		// The first hit only starts the inverted stage and makes vertical movement half again as
		// fast. Any later hit scores and removes the listener, and sets dead to touchDie.
		if (!inverted){
			inverted = true;
			bloodSprite.setPosition(new Vector2(getX(), getY()));
			bloodSprite.play();
			Assets.playSound(Assets.babyBornSound);
			speedY *= 1.5f;
			deathX = getX();
			deathY = getY();
		}
		else{
			dead = touchDie;
			setZIndex(GameState.deadCount);
			GameState.score += 40 + (40 * (GameState.comboCount - 1)) / 10;
			removeListener(touchListener);
		}
		// The popup shows on every hit, first or later.
		showScorePopup(false);
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color next = batch.getColor();
		next.a = 1f;
		batch.setColor(next);

		if (dead) {

			// Returns from draw entirely, so neither block below paints anything.
			if (hidden) {
				return;
			}

			next = batch.getColor();
			next.a = 1f;
			batch.setColor(next);

			// Runs once. The hit sound, last-frame size and flashStartTime are set on the first
			// dead frame, not when die is called.
			if (firstDeathFrame) {
				Assets.playRandomHitSound();
				firstDeathFrame = false;
				elapsedTime = 0;

				initialAngle = random.nextFloat() * 360f;
				frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionWidth();
				frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionHeight();

				setName("dead");

				flashStartTime = System.currentTimeMillis();
			}

			elapsedTime += Gdx.graphics.getDeltaTime();

			// Until the blood animation ends, the current frame is drawn. After that the last
			// frame holds until shortDelay, then fades. The splat here is half size, unlike the
			// full-size inverted splat.
			if (Assets.bloodAnimation1.isAnimationFinished(elapsedTime)) {

				if (System.currentTimeMillis() - flashStartTime > shortDelay) {
					next = batch.getColor();
					next.a = 1f;
					batch.setColor(next);

					next.a = 1f;
					// The millisecond difference is divided as a long, so alpha falls by 0.1 per
					// 50 ms. For example, 120 ms past shortDelay gives 120/50 = 2 and alpha 0.8,
					// and alpha reaches 0 after 500 ms.
					float onScreenTime = (System.currentTimeMillis() - flashStartTime - shortDelay) / 50;
					float alpha = 1f;
					if (onScreenTime > 0)
						alpha = alpha - onScreenTime * .1f;
					if (alpha <= 0)
						alpha = 0;
					next.a = 1f * alpha;
					batch.setColor(next);


					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX - 10, posY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth * 0.5f, frameHeight * 0.5f,
							1f, 1f, rotation);

					next.a = 1f;
					batch.setColor(next);



					if (System.currentTimeMillis() - flashStartTime > longDelay) {
						next = batch.getColor();
						next.a = 1f;
						batch.setColor(next);

						next.a = 1f;
						// The death image fades on the same shortDelay-based clock as the splat.
						// When it first appears after longDelay, it is already faded by the time
						// between shortDelay and longDelay.
						onScreenTime = (System.currentTimeMillis() - flashStartTime - shortDelay) / 50;
						alpha = 1f;
						if (onScreenTime > 0)
							alpha = alpha - onScreenTime * .1f;
						if (alpha <= 0) {
							// The actor detaches from its parent, so draw stops being called.
							// GameState.deadCount, used above as the z-index, drops by one.
							this.remove();
							GameState.deadCount--;
							return;
						}
						next.a = 1f * alpha;
						batch.setColor(next);

						batch.draw(deathRegion, posX, posY,
								deathRegion.getRegionWidth() * 0.5f, deathRegion.getRegionHeight() * 0.5f,
								deathRegion.getRegionWidth(), deathRegion.getRegionHeight(), 1f, 1f, rotation);

						next.a = 1f;
						batch.setColor(next);
					}
				} else {

					next = batch.getColor();
					next.a = 1f;
					batch.setColor(next);


					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX - 10, posY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth * 0.5f, frameHeight * 0.5f,
							1f, 1f, rotation);

					// Before shortDelay the death image flashes while pressed. While the animation
					// runs, pressedInverted picks the flash instead.
					if (pressed) {

						batch.draw(deathRegionFlash, posX, posY,
								deathRegion.getRegionWidth() * 0.5f, deathRegion.getRegionHeight() * 0.5f,
								deathRegion.getRegionWidth(), deathRegion.getRegionHeight(), 1f, 1f, rotation);
					} else {

						batch.draw(deathRegion, posX, posY,
								deathRegion.getRegionWidth() * 0.5f, deathRegion.getRegionHeight() * 0.5f,
								deathRegion.getRegionWidth(), deathRegion.getRegionHeight(), 1f, 1f, rotation);


					}

				}
			} else {
				next = batch.getColor();
				next.a = 1f;
				batch.setColor(next);

				batch.draw(Assets.bloodAnimation1.getKeyFrame(elapsedTime), posX - 10, posY - 10,
						frameWidth * 0.5f, frameHeight * 0.5f,
						Assets.bloodAnimation1.getKeyFrame(elapsedTime).getRegionWidth() * 0.5f, Assets.bloodAnimation1.getKeyFrame(elapsedTime).getRegionHeight() * 0.5f,
						1f, 1f, rotation);

				if (pressedInverted) {

					batch.draw(deathRegionFlash, posX, posY,
							deathRegion.getRegionWidth() * 0.5f, deathRegion.getRegionHeight() * 0.5f,
							deathRegion.getRegionWidth(), deathRegion.getRegionHeight(), 1f, 1f, rotation);
				} else {
					batch.draw(deathRegion, posX, posY,
							deathRegion.getRegionWidth() * 0.5f, deathRegion.getRegionHeight() * 0.5f,
							deathRegion.getRegionWidth(), deathRegion.getRegionHeight(), 1f, 1f, rotation);

				}


			}


		}

		// Runs after the dead block, not in place of it, so a dead corpse that was hit first draws
		// both.
		if (inverted) {

			next = batch.getColor();
			next.a = 1f;
			batch.setColor(next);

			if (firstBlink) {
				firstBlink = false;
				Assets.playSound(Assets.hitZombieSound);
				animTime = 0;
				// Tilt in [-20, 20) degrees. The dead block also draws with this rotation.
				rotation = -20f + random.nextFloat() * 40f;
				frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionWidth();
				frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionHeight();
				fadeStartTime = System.currentTimeMillis();
			}

			animTime += Gdx.graphics.getDeltaTime();
			if (Assets.bloodAnimation1.isAnimationFinished(animTime)) {

				// Same timing shape as the dead block: the current frame while animating, the last
				// frame until shortDelay, then fading.
				long delay = System.currentTimeMillis() - fadeStartTime;
				if (delay > shortDelay) {


					next = batch.getColor();
					next.a = 1f;
					batch.setColor(next);


					float alpha = 1f;
					// The alive image fades from shortDelay. The splat stays opaque until
					// longDelay and then uses the same formula, so it also appears part-faded.
					// This block never removes the actor.
					float onScreenTime = (System.currentTimeMillis() - fadeStartTime - shortDelay) / 50;
					alpha = alpha - onScreenTime * .1f;
					if (alpha <= 0)
						alpha = 0f;

					if (System.currentTimeMillis() - fadeStartTime > longDelay) {

						next = batch.getColor();
						next.a = 1f;
						batch.setColor(next);

						float lastFrameAlpha = 1f;
						onScreenTime = (System.currentTimeMillis() - fadeStartTime - shortDelay) / 50;
						lastFrameAlpha = lastFrameAlpha - onScreenTime * .1f;
						if (lastFrameAlpha <= 0)
							lastFrameAlpha = 0f;
						next.a = 1f * lastFrameAlpha;
						batch.setColor(next);

						batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), deathX - 10, deathY - 10,
								frameWidth * 0.5f, frameHeight * 0.5f,
								frameWidth, frameHeight, 1f, 1f, rotation);


						next.a = 1f ;
						batch.setColor(next);
					}else{
						next = batch.getColor();
						next.a = 1f;
						batch.setColor(next);

						batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), deathX - 10, deathY - 10,
								frameWidth * 0.5f, frameHeight * 0.5f,
								frameWidth, frameHeight, 1f, 1f, rotation);
					}




					next.a = 1f * alpha;
					batch.setColor(next);

					batch.draw(aliveRegion, deathX, deathY,
							aliveRegion.getRegionWidth() * 0.5f, aliveRegion.getRegionHeight() * 0.5f,
							aliveRegion.getRegionWidth(), aliveRegion.getRegionHeight(), 1f, 1f, rotation);

					next.a = 1f;
					batch.setColor(next);
				} else {

					next = batch.getColor();
					next.a = 1f;
					batch.setColor(next);

					batch.draw(Assets.bloodAnimation1.getKeyFrame(animTime),deathX - 10, deathY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							Assets.bloodAnimation1.getKeyFrame(animTime).getRegionWidth() , Assets.bloodAnimation1.getKeyFrame(animTime).getRegionHeight() ,
							1f, 1f, rotation);


					if (pressed) {
						batch.draw(aliveRegionFlash, deathX, deathY,
								aliveRegion.getRegionWidth() * 0.5f, aliveRegion.getRegionHeight() * 0.5f,
								aliveRegion.getRegionWidth(), aliveRegion.getRegionHeight(), 1f, 1f, rotation);
					} else {

						batch.draw(aliveRegion, deathX, deathY,
								aliveRegion.getRegionWidth() * 0.5f, aliveRegion.getRegionHeight() * 0.5f,
								aliveRegion.getRegionWidth(), aliveRegion.getRegionHeight(), 1f, 1f, rotation);





					}

				}
			} else {


				next = batch.getColor();
				next.a = 1f;
				batch.setColor(next);


				batch.draw(Assets.bloodAnimation1.getKeyFrame(animTime), deathX - 10, deathY - 10,
						frameWidth * 0.5f, frameHeight * 0.5f,
						Assets.bloodAnimation1.getKeyFrame(animTime).getRegionWidth(), Assets.bloodAnimation1.getKeyFrame(animTime).getRegionHeight(),
						1f, 1f, rotation);

				if (pressed) {
					batch.draw(aliveRegionFlash, deathX, deathY,
							aliveRegion.getRegionWidth() * 0.5f, aliveRegion.getRegionHeight() * 0.5f,
							aliveRegion.getRegionWidth(), aliveRegion.getRegionHeight(), 1f, 1f, rotation);
				} else {

					batch.draw(aliveRegion, deathX, deathY,
							aliveRegion.getRegionWidth() * 0.5f, aliveRegion.getRegionHeight() * 0.5f,
							aliveRegion.getRegionWidth(), aliveRegion.getRegionHeight(), 1f, 1f, rotation);
				}
			}




			// While alive after the first hit, the sprite is drawn smaller, and the cloud follows
			// the actor's current position.
			if (!dead) {


				next = batch.getColor();
				next.a = 1f;
				batch.setColor(next);


				batch.draw(sprite, posX, posY,sprite.getRegionWidth() - 15,sprite.getRegionHeight() -50);

				bloodSprite.setPosition(new Vector2(getX(), getY()));
				// The cloud is held while the game is paused or over and animates during play. The
				// emitter below follows the same rule.
				if (GameState.isPaused() || GameState.isOver()) {
					bloodSprite.pause();
				} else {
					bloodSprite.play();
				}
				bloodSprite.draw(batch);


			}
		} else {
			// Before any hit, the sprite is drawn enlarged and 10 lower, together with the emitter
			// selected in the constructor.
			next = batch.getColor();
			next.a = 1f;
			batch.setColor(next);


			batch.draw(sprite, posX, posY -10,sprite.getRegionWidth() + 15,sprite.getRegionHeight() -20);

			if (GameState.isPaused() || GameState.isOver()) {
				currentEmitter.pause();
			} else {
				currentEmitter.play();
			}
			currentEmitter.draw(batch);
		}

	}
}
