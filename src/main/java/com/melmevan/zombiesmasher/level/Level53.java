/*
 * Builds and runs one zombie wave laid out as four fixed columns. genActorInfo picks a start
 * height and spawn gap from the game mode and level or wave. It then gives each column either a
 * random burst of zombies at gap multiples or a single zombie at one random multiple. act moves
 * each living enemy in zactors per frame and locks or releases ZombieEnemy instances by height;
 * startPositions runs base setup, then rebuilds the spawn list.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.ZombieEnemy;
import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

public class Level53 extends Level {

	float rightgentime = 0.1f;
	float leftgentime;

	public Level53(GameplayStage gameStage) {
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
					// Below 280 locked zombies are freed to state 2; from 280 to 500 they are
					// freed at 1 in 70 per frame; from 500 to 600 free ones are locked into state
					// 1 at 1 in 50.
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
				su.update(su.getSpeedX()*Gdx.graphics.getDeltaTime()*60, 
						su.getSpeedY()*Gdx.graphics.getDeltaTime()*60);

			}
		}

		return false;
	}

	@Override
	public void genActorInfo() {

		numberOfObjects = 16;
		float startposy = -4f;
		float gentime = 0.6f;

		int zombiecharnum = SpawnInfo.ZombieType.values().length;
		if (GameState.gameMode == GameState.STORY_MODE) {
			int levelindex = GameState.level;
			numberOfObjects = 6;
			if (levelindex < 10) {
				startposy = -3f - (levelindex * 0.1f);
				gentime = 0.8f - levelindex * 0.02f;
				rightgentime = 3.22f - levelindex*0.1f;
			} else if (levelindex < 20) {
				startposy = -4f - ((levelindex -10) * 0.1f);
				gentime = 0.6f - (levelindex-10) *0.01f;
				rightgentime = 2.22f;
			} else if (levelindex < 30) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;
			} else if (levelindex < 40) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;
			} else if (levelindex < 50) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;
			} else if (levelindex < 60) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;

			} else {
				startposy = -5;
				gentime = 1.0f;
			}
		}else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			int wave = GameState.wave;
			if (wave < 10) {
				startposy = -3;
				gentime = 0.8f;
				rightgentime = 3.22f;
			} else if (wave < 20) {
				startposy = -4;
				gentime = 0.6f;
				rightgentime = 2.22f;
			} else if (wave < 40) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;
			} else {
				startposy = -7;
				gentime = 0.3f;
				rightgentime = 1.22f;
			}

			// Wave 10 gives start -4 - 2 = -6 and gap 0.6 - 0.2 = 0.4, with the gap floored at
			// 0.08.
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
				rightgentime = 3.22f;
			} else if (wave < 10) {
				startposy = -4;
				gentime = 0.6f;
				rightgentime = 2.22f;
			} else if (wave < 20) {
				startposy = -5;
				gentime = 0.5f;
				rightgentime = 1.7f;
			} else {
				startposy = -7;
				gentime = 0.3f;
				rightgentime = 1.22f;
			}
			
		}

		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();

		Objects.clear();

		for (int j = 0; j < 4; j++) {
			
			int zombiechar;
			float offsetPosX = 0;
			
			// Columns sit at x 30, 130, 230 and 330; every entry in a column shares startposy and
			// that x.
			offsetPosX = 100 * j +30;
			
			if (!random.nextBoolean()) {
				// Burst size ranges from 1 to GameState.level/10 + 5; each slot i is kept only on
				// a coin flip and gets delay gentime × i, with a 1-in-6 chance of a SURVIVOR.
				int zombienum = random.nextInt(GameState.level/10+5)+1;
				int curenum = 0;
				for (int i = 0; i < zombienum; i++) {
					if (!random.nextBoolean()) {
						continue;
					}
					zombiechar = random.nextInt(9);
					
					if (random.nextInt(6) == 1) {
						zombiechar = SpawnInfo.ZombieType.SURVIVOR.ordinal();
						numberOfSurvivals++;
					}
					
					
					Objects.add(new SpawnInfo(
							SpawnInfo.ZombieType.values()[zombiechar], 0, startposy, offsetPosX, gentime*i));
					curenum++;
					
					// curenum never exceeds i + 1, so this exit is reached only when every slot
					// was kept.
					if (curenum >= zombienum) {
						break;
					}
				}
				// If any slot was skipped, one extra zombie is added at gentime × 5; zombienum 3
				// with slots 0 and 2 kept gives delays 0, 2g and 5g.
				if (curenum < zombienum) {
					zombiechar = random.nextInt(9);
					Objects.add(new SpawnInfo(
							SpawnInfo.ZombieType.values()[zombiechar], 0, startposy, offsetPosX, gentime*5));
				}
				
			}else {
				// In a single-zombie column, story levels above 10 use a DIGGER, lower levels a
				// random type, and other modes a SURVIVOR; the delay is gentime × 0 up to level/10
				// + 5.
				if (GameState.gameMode==GameState.STORY_MODE) {
					if (GameState.level> 10) {
						zombiechar = SpawnInfo.ZombieType.DIGGER.ordinal();
						numberOfDigger++;
					}else {
						zombiechar = random.nextInt(9);
					}
				}else {
					zombiechar = SpawnInfo.ZombieType.SURVIVOR.ordinal();
					numberOfSurvivals++;
				}
				int zombienum = random.nextInt(GameState.level/10+6);
				Objects.add(new SpawnInfo(
						SpawnInfo.ZombieType.values()[zombiechar], 0, startposy, offsetPosX, gentime*zombienum));
			}
			
		}

		// Entries are ordered by the inherited comparator.
		Objects.sort(comparator);
	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

}
