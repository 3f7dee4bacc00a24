/*
 * Plays a layered sprite animation. draw() renders every track at the shared elapsed time and,
 * while playing, advances that time, so the clock moves once per draw call. State 0 means playing,
 * 1 paused and 2 finished, and only update() sets 2, when looping is off. Each AnimationTrack
 * picks its keyframe from the elapsed time, and each Keyframe draws its AnimationLayers from the
 * shared atlas at position, so atlas must be set before the first draw.
 */
package app.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class AnimatedSprite {
    public int frameCount = 0;
    public float originX = 0.0f;
    public float originY = 0.0f;
    private float duration = 0.0f;
    public float elapsed = 0.0f;
    private boolean looping;
    public AnimationTrack[] tracks;
    public TextureAtlas atlas;
    public int state;
    public Vector2 position;

    /**
     * Allocates frameCount empty track slots, which the caller must fill, along with atlas and
     * position, before draw(). state starts at 0, so a new sprite plays at once.
     */
    public AnimatedSprite(int frameCount, float originX, float originY, float duration) {
        this.frameCount = frameCount;
        this.tracks = new AnimationTrack[frameCount];
        this.originX = originX;
        this.originY = originY;
        this.duration = duration;
    }

    public void reset() {
        this.state = 0;
        this.elapsed = 0.0f;
    }

    /**
     * The copy starts finished (state 2) and draws nothing until reset() or play(). Even a deep
     * copy shares each keyframe's layers list. A shallow copy also shares each track's
     * currentIndex.
     */
    public AnimatedSprite(AnimatedSprite otherSprite, Vector2 position, boolean deep) {
        if (deep) {
            this.tracks = new AnimationTrack[otherSprite.tracks.length];
            for (int i = 0; i < otherSprite.tracks.length; i++) {
                this.tracks[i] = new AnimationTrack(otherSprite.tracks[i].name, otherSprite.tracks[i].frameCount);
                this.tracks[i].frames = new Keyframe[otherSprite.tracks[i].frameCount];
                for (int j = 0; j < otherSprite.tracks[i].frameCount; j++) {
                    this.tracks[i].frames[j] = new Keyframe(otherSprite.tracks[i].frames[j].time, otherSprite.tracks[i].frames[j].threshold, 0);
                    this.tracks[i].frames[j].layers = otherSprite.tracks[i].frames[j].layers;
                }
            }
        } else {
            this.tracks = otherSprite.tracks;
        }
        this.frameCount = otherSprite.frameCount;
        this.atlas = otherSprite.atlas;
        this.looping = otherSprite.looping;
        this.state = 2;
        this.position = new Vector2(position);
        this.duration = otherSprite.duration;
    }

    public void draw(SpriteBatch spriteBatch) {
        if (this.state == 0 || this.state == 1) {
            // Runs from the highest index down, so tracks[0] is drawn last and ends up on top.
            for (int i = this.frameCount - 1; i >= 0; i--) {
                this.tracks[i].draw(spriteBatch, this.atlas, this.position, this.elapsed);
            }
        }
        if (this.state == 0) {
            update();
        }
    }

    /**
     * Draws each track's final keyframe whatever the state, without touching elapsed or state.
     */
    public void drawAll(SpriteBatch spriteBatch) {
        for (int i = this.frameCount - 1; i >= 0; i--) {
            this.tracks[i].drawLastFrame(spriteBatch, this.atlas, this.position);
        }
    }

    public boolean isLooping() {
        return this.looping;
    }

    public boolean isFinished() {
        return this.state == 2;
    }

    public void pause() {
        if (this.state == 0) {
            this.state = 1;
        }
    }

    /**
     * Resumes from the current elapsed time; reset() is what starts over from zero.
     */
    public void play() {
        this.state = 0;
    }

    public void setLooping(boolean isLooping) {
        this.looping = isLooping;
    }

    public void setPosition(float posX, float posY) {
        this.position = new Vector2(posX, posY);
    }

    public void setPosition(Vector2 pos) {
        this.position = new Vector2(pos);
    }

    /**
     * Adds the frame delta, and once elapsed passes duration it wraps to 0, which also makes each
     * track restart at its first keyframe on the next draw. With duration 1.0 and deltas of 0.4,
     * elapsed goes 0.4, 0.8, then 1.2 exceeds 1.0 and is set back to 0.
     */
    public void update() {
        this.elapsed += Gdx.graphics.getDeltaTime();
        if (this.elapsed > this.duration) {
            this.elapsed = 0.0f;
            if (!this.looping) {
                this.state = 2;
            }
        }
    }
}
