/*
 * A scene2d Button that draws one texture region and enlarges it about its centre while pressed.
 */
package com.melmevan.zombiesmasher.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ScaleButton extends Button {
	public TextureRegion normal_texture_region;
	 public ScaleButton(TextureRegion normal_texture_region) {
		 super(new TextureRegionDrawable(normal_texture_region));
		 this.normal_texture_region=normal_texture_region;
		 // The origin is half of the region's pixel size (integer division), not half of the
		 // actor's size, so the press scaling grows around the region's centre.
		 setOriginX(normal_texture_region.getRegionWidth() / 2);
		 setOriginY(normal_texture_region.getRegionHeight() / 2);
	 }
	
	 // Drawn 1.2x larger while pressed.
	 @Override
	 public void draw(SpriteBatch batch, float parentAlpha) {
		 // validate() lays out the button before its position and size are read below.
		 validate();
		 // The actor colour becomes the batch tint, with alpha multiplied by the parent's alpha so
		 // that parent fades carry through.
		 batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		 // Only the stored region is drawn, scaled by 1.2 about the origin while the click
		 // listener reports a press.
		 if(clickListener.isPressed()){
			 batch.draw(normal_texture_region, getX(), getY(), getOriginX(),
					 getOriginY(), getWidth(), getHeight(), 1.2f, 1.2f, 0);
		 } else{
			 batch.draw(normal_texture_region, getX(), getY(), getOriginX(),
					 getOriginY(), getWidth(), getHeight(), 1f, 1f, 0);
		 }
}
}
