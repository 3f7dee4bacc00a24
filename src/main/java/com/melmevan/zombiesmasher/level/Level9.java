/*
 * Builds a wave split into two groups on opposite sides, each with its own speed, start time and
 * spacing, then moves each live enemy every frame. genActorInfo picks those values from GameState
 * mode, level and wave, appends the first group's entries and then the second's, and sorts the
 * combined list with the inherited comparator. startPositions only calls it after the base reset.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

//양옆에서 스폰
public class Level9 extends Level {
    float angle = 1;

    /**
     * Start time of the next first-group entry; it starts at 0, and genActorInfo adds leftgaptime
     * after each entry.
     */
    float leftgentime;
    /**
     * Start time of the next second-group entry; every branch except story level 60+ overwrites it
     * before use.
     */
    float rightgentime = 0.1f;
    public Level9(GameplayStage stage) {
        super(stage);
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta)) return true;

        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                // Speeds are per frame at 60 fps, scaled by frame time × 60.
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60,z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        numberOfObjects = 16 ;
        final int size = SpawnInfo.ZombieType.values().length;

        float speed = 0, leftgaptime = 0.5f,rightgaptime = 0.3f;
        float rightspeed = -5;
        if(GameState.gameMode == GameState.STORY_MODE) {
            // Story waves have 20 entries split 10 and 10; other modes keep 16.
            numberOfObjects = 20;
            if(GameState.level < 10) {
                // Below level 10 the values ease in linearly: level 5 gives leftgaptime 0.7,
                // rightgaptime 0.45, rightgentime 2.72, speed -3.5 and rightspeed -5.5.
                leftgaptime = 0.8f - GameState.level * 0.02f;
                rightgaptime= 0.5f - GameState.level * 0.01f;
                rightgentime = 3.22f - GameState.level*0.1f;
                speed = -3.0f - GameState.level*0.1f;
                rightspeed = -5f- GameState.level*0.1f;

            }
            else if(GameState.level < 20){
                rightgentime = 2.22f;
                // Level 15 gives speed -4.5, rightspeed -6.1 and leftgaptime 0.55.
                speed = -4.0f - (GameState.level-10)*0.1f;
                rightspeed = -6f- (GameState.level-10)*0.02f;
                leftgaptime = 0.6f -  (GameState.level-10)*0.01f;
                rightgaptime = 0.4f;
            }
            else if(GameState.level < 30) {
                // Levels 20 to 59 keep the default gaps of 0.5 on the left and 0.3 on the right.
                rightgentime = 1.7f;
                speed = -4.5f ;
                rightspeed = -7f;

            }
            else if(GameState.level < 40) {
                rightgentime = 1.7f;
                speed = -5.5f;
                rightspeed = -7.5f;
            }else if(GameState.level < 50){
                rightgentime = 1.7f;
                speed = -5.5f;
                rightspeed = -8f;
            }
            else if(GameState.level < 60) {
                rightgentime = 1.7f;
                speed = -6f;
                rightspeed = -8f;
            }else{
                leftgaptime = 1.0f;
                rightgaptime = 2f;
                rightspeed = 0;
            }

        }else if(GameState.gameMode == GameState.SURVIVAL_MODE){
            if(GameState.wave < 10) {
                rightgentime = 3.22f;
                leftgaptime = 0.8f;
                speed = -3.0f ;
                rightspeed = -5f;
                rightgaptime= 0.5f;
            }else if(GameState.wave < 20){
                rightgentime = 2.22f;
                speed = -4.0f;
                rightspeed = -6f;
                leftgaptime = 0.6f;
                rightgaptime = 0.4f;
            }else if(GameState.wave< 40) {
                rightgentime = 1.7f;
                speed = -5.0f;
                leftgaptime= 0.5f;
                rightgaptime = 0.3f;
                rightspeed = -8f;
            }else {
                rightgentime = 1.22f;
                rightgaptime = 0.2f;
                rightspeed = -10;
                leftgaptime = 0.3f;
                speed = -7;
            }
            // Survival then scales with the wave: wave 25 gives speed -5 - 5 = -10 and leftgaptime
            // 0.5 - 0.5 = 0, which the floor raises to 0.08.
            speed -= 0.2f * GameState.wave;
            leftgaptime -= 0.02f * GameState.wave;
            if(leftgaptime < 0.08f) leftgaptime = 0.08f;
        } else {
            if(GameState.wave < 5){
                rightgentime = 3.22f;
                speed = -3.0f ;
                rightspeed = -5f;
                rightgaptime= 0.5f;
                leftgaptime= 0.8f;
            }else if( GameState.wave < 10){
                rightgentime = 2.22f;
                speed = -4.0f;
                rightspeed = -6f;
                leftgaptime= 0.6f;
                rightgaptime = 0.4f;
            }else if(GameState.wave< 20) {
                rightgentime = 1.7f;
                speed = -5.0f;
                rightspeed = -8f;
            }else {
                rightgentime = 1.22f;
                rightgaptime = 0.2f;
                rightspeed = -10;
                leftgaptime = 0.3f;
                speed = -7;
            }
        }

        // This decides which group takes the 20–120 range and which takes the 240–330 range; the
        // two groups always take opposite ranges.
        boolean leftsp = random.nextBoolean();

        int type;
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();
        Objects.clear();
        // The first group gets the larger half: 16 splits 8 and 8, and an odd count gives this
        // group the extra entry.
        for (int i = 0; i < numberOfObjects - numberOfObjects/2; i++) {
            // The base type range is 3 to size - 3 inclusive.
            type = random.nextInt(size - 5) + 3;
            if (GameState.gameMode == GameState.SURVIVAL_MODE){
                if (random.nextInt(numberOfObjects) == 1) {
                    type = SpawnInfo.ZombieType.values().length - 1;
                }
            }else  if (GameState.gameMode == GameState.STORY_MODE){
                // Early story levels override the type with one from 0 to the level number, so
                // level 2 draws only from the first three types. Later levels allow the last
                // ZombieType at 1 in numberOfObjects, counted in numberOfSurvivals.
                if(GameState.level < SpawnInfo.ZombieType.values().length - 2){
                    type = random.nextInt(GameState.level + 1);
                }else {
                    if (random.nextInt(numberOfObjects) == 1) {
                        type = SpawnInfo.ZombieType.values().length - 1;
                        numberOfSurvivals++;
                    }
                }
            }
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed,leftsp ? (random.nextFloat() * 100) + 20 : random.nextFloat()*90 + 240, leftgentime));
            leftgentime += leftgaptime;
        }

        for(int i = 0; i< numberOfObjects/2; i++){
            type = random.nextInt(size - 5)+3;
            if (GameState.gameMode == GameState.SURVIVAL_MODE){
                if (random.nextInt(numberOfObjects) == 1) {
                    type = SpawnInfo.ZombieType.values().length - 1;
                }
            }else  if (GameState.gameMode == GameState.STORY_MODE){
                // The second group uses the same early-level restriction, but in story mode it
                // never adds the last ZombieType or changes numberOfSurvivals.
                if(GameState.level < SpawnInfo.ZombieType.values().length - 2){
                    type = random.nextInt(GameState.level + 1);
                }
            }
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type],0,rightspeed,leftsp ?  random.nextFloat()*90 + 240: (random.nextFloat() * 100) + 20,rightgentime));
            rightgentime+=rightgaptime;
        }

        // Entries were appended group by group, so the inherited comparator sets the final order
        // of the combined list.
        Objects.sort(comparator);
    }



    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();

    }
}
