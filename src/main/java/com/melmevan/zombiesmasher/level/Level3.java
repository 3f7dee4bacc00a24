/*
 * Builds a level with two enemy streams that occupy opposite vertical halves, each with its own
 * horizontal value and spawn timeline. genActorInfo sets leftgen/maxleft and
 * rightgen/maxright/rightgentime from the mode and the stage or wave. It then adds the first half
 * of the entries at times from the persistent leftgentime and the rest at times from rightgentime,
 * and sorts Objects with the inherited comparator. A coin flip decides which stream takes the
 * upper band. act moves living enemies each frame.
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

public class Level3 extends Level {
    float angle = 1f;
    /**
     * Time of the next first-stream entry; it persists across calls and grows by leftgen per
     * entry.
     */
    float leftgentime;
    /**
     * Time of the next second-stream entry. Most branches reset it per call, but story stage 60+
     * leaves the previous value in place.
     */
    float rightgentime = 0.1f;

    public Level3(GameplayStage stage) {
        super(stage);
    }

    /**
     * Stops at true from the base act; otherwise it moves each living enemy by speed times frame
     * time times 60 (frame time from Gdx.graphics, not delta).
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
        numberOfObjects = 16;
        int size = SpawnInfo.ZombieType.values().length;
        // Defaults apply wherever a branch below leaves a value unset, for example maxleft -3 and
        // leftgen 0.8 for early survival waves.
        float leftgen = 0.8F;
        float maxleft = -3;

        float rightgen = 0.2F;
        float maxright = -5;

        if (GameState.gameMode == GameState.STORY_MODE) {
            int stage = GameState.level;
            numberOfObjects = 6;
            // Story adds two entries per ten stages, capped at 16: stage 25 gives 6 + 4 = 10.
            numberOfObjects += (stage / 10) * 2;
            if (numberOfObjects > 16)
                numberOfObjects = 16;

            // Stage 5 gives leftgen 0.7, maxleft -3.5, maxright -5.5, rightgen 0.45 and
            // rightgentime 2.72, so the second stream begins about 2.7 time units into its own
            // timeline.
            if (stage < 10) {
                leftgen = 0.8f - stage * 0.02f;
                maxleft = -3 - stage * 0.1f;

                maxright = -5 - stage * 0.1f;
                rightgen = 0.5f - stage * 0.01f;
                rightgentime = 3.22f - stage * 0.1f;
            } else if (stage < 20) {

                leftgen = 0.6f - (stage - 10) * 0.01f;
                maxleft = -3.5f - (stage - 10) * 0.1f;
                maxright = -5.5f - (stage - 10) * 0.02f;
                rightgentime = 2.22f;
                rightgen = 0.4f;
            } else if (stage < 30) {
                leftgen = 0.55f - (stage - 20) * 0.01f;
                maxleft = -4 - (stage - 20) * 0.1f;
                maxright = -6.5f - (stage - 20) * 0.02f;
                rightgentime = 0.75f;
                rightgen = 0.3f;
            } else if (stage < 40) {
                leftgen = 0.45f - (stage - 30) * 0.01f;
                maxleft = -4.5f - (stage - 30) * 0.1f;
                maxright = -6.5f - (stage - 30) * 0.02f;
                rightgentime = 0.45f;
            } else if (stage < 50) {
                leftgen = 0.4f - (stage - 40) * 0.01f;
                maxleft = -5 - (stage - 40) * 0.1f;
                maxright = -7 - (stage - 40) * 0.02f;
                rightgentime = 0.35f;
            } else if (stage < 60) {
                leftgen = 0.3f - (stage - 50) * 0.01f;
                maxleft = -5.5f - (stage - 50) * 0.1f;
                maxright = -7.5f - (stage - 50) * 0.02f;
                rightgentime = 0.15f;
                rightgen = 0.15f;
            } else {
                leftgen = 1;
                rightgen = 2;
                maxleft = 0;
                maxright = 0;
            }
        } else if (GameState.gameMode != GameState.SURVIVAL_MODE) {
            int wave = GameState.wave;
            if (wave < 5) {
                rightgentime = 3.22f;
                rightgen = 0.5F;
            } else if (wave < 10) {
                rightgentime = 2.22f;
                maxleft = -4;
                leftgen = 0.6f;
                maxright = -6;
                rightgen = 0.4f;
            } else if (wave < 20) {
                maxright = -8;
                rightgen = 0.3f;
                rightgentime = 1.7f;
                leftgen = 0.5F;
                maxleft = -5;
            } else {
                rightgentime = 1.22f;
                maxleft = -7;
                maxright = -10;
                rightgen = 0.2F;
                leftgen = 0.3f;
            }
        } else {
            int wave = GameState.wave;
            if (wave < 10) {
                rightgentime = 3.22f;
                rightgen = 0.5F;
            } else if (wave < 20) {
                rightgentime = 2.22f;
                maxleft = -4;
                leftgen = 0.6f;
                maxright = -6;
                rightgen = 0.4f;
            } else if (wave < 40) {
                rightgentime = 1.7f;
                leftgen = 0.5F;
                rightgen = 0.3f;
                maxleft = -5;
                maxright = -8;
            } else {
                rightgentime = 1.22f;
                maxleft = -7;
                maxright = -10;
                leftgen = 0.3f;
            }
            // Keeps leftgen at 0.08 or above in survival.
            if (leftgen < 0.08f)
                leftgen = 0.08f;
        }

        // true puts the first stream in the upper band (20–120) and the second in the lower band
        // (230–330); false swaps them.
        boolean genLeft = (boolean) random.nextBoolean();
        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();
        Objects.clear();
        // First stream gets the larger half when the count is odd: 7 entries split into 4 and then
        // 3.
        for (int i = 0; i < numberOfObjects - (numberOfObjects / 2); i++) {
            int num = random.nextInt(9);
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1)
                    num = (SpawnInfo.ZombieType.values().length - 1);
            } else if (GameState.gameMode == GameState.STORY_MODE && GameState.level > 6) {
                boolean surv = random.nextInt(10) == 1 ? true : false;
                if (surv) {
                    num = (SpawnInfo.ZombieType.SURVIVOR.ordinal());
                    numberOfSurvivals++;
                } else
                    num = random.nextInt(9);
            }
            float cy = 0;
            if (genLeft) {
                cy = random.nextFloat() * 100 + 20;
            } else {
                cy = random.nextFloat() * 100 + 230;
            }
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[num],
                    0, maxleft, cy, leftgentime));
            // Entries of the first stream are spaced leftgen apart; the field keeps the last value
            // for the next call.
            leftgentime += leftgen;
        }

        // Second stream, with numberOfObjects / 2 entries, uses maxright and advances rightgentime
        // by rightgen per entry.
        for (int i = 0; i < numberOfObjects / 2; i++) {
            int num = random.nextInt(9);
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1)
                    num = (SpawnInfo.ZombieType.values().length - 1);
            } else if (GameState.gameMode == GameState.STORY_MODE && GameState.level > 6) {
                boolean surv = random.nextInt(10) == 1 ? true : false;
                if (surv) {
                    num = (SpawnInfo.ZombieType.SURVIVOR.ordinal());
                    numberOfSurvivals++;
                } else
                    num = random.nextInt(9);
            }

            float cy = 0;

            if (genLeft) {
                cy = random.nextFloat() * 100 + 230;
            } else {
                cy = random.nextFloat() * 100 + 20;
            }
            Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[num],
                    0, maxright, cy, rightgentime));
            rightgentime += rightgen;
        }
        // The two timelines are built separately, so the inherited comparator sorts the combined
        // list once here.
        Objects.sort(comparator);
    }

    /**
     * Base setup first, then a fresh two-stream schedule replaces Objects and zactors.
     */
    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }
}
