/*
 * Pools Images that all show one region: obtain reuses a freed Image or makes a new one with
 * newObject, release hands one back, and the pool keeps at most maxCapcity free ones.
 */
package game.combo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ComboBar extends Pool<Image> {
	public ComboBar(TextureRegion tr, int initCapcity, int maxCapcity) {
		super(initCapcity, maxCapcity);
		textureRegion = tr;

	}
	TextureRegion textureRegion;
	protected Image newObject () {
		return new Image(textureRegion);
	}
	
	@Override 
	public Image obtain() {
		Image image = super.obtain();
		return image;
	}
	
	public void release(Image obj) {
		
	    super.free(obj);
	}
	
	@Override
	public void freeAll(Array<Image> objects) {
	    super.freeAll(objects);
	}
}
