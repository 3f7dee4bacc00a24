/*
 * Holds the level class tables and the per-run order for story play. levelClasses is a flat pool
 * looked up by index for direct and random picks, while storyLevels holds one row of classes per
 * story level. getFirstStoryLevel copies a row into the shared classList, shuffling every entry
 * but the last, and records the row length in GameState.storyLevelCount and the story number in
 * currentStoryLevelNum. getStoryLevel then reads classList by position and answers null for any
 * other story number. A shuffled order lasts until the next getFirstStoryLevel call replaces it.
 */
package com.melmevan.zombiesmasher.level;

import game.GameState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every member is static, so the tables and the cached story order are global and shared by every
 * caller.
 */
public class LevelsList {
	/**
	 * Position matters. LevelFactory.getNextLevel draws from bands whose upper ends grow with
	 * score, so in survival and time mode below 500 points only index 1 (Level2) through index 7
	 * (Level11) can come up, and index 0, Level1, is never drawn at any score. Story classes such
	 * as Level7, Level8, Level9 and Level30 are not in this pool, so they appear only through
	 * storyLevels.
	 */
	public static final Class<?>[] levelClasses = {	Level1.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class,
													Level41.class, Level11.class, Level51.class, Level52.class, Level61.class, Level63.class,
											Level71.class, Level72.class, Level42.class, Level21.class, Level22.class, Level80.class, Level81.class,
											Level82.class, Level31.class };
	/**
	 * Derived from the array, so it is 21 now and follows any edit. getNextLevel subtracts up to
	 * 15 from it before calling nextInt, which needs a positive bound.
	 */
	public static final int numberOfLevels = levelClasses.length;

	/**
	 * Indexed by story level number. Rows 0 to 59 are the long story rows; rows 60 to 69 are
	 * short, row 60 holding only Level1 and the others Level2 then Level3. The shuffle in
	 * getFirstStoryLevel discards the order of every entry except the last, so within a row only
	 * how many times a class appears matters, and the last entry is always played last. For
	 * example, row 0 lists Level1 three times, then Level3: three Level1 levels in any order, then
	 * Level3. A row must not be empty, or getFirstStoryLevel fails on get(0).
	 */
	public static final Class<?>[][] storyLevels = {
			{ Level1.class, Level1.class, Level1.class, Level3.class },
			{ Level2.class, Level2.class, Level11.class, Level11.class, Level3.class, Level8.class },
			{ Level41.class, Level3.class, Level11.class, Level2.class, Level3.class, Level2.class, Level3.class, Level42.class, Level45.class },
			{ Level4.class, Level5.class, Level11.class, Level11.class, Level11.class, Level42.class, Level3.class, Level2.class, Level3.class, Level9.class },
			
			{ Level7.class, Level6.class, Level4.class, Level5.class, Level11.class, Level44.class, Level3.class, Level2.class, Level10.class },
			{ Level21.class, Level7.class, Level6.class, Level4.class, Level5.class, Level11.class, Level11.class, Level3.class, Level2.class, Level23.class },
			{ Level22.class, Level21.class, Level7.class, Level5.class, Level4.class, Level5.class, Level44.class, Level3.class, Level2.class, Level32.class },
			{ Level9.class, Level51.class, Level2.class, Level21.class, Level7.class, Level6.class, Level4.class, Level5.class, Level11.class, Level44.class, Level3.class, Level52.class },
			
			{ Level30.class, Level52.class, Level51.class, Level21.class, Level7.class, Level6.class, Level4.class, Level5.class, Level11.class, Level11.class, Level3.class, Level8.class },
			{ Level30.class, Level5.class, Level52.class, Level21.class, Level21.class, Level7.class, Level5.class, Level4.class, Level5.class, Level11.class, Level11.class, Level3.class, Level12.class },
			{ Level30.class, Level52.class, Level21.class, Level21.class, Level7.class, Level6.class, Level4.class, Level5.class, Level4.class, Level42.class, Level3.class, Level53.class },
			{ Level61.class, Level61.class, Level21.class, Level11.class, Level7.class, Level5.class, Level4.class, Level5.class, Level3.class, Level2.class, Level63.class },
			
			{ Level63.class, Level30.class, Level52.class, Level21.class, Level21.class, Level7.class, Level5.class, Level4.class, Level5.class, Level11.class, Level42.class, Level3.class, Level31.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level11.class, Level3.class, Level41.class, Level11.class, Level11.class, Level51.class, Level52.class, Level22.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level30.class, Level11.class, Level5.class, Level11.class, Level51.class, Level52.class, Level30.class },
			{ Level63.class, Level2.class, Level3.class, Level4.class, Level4.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level30.class, Level11.class, Level4.class, Level11.class, Level51.class, Level52.class, Level63.class, Level45.class },

			{ Level71.class, Level4.class, Level5.class, Level11.class, Level21.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level72.class },
			{ Level61.class, Level11.class, Level11.class, Level4.class, Level6.class, Level7.class, Level21.class, Level8.class, Level30.class, Level41.class, Level4.class, Level11.class, Level63.class, Level24.class },
			{ Level9.class, Level2.class, Level3.class, Level4.class, Level7.class, Level11.class, Level21.class, Level11.class, Level2.class, Level11.class, Level11.class, Level11.class, Level63.class, Level8.class },
			{ Level2.class, Level3.class, Level5.class, Level6.class, Level7.class, Level11.class, Level24.class, Level30.class, Level11.class, Level4.class, Level11.class, Level11.class, Level52.class, Level63.class, Level32.class },

			{ Level11.class, Level72.class, Level2.class, Level3.class, Level4.class, Level11.class, Level21.class, Level11.class, Level11.class, Level11.class, Level11.class, Level63.class, Level45.class },
			{ Level61.class, Level2.class, Level3.class, Level4.class, Level7.class, Level11.class, Level21.class, Level24.class, Level11.class, Level11.class, Level41.class, Level11.class, Level63.class, Level31.class },
			{ Level9.class, Level8.class, Level82.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level24.class, Level80.class },
			{ Level72.class, Level61.class, Level80.class, Level2.class, Level3.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level4.class, Level51.class, Level52.class, Level63.class, Level23.class },
			
			{ Level82.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level11.class, Level4.class, Level4.class, Level51.class, Level52.class, Level63.class, Level8.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level11.class, Level11.class, Level42.class, Level5.class, Level8.class, Level52.class, Level63.class, Level53.class },
			{ Level72.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level24.class, Level11.class, Level8.class, Level5.class, Level52.class, Level63.class, Level31.class },
			{ Level2.class, Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level7.class, Level11.class, Level21.class, Level11.class, Level4.class, Level63.class, Level63.class, Level8.class },
			
			{ Level30.class, Level61.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level11.class, Level11.class, Level11.class, Level11.class, Level63.class, Level32.class },
			{ Level2.class, Level3.class, Level4.class, Level44.class, Level7.class, Level11.class, Level21.class, Level24.class, Level11.class, Level4.class, Level4.class, Level11.class, Level71.class, Level63.class },
			{ Level25.class, Level2.class, Level3.class, Level4.class, Level6.class, Level7.class, Level11.class, Level21.class, Level11.class, Level4.class, Level42.class, Level72.class, Level63.class, Level23.class },
			{ Level82.class, Level2.class, Level3.class, Level4.class, Level11.class, Level6.class, Level7.class, Level11.class, Level21.class, Level24.class, Level11.class, Level5.class, Level71.class, Level63.class, Level45.class },
			
			{ Level9.class, Level81.class, Level2.class, Level3.class, Level4.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level8.class, Level41.class, Level5.class, Level52.class, Level63.class, Level31.class },
			{ Level2.class, Level2.class, Level3.class, Level4.class, Level11.class, Level6.class, Level7.class, Level11.class, Level21.class, Level11.class, Level71.class, Level4.class, Level11.class, Level82.class, Level63.class, Level63.class },
			{ Level25.class, Level2.class, Level3.class, Level4.class, Level11.class, Level6.class, Level7.class, Level30.class, Level21.class, Level11.class, Level11.class, Level4.class, Level51.class, Level52.class, Level63.class, Level8.class },
			{ Level2.class, Level3.class, Level4.class, Level11.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level32.class, Level71.class, Level42.class, Level4.class, Level51.class, Level52.class, Level63.class, Level23.class },
			
			{ Level82.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level72.class, Level11.class, Level41.class, Level11.class, Level5.class, Level61.class, Level52.class, Level63.class, Level31.class },
			{ Level9.class, Level24.class, Level25.class, Level30.class, Level63.class, Level82.class, Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level11.class, Level5.class, Level11.class, Level52.class, Level63.class, Level53.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level71.class, Level32.class, Level11.class, Level4.class, Level4.class, Level8.class, Level81.class, Level63.class, Level8.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level63.class, Level32.class, Level11.class, Level11.class, Level5.class, Level71.class, Level8.class, Level63.class, Level32.class },
			
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level61.class, Level32.class, Level41.class, Level11.class, Level5.class, Level71.class, Level11.class, Level63.class },
			{ Level25.class, Level72.class, Level82.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level11.class, Level11.class, Level42.class, Level4.class, Level51.class, Level52.class, Level63.class, Level23.class },
			{ Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level11.class, Level11.class, Level21.class, Level11.class, Level4.class, Level51.class, Level72.class, Level63.class, Level28.class },
			{ Level24.class, Level30.class, Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level51.class, Level52.class, Level45.class },
			
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level2.class, Level32.class, Level8.class, Level11.class, Level5.class, Level11.class, Level72.class, Level63.class, Level8.class },
			{ Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level2.class, Level11.class, Level71.class, Level42.class, Level5.class, Level51.class, Level52.class, Level63.class, Level81.class },
			{ Level25.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level2.class, Level32.class, Level8.class, Level72.class, Level5.class, Level61.class, Level63.class, Level8.class },
			{ Level82.class, Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level24.class, Level61.class, Level71.class, Level72.class, Level4.class, Level61.class, Level52.class, Level28.class },

			{ Level9.class, Level24.class, Level30.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level32.class, Level41.class, Level42.class, Level5.class, Level61.class, Level52.class, Level63.class, Level8.class },
			{ Level62.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level32.class, Level11.class, Level61.class, Level4.class, Level51.class, Level52.class, Level63.class, Level32.class },
			{ Level24.class, Level25.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level24.class, Level32.class, Level4.class, Level42.class, Level4.class, Level51.class, Level61.class, Level63.class, Level45.class },
			{ Level9.class, Level82.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level11.class, Level11.class, Level71.class, Level4.class, Level5.class, Level61.class, Level52.class, Level63.class, Level81.class },

			{ Level62.class, Level30.class, Level63.class, Level82.class, Level80.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level11.class, Level41.class, Level51.class, Level52.class, Level63.class },
			{ Level72.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level8.class, Level32.class, Level11.class, Level4.class, Level51.class, Level52.class, Level63.class, Level8.class },
			{ Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level21.class, Level2.class, Level11.class, Level11.class, Level11.class, Level51.class, Level52.class, Level63.class, Level28.class },
			{ Level2.class, Level3.class, Level4.class, Level6.class, Level7.class, Level11.class, Level21.class, Level3.class, Level11.class, Level71.class, Level42.class, Level5.class, Level51.class, Level52.class, Level63.class, Level28.class },

			{ Level62.class, Level9.class, Level25.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level11.class, Level71.class, Level12.class, Level21.class, Level3.class, Level11.class, Level11.class, Level28.class, Level42.class, Level71.class, Level72.class, Level63.class, Level23.class },
			{ Level62.class, Level30.class, Level72.class, Level82.class, Level81.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class, Level72.class, Level11.class, Level21.class, Level22.class, Level11.class, Level28.class, Level71.class, Level42.class, Level4.class, Level71.class, Level63.class, Level53.class },
			{ Level80.class, Level3.class, Level4.class, Level81.class, Level6.class, Level7.class, Level11.class, Level21.class, Level2.class, Level11.class, Level11.class, Level72.class, Level12.class, Level42.class, Level5.class, Level51.class, Level52.class, Level63.class, Level28.class },
			{ Level24.class, Level2.class, Level3.class, Level4.class, Level81.class, Level6.class, Level7.class, Level11.class, Level21.class, Level22.class, Level41.class, Level72.class, Level12.class, Level42.class, Level45.class, Level51.class, Level52.class, Level28.class, Level63.class, Level31.class },
			
		    { Level1.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
		    { Level2.class, Level3.class },
	};
	
	/**
	 * The current story order, rebuilt by getFirstStoryLevel and read by getStoryLevel. It is null
	 * until the first getFirstStoryLevel call with an in-range number, so getStoryLevel must not
	 * run before that.
	 */
	static ArrayList<Class<?>> classList = null;
	/**
	 * The story number whose order sits in classList; getStoryLevel refuses requests for any other
	 * number. Starts at 0.
	 */
	public static int currentStoryLevelNum = 0;
	
	/**
	 * Builds the play order for one story level and returns its first class. An index at or past
	 * storyLevels.length gives null without touching classList. A one-entry row such as row 60
	 * yields a list holding just that class.
	 */
	public static Class<?> getFirstStoryLevel( int storyLevelNum ) {
		currentStoryLevelNum = storyLevelNum;
		if( storyLevelNum >= storyLevels.length ) return null;
		// A new list on every call, so the previous story's order is dropped rather than extended.
		classList = new ArrayList<>();
		// The full row length, last entry included, so it equals classList.size() once this method
		// finishes: 4 for row 0, 13 for row 9.
		GameState.storyLevelCount = storyLevels[ storyLevelNum ].length;
		// all levels but the last are shuffled; the last one always closes the story level
		for( int i = 0; i < storyLevels[ storyLevelNum ].length - 1; i++ ) {
			// Copies every entry except the last; for row 0 that is the three Level1 entries.
			classList.add( storyLevels[ storyLevelNum ][ i ] );
		}
		// Uses Collections' own default source of randomness, not LevelFactory's Random fields, so
		// the same row can come out in a different order on each call. Duplicates stay in the
		// list, so each class keeps its count.
		Collections.shuffle( classList );
		// Skips the append for an empty row. The loop above also ran zero times, so get(0) below
		// would throw IndexOutOfBoundsException. LevelFactory.getFirstStoryLevel rejects empty
		// rows before calling here.
		if( storyLevels[ storyLevelNum ].length > 0 ) {
			// Appended after the shuffle, so the row's last class always ends up at index length -
			// 1, for example Level3 at index 3 for row 0.
			classList.add( storyLevels[ storyLevelNum ][ storyLevels[ storyLevelNum ].length - 1 ] );
		}
		
		// LevelFactory builds this first class; positions 1 onward are left for getStoryLevel.
		return classList.get( 0 );
	}
	
	/**
	 * No range check: valid indices run from 0 to numberOfLevels - 1, and anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Class<?> getLevel( int levelNumber ) {
		return levelClasses[ levelNumber ];
	}
	
	/**
	 * Returns the class at position levelNum of the cached order, or null when storyLevelNum is
	 * not the story last prepared or levelNum has reached the end. Row 1 has 6 entries, so
	 * positions 0 to 5 return classes and 6 returns null. LevelFactory.getStoryNextLevel passes
	 * that null straight on as its result.
	 */
	public static Class<?> getStoryLevel( int storyLevelNum, int levelNum ) {
		// Stops a caller from reading an order that was built for a different story number.
		if( storyLevelNum != currentStoryLevelNum ) return null;
		// Running past the end gives null, not an exception, which signals that the story level
		// has no entries left. A negative levelNum is not checked here, and get throws for it.
		if( levelNum >= classList.size() ) return null;
		return classList.get( levelNum );
	}
}
