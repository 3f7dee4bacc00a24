/*
 * Draws one atlas region as a four-cornered quad, whose corner coordinates come from vertex4 and
 * are shifted by a shared position. The region is looked up once and cached.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Element {
	public String textureName;
	public Vertex4 vertex4;
	private TextureRegion textureRegion;
	
	public Element(String elementName, Vertex4 vertex){
		textureName = elementName;
		vertex4 = vertex;
	}
	
	public void drawElement(SpriteBatch spriteBatch, TextureAtlas greatFactoryAtlas, Vector2 position){
		// The region is fetched on the first call and reused after that, so the atlas passed on
		// later calls is ignored.
		if(null == textureRegion){
			textureRegion = new TextureRegion(greatFactoryAtlas.findRegion(textureName));
		}
		if(null == position){
			return;
		}
		
		// Each corner is offset by the same position, so the quad's shape is fixed and only its
		// placement changes.
		spriteBatch.draw(
				textureRegion, 
				vertex4.x0 + position.x, vertex4.y0 + position.y,
				vertex4.x1 + position.x, vertex4.y1 + position.y,
				vertex4.x2 + position.x, vertex4.y2 + position.y,
				vertex4.x3 + position.x, vertex4.y3 + position.y);
	}
}
