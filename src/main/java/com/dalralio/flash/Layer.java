/*
 * Tracks which frame of one layer is current and draws it. The index moves forward as runtime
 * passes each frame's end time, and a runtime of exactly zero rewinds it to the first frame.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * 
 *  Layer类代表flash动画图层信息，每个图层里面包含多个flash帧，
 *  frames[]:代表flash图层中的帧
 *  frameindex：代表flash现在进行到那一帧，倍顺序只播放。不能逆回播放，避免了 时间逆向
 *              能够提高动画播放效率。
 *  
 */

public class Layer {

	public String layerName;
	public int framesNumber;
	private int frameindex = 0;
	private float endTime = 0;
	public Frame[] frames;
	
	
	public Layer(String layerName, int index){
		this.layerName = layerName;
		framesNumber = index;
		frames = new Frame[index];
		frameindex = 0;
	}
	
	public void drawLastFrame(SpriteBatch spriteBatch, TextureAtlas greatFactoryAtlas, Vector2 position) {
		frames[framesNumber -1].drawFrame(spriteBatch,greatFactoryAtlas, position);
	}

	
	/**
	 * The index advances at most one frame per call, and past the last frame nothing is drawn
	 * until runtime is 0 again. Example: with frames ending at 0.5 and 1.0, a runtime of 0.6 moves
	 * index 0 to 1 and draws frame 1.
	 */
	public void drawLayer(SpriteBatch spriteBatch, TextureAtlas greatFactoryAtlas, Vector2 position, float runtime) {
		if(runtime == 0){
			frameindex = 0;
		}
		if(frameindex < framesNumber){
			if(runtime >= frames[frameindex].endTime){
				frameindex++;
			}
		}
		if(frameindex < framesNumber){
			frames[frameindex].drawFrame(spriteBatch, greatFactoryAtlas,position);
		}
		
	}

}
