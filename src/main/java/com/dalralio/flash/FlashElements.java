/*
 * Plays a layered frame animation. drawFlash draws every layer at the shared position and runTime,
 * then, while playing, advances runTime by the frame delta. State moves between play, pause and
 * stop. Past endTime, runTime wraps to zero and playback stops unless looping is on. The copy
 * constructors can build fresh layers and frames that still share each frame's element list and
 * the atlas, so each copy keeps its own layer progress and position without copying elements.
 */
package com.dalralio.flash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * 
 *  Flash动画把多个flash动画帧保存到一个类里，
 *  layersNumer  :记录图层个数 
 *  layers[]     :图层数组
 *  texture      :记录flash动画里面的纹理，
 *  FlashElements从fanimation里面克隆，减少内存的消耗 
 */

public class FlashElements {
	
	/**
	 * These are the state codes: drawFlash draws in play and pause but advances time only in play.
	 */
	public static final int play = 0;
	public static final int pause = 1;
	public static final int stop = 2;
	
	
	public int layersNumer = 0;
	public float width = 0;
	public float height = 0;
	/**
	 * Time in seconds, checked against runTime; once runTime exceeds it, updateRunTime wraps
	 * runTime to zero.
	 */
	private float endTime = 0;
	public float runTime = 0;
	
	public Layer[] layers;
	public TextureAtlas texture;
	private boolean isLooping;
	public int state;
	public Vector2 position;
	
	/**
	 * The layers array holds layersNum null slots that must be filled before drawing. The state
	 * field starts at 0, the play code, and position stays null, so elements draw nothing until
	 * setPosition is called.
	 */
	public FlashElements(int layersNum, float width, float height, float endtime){
		this.layersNumer = layersNum;
		layers = new Layer[layersNum];
		this.width = width;
		this.height = height;
		endTime = endtime;
	}
	
	/**
	 * With deepClone, each layer and frame is rebuilt, so the copy gets its own frame index while
	 * element lists stay shared. Without it, the layers array itself is shared, and both
	 * animations move the same frame indices.
	 */
	public FlashElements(FlashElements animationElement, Vector2 position, boolean deepClone) {
		if(deepClone){
			this.layers = new Layer[animationElement.layers.length];
			for(int i = 0; i < animationElement.layers.length; i++){
				this.layers[i] = new Layer(animationElement.layers[i].layerName, animationElement.layers[i].framesNumber);
				this.layers[i].frames = new Frame[animationElement.layers[i].framesNumber];
				for(int j = 0; j < animationElement.layers[i].framesNumber; j++){
					this.layers[i].frames[j] = new Frame(
							animationElement.layers[i].frames[j].startTime, 
							animationElement.layers[i].frames[j].endTime, 0);
					this.layers[i].frames[j].elementslist = animationElement.layers[i].frames[j].elementslist;
				}
			}
		}
		else{
			this.layers = animationElement.layers;
		}
		
		this.layersNumer = animationElement.layersNumer;
		this.texture = animationElement.texture;
		this.isLooping = animationElement.isLooping;
		this.state = stop;
		// The position is copied, so later changes to the caller's vector do not move this
		// animation.
		this.position = new Vector2(position);
		this.endTime = animationElement.endTime;
	}
	
	/**
	 * This constructor always rebuilds layers and frames, whatever deepClone is, and the copy
	 * starts at the origin.
	 */
	public FlashElements( FlashElements animationElement, boolean deepClone) {
		this.layers = new Layer[animationElement.layers.length];
		for(int i = 0; i < animationElement.layers.length; i++){
			this.layers[i] = new Layer(animationElement.layers[i].layerName, animationElement.layers[i].framesNumber);
			this.layers[i].frames = new Frame[animationElement.layers[i].framesNumber];
			for(int j = 0; j < animationElement.layers[i].framesNumber; j++){
				this.layers[i].frames[j] = new Frame(
					animationElement.layers[i].frames[j].startTime, 
					animationElement.layers[i].frames[j].endTime, 0);
				this.layers[i].frames[j].elementslist = animationElement.layers[i].frames[j].elementslist;
			}
		}
		this.layersNumer = animationElement.layersNumer;
		this.texture = animationElement.texture;
		this.isLooping = animationElement.isLooping;
		this.state = stop;
		this.position = new Vector2(0,0);
		this.endTime = animationElement.endTime;
	}
	
	
	public void drawFlash(SpriteBatch spriteBatch){
		if(state == play || state == pause){
			// Layers are drawn from the highest index down, so layer 0 is drawn last and appears
			// on top.
			for(int index = layersNumer -1 ;index >= 0; index--){
				layers[index].drawLayer(spriteBatch, texture, position, runTime);
			}
		}
		// Time advances after drawing, so the first draw after begin sees runTime 0, which rewinds
		// every layer.
		if(state == play){
			updateRunTime();
		}
	}
	
	public void updateRunTime(){
		runTime += Gdx.graphics.getDeltaTime();
		// Example: with endTime 2.0, a runTime of 1.99 plus a delta of 0.02 gives 2.01, which
		// resets to 0; the next drawLayer then sees 0 and rewinds its frame index.
		if(runTime > endTime){
			runTime = 0;
			if(isLooping == false){
				state = stop;
			}
		}
	}
	
	
	/**
	 * This ignores state and runTime. A layer with zero frames would index -1 and throw.
	 */
	public void drawLastFrame(SpriteBatch spriteBatch){
		for(int index = layersNumer-1;index >= 0; index--){
			layers[index].drawLastFrame(spriteBatch, texture, position);
		}
	}
	
	public void play() {
		state = play;
	}
	
	public void setLooping(boolean loop){
		isLooping = loop;
	}
	
	public boolean isLooping(){
		return isLooping;
	}

	/**
	 * Only a playing animation is paused; calling this on a stopped animation leaves it stopped.
	 */
	public void pause() {
		if(state == play){
			state = pause;
		}
	}

	public boolean isStop() {
		return (state == stop);
	}

	/**
	 * Unlike play, which resumes from the current runTime, begin restarts from zero.
	 */
	public void begin() {
		state = play;
		runTime = 0;
	}
	
	public void stop(){
		state = stop;
		runTime = 0;
	}
	
	public void setPosition(Vector2 pos){
		position = new Vector2(pos);
	}
	
	public void setPosition(float x, float y){
		position = new Vector2(x,y);
	}
	
	public Vector2 getPosition(){
		return position;
	}
	 
}
