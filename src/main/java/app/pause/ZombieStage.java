/*
 * A Stage whose viewport is taller than requested by stageHeight divided by the screen's pixel
 * height, times the game's stage scale; the offset is zero while no game exists. The requested
 * height is kept so the offset can be recomputed.
 */
package app.pause;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

public class ZombieStage extends Stage{
	
	private final float baseStageHeight;
	
	public ZombieStage(float stageWidth, float stageHeight, boolean keepAspectRatio, SpriteBatch batch) {
		super(stageWidth, stageHeight+computeStageOffset(stageHeight), keepAspectRatio, batch);
		baseStageHeight = stageHeight;
	}

	/**
	 * Example: height 800 on a 1600-pixel screen with stage scale 40 gives 0.5 * 40 = 20 extra
	 * units.
	 */
	private static float computeStageOffset(float stageHeight){
		float ratio = stageHeight / Gdx.graphics.getHeight();
		float stageOffsetHeight = 0;
		if(ZombieSmasherActivity.game != null){
			stageOffsetHeight = ratio * ZombieSmasherActivity.game.getStageScale();
		}
		return stageOffsetHeight;
	}
	
	public float getStageOffset(){
		// Uses the height passed at construction, before the offset was added.
		return computeStageOffset(baseStageHeight);
	}
	
	
	
	
	
}
