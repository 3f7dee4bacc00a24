/*
 * Implements a basic enemy whose behaviour is a small state machine that draw runs each frame.
 * State 0 shows the normal emitter, 1 plays the attack animation and then moves to 3, 2 plays the
 * hit animation and returns to 0, and 3 plays the die animation. setState resets the matching
 * animation. draw sets speedY from the state and from the base speed stored by setSpeed or
 * setSpeedY. Once the zombie is dead, draw instead plays a blood splash under the body, then fades
 * it and removes the actor.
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

public class ZombieEnemy extends BaseEnemy {
    /**
     * Values 0 to 3 are read by draw; any other value draws nothing while the zombie is alive.
     */
    int state = 0;
    /**
     * Base vertical speed; draw recomputes speedY from it each frame, so the state multipliers
     * never compound.
     */
    float speed;
    float frameWidth;
    float frameHeight;
    /**
     * Set on the first dead draw; every fade timing is measured from it.
     */
    long deathTimeMillis;
    /**
     * A random angle is chosen once at death and shared by the blood splash and the body.
     */
    float rotation;
    TextureRegion deadRegion;
    TextureRegion deadPushRegion;
    /**
     * True when the zombie was killed by dieWithPush(true); draw then renders nothing for it.
     */
    private boolean pushed = false;
    float stateTime = 0F;
    /**
     * Guards the one-time setup at the start of the death sequence.
     */
    boolean firstDraw = true;
    AnimatedSprite hitAnim;
    AnimatedSprite attackAnim;
    AnimatedSprite dieAnim;

    public ZombieEnemy(ActorData actorData,ActorData atAnim ,ActorData hitAnim,ActorData diAnim) {
        super(null,actorData,null);

        // All three animations are built looping and started here; setState resets the one for the
        // state being entered.
        this.hitAnim = new AnimatedSprite(hitAnim.player, new Vector2(0f,0f),true);
        this.hitAnim.play();

        this.attackAnim = new AnimatedSprite(atAnim.player, new Vector2(0f,0f),true);
        this.attackAnim.play();

        this.dieAnim = new AnimatedSprite(diAnim.player, new Vector2(0f,0f),true);
        this.dieAnim.play();

        updateDirection(1f);
        addTouchListener();

    }

    /**
     * Entering state 1 or 2 plays the digger sound; setting state 0 only records the value and
     * resets nothing.
     */
    public void setState(int state) {
        this.state = state;

        switch (state)
        {
            case 2:
                Assets.playSound(Assets.diggerSound);
                hitAnim.reset();
                break;
            case 1:
                Assets.playSound(Assets.diggerSound);
                attackAnim.reset();
                break;
            case 3:
                dieAnim.reset();
                break;
        }

    }

    public int getState() {
        return state;
    }

    /**
     * Kills the zombie in any state, unlike onHit and dieWithPush.
     */
    public void kill() {
        dead = true;
        setZIndex(GameState.deadCount);
        // The combo bonus uses integer division: comboCount 1 gives 30, 2 gives 33 and 4 gives 39.
        GameState.score += 30 + (30 * (GameState.comboCount - 1) / 10);
        removeListener(touchListener);
    }

    public void dieWithPush(boolean er)
    {
        // Only a zombie in state 0 can be pushed to death; in any other state the call is ignored.
        if(state == 0)
        {
            pushed = er;
            dead = true;
            setZIndex(GameState.deadCount);
            GameState.score += 30 + (30 * (GameState.comboCount - 1) / 10);
            removeListener(touchListener);
            setName("dead");

        }

    }

    @Override
    public void onHit(boolean isHit) {
        // Scores the same as kill but also shows the score popup; a false argument or a state
        // other than 0 does nothing.
        if(isHit&&state == 0) {
            dead = true;
            showScorePopup(false);
            setZIndex(GameState.deadCount);
            GameState.score += 30 + (30 * (GameState.comboCount - 1) / 10);
            removeListener(touchListener);
        }

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color c = batch.getColor();
        c.a = 1f;
        batch.setColor(c);

        if(dead)
        {
            if(pushed) return;
            if(firstDraw) {
                Assets.playRandomHitSound();
                firstDraw = false;
                stateTime = 0F;
                rotation = random.nextFloat()*360;
                // The splash size is taken from the last blood frame and is used both for the
                // pivot and for drawing the finished splash.
                frameWidth = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionWidth();
                frameHeight = Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration).getRegionHeight();
                setName("dead");
                deathTimeMillis = System.currentTimeMillis();
                // The body regions are looked up once per death rather than every frame.
                deadRegion = Assets.textureAtlas4.findRegion("digerdead");
                deadPushRegion = Assets.textureAtlas4.findRegion("digerdeadpush");

            }

            stateTime +=Gdx.graphics.getDeltaTime();

            // After the splash ends, timing has three phases: before shortDelay everything is
            // opaque, between shortDelay and longDelay the body fades while the splash stays, and
            // after longDelay both fade.
            if (Assets.bloodAnimation1.isAnimationFinished(stateTime)) {
                if(System.currentTimeMillis() - deathTimeMillis > shortDelay)
                {
                    if(System.currentTimeMillis() - deathTimeMillis > longDelay) {
                        c = batch.getColor();

                        // fades out in steps of 0.1 every 50 ms
                        float alpha = 1f - (System.currentTimeMillis() - deathTimeMillis - shortDelay) / 50L * 0.1f;
                        // Alpha counts from shortDelay in 50 ms steps, so 230 ms past it gives 4
                        // steps and alpha 0.6; removal is checked only in this phase, so the actor
                        // stays at least until longDelay has passed.
                        if(alpha<=0)
                        {
                            remove();
                            GameState.deadCount--;
                            return;
                        }

                        c.a = 1f * alpha;
                        batch.setColor(c);

                        batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX - 10, posY - 10, frameWidth * .5f, frameHeight * .5f, frameWidth, frameHeight, 1, 1, rotation);

                        c.a = 1f;
                        batch.setColor(c);
                    }
                    else
                    batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX-10, posY-10,frameWidth*.5f, frameHeight*.5f, frameWidth,frameHeight, 1, 1,rotation);

                    c = batch.getColor();

                    float alpha = 1f - (System.currentTimeMillis() - deathTimeMillis - shortDelay) / 50L * 0.1f;

                    // The value is clamped to zero because the body keeps fading before the
                    // longDelay phase can remove the actor.
                    c.a = (alpha<=0)?0f:1f * alpha;
                    batch.setColor(c);

                    batch.draw(deadRegion, posX, posY, deadRegion.getRegionWidth() * .5f, deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), 1, 1, rotation);

                    c.a = 1f;
                    batch.setColor(c);

                }
                else {
                    batch.draw(Assets.bloodAnimation1.getKeyFrame(Assets.bloodAnimation1.animationDuration), posX-10, posY-10,frameWidth*.5f, frameHeight*.5f, frameWidth,frameHeight, 1, 1,rotation);

                    if (pressed) {
                        // The pushed body variant is placed and sized using the plain body
                        // region's dimensions.
                        batch.draw(deadPushRegion, posX, posY, deadRegion.getRegionWidth() * .5f, deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), 1, 1, rotation);
                    } else {
                        batch.draw(deadRegion, posX, posY, deadRegion.getRegionWidth() * .5f, deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), 1, 1, rotation);
                    }
                }
            } else {

                // While the splash plays, its current frame and the body are both drawn at full
                // alpha.
                batch.draw(Assets.bloodAnimation1.getKeyFrame(stateTime), posX-10, posY-10,frameWidth*.5f, frameHeight*.5f,  Assets.bloodAnimation1.getKeyFrame(stateTime).getRegionWidth(),  Assets.bloodAnimation1.getKeyFrame(stateTime).getRegionHeight(), 1, 1,rotation);

                if (pressed) {
                    batch.draw(deadPushRegion, posX, posY, deadRegion.getRegionWidth() * .5f, deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), 1, 1, rotation);
                } else {
                    batch.draw(deadRegion, posX, posY, deadRegion.getRegionWidth() * .5f, deadRegion.getRegionHeight() * .5f, deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), 1, 1, rotation);
                }
            }

        } else {
            switch (state) {
                case 0:
                    // speedY is reassigned from the base speed every frame, which undoes any
                    // multiplier set at a state change.
                    speedY = speed;

                    // The body sprite is drawn 10 units lower, 15 wider and 20 shorter, with the
                    // emitter on top.
                    batch.draw(sprite, posX, posY - 10, sprite.getRegionWidth() + 15, sprite.getRegionHeight() - 20);

                    if(GameState.isOver() || GameState.isPaused()) {
                        currentEmitter.pause();
                    }
                    else
                    {
                        currentEmitter.play();
                    }
                    currentEmitter.draw(batch);
                    break;
                case 1:
                    speedY = speed;

                    attackAnim.setPosition(posX,posY);
                    if(GameState.isOver() || GameState.isPaused()) {
                        attackAnim.pause();
                    }
                    else
                    {
                        attackAnim.play();
                    }
                    attackAnim.draw(batch);
                    // At the end of the attack the zombie moves to state 3; the fivefold speed
                    // lasts only until the next draw sets speedY to 0.3 of the base speed.
                    if(attackAnim.isFinished()) {
                        setState(3);
                        speedY = speedY*5;
                    }

                    break;
                case 2:
                    // The hit state slows the zombie to 0.3 of its base speed.
                    speedY = speed*0.3f;

                    if(GameState.isOver() || GameState.isPaused()) {
                        hitAnim.pause();
                    }
                    else
                    {
                        hitAnim.play();
                    }
                    hitAnim.setPosition(posX-15,posY);
                    hitAnim.draw(batch);

                    // Returning to 0 gives 1.5 times the base speed for this frame only, because
                    // state 0 resets speedY on the next draw.
                    if(hitAnim.isFinished()) {
                        setState(0);
                        speedY = speedY*5;
                    }

                    break;
                // Nothing here leaves state 3; the die animation keeps drawing at 0.3 of the base
                // speed.
                case 3:
                    speedY = speed*0.3f;
                    if(GameState.isOver() || GameState.isPaused()) {
                        dieAnim.pause();
                    }
                    else
                    {
                        dieAnim.play();
                    }
                    dieAnim.setPosition(posX-15,posY);
                    dieAnim.draw(batch);

            }
        }


    }

    /**
     * Keeps the vertical component as the base speed used by draw; the horizontal argument is only
     * passed on to the base class.
     */
    @Override
    public void setSpeed(float posX,float posY) {
        super.setSpeed(posX,posY);
        this.speed = posY;
    }

    /**
     * Also records the new value as the base speed, so the next draw applies the state multiplier
     * to it.
     */
    @Override
    public void setSpeedY(float speedY) {
        super.setSpeedY(speedY);
        this.speed = speedY;
    }
}
