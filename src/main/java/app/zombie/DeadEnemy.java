/*
 * Enemy that dies when tapped and otherwise alternates between walking and teleporting, all driven
 * from draw rather than act. Alive in phase 0 it draws the shadow and the walking sprite;
 * setPhase(1) fades the teleport sprite out, jumps to a random x and fades back in as phase 2
 * before returning to phase 0. onHit, kill or dieAndHide mark it dead and add 20 + (comboCount -
 * 1) * 20 / 10 points with integer division, e.g. combo 4 gives 26. The first dead draw plays a
 * hit sound, then blood animates, and after the timed fade the actor removes itself and decrements
 * deadCount.
 */
package app.zombie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import app.animation.AnimatedSprite;
import app.assets.Assets;
import app.data.ActorData;
import game.GameState;

public class DeadEnemy extends BaseEnemy {

	TextureRegion deadRegion;
	TextureRegion pushRegion;
	float stateTime;
	int phase;
	float frameWidth;
	/**
	 * When true, the dead branch of draw returns at once, so nothing is drawn and the fade and
	 * removal steps do not run.
	 */
	private boolean hidden=false;
	float frameHeight;
	float rotation;
	/**
	 * Stamped on entering phase 1 and reset on entering phase 2; both fades measure from it.
	 */
	long phaseStart;
	AnimatedSprite teleportSprite;
	long deathTime;
	/**
	 * True until the first dead frame, which uses it to run the one-time death setup.
	 */
	boolean initialized;

	/**
	 * Only a center sprite is built, so switchEmitter always keeps the center sprite for this
	 * enemy.
	 */
	public DeadEnemy(ActorData deadEmitter, ActorData teleportEmitter) {
		super(null, deadEmitter, null);
		phase = 0;
		stateTime = 0;
		phaseStart = 0;
		initialized = true;
		teleportSprite = new AnimatedSprite(teleportEmitter.player,
				new Vector2(0, 0), true);
		teleportSprite.play();
		updateDirection(1);
		addTouchListener();
	}

	public void setPhase(int phase) {
		this.phase = phase;

		if (phase == 1)
			phaseStart = System.currentTimeMillis();

	}

	public void kill() {
		dead = true;
		// Moves the actor to the deadCount position in the parent's drawing order.
		setZIndex(GameState.deadCount);
		GameState.score += 20 + ((GameState.comboCount - 1) * 20) / 10;

		removeListener(touchListener);
		setName("dead");
	}

	public void dieAndHide(boolean hide){
		this.hidden = hide;
		dead = true;
		setZIndex(GameState.deadCount);
		GameState.score += 20 + ((GameState.comboCount - 1) * 20) / 10;
		removeListener(touchListener);
		setName("dead");
	}

	/**
	 * Short touches are ignored. showScorePopup runs before scoring, so the points use the already
	 * raised combo count.
	 */
	@Override
	public void onHit(boolean longTouch) {

		if (longTouch) {

			dead = true;
			showScorePopup(false);
			setZIndex(GameState.deadCount);
			GameState.score += 20 + ((GameState.comboCount - 1) * 20) / 10;

			removeListener(touchListener);

		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Alpha is forced to 1 each frame, so parentAlpha has no effect here.
		Color c = batch.getColor();
		c.a = 1;

		batch.setColor(c);

		if (dead) {

			if(hidden) return;

			if (initialized) {

				Assets.playRandomHitSound();
				initialized = false;
				stateTime = 0;
				// One random rotation is chosen for the blood and corpse and kept for every later
				// frame.
				rotation = random.nextFloat() * 360;
				// Sizes are taken from the last blood frame and reused as the pivot for every
				// blood draw.
				frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration)
						.getRegionWidth();
				frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration)
						.getRegionHeight();
				setName("dead");
				deathTime = System.currentTimeMillis();
				deadRegion = Assets.textureAtlas4.findRegion("teleportdead");
				pushRegion = Assets.textureAtlas4.findRegion("teleportdeadpush");
			}

			stateTime += Gdx.graphics.getDeltaTime();

			if (Assets.bloodAnimation1.isAnimationFinished(stateTime)) {

				if ((System.currentTimeMillis() - deathTime) > shortDelay) {

					if ((System.currentTimeMillis() - deathTime) > longDelay) {

						Color cBloodObj = batch.getColor();
						// The division is on longs, so alpha drops by 0.1 every 50 ms after
						// shortDelay: 1501 ms elapsed gives 1 - 10 * 0.1 = 0, so the actor is
						// removed as soon as longDelay passes.
						float bloodAlpha = 1 - (System.currentTimeMillis()
								- deathTime - shortDelay)
								/ 50
								* .1f;

						if(bloodAlpha <=0) {remove(); GameState.deadCount--; return;}

						cBloodObj.a = 1 * bloodAlpha;
						batch.setColor(cBloodObj);

						batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration),
								posX - 10, posY - 10, frameWidth * .5f,
								frameHeight * .5f, frameWidth, frameHeight, 1f,
								1f, rotation);

						cBloodObj.a = 1;
						batch.setColor(cBloodObj);

					} else {
						batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration),
								posX - 10, posY - 10, frameWidth * .5f,
								frameHeight * .5f, frameWidth, frameHeight, 1f,
								1f, rotation);
					}

					Color cDeadAf = batch.getColor();

					// Same stepwise fade for the corpse, clamped at 0: at 1250 ms elapsed it is 1
					// - 5 * 0.1 = 0.5.
					float deadAf = 1 - (System.currentTimeMillis() - deathTime - shortDelay)
							/ 50
							* .1f;

					if (deadAf <= 0)
						deadAf = 0;

					cDeadAf.a = 1 * deadAf;
					batch.setColor(cDeadAf);

					batch.draw(deadRegion, posX, posY, deadRegion
							.getRegionWidth() * .5f,
							deadRegion.getRegionHeight() * .5f,
							deadRegion.getRegionWidth(),
							deadRegion.getRegionHeight(), 1f, 1f, rotation);

					cDeadAf.a = 1;
					batch.setColor(cDeadAf);

				} else {

					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration),
							posX - 10, posY - 10, frameWidth * .5f,
							frameHeight * .5f, frameWidth, frameHeight, 1f, 1f,
							rotation);

					// The pressed image is drawn with deadRegion's size and pivot.
					if (pressed)
						batch.draw(pushRegion, posX, posY, deadRegion.getRegionWidth()
								* .5f,
								deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(),
								deadRegion.getRegionHeight(), 1f, 1f, rotation);
					else
						batch.draw(deadRegion, posX, posY, deadRegion
								.getRegionWidth() * .5f,
								deadRegion.getRegionHeight() * .5f,
								deadRegion.getRegionWidth(),
								deadRegion.getRegionHeight(), 1f, 1f, rotation);
				}
			} else {
				// While the blood animation runs, its frame follows stateTime.
				batch.draw(Assets.bloodAnimation1.getKeyFrame(stateTime),
						posX - 10, posY - 10, frameWidth * .5f,
						frameHeight * .5f, Assets.bloodAnimation1
								.getKeyFrame(stateTime).getRegionWidth(),
						Assets.bloodAnimation1.getKeyFrame(stateTime)
								.getRegionHeight(), 1f, 1f, rotation);

				if (pressed){
					batch.draw(pushRegion, posX, posY, deadRegion.getRegionWidth()
							* .5f,
							deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(),
							deadRegion.getRegionHeight(), 1f, 1f, rotation);}
				else
					batch.draw(deadRegion, posX, posY, deadRegion
							.getRegionWidth() * .5f,
							deadRegion.getRegionHeight() * .5f,
							deadRegion.getRegionWidth(),
							deadRegion.getRegionHeight(), 1f, 1f, rotation);
			}

		} else {
			switch (phase) {
			case 0:
				batch.draw(sprite, posX, posY - 10, sprite.getRegionWidth() + 15,
						sprite.getRegionHeight() - 20);

				if (currentEmitter != null) {
					// Sprite animations pause while the game is paused or over.
					if (!GameState.isPaused() && !GameState.isOver())
						currentEmitter.play();
					else
						currentEmitter.pause();

					currentEmitter.draw(batch);
				}
				break;
			case 1:

				teleportSprite.setPosition(posX, posY);
				if (!GameState.isPaused() && !GameState.isOver())
					teleportSprite.play();
				else
					teleportSprite.pause();
				Color cTeleport = batch.getColor();
				// Fades out in 0.1 steps every 50 ms, reaching 0 after 500 ms.
				float af = 1 - (System.currentTimeMillis() - phaseStart) / 50
						* .1f;

				if (af <= 0)
					af = 0;

				cTeleport.a = 1 * af;
				batch.setColor(cTeleport);
				teleportSprite.draw(batch);

				cTeleport.a = 1;
				batch.setColor(cTeleport);

				if (teleportSprite.isFinished()) {
					setPhase(2);
					// Jumps to a random x from 0 up to 350 while keeping y.
					setPosition(random.nextFloat() * (350), posY);
					Assets.playSound(Assets.teleportSound);
					teleportSprite.reset();
					// setPhase only stamps phase 1, so the fade-in start is set here.
					phaseStart = System.currentTimeMillis();
				}
				break;
			case 2:

				teleportSprite.setPosition(posX, posY);
				if (!GameState.isPaused() && !GameState.isOver())
					teleportSprite.play();
				else
					teleportSprite.pause();
				cTeleport = batch.getColor();
				// Fades back in over 500 ms, clamped at 1.
				af = (System.currentTimeMillis() - phaseStart) / 50 * .1f;
				if (af > 1)
					af = 1;
				cTeleport.a = 1 * af;
				batch.setColor(cTeleport);
				teleportSprite.draw(batch);

				cTeleport.a = 1;
				batch.setColor(cTeleport);

				if (teleportSprite.isFinished()) {
					setPhase(0);
					
				}
				break;
			}

		}
	}
}
