/*
 * Builds a wave made of a fat zombie followed by pairs of same-type zombies, then moves each live
 * enemy every frame with no turning logic. genActorInfo sets its own loop count, so startPositions
 * only resets the base state and calls it. Speeds and gaps come from GameState mode, level and
 * wave, and the side layout depends on GameState.level in every mode.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;

import java.util.ArrayList;

public class Level81 extends Level {
    float angle = 1;
    float leveltime = 0;
    float CHANGE_TIME = 10;
    float gentime;
    boolean fatleft;
    public Level81(GameplayStage stage) {
        super(stage);
    }
    float faty = -100;
    @Override
    public boolean act(float delta) {
        leveltime += delta;
        if (super.act(delta)) return true;
        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                // Per-frame speeds are scaled by frame time × 60, so movement per second does not
                // depend on frame rate.
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60,z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }
    @Override
    public void genActorInfo() {
        // This is the default for non-story modes; story mode replaces it below.
        numberOfObjects = 14;
        final int  size = SpawnInfo.ZombieType.values().length;
        fatleft = random.nextBoolean();
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        gentime = 0.1f;

        // These defaults carry into branches that leave a value unset: story levels 40–49 keep
        // fatspeed -3.5, and story level 50+ keeps gaptime 0.2.
        float speed = 0, gaptime = 0.2f, fatspeed = -3.5f;

        if(GameState.gameMode == GameState.STORY_MODE) {
            // Integer division steps the count by 4 every 30 levels: level 29 gives 12, level 30
            // gives 16, and level 60 gives 20.
            numberOfObjects = 12 + ((GameState.level/30)*4);
            if (GameState.level < 30) {
                speed = -5;
                gaptime = 0.5f;
                fatspeed = -1f;
            } else if (GameState.level < 40) {
                speed = -5.5f;
                gaptime = 0.35f;
                fatspeed = -2f;
            } else if (GameState.level < 50) {
                speed = -6f;
                gaptime = 0.4f;
            } else {
                speed = -8f;
                fatspeed = -5f;
            }
            if(gaptime < 0.08f) gaptime = 0.08f;
        }else{
            // Outside story mode, waves below 4 keep this fat speed, later bands override it, and
            // survival wave 50+ keeps gaptime 0.2.
            fatspeed = -0.7f;
            if(GameState.gameMode == GameState.SURVIVAL_MODE){
                if(GameState.wave < 4){
                    speed = -3;
                    gaptime = 1.0f;
                }
                else if(GameState.wave < 15){
                    speed = -6f;
                    gaptime = 0.6f;
                    fatspeed = -1.5f;
                }else if(GameState.wave < 30){
                    speed = -8f;
                    gaptime = 0.4f;
                    fatspeed = -2.5f;
                }
                else if(GameState.wave < 50){
                    fatspeed = -3.5f;
                    speed = -9f;
                    gaptime = 0.3f;
                }else {
                    fatspeed = -5f;
                    speed = -12f;
                }
            }else if (GameState.wave < 4) {
                speed = -3;
                gaptime = 1.0f;
            }
            else if(GameState.wave < 10){
                speed = -6f;
                gaptime = 0.6f;
                fatspeed = -1.5f;
            }else if(GameState.wave < 20){
                speed = -8f;
                gaptime = 0.4f;
                fatspeed = -2.5f;
            }
            else if(GameState.wave < 30){
                gaptime = 0.3f;
                fatspeed = -3.5f;
                speed = -9f;
            }else {
                fatspeed = -5f;
                speed = -12f;
            }
        }
        int type = 0;
        for(int j = 0;j< numberOfObjects;j++) {

            if(GameState.gameMode == GameState.STORY_MODE) {
                // Each pass has a 1-in-numberOfObjects chance of the last ZombieType, which story
                // mode counts in numberOfSurvivals; otherwise the type is 0..8.
                if (random.nextInt(numberOfObjects) == 1) {
                    type = SpawnInfo.ZombieType.values().length - 1;
                    numberOfSurvivals++;
                }
                else type = random.nextInt(9);
            } else if(GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    type = SpawnInfo.ZombieType.values().length - 1;
                }
                else type = random.nextInt(9);
            }
            else type = random.nextInt(9);
            // This check reads GameState.level in every mode, not only in story mode.
            if( GameState.level<46){
                // Entry 0 is the fat zombie. Every later pass adds two zombies of that pass's
                // type, so 14 passes produce 27 entries.
                if(j == 0) Objects.add(new SpawnInfo(SpawnInfo.ZombieType.FAT, 0, fatspeed, fatleft? 20: 240, 0));
                else{
                    if(fatleft) {
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 330, gentime));
                        // The partner starts a random fraction of gaptime later, and the next pair
                        // waits a full gaptime. With gaptime 0.5 and a roll of 0.4, the pair
                        // spawns at t and t + 0.2, and the next pair starts at t + 0.7.
                        gentime += random.nextFloat()*gaptime;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 250, gentime));
                        gentime += gaptime;
                    }else {
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 30, gentime));
                        gentime += random.nextFloat()*gaptime;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 130, gentime));
                        gentime += gaptime;
                    }
                }
            }else{
               // From level 46, the fat zombie spawns at 130 and each pair splits to 20 and 350.
               if(j == 0) Objects.add(new SpawnInfo(SpawnInfo.ZombieType.FAT, 0, fatspeed, 130, 0));
                else{
                   Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 20, gentime));
                   gentime += random.nextFloat()*gaptime;
                   Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 350, gentime));
                   gentime += gaptime;
               }
            }
        }
    }
    @Override
    public void startPositions() {
        super.startPositions();
        // No count is set here because genActorInfo assigns numberOfObjects itself.
        genActorInfo();
        leveltime = 0;
    }
}
