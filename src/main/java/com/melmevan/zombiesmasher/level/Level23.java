/*
 * Builds a wave from two timelines, pairs of spawns at the left and right edges and single spawns
 * in the centre, and moves the live enemies each frame. genActorInfo takes tiered y values, time
 * gaps and a centre start time from the game mode and GameState.level or GameState.wave. It emits
 * numberOfObjects/3 edge pairs and numberOfObjects/3 centre spawns, then sorts the merged list
 * with the base class's comparator. The edge timeline lives in leftgentime, which this class never
 * resets, while every branch sets rightgentime afresh.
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

public class Level23 extends Level {

	float angle = 1.0f;
	float leftgentime;
	float rightgentime = 0.1f;

	public Level23(GameplayStage gp) {
		super(gp);
	}

	@Override
	public boolean act(float delta) {
		if (super.act(delta))
			return true;

		for (BaseEnemy base : zactors) {
			if (!base.isDead())
				base.update(base.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, base.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
		}
		return false;
	}

	@Override
	public void genActorInfo() {
		numberOfObjects = 21;

		// Defaults stand where a tier leaves values unset: story levels 30 to 39 keep gaps of 0.5
		// and 0.3, and levels 40 and up keep lefty at -6.
		float leftgenspeed = 0.5f;
		float rightgenspeed = 0.3f;

		float lefty = -6;
		float righty = -5;

		int length = SpawnInfo.ZombieType.values().length;

		if (GameState.gameMode == GameState.STORY_MODE) {
			if (GameState.level < 10) {
				lefty = -3f - GameState.level * 0.1f;
				rightgentime = 3.22f - GameState.level * 0.1f;
				numberOfObjects = 9;
				righty = -5f - GameState.level * 0.1f;
				leftgenspeed = 0.8f - GameState.level * 0.02f;
				rightgenspeed = 0.5f - GameState.level * 0.01f;
			} else if (GameState.level < 20) {
				righty = -6f - (GameState.level - 10) * 0.02f;
				rightgentime = 2.22f;
				numberOfObjects = 12;
				rightgenspeed = 0.4f;
				lefty = -4f - (GameState.level - 10) * 0.1f;
				leftgenspeed = 0.6f - (GameState.level - 10) * 0.01f;
			} else if (GameState.level < 30) {
				rightgentime = 1.7f;
				numberOfObjects = 15;
				righty = -6.7f;
				rightgenspeed = 0.35f;
				lefty = -4.5f;
				leftgenspeed = 0.55f;
			} else if (GameState.level < 40) {
				rightgentime = 1.7f;
				numberOfObjects = 15 + 3;
				righty = -8f;
				lefty = -5f;
			} else { // >= 40
				rightgentime = 1.22f;
				numberOfObjects = 15 + 6;
				righty = -8f;
				rightgenspeed = 0.2f;
				leftgenspeed = 0.3f;
			}

			// The count set in each tier is replaced here: 15 below level 20, 18 for levels 20 to
			// 29, and from level 30 on twelve plus three per ten levels, so level 45 gives 12 +
			// 4*3 = 24.
			if (GameState.level < 20) {
				numberOfObjects = 15;
				// Each wave lowers lefty by 0.2 and the edge gap by 0.02; level 5 at wave 10 gives
				// lefty -3.5 - 2 = -5.5 and a gap of 0.7 - 0.2 = 0.5, and the 0.08 floor applies
				// to the edge gap only.
				lefty = lefty - GameState.wave * 0.2f;
				leftgenspeed = leftgenspeed - GameState.wave * 0.02f;
			} else if (GameState.level < 30) {
				numberOfObjects = 15 + 3;
			} else
				numberOfObjects = 12 + GameState.level / 10 * 3;

			if (leftgenspeed < 0.08f)
				leftgenspeed = 0.08f;
		} else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
			// Survival and time modes keep numberOfObjects at 21, which gives 7 pairs and 7 centre
			// spawns.
			if (GameState.wave < 10) {
				rightgentime = 3.22f;
				leftgenspeed = 0.8f;
				righty = -5;
				lefty = -3;
				rightgenspeed = 0.5f;
			} else if (GameState.wave < 20) {
				rightgentime = 2.22f;
				righty = -6;
				rightgenspeed = 0.4f;
				lefty = -4;
				leftgenspeed = 0.6f;
			} else if (GameState.wave < 40) {
				rightgentime = 1.7f;
				righty = -8;
				rightgenspeed = 0.3f;
				lefty = -5;
				leftgenspeed = 0.5f;
			} else {
				rightgentime = 1.22f;
				righty = -10;
				rightgenspeed = 0.2f;
				leftgenspeed = 0.3f;
				lefty = -7;
			}
		} else {

			if (GameState.wave < 5) {
				rightgentime = 3.22f;
				leftgenspeed = 0.8f;
				righty = -5;
				lefty = -3;
				rightgenspeed = 0.5f;
			} else if (GameState.wave < 10) {
				rightgentime = 2.22f;
				righty = -6;
				rightgenspeed = 0.4f;
				lefty = -4;
				leftgenspeed = 0.6f;
			} else if (GameState.wave < 20) {
				rightgentime = 1.7f;
				righty = -8;
				rightgenspeed = 0.3f;
				leftgenspeed = 0.5f;
				lefty = -5;
			} else {
				rightgentime = 1.22f;
				righty = -10;
				rightgenspeed = 0.2f;
				leftgenspeed = 0.3f;
				lefty = -7;
			}

		}
		boolean right = random.nextBoolean();
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();
		Objects.clear();
		// Each pass adds one type twice, at x 10 to 70 and at x 310 to 330, the second 0.01 later;
		// 18 objects gives 6 passes.
		for (int i = 0; i < numberOfObjects / 3; i++) {
			int idx = random.nextInt(10);
			if (GameState.gameMode == GameState.SURVIVAL_MODE) {
				int x = random.nextInt(numberOfObjects);
				if (x == 1) {
					idx = ZombieType.values().length - 1;// King
				}
			} else if (GameState.gameMode == GameState.STORY_MODE) {
				int x = random.nextInt(numberOfObjects);
				// A King chosen here covers both spawns of the pair, while numberOfSurvivals rises
				// only by one.
				if (x == 1) {
					idx = ZombieType.values().length - 1;// King
					numberOfSurvivals++;
				}
			}
			float pos_x = 10 + random.nextFloat() * 60;
			Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, lefty, pos_x, leftgentime));
			float pos_x2 = 310 + random.nextFloat() * 20;
			Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, lefty, pos_x2, leftgentime + 0.01f));
			leftgentime = leftgentime + leftgenspeed;
		}
		for (int i = 0; i < numberOfObjects / 3; i++) {
			int idx = random.nextInt(10);

			if (GameState.gameMode == GameState.SURVIVAL_MODE) {
				int x = random.nextInt(numberOfObjects);
				if (x == 1) {
					idx = ZombieType.values().length - 1;// King
				}
			} else if (GameState.gameMode == GameState.STORY_MODE) {
				int x = random.nextInt(numberOfObjects);
				if (x == 1) {
					idx = ZombieType.values().length - 1;// King
					numberOfSurvivals++;
				}
			}
			// Centre spawns sit at x 150 to 230 on their own timeline from rightgentime; at story
			// level 25 the times are 1.7, 2.05, 2.4 with a 0.35 gap.
			float pos_x = 150 + random.nextFloat() * 80;
			Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, righty, pos_x, rightgentime));
			rightgentime = rightgentime + rightgenspeed;
		}
		// The edge and centre runs were appended separately, so the base comparator reorders them
		// together.
		Objects.sort(comparator);
	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}
}
