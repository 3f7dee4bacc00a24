/*
 * Spawns slots of enemies one fixed gap in delay apart. A slot that is not a teleporter may become
 * a column of two to four enemies released at the same delay, so Objects can hold up to four times
 * numberOfObjects entries. genActorInfo sets the count, offset and gap from the mode and the level
 * or wave, picks a type per slot, and adds to numberOfTele and numberOfSurvivals as it assigns
 * those types. startPositions runs the base setup and then genActorInfo. act steps living enemies
 * each frame and now and then locks a low DeadEnemy into phase 1.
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

public class Level63 extends Level {
    /**
     * Running delay shared by every unit of the current slot. It starts at 0 for a new instance,
     * and genActorInfo only adds to it, so a second call continues from the previous total.
     */
    float leftgentime;

    public Level63(GameplayStage gstage) {
        super(gstage);
    }

    /**
     * Returns true straight away when the base act does. Otherwise it steps each living enemy in
     * zactors and returns false.
     */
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
                            // With a 1 in 30 roll per frame, a low, unlocked DeadEnemy is locked
                            // after about 30 frames on average, half a second at 60 fps.
                            if(random.nextInt(30)==1){
                                enem.setLocked(true);
                                ((DeadEnemy) enem).setPhase(1);
                            }
                        }
                    }
                    // Per-frame speeds are scaled by the graphics delta times 60, so at 60 fps
                    // each step moves by exactly the enemy's speed.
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
        numberOfObjects=16;
        if(GameState.gameMode==GameState.STORY_MODE){
            // 16 is the count outside story mode. In story mode the count is 6 plus a tenth of the
            // level, so 6 below level 10 and 10 for levels 40 to 49. From level 50 it jumps to 16.
            // These are slots, not enemies, since a slot can add up to four entries.
            numberOfObjects=6+GameState.level/10;
            if(numberOfObjects>10){
                numberOfObjects=16;
            }
            // The gap between slots shrinks over the first twenty levels; for example, level 5
            // gives offsetX -3.5 and a gap of 0.7. Levels 20 to 59 hold -5 and 0.5, and from level
            // 60 the gap is 1 with offsetX 0.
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
            // Survival subtracts per wave after the bands. Wave 15 gives -7 and 0.3, and wave 30
            // would give -0.1, which is lifted to 0.08.
            offsetX=offsetX-GameState.wave*0.2f;
            speed=speed-GameState.wave*0.02f;
            if(speed<0.08f){
                speed=0.08f;
            }
        }
        else {
            // Other modes use the same four pairs at lower wave thresholds and have no per-wave
            // subtraction.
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
            // Default ordinal from 0 to 8. It stays the slot's type unless a mode rule replaces
            // it.
            int type=random.nextInt(9);
            // Set only when this slot's own roll added a SURVIVOR to numberOfSurvivals. Cases 2
            // and 4 discard that type, so they use this flag to take the count back.
            boolean slotSurvivor=false;
            if(GameState.gameMode==GameState.SURVIVAL_MODE){
                if(random.nextInt(numberOfObjects)==1){
                    type=SpawnInfo.ZombieType.values().length-1;
                }
                else if(random.nextInt(4)==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
            }
            else if(GameState.gameMode==GameState.STORY_MODE){
                // Story slot 0 is always a teleporter. Each later slot is a teleporter with chance
                // 1/4, otherwise a SURVIVOR with chance 3/4 * 1/4 = 3/16.
                if(i==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
                else if(random.nextInt(4)==0){
                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
                else if(random.nextInt(4)==1){
                    type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                    numberOfSurvivals++;
                    slotSurvivor=true;
                }

            }
            else if(GameState.gameMode==GameState.TIME_MODE){
                if(random.nextInt(4)==0){

                    type=SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
            }
            // A slot whose type is TELEPORT_ZOMBIE spawns alone at a height in [20,320) and never
            // enters the column switch.
            if(type==SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal()){

                float y=random.nextFloat()*300+20;
                Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX, y, leftgentime));
            }
            else {
                // spawn a single unit or a row of two to four units at the same time
                switch (random.nextInt(5)){
                    // Rolls 0 and 1, two chances in five, keep a single unit of the slot's type at
                    // a height in [20,320).
                    case 0:
                    case 1: {
                        float y=random.nextFloat()*300+20;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y, leftgentime));
                        break;
                    }
                    case 2: {
                        // The slot's type is replaced here. For example, a story slot rolls
                        // SURVIVOR (count +1), the switch gives 2 (count -1), and each of the two
                        // new rolls adds 1 only if it lands on SURVIVOR.
                        if(slotSurvivor){
                            numberOfSurvivals--;
                        }
                        // In survival and story, each re-rolled unit is a counted SURVIVOR with a
                        // 1 in 4 chance, otherwise ordinal 0 to 9. Time mode skips the survivor
                        // chance.
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        // Two units: a low one in [20,120) and a high one in [220,320).
                        float y3=random.nextFloat()*100+20;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        float y=random.nextFloat()*100+220;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y, leftgentime));
                        break;
                    }
                    case 3: {
                        // Three units. The lowest keeps the slot's type, so a survivor the slot
                        // counted stays counted, and the other two are rolled afresh. Heights fall
                        // in [20,60), [150,200) and [290,360).
                        float y3=random.nextFloat()*40+20;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        y3=random.nextFloat()*50+150;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        y3=random.nextFloat()*70+290;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        break;
                    }
                    case 4: {
                        // Four units, all rolled afresh, so a survivor counted by the slot is
                        // taken back as in case 2.
                        if(slotSurvivor){
                            numberOfSurvivals--;
                        }
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(9);
                            }
                        }
                        else {
                            type=random.nextInt(9);
                        }
                        // One unit in each of four 20-wide bands starting at 10, 120, 230 and 340.
                        // The first roll, and the second roll in time mode, draw 0 to 8; the other
                        // rolls draw 0 to 9.
                        float y3=random.nextFloat()*20+10;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(9);
                        }
                        y3=random.nextFloat()*20+120;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        y3=random.nextFloat()*20+230;
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        if(GameState.gameMode==GameState.SURVIVAL_MODE || GameState.gameMode==GameState.STORY_MODE){
                            if(random.nextInt(4)==1){
                                type=SpawnInfo.ZombieType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            }
                            else {
                                type=random.nextInt(10);
                            }
                        }
                        else {
                            type=random.nextInt(10);
                        }
                        y3=random.nextFloat()*20+340;
                        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, offsetX,  y3, leftgentime));
                        break;
                    }
                }
            }
            // Every unit of the slot has taken the delay as it stood before this addition, so a
            // column appears together. The next slot then waits one more gap; for example, with a
            // gap of 0.5 slots land at 0, 0.5, 1.0 on a fresh instance.
            leftgentime+=speed;
        }
    }
    /**
     * Runs the base setup before rebuilding Objects and zactors, so the freshly generated slots
     * replace the previous lists.
     */
    @Override
    public void startPositions(){
        super.startPositions();
        genActorInfo();
    }
}
