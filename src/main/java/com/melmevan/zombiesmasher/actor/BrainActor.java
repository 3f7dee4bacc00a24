/*
 * Collectible brain drawn as a looping animation inside an 80 by 80 actor box. Once
 * addTouchDownListener has been called, a pointer entering the box takes the brain off the stage
 * and raises the stored brain count by one. draw runs the animation only while the game is neither
 * over nor paused.
 */
package com.melmevan.zombiesmasher.actor;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class BrainActor extends Actor{
	
	
	
	protected FlashElements currentFlash;
	InputListener inputlistener;
	
	/**
	 * The animation is built at the origin and then moved to (posx, posy). The fixed 80x80 size is
	 * the box that input is tested against.
	 */
	public BrainActor(Fanimation fanimation,float posx,float posy)
	{
		currentFlash=new FlashElements(fanimation.flashElement,new Vector2(0,0),true);
		currentFlash.setPosition(new Vector2(posx,posy));
		
		
		setWidth(80);
        setHeight(80);
	}
	
	public void addTouchDownListener()
	{
		
		// The listener is kept in a field. Pickup happens in enter rather than touchDown, so the
		// pointer only has to reach the brain's box.
		addListener(inputlistener=new InputListener()
		{
	        @Override
	        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	            super.enter(event, x, y, pointer, fromActor);
	            
	            remove();
	            
	            GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+1);
	            Log.w("brainactor----------","enter");
	        }
	       
	        
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	        {
	            Log.w("brainactor----------","touchdown");
	        	// Returning true makes the stage keep sending this touch's later events to the
	        	// brain.
	        	return true;
	        }
	    });
	}
	 //绘制
	 public void draw(SpriteBatch spriteBatch, float parentAlpha) {

	  Color color = spriteBatch.getColor();
      //动画效果透明度参数(非0)
      color.a = 1;

      spriteBatch.setColor(color);
      
      
      if(currentFlash!=null)
      {

			// While over or paused the animation is held, but it is still drawn.
			if (!ZData.isGameOver() && !ZData.isGamePause()) {
				currentFlash.play();
			} else {
				currentFlash.pause();
			}
			
			currentFlash.drawFlash(spriteBatch);
		}
	 }
	 
	 
	 public void act(float delta)
	 {
		 super.act(delta);
	 }
	
}
