/*
 * Builds a randomized mixed-type spawn schedule whose size, speed and spacing depend on game mode
 * and on GameState.level or GameState.wave, then moves living enemies each frame the same way
 * Level1 does. startPositions, run from the Level constructor, calls genActorInfo once. Entries
 * alternate the sign of their second constructor argument and cycle the fourth through three
 * values. Delays grow by a fixed gap from the running gentime.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;

import app.pause.GameplayStage;

public class Level10 extends Level {

    /**
     * Delay for the next entry; it starts at 0 and is never reset, so a further genActorInfo call
     * would continue after the last delay.
     */
    float gentime;

    public Level10(GameplayStage stage) {
        super(stage);

    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta))
            return true;
        for (BaseEnemy enemy : zactors) {
            if (!enemy.isDead())
                enemy.update(enemy.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, enemy.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }

        return false;
    }


    @Override
    public void genActorInfo() {
        int r = random.nextInt(10);

        float speed = 0f;
        float gap = 0.6f;
        if(GameState.gameMode==GameState.STORY_MODE){

            // Story mode takes its base speed and gap from GameState.level, then adjusts them by
            // GameState.wave below.
            int wave=GameState.level;

            if(wave<10){
                speed=-3-wave*0.1f;
                gap=0.6f-wave*0.021f;
            }else if(wave<20){
                numberOfObjects=6;

                speed=-4f-(wave-10)*0.1f;
                gap=0.41f-(wave-10)*0.006f;
            }else if(wave<30){
                numberOfObjects=8;

                speed=-5f;
                gap=0.35f;
            }else if(wave<40){
                numberOfObjects=10;

                speed=-7f;
                gap=0.3f;
            }else if(wave<50){
                numberOfObjects=12;

                speed=-9f;
                gap=0.25f;
            }
            else{
                numberOfObjects=14;

                speed=-12f;
                gap=0.2f;
            }

            // This random count replaces the one set in the brackets above: level 15 gives
            // nextInt(8) + 10, so 10 to 17 entries.
            numberOfObjects=random.nextInt((wave/10+1)*4)+10;

            int multi = GameState.wave;
            // Example: level 5 gives speed -3.5 and gap 0.495; with GameState.wave 3 these become
            // -4.1 and 0.435. The gap is then held at 0.08 or more.
            speed = speed - multi * 0.2f;

            gap = gap - multi * 0.02f;

            if(gap<0.08f)gap=0.08f;
            }

            else {


            // r ranges from 0 to 9, giving 2 entries 20% of the time, 4 or 6 entries 30% each, and
            // 8 entries 20%.
            if (r < 2)
                numberOfObjects = 2;
            else if (r < 5)
                numberOfObjects = 4;
            else if (r < 8)
                numberOfObjects = 6;
            else
                numberOfObjects = 8;

            if (GameState.gameMode == GameState.SURVIVAL_MODE)

            {
                int d = GameState.wave;

                if (d < 5)

                {
                    speed = -3;

                } else if (d < 10)

                {

                    speed = -4;
                    gap = 0.41f;

                } else if (d < 20)

                {

                    speed = -5;
                    gap = 0.35f;

                } else if (d < 30) {

                    speed = -7;
                    gap = 0.3f;

                } else if (d < 50) {

                    speed = -9;
                    gap = 0.25f;

                } else {

                    speed = -12;
                    gap = 0.2f;
                }


            } else

            {
                // Modes other than survival and story step speed and gap more steeply than
                // survival does at the same wave.
                int d = GameState.wave;
                if (d < 5) {
                    speed = -3;
                }

                else if(d < 10)  {
                    speed = -6;
                    gap = 0.3f;
                }

                else if(d < 20)

                {
                    speed = -9;
                    gap = 0.2f;

                } else if (d < 30) {
                    speed = -9;
                    gap = 0.1f;

                } else {
                    speed = -12;
                    gap = 0.08f;
                }
            }
        }

            Objects =new Array<SpawnInfo>();
            zactors =new ArrayList<BaseEnemy>();
            SpawnInfo info=null;




            boolean flag = random.nextBoolean();
            float xx;

            for(int i=0;i<numberOfObjects;i++){

                // The default type is one of the first nine ZombieType constants.
                int zz=random.nextInt(9);


                if(GameState.gameMode ==GameState.SURVIVAL_MODE){
                    // With a 1 in numberOfObjects chance, the entry becomes the last ZombieType
                    // constant; story mode also counts such entries in numberOfSurvivals.
                    int zt=random.nextInt(numberOfObjects);
                    if(zt==1)zz=SpawnInfo.ZombieType.values().length-1;

                }
                else if(GameState.gameMode ==GameState.STORY_MODE){
                    int zt=random.nextInt(numberOfObjects);
                    if(zt==1){zz=SpawnInfo.ZombieType.values().length-1;numberOfSurvivals++;}

                }




                int gen=i%3;
                // Cycles the fourth argument through 220, 270 and 320.
                float yy=gen*50+220;

                // flag decides whether even or odd entries get a value in [2.1, 3.1); the rest get
                // one in (-3.1, -2.1], so the signs alternate.
                if(flag)
                    if (i % 2 == 0) {

                        xx = 2.1f + random.nextFloat();
                    } else {

                        xx = -2.1f- random.nextFloat();
                    }
                else
                if (i % 2 == 1) {

                    xx = 2.1f + random.nextFloat();
                } else {

                    xx = -2.1f- random.nextFloat();
                }



                info = new SpawnInfo(SpawnInfo.ZombieType.values()[zz],xx,speed,yy,gentime);
                Objects.add(info);
                // The delay grows by gap after each entry, e.g. gap 0.3 gives delays 0, 0.3 and
                // 0.6.
                gentime+=gap;
            }

        
        
    }
    
    
    @Override
    public void startPositions() {
        super.startPositions();


        genActorInfo();
    }
}
