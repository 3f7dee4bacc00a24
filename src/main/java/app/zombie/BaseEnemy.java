/*
 * Abstract scene2d actor for an enemy that walks a horizontal lane and steers around other actors
 * on the same stage. The constructor builds one looping AnimatedSprite per facing from ActorData,
 * sizes the actor from the center hit box and starts on the center sprite. setPosition keeps every
 * sprite on the actor's position. move keeps the actor inside the -30..420 band; otherwise it asks
 * resolveMove, which checks actors before and after this one in the stage snapshot for horizontal
 * overlap, then shifts the position and swaps the sprite to match the step taken. Touches set
 * press flags and call onHit, which subclasses override, while the popup methods add short
 * scale-and-fade groups to the parent that remove themselves.
 */
package app.zombie;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Random;

import app.animation.AnimatedSprite;
import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.GameStage;
import app.pause.GameplayStage;
import app.data.ActorData;
import game.GameState;
import game.SpawnInfo;

public abstract class BaseEnemy extends Actor {

	protected boolean dead;

	protected float posX;
	protected float posY;
	protected float boundsLeft;
	protected float boundsTop;
	protected float boundsRight;
	protected float boundsBottom;
	protected SpawnInfo.ZombieType wave;
	protected AnimatedSprite centerEmitter;
	protected AnimatedSprite leftEmitter;
	protected AnimatedSprite rightEmitter;
	protected AnimatedSprite currentEmitter;

	/**
	 * Millisecond thresholds that DeadEnemy compares against time elapsed since death to time when
	 * the blood and corpse fade.
	 */
	protected long shortDelay = 1000;
	protected long longDelay = 1500;
	/**
	 * Facing used by resolveMove: -1 left, 0 straight, 1 right; resolveMove rotates it 1 to -1 to
	 * 0 to 1 each time a sidestep is blocked.
	 */
	protected int direction = 0;
	/**
	 * Fixed nudge that move applies to push an actor that is outside the band back toward it.
	 */
	protected final float moveStep = 2.1f;
	protected final float moveStepNeg = -2.1f;
	public final float scaleFactor = 2;

	float speedX = 0;
	float speedY = 0;
	/**
	 * touchDown sets pressed, or pressedInverted when inverted is set; touchUp clears pressed
	 * only.
	 */
	boolean pressed;
	boolean pressedInverted;
	boolean inverted;
	boolean enabled;
	InputListener touchListener;

	boolean locked;

	Group scorePopup;
	Image scoreIcon;
	Label scoreLabel;
	Group clockPopup;
	Group plusOnePopup;

	/**
	 * Result codes of resolveMove; they are compile-time constants, so move can use them as switch
	 * case labels.
	 */
	public final int CODE_LEFT = 101;
	public final int CODE_RIGHT = 102;
	public final int CODE_UP = 103;
	public final int CODE_FORWARD = 104;
	public final int CODE_BLOCKED = 105;
	protected boolean exploding;

	Random random = new Random();
	boolean reserved = false;

	protected TextureRegion sprite;

	/**
	 * Refilled from the stage on every resolveMove call.
	 */
	SnapshotArray stageActors;

	/**
	 * center must be non-null because it is dereferenced, while left and right may be null and
	 * then leave their sprites null.
	 */
	public BaseEnemy(ActorData left, ActorData center, ActorData right) {

		super();

		speedX = 0;
		speedY = 0;
		pressed = false;
		pressedInverted = false;
		inverted = false;
		enabled = true;

		centerEmitter = new AnimatedSprite(center.player,
				new Vector2(0, 0), true);

		if (left != null)
			leftEmitter = new AnimatedSprite(left.player, new Vector2(0, 0),
					true);
		if (right != null)
			rightEmitter = new AnimatedSprite(right.player, new Vector2(0, 0),
					true);

		dead = false;
		exploding = false;
		// Shadow region that DeadEnemy draws under the walking sprite.
		sprite = new TextureRegion(Assets.shadow);

		// Runs while posX and posY are still 0, so the bounds start at the origin with size right
		// minus left by bottom minus top, e.g. hitLeft 10 and hitRight 70 give width 60.
		setHitBox(center.hitLeft, center.hitTop, center.hitRight,
				center.hitBottom);
		// Selecting the center sprite here means currentEmitter is set from the start.
		selectEmitter(1);
		setPosition(0, 0);
		setSpeed(0, 0);

		locked = false;
	}
	
	/**
	 * Builds a brain icon with a +1 label 85 px to its right, placed 15 px above the actor; the
	 * group is only attached when the actor has a parent.
	 */
	public void showPlusOne()
	{
		plusOnePopup = new Group();
		
		Image i = new Image(Assets.textureAtlas2.findRegion("brain"));
		i.setPosition(0, 0);
		i.setScale(1.66f);
		
		
		
		Label.LabelStyle ls = new Label.LabelStyle(
				new BitmapFont(Gdx.files
						.internal("font/number48.fnt"), Assets.textureAtlas1.findRegion("number48"),
						false), null);
		
		
		Label scoreRateLabel = new Label("+1",ls);
		scoreRateLabel.setPosition(85, 0);
		
		plusOnePopup.addActor(i);

		plusOnePopup.addActor(scoreRateLabel);
		
		
		plusOnePopup.setPosition(getX(), getY() + 15);
		if (getParent() != null)
			getParent().addActor(plusOnePopup);

		// The popup starts at scale 0.7 and alpha 1, grows to 1 while fading to 0 over half a
		// second, and is then removed.
		ScaleToAction st = new ScaleToAction();
		st.setScale(1);
		st.setDuration(.5f);

		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(.5f);

		ParallelAction pa = new ParallelAction();
		pa.addAction(st);
		pa.addAction(aa);

		Color c = plusOnePopup.getColor();
		c.a = 1;
		plusOnePopup.setColor(c);
		plusOnePopup.setScale(.7f);

		// Captured in a final local so the runnable removes this popup even if a later call
		// reassigns the field.
		final Group shownPopup = plusOnePopup;
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {

			@Override
			public void run() {
				shownPopup.remove();

			}
		});

		// SequenceAction extends ParallelAction in libGDX but runs its children one after another,
		// so removal waits for the fade.
		ParallelAction pa1 = new SequenceAction();
		pa1.addAction(pa);
		pa1.addAction(ra);
		
		plusOnePopup.addAction(pa1);
	}

	/**
	 * Empty override: the base Actor.act, which runs actions added to this actor, is never called
	 * for enemies; popup groups run their own actions.
	 */
	@Override
	public void act(float delta) {

	}

	/**
	 * Same popup as showPlusOne but with a clock icon, the shared white number style and the label
	 * 60 px to the right.
	 */
	public void showPlusFive() {

		clockPopup = new Group();

		Image i = new Image(Assets.textureAtlas1.findRegion("clock"));
		i.setPosition(0, 0);
		Label scoreRateLabel = new Label("+5", GameState.whiteNumberStyle);
		scoreRateLabel.setPosition(60, 0);

		clockPopup.addActor(i);

		clockPopup.addActor(scoreRateLabel);
		clockPopup.setPosition(getX(), getY() + 15);
		if (getParent() != null)
			getParent().addActor(clockPopup);

		ScaleToAction st = new ScaleToAction();
		st.setScale(1);
		st.setDuration(.5f);

		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(.5f);

		ParallelAction pa = new ParallelAction();
		pa.addAction(st);
		pa.addAction(aa);

		Color c = clockPopup.getColor();
		c.a = 1;
		clockPopup.setColor(c);
		clockPopup.setScale(.7f);

		final Group shownPopup = clockPopup;
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {

			@Override
			public void run() {
				shownPopup.remove();

			}
		});

		ParallelAction pa1 = new SequenceAction();
		pa1.addAction(pa);
		pa1.addAction(ra);
		clockPopup.addAction(pa1);
	}

	/**
	 * The listener is kept in touchListener so subclasses can remove it when the enemy dies.
	 */
	public void addTouchListener() {

		addListener(touchListener = new InputListener() {

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				Log.w("TouchEvent--------********------------" + "touchDown",
						"x  " + x + "     " + this.toString());

				if (inverted)
					pressedInverted = true;
				else
					pressed = true;

				// Every touch is reported to onHit as a long touch.
				onHit(true);

				// Returning true claims the touch so this listener also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				pressed = false;
			}

		});

	}

	public void onHit(boolean longTouch) {

	}

	/**
	 * Stores the sign of x, so 2.1 gives 1, -2.1 gives -1 and 0 gives 0.
	 */
	public void updateDirection(float x) {
		if (x < 0)
			direction = -1;
		else if (x > 0)
			direction = 1;
		else
			direction = 0;

	}

	/**
	 * Cases 0 and 2 call play() on the left/right sprite, so they need that sprite to exist.
	 */
	public void selectEmitter(int dir) {

		// 0 = Left //1 = Straight // 2 = right
		switch (dir) {
		case 0:
			currentEmitter = leftEmitter;
			currentEmitter.play();
			direction = -1;
			break;
		case 1:
			currentEmitter = centerEmitter;
			currentEmitter.play();
			direction = 0;
			break;
		case 2:
			currentEmitter = rightEmitter;
			currentEmitter.play();
			direction = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Checks score achievements 16 to 19 and unlocks at most one per call: the loop stops right
	 * after the first newly met one, so a survival score of 25000 with nothing achieved unlocks 16
	 * now and 17 on a later call. Achievements already held are skipped, and each unlock adds 3
	 * brain strength and shows it on the stage.
	 */
	public void unlockAchievement() {

		boolean achievedNow = false;
		int achievmentId = 0;

		// achievements 16..19 are score achievements; mode 101 is normal, 102 is zen
		for (int i = 16; i <= 19
				&& !achievedNow; i++) {
			if (!GameSettings.getInstance().isAchieved(i)) {
				switch (i) {
				case 16:
					if (GameState.score >= 2000
							&& GameState.gameMode == GameState.SURVIVAL_MODE)
						achievedNow = true;
					break;
				case 17:
					if (GameState.score >= 20000
							&& GameState.gameMode == GameState.SURVIVAL_MODE)
						achievedNow = true;
					break;
				case 18:
					if (GameState.score >= 3000
							&& GameState.gameMode == GameState.TIME_MODE)
						achievedNow = true;
					break;
				case 19:
					if (GameState.score >= 9000
							&& GameState.gameMode == GameState.TIME_MODE)
						achievedNow = true;
					break;
				default:
					break;
				}
			}

			if (achievedNow)
				achievmentId = i;
		}

		if (achievedNow) {
			GameSettings.getInstance().setAchieve(achievmentId, true);
			GameSettings.getInstance().setBrainStrength(
					GameSettings.getInstance().getBrainStrength() + 3);
			GameState.stage.showAchievement(achievmentId);
		}
	}

	/**
	 * Only speeds beyond plus or minus 2.0 pick a side sprite, so a step of 2.1 turns the sprite
	 * while smaller ones show the center. A missing side sprite keeps the current one, and play is
	 * called only when the sprite changes.
	 */
	public void switchEmitter(float x) {

		if (x > 2.0f) {
			if (currentEmitter != rightEmitter && rightEmitter != null) {
				currentEmitter = rightEmitter;
				currentEmitter.play();
			}
		} else if (x < -2.0f) {
			if (currentEmitter != leftEmitter && leftEmitter != null) {
				currentEmitter = leftEmitter;
				currentEmitter.play();
			}
		} else {
			if (currentEmitter != centerEmitter) {
				currentEmitter = centerEmitter;
				currentEmitter.play();
			}
		}
	}

	/**
	 * The stage must be a GameplayStage because of the cast. The full step is tried first against
	 * actors on both sides; if the earlier side is blocked but the current spot is free there, it
	 * sidesteps along direction. When that sidestep is blocked, direction rotates and the call
	 * returns CODE_BLOCKED, e.g. direction 1 blocked becomes -1 and the left step is tried on the
	 * next call.
	 */
	protected int resolveMove(float x, float y, float dx, float dy) {

		stageActors = ((GameplayStage) getStage()).getActorsSnapshot();

		int index = stageActors.indexOf(this, true);

		// first actor in the stage order
		if (index == 0) {

			boolean freeRight = isFreeRight(x + dx, y + dy, stageActors, index);

			if (freeRight)
				return CODE_FORWARD;
			else
				return CODE_UP;
		}

		boolean isFreeLeft = isFreeLeft(x + dx, y + dy, stageActors, index);

		if (isFreeLeft) {
			boolean isFreeRight = isFreeRight(x + dx, y + dy, stageActors,
					index);

			if (isFreeRight)
				return CODE_FORWARD;
			else
				return CODE_UP;
		}

		isFreeLeft = isFreeLeft(x, y, stageActors, index);

		if (isFreeLeft) {
			switch (direction) {
			case 1:
				boolean bleft = isFreeLeft(x + Math.abs(dx), y, stageActors,
						index);
				if (bleft)
					return CODE_RIGHT;
				else
					direction = -1;
				break;
			case -1:
				bleft = isFreeLeft(x - Math.abs(dx), y, stageActors, index);
				if (bleft)
					return CODE_LEFT;
				else
					direction = 0;
				break;
			case 0:
				boolean blup = isFreeLeft(x, y - Math.abs(dy), stageActors,
						index);
				if (blup)
					return CODE_UP;
				else
					direction = 1;
				break;
			default:
				break;
			}
		}

		return CODE_BLOCKED;
	}

	/**
	 * Scans the actors after index, stopping at the first whose y is above this actor's top, so
	 * that break treats later actors as ordered by y. The overlap test is horizontal only: with x
	 * 100 and width 60, an actor spanning 140..190 blocks because 100 is left of 140 and 160
	 * passes 140.
	 */
	protected boolean isFreeRight(float x, float y,
			SnapshotArray stageActors2, int index) {
		boolean isFreeRight = true;

		for (int i = index + 1, j = stageActors2.size; i < j; i++) {
			Actor tempAcctor = (Actor) stageActors2.get(i);

			if (tempAcctor.getY() > y + getHeight())
				break;
			else {
				if (x > tempAcctor.getX()) {
					if (x < tempAcctor.getX() + tempAcctor.getWidth()) {
						isFreeRight = false;
						break;
					}
				} else {
					if (x + getWidth() > tempAcctor.getX()) {
						isFreeRight = false;
						break;
					}
				}
			}
		}
		return isFreeRight;
	}

	/**
	 * Mirror of isFreeRight that scans earlier actors backward and stops at the first one whose
	 * top is below y; the overlap test uses this actor's width.
	 */
	protected boolean isFreeLeft(float x, float y,
			SnapshotArray stageActors2, int index) {

		boolean isFreeLeft = true;
		for (int i = index - 1; i >= 0; i--) {
			Actor tempAcctor = (Actor) stageActors2.get(i);

			if (tempAcctor.getY() + tempAcctor.getHeight() < y)
				break;
			else {
				if (x > tempAcctor.getX()) {
					if (x < tempAcctor.getX() + tempAcctor.getWidth()) {
						isFreeLeft = false;
						break;
					}
				} else {
					if (x + getWidth() > tempAcctor.getX()) {
						isFreeLeft = false;
						break;
					}
				}
			}
		}
		return isFreeLeft;
	}

	public boolean isLocked() {
		return locked;
	}

	public float getPosY() {
		return posY;
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public SpawnInfo.ZombieType getWave() {
		return wave;
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Three band checks run before any collision test. At posX 425 the actor steps back to 422.9
	 * facing left. At posX 400 with speed 25 the step would reach 425, so the speedX field is
	 * negated and the actor moves to 375. The speedX parameter shadows the field, so the position
	 * uses the argument. Returns false only when resolveMove reports CODE_BLOCKED.
	 */
	public boolean move(float speedX, float speedY) {

		// the horizontal play area spans -30..420
		if (this.posX > 420) {
			setPosition(this.posX - moveStep, posY);
			switchEmitter(moveStepNeg);
			updateDirection(moveStepNeg);
		} else if (this.posX < -30) {
			setPosition(this.posX + moveStep, posY);
			switchEmitter(moveStep);
			updateDirection(moveStep);
		} else if (!(this.posX + speedX < 420 && this.posX
				+ speedX > -30)) {
			this.speedX = -this.speedX;
			switchEmitter(-speedX);
			updateDirection(-speedX);
			setPosition(this.posX - speedX, posY);
		} else {

			// Reached only when the step keeps posX inside the band.
			int dir = resolveMove(posX, posY, speedX, speedY);

			switch (dir) {
			case CODE_FORWARD:
				setPosition(posX + speedX, posY + speedY);
				switchEmitter(speedX);
				updateDirection(speedX);
				break;
			case CODE_UP:
				setPosition(posX + 0, posY + speedY);
				switchEmitter(0);
				updateDirection(0);
				break;
			case CODE_LEFT:
				setPosition(posX - Math.abs(speedX), posY);
				switchEmitter(-Math.abs(speedX));
				updateDirection(-Math.abs(speedX));
				break;
			case CODE_RIGHT:
				setPosition(posX + Math.abs(speedX), posY);
				switchEmitter(Math.abs(speedX));
				updateDirection(Math.abs(speedX));
				break;
			case CODE_BLOCKED:
				return false;
			default:
				break;
			}
		}

		return true;

	}

	/**
	 * Each call raises the combo count, but a popup only appears from the second hit on. Its icon
	 * and label come from GameStage pools and are given back when the fade ends, and the actor
	 * must have a parent because getParent is used without a check.
	 */
	protected void showScorePopup(boolean change) {
		GameState.comboCount++;

		if (GameState.comboCount > 1) {
			scorePopup = new Group();

			scoreIcon = GameStage.totalCombo.obtain();
			scoreIcon.setPosition(0, 0);
			scoreIcon.setTouchable(Touchable.disabled);
			scoreLabel = GameStage.smashCombo.obtain();

			scoreLabel.setText(GameState.comboCount + "");
			scoreLabel.setPosition(120, 25);
			scoreLabel.setTouchable(Touchable.disabled);

			scorePopup.addActor(scoreIcon);

			scorePopup.addActor(scoreLabel);
			scorePopup.setTouchable(Touchable.disabled);
			// change raises the popup to 185 px above the actor instead of 85 px.
			if (change)
				scorePopup.setPosition(getX(), getY() + 185);
			else
				scorePopup.setPosition(getX(), getY() + 85);

			getParent().addActor(scorePopup);

			ScaleToAction st = new ScaleToAction();
			st.setScale(1);
			st.setDuration(.5f);

			AlphaAction aa = new AlphaAction();
			aa.setAlpha(0);
			aa.setDuration(.5f);

			ParallelAction pa = new ParallelAction();
			pa.addAction(st);
			pa.addAction(aa);

			Color c = scorePopup.getColor();
			c.a = 1;
			scorePopup.setColor(c);
			scorePopup.setScale(.7f);

			final Group shownPopup = scorePopup;
			final Image shownIcon = scoreIcon;
			final Label shownLabel = scoreLabel;
			RunnableAction ra = new RunnableAction();
			ra.setRunnable(new Runnable() {

				@Override
				public void run() {

					shownPopup.remove();
					GameStage.totalCombo.release(shownIcon);
					GameStage.smashCombo.free(shownLabel);

				}
			});

			ParallelAction pa1 = new SequenceAction();
			pa1.addAction(pa);
			pa1.addAction(ra);
			scorePopup.addAction(pa1);
		}
	}

	/**
	 * Moves every existing sprite along with the actor and keeps posX and posY in step with the
	 * Actor position.
	 */
	@Override
	public void setPosition(float x, float y) {

		this.posX = x;
		this.posY = y;

		if (leftEmitter != null)
			leftEmitter.setPosition(new Vector2(x, y));
		if (centerEmitter != null)
			centerEmitter.setPosition(new Vector2(x, posY));

		if (rightEmitter != null)
			rightEmitter.setPosition(new Vector2(x, y));

		super.setPosition(x, y);
	}

	/**
	 * Only the differences r minus l and b minus t set the size; the position comes from posX and
	 * posY.
	 */
	public void setHitBox(float l, float t, float r, float b) {
		boundsLeft = l;
		boundsRight = r;
		boundsTop = t;
		boundsBottom = b;
		super.setBounds(posX, posY, r - l, b - t);
	}

	public void setLocked(boolean b) {
		this.locked = b;
	}

	public void setSpeed(float speedX2, float speedY2) {
		this.speedX = speedX2;
		this.speedY = speedY2;

	}

	public void setSpeedX(float speedX2) {
		this.speedX = speedX2;

	}

	public void setSpeedY(float speedY2) {
		this.speedY = speedY2;
	}

	public void setWave(SpawnInfo.ZombieType wave) {
		this.wave = wave;
	}

	/**
	 * Always reports true and discards the result of move.
	 */
	public boolean update(float speedX, float speedY) {

		move(speedX, speedY);

		return true;
	}

}
