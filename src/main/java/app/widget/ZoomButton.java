/*
 * A button drawn straight from one texture region, scaled up by a fifth about its origin while
 * pressed.
 */
package app.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ZoomButton extends Button {
	
	public TextureRegion region;
	
    /** Creates a button drawn from the given region, with its origin at the region's centre. */
    public ZoomButton (TextureRegion region) {
    	super(new TextureRegionDrawable(region));
    	this.region = region;
    	// Integer division means a 65-pixel-wide region gives origin 32; the origin follows the
    	// region size, not any later actor size.
    	setOriginX(region.getRegionWidth() / 2);
    	setOriginY(region.getRegionHeight() / 2);
    }
    
    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
		validate();
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// When pressed, a 100-wide button draws 120 wide, growing evenly about the origin.
		if(isPressed())
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth() , getHeight(), 1.2f, 1.2f, 0.0f);
		else
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth() , getHeight(), 1.0f, 1.0f, 0.0f);
    }
}
