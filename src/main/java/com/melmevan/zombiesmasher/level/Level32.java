/*
 * Fills a level's spawn list with one enemy per time step, arranged in rows of five that run
 * left-to-right or right-to-left. genActorInfo chooses freq and speed from GameState's mode, story
 * level or wave. It mixes two picked regular types with random rolls that can turn a spawn into
 * the last ZombieType value. act moves every live enemy each frame unless the base act ends the
 * frame, and startPositions resets the base before regenerating the list.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import game.GameState;
import game.SpawnInfo;
import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import java.util.ArrayList;

public class Level32 extends Level {
    float angle = 1;
    /**
     * Spawn time given to each SpawnInfo; it grows by freq per object and is not reset in
     * genActorInfo.
     */
    float gentime;

    public Level32(GameplayStage stage) {
        super(stage);
    }

    @Override
    public boolean act(float delta) {

        if (super.act(delta)) return true;

        for (BaseEnemy zombie : zactors) {
            if (!zombie.isDead()) {
                // Movement is per 1/60 s frame: speed times frame time times 60. At 60 fps one
                // frame moves an enemy by exactly its speed.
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
        int angry, dog;

        float freq = .5f;
        float speed;

        // Two type indexes in 0..9 are drawn once; spawns outside story mode use one of them
        // unless a roll swaps it.
        int t = random.nextInt(10);
        angry = t;
        t = random.nextInt(10);
        dog = t;
        // The result is discarded; the call only advances the generator.
        random.nextFloat();

        if (GameState.gameMode == GameState.STORY_MODE) {
            int n = GameState.level;
            if (n < 10) {
                // Example n=5: freq is 0.5-0.1=0.4 and speed is -3.2-1.5=-4.7.
                freq = 0.5f - 0.02f * n;
                speed = -3.2f - n * 0.3f;
            } else if (n >= 20) {
                if (n < 30) {
                    freq = 0.3f;
                    speed = -5.2f;
                } else if (n < 40) {
                    speed = -5.5f;
                    freq = 0.25f;
                } else if (n < 50) {
                    speed = -6f;
                    freq = 0.2f;
                } else {
                    speed = -6.5f;
                    freq = 0.2f;
                }
            } else {
                // Levels 10 to 19: for example n=15 gives freq 0.35 and speed -4.7.
                freq = 0.4f - 0.01f * ( n - 10);
                speed = -4.2f - (n - 10) * 0.1f;
            }

            t = random.nextInt(5);

            int level = GameState.level;
            // These defaults are always replaced by the chain below, which gives counts from 15
            // objects with 1 survival up to 35 objects with 5.
            numberOfObjects = 40;
            numberOfSurvivals = 6;

            if (level < 12) {
                numberOfObjects = 15;
                numberOfSurvivals = 1;
            } else if (level < 20) {
                numberOfSurvivals = 1;
                numberOfObjects = 15;
            } else if (level < 25) {
                numberOfSurvivals = 2;
                numberOfObjects = 20;
            } else if (level < 35) {
                numberOfSurvivals = 2;
                numberOfObjects = 20;
            } else if (level < 45) {
                numberOfSurvivals = 3;
                numberOfObjects = 25;
            } else if (level < 55) {
                numberOfSurvivals = 4;
                numberOfObjects = 30;
            } else {
                numberOfSurvivals = 5;
                numberOfObjects = 35;
            }
        } else {
            // This branch does not set numberOfSurvivals, so the array is sized by whatever value
            // the field already holds. Slot i falls in 5*(i+1)..5*(i+1)+4.
            survivalIndexs = new int[numberOfSurvivals];
            for (int i = 0; i < numberOfSurvivals; i++) {
                survivalIndexs[i] = (i+1) * 5 + random.nextInt(5);
            }

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (GameState.wave >= 20) {
                    if (GameState.wave < 40) {
                        freq = 0.6f;
                        speed = -4.2f;
                    } else if (GameState.wave < 60) {
                        freq = .5f;
                        speed = -5.2f;
                    } else if (GameState.wave < 90) {
                        freq = 0.35f;
                        speed = -7.2f;
                    } else {
                        freq = .2f;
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
                        freq = .5f;
                        speed = -5.2f;
                    } else if (GameState.wave < 20) {
                        freq = 0.35f;
                        speed = -7.2f;
                    } else {
                        freq = .2f;
                        speed = -11.2f;
                    }
                } else {
                    freq = 0.8f;
                    speed = -3.2f;
                }
            }
        }

        // rb picks the direction of the current row; it is re-rolled after every fifth object.
        boolean rb = random.nextBoolean();
        for (int i = 0; i < numberOfObjects; i++) {
            int type;

            if (random.nextBoolean()) {
                type = angry;
            } else {
                type = dog;
            }

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                for (int si = 0; si < numberOfSurvivals; si++) {
                    // Each pass is a 1-in-10 roll, so with k passes the chance of a swap is
                    // 1-0.9^k; k=2 gives 19%. A hit also raises numberOfSurvivals, which adds a
                    // pass for every later object.
                    int rd = random.nextInt(10);
                    if (rd == 1) {
                        type = ordianl - 1;
                        numberOfSurvivals++;
                        break;
                    }
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {

                for (int si = 0; si < numberOfSurvivals; si++) {
                    int rd = random.nextInt(10);
                    if (rd == 1) {
                        type = SpawnInfo.ZombieType.values().length - 1;
                        numberOfSurvivals++;
                        break;
                    }
                    // A missed roll replaces the type with a random index 0..8. A story spawn
                    // therefore keeps the coin-flip type only when numberOfSurvivals is 0 and the
                    // loop does not run.
                    type = random.nextInt(9);
                }
            }

            float startx = 0;

            if (rb) {
                // An ascending row gives x = 10, 90, 170, 250, 330; the else mirrors it as 330
                // down to 10.
                startx = (i % 5) * 80 + 10;
            } else {
                startx = (4 - (i % 5)) * 80 + 10;
            }

            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0, speed, startx, gentime));

            // Unlike a shared row time, every object gets its own gentime step, so spawns come one
            // at a time.
            gentime += freq;

            if (i % 5 == 4) {
                rb = random.nextBoolean();
            }
        }
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // Base reset first, then a fresh spawn list with new rolls.
        genActorInfo();
    }
}
