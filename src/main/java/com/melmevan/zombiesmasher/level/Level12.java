/*
 * Builds a randomized sequence of spawn groups, four entries each, and moves live enemies each
 * frame. startPositions calls genActorInfo, which sets ys and a stagger step sp from mode, level
 * and wave. For every group it then picks types and one of fifteen column-and-delay patterns and
 * appends them to Objects. The field nexttime is added to each group's delays and grows after
 * every group, so groups follow one another in time. act runs the base level step first and moves
 * enemies only when it returns false.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;

import app.pause.GameplayStage;

public class Level12 extends Level {

	float angle = 1, gentime;
	/**
	 * Offset added to every delay of the current group; nothing in this class resets it, so a
	 * second genActorInfo call continues from where the first stopped.
	 */
	float nexttime = 0;

	public Level12 (GameplayStage world) {
		super(world);
	}

	@Override
    public boolean act(float delta) {
        if (super.act(delta)) return true;

        for (BaseEnemy a : zactors) {
            if (!a.isDead()) {
                // Displacement is speed per 1/60 s frame scaled by the actual frame time, so a
                // 0.025 s frame moves 1.5 times the speed.
                a.update(a.getSpeedX() * Gdx.graphics.getDeltaTime() * 60.0f, a.getSpeedY() * Gdx.graphics.getDeltaTime() * 60.0f);
            }
        }
        return false;
    }
	
	@Override
	public void genActorInfo(){
		numberOfObjects = 4;
		int numbers = SpawnInfo.ZombieType.values().length;

		Objects = new Array<SpawnInfo>();

		zactors = new ArrayList<BaseEnemy>();
		// rt and below fall in 0..8 and index ZombieType.values(), so the enum needs at least nine
		// constants.
		int rt = random.nextInt(9);
		int below = random.nextInt(9);
		float ys, sp = 0.20f;
		
		// The result is discarded; the draw only advances random, changing the values every later
		// draw returns.
		random.nextFloat();
		
		if(GameState.gameMode == GameState.STORY_MODE){
			// Story mode first picks 20, 24 or 28 spawns (five to seven groups), but below level
			// 20 this is replaced by a fixed 16, four groups; other modes keep numberOfObjects at
			// 4, one group.
			numberOfObjects = (4 * ((random.nextInt(3)) + 5));

			if(GameState.level < 20){
				// Below level 10 the term (level - 10) is negative, so ys moves toward zero: level
				// 5 gives -3.5 and level 15 gives -4.5.
				ys = -4-(GameState.level-10) * 0.1f;
				numberOfObjects = 16;
				sp = 0.48f;
			}else if(GameState.level < 30){
				ys = -5;
				sp = 0.45f;
			}else if(GameState.level < 40){
				ys = -5.5f;
				sp = 0.3f;
			}else if(GameState.level < 50){
				ys = -6;
				sp = 0.35f;
			}else{
				ys = -7.5f;
				sp = 0.3f;
			}

			// Applied at every story level: level 15 at wave 2 gives ys = -4.9 and sp = 0.48 -
			// 0.04 = 0.44.
			ys -= GameState.wave * 0.2f;
			sp -= GameState.wave * 0.02f;

			if(sp < 0.08f){
				sp = 0.08f;
			}
		}else if(GameState.gameMode == GameState.SURVIVAL_MODE){
			if(GameState.wave < 20){
				ys = -3.2f;
				sp = 0.5f;
			}else if(GameState.wave < 40){
				ys = -4.2f;
				sp = 0.4f;
			}else if(GameState.wave < 60){
				ys = -5.2f;
				sp = 0.3f;
			}else if(GameState.wave < 90){
				ys = -7.2f;
				sp = 0.25f;
			}else{
				// Wave 90 and up leaves sp at its starting 0.20, as does the last band of the
				// other mode.
				ys = -11.2f;
			}
		}else{
			if(GameState.wave < 5){
				ys = -3.2f;
				sp = 0.5f;
			}else if(GameState.wave < 10){
				ys = -4.2f;
				sp = 0.4f;
			}else if(GameState.wave < 15){
				ys = -5.2f;
				sp = 0.3f;
			}else if(GameState.wave < 20){
				ys = -7.2f;
				sp = 0.25f;
			}else{
				ys = -11.2f;
			}
		}

		if(!random.nextBoolean()){
			rt = below;
		}
		// Integer division drops any remainder, but every count set above is a multiple of four.
		for(int k = 0; k < (numberOfObjects / 4); k++) {

			int numberOfTypes[] = new int[4];
			int i = 0;

			for (i = 0; i < 4; i++) {
				if(GameState.gameMode == GameState.STORY_MODE){
					// In story mode each slot has a one-in-four chance of the last zombie type;
					// unlike Level11, this does not add to numberOfSurvivals.
					if (random.nextInt(4) == 1) {
						numberOfTypes[i] = numbers - 1;
					} else {
						numberOfTypes[i] = rt;
					}
				}else{
					numberOfTypes[i] = rt;
				}
			}

			float x[] = new float[4];
			float t[] = new float[4];

			// These are the same fifteen patterns as Level11, except that case 0 starts at 30 and
			// cases 8 to 12 draw offsets from [0, 180).
			switch (random.nextInt(15)) {
				case 0: {
					x[0] = 30;
					x[1] = 130;
					x[2] = 230;
					x[3] = 330;

					t[0] = 0f;
					t[1] = 0;
					t[2] = 0;
					t[3] = 0;
				}
				break;
				case 1: {
					int r = random.nextInt(4);
					// r maps to column 30, 130, 230 or 330, and the four spawns there arrive sp
					// apart.
					int rp = 30 + (r == 0 ? 0 : (r == 1 ? 100 : (r == 2 ? 200 : 300)));

					for (i = 0; i < 4; i++) {
						x[i] = rp;
					}

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp * 2;
					t[3] = sp * 3;
				}
				break;
				case 2: {
					float xo = random.nextFloat() * 80;

					x[0] = 50 + xo;
					x[1] = x[0];
					x[2] = 150 + xo;
					x[3] = 250 + xo;

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 3: {
					float xo = random.nextFloat() * 80;

					x[0] = 250 + xo;
					x[1] = 50 + xo;
					x[2] = 150 + xo;
					x[3] = x[0];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 4: {
					float xo = random.nextFloat() * 80;

					x[0] = 50 + xo;
					x[1] = x[0];
					x[2] = 150 + xo;
					x[3] = x[2];

					t[0] = 0f;
					t[1] = 0f;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 5: {
					float xo = random.nextFloat() * 80;

					x[0] = xo + 150;
					x[1] = xo + 150;
					x[2] = 50 + xo;
					x[3] = x[0];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp * 2;
					t[3] = sp * 2;
				}
				break;
				case 6: {
					float xo = random.nextFloat() * 180;

					x[0] = 50 + xo;
					x[1] = x[0];
					x[2] = x[0];
					x[3] = 150 + xo;

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp * 2;
					t[3] = sp * 2;
				}
				break;
				case 7: {
					float xo = random.nextFloat() * 180;

					x[0] = 150 + xo;
					x[1] = 50 + xo;
					x[2] = x[0];
					x[3] = x[1];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = sp * 2;
				}
				break;
				case 8: {
					float xo = random.nextFloat() * 180;

					x[0] = 50 + xo;
					x[1] = x[0];
					x[2] = 150 + xo;
					x[3] = x[2];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = sp * 2;
				}
				break;
				case 9: {
					float xo = random.nextFloat() * 180;
					x[0] = 150 + xo;
					x[1] = 250 + xo;
					x[2] = 50 + xo;
					x[3] = x[0];

					t[0] = 0f;
					t[1] = 0;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 10: {
					float xo = random.nextFloat() * 180;
					x[0] = 150 + xo;
					x[1] = 50 + xo;
					x[2] = x[0];
					x[3] = 250 + xo;

					t[0] = 0f;
					t[1] = 0f;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 11: {
					float xo = random.nextFloat() * 180;
					x[0] = 150 + xo;
					x[1] = 50 + xo;
					x[2] = 250 + xo;
					x[3] = x[2];

					t[0] = 0f;
					t[1] = 0;
					t[2] = 0;
					t[3] = sp;
				}
				break;
				case 12: {
					float xo = random.nextFloat() * 180;

					x[0] = 150 + xo;
					x[1] = 50 + xo;
					x[2] = x[0];
					x[3] = 250 + xo;

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = sp;
				}
				break;
				case 13: {
					float xo = random.nextFloat() * 180;

					x[0] = 50 + xo;
					x[1] = x[0];
					x[2] = 150 + xo;
					x[3] = x[0];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = 2 * sp;
				}
				break;
				case 14: {
					float xo = random.nextFloat() * 180;

					x[0] = 150 + xo;
					x[1] = 50 + xo;
					x[2] = x[0];
					x[3] = x[0];

					t[0] = 0f;
					t[1] = sp;
					t[2] = sp;
					t[3] = 2 * sp;
				}
				break;
			}

			for (i = 0; i < 4; i++) {
				// Each delay is shifted by nexttime: with sp = 0.48 the first group spans 0 to
				// 1.44 and the second starts at 2.88.
				Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[numberOfTypes[i]], 0.0f, ys, x[i], (float)t[i] + nexttime));
			}

			// Carried to the next group and across calls, so each group starts later. With sp = 0.3
			// it adds 1.8, past the longest in-group delay of 3 * sp.
			nexttime = nexttime + (sp * 6);
		}
	}
	
	@Override
	public void startPositions(){
		super.startPositions();
		objectPadding = 100; // additional space at the beginning of level
		// Unlike Level11, numberOfSurvivals is not reset here, and nexttime keeps its value from
		// any earlier call.
		genActorInfo();
	}
}
