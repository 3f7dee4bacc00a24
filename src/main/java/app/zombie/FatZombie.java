/*
 * Implements a large enemy that walks down the screen, stops to play an attack animation while it
 * is touched, and dies when that animation completes or when outside code kills it. The gesture
 * listener only sets the pressed2 and touchPending flags. draw reads those flags each frame to
 * pick the current animation. advance, called through update, moves the zombie only while it is
 * alive and untouched. Death runs in order: exploding is set, the next draw starts the death
 * animation, the end of that animation sets dying, and draw then fades the zombie out and removes
 * it.
 */
package app.zombie;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.animation.AnimatedSprite;
import app.assets.Assets;
import app.assets.GameSettings;
import app.data.ActorData;
import game.GameState;

public class FatZombie extends BaseEnemy {
    /**
     * Time at which the death animation finished; the fade-out alpha is measured from it.
     */
    private long deathTimeMillis;
    private boolean handled = false;

    /**
     * Set by touchDown and consumed by the next draw, so the attack animation is reset only once
     * per touch.
     */
    private boolean touchPending;

    /**
     * True from touchDown or longPress until touchUp; while it is set, advance does not move the
     * zombie and draw runs the attack branch.
     */
    boolean pressed2 = false;
    /**
     * Set once the death animation has finished; it switches draw to the fading path.
     */
    private boolean dying = false;
    /**
     * Guards the one-time switch to dying, so deathTimeMillis is recorded only once.
     */
    private boolean spawnPending = true;

    AnimatedSprite deathAnim;
    AnimatedSprite attackAnim;

    /**
     * Offsets are subtracted from posX and posY when an animation is placed; only the death
     * animation is shifted, 35 units to the left.
     */
    float deathOffsetY;
    float attackOffsetX;
    float attackOffsetY;
    float deathOffsetX;

    ActorGestureListener gestureListener;

    public FatZombie(ActorData actorData, ActorData attackData, ActorData deathData) {
        super(null,actorData,null);
        selectEmitter(1);
        deathAnim = new AnimatedSprite(deathData.player, new Vector2(0f,0f), true);
        deathAnim.setLooping(false);
        attackAnim = new AnimatedSprite(attackData.player, new Vector2(0f,0f), false);
        float scale = actorData.scale;
        deathOffsetY = 0f;
        attackOffsetX = 0f;
        attackOffsetY = 0f;
        deathOffsetX = 35f;
        // The callbacks only set flags and all animation changes happen later in draw; the
        // overrides other than touchDown, touchUp and longPress just call the base handler.
        gestureListener = new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public boolean longPress(Actor actor, float x, float y) {
                Log.w("FatZombie-------------longPress", "x:" + x + " Y:" + y);
                FatZombie.this.pressed2 = true;
                return super.longPress(actor, x, y);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch both halts movement and requests a fresh attack animation.
                FatZombie.this.pressed2 = true;
                FatZombie.this.touchPending = true;
                Log.w("FatZombie-------------touchDown", "x:" + x + " Y:" + y + " pointer:" + pointer + " button:" + button);
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Releasing before the attack finishes clears pressed2, so draw falls back to the
                // centre emitter and the attack is abandoned.
                FatZombie.this.pressed2 = false;
                Log.w("FatZombie-------------touchUp", "x:" + x + " Y:" + y + " pointer:" + pointer + " button:" + button);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                super.zoom(event, initialDistance, distance);
            }
        };
        addListener(gestureListener);
    }

    // Counts the kill and unlocks the first kill-count achievement (13 or 14) whose threshold is reached
    private void updateKillAchievements() {
        // The counter is incremented before the thresholds are checked, so a count going from 19
        // to 20 unlocks 13 on this call.
        GameSettings.getInstance().setFat(GameSettings.getInstance().getFat() + 1);
        int achievement = 13;
        boolean unlocked = false;
        // Achievements already held are skipped, so reaching 100 kills with 13 already held picks
        // 14.
        for (; achievement < 15; achievement++) {
            if (!GameSettings.getInstance().isAchieved(achievement)) {
                switch (achievement) {
                    case 13:
                        if (GameSettings.getInstance().getFat() >= 20) {
                            unlocked = true;
                        }
                        break;
                    case 14:
                        if (GameSettings.getInstance().getFat() >= 100) {
                            unlocked = true;
                        }
                        break;
                    case 15:
                        if (GameSettings.getInstance().getFat() >= 500) {
                            unlocked = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (unlocked) {
                break;
            }
        }
        // At most one achievement is granted per kill, because the loop stops at the first match.
        if (unlocked) {
            GameSettings.getInstance().setAchieve(achievement, true);
            GameSettings.getInstance().setBrainStrength(GameSettings.getInstance().getBrainStrength() + 3);
            GameState.stage.showAchievement(achievement);
        }
    }

    /**
     * Marks the zombie dead so the next draw starts the death animation, and sets its stacking
     * from GameState.deadCount; unlike dieSilently and onHit, it does not add to the kill
     * achievements.
     */
    public void kill() {
        dead = true;
        exploding = true;
        setZIndex(GameState.deadCount);
        // The score grows with the combo using integer division: comboCount 1 gives 80, 2 gives 88
        // and 6 gives 120.
        GameState.score += (GameState.comboCount - 1) * 80 / 10 + 80;
        removeListener(gestureListener);
    }

    /**
     * Applies the same scoring and achievement updates as a hit, but without the score popup or
     * the explosion sound; passing false still scores and drops the listener while leaving the
     * zombie alive.
     */
    public void dieSilently(boolean isDead) {
        setZIndex(100);
        dead = isDead;
        exploding = isDead;
        GameState.score += (GameState.comboCount - 1) * 80 / 10 + 80;
        removeListener(gestureListener);
        updateKillAchievements();
        unlockAchievement();
    }

    public void advance() {
        if (dead) {
            return;
        }
        // The step is speedY per 60 fps frame scaled by the real frame time, so speedY 2 at 30 fps
        // moves 4 units; there is no movement without an emitter or when resolveMove reports
        // CODE_BLOCKED.
        if (currentEmitter != null && !pressed2 && resolveMove(posX, posY, 0f, speedY * Gdx.graphics.getDeltaTime() * 60f) != CODE_BLOCKED) {
            setPosition(posX, posY + speedY * Gdx.graphics.getDeltaTime() * 60f);
        }
    }

    // Movement is driven by update() instead
    @Override
    public void act(float delta) {}

    @Override
    public void onHit(boolean isHit) {
        super.onHit(isHit);
        if (isHit) {
            showScorePopup(true);
            setZIndex(100);
            dead = isHit;
            exploding = isHit;
            Assets.playSound(Assets.bossExploreSound);
            GameState.score += (GameState.comboCount - 1) * 80 / 10 + 80;
            removeListener(gestureListener);
            updateKillAchievements();
            unlockAchievement();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Forces the shared batch colour to full alpha before anything is drawn.
        Color c = batch.getColor();
        c.a = 1f;
        batch.setColor(c);
        if (dead) {
            // exploding is a one-frame trigger; clearing it here makes the hit sound play once and
            // the death animation start once.
            if (exploding) {
                Assets.playRandomHitSound();
                exploding = false;
                setName("dead");
                currentEmitter = deathAnim;
                currentEmitter.setPosition(new Vector2(posX - deathOffsetX, posY - deathOffsetY));
                deathAnim.setLooping(false);
                deathAnim.play();
            }
            if (deathAnim.isFinished() && spawnPending) {
                spawnPending = false;
                dying = true;
                deathTimeMillis = System.currentTimeMillis();
            }
        } else if (pressed2) {
            // The reset happens only on the first frame after a touch, so holding the press lets
            // the attack play to its end.
            if (touchPending) {
                touchPending = false;
                currentEmitter = attackAnim;
                currentEmitter.setPosition(new Vector2(posX - attackOffsetX, posY - attackOffsetY));
                attackAnim.setLooping(false);
                attackAnim.reset();
            }
            // A completed attack kills the zombie through onHit(true), which sets dead, so this
            // branch is not reached again.
            if (attackAnim.isFinished()) {
                onHit(true);
            }
        } else {
            currentEmitter = centerEmitter;
        }
        if (dying) {
            Color fadeColor = batch.getColor();
            float baseAlpha = fadeColor.a;
            // fades out in steps of 0.1 every 50 ms
            float alpha = 1f - (System.currentTimeMillis() - deathTimeMillis) / 50L * 0.1f;
            // Integer division on the elapsed milliseconds gives the steps: 120 ms gives 2 steps
            // and alpha 0.8, and the actor is removed once alpha reaches zero, after about 500 ms.
            if (alpha <= 0f) {
                remove();
                GameState.deadCount--;
                return;
            }
            // The fade multiplies the batch's current alpha and restores it afterwards, so later
            // draws are not faded.
            fadeColor.a = alpha * baseAlpha;
            batch.setColor(fadeColor);
            deathAnim.drawAll(batch);
            fadeColor.a = baseAlpha;
            batch.setColor(fadeColor);
        } else if (currentEmitter != null) {
            // The body sprite is drawn 60 units to the right and enlarged by 30 by 20, and the
            // emitter is drawn over it.
            batch.draw(sprite, posX + 60f, posY, sprite.getRegionWidth() + 30, sprite.getRegionHeight() + 20);
            if (!GameState.isOver() && !GameState.isPaused()) {
                // Only looping emitters are told to play here; the one-shot attack animation
                // relies on its reset.
                if (currentEmitter.isLooping()) {
                    currentEmitter.play();
                }
            } else {
                currentEmitter.pause();
            }
            currentEmitter.draw(batch);
        }
    }

    /**
     * Moves the zombie through advance and returns true whatever the zombie's state.
     */
    @Override
    public boolean update(float x, float y) {
        advance();
        return true;
    }
}
