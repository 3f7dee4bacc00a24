/*
 * Generates a spawn list of single enemies that come in at x 220, 270 or 320. Each enemy has a
 * random sideways value whose sign alternates from one object to the next. genActorInfo sets
 * count, spacing and speed from GameState's story level, mode and wave, then picks a random type
 * per object with a chance of the last ZombieType value. act moves live enemies each frame after
 * the base act, and startPositions calls the base reset before rebuilding the list.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import game.GameState;
import game.SpawnInfo;
import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import java.util.ArrayList;

public class Level4 extends Level{
    /**
     * Spawn time stamped on each SpawnInfo; it rises by freq per object and carries over between
     * calls because genActorInfo does not reset it.
     */
    float gentime;

    public Level4(GameplayStage stage) {
        super(stage);
    }

    @Override
    public boolean act(float delta) {
        if(super.act(delta)) return true;

        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                // Displacement is speed times frame time times 60, so speeds are per 1/60 s frame.
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {

        // Only modes other than story use this roll, to choose the object count.
        int r = random.nextInt(10);

        float freq = .1f;
        float speed;
        if (GameState.gameMode == GameState.STORY_MODE) {
            int n = GameState.level;
            if (n < 10) {
                freq = 0.6f - 0.021f*n;
                speed = -3.0f - n * 0.1f;
            } else if (n < 20) {
                numberOfObjects = 6;
                freq = .41f - .006f*(n-10);
                speed = -4.0f - (n-10) * 0.1f;
            } else if (n < 30) {
                numberOfObjects = 8;
                speed = -5f;
                freq = .35f;
            } else if (n < 40) {
                numberOfObjects = 10;
                speed = -5.5f;
                freq = .3f;
            } else if (n < 50) {
                numberOfObjects = 12;
                speed = -6f;
                freq = .25f;
            } else {
                numberOfObjects = 14;
                speed = -7f;
                freq = .2f;
            }

            // This second pass always runs in story mode. Its count replaces the first pass, so
            // levels 50 and up end with 12 objects, not 14. It also makes speed and freq tighter
            // as wave grows.
            if (n >= 20) {
                if (n < 30) {
                    numberOfObjects = 8;
                    speed -= GameState.wave * .05f;
                    freq -= .05f * GameState.wave;
                } else if (n < 40) {
                    numberOfObjects = 10;
                    speed -= GameState.wave * .03f;
                    freq -= .03f * GameState.wave;
                } else {
                    numberOfObjects = 12;
                    speed -= GameState.wave * .02f;
                    freq -= .02f * GameState.wave;
                }
            } else {
                // Levels below 20 get 4 objects (n<10) or 6 (n 10..19). Example n=5, wave=2: freq
                // 0.6-0.105-0.04=0.455 and speed -3.5-0.4=-3.9.
                numberOfObjects = 4 + (n/10) * 2;
                speed -= GameState.wave * .2f;
                freq -= .02f * GameState.wave;
            }

            // Large waves can drive freq down by several tenths; the floor keeps the gap between
            // spawns at 0.08 or more.
            if(freq < 0.08f) freq = 0.08f;

        } else {
            // r from 0..9 maps to 2 objects on 0-1, 4 on 2-4, 6 on 5-7 and 8 on 8-9.
            if (r < 2)
                numberOfObjects = 2;
            else if (r < 5)
                numberOfObjects = 4;
            else if (r < 8)
                numberOfObjects = 6;
            else
                numberOfObjects = 8;

            // Survival mode changes values at waves 5, 10, 20, 30 and 50. The other non-story mode
            // uses waves 5, 10, 20 and 30 with faster speeds and shorter gaps.
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (GameState.wave >= 5) {
                    if (GameState.wave < 10) {
                        speed = -4.0f;
                        freq = 0.41f;
                    } else if (GameState.wave < 20) {
                        freq = 0.35f;
                        speed = -5f;
                    } else if (GameState.wave < 30) {
                        speed = -7f;
                        freq = .3f;
                    } else if (GameState.wave < 50) {
                        speed = -9f;
                        freq = .25f;
                    } else {
                        speed = -12f;
                        freq = .2f;
                    }
                } else {
                    freq = 0.6f;
                    speed = -3f;
                }
            } else {
                if (GameState.wave >= 5) {
                    if (GameState.wave < 10) {
                        speed = -6f;
                        freq = 0.3f;
                    } else if (GameState.wave < 20) {
                        freq = .2f;
                        speed = -9f;
                    } else if (GameState.wave < 30) {
                        speed = -9f;
                        freq = .1f;
                    } else {
                        speed = -12f;
                        freq = .08f;
                    }
                } else {
                    freq = 0.6f;
                    speed = -3f;
                }
            }
        }

        // The lists are recreated only after numberOfObjects is final, because the loop below
        // reads it.
        Objects = new Array<>();
        zactors = new ArrayList<>();

        boolean rb = random.nextBoolean();
        int angry;
        for (int i = 0; i < numberOfObjects; i++) {
            angry = random.nextInt(9);
            if(GameState.gameMode == GameState.SURVIVAL_MODE) {
                // There is a 1-in-numberOfObjects chance per spawn, so about one spawn per level
                // on average becomes the last ZombieType value.
                int rn = random.nextInt(numberOfObjects);
                if (rn == 1) {
                    angry = SpawnInfo.ZombieType.values().length - 1;
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                // Story levels up to 6 keep the plain random type. From level 7 a 1-in-10 roll
                // makes a SURVIVOR and raises numberOfSurvivals, and a miss redraws the type from
                // 0..8.
                if (GameState.level > 6) {
                    int rn = random.nextInt(10);
                    if (rn == 1) {
                        angry = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                        numberOfSurvivals++;
                    } else {
                        angry = random.nextInt(9);
                    }
                }
            }

            // Entry x cycles 220, 270, 320 with i%3.
            float startx = (i % 3) * 50 + 220;

            float startPosx;
            // The magnitude is 2.1 to 3.1 and the sign flips with each object; rb decides whether
            // even or odd indexes get the negative value.
            if (!rb) {
                if (i % 2 != 1) {
                    startPosx = -2.1f - random.nextFloat();
                } else {
                    startPosx = 2.1f + random.nextFloat();
                }
            } else {
                if (i % 2 == 1) {
                    startPosx = -2.1f - random.nextFloat();
                } else {
                    startPosx = 2.1f + random.nextFloat();
                }
            }

            // startPosx goes in the SpawnInfo slot that the other levels fill with 0.
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[angry], startPosx, speed, startx, gentime));
            gentime += freq;
        }
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // Base reset first, then genActorInfo draws new counts, types and sideways values.
        genActorInfo();
    }

}
