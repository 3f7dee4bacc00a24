/*
 * Builds a two-lane spawn schedule and moves this level's living enemies each frame. genActorInfo
 * sets heights, gaps, a count and the right lane's start time from the mode and wave. It then
 * fills Objects with left-side pairs, one spawn near each edge, and with single right-lane spawns
 * in the middle, and finally sorts the list. startPositions runs the base setup before generating.
 * act stops early when super.act returns true.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import game.GameState;
import game.SpawnInfo;
import app.zombie.BaseEnemy;

import java.util.ArrayList;

public class Level25 extends Level {


    float angle=1;
    /**
     * Time of the first right-lane spawn; every tier overwrites it, and each right spawn pushes it
     * on by rightstay.
     */
    float rightgentime=0.1f;
    /**
     * Time of the next left pair, starting at 0; each pair advances it by leftstay.
     */
    float leftgentime;
    public Level25(GameplayStage s) {
        super(s);
    }

    @Override
    public boolean act(float delta) {
        if(super.act(delta))
            return true;
        for(BaseEnemy enemy:zactors){
            if(!enemy.isDead()){
                // Speed is scaled by frame time times 60, a factor of 1 at 60 fps, so distance per
                // second does not depend on frame rate.
                enemy.update(enemy.getSpeedX()*Gdx.graphics.getDeltaTime()*60,enemy.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
            }

        }
        return false;

    }




    @Override
    public void genActorInfo() {
        int NUM_ZOMBIE_TYPES = SpawnInfo.ZombieType.values().length;
        int type;
        numberOfObjects=21;
        // Starting values; every tier below replaces them.
        float leftstay=0.6f,rightstay=0.5f;
        float lefty=-3,righty=-5; 

        if(GameState.gameMode==GameState.STORY_MODE){
            // 精英模式阶梯难度 (Elite Mode Scaling)
            int wave = GameState.level;
            
            // 前两档按波数递进，之后按进度 (progress) 分档
            if (wave < 10) {
                // Example at level 4: lefty = -3.4, leftstay = 0.72, righty = -5.4, rightstay =
                // 0.46, and the right lane starts at 2.82 s.
                lefty = -3.0f - (wave * 0.1f);               // 从 -3.0 腰部开始
                leftstay = 0.8f - (wave * 0.02f);           // 每波间隔缩短，从 0.8s 开始
                righty = -5.0f - (wave * 0.1f);              // 从 -5.0 腰部开始
                rightstay = 0.5f - (wave * 0.01f);          // 右侧间隔从 0.5s 开始
                rightgentime=3.22f-(wave*0.1f);
                numberOfObjects=9;
            } else if (wave < 20) {
                lefty = -3.5f - ((wave-10) * 0.1f);  // 从 -3.5 逐渐降低
                leftstay = 0.6f - ((wave-10) * 0.01f); // 从 0.6s 开始
                rightgentime = 2.22f;
                rightstay = 0.4f ;
                numberOfObjects = 12;// 十二个目标
                righty = -5.5f - ((wave - 10) * 0.02f);
            } else if (GameState.wave < 30) {
                lefty = -4.5f;  // Y 轴高度 -4.5
                leftstay = 0.3f;
                rightgentime = 1.2f;
                rightstay = 0.3f ;
                numberOfObjects = 15;
                righty = -6.5f ;
                } else if (GameState.wave < 40) {
                lefty = -5.0f;       
                leftstay = 0.5f ;
                rightgentime = 0.7f;
                rightstay = 0.3f;
                numberOfObjects = 18;
                righty = -8.0f;
            } else {
                lefty = -6.0f;       
                leftstay = 0.2f ;
                rightgentime = 0.52f;
                rightstay = 0.2f ;
                numberOfObjects = 21;
                righty = -8.5f;
            }
            
            // Replaces the tier's count with 12, 15, 18 or 21, a multiple of 3, so both loops
            // below run a whole number of times.
            numberOfObjects = random.nextInt(4)*3 + 12;
            // The left values then drop with GameState.wave: at wave 10 lefty falls a further 0.5
            // and leftstay a further 0.1, with 0.08 s as the floor on the gap.
            lefty = lefty - (GameState.wave*0.05f);
            leftstay = leftstay - (GameState.wave*0.01f);
            if (leftstay < 0.08f) leftstay = 0.08f;
        }else if (GameState.gameMode==GameState.SURVIVAL_MODE){
            // Survival and default tiers keep 21 objects, giving 7 left pairs and 7 right spawns;
            // only heights, gaps and the right lane's start change.
            if (GameState.wave < 10) {
                // 进度 0-9
                numberOfObjects = 21;
                lefty = -3;
                leftstay = 0.8f;
                righty = -5;
                rightstay = 0.5f;
                rightgentime = 3.22f;
            } else if (GameState.wave < 20) {
                // 进度 10-19
                numberOfObjects = 21;
                lefty = -4;
                leftstay = 0.6f;
                righty = -6;
                rightstay = 0.4f;
                rightgentime = 2.22f;
            } else if (GameState.wave < 40) {
                // 进度 20-39
                numberOfObjects = 21;
                lefty = -5;
                leftstay = 0.5f;
                righty = -8;
                rightstay = 0.3f;
                rightgentime = 1.7f;
            } else {
                // 进度 40 以上
                numberOfObjects = 21;
                lefty = -7;
                leftstay = 0.3f;
                righty = -10;
                rightstay = 0.2f;
                rightgentime = 1.22f;
            }
        }else{
            // 其他关卡的默认梯度
            if (GameState.wave < 5) {
                // 进度 0-4
                numberOfObjects = 21;
                lefty = -3;
                leftstay = 0.8f;
                righty = -5;
                rightstay = 0.5f;
                rightgentime = 3.22f;
            } else if (GameState.wave < 10) {
                // 进度 5-9
                numberOfObjects = 21;
                lefty = -4;
                leftstay = 0.6f;
                righty = -6;
                rightstay = 0.4f;
                rightgentime = 2.22f;
            } else if (GameState.wave < 20) {
                // 进度 10-19
                numberOfObjects = 21;
                lefty = -5;
                leftstay = 0.5f;
                righty = -8;
                rightstay = 0.3f;
                rightgentime = 1.7f;
            } else {
                // 进度 20 以上
                numberOfObjects = 21;
                lefty = -7;
                leftstay = 0.3f;
                righty = -10;
                rightstay = 0.2f;
                rightgentime = 1.22f;
            }
        }
        boolean ri=random.nextBoolean();
        Objects=new Array<SpawnInfo>();
        zactors=new ArrayList<BaseEnemy>();
        Objects.clear();
        int i=0;
        int leftPick;
        // left side spawns in pairs
        while(i<numberOfObjects/3){
            leftPick=random.nextInt(10);
            type=leftPick;
        if(GameState.gameMode==GameState.SURVIVAL_MODE){
            // A 1 in numberOfObjects chance (the draw equal to 1) turns the pick into the last
            // ZombieType; both spawns of the pair share the result, and in story mode
            // numberOfSurvivals rises once per pair.
            if(random.nextInt(numberOfObjects)==1){type=SpawnInfo.ZombieType.values().length-1;}
        }
            if(GameState.gameMode==GameState.STORY_MODE){
            if(random.nextInt(numberOfObjects)==1){type=SpawnInfo.ZombieType.values().length-1;numberOfSurvivals++;}
        }
        // Left-edge spawn, with x in 10..70.
        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, lefty, random.nextFloat()*60+10, leftgentime));
        // Right-edge twin, with x in 310..330, timed 0.01 s after its partner.
        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, lefty, random.nextFloat()*20+310, leftgentime+0.01f));
        leftgentime=leftgentime+leftstay;
        i++;
        }
        int j=0;int rightPick;
        // The right lane takes the last third as single spawns at righty with x in 150..230; in
        // survival wave 0 that is 7 spawns from 3.22 to 6.22 s, one every 0.5 s.
        while(j<numberOfObjects/3){
            rightPick=random.nextInt(10);
            type=rightPick;
            if(GameState.gameMode==GameState.SURVIVAL_MODE){
            if(random.nextInt(numberOfObjects)==1){type=SpawnInfo.ZombieType.values().length-1;}
        }
            if(GameState.gameMode==GameState.STORY_MODE){
            if(random.nextInt(numberOfObjects)==1){type=SpawnInfo.ZombieType.values().length-1;numberOfSurvivals++;}
        }
        Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, righty, random.nextFloat()*80+150, rightgentime));
        rightgentime=rightgentime+rightstay;
        j++;
       }
    // The lanes are appended as two separate runs with overlapping times, and sorting with the
    // inherited comparator merges them into one order.
    Objects.sort(comparator);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // Generation follows the base setup, so the lists built here replace rather than precede
        // it.
        genActorInfo();
    }
}
