/*
 * Builds and runs a wave of enemies that cross the screen either from one side or in two columns.
 * genActorInfo sets the count, speed and spawn gap by mode and level or wave, then queues
 * SpawnInfos whose horizontal speed and start position depend on two coin flips. Some entries
 * become SURVIVOR. Each frame, act moves every live enemy by its speed. startPositions resets the
 * base and rebuilds the plan.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

public class Level5 extends Level {
	
	float gentime;
	
	public Level5(GameplayStage gameStage) {
		super(gameStage);
	}

	@Override 
	public boolean act(float delta) {
	
		if(super.act(delta))return true;
		
		for(BaseEnemy zom : zactors ){
			if(zom.isDead())continue;
			// Moves each live enemy by its per-frame speed, scaled by delta time times 60.
			zom.update(zom.getSpeedX()*Gdx.graphics.getDeltaTime()*60, zom.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
		}
		
		return false;
	}

	@Override 
	public void genActorInfo() {
			
		// These defaults stay when a mode branch does not set them: survival waves 30 to 49 keep
		// speed -9, and non-story modes always spawn 10.
		numberOfObjects = 10;
		float spawnInterval = 0.75f;
		float speedy = -9;
			
		if(GameState.gameMode == GameState.STORY_MODE){
			if(GameState.level < 10){
				numberOfObjects = 6;
				speedy = -3 -0.1f*GameState.level;
				spawnInterval = 0.6f - 0.021f*GameState.level;
				
			}else if(GameState.level < 20){
				numberOfObjects = 8;
				speedy = -4 -0.1f*(GameState.level-10);
				spawnInterval = 0.41f - 0.006f*(GameState.level-10);
				
			}else if(GameState.level < 30){
				numberOfObjects = 10;
				speedy = -5;
				spawnInterval = 0.35f;
				
			}else if(GameState.level < 40){
				numberOfObjects = 12;
				speedy = -5.25f;
				spawnInterval = 0.35f;
				
			}else if(GameState.level < 50){
				numberOfObjects = 14;
				speedy = -5.5f;
				spawnInterval = 0.30f;
				
			}else {
				numberOfObjects = 16;
				speedy = -6.5f;
				spawnInterval = 0.25f;			
			}
			
			// Below level 30 the wave adds difficulty: level 12, wave 1 gives speed -4.2 - 0.2 =
			// -4.4 and interval 0.398 - 0.02 = 0.378.
			if(GameState.level < 30){
				speedy = speedy - 0.2f*GameState.wave;
				spawnInterval =spawnInterval - 0.02f*GameState.wave;
			}
			if(spawnInterval < 0.08f)spawnInterval = 0.08f;
			
		}else if(GameState.gameMode == GameState.SURVIVAL_MODE){
			if(GameState.wave < 5){
				speedy = -3;
				spawnInterval = 0.7f;
			}else if(GameState.wave < 10){
				spawnInterval = 0.45f;
				speedy = -4;
			}else if(GameState.wave < 20){
				spawnInterval = 0.4f;
				speedy = -5;
			}else if(GameState.wave < 30){
				spawnInterval = 0.3f;
				speedy = -7;		
			}else if(GameState.wave < 50){
				spawnInterval = 0.25f;
			}else {
				spawnInterval = 0.2f;	
				speedy = -12;		
			}
	
		}else {
			if(GameState.wave < 5){
				speedy = -3;
				spawnInterval = 0.7f;
			}else if(GameState.wave < 10){
				spawnInterval = 0.35f;
				speedy = -6;
			}else if(GameState.wave < 20){
				spawnInterval = 0.25f;
			}else if(GameState.wave < 30){
				spawnInterval = 0.1f;
			}else {
				spawnInterval = 0.08f;
				speedy = -12;
			}
	
		}
		
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();
		
		float speedx;
		float x,y;
		// Two coin flips fix the layout for the whole wave: horizontal picks one-side entry over
		// two columns, and xDirection picks which side moves.
		boolean xDirection = random.nextBoolean();
		boolean horizontal = random.nextBoolean();
		
		for(int i = 0;i<numberOfObjects;i++){
			
			int zombietype = random.nextInt(9);
	
			if(GameState.gameMode == GameState.SURVIVAL_MODE){
				// In survival mode each object has a 1 in numberOfObjects chance of being a
				// SURVIVOR, which is not counted; in story mode above level 4 it is counted in
				// numberOfSurvivals.
				if(random.nextInt(numberOfObjects)==1){
					zombietype = SpawnInfo.ZombieType.SURVIVOR.ordinal();
				}
			}else if(GameState.gameMode == GameState.STORY_MODE){
				if(GameState.level > 4){
					if(random.nextInt(numberOfObjects)==1){
						zombietype = SpawnInfo.ZombieType.SURVIVOR.ordinal();
						numberOfSurvivals++;
					}
				}
			}
			
			if(horizontal){
				// all from one side, one per interval
				if(xDirection){
					// The value 380 with leftward speed, or 10 with rightward speed, goes in the
					// same SpawnInfo slot that the column branch fills with x.
					speedx = -2.2f; y = 380;
				}else {
					speedx = 2.2f; y = 10;
				}
				Objects.add(
						new SpawnInfo(
								SpawnInfo.ZombieType.values()[zombietype], 
								speedx, speedy,  y, gentime));
				gentime +=spawnInterval;
			}else {
				// two columns, one pair per interval
				if(xDirection){
					// Objects alternate between two columns: one drifts sideways at 2.2 and the
					// other has zero horizontal speed.
					if(i%2 != 0){
						speedx = -2.2f; 
						x = 410;
					}else {
						speedx = 0;
						x = 10;
					}
				}else 
					if(i%2 == 0){
						speedx = 2.2f;
						x = 30;
					}else {
						speedx = 0; 
						x = 330;
					}
				
				Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[zombietype], speedx, speedy,  x, gentime));
				// Time advances only after odd indices, so each even/odd pair shares a spawn time.
				// Ten objects with interval 0.5 give five pairs, 0.5 apart.
				if(i%2==1)gentime +=spawnInterval;
			}

		}
	
	}

	@Override
	public void startPositions(){
		
		super.startPositions();
		
		// Regenerates the spawn plan after the base reset.
		genActorInfo();
		
	}
	
}
