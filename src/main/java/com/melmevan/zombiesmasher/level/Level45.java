/*
 * Builds and runs a wave with a larger trailing stream: a fast row of five enemies followed by
 * further ones at random positions. genActorInfo picks count, speed and spacing from the mode and
 * the level or wave, then assigns each SpawnInfo a column, type and spawn time. Story-mode entries
 * of the last enum type raise numberOfSurvivals. Each frame, act moves every live enemy and
 * sometimes gives a low dog a single speed boost. startPositions resets the base, rebuilds the
 * plan and clears leveltime.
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

public class Level45 extends Level {
	
	boolean fatleft;
	float gentime;
	float angle = 1;
	float leveltime = 0;
	
	float CHANGE_TIME = 10;
	float faty = -100;
	float speedy = 0;
	
	public Level45(GameplayStage gameStage) {
		super(gameStage);
	}
	
	@Override 
	public boolean act(float delta) {
		leveltime+=delta;
		
		if(super.act(delta))return true;
					
		
		for(BaseEnemy zom : zactors ){
			if(zom.isDead())continue;

			
			if(zom instanceof ZombieActor2){
				// The boost is limited to dogs and is applied at most once per enemy through the
				// lock flag.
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
			
			
			// Scaling by delta time times 60 keeps per-frame speeds independent of the frame rate.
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
			
			// Level 25 gives nextInt(2*3+5)+6, which is 6 to 16 objects; level 5 gives 6 to 10.
			numberOfObjects = random.nextInt((int)(GameState.level/10)*3+5)+6; 
			
			if(GameState.level < 10){
				speedy = -3 -0.1f*GameState.level;
				spawnInterval = 0.6f - 0.021f*GameState.level;				
			}else if(GameState.level < 20){
				speedy = -3.5f -0.05f*(GameState.level-10);
				// For example, level 15 gives speed -3.75 and interval 0.56.
				spawnInterval = 0.61f - 0.01f*(GameState.level-10);				
			}else if(GameState.level < 30){
				speedy = -5;
				spawnInterval = 0.35f; 
			}else if(GameState.level < 40){
				speedy = -5.5f;
				spawnInterval = 0.35f; 			
			}else if(GameState.level < 50){
				speedy = -6.0f;
				spawnInterval = 0.30f; 			
			}else{
				numberOfObjects = 5; 
				speedy = -6.5f;
				spawnInterval = 0.25f;				
			}
			
			// Sets a lower bound of 0.08 on the spawn gap.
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
			
			// Story counts are always at least 5, so they take this branch. The first five sit at
			// x 10 to 330 in steps of 80, and the rest land at a random x.
			if(numberOfObjects >=5){
				if(i<5){
					x = 10 + i * 80;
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
					// There is a 1 in numberOfObjects chance of the last enum type, which is
					// counted as a survival. Other entries flip between a dog and a random ordinal
					// from 0 to 9; at level 6 and below that chance picks a dog instead.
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
				// Survival and other modes spawn only dogs.
				zType = SpawnInfo.ZombieType.DOG.ordinal();
			}
			
			Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[zType], 0, speedy, x, gentime));

			
			// Spawns 0.01 apart keep the first five together as a row; from index 5 on, each also
			// adds the full interval, so the stream trickles in one at a time.
			gentime +=0.01f;
			if(i>4)
				gentime +=spawnInterval;
			
		}
		
	}

	
	@Override
	public void startPositions(){
		
		super.startPositions();
		
		// Rebuilds Objects and zactors for the new round.
		genActorInfo();

		leveltime = 0;
		
	}
	
}
