/*
 * Draws one texture-atlas region as a four-cornered quad whose corners come from the layer's frame
 * box, offset by a position and tinted with the batch's current colour.
 */
package app.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class AnimationLayer {
    private TextureRegion cachedRegion;
    public SdkContext frame;
    public String regionName;

    public AnimationLayer(String region, SdkContext frameBox) {
        this.regionName = region;
        this.frame = frameBox;
    }

    public void draw(SpriteBatch batch, TextureAtlas atlas, Vector2 pos) {
        // The region is looked up once and cached, so only the atlas passed on the first call is
        // used; a different atlas on later calls is ignored.
        if (this.cachedRegion == null) {
            this.cachedRegion = new TextureRegion(atlas.findRegion(this.regionName));
        }
        if (pos == null) {
            return;
        }
        // Every frame coordinate is shifted by pos. Each corner is x, y, packed colour, u, v; the
        // corners take the region's bottom-left, top-left, top-right and bottom-right.
        float color = batch.getColor().toFloatBits();
        float[] vertices = {this.frame.x1 + pos.x, this.frame.y1 + pos.y, color, this.cachedRegion.getU(), this.cachedRegion.getV2(),
                this.frame.x2 + pos.x, this.frame.y2 + pos.y, color, this.cachedRegion.getU(), this.cachedRegion.getV(),
                this.frame.x3 + pos.x, this.frame.y3 + pos.y, color, this.cachedRegion.getU2(), this.cachedRegion.getV(),
                this.frame.x4 + pos.x, this.frame.y4 + pos.y, color, this.cachedRegion.getU2(), this.cachedRegion.getV2()};
        // Twenty floats are four corners of five values each.
        batch.draw(this.cachedRegion.getTexture(), vertices, 0, 20);
    }
}
