/*
 * Keeps the game's persistent settings and progress in the private SharedPreferences file
 * "settings" and drives rewarded video ads. A lazily created singleton loads sound, music and
 * power-up strengths into static fields when it is built, and their setters update the static copy
 * and commit the new value. Ten-slot high-score and best-time tables are kept in descending order
 * and stored as strings passed through NumberCodec. playVideo calls either f_2.B() or
 * showRewardedAd, and a rewarded playback reaches grantReward, which applies the reward chosen by
 * the static rewardMode and sets static flags.
 */
package app.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.doodlemobile.helper.f_2;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.Random;

import ads.Ad;
import ads.AdDisplayListener;
import ads.AdLoadListener;
import ads.AdStartListener;

public class GameSettings implements AdLoadListener
{
	public static enum RewardType
	{
		ShopBrain,CashBrain,GameMeat,GameRelive;
	}
	
	/**
	 * Selects the branch of grantReward: 0 adds meat strength, 1 adds brain strength and 2 marks a
	 * relive, while any other value only sets rewarded.
	 */
	public static int rewardMode;
	
	/**
	 * Set by grantReward for every rewarded video; nothing in this class clears it.
	 */
	public static boolean rewarded;
	
	public static boolean meatRewarded;
	
	public static boolean brainRewarded;
	
	public static boolean reliveRewarded;
	
	/**
	 * Persisted count of rewarded brain videos, loaded by the constructor.
	 */
	public static int brainVideoPlayTime;
	
	public static int videoPlayLimit = 9;
	
	public RewardType pendingReward;
	
	private int[] highScores; // all high scores
	
	private String[] highScoreTexts; // encoded scores
	
	private int[] bestTimes;
	
	private String[] timeTexts;
	
	private boolean[] achievements;
	
	private SharedPreferences prefs;
	
	private static GameSettings instance;
	
	/**
	 * Size of both score tables; saveHighScores and saveTimes write keys 0 to 9 one by one, so
	 * they must change together with this value.
	 */
	final private int slotCount = 10;
	
	/**
	 * These are static, yet only the constructor's loadSettings fills them, so they read 0 until
	 * getInstance has run once.
	 */
	private static int mineStrength;
	
	private static int meatStrength;
	
	private static int lightningStrength;
	
	private static int brainStrength;
	
	public static boolean rewardClaimed;
	
	public static boolean soundOn;
	
	public static boolean musicOn;
	
	// set when play resumes the last game (relive) instead of starting a new one
	public static boolean returning;
	
	
	
	
	
	/**
	 * Needs ZombieSmasherActivity.appContext to be set already; prefs must be assigned before both
	 * loads, and loadSettings allocates the arrays that every score method writes into.
	 */
	private GameSettings()
	{
		prefs = ZombieSmasherActivity.appContext.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		loadBrainVideoTime();
		loadSettings();
	}
	
	/**
	 * A missing key counts as 0; a stored string is passed through NumberCodec.encodeText and must
	 * come back as a decimal number, or Integer.parseInt throws NumberFormatException.
	 */
	private void loadTimes(){
		for(int i=0; i<slotCount; i++){
			timeTexts[i] = prefs.getString("TIME"+i, null);
			if(timeTexts[i]==null)
				bestTimes[i] = 0;
			else
				bestTimes[i] = Integer.parseInt
						(NumberCodec.encodeText(timeTexts[i]));
		}
	}
	
	/**
	 * Each score is turned into its decimal string and passed through NumberCodec.decodeText, and
	 * all ten keys go out in one commit, which writes synchronously.
	 */
	private void saveHighScores(){
		for(int i=0; i<slotCount; i++)
			highScoreTexts[i] = 
					NumberCodec.decodeText(String.valueOf(highScores[i]));
		
		prefs.edit()
		.putString("HIGHSCORE0", highScoreTexts[0])
		.putString("HIGHSCORE1", highScoreTexts[1])
		.putString("HIGHSCORE2", highScoreTexts[2])
		.putString("HIGHSCORE3", highScoreTexts[3])
		.putString("HIGHSCORE4", highScoreTexts[4])
		.putString("HIGHSCORE5", highScoreTexts[5])
		.putString("HIGHSCORE6", highScoreTexts[6])
		.putString("HIGHSCORE7", highScoreTexts[7])
		.putString("HIGHSCORE8", highScoreTexts[8])
		.putString("HIGHSCORE9", highScoreTexts[9])
		.commit();
	}
	
	private void saveTimes(){
		for(int i=0; i<slotCount; i++)
			timeTexts[i] = 
					NumberCodec.decodeText(String.valueOf(bestTimes[i]));
		
		prefs.edit()
		.putString("TIME0", timeTexts[0])
		.putString("TIME1", timeTexts[1])
		.putString("TIME2", timeTexts[2])
		.putString("TIME3", timeTexts[3])
		.putString("TIME4", timeTexts[4])
		.putString("TIME5", timeTexts[5])
		.putString("TIME6", timeTexts[6])
		.putString("TIME7", timeTexts[7])
		.putString("TIME8", timeTexts[8])
		.putString("TIME9", timeTexts[9])
		.commit();
	}
	
	private void showRewardedAd(){
		
		ZombieSmasherActivity.billingHelper.showAd(
				ZombieSmasherActivity.instance, null, new AdStartListener(){

					@Override
					public void onVideoPlaybackEnded(Ad ad, double per, boolean rewarded) {
						// Here rewarded is the callback parameter, which hides the static field of
						// the same name; grantReward is what sets that field.
						if(rewarded){
							
							grantReward();
						}
					}

					@Override
					public void onVideoPlaybackBegan(Ad ad) {
						
					}
			
		},new AdDisplayListener() {
			
			@Override
			public void onAdHidden(Ad ad) {
				// load the next ad once this one is closed
				showIncentAd();
			}

			@Override
			public void onAdDisplayed(Ad ad) {
				
			}
		});
	}
	
	/**
	 * The fresh arrays start zeroed, so the tables stay empty until loadHighScores or loadTimes
	 * reads them. Mine, meat and lightning strength default to 3, brain strength to 0, and sound
	 * and music to on.
	 */
	private void loadSettings(){
		highScoreTexts = new String[slotCount];
		highScores = new int[slotCount];
		timeTexts = new String[slotCount];
		bestTimes = new int[slotCount];
		
		// Holds 33 entries, the same bound that isAchieved checks.
		achievements = new boolean[33];
		soundOn = prefs.getBoolean("SoundOn", true);
		musicOn = prefs.getBoolean("MusicOn", true);
		mineStrength = prefs.getInt("minestr", 3);
		meatStrength = prefs.getInt("meatstr", 3);
		lightningStrength = prefs.getInt("lightningstr", 3);
		brainStrength = prefs.getInt("brainstr", 0);
		
	}
	
	public static GameSettings getInstance()
	{
		// The first call builds the instance and reads prefs; later calls return that same object.
		if(instance==null){
			instance = new GameSettings();
		}
		return instance;
	}
	
	/**
	 * Only logs the failure; no reload is attempted here.
	 */
	@Override
	public void onAdReceiveFailed(Ad ad) {
		Log.e(" adReceived Get feail adReceived ","adReceived Get feail adReceived ");
		
	}
	
	public int getFat()
	{
		return prefs.getInt("fat", 0);
	}

	public int getGreen()
	{
		return prefs.getInt("green", 0);
	}
	
	public int getPurple()
	{
		return prefs.getInt("purple", 0);
	}
	
	public int[] getHighScores()
	{
		// Returns the cached array itself, not a copy, after refreshing it from prefs.
		loadHighScores();
		return highScores;
	}
	
	public int getHighScore()
	{
		// Rereads only slot 0 and refreshes that cached slot; getTopHighScore does the same.
		highScoreTexts[0] = prefs.getString("HIGHSCORE0", null);
		if(highScoreTexts[0]==null)
			highScores[0] = 0;
		else
			highScores[0] = Integer.parseInt
					(NumberCodec.encodeText(highScoreTexts[0]));
		return highScores[0];
	}
	
	public int[] getTimes(){
		loadTimes();
		return bestTimes;
	}
	
	public int getTime(){
		timeTexts[0] = prefs.getString("TIME0", null);
		if(timeTexts[0]==null)
			bestTimes[0] = 0;
		else
			bestTimes[0] = Integer.parseInt
					(NumberCodec.encodeText(timeTexts[0]));
		return bestTimes[0];
	}
	
	public int getUnlockedLevelCount()
	{
		// Scans down from level 59 and returns one past the highest level with a nonzero score: if
		// only levelscore4 is set, the result is 5. Levels below the first one found are not
		// checked.
		for(int i=59; i>=0; i--){
			if(prefs.getInt("levelscore"+i, 0)!=0)
				return i+1;
		}
		return 0;
	}

	public int getLight()
	{
		return prefs.getInt("light", 0);
	}

	public int getMeat()
	{
		return prefs.getInt("meat", 0);
	}
	
	public int getUseMine()
	{
		return prefs.getInt("usemine", 0);
	}
	
	public int getTotalBrain()
	{
		return prefs.getInt("totalbrain", 0);
	}
	

	
	public boolean isVibrator()
	{
		// Vibration defaults to on when it was never saved.
		return prefs.getBoolean("vibrator", true);
	}
	
	public long getVideoMeatTime()
	{
		// Seconds since the epoch, as written by saveMeatVideoTime, or 0 if it was never saved.
		return prefs.getLong("videomeat", 0);
	}
	
	public long getVideoShopTime()
	{
		return prefs.getLong("videoshop", 0);
	}
	
	public void loadHighScores(){
		
		for(int i=0; i<slotCount; i++){
			highScoreTexts[i] = prefs.getString("HIGHSCORE"+i, null);
			if(highScoreTexts[i]==null)
				highScores[i] = 0;
			else
				highScores[i] = Integer.parseInt
						(NumberCodec.encodeText(highScoreTexts[i]));
		}
	
	}
	
	public void addHighScore(int score)
	{
		// Reloads first so the insertion works on the stored table rather than the cache.
		loadHighScores();
		
		
		// Inserts before the first entry the score equals or beats, shifts the rest down and drops
		// slot 9. With [50, 30, 0, ...], adding 40 stops at i = 1 and gives [50, 40, 30, 0, ...];
		// a score below all ten entries is not stored.
		for(int i=0; i<slotCount; i++){
			if(score>=highScores[i]){
				for(int j=slotCount-2; j>=i; j--)
					highScores[j+1] = highScores[j];
				highScores[i] = score;
				break;
			}
		}
		
		saveHighScores();
	}
	
	public void addTime(int time){
		loadTimes();
		
		// Uses the same descending insert as addHighScore, so larger times rank first.
		for(int i=0; i<slotCount; i++){
			if(time>=bestTimes[i]){
				for(int j=slotCount-2; j>=i; j--)
					bestTimes[j+1] = bestTimes[j];
				bestTimes[i] = time;
				break;
			}
		}
		saveTimes();
	}
	
	public void setAchieve(int id, boolean value)
	{
		prefs.edit().putBoolean("ACHIEVE"+id, value).commit();
	}
	
	public void setBrainStrength(int value)
	{
		brainStrength = value;
		prefs.edit().putInt("brainstr", brainStrength).commit();
	}
	
	public void setBuySth(boolean value)
	{
		prefs.edit().putBoolean("buysth", value).commit();
	}
	
	public boolean canPlayVideo(){
		Log.e(" can play video ", "ZombieSmasherActivity.myIncent.isAdReadyToDisplay()="
				+ ZombieSmasherActivity.billingHelper.isAdReady() + " unity =" + f_2.j());
		// True when f_2.j() or billingHelper.isAdReady() returns true; f_2.j() runs first and
		// skips the other call when true, though the log line above has already called both.
		return f_2.j() ||
				ZombieSmasherActivity.billingHelper.isAdReady();
	}
	
	public void setDog(int value)
	{
		prefs.edit().putInt("dog", value).commit();
	}
	
	public int getBrainStrength()
	{
		return brainStrength;
	}
	
	public void setFat(int value)
	{
		prefs.edit().putInt("fat", value).commit();
	}
	
	public int getGameScreen(){
		return prefs.getInt("gamescreen", 0);
	}
	
	public void setGameScreen(int value)
	{
		prefs.edit().putInt("gamescreen", value).commit();
	}
	
	public void setGreen(int value)
	{
		prefs.edit().putInt("green", value).commit();
	}
	
	public int getTopHighScore()
	{
		highScoreTexts[0] = prefs.getString("HIGHSCORE0", null);
		if(highScoreTexts[0]==null)
			highScores[0] = 0;
		else
			highScores[0] = Integer.parseInt
					(NumberCodec.encodeText(highScoreTexts[0]));
		return highScores[0];
	}
	
	public void setPurple(int value)
	{
		prefs.edit().putInt("purple", value).commit();
	}
	
	public int getTopTime(){
		timeTexts[0] = prefs.getString("TIME0", null);
		if(timeTexts[0]==null)
			bestTimes[0] = 0;
		else
			bestTimes[0] = Integer.parseInt
					(NumberCodec.encodeText(timeTexts[0]));
		return bestTimes[0];
	}
	
	public void setSoundOn(boolean value)
	{
		soundOn = value;
		prefs.edit().putBoolean("SoundOn", soundOn).commit();
	}
	
	public void setLight(int value)
	{
		prefs.edit().putInt("light", value).commit();
	}
	
	public int getLevelScore(int i)
	{
		// Returns 0 for a level that was never scored, which getUnlockedLevelCount skips.
		return prefs.getInt("levelscore"+i, 0);
	}
	
	public void setMeat(int value)
	{
		prefs.edit().putInt("meat", value).commit();
	}
	
	public int getLevelStar(int i)
	{
		return prefs.getInt("levelstar"+i, 0);
	}

	public void setUseMine(int value)
	{
		prefs.edit().putInt("usemine", value).commit();
	}
    
	
	public int getLightningStrength()
	{
		return lightningStrength;
	}
	
	public void setTotalBrain(int value)
	{
		prefs.edit().putInt("totalbrain", value).commit();
	}

	@Override
	public void onGameSettingFailed(int adReceived) {
		Log.e(" GameSetting Get feail receivead ",""+adReceived);
		
	}
	public void setVibrator(boolean value)
	{
		prefs.edit().putBoolean("vibrator", value).commit();
	}

	public int getMeatStrength()
	{
		return meatStrength;
	}
	
	public void saveMeatVideoTime()
	{
		// Stores whole seconds, not milliseconds.
		prefs.edit().putLong("videomeat", System.currentTimeMillis()/1000).commit();
	}
	
	public int getMineStrength()
	{
		return mineStrength;
	}
	
	public void saveShopVideoTime()
	{
		prefs.edit().putLong("videoshop", System.currentTimeMillis()/1000).commit();
	}
	
	public boolean isRateStr()
	{
		return prefs.getBoolean("ratestr", false);
	}
	
	public int getRateDayString()
	{
		return prefs.getInt("ratedaystring", 0);
	}
	
	public int getBlue()
	{
		return prefs.getInt("blue", 0);
	}

	public int getDog()
	{
		return prefs.getInt("dog", 0);
	}
	
	public boolean isAchieved(int id)
	{
		// Ids of 33 and above return false without reading prefs.
		if(id<33)
			return prefs.getBoolean("ACHIEVE"+id, false);
		return false;
	}
	
	public void setRateStr(boolean value)
	{
		prefs.edit().putBoolean("ratestr", value).commit();
	}
	
	public void setRateDayString(int value)
	{
		prefs.edit().putInt("ratedaystring", value).commit();
	}
	
	public boolean isBuySth()
	{
		return prefs.getBoolean("buysth", false);
	}
	
	public void setBlue(int value)
	{
		prefs.edit().putInt("blue", value).commit();
	}
	
	public void setLevelScore(int i, int value)
	{
		prefs.edit().putInt("levelscore"+i, value).commit();
	}
	public void loadBrainVideoTime(){
		brainVideoPlayTime = prefs.getInt("brain_video_play_time", 0);
	}
	
	public void setLevelStar(int i, int value)
	{
		prefs.edit().putInt("levelstar"+i, value).commit();
	}
	
	void showIncentAd(){
		// Passes this object as the load listener, so load failures arrive at onAdReceiveFailed
		// and are only logged.
		ZombieSmasherActivity.billingHelper.loadAd(this);
	}
	
	public void setLightningStrength(int value)
	{
		lightningStrength = value;
		prefs.edit().putInt("lightningstr", lightningStrength).commit();
	}
	
	public void setMeatStrength(int value)
	{
		meatStrength = value;
		prefs.edit().putInt("meatstr", meatStrength).commit();
	}
	/**
	 * Field initializers run before the constructor body, so randomFlag is drawn once per instance
	 * and then fixes the branch order in playVideo.
	 */
	Random random=new Random();
	boolean randomFlag=random.nextBoolean();
	public void playVideo(RewardType reward)
	{
		// pendingReward is only stored here, because grantReward chooses by rewardMode. When
		// randomFlag is true the f_2.j() check runs first, otherwise isAdReady runs first; if
		// neither passes, no call is made.
		pendingReward = reward;
			if(randomFlag){
				if(f_2.j()){
					f_2.B();
					Log.e("Video type"," unit y");
				}
				else if(ZombieSmasherActivity.billingHelper.isAdReady()){
					showRewardedAd();
					Log.e("Video type"," PlayAppLovinAdVideo y");
				}
			}
			else{
				if(ZombieSmasherActivity.billingHelper.isAdReady()){
					showRewardedAd();
					Log.e("Video type"," PlayAppLovinAdVideo y");
				}
				else if(f_2.j()){
					f_2.B();
					Log.e("Video type"," unit y");
				}
			}
	}
	public void setMineStrength(int value)
	{
		mineStrength = value;
		prefs.edit().putInt("minestr", mineStrength).commit();
	}
	
	public void grantReward()
	{
		switch (rewardMode) {
		case 0:
			// Each branch reads the current value through the singleton, adds 1 and persists it;
			// the meat branch also stamps the meat video time in seconds.
			getInstance().setMeatStrength(getInstance().getMeatStrength() + 1);
			meatRewarded = true;
			getInstance().saveMeatVideoTime();
			break;
		case 1:
			getInstance()
					.setBrainStrength(getInstance().getBrainStrength() + 1);
			brainRewarded = true;
			
			++brainVideoPlayTime;
			getInstance().saveBrainVideoTime();
			// With the default limit of 9, the 10th brain video resets the counter to 0, persists
			// it and stamps the shop video time.
			if (brainVideoPlayTime == videoPlayLimit + 1) {
				brainVideoPlayTime = 0;
				getInstance().saveBrainVideoTime();
				getInstance().saveShopVideoTime();
			}
			break;
		case 2:
			reliveRewarded = true;
			break;
		}
		// Set for every rewardMode, including values that have no branch.
		rewarded = true;
	}
	
	public void setMusicOn(boolean value)
	{
		musicOn = value;
		prefs.edit().putBoolean("MusicOn", musicOn).commit();
	}
	
	public void saveBrainVideoTime(){
		// Persists the static counter so loadBrainVideoTime can read it back on the next launch.
		prefs.edit().putInt("brain_video_play_time", brainVideoPlayTime).commit();
	}
}
