/*
 * Holds one parsed animation. The constructor builds player from the root tag's attributes.
 * rInflate then walks the XML in document order, creating an AnimationTrack for each layer tag, a
 * Keyframe for each frame tag and an AnimationLayer for each element tag, placing each one through
 * the layerIndex and frameIndex cursors. The counts read from each tag decide how many tags the
 * level below consumes, and the element corners widen the hit bounds as they are read.
 */
package app.data;

import android.util.AttributeSet;
import android.view.InflateException;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.animation.AnimatedSprite;
import app.animation.AnimationLayer;
import app.animation.AnimationTrack;
import app.animation.Keyframe;
import app.animation.SdkContext;
import animation.ActorLoader;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ActorData 类是flash animation 在Android 中移植
 * 用于存贮从xml中解析出来的Flash动画
 * */

public class ActorData extends ActorLoader{

	/**
	 * Parse cursors into player: layerIndex restarts in rInflate, frameIndex at each layer
	 * tag, elementIndex at each frame tag.
	 */
	private int layerIndex = 0;
	private int frameIndex = 0;
	private int elementIndex = 0;
	/** Flash整个动画*/
	public AnimatedSprite player;
	/**
	 * The hit bounds start at 10000 and -10000 so the corners read by elementParaser replace them:
	 * lower x and y values move hitLeft and hitTop down, higher ones move hitRight and hitBottom
	 * up.
	 */
	public float hitLeft = 10000;
	public float hitTop = 10000;
	
	public float hitRight = -10000;
	public float hitBottom = -10000;
	/** Drawing scale of the data: they are drawn at their own size. */
	public float scale = 1;
	
	/**
	 * Any of these four attributes that is absent from the root tag is passed to AnimatedSprite as
	 * 0.
	 */
	public ActorData(AttributeSet attrs){
		int layernumer = attrs.getAttributeIntValue(null, "layerNumber", 0);
		float width = attrs.getAttributeFloatValue(null, "width", 0);
		float height = attrs.getAttributeFloatValue(null, "height", 0);
		float aniEndTime = attrs.getAttributeFloatValue(null, "endTime", 0);
		player = new AnimatedSprite(layernumer, width, height, aniEndTime);
	}
	
	/**
	 * Element region names are looked up in this atlas (StartTest checks each one is found), so
	 * every name set by parsing or replaceRegion must exist in it.
	 */
	public void setAtlas(TextureAtlas texture){
		player.atlas = texture;
	}
	
	/**
	 * Removes matching elements, ignoring case, in every layer and frame; null slots are skipped.
	 * Iterator.remove avoids the ConcurrentModificationException a for-each removal would throw.
	 * Copies made by the AnimatedSprite copy constructor share these element lists, so they lose
	 * the elements too.
	 */
	public void hideRegion(String elementName){
		int layNum = player.tracks.length;
		for(int i = 0; i < layNum; i++){
			AnimationTrack layerTmpLer= player.tracks[i];
			if(layerTmpLer!= null){
				int frameNum = layerTmpLer.frames.length;
				for(int j = 0; j < frameNum; j++){
					Keyframe frameTFrame = layerTmpLer.frames[j];
					if(frameTFrame != null){
						Iterator<AnimationLayer> iterator = frameTFrame.layers.iterator();
						while(iterator.hasNext()){
							AnimationLayer elementTemp = iterator.next();
							if(elementTemp.regionName.equalsIgnoreCase(elementName))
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
	 * Renames in place every element whose name matches oldName ignoring case; newTextName is
	 * stored as given, so an element named FrontHead1 renamed with oldName fronthead1 takes
	 * newTextName exactly. Nothing is added or removed, so the for-each needs no iterator.
	 */
	public void replaceRegion(String oldName, String newTextName){
		int layNum = player.tracks.length;
		for(int i = 0; i < layNum; i++){
			AnimationTrack layerTmpLer= player.tracks[i];
			if(layerTmpLer!= null){
				int frameNum = layerTmpLer.frames.length;
				for(int j = 0; j < frameNum; j++){
					Keyframe frameTFrame = layerTmpLer.frames[j];
					if(frameTFrame != null){
						for(AnimationLayer elementTemp: frameTFrame.layers){
							if(elementTemp.regionName.equalsIgnoreCase(oldName)){
								elementTemp.regionName = newTextName;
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
		// Each layerParser call consumes one start tag, so this loop reads exactly
		// player.frameCount tags at this level; a tag that is not a layer still uses up one pass.
		int layerLimit = player.frameCount;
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
			
			// The tag reached must be named layer, ignoring case; otherwise it is consumed without
			// storing anything and layerIndex stays put.
			if( 0 == "layer".compareToIgnoreCase(parser.getName())){
				frameIndex = 0;
				// These are the layer tag's values; a missing framesNumber gives 0, and then no
				// frame tags are read for this layer.
				layerName = attrs.getAttributeValue(null, "layerName");
				frameCount = attrs.getAttributeIntValue(null, "framesNumber", 0);
				// layerIndex must stay below player.tracks.length, or this store throws
				// ArrayIndexOutOfBoundsException.
				player.tracks[layerIndex] = new AnimationTrack(layerName, frameCount);
				for(int i = 0; i < frameCount; i++){
					frameParser(parser,attrs,outerDepth);
				}
				// Incremented only after the frames are parsed, because frameParser and
				// elementParaser write into tracks[layerIndex].
				layerIndex++;
			}
			
		} catch (IOException e) {
			// Read and parse errors become the unchecked InflateException, as in
			// ActorLoader.loadCharacter.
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
			
			if( 0 == "frame".compareToIgnoreCase(parser.getName())){
				//element index
				elementIndex = 0;
				elementCount = attrs.getAttributeIntValue(null, "elementsNumber", 0);
				float endTime = attrs.getAttributeFloatValue(null, "endTime", 0);
				float startTime = attrs.getAttributeFloatValue(null, "startTime", 0);
				// A missing startTime or endTime is 0. frameIndex must stay below the framesNumber
				// this layer declared.
				player.tracks[layerIndex].frames[frameIndex] = new Keyframe(startTime, endTime, elementCount);
				for(int i = 0; i < elementCount; i++){
					elementParaser(parser,attrs,outerDepth);
				}
				// Advanced only after the elements, because elementParaser appends them to
				// frames[frameIndex].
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
				SdkContext vertex4 = new SdkContext();
				elementName = attrs.getAttributeValue(null, "textureName");
				// The XML numbers corners from 0 and the fields from 1: x0 and y0 fill x1 and y1,
				// up to x3 and y3 into x4 and y4. For example, a tag with x0 3 and y0 -2 gives x1
				// 3 and y1 -2.
				vertex4.x1 = attrs.getAttributeFloatValue(null, "x0", 0);
				vertex4.y1 = attrs.getAttributeFloatValue(null, "y0", 0);
				vertex4.x2 = attrs.getAttributeFloatValue(null, "x1", 0);
				vertex4.y2 = attrs.getAttributeFloatValue(null, "y1", 0);
				vertex4.x3 = attrs.getAttributeFloatValue(null, "x2", 0);
				vertex4.y3 = attrs.getAttributeFloatValue(null, "y2", 0);
				vertex4.x4 = attrs.getAttributeFloatValue(null, "x3", 0);
				vertex4.y4 = attrs.getAttributeFloatValue(null, "y3", 0);
				// Elements are appended, so they keep the order of their tags within the frame.
				player.tracks[layerIndex].frames[frameIndex].layers.add(
						new AnimationLayer(elementName, vertex4));
				elementIndex++;
				
				
				// Each x is checked against hitRight only when it does not lower hitLeft. From the
				// start values, a first x of 12 sets hitLeft to 12 and leaves hitRight at -10000
				// until a later x that is at least hitLeft is above it.
				if(vertex4.x1 < hitLeft){
					hitLeft = vertex4.x1;
				}
				else if(vertex4.x1 > hitRight){
					hitRight = vertex4.x1;
				}
				
				if(vertex4.x2 < hitLeft){
					hitLeft = vertex4.x2;
				}
				else if(vertex4.x2 > hitRight){
					hitRight = vertex4.x2;
				}
				if(vertex4.x3 < hitLeft){
					hitLeft = vertex4.x3;
				}
				else if(vertex4.x3 > hitRight){
					hitRight = vertex4.x3;
				}
				if(vertex4.x4 < hitLeft){
					hitLeft = vertex4.x4;
				}
				else if(vertex4.x4 > hitRight){
					hitRight = vertex4.x4;
				}
				// The y values update hitTop and hitBottom the same way, with the smallest y going
				// to hitTop.
				if(vertex4.y1 < hitTop){
					hitTop = vertex4.y1;
				}
				else if(vertex4.y1 > hitBottom){
					hitBottom = vertex4.y1;
				}
				
				if(vertex4.y2 < hitTop){
					hitTop = vertex4.y2;
				}
				else if(vertex4.y2 > hitBottom){
					hitBottom = vertex4.y2;
				}
				
				if(vertex4.y3 < hitTop){
					hitTop = vertex4.y3;
				}
				else if(vertex4.y3 > hitBottom){
					hitBottom = vertex4.y3;
				}
				if(vertex4.y4 < hitTop){
					hitTop = vertex4.y4;
				}
				else if(vertex4.y4 > hitBottom){
					hitBottom = vertex4.y4;
				}
			}
			
		} catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
}
