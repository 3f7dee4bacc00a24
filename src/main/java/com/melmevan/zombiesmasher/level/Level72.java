/*
 * Builds one wave on four fixed lanes and moves the living enemies each frame. Each lane gets
 * either a single zombie at a random multiple of spacing or a short random stack. genActorInfo
 * first sets start and spacing from the mode and the story level or wave. It then walks the lanes
 * and sorts Objects with the inherited comparator. startPositions runs the parent's setup and then
 * calls it.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;
import game.SpawnInfo;
import game.SpawnInfo.ZombieType;

import java.util.ArrayList;

import app.pause.GameplayStage;

/**
 * 4 stacks
 */
public class Level72 extends Level {

    float leftgentime;
    float rightgentime=0.1f;
    public Level72(GameplayStage s) {
        super(s);
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta)) return true;


        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }

        return false;
    }

    @Override
    public void genActorInfo() {
        numberOfObjects = 16;
        float spacing = 0.6f;
        int zombieCount = ZombieType.values().length;

        float start;

        if (GameState.gameMode == GameState.STORY_MODE) {
            spacing =0.6f;

            numberOfObjects = 6;

            if (GameState.level < 10) {
                start = -3 - 0.1f * GameState.level;
                rightgentime = 3.22f - 0.1f * GameState.level;
                spacing = 0.8f - 0.02f * GameState.level;


            } else if (GameState.level < 20) {

                // Levels 10 to 19 start from 0.6 and lose 0.01 per level, so level 15 gives 0.55.
                spacing -= 0.01f*(GameState.level-10);
                rightgentime = 2.22f;
                start = -4 - 0.1f*(GameState.level-10) ;
            } else if (GameState.level < 30) {
                spacing = 0.45f;
                rightgentime = 1.3f;
                start=-4.5f;
            } else if (GameState.level < 40) {
                spacing = 0.5f;
                rightgentime = 1.00f;
                numberOfObjects = 10;
                start=-4.75f;

            } else if (GameState.level < 50) {
                spacing = 0.45f;
                numberOfObjects = 11;

                rightgentime = 0.9f;
                start=-5;
            } else if (GameState.level < 60) {
                rightgentime = 0.6f;
                spacing = 0.3f;
                start=-6;
                numberOfObjects = 15;
            } else {

                start = 0;
                spacing = 1.00f;
            }


        } else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            if (GameState.wave < 10) {
                spacing = 0.8f;
                rightgentime = 3.22f;
                start = -3;
            }
            else if (GameState.wave < 20) {
                spacing = 0.6f;
                rightgentime = 2.22f;
                start = -4;
            }
            else if (GameState.wave < 40) {
                spacing = 0.5f;
                rightgentime = 1.7f;
                start = -5;
            }
            else {
                spacing = 0.3f;
                rightgentime = 1.22f;
                start = -7;
            }

            // Wave 15 gives spacing 0.6 - 0.3 = 0.3 and start -4 - 3 = -7. At wave 22 the spacing,
            // 0.5 - 0.44 = 0.06, is raised to the 0.08 floor.
            spacing -= 0.02f * GameState.wave;
            start += -0.2f * GameState.wave;
            if (spacing < 0.08f) spacing = 0.08f;
        } else {

            if (GameState.wave < 5) {
                spacing = 0.8f;
                rightgentime = 3.22f;
                start = -3;
            }
            else if (GameState.wave < 10) {
                spacing = 0.6f;
                rightgentime = 2.22f;
                start = -4;
            }
            else if (GameState.wave < 20) {
                spacing = 0.5f;
                rightgentime = 1.7f;
                start = -5;
            }
            else {
                spacing = 0.3f;
                rightgentime = 1.22f;
                start = -7;
            }
        }

        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();


        Objects.clear();
        int rnt1=0;




        int laneCount = 4;
        for(int i=0;i<laneCount;i++)
        {
            // The lanes sit at offsets 30, 130, 230 and 330.
            float offsetY = 30+i*100;

            // A coin flip picks either one zombie or a stack for this lane.
            if (random.nextBoolean()) {

                // in other modes the previous zombie type is reused
                if (GameState.gameMode == GameState.STORY_MODE) {
                    if (GameState.level > 10) {
                        numberOfMom++;
                        rnt1 = ZombieType.MOM.ordinal();
                    } else {
                        rnt1 = random.nextInt(9);
                    }
                } else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                    // nextInt(5) gives 0 to 4, so values 3 and 4 make a MOM 2 times in 5;
                    // otherwise the zombie is a counted SURVIVOR.
                    if (random.nextInt(5)>2) {
                        numberOfMom++;
                        rnt1 = ZombieType.MOM.ordinal();
                    } else {
                        rnt1 = ZombieType.SURVIVOR.ordinal();
                        numberOfSurvivals++;
                    }
                } else if (GameState.gameMode == GameState.TIME_MODE) {
                    if (random.nextInt(5)>2) {
                        numberOfMom++;
                        rnt1 = ZombieType.MOM.ordinal();
                    } else {
                        rnt1 = random.nextInt(9);

                    }
                }
                // The bound uses the story level in every mode. At level 25 it is nextInt(8), so
                // the delay is 0 to 7 spacings.
                int rnt2 =  ( random.nextInt(GameState.level/10+6));
                float delayTime = spacing * rnt2;
                Objects.add(new SpawnInfo(ZombieType.values()[rnt1], 0, start, offsetY, delayTime));
            }
            else
            {
                // lim runs from 1 to level/10+5. Each of the lim slots is filled only on a coin
                // flip, at delay spacing*j.
                int lim = ( random.nextInt(GameState.level/10+5))+1;
               int cur=0;
               for(int j=0;j<lim;j++)
               {
                   if (random.nextBoolean()) {
                       cur++;

                       rnt1 = random.nextInt(9);
                          // Outside time mode, each stacked zombie has a 1 in 6 chance of becoming
                          // a counted SURVIVOR.
                          if(GameState.gameMode!=GameState.TIME_MODE)
                              if(random.nextInt(6)==1) {
                                  rnt1 = ZombieType.SURVIVOR.ordinal();
                                  numberOfSurvivals++;
                              }

                       Objects.add(new SpawnInfo(ZombieType.values()[rnt1], 0, start, offsetY, spacing * j));
                       // cur grows by at most one per slot, so it reaches lim only when every slot
                       // was filled, on the last one.
                       if(cur>=lim)break;
                   }


               }

               // If any slot was skipped, one random zombie is added at 5 spacings. With lim 3 and
               // flips yes, no, yes, the lane gets delays 0, 2·spacing and 5·spacing.
               if(cur<lim)
               {
                   rnt1 = random.nextInt(9);

                   float delayTime = spacing *5;
                   Objects.add(new SpawnInfo(ZombieType.values()[rnt1], 0, start, offsetY, delayTime));
               }

            }

        }



        // The inherited comparator puts the lane entries into the order it defines.
        Objects.sort(comparator);

    }

    @Override
    public void startPositions() {
        super.startPositions();

        this.genActorInfo();


    }
}
