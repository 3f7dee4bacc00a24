/*
 * Spawns a stream of enemies, one per slot, at random heights, with each entry's delay one fixed
 * gap after the previous one. genActorInfo chooses the count, offset and gap from the mode and the
 * level or wave, then picks types with extra weight on TELEPORT_ZOMBIE. startPositions calls
 * genActorInfo after the base setup. act moves living enemies each frame and now and then locks a
 * low DeadEnemy into phase 1.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.DeadEnemy;
import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;

import app.pause.GameplayStage;

import java.util.ArrayList;

public class Level61 extends Level {
    /**
     * Running delay for the next entry. It starts at 0 for a new instance and genActorInfo only
     * adds to it, so a second call continues from where the first ended.
     */
    float leftgentime;

    public Level61(GameplayStage gstage) {
        super(gstage);
    }

    @Override
    public boolean act(float delta){
        if(super.act(delta)){
            return true;
        }
        else {

            for(BaseEnemy enem:zactors){
                if(!enem.isDead()){
                    if(enem instanceof DeadEnemy){
                        // now and then lock a DeadEnemy in the lower area and switch it to phase 1
                        if(enem.getY()<100+100+100+100+100+100 && !enem.isLocked()){
                            // A 1 in 40 roll per frame means an unlocked DeadEnemy below y 600
                            // waits about 40 frames on average, roughly two thirds of a second at
                            // 60 fps. The check skips it for as long as it stays locked.
                            if(random.nextInt(40)==1){
                                enem.setLocked(true);
                                ((DeadEnemy) enem).setPhase(1);
                            }
                        }
                    }
                    // Locked enemies are passed to update like any other living enemy, scaled to a
                    // 60 fps baseline.
                    enem.update(enem.getSpeedX()*Gdx.graphics.getDeltaTime()*60,enem.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
                }
            }
        }
        return false;
    }

    @Override
    public void genActorInfo(){
        float speed;
        float offsetX;
        int idx_zombie = SpawnInfo.ZombieType.values().length;
        // 16 is the count outside story mode. In story mode the count is 6 plus a tenth of the
        // level, so levels 40 to 49 give 10. From level 50 the sum is above 10 and is replaced by
        // 16.
        numberOfObjects=16;
        if(GameState.gameMode==GameState.STORY_MODE){
            numberOfObjects=6+GameState.level/10;
            if(numberOfObjects>10){
                numberOfObjects=16;
            }
            // speed is the gap added between consecutive delays; for example, level 5 gives
            // offsetX -3.5 and a gap of 0.7. Levels 20 to 59 share -5 and 0.5, and from level 60
            // the gap is 1 with offsetX 0.
            if(GameState.level<10){
                offsetX=-3-GameState.level*0.1f;
                speed=0.8f-GameState.level*0.02f;
            }
            else if(GameState.level<20){
                offsetX=-4-(GameState.level-10)*0.1f;
                speed=0.6f-(GameState.level-10)*0.01f;
            }
            else if(GameState.level<30){
                offsetX=-5;
                speed=0.5f;

            }
            else if(GameState.level<40){
                offsetX=-5;
                speed=0.5f;

            }
            else if(GameState.level<50){
                offsetX=-5;
                speed=0.5f;

            }
            else if(GameState.level<60){
                offsetX=-5;
                speed=0.5f;

            }
            else {
                speed=1;
                offsetX=0;
            }
        }
        else if(GameState.gameMode==GameState.SURVIVAL_MODE){
            if(GameState.wave<10){
                speed=0.8f;
                offsetX=-3;
            }
            else if(GameState.wave<20){
                offsetX=-4;
                speed=0.6f;
            }
            else if(GameState.wave<40){
                offsetX=-5;
                speed=0.5f;
            }
            else {
                offsetX=-7;
                speed=0.3f;
            }
            // The per-wave subtraction comes on top of the band values. Wave 15 gives -7 and 0.3,
            // while wave 30 gives 0.5-0.6, which the floor lifts to 0.08.
            offsetX=offsetX-GameState.wave*0.2f;
            speed=speed-GameState.wave*0.02f;
            if(speed<0.08f){
                speed=0.08f;
            }
        }
        else {
            if(GameState.wave<5){
                speed=0.8f;
                offsetX=-3;
            }
            else if(GameState.wave<10){
                offsetX=-4;
                speed=0.6f;
            }
            else if(GameState.wave<20){
                offsetX=-5;
                speed=0.5f;
            }
            else {
                offsetX=-7;
                speed=0.3f;
            }
        }
        Objects=new Array<SpawnInfo>();
        zactors=new ArrayList<BaseEnemy>();
        Objects.clear();
        for(int i = 0; i < numberOfObjects; i++) {
            // Default ordinal from 0 to 8, which the mode rules may replace.
            int type=random.nextInt(9);
            if(GameState.gameMode==GameState.SURVIVAL_MODE){
                // The last ZombieType comes with a 1 in numberOfObjects chance, which is 1 in 16
                // here. Otherwise a quarter of the slots become TELEPORT_ZOMBIE.
                if(random.nextInt(numberOfObjects)==1){
                    type=SpawnInfo.ZombieType.values().length-1;
                }
                else if(random.nextInt(4)==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                }
            }
            else if(GameState.gameMode==GameState.STORY_MODE){
                // One third of story slots become teleporters, and when that roll misses, slot 0
                // still becomes one through the i==0 branch.
                if(random.nextInt(3)==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                }
                else if(i==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                }
            }
            else if(GameState.gameMode==GameState.TIME_MODE){
                if(random.nextInt(4)==0){

                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                }
            }
            // Heights fall in [20,320). Each entry takes the delay before the gap is added, so on
            // a fresh instance with a gap of 0.5 the delays run 0, 0.5, 1.0 and so on.
            float y=random.nextFloat()*300+20;
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX, y, leftgentime));
            leftgentime+=speed;
        }
    }
    @Override
    public void startPositions(){
        super.startPositions();
        genActorInfo();
    }
}
