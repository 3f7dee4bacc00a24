/*
 * Spawns a single column of DOG-type enemies and, while they move, randomly sends some
 * ZombieActor2 enemies sideways with a new hit box. genActorInfo sets count, spacing and speed
 * from GameState's story level, mode or wave. act tracks elapsed level time, runs the base act,
 * then steers and moves the live enemies. startPositions resets the base, rebuilds the list and
 * then zeroes leveltime.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import game.GameState;
import game.SpawnInfo;
import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.ZombieActor2;

import java.util.ArrayList;

public class Level41 extends Level {
    float angle = 1;
    /**
     * Seconds since the last startPositions, counted in act.
     */
    float leveltime = 0;
    float gentime;
    float CHANGE_TIME = 10;
    float faty = -100;
    boolean fatleft;

    public Level41(GameplayStage stage) {
        super(stage);
    }

    @Override
    public boolean act(float delta) {
        // Time is added before the base act, so it counts even on frames where the base act ends
        // early.
        leveltime += delta;

        if (super.act(delta)) return true;

        for (BaseEnemy zombie : zactors) {
            if (!zombie.isDead()) {
                // Only enemies above y 600 that are not yet locked get the roll, and locking makes
                // it happen at most once per enemy.
                if (zombie.getY() < 600 && !zombie.isLocked()) {
                    if (zombie instanceof ZombieActor2) {
                        // At 1 in 50 per frame, an eligible enemy is turned after about 50 frames
                        // on average, under a second at 60 fps.
                        int ar = random.nextInt(50);
                        if (ar == 1) {
                            zombie.setLocked(true);
                            zombie.setHitBox(0, 0, 95, 105);
                            if (random.nextBoolean()) {
                                zombie.setSpeedX(-2.3f);
                            } else {
                                zombie.setSpeedX(2.3f);
                            }
                        }
                    }

                }

                // Displacement is speed times frame time times 60, so speeds are per 1/60 s frame.
                zombie.update(zombie.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, zombie.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        // The count starts at 5 to 14; only story mode overwrites it.
        numberOfObjects = random.nextInt(10) + 5;
        fatleft = random.nextBoolean();

        Objects = new Array<>();
        zactors = new ArrayList<>();
        // The spawn clock restarts at 0.1 on every call, so the first enemy appears shortly after
        // start.
        gentime = .1f;

        float freq = .1f;
        float speed = -6f;

        if (GameState.gameMode == GameState.STORY_MODE) {
            int n = GameState.level;
            if (n < 10) {
                numberOfObjects = 4;
                // Example n=5: freq 0.6-0.105=0.495 and speed -3.5 before the wave adjustment.
                freq = 0.6f - n * .021f;
                speed = -3.0f - n * 0.1f;
            } else if (n < 20) {
                numberOfObjects = 6;
                freq = .41f - .006f * (n - 10);
                speed = -4.0f - (n - 10) * 0.1f;
            } else if (n < 30) {
                numberOfObjects = 7;
                speed = -4.5f;
                freq = .35f;
            } else if (n < 40) {
                numberOfObjects = 8;
                speed = -5.5f;
                freq = .3f;
            } else if (n < 50) {
                speed = -6f;
                freq = .25f;
                numberOfObjects = 9;
            } else {
                numberOfObjects = 12;
                speed = -7f;
                freq = .2f;
            }

            // Levels below 30 get faster and denser with each wave, by 0.1 speed and 0.01 freq per
            // wave.
            if (n < 30) {
                speed -= GameState.wave * .1f;
                freq -= .01f * GameState.wave;
            }

            if(freq < 0.08f) freq = 0.08f;

        } else if (GameState.gameMode == GameState.SURVIVAL_MODE){
            // Branches that set only one value keep the other default: waves 4 to 14 keep speed
            // -6, and wave 50 and up keeps freq 0.1.
            if (GameState.wave >= 4) {
                if (GameState.wave < 15) {
                    freq = 0.4f;
                } else if (GameState.wave < 30) {
                    freq = 0.3f;
                    speed = -8f;
                } else if (GameState.wave < 50) {
                    speed = -9f;
                    freq = .2f;
                } else {
                    speed = -12f;
                }
            } else {
                freq = 0.7f;
                speed = -3f;
            }
        } else {
            if (GameState.wave >= 4) {
                if (GameState.wave < 10) {
                    freq = 0.3f;
                } else if (GameState.wave < 20) {
                    freq = 0.25f;
                    speed = -8f;
                } else if (GameState.wave < 30) {
                    speed = -9f;
                    freq = .2f;
                } else {
                    speed = -12f;
                    freq = .15f;
                }
            } else {
                freq = 0.6f;
                speed = -3f;
            }
        }

        // One x between 170 and 270 is drawn per level, and every enemy in the list shares it.
        float xstart = random.nextFloat() * 100 + 170;

        int r = random.nextInt(4);

        for (int i = 0; i < numberOfObjects; i++) {
            int type = SpawnInfo.ZombieType.DOG.ordinal();

            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, xstart, gentime));
            // Enemies come one per freq step along that single column.
            gentime += freq;
        }
    }



    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
        // Cleared after genActorInfo so level time counts from the new start.
        leveltime = 0;
    }
}
