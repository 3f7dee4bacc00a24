/*
 * Spawns two fat zombies on opposite sides, at 10 and 240, and delays one of them by a random
 * fraction of gaptime, with speed and gap taken from GameState mode, level and wave. act tracks
 * each FatZombie's y in faty and locks any ZombieActor2 below faty + 30 into a sideways speed of
 * ±2.1, with the direction taken from fatleft.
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

public class Level82 extends Level {
    float angle = 1;
    float leveltime = 0;
    float CHANGE_TIME = 10;
    float gentime;
    boolean fatleft;
    public Level82(GameplayStage stage) {
        super(stage);
    }
    float faty = -100;
    @Override
    public boolean act(float delta) {
        leveltime += delta;
        if (super.act(delta)) return true;
        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                if(z instanceof ZombieActor2){
                    if(z.getY() < faty + 30 && ! z.isLocked()){
                        z.setLocked(true);
                        if(fatleft) z.setSpeedX(-2.1f);
                        else z.setSpeedX(2.1f);
                    }

                }else if(z instanceof FatZombie){
                    // With two fat zombies, faty ends each frame as the y of whichever one comes
                    // later in zactors.
                    faty = z.getY();
                }
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60,z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        numberOfFat = 2;
        // The two loop passes give one fat zombie per side.
        numberOfObjects= 2;
        fatleft = random.nextBoolean();
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        gentime = 0.1f;

        // These defaults cover unset cases: story levels 35–49 keep gaptime 0.3, story level 50+
        // keeps speed -9, and non-story waves 30–49 keep speed -9.
        float speed = -9, gaptime = 0.3f;

        if(GameState.gameMode == GameState.STORY_MODE) {
            if(GameState.level < 15 ){
                gaptime = 1.2f;speed = -3;
            }else if(GameState.level < 25 ){
                gaptime = 0.9f;speed = -4;
            }else if(GameState.level < 35  ){
                gaptime = 0.7f;speed = -6;
            }else if(GameState.level < 50 ){
                speed = -7;
            }else{
                gaptime = 0.2f;
            }
        }else {

            if (GameState.wave < 5) {
                gaptime = 1.2f;
                speed = -3;
            }else  if(GameState.wave < 15 ){
                 gaptime = 0.9f;speed = -4;
            }else if(GameState.wave < 30  ){
                gaptime = 0.7f;speed = -6;
            }else if(GameState.wave < 50 ){
                gaptime = 0.5f;
            }else{
                speed = -11;
            }
        }

        // left picks which side is delayed. If true, the fat zombie at 10 starts at a random time
        // in [0, gaptime) and the one at 240 starts at 0; otherwise the reverse.
        boolean left = random.nextBoolean();
        for(int i= 0;i<numberOfObjects;i++){
            if(i%2==0) Objects.add(new SpawnInfo(SpawnInfo.ZombieType.FAT,0,speed,10,left ? random.nextFloat()*gaptime : 0));
            else  Objects.add(new SpawnInfo(SpawnInfo.ZombieType.FAT,0,speed,240,!left? random.nextFloat()*gaptime : 0));
       }
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
        leveltime = 0;
    }
}
