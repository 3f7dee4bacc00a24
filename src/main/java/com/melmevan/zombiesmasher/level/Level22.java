/*
 * Builds a nine-enemy formation and moves the live enemies each frame. genActorInfo sets a y value
 * and time gap from the game mode and the level or wave, and draws one type for the whole wave. It
 * then places each enemy by its index: one at x 210, a second, a row of five, then two more at x
 * 210, each step one gap later. act lets the base class end the frame first, then advances every
 * enemy that is not dead.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;

import java.util.ArrayList;

import app.pause.GameplayStage;

import game.SpawnInfo;
import game.SpawnInfo.ZombieType;

public class Level22 extends Level {

	float angle = 1.0f;
	float gentime;

	public Level22(GameplayStage gp) {
		super(gp);
	}

	@Override
	public boolean act(float delta) {
		if (super.act(delta))
			return true;
		for (BaseEnemy base : zactors) {
			if (!base.isDead())
				base.update(base.getSpeedX() * Gdx.graphics.getDeltaTime()
						* 60, base.getSpeedY() * Gdx.graphics.getDeltaTime()
						* 60);
		}



		return false;
	}

	@Override
	public void genActorInfo() {
		// The placement below handles indices 0 to 8 only; a larger count would reuse the time and
		// x of index 8.
		numberOfObjects = 9;
		float genspeed = 0.25f;

		float y = -5;

		int length = SpawnInfo.ZombieType.values().length;

		if (GameState.gameMode == GameState.STORY_MODE) {
			if (GameState.level < 10) {
				// Level 15, for example, falls in the second tier: y is -3.5 - 5*0.15 = -4.25 and
				// the gap is 0.6 - 0.05 = 0.55.
				y = -3 - GameState.level * 0.25f;
				genspeed = 0.6f - GameState.level * 0.01f;
			} else if (GameState.level < 20) {
				y = -3.5f - (GameState.level - 10) * 0.15f;
				genspeed = 0.6f - (GameState.level - 10) * 0.01f;
			} else if (GameState.level < 30) {
				y = -4 - (GameState.level - 20) * 0.1f;
				genspeed = 0.5f - (GameState.level - 20) * 0.01f;
			} else if (GameState.level < 40) {
				y = -5 - (GameState.level - 30) * 0.1f;
				genspeed = 0.4f - (GameState.level - 30) * 0.01f;
			} else if (GameState.level < 50) {
				y = -5.5f - (GameState.level - 40) * 0.15f;
				genspeed = 0.4f - (GameState.level - 40) * 0.01f;
			} else {
				y = -7f - (GameState.level - 50) * 0.15f;
				genspeed = 0.4f - (GameState.level - 50) * 0.01f;
			}
			if (genspeed < 0.08f)
				genspeed = 0.08f;
		} else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			if (GameState.wave < 6) {
				y = -4.2f;
				genspeed = 0.35f;
			} else if (GameState.wave < 12) {
				y = -5.2f;
				genspeed = 0.3f;
			} else if (GameState.wave < 20) {
				y = -6.2f;
				genspeed = 0.25f;
			} else if (GameState.wave < 30) {
				y = -7.2f;
				genspeed = 0.2f;
			} else if (GameState.wave < 50) {
				y = -9.2f;
				genspeed = 0.15f;
			} else {
				y = -11.2f;
				genspeed = 0.1f;
			}
		} else {

			// Time mode reaches each pace a few waves sooner than survival does.
			if (GameState.wave < 3) {
				y = -4.2f;
				genspeed = 0.35f;
			} else if (GameState.wave < 9) {
				y = -5.2f;
				genspeed = 0.3f;
			} else if (GameState.wave < 15) {
				y = -6.2f;
				genspeed = 0.25f;
			} else if (GameState.wave < 25) {
				y = -7.2f;
				genspeed = 0.2f;
			} else if (GameState.wave < 35) {
				y = -9.2f;
				genspeed = 0.15f;
			} else {
				y = -11.2f;
				genspeed = 0.1f;
			}
		}
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();
		// One type is drawn per wave, so all nine enemies share it except those turned into Kings.
		int idx = random.nextInt(10); // random type
		float pos = 0;
		for (int i = 0; i < numberOfObjects; i++) {
			int finalz = idx;
			if (GameState.gameMode == GameState.SURVIVAL_MODE) {
				int x = random.nextInt(numberOfObjects);
				// x equals 2 with nextInt(9), giving each enemy a one-in-nine chance of becoming a
				// King.
				if (x == 2) {
					finalz = ZombieType.values().length - 1;// King
				}
			} else if (GameState.gameMode == GameState.STORY_MODE) {
				int x = random.nextInt(numberOfObjects);
				if (x == 2) {
					finalz = ZombieType.values().length - 1;// King
					numberOfSurvivals++;
				}
			}
			// gentime is reassigned for every index, so nothing carries over between calls; with a
			// 0.25 gap the times are 0, 0.25, then 0.5 for the row, then 0.75 and 1.0.
			if (i == 0) {
				gentime = 0f;
				pos = 210f;

			} else if (i == 1) {
				gentime = genspeed;
				pos = 210f;

			} else if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6) {
				// Indices 2 to 6 form a row at x 10, 110, 210, 310 and 410, all spawning at the
				// same time.
				pos = (i - 2) * 100 + 10;
				gentime = genspeed * 2;

			} else if (i == 7) {
				gentime = genspeed * 3;
				pos = 210f;

			} else if (i == 8) {
				gentime = genspeed * 4;
				pos = 210f;

			}

			SpawnInfo s = new SpawnInfo(ZombieType.values()[finalz], 0, y, pos,
					gentime);
			Objects.add(s);
		}
	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

}
