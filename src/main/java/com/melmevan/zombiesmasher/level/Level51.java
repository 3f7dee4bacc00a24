/*
 * Generates and runs one zombie wave. genActorInfo fills the inherited Objects list with SpawnInfo
 * entries in two groups on opposite sides, taking start height and delays from the game mode and
 * the level or wave. act moves each living enemy in zactors every frame and locks or releases
 * ZombieEnemy instances by height. startPositions runs the base setup, then rebuilds the spawn
 * list, which also replaces zactors with an empty list.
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

public class Level51 extends Level {

	/**
	 * Delay of the first right-group spawn; most mode branches overwrite it, and each right entry
	 * then adds leftgentime2.
	 */
	float rightgentime = 0.1f;
	/**
	 * Running left-group delay: starts at 0, grows by gentime per entry, and is not reset by
	 * genActorInfo.
	 */
	float leftgentime;

	public Level51(GameplayStage gameStage) {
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
					// Below 280 a locked zombie is always released to state 2; from 280 to 500 a
					// locked one is released with a 1-in-70 chance per frame; from 500 to 600 a
					// free one is locked into state 1 with a 1-in-50 chance; at 600 and above
					// nothing changes.
					if (su.getY() < 280) {
						if (su.isLocked()) {
							su.setLocked(false);
							((ZombieEnemy) su).setState(2);
						}
					} else if (su.getY() < 500) {
						if (su.isLocked()) {
							if (random.nextInt(70) == 1) {
								su.setLocked(false);
								((ZombieEnemy) su).setState(2);
							}
						}
					} else if (su.getY() < 600) {
						if (!su.isLocked()) {
							if (random.nextInt(50) == 1) {
								su.setLocked(true);
								((ZombieEnemy) su).setState(1);
							}
						}
					}
				}
				// Speeds are per 1/60 s frame, so at 30 fps a speed of 2 moves 2 × (1/30) × 60 = 4
				// units; non-zombie enemies still move.
				su.update(su.getSpeedX()*Gdx.graphics.getDeltaTime()*60, 
						su.getSpeedY()*Gdx.graphics.getDeltaTime()*60);

			}
		}

		return false;
	}

	@Override
	public void genActorInfo() {

		// The left group takes numberOfObjects minus half and the right group takes half: 8 and 8
		// by default, 3 and 3 in story mode.
		numberOfObjects = 16;
		float startposy = -5f;
		float rightstartposy = -6f;
		float gentime = 0.6f;
		float leftgentime2 = 0.3f;

		int zombiecharnum = SpawnInfo.ZombieType.values().length;
		// Story level 5 gives start -3.5, left gap 0.7, right start -5.5, first right delay 2.72
		// and right gap 0.45.
		if (GameState.gameMode == GameState.STORY_MODE) {
			int levelindex = GameState.level;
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

			// Wave 15 gives start -4 - 3 = -7 and gap 0.6 - 0.3 = 0.3; wave 30 would give a gap of
			// -0.1, which is raised to the 0.08 floor.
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
		

		// One coin flip puts the left group at x 20 to 120 and the right group at 240 to 330, or
		// swaps them.
		boolean isLeftSpawn = random.nextBoolean();
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();

		Objects.clear();

		for (int i = 0; i < numberOfObjects - numberOfObjects/2; i++) {
			int zombiechar;
			zombiechar = random.nextInt(9);
			if (GameState.gameMode==GameState.SURVIVAL_MODE) {
				// The base pick is one of the first nine types; in survival, a
				// 1-in-numberOfObjects chance makes it the last enum type, and otherwise a 1-in-10
				// chance makes it a DIGGER.
				if (random.nextInt(numberOfObjects)==1) {
					zombiechar = SpawnInfo.ZombieType.values().length-1;
				}else if (random.nextInt(10)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}else if (GameState.gameMode==GameState.STORY_MODE) {
				
				// In story mode the final left entry (index 2 of six objects) is always a DIGGER.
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
			}else if (GameState.gameMode == GameState.TIME_MODE) {
				if (random.nextInt(10)==2) {
					zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
					numberOfDigger++;
				}
			}
			
			float randomOffsetX = 0;
			
			if (isLeftSpawn) {
				randomOffsetX = 20 + random.nextFloat() * 100;
			}else {
				randomOffsetX = 240 + random.nextFloat() * 90;
			}

			Objects.add(new SpawnInfo(
					SpawnInfo.ZombieType.values()[zombiechar], 0, startposy, randomOffsetX, leftgentime));
			leftgentime += gentime;
		}

		// Right Side
		for (int j = 0; j < numberOfObjects / 2; j++) {
			// Right entries use rightstartposy; the story last-entry rule still matches because
			// both halves have equal length.
			int zombiechar;
			zombiechar = random.nextInt(9);
			
			if (GameState.gameMode==GameState.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects)==1) {
					zombiechar = SpawnInfo.ZombieType.values().length-1;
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
			}
			
			float randomOffsetX = 0;
			
			if (isLeftSpawn) {
				randomOffsetX = 240 + random.nextFloat() * 90;
			}else {
				randomOffsetX = 20 + random.nextFloat() * 100;
			}

			
			Objects.add(new SpawnInfo(
					SpawnInfo.ZombieType.values()[zombiechar], 0, rightstartposy, randomOffsetX, rightgentime));
			rightgentime += leftgentime2;
			
		}

		Log.w("sortsort------------", "Objects.size: "+Objects.size+"");
		// After sorting with the inherited comparator, the loop only logs each entry's delay.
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
		// Base setup runs first; genActorInfo then replaces Objects and zactors.
		super.startPositions();
		genActorInfo();
	}

}
