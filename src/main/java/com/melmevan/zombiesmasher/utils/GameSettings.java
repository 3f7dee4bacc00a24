/*
 * Stores the game's settings and progress in one SharedPreferences file and picks, plays and
 * rewards rewarded video ads. One lazily created instance loads sound, music and item counts into
 * static fields when built; their setters update the field and commit the new value at once, while
 * most other getters read the preferences on every call. The top-ten survival and time scores are
 * stored as strings passed through RSA.encrypt and RSA.decrypt, and are reloaded into arrays
 * before each insertion. For videos, callers set the static videoType and call PlayVideo; a fully
 * watched ad then runs PlayVideoSucess, which grants the reward and raises static flags such as
 * HaveVideoOver.
 */
package com.melmevan.zombiesmasher.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.doodlemobile.helper.DoodleAds;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.Random;

/**
 * Also serves as the load listener passed to preload when the next ad is fetched.
 */
public class GameSettings implements AppLovinAdLoadListener {
	private static final String mMusicOnString = "MusicOn";
	private static final String mSoundOnString = "SoundOn";
	private static final String mMineString = "minestr";
	private static final String mMeatString = "meatstr";
	private static final String mLightningString = "lightningstr";
	private static final String HIGHSCORE = "HIGHSCORE";
	private static final String TIMEHIGHSCORE = "TIME";
	private static final String settingFile = "settings";
	private static final String mBrainString = "brainstr";
	private static final String mRateString = "ratestr";
	private static final String mRateDayString = "ratedaystring";
	private SharedPreferences preferences;
	/**
	 * Static copies of stored values, filled by getAllSettings and kept in step by the matching
	 * setters, so reads need no preference lookup.
	 */
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	private static int meatNum;
	private static int lightningNum;
	private static int mineNum;
	private static int brainNum;
	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static GameSettings instance;
	/**
	 * Working arrays of HIGHSCORE_NUM slots, index 0 being the best; the string arrays hold the
	 * stored form of each int.
	 */
	private int[] highscore;
	private String[] highscore_str;
	private int[] timehighscore;
	private String[] timehighscore_str;
	private final int HIGHSCORE_NUM = 10;
	/**
	 * Holds the 33 achievement flags; keys run from ACHIEVE0 to ACHIEVE32.
	 */
	private boolean[] achieve;
	/**
	 * Static flags set here when a video reward is granted; this class never clears them.
	 */
	public static boolean startFromLastPlay;
	public static boolean IsPauseMeatShow;
	public static boolean IsShopBrainRewardShow;
	public static boolean IsGameRelive;
	public static boolean HaveVideoOver;
	public PlayVideoTime currentPlayVideoTime;
	public static final int VideoMeat = 0;
	public static final int VideoBrain = 1;
	public static final int VideoRelive = 2;
	/**
	 * Chooses which reward PlayVideoSucess grants; must be set before the video is shown, because
	 * the reward is read from here, not from currentPlayVideoTime.
	 */
	public static int videoType;
	Random random;
	/**
	 * Set by one coin flip in the constructor, so the provider tried first stays the same while
	 * this instance lives.
	 */
	boolean playUnityAds;
	/**
	 * Tries the preferred provider first and falls back to the other; if neither has an ad ready,
	 * nothing is shown and no callback follows, though currentPlayVideoTime is still overwritten.
	 */
	public void PlayVideo(PlayVideoTime playVideoTime) {
		currentPlayVideoTime = playVideoTime;
		if (playUnityAds) {
			if (DoodleAds.isVideoAdsReady()) {
				DoodleAds.showVideoAds();
				Log.e("Video type", " unit y");
			} else if (ZombieSmasherActivity.myIncent.isAdReadyToDisplay()) {
				PlayAppLovinAdVideo();
				Log.e("Video type", " PlayAppLovinAdVideo y");
			}
		} else {
			if (ZombieSmasherActivity.myIncent.isAdReadyToDisplay()) {
				PlayAppLovinAdVideo();
				Log.e("Video type", " PlayAppLovinAdVideo y");
			} else if (DoodleAds.isVideoAdsReady()) {
				DoodleAds.showVideoAds();
				Log.e("Video type", " unit y");
			}
		}
	}

	private void PlayAppLovinAdVideo() {
		// No reward listener is passed; the reward comes only from the playback-ended callback
		// below.
		ZombieSmasherActivity.myIncent.show(ZombieSmasherActivity.m_globalactivity, null,
				new AppLovinAdVideoPlaybackListener() {
					// Partial views grant nothing; only a fully watched video calls
					// PlayVideoSucess.
					public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
						if (fullyWatched)
							PlayVideoSucess();
					}

					public void videoPlaybackBegan(AppLovinAd ad) {
					}
				}, new AppLovinAdDisplayListener() {
					// Preloads the next ad as soon as this one closes so CanPlayVideo can report
					// it ready next time.
					public void adHidden(AppLovinAd ad) {
						LoadNext();
					}

					public void adDisplayed(AppLovinAd ad) {
					}
				});
	}

	void LoadNext() {
		ZombieSmasherActivity.myIncent.preload(this);
	}
	/**
	 * After this many brain videos plus one, the counter resets and the shop time is stamped.
	 */
	public static int BRAIN_VIDEO_PLAY_TIME_LIMIT = 9;
	public static int brainVideoPlayTime;
	/**
	 * Grants the reward for videoType and persists the change through the setters. For example,
	 * with brainVideoPlayTime at 9, one more brain video makes it 10, which equals the limit plus
	 * one, so it is reset to 0, saved, and the shop time recorded.
	 */
	public void PlayVideoSucess() {
		switch (videoType) {
		case VideoMeat: {
			GameSettings.getInstance().setMeatNum((GameSettings.getInstance().getMeatNum() + 1));
			IsPauseMeatShow = true;
			GameSettings.getInstance().setVideoMeatTime();

		}
			break;
		case VideoBrain: {
			GameSettings.getInstance().setBrainNum((GameSettings.getInstance().getBrainNum() + 1));
			IsShopBrainRewardShow = true;
			brainVideoPlayTime++;
			// Saved right away so the count survives a restart even when the limit is not reached.
			SaveBrainVideoPlayTime();
			if (brainVideoPlayTime == BRAIN_VIDEO_PLAY_TIME_LIMIT + 1) {
				brainVideoPlayTime = 0;
				SaveBrainVideoPlayTime();
				setVideoShopTime();
			}

		}
			break;
				case VideoRelive: {
					IsGameRelive = true;
				}
		}
		// Set for every video type, including values of videoType that match no case.
		HaveVideoOver = true;
	}

	/**
	 * Reports true if either provider has an ad ready, matching the two fallbacks in PlayVideo.
	 */
	public boolean CanPlayVideo() {
		Log.e(" can play video ",
				"ZombieSmasherActivity.myIncent.isAdReadyToDisplay()=" + ZombieSmasherActivity.myIncent.isAdReadyToDisplay() + " unity =" + DoodleAds.isVideoAdsReady());
		return DoodleAds.isVideoAdsReady() || ZombieSmasherActivity.myIncent.isAdReadyToDisplay();
	}

	public void setVideoShopTime() {
		// Time is stored in whole seconds since the epoch; getVideoShopTime returns 0 if never
		// set.
		preferences.edit().putLong("videoshop", System.currentTimeMillis() / 1000).commit();
	}
	public void SaveBrainVideoPlayTime() {
		preferences.edit().putInt("brain_video_play_time", brainVideoPlayTime).commit();
	}
	public void InitBrainVideoPlayTime() {
		brainVideoPlayTime = preferences.getInt("brain_video_play_time", 0);
	}
	public long getVideoShopTime() {
		return preferences.getLong("videoshop", 0);
	}

	public void setVideoMeatTime() {
		preferences.edit().putLong("videomeat", System.currentTimeMillis() / 1000).commit();
	}

	public long getVideoMeatTime() {
		return preferences.getLong("videomeat", 0);
	}

	/**
	 * Needs ZombieSmasherActivity.m_globalcontext to be set before the first call, since the
	 * constructor opens the preferences through it.
	 */
	public static GameSettings getInstance() {
		if (instance == null)
			instance = new GameSettings();
		return instance;
	}

	private GameSettings() {
		random = new Random();
		playUnityAds =  random.nextBoolean();
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = ZombieSmasherActivity.m_globalcontext.getSharedPreferences(settingFile, 0);
		// Must run after preferences is assigned, as it reads from it.
		InitBrainVideoPlayTime();

		getAllSettings();
	}

	/**
	 * Allocates the score and achievement arrays that the score and achievement methods later
	 * fill; defaults on a fresh install are sound and music on, three mines, meat and lightning,
	 * and no brains.
	 */
	private void getAllSettings() {
		highscore_str = new String[HIGHSCORE_NUM];
		highscore = new int[HIGHSCORE_NUM];
		timehighscore_str = new String[HIGHSCORE_NUM];
		timehighscore = new int[HIGHSCORE_NUM];
		achieve = new boolean[33];

		soundEnabled = preferences.getBoolean(mSoundOnString, true);
		musicEnabled = preferences.getBoolean(mMusicOnString, true);

		mineNum = preferences.getInt(mMineString, 3);
		meatNum = preferences.getInt(mMeatString, 3);
		lightningNum = preferences.getInt(mLightningString, 3);
		brainNum = preferences.getInt(mBrainString, 0);
	}

	public boolean getAdFree() {
		return preferences.getBoolean("buysth", false);
	}

	public void setAdFree(boolean b) {
		preferences.edit().putBoolean("buysth", b).commit();
	}

	public int getBrainNum() {
		return brainNum;
	}

	/**
	 * Each item setter writes the static field and commits synchronously, so the stored value
	 * matches the field after return.
	 */
	public void setBrainNum(int num) {
		brainNum = num;
		preferences.edit().putInt(mBrainString, num).commit();
	}

	public int getMineNum() {
		return mineNum;
	}

	public void setMineNum(int num) {
		mineNum = num;
		preferences.edit().putInt(mMineString, num).commit();
	}

	public int getMeatNum() {
		return meatNum;
	}

	public int getRateDay() {
		return preferences.getInt(mRateDayString, 0);
	}

	public void setRateDay(int num) {
		preferences.edit().putInt(mRateDayString, num).commit();
	}

	public void setMeatNum(int num) {
		meatNum = num;
		preferences.edit().putInt(mMeatString, num).commit();
	}

	public int getLightningNum() {
		return lightningNum;
	}

	public boolean getRate() {
		return preferences.getBoolean(mRateString, false);
	}

	public void setRate(boolean b) {
		preferences.edit().putBoolean(mRateString, b).commit();
	}

	public void setLightningNum(int num) {
		lightningNum = num;
		preferences.edit().putInt(mLightningString, num).commit();
	}

	public void setSoundOn(boolean b) {
		soundEnabled = b;
		preferences.edit().putBoolean(mSoundOnString, b).commit();
	}

	public void setVibrator(boolean b) {
		preferences.edit().putBoolean("vibrator", b).commit();
	}

	public boolean getVibrator() {
		return preferences.getBoolean("vibrator", true);
	}

	public int getGameScreenNum() {
		return preferences.getInt("gamescreen", 0);
	}

	public void setGameScreenNum(int i) {
		preferences.edit().putInt("gamescreen", i).commit();
	}

	public void setMusicOn(boolean b) {
		musicEnabled = b;
		preferences.edit().putBoolean(mMusicOnString, b).commit();
	}

	/**
	 * Reloads all ten entries from preferences and returns the shared array itself, which later
	 * loads and saves overwrite in place.
	 */
	public int[] getSurvivalHighScore() {
		loadSurvivalHighScore();
		return highscore;
	}

	public int[] getTimeHighScore() {
		loadTimeHighScore();
		return timehighscore;
	}

	/**
	 * Reads only slot 0; a missing entry counts as 0, and Integer.parseInt throws if the decrypted
	 * text is not an integer.
	 */
	public int getSurvivalHighestScore() {
		highscore_str[0] = preferences.getString(HIGHSCORE + "0", null);
		if (highscore_str[0] == null) {
			highscore[0] = 0;
		} else {
			highscore[0] = Integer.parseInt(RSA.decrypt(highscore_str[0]));
		}
		return highscore[0];
	}

	public int getTimeHighestScore() {
		timehighscore_str[0] = preferences.getString(TIMEHIGHSCORE + "0", null);
		if (timehighscore_str[0] == null) {
			timehighscore[0] = 0;
		} else {
			timehighscore[0] = Integer.parseInt(RSA.decrypt(timehighscore_str[0]));
		}
		return timehighscore[0];
	}

	/**
	 * Performs the same read of time slot 0 as getTimeHighestScore.
	 */
	public int getHighestTimeScore() {
		timehighscore_str[0] = preferences.getString(TIMEHIGHSCORE + "0", null);
		if (timehighscore_str[0] == null) {
			timehighscore[0] = 0;
		} else {
			timehighscore[0] = Integer.parseInt(RSA.decrypt(timehighscore_str[0]));
		}
		return timehighscore[0];
	}

	/**
	 * Fills and returns the shared array; callers changing it do not change stored flags.
	 */
	public boolean[] getAchieves() {
		for (int i = 0; i < 33; i++) {
			achieve[i] = preferences.getBoolean("ACHIEVE" + i, false);
		}
		return achieve;
	}

	/**
	 * Indexes of 33 or more return false without a lookup.
	 */
	public boolean getAchieve(int i) {
		if (i < 33)
			return preferences.getBoolean("ACHIEVE" + i, false);
		else
			return false;
	}

	public void setAchieve(int i, boolean b) {
		preferences.edit().putBoolean("ACHIEVE" + i, b).commit();
	}

	public int getSmashGreenZombie() {
		return preferences.getInt("green", 0);
	}

	public void setSmashGreenZombie(int num) {
		preferences.edit().putInt("green", num).commit();
	}

	public int getSmashPurpleZombie() {
		return preferences.getInt("purple", 0);
	}

	public void setSmashPurpleZombie(int num) {
		preferences.edit().putInt("purple", num).commit();
	}

	public int getSmashBlueZombie() {
		return preferences.getInt("blue", 0);
	}

	public void setSmashBlueZombie(int num) {
		preferences.edit().putInt("blue", num).commit();
	}

	public int getSmashDog() {
		return preferences.getInt("dog", 0);
	}

	public void setSmashDog(int num) {
		preferences.edit().putInt("dog", num).commit();
	}

	public int getSmashFatZombie() {
		return preferences.getInt("fat", 0);
	}

	public void setSmashFatZombie(int num) {
		preferences.edit().putInt("fat", num).commit();
	}

	public int getUseMeat() {
		return preferences.getInt("meat", 0);
	}

	public void setUseMeat(int num) {
		preferences.edit().putInt("meat", num).commit();
	}

	public int getUseMine() {
		return preferences.getInt("usemine", 0);
	}

	public void setUseMine(int num) {
		preferences.edit().putInt("usemine", num).commit();
	}

	public int getUseLight() {
		return preferences.getInt("light", 0);
	}

	public void setUseLight(int num) {
		preferences.edit().putInt("light", num).commit();
	}

	public int getUseTotalBrain() {
		return preferences.getInt("totalbrain", 0);
	}

	public void setUseTotalBrain(int num) {
		preferences.edit().putInt("totalbrain", num).commit();
	}

	private void loadTimeHighScore() {
		for (int i = 0; i < HIGHSCORE_NUM; i++) {
			timehighscore_str[i] = preferences.getString(TIMEHIGHSCORE + i, null);
			if (timehighscore_str[i] == null) {
				timehighscore[i] = 0;
			} else {
				timehighscore[i] = Integer.parseInt(RSA.decrypt(timehighscore_str[i]));
			}
		}
	}

	public int getHighestSurvivalScore() {
		highscore_str[0] = preferences.getString(HIGHSCORE + "0", null);
		if (highscore_str[0] == null) {
			highscore[0] = 0;
		} else {
			highscore[0] = Integer.parseInt(RSA.decrypt(highscore_str[0]));
		}
		return highscore[0];
	}

	public void loadSurvivalHighScore() {
		for (int i = 0; i < HIGHSCORE_NUM; i++) {
			highscore_str[i] = preferences.getString(HIGHSCORE + i, null);
			if (highscore_str[i] == null) {
				highscore[i] = 0;
			} else {
				highscore[i] = Integer.parseInt(RSA.decrypt(highscore_str[i]));
			}
		}
	}

	/**
	 * Inserts score into the sorted time list. For example, with [50, 40, 30, 0, …], a score of 35
	 * skips slots 0 and 1, shifts slots 2 to 8 down one place, drops the old slot 9, and lands at
	 * slot 2, giving [50, 40, 35, 30, 0, …].
	 */
	public void saveTimeScore(int score) {
		loadTimeHighScore();
		int i;
		for (i = 0; i < HIGHSCORE_NUM; i++) {
			// A score equal to an entry is placed ahead of it; one below all ten leaves the list
			// unchanged.
			if (score < timehighscore[i]) {
				continue;
			} else {
				for (int j = HIGHSCORE_NUM - 2; j >= i; j--) {
					timehighscore[j + 1] = timehighscore[j];
				}
				timehighscore[i] = score;
				break;
			}
		}
		// The whole list is written back even when nothing was inserted.
		saveTimeHighScore();
	}

	private void saveTimeHighScore() {
		for (int i = 0; i < HIGHSCORE_NUM; i++) {
			timehighscore_str[i] = RSA.encrypt(String.valueOf(timehighscore[i]));
		}
		// All ten entries go into one edit and one commit.
		preferences.edit().putString(TIMEHIGHSCORE + "0", timehighscore_str[0]).putString(TIMEHIGHSCORE + "1", timehighscore_str[1])
				.putString(TIMEHIGHSCORE + "2", timehighscore_str[2]).putString(TIMEHIGHSCORE + "3", timehighscore_str[3])
				.putString(TIMEHIGHSCORE + "4", timehighscore_str[4]).putString(TIMEHIGHSCORE + "5", timehighscore_str[5])
				.putString(TIMEHIGHSCORE + "6", timehighscore_str[6]).putString(TIMEHIGHSCORE + "7", timehighscore_str[7])
				.putString(TIMEHIGHSCORE + "8", timehighscore_str[8]).putString(TIMEHIGHSCORE + "9", timehighscore_str[9]).commit();
	}

	/**
	 * Same insertion as saveTimeScore, on the survival list.
	 */
	public void saveSurvivalScore(int score) {
		loadSurvivalHighScore();
		int i;
		for (i = 0; i < HIGHSCORE_NUM; i++) {
			if (score < highscore[i]) {
				continue;
			} else {
				for (int j = HIGHSCORE_NUM - 2; j >= i; j--) {
					highscore[j + 1] = highscore[j];
				}
				highscore[i] = score;
				break;
			}
		}
		saveSurvivalHighScore();
	}

	private void saveSurvivalHighScore() {
		for (int i = 0; i < HIGHSCORE_NUM; i++) {
			highscore_str[i] = RSA.encrypt(String.valueOf(highscore[i]));
		}
		preferences.edit().putString(HIGHSCORE + "0", highscore_str[0]).putString(HIGHSCORE + "1", highscore_str[1])
				.putString(HIGHSCORE + "2", highscore_str[2]).putString(HIGHSCORE + "3", highscore_str[3])
				.putString(HIGHSCORE + "4", highscore_str[4]).putString(HIGHSCORE + "5", highscore_str[5])
				.putString(HIGHSCORE + "6", highscore_str[6]).putString(HIGHSCORE + "7", highscore_str[7])
				.putString(HIGHSCORE + "8", highscore_str[8]).putString(HIGHSCORE + "9", highscore_str[9]).commit();
	}

	public int getLevelScore(int level) {
		return preferences.getInt("levelscore" + level, 0);
	}

	public int getLevelStar(int level) {
		return preferences.getInt("levelstar" + level, 0);
	}

	public void setLevelStar(int level, int num) {
		preferences.edit().putInt("levelstar" + level, num).commit();
	}

	public int getUnlockLevel() {
		// The level after the highest one with a stored score is unlocked
		for (int j = 59; j >= 0; j--) {
			if (preferences.getInt("levelscore" + j, 0) != 0)
				return j + 1;
		}
		return 0;
	}

	/**
	 * Storing a score of 0 does not count as clearing a level for getUnlockLevel.
	 */
	public void setLevelScore(int level, int num) {
		preferences.edit().putInt("levelscore" + level, num).commit();
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		Log.e(" adReceived Get feail adReceived ", "adReceived Get feail adReceived ");

	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		Log.e(" GameSetting Get feail receivead ", errorCode + "");

	}

	/**
	 * Saved into currentPlayVideoTime by PlayVideo but not read elsewhere in this class.
	 */
	public enum PlayVideoTime {
		ShopBrain, CashBrain, GameMeat, GameRelive
	}
}
