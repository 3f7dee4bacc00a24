/*
 * Holds one keyframe's ordered layers and its timing values; AnimationTrack reads threshold to
 * decide when to move past it.
 */
package app.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.LinkedList;

public class Keyframe {
    public LinkedList<AnimationLayer> layers;
    public float time;
    public float threshold;

    // the third argument is not used
    public Keyframe(float time, float threshold, int reserved) {
        this.time = time;
        this.threshold = threshold;
        this.layers = new LinkedList();
    }

    /**
     * Layers draw in list order, so later layers cover earlier ones.
     */
    public void draw(SpriteBatch spriteBatch, TextureAtlas atlas, Vector2 position) {
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            ((AnimationLayer) it.next()).draw(spriteBatch, atlas, position);
        }
    }
}
