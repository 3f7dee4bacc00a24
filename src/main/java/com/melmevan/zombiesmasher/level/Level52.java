/*
 * Builds and runs one zombie wave with spawns in fixed lanes. genActorInfo lays out two groups of
 * SpawnInfo entries in lanes 100 units apart, with heights and delays picked by game mode and
 * level or wave. act moves each living enemy in zactors per frame and locks or releases
 * ZombieEnemy instances by height. startPositions runs base setup, then rebuilds Objects and
 * clears zactors.
 */
package com.melmevan.zombiesmasher.level;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.ZombieEnemy;
import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class Level52 extends Level {

	/**
	 * First right-group delay; most mode branches overwrite it, then each right entry adds
	 * leftgentime2.
	 */
	float rightgentime = 0.1f;
	/**
	 * Left-group delay, starting at 0 and advancing by gentime per entry; not reset by
	 * genActorInfo.
	 */
	float leftgentime;

	public Level52(GameplayStage gameStage) {
		super(gameStage);
	}

	@Override
	public boolean act(float delta) {
		if (super.act(delta)) {
			return true;
		}

		for (BaseEnemy su : zactors) {
			if (!su.isDead()) {
				if (su instanceof ZombieEnemy) {
					// Below 280 locked zombies are always freed to state 2; from 280 to 500 each
					// locked one is freed with a 1-in-40 chance per frame; from 500 to 600 each
					// free one is locked into state 1 with a 1-in-20 chance.
					if (su.getY() < 280) {
						if (su.isLocked()) {
							su.setLocked(false);
							((ZombieEnemy) su).setState(2);
						}
					} else if (su.getY() < 500) {
						if (su.isLocked()) {
							if (random.nextInt(40) == 1) {
								su.setLocked(false);
								((ZombieEnemy) su).setState(2);
							}
						}
					} else if (su.getY() < 600) {
						if (!su.isLocked()) {
							if (random.nextInt(20) == 1) {
								su.setLocked(true);
								((ZombieEnemy) su).setState(1);
							}
						}
					}
				}
				// Frame time × 60 turns per-1/60 s speeds into this frame's step, so movement
				// keeps pace at any frame rate; enemies that are not ZombieEnemy still move.
				su.update(su.getSpeedX()*Gdx.graphics.getDeltaTime()*60, 
						su.getSpeedY()*Gdx.graphics.getDeltaTime()*60);

			}
		}

		return false;
	}

	@Override
	public void genActorInfo() {

		numberOfObjects = 16;
		float startposy = -5f;
		float rightstartposy = -6f;
		float gentime = 0.6f;
		float leftgentime2 = 0.3f;
		// Lane width: x positions are 10 plus a multiple of this, giving lanes at 10, 110, 210 and
		// 310.
		objectPadding = 100;
		
		int zombiecharnum = SpawnInfo.ZombieType.values().length;
		if (GameState.gameMode == GameState.STORY_MODE) {
			int levelindex = GameState.level;
			// Story mode has six spawns, three per group; for example, level 12 gives start -4.2,
			// gap 0.58 and right start -6.04.
			numberOfObjects = 6;
			if (levelindex < 10) {
				startposy = -3f - (levelindex * 0.1f);
				gentime = 0.8f - levelindex * 0.02f;
				rightstartposy = -5f -levelindex*0.1f;
				rightgentime = 3.22f - levelindex*0.1f;
				leftgentime2 = 0.5f - levelindex*0.01f;
			} else if (levelindex < 20) {
				startposy = -4f - ((levelindex -10) * 0.1f);
				gentime = 0.6f - (levelindex-10) *0.01f;
				rightstartposy = -6f -(levelindex -10)*0.02f;
				rightgentime = 2.22f;
				leftgentime2 = 0.4f;
			} else if (levelindex < 30) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;
			} else if (levelindex < 40) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;
			} else if (levelindex < 50) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;
			} else if (levelindex < 60) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;

			} else {
				startposy = -5;
				rightstartposy = -8;
				gentime = 1.0f;
				leftgentime2 = 2f;
			}
		}else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			int wave = GameState.wave;
			if (wave < 10) {
				startposy = -3;
				gentime = 0.8f;
				rightstartposy = -5;
				rightgentime = 3.22f;
				leftgentime2 = 0.5f;
			} else if (wave < 20) {
				startposy = -4;
				gentime = 0.6f;
				rightstartposy = -6;
				rightgentime = 2.22f;
				leftgentime2 = 0.4f;
			} else if (wave < 40) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;
			} else {
				startposy = -7;
				gentime = 0.3f;
				rightstartposy = -10;
				rightgentime = 1.22f;
				leftgentime2 = 0.2f;
			}

			// Survival lowers the start by 0.2 and shortens the gap by 0.02 per wave; wave 5 gives
			// -3 - 1 = -4 and 0.8 - 0.1 = 0.7, and the gap never drops below 0.08.
			startposy-=wave*0.2f;
			gentime-=wave*0.02f;
			if (gentime< 0.08f) {
				gentime = 0.08f;
			}
		}else {
			int wave = GameState.wave;
			if (wave < 5) {
				startposy = -3;
				gentime = 0.8f;
				rightstartposy = -5;
				rightgentime = 3.22f;
				leftgentime2 = 0.5f;
			} else if (wave < 10) {
				startposy = -4;
				gentime = 0.6f;
				rightstartposy = -6;
				rightgentime = 2.22f;
				leftgentime2 = 0.4f;
			} else if (wave < 20) {
				startposy = -5;
				gentime = 0.5f;
				rightstartposy = -8;
				rightgentime = 1.7f;
			} else {
				startposy = -7;
				gentime = 0.3f;
				rightstartposy = -10;
				rightgentime = 1.22f;
				leftgentime2 = 0.2f;
			}
			
		}

		// The flip decides which group takes the two right lanes; when it is set, left entries
		// alternate between x 210 and 310 by i%2, and right entries between 10 and 110.
		boolean isLeftSpawn = random.nextBoolean();
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();

		Objects.clear();

		for (int i = 0; i < numberOfObjects - numberOfObjects/2; i++) {
			int zombiechar;
			zombiechar = random.nextInt(9);
			// The left group picks one of the first nine types; survival may swap in the last enum
			// type at 1 in numberOfObjects, and story forces a DIGGER on the last entry and
			// otherwise may add a SURVIVOR or a DIGGER.
			if (GameState.gameMode==GameState.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects)==1) {
					zombiechar = SpawnInfo.ZombieType.values().length-1;
				}
			}else if (GameState.gameMode==GameState.STORY_MODE) {
				
				if (i==(numberOfObjects - numberOfObjects/2-1)) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}else if (random.nextInt(6)==1) {
					zombiechar = SpawnInfo.ZombieType.SURVIVOR.ordinal();
					numberOfSurvivals++;
				}else if (random.nextInt(10)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}

			float randomOffsetX = 0;
			if (isLeftSpawn) {
				randomOffsetX = 10 + objectPadding * (2 + (i%2));
			} else {
				randomOffsetX = 10 + objectPadding * (i%2);
			}
			
			Objects.add(new SpawnInfo(
					SpawnInfo.ZombieType.values()[zombiechar], 0, startposy, randomOffsetX, leftgentime));
			leftgentime += gentime;
		}

		// Right Side
		for (int j = 0; j < numberOfObjects / 2; j++) {
			int zombiechar;
			zombiechar = random.nextInt(9);
			// In survival a right entry becomes the last enum type at 1 in numberOfObjects, else a
			// DIGGER at 1 in 6; time mode gives a DIGGER at 1 in 5.
			if (GameState.gameMode==GameState.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects)==1) {
					zombiechar = SpawnInfo.ZombieType.values().length-1;
				}else if (random.nextInt(6)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}else if (GameState.gameMode==GameState.STORY_MODE) {
				
				if (j==(numberOfObjects - numberOfObjects/2-1)) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}else if (random.nextInt(6)==1) {
					zombiechar = SpawnInfo.ZombieType.SURVIVOR.ordinal();
					numberOfSurvivals++;
				}else if (random.nextInt(10)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}else if (GameState.gameMode == GameState.TIME_MODE) {
				if (random.nextInt(5)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}

			float randomOffsetX = 0;
			if (isLeftSpawn) {
				randomOffsetX = 10 + objectPadding * (j%2);
			} else {
				randomOffsetX = 10 + objectPadding * (2 + (j%2));
			}
			
			Objects.add(new SpawnInfo(
					SpawnInfo.ZombieType.values()[zombiechar], 0, rightstartposy, randomOffsetX, rightgentime));
			rightgentime += leftgentime2;
			
		}

		Log.w("sortsort------------", "Objects.size: "+Objects.size+"");
		// Sorted with the inherited comparator; the loop then only logs each delay.
		Objects.sort(comparator);
		int si = 0;
		for (Iterator<SpawnInfo> iterator = Objects.iterator(); iterator.hasNext();) {
			SpawnInfo spawnInfo = (SpawnInfo) iterator.next();
			Log.w("sortsort------------", "Objects["+si+"].time: "+spawnInfo.getDelay()+"");
			si++;
		}
	}

	@Override
	public void startPositions() {
		// Base setup runs first, then a newly generated spawn list and an empty zactors replace
		// the old ones.
		super.startPositions();
		genActorInfo();
	}

}
