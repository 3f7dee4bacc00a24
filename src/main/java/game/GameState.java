/*
 * Keeps the state of the current game in static fields shared across the app. These are the tuning
 * constants for bounds, scores, effects and unlocks, the counters for smashes and ads, and the
 * gameOver, paused and popup flags behind their setters and getters. newGame resets the per-game
 * fields. getNextActor, given the current time, returns at most one spawn per DELTATIME interval
 * while the game is neither over nor paused.
 */
package game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.assets.GameSettings;
import app.pause.GameStage;
import game.screen.CashScreen;

import java.util.Random;

public class GameState {
	
	public final static float ZOMBIE_BOUND_X = 85;
	public final static float ZOMBIE_BOUND_Y = 110;
	
	public final static float DOG_BOUND_X = 65; 
	public final static float DOG_BOUND_Y = 105;
	public final static float DOG_LEFT_BOUND_X = 95;
	
	public final static float DOG_SPEEDY_UP_SCALE = 1.6f;
	
	public final static int ZOMBIE_SCORE = 10;
	public final static int DIGGER_SCORE = 30;
	public final static int TELE_SCORE = 20;
	public final static int MOM_SCORE = 40;
	public final static int FAT_SCORE = 80;
	
	public final static float BOMB_EFFECT_R = 480;
	
	public final static float LIGHTNING_TIME = 3;
	public final static float MEAT_TIME = 3;
	public final static float MEAT_HEIGHT = 40;
	
	public final static int Bonus_Brain = 2000;
	public final static int Achieve_Brain_Num = 3;
	public final static int Probability_Time = 50;
	public final static int Probability_Brain = 200;
	
	public final static int GAME_STORE_TIME_LIMIT = 3;
	public final static int GAME_SURVIVAL_TIME_LIMIT = 2;
	
	private static Random random = new Random();	
	public static int lastgenactortime = 0;
	public static int score = 0;//per game
	private static boolean gameOver = false;
	private static boolean paused = false;
	private static boolean helpOpen = false;
	/**
	 * Holds 33 ascending score values; the largest, 1234567890, still fits in an int.
	 */
	public static int[] survivalScoreThresholds = new int[]{300,600,1000,1500,2100,2800,3600,4500,5500,6600,7800,9100,
		11000,13000,15000,18000,22000,27000,35000,45000,57000,70000,
		99000,150000,250000,500000,1000000,1234567,2345678,3456789,12345678,123456789,1234567890};
	public static int survivalLevel = 0; // current level
	public static int wave = 0;//level scripts started, per game
	
	/**
	 * The value is 10000, in the same units as the time passed to getNextActor.
	 */
	public static final int DELTATIME = 10 * 1000;
	
	public static Label.LabelStyle whiteNumberStyle;
	public static Label.LabelStyle blueNumberStyle;
	public static int comboCount;
	public static int touchDownCount;
	
	public static float timeLeft;
	public static int deadCount;
	public static int lives;
	public static int gameMode;//SURVIVAL_MODE, TIME_MODE or STORY_MODE
	public static final int SURVIVAL_MODE = 101;
	public static final int TIME_MODE = 102;
	public static final int STORY_MODE = 103;
	
	public static CashScreen cashScreen;
	public static GameStage stage;
	
	public static float baitY;
	public static boolean meatThrown;
	
	public static int blueCount;
	public static int purpleCount;
	public static int greenCount;
	public static int dogCount;
	
	public static int showCount;//ad counter outside story mode
	public static int gameStoryTimes;//ad counter in story mode
	
	/**
	 * Resets only these per-game fields; lives, timeLeft, the combo and smash counters and the
	 * popup flag keep their values.
	 */
	public static void newGame() {
		gameOver = false;
		lastgenactortime = 0;
		paused = false;
		score = 0;
		
		wave = 0;		
		survivalLevel = 0;
		
	}
	/**
	 * Copies the four smash counters into GameSettings.
	 */
	public static void saveSmashData(){
		GameSettings.getInstance().setDog(dogCount);
		GameSettings.getInstance().setPurple(purpleCount);
		GameSettings.getInstance().setGreen(greenCount);
		GameSettings.getInstance().setBlue(blueCount);
	}
	public static final float UNLOCK_SURVIVAL_MODE = 5;
	public static final float UNLOCK_TIME_MODE = 10;
	public static final float BUYUPPERLIMIT = 36;
	public static final int storyLevelNums = 60;
	public static int targetScore = 0;
	public static int currentWave = 0;
	public static int level;
	public static int storyLevelCount = 0;
	public static float waveTime = 0;
	
	public static void setGameOver(){
		gameOver = true;
	}
	/**
	 * Unlike the no-argument form, this can also clear the flag.
	 */
	public static void setGameOver(boolean b)
	{
		gameOver = b;
	}
	
	public static void setGamePause(boolean b)
	{
		paused = b;
	}
	
	public static void setPopupOpen(boolean b)
	{
		helpOpen = b;
	}
	
	public static boolean isPopupOpen()
	{
		return helpOpen;
	}
	
	public static boolean isOver()
	{
		return gameOver;
	}
	
	public static boolean isPaused()
	{
		return paused;
	}

	/**
	 * Spawns only when more than DELTATIME has passed since the last spawn. After newGame sets
	 * lastgenactortime to 0, a time of 10000 returns null, while 10001 returns a spawn and moves
	 * lastgenactortime to 10001, so the next spawn needs a time above 20001.
	 */
	public static SpawnInfo getNextActor(int nCurrentTime)
	{
		if(gameOver||paused)
			return null;
		
		
		if(nCurrentTime - GameState.lastgenactortime > DELTATIME)
		{
			GameState.lastgenactortime = nCurrentTime;
			// ZombieType has 15 constants, so the draw is from 0 to 14; it still advances random.
			int nMaxLv = SpawnInfo.ZombieType.values().length;
			
			// the drawn type is not used; a fat zombie is always spawned
			random.nextInt(nMaxLv);
			
			// The arguments are in constructor order: speedx 6, speedy 0, start x 0 and delay 0.
			return new SpawnInfo(SpawnInfo.ZombieType.FAT, 6, 0, 0, 0);
		}
		else
		{
			return null;
		}
	}	
}
