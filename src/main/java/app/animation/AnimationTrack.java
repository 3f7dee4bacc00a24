/*
 * Steps through an array of keyframes by elapsed time and draws the current one.
 */
package app.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class AnimationTrack {
    public int frameCount;
    public Keyframe[] frames;
    public String name;
    private int currentIndex = 0;
    private float elapsed = 0.0f;

    public AnimationTrack(String name, int frameCount) {
        this.name = name;
        this.frameCount = frameCount;
        this.frames = new Keyframe[frameCount];
        this.currentIndex = 0;
    }

    /**
     * Moves forward at most one keyframe per call, when elapsedTime has reached the current
     * frame's threshold; an elapsedTime of exactly 0 restarts at index 0. With thresholds 0.1 and
     * 0.3, elapsed 0.15 and index 0, the index becomes 1 and frames[1] is drawn. Once the index
     * reaches frameCount nothing is drawn.
     */
    public void draw(SpriteBatch spriteBatch, TextureAtlas atlas, Vector2 position, float elapsedTime) {
        if (elapsedTime == 0.0f) {
            this.currentIndex = 0;
        }
        int index = this.currentIndex;
        int count = this.frameCount;
        if (index < count && elapsedTime >= this.frames[index].threshold) {
            this.currentIndex++;
        }
        int nextIndex = this.currentIndex;
        if (nextIndex < count) {
            this.frames[nextIndex].draw(spriteBatch, atlas, position);
        }
    }

    public void drawLastFrame(SpriteBatch spriteBatch, TextureAtlas atlas, Vector2 position) {
        this.frames[this.frameCount - 1].draw(spriteBatch, atlas, position);
    }
}
