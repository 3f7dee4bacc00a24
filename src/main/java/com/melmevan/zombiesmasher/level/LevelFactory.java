/*
 * Builds Level objects by reflection from the class tables in LevelsList, handing each one the
 * current GameplayStage. Story play starts with getFirstStoryLevel, which makes LevelsList shuffle
 * and cache one story row; getStoryNextLevel then walks that cached order by position, so the
 * first call must come before the second. getNextLevel instead draws a random index into the flat
 * levelClasses table, with the reachable range set by GameState.gameMode and GameState.score. Each
 * public method ends the same way: the first public constructor is called with the stage, and the
 * reflective exceptions it catches are printed and turned into a null return.
 */
package com.melmevan.zombiesmasher.level;

import game.GameState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Random;

import app.pause.GameplayStage;

public class LevelFactory {
	public static final Random rand = new Random();
	/**
	 * Within this class it only supplies the coin flips that choose between ranges in time mode;
	 * every index itself is drawn from rand.
	 */
	static Random random = new Random();
	
	/**
	 * Constructor.newInstance treats a null argument array as no arguments, so this only suits a
	 * class whose first public constructor takes none. Unlike the public methods, any failure here
	 * is rethrown wrapped in IllegalStateException rather than returned as null.
	 */
	private static Level createLevel(Class<?> clazz) {
	    Constructor<?> ctor = clazz.getConstructors()[0];
	    try {
			return (Level) ctor.newInstance((Object[]) null);
		} catch (Exception e) {
			throw new IllegalStateException("Oh, No!", e);
		} 
	}

	/**
	 * Returns null for a number above 59 or for an empty row, so of the 70 rows in storyLevels
	 * only indices 0 to 59 are opened through here. A negative number reaches the array index and
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static Level getFirstStoryLevel( int storyLevel, GameplayStage gs ) {
		if( storyLevel > 59 ) {
			return null;
		}
		if( LevelsList.storyLevels[ storyLevel ].length == 0 ){
			return null;
		}
		
		Class<?> levelClass = LevelsList.getFirstStoryLevel( storyLevel );
		// getConstructors() gives public constructors in no guaranteed order, so each level class
		// needs exactly one public constructor, taking a single GameplayStage. A wrong signature
		// ends in the IllegalArgumentException branch and null; a class with no public constructor
		// throws from the [0] index instead.
		Constructor<?> c = levelClass.getConstructors()[0];
		try {
			Level level = (Level) c.newInstance( new Object[] { gs } );
			return level;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Level getLevel( int levelNumber, GameplayStage gs ){
		Class<?> levelClass = LevelsList.getLevel( levelNumber );
		Constructor<?> c = levelClass.getConstructors()[0];
		try {
			Level level = (Level) c.newInstance( new Object[] { gs } );
			return level;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Every draw has the form nextInt(n - k) + 1, giving indices 1 to n - k, or nextInt(n - k) +
	 * k, giving k to n - 1, where n is numberOfLevels. Index 0 is therefore never picked and no
	 * draw passes the end. The smallest bound is n - 15, so levelClasses must hold more than 15
	 * classes or nextInt throws IllegalArgumentException.
	 */
	public static Level getNextLevel( GameplayStage gs ){
		// Left as it is for any mode other than the two below: indices 1 to 20 with the current 21
		// classes.
		int nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 1 ) + 1;
		// mode 101: normal, mode 102: nightmare; the level range widens as the score grows
		if( GameState.gameMode == GameState.SURVIVAL_MODE ){
			// Survival raises only the top of the range: below 500, nextInt(7) + 1 gives 1 to 7;
			// then 1 to 13, 1 to 16, 1 to 19, and from 3000 on 1 to 20.
			if( GameState.score < 500 ){
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 14 ) + 1;
			}
			else if( GameState.score < 1000 ) {
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 8 ) + 1;
			}
			else if( GameState.score < 2000 ) {
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 5 ) + 1;
			}
			else if( GameState.score < 3000 ) {
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 2 ) + 1;
			}
			else {
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 1 ) + 1;
			}
		}

		else if( GameState.gameMode == GameState.TIME_MODE ){

			if( GameState.score < 500 ) {
				nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 14 ) + 1;
			}
			else if( GameState.score < 1000 ) {
				// Score 500 to 999: half the time 3 to 20; otherwise 1 to 13, which a second flip
				// replaces half the time with 5 to 20. The three ranges come out with chances 1/2,
				// 1/4 and 1/4.
				if( !random.nextBoolean() ) {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 3 ) + 3;
				}
				else {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 8 ) + 1;
					if( random.nextBoolean() ) {
						nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 5 ) + 5;
					}
				}
			}
			else if( GameState.score < 2000 ) {
				// Score 1000 to 1999: 5 to 20 with chance 1/2, 1 to 16 with 1/4, 10 to 20 with
				// 1/4.
				if( !random.nextBoolean() ) {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 5 ) + 5;
				}
				else {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 5 ) + 1;
					if( random.nextBoolean() ) {
						nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 10 ) + 10;
					}
				}
			}
			else if( GameState.score < 3000 ) {
				// Score 2000 to 2999: 1 to 19 with 1/4, 12 to 20 with 1/4, 8 to 20 with 1/2.
				if( random.nextBoolean() ) {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 2 ) + 1;
					if( random.nextBoolean() ) {
						nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 12 ) + 12;
					}
				}
				else {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 8 ) + 8;
				}
			}
			else {
				// From 3000: 1 to 20 with 1/4, 15 to 20 with 1/4, 10 to 20 with 1/2.
				if( random.nextBoolean() ) {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 1 ) + 1;
					if( random.nextBoolean() ) {
						nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 15 ) + 15;
					}
				}
				else {
					nextLevelNumber = rand.nextInt( LevelsList.numberOfLevels - 10 ) + 10;
				}
			}
		}

		Class<?> levelClass = LevelsList.getLevel( nextLevelNumber );
		
		Constructor<?> c = levelClass.getConstructors()[0];
		try {
			Level level = (Level) c.newInstance( new Object[] { gs } );
			return level;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads position levelNumber of the order cached by the last LevelsList.getFirstStoryLevel
	 * call. It returns null when stroyNumber is not that story, or when the position has run past
	 * the row. For a four-entry row, position 4 already gives null.
	 */
	public static Level getStoryNextLevel( GameplayStage gs, int stroyNumber, int levelNumber ){
		Class<?> levelClass = LevelsList.getStoryLevel( stroyNumber, levelNumber );
		if( levelClass == null ) return null;
		
		Constructor<?> c = levelClass.getConstructors()[0];
		try {
			Level level = (Level) c.newInstance( new Object[] { gs } );
			return level;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

}
