package com.dalralio.animation;

import android.util.AttributeSet;
import android.view.InflateException;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalralio.flash.Element;
import com.dalralio.flash.FlashElements;
import com.dalralio.flash.Frame;
import com.dalralio.flash.Layer;
import com.dalralio.flash.Vertex4;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fanimation 类是flash animation 在Android 中移植
 * 用于存贮从xml中解析出来的Flash动画
 * */

public class Fanimation extends Animation{

	/**
	 * Parse cursors into flashElement: layerIndex restarts in rInflate, frameIndex at each layer
	 * tag, elementIndex at each frame tag.
	 */
	private int layerIndex = 0;
	private int frameIndex = 0;
	private int elementIndex = 0;
	/** Flash整个动画*/
	public FlashElements flashElement;
	/**
	 * Running bounds over every parsed vertex; they keep these start values until elements are
	 * parsed.
	 */
	public float minx = 10000;
	public float miny = 10000;
	
	public float maxx = -10000;
	public float maxy = -1000;
	
	/**
	 * Reads the root tag. Missing attributes default to 0, and a layerNumber of 0 leaves an empty
	 * layer array, so rInflate parses nothing.
	 */
	public Fanimation(AttributeSet attrs){
		int layernumer = attrs.getAttributeIntValue(null, "layerNumber", 0);
		float width = attrs.getAttributeFloatValue(null, "width", 0);
		float height = attrs.getAttributeFloatValue(null, "height", 0);
		float aniEndTime = attrs.getAttributeFloatValue(null, "endTime", 0);
		flashElement = new FlashElements(layernumer, width, height, aniEndTime);
	}
	
	public void setTexture(TextureAtlas texture){
		flashElement.texture = texture;
	}
	
	/**
	 * Removes matching elements, ignoring case, in every layer and frame; null slots are skipped.
	 * Iterator.remove avoids the ConcurrentModificationException a for-each removal would throw.
	 * Copies made by the FlashElements copy constructors share these element lists, so they lose
	 * the elements too.
	 */
	public void deleteElements(String elementName){
		int layNum = flashElement.layers.length;
		for(int i = 0; i < layNum; i++){
			Layer layerTmpLer= flashElement.layers[i];
			if(layerTmpLer!= null){
				int frameNum = layerTmpLer.frames.length;
				for(int j = 0; j < frameNum; j++){
					Frame frameTFrame = layerTmpLer.frames[j];
					if(frameTFrame != null){
						Iterator<Element> iterator = frameTFrame.elementslist.iterator();
						while(iterator.hasNext()){
							Element elementTemp = iterator.next();
							if(elementTemp.textureName.equalsIgnoreCase(elementName))
							{
								iterator.remove();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Renames in place. An element that has already been drawn keeps the TextureRegion it cached
	 * under the old name.
	 */
	public void changeElementsTextName(String oldName, String newTextName){
		int layNum = flashElement.layers.length;
		for(int i = 0; i < layNum; i++){
			Layer layerTmpLer= flashElement.layers[i];
			if(layerTmpLer!= null){
				int frameNum = layerTmpLer.frames.length;
				for(int j = 0; j < frameNum; j++){
					Frame frameTFrame = layerTmpLer.frames[j];
					if(frameTFrame != null){
						for(Element elementTemp: frameTFrame.elementslist){
							if(elementTemp.textureName.equalsIgnoreCase(oldName)){
								elementTemp.textureName = newTextName;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void rInflate(XmlPullParser parser, AttributeSet attrs) {
		// 遍历XML文件并且解析
		layerIndex = 0;
		// The layer count comes from the root tag, not from counting layer tags; one layerParser
		// call runs per declared layer.
		int layerLimit = flashElement.layersNumer;
		for(int i = 0; i < layerLimit; i++){
			layerParser(parser, attrs,0);
		}
	}
	//--------------------------------------------------------
	// layerparser
	// 解析动画(fanimation) 中的图层(layer)
	//--------------------------------------------------------
	private void layerParser(XmlPullParser parser, AttributeSet attrs, int outerDepth){
		parser.getDepth();
		int frameCount = 0;
		String layerName;
		try {
			while (((parser.next() != XmlPullParser.START_TAG)));
			
			// The loop above skips text and end tags up to the next start tag. attrs is read after
			// the parser moves, so it must reflect the parser's current tag. A tag other than
			// "layer" is consumed without storing anything, and layerIndex does not advance.
			if( 0 == "layer".compareToIgnoreCase(parser.getName())){
				frameIndex = 0;
				layerName = attrs.getAttributeValue(null, "layerName");
				// framesNumber sets both the frame array size and how many frame tags are read for
				// this layer.
				frameCount = attrs.getAttributeIntValue(null, "framesNumber", 0);
				flashElement.layers[layerIndex] = new Layer(layerName, frameCount);
				for(int i = 0; i < frameCount; i++){
					frameParser(parser,attrs,outerDepth);
				}
				layerIndex++;
			}
			
		} catch (IOException e) {
			// I/O and pull-parser errors are rethrown unchecked as InflateException.
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
	//-------------------------------------------------------------------------
	// frameParser
	// 解析图层中的帧
	//-------------------------------------------------------------------------
	private void frameParser(XmlPullParser parser, AttributeSet attrs, int outerDepth){
		parser.getDepth();
		int elementCount = 0;
		try {
			while (((parser.next() != XmlPullParser.START_TAG)));
			
			// Stores into frames[frameIndex] of the current layer; startTime and endTime default
			// to 0 when absent.
			if( 0 == "frame".compareToIgnoreCase(parser.getName())){
				//element index
				elementIndex = 0;
				elementCount = attrs.getAttributeIntValue(null, "elementsNumber", 0);
				float endTime = attrs.getAttributeFloatValue(null, "endTime", 0);
				float startTime = attrs.getAttributeFloatValue(null, "startTime", 0);
				flashElement.layers[layerIndex].frames[frameIndex] = new Frame(startTime, endTime, elementCount);
				for(int i = 0; i < elementCount; i++){
					elementParaser(parser,attrs,outerDepth);
				}
				frameIndex++;
			}
			
		} catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
	//-------------------------------------------------------------------------
	// elementParaser
	// 解析动画里面的Element
	//-------------------------------------------------------------------------
	private void elementParaser(XmlPullParser parser, AttributeSet attrs, int outerDepth){
		parser.getDepth();
		String elementName;
		
		try {
			while (((parser.next() != XmlPullParser.START_TAG)));
			
			if( 0 == "element".compareToIgnoreCase(parser.getName())){
				Vertex4 vertex4 = new Vertex4();
				elementName = attrs.getAttributeValue(null, "textureName");
				vertex4.x0 = attrs.getAttributeFloatValue(null, "x0", 0);
				vertex4.y0 = attrs.getAttributeFloatValue(null, "y0", 0);
				vertex4.x1 = attrs.getAttributeFloatValue(null, "x1", 0);
				vertex4.y1 = attrs.getAttributeFloatValue(null, "y1", 0);
				vertex4.x2 = attrs.getAttributeFloatValue(null, "x2", 0);
				vertex4.y2 = attrs.getAttributeFloatValue(null, "y2", 0);
				vertex4.x3 = attrs.getAttributeFloatValue(null, "x3", 0);
				vertex4.y3 = attrs.getAttributeFloatValue(null, "y3", 0);
				// Appends to the current frame; textureName is null if the attribute is missing.
				flashElement.layers[layerIndex].frames[frameIndex].elementslist.add(
						new Element(elementName, vertex4));
				elementIndex++;
				
				
				// Each of the four corners widens the x and y bounds in turn.
				if(vertex4.x0 < minx){
					minx = vertex4.x0;
				}
				else if(vertex4.x0 > maxx){
					maxx = vertex4.x0;
				}
				
				if(vertex4.x1 < minx){
					minx = vertex4.x1;
				}
				else if(vertex4.x1 > maxx){
					maxx = vertex4.x1;
				}
				if(vertex4.x2 < minx){
					minx = vertex4.x2;
				}
				else if(vertex4.x2 > maxx){
					maxx = vertex4.x2;
				}
				if(vertex4.x3 < minx){
					minx = vertex4.x3;
				}
				else if(vertex4.x3 > maxx){
					maxx = vertex4.x3;
				}
				if(vertex4.y0 < miny){
					miny = vertex4.y0;
				}
				else if(vertex4.y0 > maxy){
					maxy = vertex4.y0;
				}
				
				if(vertex4.y1 < miny){
					miny = vertex4.y1;
				}
				else if(vertex4.y1 > maxy){
					maxy = vertex4.y1;
				}
				
				if(vertex4.y2 < miny){
					miny = vertex4.y2;
				}
				else if(vertex4.y2 > maxy){
					maxy = vertex4.y2;
				}
				if(vertex4.y3 < miny){
					miny = vertex4.y3;
				}
				else if(vertex4.y3 > maxy){
					maxy = vertex4.y3;
				}
			}
			
		} catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
}
