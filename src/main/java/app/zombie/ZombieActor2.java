/*
 * Draws and drives one zombie enemy on the gameplay stage, adding to BaseEnemy a drag gesture that
 * stretches a blood streak, a steering mode and a timed death animation. Pan events set bloodAngle
 * and bloodScale, which draw() reads while dragging is set. moveToward() fills speedX2/speedY2 and
 * sets reserved; from then on update() routes each step through moveStep(), which asks
 * findFreeDirection() and isPositionFree() for room among the stage's actors, until stopMoving()
 * clears the flag. A knockout in onHit() marks the actor dead, counts the kill toward achievements
 * and may drop a pickup; draw() then plays the blood animation, fades and finally removes the
 * actor.
 */
package app.zombie;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Random;

import app.data.ActorData;
import game.GameState;
import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.GameplayStage;

public class ZombieActor2 extends BaseEnemy {

	Image clockImage;
	ZombieActor item;
	ActorGestureListener gestureListener;
	/**
	 * Touch point of the first pan event; later pan positions are measured against it to get
	 * dragDeltaX/dragDeltaY.
	 */
	private float dragStartX;
	private float dragStartY;
	private float dragDeltaX;
	private float dragDeltaY;
	private Random random = new Random();
	/**
	 * Steering velocity per 60 fps frame, set by moveToward() and used by update() only while
	 * reserved is true.
	 */
	float speedX2 = 0;
	float speedY2 = 0;
	float targetX = 0;
	float targetY = 0;
	private boolean dragging = false;

	/**
	 * Seconds of death animation played so far, summed from frame deltas in draw(); reset to 0
	 * when the death sequence starts.
	 */
	private float deathAnimTime;
	private float rotation;
	/**
	 * Wall-clock millis when the death sequence started; stays 0 before that, which keeps the
	 * blood streak from fading while the zombie lives.
	 */
	private long deathTime;
	/**
	 * Set by kill(); when true the dead branch of draw() returns at once and draws no blood or
	 * body.
	 */
	private boolean keepCorpse = false;
	private TextureRegion bodyRegion;
	private TextureRegion alternateRegion;

	Random rng = new Random();

	private float frameWidth;
	private float frameHeight;

	private TextureRegion bloodRegion;
	/**
	 * Rotation in degrees of the blood streak, fixed once when a drag first passes the jitter
	 * threshold.
	 */
	private float bloodAngle;
	/**
	 * Vertical stretch of the blood streak in the range 0 to 1, squared drag distance over
	 * dragDivisor.
	 */
	private float bloodScale;
	private boolean firstPan = true;
	/**
	 * Squared drag distance at which the streak reaches full length: 10000 means a 100 px drag
	 * gives scale 1.
	 */
	private final float dragDivisor=10000f;

	
	public void addDragListener() {
		addListener(gestureListener =new ActorGestureListener() {

			
			
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
		
				super.fling(event, velocityX, velocityY,
						 button);
				Log.w("addGestureListener-----------fling", "velocityX:"+velocityX+" velocityY:"+velocityY);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			
				super.pan(event, x, y, deltaX, deltaY);
				
				// Only the very first pan event records the start point; firstPan is never set
				// back, so every later drag is measured from that same point.
				if(firstPan) {
					
					firstPan = false;
					dragStartX = x;
					dragStartY = y;
					
				}
				else {
					
					dragDeltaX = x - dragStartX;
					dragDeltaY = y - dragStartY;
					//使得很小的抖动或感应误差无效
					if(dragDeltaX*dragDeltaX+dragDeltaY*dragDeltaY>1000) {
						
						if(dragging) {
							
							// Later pans only update the length, so the angle chosen on the first
							// qualifying pan stays fixed. Example: a 50 px drag gives 2500/10000 =
							// 0.25; 120 px gives 1.44, clamped to 1.
							bloodScale = (dragDeltaX*dragDeltaX+dragDeltaY*dragDeltaY)/dragDivisor;
							if(bloodScale>1)bloodScale = 1;
							Log.w("addGestureListener-----------panelse", "panx:"+dragDeltaX+" pany:"+dragDeltaY+" dragscaley:"+bloodScale);
							return;
							
						}
						
						else {
							
							dragging = true;
							// atan2 takes x first here, so the angle is measured from the +y axis
							// toward +x; for dx=30, dy=40 it is 36.87 degrees and bloodAngle
							// becomes -36.87.
							double angel =  Math.atan2(dragDeltaX, dragDeltaY)/ Math.PI*180;
							bloodAngle = (float) -angel;
							bloodScale =(dragDeltaX*dragDeltaX+dragDeltaY*dragDeltaY)/dragDivisor;
							if(bloodScale>1)bloodScale = 1;
							Log.w("addGestureListener--------", "angel: "+angel);
							Log.w("addGestureListener-----------pan", "panx:"+dragDeltaX+" pany:"+dragDeltaY+" dragscaley"+bloodScale);
							
						}
					
					}
					
				}

				
					Log.w("addGestureListener-----------pan", "X:"+x+" Y:"+y+" deltaX:"+deltaX+" deltaY:"+deltaY);
				

				
					}

		});
		
	}

	public void moveToward(float tx,float ty) {
		
		//按照tx，ty和目前速度方向，重计算速度,重新规划路线。
		float currX = this.posX;
		float currY = this.posY;
		
		// Ratio of horizontal to vertical distance to the target; the new velocity keeps this
		// slope while keeping the current speed.
		float fraction = (tx-currX)/(ty-currY);
		
		// Chosen so speedX2² + speedY2² equals speedX² + speedY². Example: speed (3,4), target
		// offset (-30,-40) gives fraction 0.75, yWeight sqrt(25/1.5625) = 4, so speedX2 = -3 and
		// speedY2 = -4, heading straight at the target.
		float yWeight = (float) Math.sqrt((speedX*speedX+speedY*speedY)/(fraction*fraction+1));
		
		// speedY2 is always negative, so the steered zombie always heads toward lower y; speedX2
		// takes its sign from the slope.
		speedY2= -yWeight;
		speedX2= -yWeight*fraction;
		
		Log.w("changeSpeedToward--------------", "tx: "+tx +"  ty:"+ty+"  px:"+currX+"  py:"+currY+"  meatspeedx:"+speedX2);
		targetX = tx;
		targetY = ty;
		// While reserved, update() moves with speedX2/speedY2 through moveStep() instead of the
		// normal move().
		reserved = true;
		
		}
	/**
	 * Decides how moveStep() may move by the offset (endX, endY). If the destination is blocked
	 * but the current spot is free, the direction field cycles 1 → -1 → 0 → 1 across calls, trying
	 * right, then left, then a pure vertical step, one option per call; CODE_BLOCKED means stay
	 * put this frame.
	 */
	protected int findFreeDirection(float x, float y, float endX, float endY) {
		// Refreshes the shared stageActors snapshot on every call; the actor's index in it sets
		// which actors isPositionFree() checks.
		stageActors = ((GameplayStage)getStage()).getActorsSnapshot();
		int thisIndex = stageActors.indexOf(this, true);		
		boolean isFree = isPositionFree(x + endX, y + endY, stageActors, thisIndex);
		if(!isFree){
			// Calculate current position free or not
			boolean isFree2 = isPositionFree(x, y, stageActors, thisIndex);
			if(isFree2){
				if(direction == 1){
					// Check backward
					isFree2 = isPositionFree(x + Math.abs(endX), y, stageActors, thisIndex);
					if(isFree2){
						// move backward
						return CODE_RIGHT;
					}
					// Turn to the left
					direction = -1;
				}else if(direction == -1){
					// Check forward
					isFree2 = isPositionFree(x - Math.abs(endX), y, stageActors, thisIndex);
					if(isFree2){
						// move forward
						return CODE_LEFT;
					}
					// Turn to the right
					direction = 0;
				}else if(direction == 0){
					// Check down
					isFree2 = isPositionFree(x, y - Math.abs(endY), stageActors, thisIndex);
					if(isFree2){
						// move down
						return CODE_UP;
					}
					// Turn to the backward
					direction = 1;
				}
				
			}
			// do not move
			return CODE_BLOCKED;
		}
		//Enemy position was free, now check move to free
		if(isFreeRight(x + endX, y + endY, stageActors, thisIndex)){
			// move freely
			return CODE_FORWARD;
		}
		// move down
		return CODE_UP;
	}
	
	/**
	 * Tests whether this actor placed at (x, y) would overlap the actors before it in the
	 * snapshot. Positions below GameState.baitY count as blocked. The scan walks back from
	 * thisIndex-1 and stops at the first actor whose top edge is below y, relying on the stage
	 * order described below; if this actor is not in the snapshot, indexOf gives -1, the loop
	 * never runs and the spot counts as free.
	 */
	protected boolean isPositionFree(float x, float y, SnapshotArray<Actor> stageActors, int thisIndex){
		if(y < GameState.baitY){
			return false;
		}
		// Calculate actors which are above the other actors
		for(int i = thisIndex-1;i >= 0;i--){
			Actor a = stageActors.get(i);
			if((a.getY() + a.getHeight()) < y){
				// If the actor has not coordinates for free position -> no reason to check other actors.
				// All other actors are farther
				return true;
			}
			// Horizontal overlap only: either x falls strictly inside the other actor's span, or
			// this actor's width reaches past the other's left edge.
			if(x > a.getX()){ // Left corner
				if(x < (a.getX() + a.getWidth())){
					return false;
				}
			}else{ // Right corner, enemy position <= a position;
				if((x + getWidth()) > a.getX()){// Out of bounds
					return false;
				}
			}
		}
		return true;
	}

	public ZombieActor2(ActorData brain,ActorData bloodData,ActorData explodeData,TextureRegion defaultRegion,TextureRegion alternateRegion) {
		super(brain,bloodData,explodeData);
		this.bodyRegion = defaultRegion;
		this.alternateRegion = alternateRegion;
		
		addTouchListener();
		addDragListener();
		// The atlas is shared and loaded lazily by whichever enemy is built first; the blood
		// streak region comes from it.
		if(Assets.textureAtlas1 == null){
			Assets.textureAtlas1 = new TextureAtlas("images/texture1");
		}
		this.bloodRegion = Assets.textureAtlas1.findRegion("blooddrag");
	}

	/**
	 * Adds one to the GameState counter for the kill's colour group (blue, green, purple or dog);
	 * other wave types count nothing. Then it scans achievements 0 to 12 in order, skips those
	 * already achieved and stops at the first whose goal is met, so at most one is unlocked per
	 * kill.
	 */
	private void recordKill() {
		switch (getWave()) {
		case ZOMBIE_1:
		case ZOMBIE_2:
		case ZOMBIE_MONOEYE:
			GameState.blueCount++;
			break;
		case ZOMBIE_GREEN:
		case ZOMBIE_GREEN_2:
		case ZOMBIE_GREEN_MONOEYE:
			GameState.greenCount++;
			break;
		case ZOMBIE_PURPLE:
		case ZOMBIE_PURPLE_2:
		case ZOMBIE_PURPLE_MONOEYE:
			GameState.purpleCount++;
			break;
		case DOG:
			GameState.dogCount++;
			break;
		default:
			break;
		}
		// Unlock the first locked achievement whose goal is reached
		int achievement = 0;
		boolean reached = false;
		for (; achievement < 13; achievement++) {
			if (!GameSettings.getInstance().isAchieved(achievement)) {
				switch (achievement) {
				case 0:
					// Achievement 0 has no goal, so the first kill that reaches this loop always
					// unlocks it.
					reached = true;
					break;
				case 1:
					if (GameSettings.getInstance().getGreen() >= 50) {
						reached = true;
					}
					break;
				case 2:
					if (GameSettings.getInstance().getGreen() >= 200) {
						reached = true;
					}
					break;
				case 3:
					if (GameSettings.getInstance().getGreen() >= 1000) {
						reached = true;
					}
					break;
				case 4:
					if (GameSettings.getInstance().getBlue() >= 50) {
						reached = true;
					}
					break;
				case 5:
					if (GameSettings.getInstance().getBlue() >= 200) {
						reached = true;
					}
					break;
				case 6:
					if (GameSettings.getInstance().getBlue() >= 1000) {
						reached = true;
					}
					break;
				case 7:
					if (GameSettings.getInstance().getPurple() >= 50) {
						reached = true;
					}
					break;
				case 8:
					if (GameSettings.getInstance().getPurple() >= 200) {
						reached = true;
					}
					break;
				case 9:
					if (GameSettings.getInstance().getPurple() >= 1000) {
						reached = true;
					}
					break;
				case 10:
					if (GameSettings.getInstance().getDog() >= 50) {
						reached = true;
					}
					break;
				case 11:
					if (GameSettings.getInstance().getDog() >= 200) {
						reached = true;
					}
					break;
				case 12:
					if (GameSettings.getInstance().getDog() >= 1000) {
						reached = true;
					}
					break;
				default:
					break;
				}
				if (reached) {
					break;
				}
			}
		}
		// An unlock is worth 3 brain strength and shows the achievement banner on the stage.
		if (reached) {
			GameSettings.getInstance().setAchieve(achievement, true);
			GameSettings.getInstance().setBrainStrength(GameSettings.getInstance().getBrainStrength() + 3);
			GameState.stage.showAchievement(achievement);
		}
	}
	
	/** 
	 * Kill enemy
	 */
	public void kill(boolean corpse){
		// Unlike a knockout in onHit(), this keeps the gesture listener and does not call
		// recordKill().
		this.removeListener(touchListener);
		keepCorpse = corpse;
		this.dead = true;
		// Putting the dead actor at z-index GameState.deadCount places it among the other corpses
		// in draw order.
		setZIndex(GameState.deadCount);
		// Works out to 10 + comboCount - 1 in integer arithmetic, e.g. a combo of 3 scores 12.
		GameState.score += 10 + ((GameState.comboCount-1)*10/10);
		setName("dead");
		
	}
	
	/**
	 * Keeps the actor in the band -30 < x < 420. Outside the band it steps 2.1 px back toward it
	 * whatever the offset; inside, an offset that would leave the band flips speedX and steps the
	 * other way, and any other offset goes through findFreeDirection(). Returns false only when
	 * blocked.
	 */
	public boolean moveStep(float endX,float endY){
		if (posX > 420) {
			setPosition(posX - 2.1f, posY);
			switchEmitter(-2.1f);
			updateDirection(-2.1f);
			return true;
		}
		
		else if (posX < -30) {
			setPosition(posX + 2.1f, posY);
			switchEmitter(2.1f);
			updateDirection(2.1f);
			return true;
		} else {		
			if (posX + endX< 420) {
				if (posX + endX > -30) {
					int freeDirection = findFreeDirection(posX, posY, endX, endY);
					switch(freeDirection){							
					case CODE_FORWARD:
						// move freely
						setPosition(posX + endX, posY + endY);
						switchEmitter(endX);
						updateDirection(endX);
						break;
					case CODE_UP:
						// move down
						setPosition(posX + 0, posY + endY);
						switchEmitter(0);
						updateDirection(0);
						break;
					case CODE_LEFT:
						// move forward
						setPosition(posX - Math.abs(endX), posY);
						switchEmitter(- Math.abs(endX));
						updateDirection(- Math.abs(endX));
						break;
					case CODE_RIGHT:
						// move backward
						setPosition(posX + Math.abs(endX), posY);
						switchEmitter(Math.abs(endX));
						updateDirection(Math.abs(endX));
						break;
					case CODE_BLOCKED:
						// do not move
						return false;
					}
					
				} else {
					// Flips the normal movement speed so the zombie bounces off the band edge;
					// while steering, the step still comes from speedX2.
					speedX = -speedX;
					switchEmitter(-endX);
					updateDirection(-endX);
					setPosition(posX - endX, posY);

				}

			} else {

				speedX = -speedX;
				switchEmitter(-endX);
				updateDirection(-endX);
				setPosition(posX - endX, posY);

			}
		}
		return true;
	}
	
	/**
	 * Clearing reserved sends update() back to the normal move() and removes the exclamation mark
	 * in draw().
	 */
	public void stopMoving() {
		reserved = false;
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void onHit(boolean knockOut) {
		
		super.onHit(knockOut);
		// A knockout removes both listeners so the corpse takes no taps or drags, then scores,
		// records the kill and sets exploding, which draw() uses to start the death sequence.
		if (knockOut) {
			removeListener(touchListener);
			removeListener(gestureListener);
			showScorePopup(false);
			setZIndex(GameState.deadCount);
			
			GameState.score += 10 + ((GameState.comboCount-1)*10/10);
			this.dead = knockOut;
			exploding = knockOut;
			recordKill();
			unlockAchievement();
			
			int itemType = GameState.gameMode;
			// In time mode, nextInt(50) == 0 gives a 1 in 50 chance to drop a clock; tapping it
			// adds 5 seconds and plays a sound.
			if (itemType == GameState.TIME_MODE){
				int toss = random.nextInt(50);
				if(toss == 0){
					clockImage = new Image(Assets.textureAtlas1.findRegion("clock"));
					this.getParent().addActor(clockImage);
					
					clockImage.setPosition(this.getX(), this.getY());
					clockImage.addListener(new InputListener(){

						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							clockImage.remove();
							Assets.playSound(Assets.getTimeSound);
							showPlusFive();
							GameState.timeLeft += 5;
							return true;
						}
						
					});
					
					// No offset is set on the move, so it lasts 1.2 s before the 0.2 s fade and
					// the removal.
					TemporalAction clockMoveAction = new MoveByAction();
					clockMoveAction.setDuration(1.2f);
					
					AlphaAction clockFadeAction = new AlphaAction();
					clockFadeAction.setAlpha(0);
					clockFadeAction.setDuration(0.2f);
					
					Color clockColor = clockImage.getColor();
					// Alpha is set to 1 so the fade always starts from full opacity.
					clockColor.a = 1;
					clockImage.setColor(clockColor);
					
					RunnableAction clockDoneAction= new RunnableAction();
					clockDoneAction.setRunnable(new Runnable(){

						@Override
						public void run() {
							clockImage.remove();
						}
						
					});		
					
					// A SequenceAction runs its children one after another: move, then fade, then
					// remove.
					ParallelAction clockAction = new SequenceAction();
					
					clockAction.addAction(clockMoveAction);
					clockAction.addAction(clockFadeAction);
	
					clockAction.addAction(clockDoneAction);
					clockImage.addAction(clockAction);
	
				}
				// Returning here keeps a time-mode kill from also reaching the survival-mode drop.
				return;
			}
			// In survival mode the drop chance is 1 in 200 and the pickup grants 1 brain strength
			// when tapped.
			if (itemType == GameState.SURVIVAL_MODE){
				int toss = random.nextInt(200);
				if(toss == 0){
					item = new ZombieActor(Assets.actorSpriteD, this.getX(),this.getY());
					item.setPosition(this.getX(), this.getY());
					this.getParent().addActor(item);
					item.addListener(new InputListener(){

						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							item.remove();
							showPlusOne();
							GameSettings.getInstance().setBrainStrength(GameSettings.getInstance().getBrainStrength() + 1);
							return true;
						}
						
					});
					
					TemporalAction clockMoveAction = new MoveByAction();
					clockMoveAction.setDuration(1.7f);
					
					AlphaAction clockFadeAction = new AlphaAction();
					clockFadeAction.setAlpha(0);
					clockFadeAction.setDuration(0.2f);
					
					Color clockColor = item.getColor();
					clockColor.a = 1;
					item.setColor(clockColor);
					
					RunnableAction clockDoneAction= new RunnableAction();
					clockDoneAction.setRunnable(new Runnable(){

						@Override
						public void run() {
							item.remove();
						}
						
					});		
					
					ParallelAction clockAction = new SequenceAction();
					
					clockAction.addAction(clockMoveAction);
					clockAction.addAction(clockFadeAction);
	
					clockAction.addAction(clockDoneAction);
					item.addAction(clockAction);
	
				}
				return;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = batch.getColor();
		// Resets batch alpha to 1 each frame, since the fades below change it and only some paths
		// restore it.
		color.a = 1;
		batch.setColor(color);
		

		if(dragging) {
			
			// Once the zombie has died and shortDelay has passed, the streak fades with the
			// corpse. (elapsed - shortDelay)/50L is integer division, so alpha falls 0.1 every 50
			// ms: 275 ms past shortDelay gives 1 - 5*0.1 = 0.5, and 500 ms gives 0.
			if(deathTime > 0 && System.currentTimeMillis() - deathTime > shortDelay) {
				Color currColor = batch.getColor();
				float red = currColor.a;
				
				  float fadePercent = 1 - (System.currentTimeMillis() - deathTime - shortDelay)/50L*0.1f;
			      if (fadePercent  <= 0) { fadePercent = 0; }
				currColor.a = red*fadePercent;
				batch.setColor(currColor);
				// Origin is the region's bottom centre and only the y scale uses bloodScale, so
				// the streak grows from the zombie's middle along bloodAngle.
				batch.draw(bloodRegion, posX + (boundsRight - boundsLeft)*0.5f,
						(this.posY + (boundsBottom-boundsTop)*0.5f),
						bloodRegion.getRegionWidth() * 0.5f, (bloodRegion.getRegionHeight() * 0f),
						bloodRegion.getRegionWidth(), bloodRegion.getRegionHeight(),
						1, bloodScale, bloodAngle);
				currColor.a = red;
				batch.setColor(currColor);
			}
			else {
				
				
				batch.draw(bloodRegion, posX + (boundsRight - boundsLeft)*0.5f,
						(this.posY + (boundsBottom-boundsTop)*0.5f),
						bloodRegion.getRegionWidth() * 0.5f, (bloodRegion.getRegionHeight() * 0f),
						bloodRegion.getRegionWidth(), bloodRegion.getRegionHeight(),
						1, bloodScale, bloodAngle);
				
				
			}
		
		}
		
		if(this.dead){
			if(keepCorpse){
				return;
			}
			// exploding works as a one-shot trigger: the first dead frame plays a hit sound, picks
			// a random rotation, caches the last frame's size and stamps deathTime.
			if (exploding) {
				Assets.playRandomHitSound();
				exploding = false;
				deathAnimTime = 0f;
				this.rotation = this.random.nextFloat() * 360;
				frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionWidth();
				frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionHeight();
				this.setName("dead");
				deathTime = System.currentTimeMillis();
			}
			// Animation time comes from the global frame delta, not the act() delta, so it
			// advances only while the actor is drawn.
			final float stateTime = (deathAnimTime += Gdx.graphics.getDeltaTime());
			
			if (Assets.bloodAnimation1.isAnimationFinished(stateTime)) {
				// After the animation and shortDelay, only the faded last blood frame is drawn;
				// the body is not drawn again until longDelay has also passed.
				if (System.currentTimeMillis() - deathTime > shortDelay) {
					Color currColor = batch.getColor();
					float red = currColor.a;
					
					float fadePercent = 1 - (System.currentTimeMillis() - deathTime - shortDelay)/50L*0.1f;
					if (fadePercent  <= 0) { fadePercent = 0; }
					currColor.a = red*fadePercent;
					batch.setColor(currColor);
					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration),
							this.posX - 10f, this.posY - 10f,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth, frameHeight,
							1f, 1f, this.rotation);
					currColor.a = red;
					batch.setColor(currColor);
					
					if (System.currentTimeMillis() - deathTime > longDelay) {
						currColor = batch.getColor();
						// Fade counts from shortDelay, same as above, so removal happens once both
						// longDelay has passed and at least 500 ms have passed since shortDelay.
						float fadePercent2 = 1 - (System.currentTimeMillis() - deathTime - shortDelay)/50L*0.1f;
					    if (fadePercent2 <= 0) {
					    	remove();
					    	// deadCount drops as the corpse leaves the stage, which shifts the
					    	// z-index that later corpses get.
					    	GameState.deadCount--;
					    	return; 
					    }
						currColor.a = fadePercent2*red;
						batch.setColor(currColor);
						
						batch.draw(bodyRegion,
								this.posX, this.posY,
								bodyRegion.getRegionWidth() * 0.5f, bodyRegion.getRegionHeight() * 0.5f,
								bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(),
								1f, 1f, this.rotation);
						currColor.a = red;
						
						batch.setColor(currColor);
					}
				}
				else {
					batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), this.posX - 10, this.posY - 10,
							frameWidth * 0.5f, frameHeight * 0.5f,
							frameWidth, frameHeight,
							1, 1, this.rotation);
					// While pressed, the alternate region is drawn in place of the body, sized
					// from bodyRegion.
					if(pressed){
						batch.draw(alternateRegion,
								this.posX, this.posY,
								bodyRegion.getRegionWidth() * 0.5f, bodyRegion.getRegionHeight() * 0.5f,
								bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(),
								1f, 1f, this.rotation);
						
					}else{
						batch.draw(bodyRegion,
								this.posX, this.posY,
								bodyRegion.getRegionWidth() * 0.5f, bodyRegion.getRegionHeight() * 0.5f,
								bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(),
								1f, 1f, this.rotation);
						
					}
				}
			}else{
				// While the animation runs, each key frame is drawn at its own size but rotated
				// about the cached last-frame centre.
				batch.draw(Assets.bloodAnimation1.getKeyFrame(this.deathAnimTime),
						this.posX - 10f, this.posY - 10f,
						frameWidth * 0.5f, frameHeight * 0.5f,
						Assets.bloodAnimation1.getKeyFrame(this.deathAnimTime).getRegionWidth(),
						Assets.bloodAnimation1.getKeyFrame(this.deathAnimTime).getRegionHeight(),
						1f, 1f,
						this.rotation);

						
				if(pressed){
					batch.draw(alternateRegion,
							this.posX, this.posY,
							bodyRegion.getRegionWidth() * 0.5f, bodyRegion.getRegionHeight() * 0.5f,
							bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(),
							1f, 1f, this.rotation);
					
				}else{
					batch.draw(bodyRegion,
							this.posX, this.posY,
							bodyRegion.getRegionWidth() * 0.5f, bodyRegion.getRegionHeight() * 0.5f,
							bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(),
							1f, 1f, this.rotation);
					
				}
			}
		}else{
			// Living zombies draw the current sprite 15 px wider and 20 px shorter than its
			// region.
			batch.draw(sprite,this.posX,this.posY,sprite.getRegionWidth()+15,sprite.getRegionHeight()-20);
			if(currentEmitter != null){
				// The emitter is paused while the game is paused or over and played again
				// otherwise, every frame.
				if(GameState.isPaused() || GameState.isOver()){
					currentEmitter.pause();
				}else{
					
					currentEmitter.play();
				}
				currentEmitter.draw(batch);
			}
			// The exclamation mark 80 px above marks a zombie that is being steered.
			if(reserved) batch.draw(Assets.textureAtlas2.findRegion("exclamation"), posX, posY + 80, 
					Assets.textureAtlas2.findRegion("exclamation").getRegionWidth(),Assets.textureAtlas2.findRegion("exclamation").getRegionHeight());
		
		}	
		
	}
	
	@Override
	public boolean update(float DELTA_X, float DELTA_Y) {
		
		if(reserved) {
			
			// Speeds are per 60 fps frame, so multiplying by delta*60 scales to the real frame
			// time: at 30 fps (delta 1/30) each step is twice the stored speed.
			moveStep((speedX2* Gdx.graphics.getDeltaTime())*60, (speedY2* Gdx.graphics.getDeltaTime())*60);
		}
		else {
			
			move(DELTA_X,DELTA_Y);
			
		}
		
		// Returns true whatever moveStep() reports, so a blocked steering step is not passed to
		// the caller.
		return true;
	}
	
}
