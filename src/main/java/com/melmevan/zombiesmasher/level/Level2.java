/*
 * Builds one wave of enemy spawns and moves the live enemies each frame. startPositions runs the
 * base setup and then genActorInfo. genActorInfo reads the game mode plus GameState.wave or
 * GameState.level to choose an enemy count, a y value and a time gap. It then fills Objects with
 * one SpawnInfo per enemy and swaps in an empty zactors list. act lets the base class end the
 * frame first and otherwise advances every enemy in zactors that is not dead.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import game.GameState;

import java.util.ArrayList;

import app.pause.GameplayStage;

import game.SpawnInfo;
import game.SpawnInfo.ZombieType;

public class Level2 extends Level {

    /**
     * Spawn time handed to the next SpawnInfo; genActorInfo adds genspeed after each one and
     * nothing in this class sets it back, so a later call continues from the last time reached.
     */
    float gentime;

    public Level2(GameplayStage gp) {
        super(gp);
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta))
            return true;

        for (BaseEnemy base : zactors) {
            // Speeds are scaled by frame time times 60, so they act as distance per frame at 60
            // frames per second; at 30 fps (deltaTime about 0.033) an enemy moves twice its speed
            // each frame.
            if (!base.isDead())

                base.update(base.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, base.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }

        return false;

    }

    @Override
    public void genActorInfo() {

        // These defaults survive wherever a branch leaves a value unset: time-mode waves 5 to 9
        // keep y at -6, and waves below 5 keep the 0.6 gap.
        float genspeed = 0.6f;
        float y = -6;
        if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            numberOfObjects = random.nextInt(4) + 4;
            if (GameState.wave < 5) {
                genspeed = 0.60f;
                y = -3;
            } else if (GameState.wave < 10) {
                genspeed = 0.41f;
                y = -3.5f;
            } else if (GameState.wave < 20) {
                genspeed = 0.35f;
                y = -4;
            } else if (GameState.wave < 30) {
                genspeed = 0.3f;
                y = -5;
            } else if (GameState.wave < 40) {
                genspeed = 0.25f;
                y = -5.5f;
            } else if (GameState.wave < 50) {
                genspeed = 0.20f;
                y = -6;
            } else {
                genspeed = 0.15f;
                y = -7;
            }
        } else if (GameState.gameMode == GameState.TIME_MODE) {

            numberOfObjects = random.nextInt(4) + 4;
            if (GameState.wave < 5) {
                y = -3;
            } else if (GameState.wave < 10) {
                genspeed = 0.3f;
            } else if (GameState.wave < 20) {
                genspeed = 0.2f;
                y = -9;
            } else if (GameState.wave < 30) {
                genspeed = 0.1f;
                y = -9;
            } else
            {
                genspeed = 0.08f;
                y = -12;
            }
        } else if (GameState.gameMode == GameState.STORY_MODE) {

            // Integer division adds one enemy every ten levels, capped at seven, so level 25 gives
            // 25/10 + 3 = 5.
            numberOfObjects = GameState.level / 10 + 3;
            if (numberOfObjects > 7)
                numberOfObjects = 7;

            if (GameState.level < 10) {
                genspeed = 0.6f - GameState.level * 0.03f;

                y = -3 - GameState.level * 0.2f;
            } else if (GameState.level < 20) {
                y = -6 - (GameState.level - 10) * 0.1f;

                genspeed = 0.3f - (GameState.level - 10) * 0.01f;
            } else if (GameState.level < 30) {
                genspeed = 0.3f - (GameState.level - 20) * 0.01f;

                y = -6.5f - (GameState.level - 20) * 0.1f;
            } else if (GameState.level < 40) {
                genspeed = 0.25f - (GameState.level - 30) * 0.01f;

                y = -7 - (GameState.level - 30) * 0.2f;
            } else if (GameState.level < 50) {
                genspeed = 0.25f - (GameState.level - 40) * 0.01f;

                y = -8.5f - (GameState.level - 40) * 0.3f;
            } else {
                genspeed = 0.2f - (GameState.level - 50) * 0.01f;

                y = -9 - (GameState.level - 50) * 0.3f;
            }
            // Below level 20 each wave also lowers y by 0.2 and the gap by 0.02, so level 5 at
            // wave 3 goes from -4 and 0.45 to -4.6 and 0.39; the 0.08 floor keeps the gap
            // positive.
            if (GameState.level < 20) {
                y = y - GameState.wave * 0.2f;
                genspeed = genspeed - GameState.wave * 0.02f;
            }
            if(genspeed<0.08f)genspeed=0.08f;
        } else {
            genspeed = 1.5f;
            y = 0;
        }


        // New lists replace the previous wave's, so enemies held in the old zactors are no longer
        // moved by act.
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        int start = random.nextInt(3) * 3;  // first type of a group of three
        boolean left = random.nextBoolean();  // order of the spawn positions

        for (int i = 0; i < numberOfObjects; i++) {
            // With start at 0, 3 or 6, this picks a type index from 0 to 8, three neighbouring
            // types per wave.
            int idx = random.nextInt(3) + start;
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                // A King replaces the pick when x is 1, a chance of one in numberOfObjects, for
                // example one in five when there are five enemies.
                int x = random.nextInt(numberOfObjects);
                if (x == 1) {
                    idx = ZombieType.values().length - 1;//King
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {

                // On early levels the type is drawn from the first GameState.level types, so level
                // 3 uses types 0 to 2; a level of 0 here would make nextInt throw
                // IllegalArgumentException.
                if (GameState.level < ZombieType.values().length - 2) {
                    idx = random.nextInt(GameState.level);
                } else {
                    int x = random.nextInt(numberOfObjects);
                    if (x == 1) {
                        idx = ZombieType.values().length - 1;//King
                        numberOfSurvivals++;
                    } else if (GameState.level > 25) {
                        x = random.nextInt(5);
                        if (x == 1) {
                            idx = ZombieType.values().length - 1;//King
                            numberOfSurvivals++;
                        }
                    }
                }
            }

            // Positions step 50 apart, either 30, 80, 130 upward or 330, 280, 230 downward, so
            // seven enemies span 30 to 330 in either order.
            float pos_x = (left) ? (i * 50 + 30) : (330 - i * 50);


            Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, y, pos_x, gentime));

            gentime = gentime + genspeed;


        }


    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();

    }
}
