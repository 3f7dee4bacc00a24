/*
 * Builds and runs a wave in which one fat zombie comes down one side and a column of same-type
 * zombies comes down the other. startPositions fixes the loop count at 14 and calls genActorInfo,
 * which fills Objects using GameState mode, level and wave. act then moves live enemies each
 * frame, tracks the fat zombie's y in faty, and turns each ZombieActor2 sideways once its y drops
 * below faty + 30.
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

public class Level80 extends Level {
    float angle = 1;
    float leveltime = 0;
    float CHANGE_TIME = 10;
    float gentime;
    boolean fatleft;
    public Level80(GameplayStage stage) {
        super(stage);
    }
    /**
     * Until a FatZombie is reached in the loop, this start value means only enemies below y = -70
     * are turned.
     */
    float faty = -100;
    @Override
    public boolean act(float delta) {
        leveltime += delta;
        if (super.act(delta)) return true;
        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                // zombies that reach the fat zombie's height turn aside once
                if(z instanceof ZombieActor2){
                    // Setting the lock keeps later frames out of this branch. Enemies listed
                    // before the fat zombie in zactors compare against the previous frame's faty.
                    if(z.getY() < faty + 30 && ! z.isLocked()){
                        z.setLocked(true);
                        if(fatleft) z.setSpeedX(-2.1f);
                        else z.setSpeedX(2.1f);
                    }
                }else if(z instanceof FatZombie){
                    faty = z.getY();
                }

                // Speeds are per frame at 60 fps, so speed -6 over a 1/30 s frame moves -12, and
                // distance per second stays the same at any frame rate.
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60,z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);

            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        final int  size = SpawnInfo.ZombieType.values().length;
        // act also reads this to pick the turn direction: -2.1 when the fat zombie spawns at 20
        // and the column at 350.
        fatleft = random.nextBoolean();
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        gentime = 0.1f;

        float speed = 0, gaptime = 0.4f, fatspeed = 0;

        if(GameState.gameMode == GameState.STORY_MODE) {
            if (GameState.level < 35) {
                speed = -3;
                gaptime = 1.0f;
                fatspeed = -0.7f;
            } else if (GameState.level < 45) {
                speed = -6;
                gaptime = 0.6f;
                fatspeed = -1.5f;
            } else if (GameState.level < 55) {
                speed = -8;
                gaptime = 0.4f;
                fatspeed = -2.5f;
            } else {
                speed = -12;
                gaptime = 0.2f;
                fatspeed = -5f;
            }
            // Level 40, wave 3 gives speed -6 - 0.6 = -6.6 and gaptime 0.6 - 0.06 = 0.54; the
            // floor keeps gaptime at 0.08 or more.
            speed -= 0.2f * GameState.wave;
            gaptime -= 0.02f*GameState.wave;
            if(gaptime < 0.08f) gaptime = 0.08f;
        }else if(GameState.gameMode == GameState.SURVIVAL_MODE){
            if(GameState.wave < 4){
                speed = -3;
                gaptime = 1.0f;
                fatspeed = -0.7f;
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
                gaptime = 0.3f;
                fatspeed = -3.5f;
                speed = -9f;
            }else {
                gaptime = 0.2f;
                fatspeed = -5f;
                speed = -12f;
            }
        } else if (GameState.wave < 4) {
            speed = -3;
            gaptime = 1.0f;
            fatspeed = -0.7f;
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
            gaptime = 0.2f;
            fatspeed = -5f;
            speed = -12f;
        }
        // One type in 4..7 is shared by the whole column unless an entry is replaced below.
        int type = random.nextInt(4)+4;
        for(int j = 0;j< numberOfObjects;j++) {
            int spawnType = type;
            if(GameState.gameMode == GameState.STORY_MODE) {
                // Each entry has a 1-in-numberOfObjects chance of becoming the last ZombieType;
                // story mode also counts it in numberOfSurvivals.
                if (random.nextInt(numberOfObjects) == 1) {
                    spawnType = SpawnInfo.ZombieType.values().length - 1;
                    numberOfSurvivals++;
                }
            } else if(GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    spawnType = SpawnInfo.ZombieType.values().length - 1;
                }
            }
            // With 14 entries, entry 0 is the fat zombie at time 0 and the other 13 leave at 0.1,
            // 0.1 + gaptime, and so on up to 0.1 + 12 × gaptime.
            if(j == 0) Objects.add(new SpawnInfo(SpawnInfo.ZombieType.FAT, 0, fatspeed, fatleft? 20: 240, 0));
            else {
                Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[spawnType], 0, speed, fatleft ?350:30,gentime));
                gentime += gaptime;
            }
        }
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // This is set before genActorInfo, which uses it both as the loop count and as the random
        // bound.
        numberOfObjects = 14;
        genActorInfo();
        leveltime = 0;
    }
}
