/*
 * Builds one randomized wave of four spawn entries for this level and moves live enemies each
 * frame. startPositions resets padding and the survival counter, then calls genActorInfo.
 * genActorInfo derives a vertical value ys and a stagger step sp from the game mode, level and
 * wave, picks zombie types, and chooses one of fifteen column-and-delay patterns. It then fills
 * Objects with the result. act defers to the base level first and moves enemies only when that
 * returns false.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;

import app.pause.GameplayStage;

public class Level11 extends Level {

	float angle = 1, gentime;

	public Level11 (GameplayStage world) {
		super(world);
	}

	@Override
    public boolean act(float delta) {
        // A true result from the base class ends the frame early, so no enemy moves on that frame.
        if (super.act(delta)) return true;

        for (BaseEnemy a : zactors) {
            if (!a.isDead()) {
                // Speeds are per 1/60 s frame: the displacement is speed times frame time times
                // 60, so at 30 fps (about 0.033 s) an enemy with speedY -4 moves about -8.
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
		// rt and below both fall in 0..9 and later index ZombieType.values(), so the enum needs at
		// least ten constants; a later coin flip keeps one of the two.
		int rt = random.nextInt(10);
		int below = random.nextInt(10);
		float ys, sp = 0.20f;
		
		// The result is discarded; the draw only advances random, changing the values every later
		// draw returns.
		random.nextFloat();
		
		if(GameState.gameMode == GameState.STORY_MODE){
			if(GameState.level < 10){
				// Difficulty grows within each band: level 5 gives ys = -3.5 and sp = 0.6 - 0.105
				// = 0.495, and level 15 gives ys = -4.5 and sp = 0.41 - 0.03 = 0.38.
				ys = -3-GameState.level * 0.1f;
				sp = 0.6f-GameState.level * 0.021f;

			}else if(GameState.level < 20){
				ys = -4-(GameState.level-10) * 0.1f;
				sp = 0.41f-(GameState.level-10) * 0.006f;
			}else if(GameState.level < 30){
				ys = -5;
				sp = 0.35f;
			}else if(GameState.level < 40){
				ys = -5.5f;
				sp = 0.3f;
			}else if(GameState.level < 50){
				ys = -6;
				sp = 0.25f;
			}else{
				// From level 50 sp stays at its starting 0.20.
				ys = -7.5f;
			}

			if(GameState.level < 30){
				// Below level 30 each wave makes ys more negative by 0.15 and shortens sp by 0.01,
				// so level 15 at wave 3 ends with ys = -4.95 and sp = 0.35.
				ys -= GameState.wave * 0.15f;
				sp -= GameState.wave * 0.01f;
			}


			// The floor keeps the stagger between spawns from reaching zero or going negative.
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
			// Any other mode uses the survival values with bands five waves wide instead of
			// twenty.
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
		
		int numberOfTypes[] = new int[numberOfObjects];
		int i = 0;
		
		for(i = 0; i < numberOfObjects; i++){
			if(GameState.gameMode == GameState.STORY_MODE){
				if(GameState.level >= 6){
					// nextInt(4) == 1 gives each slot a one-in-four chance of the last zombie
					// type, and each such pick adds to numberOfSurvivals; below level 6 no type is
					// assigned, so slots keep the array default 0.
					if(random.nextInt(numberOfObjects) == 1){
						numberOfTypes[i] = numbers - 1;
						numberOfSurvivals++;
					}else{
						numberOfTypes[i] = rt;
					}
				}

			}else if(GameState.gameMode == GameState.SURVIVAL_MODE){
				// Survival uses the same one-in-four chance but leaves numberOfSurvivals
				// unchanged.
				if(random.nextInt(numberOfObjects) == 1){
					numberOfTypes[i] = numbers - 1;
				}else{
					numberOfTypes[i] = rt;
				}
			}else{
				numberOfTypes[i] = rt;
			}
		}

		// x holds each spawn's horizontal position and t its delay, one pair per slot; every case
		// fills all four and sets t[0] to 0.
		float x[] = new float[numberOfObjects];
		float t[] = new float[numberOfObjects];

		switch(random.nextInt(15)){
			case 0: {
				x[0] = 50;
				x[1] = 150;
				x[2] = 250;
				x[3] = 350;

				t[0] = 0f;
				t[1] = 0;
				t[2] = 0;
				t[3] = 0;
			} break;
			case 1: {
				int r = random.nextInt(4);
				// r picks column 30, 130, 230 or 330, and all four spawn there one after another;
				// with sp = 0.4 the delays are 0, 0.4, 0.8 and 1.2.
				int rp = 30 + (r == 0 ? 0 : (r == 1 ? 100 : (r == 2 ? 200 : 300)));

				for(i = 0; i < 4; i++){
					x[i] = rp;
				}

				t[0] = 0f;
				t[1] = sp;
				t[2] = sp * 2;
				t[3] = sp * 3;
			} break;
			case 2: {
				// xo in [0, 80) shifts the whole pattern sideways; cases 6, 7, 13 and 14 use the
				// wider range [0, 180).
				float xo = random.nextFloat() * 80;

				x[0] = 50 + xo;
				x[1] = x[0];
				x[2] = 150 + xo;
				x[3] = 250 + xo;

				t[0] = 0f;
				t[1] = sp;
				t[2] = sp;
				t[3] = sp;
			} break;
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
			} break;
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
			} break;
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
			} break;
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
			} break;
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
			} break;
			case 8: {
				float xo = random.nextFloat() * 80;

				x[0] = 50 + xo;
				x[1] = x[0];
				x[2] = 150 + xo;
				x[3] = x[2];

				t[0] = 0f;
				t[1] = sp;
				t[2] = sp;
				t[3] = sp * 2;
			} break;
			case 9: {
				float xo = random.nextFloat() * 80;
				x[0] = 150 + xo;
				x[1] = 250 + xo;
				x[2] = 50 + xo;
				x[3] = x[0];

				t[0] = 0f;
				t[1] = 0;
				t[2] = sp;
				t[3] = sp;
			} break;
			case 10: {
				float xo = random.nextFloat() * 80;
				x[0] = 150 + xo;
				x[1] = 50 + xo;
				x[2] = x[0];
				x[3] = 250 + xo;

				t[0] = 0f;
				t[1] = 0f;
				t[2] = sp;
				t[3] = sp;
			} break;
			case 11: {
				float xo = random.nextFloat() * 80;
				x[0] = 150 + xo;
				x[1] = 50 + xo;
				x[2] = 250 + xo;
				x[3] = x[2];

				t[0] = 0f;
				t[1] = 0;
				t[2] = 0;
				t[3] = sp;
			} break;
			case 12: {
				float xo = random.nextFloat() * 80;

				x[0] = 150 + xo;
				x[1] = 50 + xo;
				x[2] = x[0];
				x[3] = 250 + xo;

				t[0] = 0f;
				t[1] = sp;
				t[2] = sp;
				t[3] = sp;
			} break;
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
			} break;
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
			} break;
		}
		
		for(i = 0; i < numberOfObjects; i++){
			// All four entries share the same ys; only type, position and delay vary per slot.
			Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[numberOfTypes[i]] , 0.0f , ys , x[i] , t[i]));
		}
	}
	
	@Override
	public void startPositions(){
		super.startPositions();
		objectPadding = 100; // additional space at the beginning of level
		// Set before genActorInfo, which in story mode from level 6 may raise it, so each
		// startPositions call counts up from 6.
		numberOfSurvivals = 6;
		genActorInfo();
	}
}
