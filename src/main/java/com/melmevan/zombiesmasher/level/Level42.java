/*
 * Builds and runs a wave of dogs that move down the screen (negative y speed) in a spaced row.
 * genActorInfo picks the count, speed and spawn gaps from the game mode and the level or wave,
 * then queues one SpawnInfo per dog into Objects. Each frame, act moves every live enemy in
 * zactors and sometimes gives a low enemy a single speed boost. startPositions runs the base
 * reset, rebuilds the spawn plan and restarts leveltime.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.FatZombie;
import app.zombie.StageEndActor;
import app.zombie.ZombieActor2;

import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

public class Level42 extends Level {
	
	boolean fatleft;
	float gentime;
	float angle = 1;
	float leveltime = 0;
	
	float CHANGE_TIME = 10;
	float faty = -100;
	float speedy = 0;
	
	public Level42(GameplayStage gameStage) {
		super(gameStage);
	}
	
	@Override 
	public boolean act(float delta) {
		leveltime+=delta;
		
		// A true result from the base act is passed straight on, and no enemy is moved this frame.
		if(super.act(delta))return true;
					
		
		for(BaseEnemy zom : zactors ){
			if(zom.isDead())continue;

			
			if(zom instanceof ZombieActor2 || zom instanceof StageEndActor){
				if(zom.getY() < 600){
					// occasionally speed up an enemy once
					if(!zom.isLocked() && random.nextInt(50) == 1){
						zom.setLocked(true);
						
						zom.setSpeedY(zom.getSpeedY()*1.6f);
					}
				}
				

				
			}else if(zom instanceof FatZombie){
				faty = zom.getY();
			}			
			
			
			// Speeds are per frame at 60 fps, so scaling by delta time times 60 keeps motion
			// steady; at 30 fps a speed of -4 moves about -8 per frame.
			zom.update(zom.getSpeedX()*Gdx.graphics.getDeltaTime()*60, zom.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
		}
		
		
		
		
		return false;
	}
	
	@Override 
	public void genActorInfo() {
		// Gives 3 to 5 objects; story mode overwrites this, and the other modes keep it.
		numberOfObjects = (int)(random.nextInt(3)+3);
		fatleft = random.nextBoolean();
		Objects = new Array<SpawnInfo>();  
		zactors = new ArrayList<BaseEnemy>();
		
		int x;
		
		gentime = 0.1f;
		
		
		float spawnInterval = 0.6f;
		
		if(GameState.gameMode == GameState.STORY_MODE){
			
			if(GameState.level < 10){
				numberOfObjects = 3;
				// For example, level 5 gives speed -3.5 and interval 0.6 - 0.105 = 0.495.
				speedy = -3 -0.1f*GameState.level;
				spawnInterval = 0.6f - 0.021f*GameState.level;				
			}else if(GameState.level < 20){
				numberOfObjects = 4;
				speedy = -3.5f -0.05f*(GameState.level-10);
				spawnInterval = 0.41f - 0.006f*(GameState.level-10);				
			}else if(GameState.level < 30){
				numberOfObjects = random.nextInt((int)3)+3;
				speedy = -3.75f;
				spawnInterval = 0.36f; 
			}else if(GameState.level < 40){
				numberOfObjects = random.nextInt((int)3)+3;
				speedy = -4;
				spawnInterval = 0.33f; 			
			}else if(GameState.level < 50){
				numberOfObjects = random.nextInt((int)3)+3;
				speedy = -4.5f -0.05f*(GameState.level-40);
				spawnInterval = 0.30f - 0.006f*(GameState.level-40);
			}else {
				numberOfObjects = random.nextInt((int)3)+3;
				speedy = -5.5f;
				spawnInterval = 0.25f;
			}
			
			// This floor keeps spawns from ever coming closer together than 0.08.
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
		
		// Columns depend on the count: 5 gives x 10, 90, 170, 250, 330; 4 gives 25, 115, 245, 335
		// with a wider middle gap; 3 gives 25, 175, 325.
		for(int i = 0 ; i < numberOfObjects; i++){
			
			if(numberOfObjects == 5){
				x = 10 + i * 80;
			}else if(numberOfObjects == 4){

				
				if(i<2){
					x = i * 90 + 25;
				}else {
					x = i * 90 + 65;
				}
			}else {
				x = 25 + i * 150;
			}
			
			// Every object here is a dog, whatever zType held before.
			zType = SpawnInfo.ZombieType.DOG.ordinal();

			

			Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[zType], 0, speedy, x, gentime));

			
			// A coin flip either waits a full interval or spawns the next dog 0.01 later, so dogs
			// arrive singly or in near-simultaneous clusters.
			if(random.nextBoolean()){
				gentime +=spawnInterval;
			}else 
				gentime +=0.01f;
			
		}
		
	}

	@Override
	public void startPositions(){
		
		super.startPositions();
		
		// Replaces Objects and zactors with a fresh plan after the base reset.
		genActorInfo();

		leveltime = 0; 
	}
}
