/*
 * Holds one frame's time span and the elements drawn during it. drawFrame draws each element in
 * list order at the given position.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

/**
 * 
 *  Frame类代表flash动画帧信息，每个Layer图层里面包含多个flash帧，
 *  startTime  :帧开始的时间
 *  endTime    :帧结束的时间
 *  严格要求startime要小于 endTime，不然逻辑出错。
 *  Element类里面记录帧中的元素
 */

public class Frame {

	public float startTime = 0;
	public float endTime = 0;
	public LinkedList<Element> elementslist;
	
	
	/**
	 * The list starts empty; callers append elements or replace the list with a shared one, as the
	 * copy constructors do.
	 */
	public Frame(float startimeTime, float endtimeTime, int elementnumber){
		startTime = startimeTime;
		endTime = endtimeTime;
		elementslist =  new LinkedList<Element>();
	}
	
	public void drawFrame(SpriteBatch spriteBatch, TextureAtlas greatFactoryAtlas, Vector2 position) {
		// List order is draw order, so later elements appear over earlier ones.
		for(Element elements:elementslist){
			
			elements.drawElement(spriteBatch, greatFactoryAtlas, position);
		}
	}
	
}
