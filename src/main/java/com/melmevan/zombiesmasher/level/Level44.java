/*
 * Builds and runs a wave made of a fast row of five enemies followed by a trailing stream.
 * genActorInfo sets the count, speed and spawn gap from the mode, level and wave, then chooses a
 * position, type and spawn time for each SpawnInfo in Objects. In story mode some entries take the
 * last enum type and raise numberOfSurvivals. Each frame, act moves every live enemy and sometimes
 * boosts a dog once. startPositions resets the base, rebuilds the plan and restarts leveltime.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.FatZombie;
import app.zombie.ZombieActor2;

import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

public class Level44 extends Level {
	
	boolean fatleft;
	float gentime;
	float angle = 1;
	float leveltime = 0;
	
	float CHANGE_TIME = 10;
	float faty = -100;
	float speedy = 0;
	
	public Level44(GameplayStage gameStage) {
		super(gameStage);
	}
	
	@Override 
	public boolean act(float delta) {
		leveltime+=delta;
		
		if(super.act(delta))return true;
					
		
		for(BaseEnemy zom : zactors ){
			if(zom.isDead())continue;

			
			if(zom instanceof ZombieActor2){
				// Only dogs get the one-shot 1.6x boost; other ZombieActor2 kinds keep their
				// speed.
				if(zom.getWave()==SpawnInfo.ZombieType.DOG)
					if(zom.getY() < 600){
						// occasionally speed up a dog once
						if(!zom.isLocked() && random.nextInt(50) == 1){
							zom.setLocked(true);
							
							zom.setSpeedY(zom.getSpeedY()*1.6f);
						}
					}
				

				
			}else if(zom instanceof FatZombie){
				faty = zom.getY();
			}			
			
			
			// Per-frame speed is scaled by delta time times 60 so motion matches a 60 fps pace.
			zom.update(zom.getSpeedX()*Gdx.graphics.getDeltaTime()*60, zom.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
		}
		
		
		
		
		return false;
	}

	@Override 
	public void genActorInfo() {
		numberOfObjects = (int)(random.nextInt(3))+3;
		fatleft = random.nextBoolean();
		Objects = new Array<SpawnInfo>();
		zactors = new ArrayList<BaseEnemy>();
		
		float x;
		
		gentime = 0.1f;
		
		
		float spawnInterval = 0.6f;
		
		if(GameState.gameMode == GameState.STORY_MODE){
			
			// The story count grows with level: level 5 gives nextInt(6)+3, so 3 to 8. The bands
			// from level 20 up overwrite it.
			numberOfObjects = random.nextInt((int)(GameState.level/10)+6)+3;
			
			if(GameState.level < 10){
				speedy = -3 -0.1f*GameState.level;
				spawnInterval = 0.6f - 0.021f*GameState.level;				
			}else if(GameState.level < 20){
				speedy = -4;
				spawnInterval = 0.41f;				
			}else if(GameState.level < 30){
				numberOfObjects = 7;
				speedy = -4.4f;
				spawnInterval = 0.35f; 
			}else if(GameState.level < 40){
				numberOfObjects = 9;
				speedy = -5;
				spawnInterval = 0.30f; 			
			}else if(GameState.level < 50){
				numberOfObjects = 11;
				speedy = -5.5f;
				spawnInterval = 0.25f;
			}else {
				numberOfObjects = 5;
				speedy = -6.0f;
				spawnInterval = 0.20f;
			}
			
			// Below level 20 the wave also raises difficulty: level 5, wave 2 gives speed -3.5 -
			// 0.4 = -3.9 and interval 0.495 - 0.04 = 0.455.
			if(GameState.level < 20){
				speedy = speedy - 0.2f*GameState.wave;
				spawnInterval =spawnInterval - 0.02f*GameState.wave;
			}
			
			if(spawnInterval < 0.08f)spawnInterval = 0.08f;
			
		}else if(GameState.gameMode == GameState.SURVIVAL_MODE){
			if(GameState.wave < 15){
				speedy = -3;
				spawnInterval = 0.7f;
			}else if(GameState.wave < 30){
				speedy = -6;
				spawnInterval = 0.4f;
			}else if(GameState.wave < 50){
				speedy = -8;
				spawnInterval = 0.3f;
			}else if(GameState.wave < 70){
				speedy = -9;
				spawnInterval = 0.2f;
			}else {
				speedy = -12;
				spawnInterval = 0.1f;		
			}
	
		}else {
			if(GameState.wave < 10){
				speedy = -3;
				spawnInterval = 0.6f;
			}else if(GameState.wave < 20){
				speedy = -6;
				spawnInterval = 0.3f;
			}else if(GameState.wave < 30){
				speedy = -8;
				spawnInterval = 0.25f;
			}else if(GameState.wave < 40){
				speedy = -9;
				spawnInterval = 0.2f;
			}else {
				speedy = -12;
				spawnInterval = 0.15f;		
			}
	
		}
		
		int zType = random.nextInt(4);
		
		for(int i = 0 ; i < numberOfObjects; i++){
			
			// The first five form a row at x 15, 95, 175, 255, 335; any further ones get a random
			// x from 25 up to 325.
			if(numberOfObjects >=5){
				if(i<5){
					x = 15 + i * 80;
				}else {
					x = 25 + random.nextFloat() * 300;
				}
			}else if(numberOfObjects == 4){

				
				if(i<2){
					x = i * 90 + 25;
				}else {
					x = i * 90 + 65;
				}
			}else {
				x = 25 + i * 150;
			}
			
			if(GameState.gameMode == GameState.STORY_MODE){
				if(GameState.level > 6){
					// With chance 1 in numberOfObjects, the last enum type is used and counted in
					// numberOfSurvivals; otherwise a coin flip picks a dog or a random ordinal
					// from 0 to 9.
					if(random.nextInt(numberOfObjects) == 1){
						zType = SpawnInfo.ZombieType.values().length-1;
						numberOfSurvivals++;
					}else
						zType = random.nextBoolean() ? SpawnInfo.ZombieType.DOG.ordinal() : random.nextInt(10);
				}else{
					if(random.nextInt(numberOfObjects) == 1){
						zType = SpawnInfo.ZombieType.DOG.ordinal();
					}else
						zType = random.nextInt(10);
				}	
			}else{
				// Outside story mode every object is a dog.
				zType = SpawnInfo.ZombieType.DOG.ordinal();
			}
			
			Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[zType], 0, speedy, x, gentime));

			
			// The first five spawn 0.01 apart as a near-simultaneous row, and from index 5 on each
			// one also waits a full interval. With interval 0.4, spawn times run 0.10 to 0.14,
			// then 0.15, then 0.56.
			gentime +=0.01f;
			if(i>4)
				gentime +=spawnInterval;
			
		}
		
	}

	@Override
	public void startPositions(){
		
		super.startPositions();
		
		// Builds a fresh spawn plan for the new round.
		genActorInfo();

		leveltime = 0; 
	}
}
