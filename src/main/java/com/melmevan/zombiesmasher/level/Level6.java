/*
 * Builds and runs a wave of exactly seven enemies. genActorInfo picks a row offset and a spacing
 * value from the game mode plus the current level or wave. It then makes a new Objects array with
 * seven SpawnInfo entries, set out as a staggered pattern around one random height, and leaves
 * zactors as a new empty list. startPositions runs the base setup and then calls genActorInfo. On
 * each frame act calls the base act first; only when that returns false does it move every living
 * enemy in zactors by its own speed.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;

import app.pause.GameplayStage;

import java.util.ArrayList;

public class Level6 extends Level {
    /**
     * Holds the spawn delay of the entry being built. genActorInfo sets it afresh for each index,
     * so between calls it only keeps the last entry's delay.
     */
    float gentime;

    public Level6(GameplayStage gstage) {
        super(gstage);
    }
    float angle=1;
    @Override
    public boolean act(float delta){
        if(super.act(delta)){
            return true;
        }
        else {

            for(BaseEnemy enem:zactors){
                if(!enem.isDead()){
                    // Speeds are per frame at 60 fps, and multiplying by getDeltaTime()*60 keeps
                    // motion the same at other frame rates. For example, at 30 fps a delta of
                    // about 0.033 gives a factor of 2. This reads the graphics delta, not the
                    // delta argument.
                    enem.update(enem.getSpeedX()*Gdx.graphics.getDeltaTime()*60,enem.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
                }
            }
        }
        return false;
    }

    @Override
    public void genActorInfo(){
        float offsetX;
        float speed;
        // Count of ZombieType values. idx_zombie-1 is the last ordinal, which serves as the
        // regular or the occasional type below.
        int idx_zombie = SpawnInfo.ZombieType.values().length;
        numberOfObjects=7;

        if(GameState.gameMode==GameState.STORY_MODE){
            // In story mode the base values step every ten levels and only slide within the first
            // twenty. For example, level 5 gives offsetX -3.5 and speed 0.6-0.105=0.495.
            if(GameState.level<10){
                offsetX=-3-GameState.level*0.1f;
                speed=0.6f-GameState.level*0.021f;
            }
            else if(GameState.level<20){
                offsetX=-4-(GameState.level-10)*0.1f;
                speed=0.41f-(GameState.level-10)*0.006f;
            }
            else if(GameState.level<30){
                offsetX=-5;
                speed=0.35f;
            }
            else if(GameState.level<40){
                offsetX=-6.5f;
                speed=0.3f;
            }
            else if(GameState.level<50){
                offsetX=-7.5f;
                speed=0.25f;
            }
            else {
                offsetX=-8.5f;
                speed=0.2f;
            }
            // Below level 20 each wave moves the row further left and shortens the spacing, so
            // level 5 at wave 2 becomes offsetX -3.9 and speed 0.455. From level 30 on the wave
            // has no effect.
            if(GameState.level<20){
                offsetX=offsetX-GameState.wave*0.2f;
                speed=speed-GameState.wave*0.02f;
            }
            else if(GameState.level<30){
                offsetX=offsetX-GameState.wave*0.05f;
                speed=speed-GameState.wave*0.005f;
            }
            // The floor keeps the spacing positive. For example, level 9 at wave 20 gives
            // 0.411-0.4=0.011, which is raised to 0.08.
            if(speed<0.08f){
                speed=0.08f;
            }
        }
        else if(GameState.gameMode==GameState.SURVIVAL_MODE){
            // Survival ignores the level and steps only with the wave, using fixed pairs per band.
            // The last branch uses the same pairs at lower wave thresholds.
            if(GameState.wave<6){
                speed=0.35f;
                offsetX=-4.2f;
            }
            else if(GameState.wave<12){
                offsetX=-5.2f;
                speed=0.3f;
            }
            else if(GameState.wave<20){
                offsetX=-6.2f;
                speed=0.25f;
            }
            else if(GameState.wave<30){
                speed=0.2f;
                offsetX=-7.2f;
            }
            else if(GameState.wave<50){
                offsetX=-9.2f;
                speed=0.15f;
            }
            else {
                offsetX=-11.2f;
                speed=0.1f;
            }
        }
        else {
            if(GameState.wave<3){
                speed=0.35f;
                offsetX=-4.2f;
            }
            else if(GameState.wave<9){
                offsetX=-5.2f;
                speed=0.3f;
            }
            else if(GameState.wave<15){
                offsetX=-6.2f;
                speed=0.25f;
            }
            else if(GameState.wave<25){
                speed=0.2f;
                offsetX=-7.2f;
            }
            else if(GameState.wave<35){
                offsetX=-9.2f;
                speed=0.15f;
            }
            else {
                offsetX=-11.2f;
                speed=0.1f;
            }
        }

        Objects=new Array<SpawnInfo>();
        zactors=new ArrayList<BaseEnemy>();
        // One coin flip per wave. When surv is true, the random type1 is the regular type and the
        // last ZombieType the occasional one; when false, the roles swap. y is the shared base
        // height, in [100,250).
        boolean surv=random.nextBoolean();
        float y=random.nextFloat()*150+100;
        // An ordinal from 0 to 9, used for the whole wave.
        int type1=random.nextInt(10);
        for(int i = 0; i < numberOfObjects; i++) {
            // surv decides which of the two types is the regular one and which the occasional one
            int type=surv?type1:idx_zombie-1;
            // Slot 2 always takes the occasional type; every other slot takes it with a 1 in 5
            // chance.
            if(GameState.gameMode==GameState.SURVIVAL_MODE){
                if(i==2){
                    if(surv){
                        type=idx_zombie-1;
                    }
                    else {
                        type=type1;
                    }
                }
                else if(random.nextInt(5)==1){
                    if(surv){
                        type=idx_zombie-1;
                    }
                    else {
                        type=type1;
                    }
                }
            }
            else if(GameState.gameMode==GameState.STORY_MODE){

                // Early story levels ignore surv and draw from the first ordinals. Levels 0 and 1
                // only give 0, level 2 gives 0 or 1, and level 3 gives 0 to 2.
                if(GameState.level<4){
                    type=random.nextInt(Math.max(1,GameState.level));
                }
                else {
                    if(i==2){
                        if(surv){
                            type=idx_zombie-1;
                            // Counts only the last-type entries chosen in story mode from level 4
                            // on. The counter is added to here, never reset.
                            numberOfSurvivals++;
                        }
                        else {
                            type=type1;
                        }
                    }
                    else if(random.nextInt(5)==1){
                        if(surv){
                            type=idx_zombie-1;
                            numberOfSurvivals++;
                        }
                        else {
                            type=type1;
                        }
                    }
                }

            }
            else {
                // Any other mode uses type1 for all seven slots.
                type=type1;
            }
            float spawnY;
            // With seven entries, only index 6 reaches this first branch. Delays are absolute, not
            // cumulative. At speed 0.5 the delays are 0, 0.53, 0.52, 0.51, 0.79, 0.8 and 1.0, with
            // heights y, y-100, y, y+100, y-100, y+100 and y.
            if(i!=0 && i!=1 && i!=2 && i!=3 && i!=4 && i!=5) {
                gentime=2*speed+0;
                spawnY=y;
            }else if(i==0){
                gentime=0;
                spawnY=y;
            }else if(i==1){
                spawnY=y-100;
                gentime=speed+0.03f;
            }else if(i==2){
                spawnY=y;
                gentime=speed+0.02f;
            }else if(i==3){
                spawnY=y+100;
                gentime=speed+0.01f;
            }else if(i==4){
                spawnY=y-100;
                gentime=1.5f*speed+0.04f;
            }else {
                spawnY=y+100;
                gentime=1.5f*speed+0.05f;

            }
            // Every entry shares offsetX, and the second argument is 0 for all of them.
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX, spawnY, gentime));

        }
    }
    /**
     * Runs the base setup first and then regenerates the wave, so each call gets fresh types, a
     * new height and new lists.
     */
    @Override
    public void startPositions(){
        super.startPositions();
        genActorInfo();
    }
}
