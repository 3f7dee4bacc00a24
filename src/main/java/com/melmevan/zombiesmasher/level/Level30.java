/*
 * Builds a level that fills five fixed lanes row by row, mixing two randomly chosen enemy types,
 * with some entries swapped for the last ZombieType. genActorInfo picks the row count, the time
 * step gen and the horizontal value x from the mode and the stage or wave. It then stamps each
 * group of five entries with the persistent gentime and advances gentime after each full group.
 * Outside story mode it also fills survivalIndexs with six increasing indices. act moves living
 * enemies each frame, as in the sibling levels.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.pause.GameplayStage;
import app.zombie.BaseEnemy;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class Level30 extends Level {
    float angle = 1f;
    /**
     * Spawn time for the current row; it persists across calls and grows by gen after every fifth
     * entry.
     */
    float gentime;

    public Level30(GameplayStage stage) {
        super(stage);
    }

    /**
     * Returns the base act's true early; otherwise it advances each living enemy by speed times
     * Gdx frame time times 60.
     */
    @Override
    public boolean act(float delta) {
        if (super.act(delta))
            return true;

        Iterator<BaseEnemy> i = zactors.iterator();
        while (i.hasNext()) {
            BaseEnemy enemy = i.next();
            if (!enemy.isDead())
                enemy.update(enemy.getSpeedX() * Gdx.graphics.getDeltaTime() * 60,
                        enemy.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);

        }
        return false;
    }

    @Override
    public void genActorInfo() {
        objectPadding = 100;
        int size = SpawnInfo.ZombieType.values().length;

        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();
        // Two candidate type indices 0–9 into ZombieType.values(); each entry later picks one of
        // them by coin flip.
        int num = random.nextInt(10);
        int num2 = random.nextInt(10);
        // The float result is discarded, but the draw still moves the generator on before the
        // count is rolled.
        random.nextFloat();
        // Base count is 1 to 5 plus half the level, so level 5 gives 3 to 7. Story stages 20 and
        // up replace it with 11 to 15.
        numberOfObjects = 1 + random.nextInt(5) + GameState.level / 2;
        float gen = 0.35f;
        float x = -3.2f;

        if (GameState.gameMode == GameState.STORY_MODE) {
            int stage = GameState.level;
            if (stage < 10) {
                // Stage 5 gives gen 0.7 and x -4.7.
                gen = 0.8f - stage * 0.02f;
                x = -3.2f - stage * 0.3f;
            } else if (stage < 20) {
                gen = 0.6f;
                x = -4.2f - (stage - 10) * 0.1f;
            } else if (stage < 30) {
                gen = 0.55f;
                x = -4.5f;
                numberOfObjects = 11 + random.nextInt(5);
            } else if (stage < 40) {
                gen = 0.55f;
                x = -5;
                numberOfObjects = 11 + random.nextInt(5);
            } else if (stage < 50) {
                gen = 0.5f;
                x = -5;
                numberOfObjects = 11 + random.nextInt(5);
            } else {
                gen = 0.35f;
                x = -6.2f;
                numberOfObjects = 11 + random.nextInt(5);
            }
        } else {
            // Outside story there are 40 entries (eight rows) and six survival slots.
            numberOfSurvivals = 6;
            numberOfObjects = 40;
            survivalIndexs = new int[numberOfSurvivals];
            for (int i = 0; i < numberOfSurvivals; i++) {
                // Index i falls in its own block of five: i = 0 gives 5–9, and i = 5 gives 30–34.
                survivalIndexs[i] = (i + 1) * 5 + random.nextInt(5);
            }
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                int wave = GameState.wave;
                if (wave < 20) {
                    gen = 0.8f;
                } else if (wave < 40) {
                    x = -4.2f;
                    gen = 0.6f;
                } else if (wave < 60) {
                    x = -5.2f;
                    gen = 0.5f;
                } else if (wave < 90) {
                    x = -7.2f;
                    gen = 0.35f;
                } else {
                    x = -11.2f;
                    gen = 0.2f;
                }
            } else {
                int wave = GameState.wave;
                if (wave < 5) {
                    gen = 0.8f;
                } else if (wave < 10) {
                    x = -4.2f;
                    gen = 0.6f;
                } else if (wave < 15) {
                    x = -5.2f;
                    gen = 0.5f;
                } else if (wave < 20) {
                    x = -7.2f;
                    gen = 0.35f;
                } else {
                    x = -11.2f;
                    gen = 0.2f;
                }
            }

        }

        for (int i = 0; i < numberOfObjects; i++) {
            // Each entry takes one of the two candidate types with equal chance.
            int num3 = ((boolean) random.nextBoolean()) ? num : num2;
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {

                // Up to numberOfSurvivals tries at 1 in 10 each. With 6 tries an entry is swapped
                // with chance 1 - 0.9^6 ≈ 0.47. Every hit raises numberOfSurvivals, which gives
                // later entries more tries.
                for (int k = 0; k < numberOfSurvivals; k++) {
                    boolean surv = random.nextInt(10) == 1 ? true : false;
                    if (surv) {
                        numberOfSurvivals++;
                        num3 = (SpawnInfo.ZombieType.values().length - 1);
                        break;
                    }
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                for (int k = 0; k < numberOfSurvivals; k++) {
                    boolean surv = random.nextInt(10) == 1 ? true : false;
                    if (surv) {
                        num3 = (SpawnInfo.ZombieType.values().length - 1);
                        numberOfSurvivals++;
                        break;
                    }
                }
            }
            // five lanes, one spawn time per full row
            int cy = (i % 5) * 80 + 10;
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[num3],
                    0, x, cy, gentime));
            // Entries 0–4 share the first time and 5–9 the next, so gentime rises by gen once per
            // row of five.
            if ((i % 5) == 4)
                gentime += gen;
        }

    }

    /**
     * Base setup first; genActorInfo then replaces Objects and zactors and continues from the
     * current gentime.
     */
    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }
}
