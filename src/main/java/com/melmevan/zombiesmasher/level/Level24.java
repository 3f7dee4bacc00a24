/*
 * Builds a one-off spawn schedule for this level and moves its living enemies each frame.
 * startPositions runs the base setup and then genActorInfo. genActorInfo picks a height y, a gap
 * stay and an object count from the game mode and wave, replaces Objects and zactors with new
 * lists, and adds one SpawnInfo per object. act defers to the base class first and moves enemies
 * only when that call returns false.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import game.GameState;
import game.SpawnInfo;
import app.zombie.BaseEnemy;

import java.util.ArrayList;

public class Level24 extends Level {


    float angle=1;
    public Level24(GameplayStage s) {
        super(s);
    }

    @Override
    public boolean act(float delta) {
        // A true result from the base class ends this frame's work here and is passed up
        // unchanged.
        if(super.act(delta))
            return true;
        for(BaseEnemy enemy:zactors){
            if(!enemy.isDead()){
                // Speeds are per 60 Hz frame: frame time times 60 is 1 at 60 fps and 2 at 30 fps,
                // so distance per second stays the same.
                enemy.update(enemy.getSpeedX()*Gdx.graphics.getDeltaTime()*60,enemy.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
            }

        }
        return false;

    }



    @Override
    public void startPositions() {
        super.startPositions();
        // Runs after the base setup, so Objects and zactors are rebuilt after it rather than
        // before.
        genActorInfo();
    }
    /**
     * Spawn time of the object being built; the ri or non-ri branch sets it and the SpawnInfo
     * added next reads it.
     */
    float gentime;



    @Override
    public void genActorInfo() {
        int NUM_ZOMBIE_TYPES = SpawnInfo.ZombieType.values().length;
        int type;
        float y;
        // Default count, kept in survival and other modes; story mode sets its own.
        numberOfObjects=9;
        float x=0,stay=0;

        // Story tiers are keyed to GameState.level, while the other two modes use GameState.wave.
        if(GameState.gameMode==GameState.STORY_MODE){
            // 精英怪水平 (Elite Mode)
            int wave = GameState.level;

            // 渐进式难度：每10波提升一档，50波以上为极限
            if (wave < 10) {
                // 0-9波：教学期
                y = -3.0f - wave * 0.15f; // 从 -3.0 腰部开始
                // Example at level 5: y = -3.0 - 0.75 = -3.75, 6 objects, stay = 0.6 - 0.05 = 0.55
                // s.
                numberOfObjects = 6;
                stay = 0.6f - (wave * 0.01f); // 初始间隔 0.6s
            } else if (wave < 20) {
                // 10-19波：普通额挑战
                y = -4.0f - (wave - 10) * 0.15f; // 从 -4.0 逐渐降低高度
                numberOfObjects = 8;
                stay = 0.45f - ((wave - 10) * 0.01f); // 从 0.45s 逐渐加快
            } else if (wave < 30) {
                // 20-29波：困难额挑战
                y = -5.0f; // Y 轴高度 -5.0
                numberOfObjects = 10;
                stay = 0.35f;
            } else if (wave < 40) {
                // 30-39波：专家级挑战
                y = -5.5f; // Y 轴高度 -5.5
                numberOfObjects = 12; // 12个目标
                stay = 0.3f; // 间隔 0.30s
            } else if (wave < 50) {
                // 40-49波：大师级挑战
                y = -6.0f; // Y 轴高度 -6.0
                numberOfObjects = 14; // 14个目标
                stay = 0.25f; // 间隔 0.25s
            } else {
                // 50波以上：地狱/极限挑战
                y = -7.0f; // Y 轴高度 -7.0
                numberOfObjects = 16; // 16个目标
                stay = 0.2f; // 间隔 0.20s
            }
            if (stay < 0.08f) stay = 0.08f; // 生成间隔下限 0.08s
        }else if (GameState.gameMode==GameState.SURVIVAL_MODE){
            // Survival tiers lower y and shorten the gap as the wave rises; wave 15 gives y = -6.2
            // and 0.25 s, with the count left at 9.
            if (GameState.wave < 6) {
                // 进度 0-5
                y = -4.2f;
                stay = 0.35f;
            } else if (GameState.wave < 12) {
                // 进度 6-11
                y = -5.2f;
                stay = 0.30f;
            } else if (GameState.wave < 20) {
                // 进度 12-19
                y = -6.2f;
                stay = 0.25f;
            } else if (GameState.wave < 30) {
                // 进度 20-29
                y = -7.2f;
                stay = 0.20f;
            } else if (GameState.wave < 50) {
                // 进度 30-49
                y = -9.2f;
                stay = 0.15f;
            } else {
                // 进度 50 以上
                y = -11.2f;
                stay = 0.10f;
            }
        }
        else{
            // 其他关卡
            if (GameState.wave < 3) {
                y = -4.2f;
                stay = 0.35f;
            } else if (GameState.wave < 9) {
                y = -5.2f;
                stay = 0.30f;
            } else if (GameState.wave < 15) {
                y = -6.2f;
                stay = 0.25f;
            } else if (GameState.wave < 25) {
                y = -7.2f;
                stay = 0.20f;
            } else if (GameState.wave < 35) {
                y = -9.2f;
                stay = 0.15f;
            } else {
                y = -11.2f;
                stay = 0.10f;
            }
        }
        Objects=new Array<SpawnInfo>();
        zactors=new ArrayList<BaseEnemy>();
        // One type index (0..9), one layout flag and one shared x are drawn per call, so every
        // object uses them unless replaced below.
        int baseType =random.nextInt(10);
        boolean ri=random.nextBoolean();
        float rx=random.nextFloat()*340+20;
        // With 6 story objects only indices 0..5 run, so the row holds four spawns at 2*stay.
        for(int i=0;i<numberOfObjects;i++){
        type=baseType;
        if(GameState.gameMode==GameState.SURVIVAL_MODE){
            // Each object has a 1 in numberOfObjects chance (the draw hitting 2) of becoming the
            // last ZombieType; in story mode each such swap also adds to numberOfSurvivals.
            if(random.nextInt(numberOfObjects)==2){type=NUM_ZOMBIE_TYPES-1;}
        }
        if(GameState.gameMode==GameState.STORY_MODE){
            if(random.nextInt(numberOfObjects)==2){type=NUM_ZOMBIE_TYPES-1;numberOfSurvivals++;}
        }
        if(ri){
            // Times run 0, stay, then the row at 2*stay, then 3*stay, 4*stay and one stay more for
            // each later object. With ri, every single spawn shares rx (20..360). A row gap of 100
            // spans x 10..410, and a gap of 80 spans 10..330.
            if(i==0){gentime=0f;x=rx;}
            else if(i==1){gentime=stay;x=rx;}
            else if(i==2||i==3||i==4||i==5||i==6){ x=10 + 100*(i-2); gentime=stay*2;}
            else if(i==7){gentime=stay*3;x=rx;}
            else{gentime=stay*(i-4);x=rx;}
        }else{
            // Without ri each lone spawn draws its own x in 20..330 instead of sharing rx; timing
            // matches the ri branch.
            if(i==0){x=random.nextFloat()*310+20; gentime=0f;}
            else if(i==1){x=random.nextFloat()*310+20;gentime=stay;}
            else if(i==2||i==3||i==4||i==5||i==6){ x=10 + 80*(i-2); gentime=stay*2;}
            else if(i==7){x=random.nextFloat()*310+20;gentime=stay*3;}
            else{x=random.nextFloat()*310+20;gentime=stay*(i-4);}
        }
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, y, x, gentime));
        
        }
    }
}
