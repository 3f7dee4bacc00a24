/*
 * Builds a level's spawn list as rows of five enemies and moves the live enemies every frame.
 * genActorInfo reads GameState's mode, story level and wave to choose counts, spacing and speed.
 * It picks two regular types and marks some row slots as the last ZombieType value. Each entry
 * goes into Objects as a SpawnInfo with an increasing gentime. startPositions calls the base reset
 * first and then regenerates the list, and act moves enemies only when the base act has not ended
 * the frame.
 */
package com.melmevan.zombiesmasher.level;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import game.GameState;
import game.SpawnInfo;
import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import java.util.ArrayList;

public class Level31 extends Level {
    float angle = 1;
    /**
     * Spawn time given to each SpawnInfo; genActorInfo adds to it but never resets it, so a second
     * call continues from the last value reached.
     */
    float gentime;

    public Level31(GameplayStage stage) {
        super(stage);
        Log.w("storylevel------------", "Level41 Level41: 0");
    }

    @Override
    public boolean act(float delta) {

        // When the base class returns true the frame stops here and no enemy is moved.
        if (super.act(delta)) return true;

        for (BaseEnemy zombie : zactors) {
            if (!zombie.isDead()) {
                // Speeds are per 1/60 s frame, so they are scaled by frame time times 60; at 30
                // fps a time of about 0.033 s moves an enemy twice its speed. The frame time comes
                // from Gdx.graphics, not from the delta argument.
                zombie.update(zombie.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, zombie.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        objectPadding = (100);
        int ordianl = SpawnInfo.ZombieType.values().length;//zombie types count
        Objects = new Array<>();
        zactors = new ArrayList<>();
        int firstType, secondType;

        // Two indexes in 0..9 are drawn once per level; every regular spawn uses one of these two
        // ZombieType values.
        int z = random.nextInt(10);
        firstType = z;
        z = random.nextInt(10);
        secondType = z;
        // The result is discarded; the call only advances the generator.
        random.nextFloat();

        float freq = 0;
        float speed;

        if (GameState.gameMode == GameState.STORY_MODE) {
            int n = GameState.level;
            // Only levels below 10 keep these values, and n/20 is 0 there, which gives 2 survivals
            // and 20 objects. Every other range overwrites both.
            numberOfSurvivals = n / 20 * 2 + 2;
            numberOfObjects = n / 20 * 10 + 20;
            if (n < 10) {
                // Example n=5: freq is 0.8-0.1=0.7 between rows and speed is -3.2-1.5=-4.7.
                freq = 0.8f - n * 0.02f;
                speed = -3.2f - n * 0.3f;
            } else if (n < 20) {
                freq = 0.7f - (n - 10) * 0.01f;
                speed = -3.2f - (n - 10) * 0.1f;
                numberOfObjects = 15;
                numberOfSurvivals = 1;
            } else if (n < 30) {
                freq = 0.65f - (n - 20) * 0.01f;
                numberOfObjects = 20;
                numberOfSurvivals = 2;
                speed = -4.2f - ( n - 20) * 0.1f;
            } else {
                // From level 30 up the values are fixed per band; levels 40 to 49 take the final
                // else.
                if (n < 40) {
                    numberOfObjects = 20;
                    numberOfSurvivals = 2;
                    speed = -4.5f;
                    freq = 0.65f;
                } else if (n >= 50) {
                    numberOfObjects = 25;
                    numberOfSurvivals = 3;
                    speed = -5.5f;
                    freq = 0.35f;
                } else {
                    numberOfObjects = 20;
                    numberOfSurvivals = 2;
                    speed = -5f;
                    freq = 0.65f;
                }
            }

            survivalIndexs = new int[numberOfSurvivals];

            for (int i = 0; i < numberOfSurvivals; i++) {
                // Index i lands in row i+1 of five (5..9, then 10..14, and so on), so no two
                // survival slots share a row and row 0 never has one. Six survivals reach at most
                // 34, which stays below 40 objects.
                survivalIndexs[i] = (i+1) * 5 + random.nextInt(5);
            }
        } else {
            numberOfObjects = 40;
            numberOfSurvivals = 6;
            survivalIndexs = new int[numberOfSurvivals];
            for (int i = 0; i < numberOfSurvivals; i++) {
                survivalIndexs[i] = (i+1) * 5 + random.nextInt(5);
            }

            // Survival mode changes values at waves 20, 40, 60 and 90. Other non-story modes use
            // the same freq and speed pairs at waves 5, 10, 15 and 20.
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (GameState.wave >= 20) {
                    if (GameState.wave < 40) {
                        freq = 0.6f;
                        speed = -4.2f;
                    } else if (GameState.wave < 60) {
                        freq = 0.5f;
                        speed = -5.2f;
                    } else if (GameState.wave < 90) {
                        freq = 0.35f;
                        speed = -7.2f;
                    } else {
                        freq = 0.2f;
                        speed = -11.2f;
                    }
                } else {
                    freq = 0.8f;
                    speed = -3.2f;
                }
            } else {
                if (GameState.wave >= 5) {
                    if (GameState.wave < 10) {
                        freq = 0.6f;
                        speed = -4.2f;
                    } else if (GameState.wave < 15) {
                        freq = 0.5f;
                        speed = -5.2f;
                    } else if (GameState.wave < 20) {
                        freq = 0.35f;
                        speed = -7.2f;
                    } else {
                        freq = 0.2f;
                        speed = -11.2f;
                    }
                } else {
                    freq = 0.8f;
                    speed = -3.2f;
                }
            }

        }

        for (int i = 0; i < numberOfObjects; i++) {
            int type;

            if (random.nextBoolean()) {
                type = firstType;
            } else {
                type = secondType;
            }

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                for (int si = 0; si < numberOfSurvivals; si++) {
                    if (i == survivalIndexs[si]) {
                        // A position listed in survivalIndexs becomes the last ZombieType value.
                        // Modes other than survival and story never replace the coin-flip type.
                        type = ordianl - 1;
                        break;
                    }
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                for (int si = 0; si < numberOfSurvivals; si++) {
                    Log.w("storylevel---------", "survivalIndexs["+si+"]  " + survivalIndexs[si] + " i:" + i);
                    if (i == survivalIndexs[si]) {
                        type = SpawnInfo.ZombieType.values().length - 1;
                        break;
                    }
                }
            }

            // Rows of five use x = 10, 90, 170, 250 and 330 for i%5 = 0..4, and all five members
            // of a row share one gentime.
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, 10 + (i % 5) * 80, gentime));

            // gentime advances only after the fifth member of a row, so consecutive rows are freq
            // apart.
            if (i % 5 == 4) {
                gentime += freq;
            }
        }
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // The list is rebuilt after the base reset, so each start draws new types, counts and
        // survival slots.
        genActorInfo();
    }
}
