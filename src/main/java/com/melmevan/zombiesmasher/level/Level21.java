/*
 * Builds a three-column wave of spawns and moves the live enemies each frame. genActorInfo reads
 * the game mode and GameState.level or GameState.wave to pick separate time gaps and y values for
 * an outer pair of columns and a centre column. It then emits numberOfObjects/3 pairs at the two
 * edges and numberOfObjects/3 single centre spawns. The two timelines overlap, so the list is
 * sorted with the base class's comparator at the end.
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

public class Level21 extends Level {

    float angle = 1.0f;
    /**
     * Timeline of the edge pairs; nothing in this class resets it, so it continues from the
     * previous call, whereas every branch of genActorInfo gives rightgentime a fresh start.
     */
    float leftgentime;
    float rightgentime = 0.1f;

    public Level21(GameplayStage gp) {
        super(gp);
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta))
            return true;

        for (BaseEnemy base : zactors) {
            if (!base.isDead())
                base.update(base.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, base.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        // Stays 21 in survival and time modes; story mode overwrites it below.
        numberOfObjects = 21;

        // Defaults stand wherever a tier leaves a value unset: story levels 20 to 29 keep lefty at
        // -5, levels 40 and up keep the 0.3 edge gap, and survival waves below 10 keep the 0.5
        // centre gap.
        float leftgenspeed = 0.3f;
        float rightgenspeed = 0.5f;

        float lefty = -5;
        float righty = -5;

        int length = SpawnInfo.ZombieType.values().length;

        if (GameState.gameMode == GameState.STORY_MODE) {
            if (GameState.level < 10) {
                leftgenspeed = 0.8f - GameState.level * 0.02f;
                rightgenspeed = 0.5f - GameState.level * 0.01f;
                rightgentime = 3.22f - GameState.level * 0.1f;
                numberOfObjects = 9;
                righty = -5f - GameState.level * 0.1f;
                lefty = -3f - GameState.level * 0.1f;
            } else if (GameState.level < 20) {
                righty = -6f - (GameState.level - 10) * 0.02f;
                rightgentime = 1.22f;
                numberOfObjects = 12;
                rightgenspeed = 0.4f;
                lefty = -4f - (GameState.level - 10) * 0.1f;
                leftgenspeed = 0.6f - (GameState.level - 10) * 0.01f;
            } else if (GameState.level < 30) {
                rightgentime = 1;
                numberOfObjects = 15;
                righty = -7;
                leftgenspeed = 0.5f;
                rightgenspeed = 0.3f;
            } else if (GameState.level >= 40) {
                rightgentime = 0.0f;
                numberOfObjects = 21;
                righty = -7.5f;
                rightgenspeed = 0.2f;
                lefty = -6.5f;
            } else {
                rightgentime = 0.5f;
                numberOfObjects = 15;
                righty = -8f;
                leftgenspeed = 0.5f;
                rightgenspeed = 0.3f;
                lefty = -5.5f;
            }

            // Replaces every tier's count with nine plus three per ten waves, so wave 25 gives 9 +
            // 2*3 = 15; the result stays a multiple of three, which the loops below divide by.
            numberOfObjects = 9 + GameState.wave / 10 * 3;

            // Below level 20 each wave lowers lefty by 0.12 and the edge gap by 0.01; the 0.08
            // floor applies to the edge gap only.
            if (GameState.level < 20) {
                lefty = lefty - GameState.wave * 0.12f;
                leftgenspeed = leftgenspeed - GameState.wave * 0.01f;
            }
            if (leftgenspeed < 0.08f) leftgenspeed = 0.08f;

        } else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            if (GameState.wave < 10) {
                rightgentime = 3.22f;
                leftgenspeed = 0.8f;
                righty = -5;
                lefty = -3;
            } else if (GameState.wave < 20) {
                rightgentime = 2.22f;
                righty = -6;
                rightgenspeed = 0.4f;
                lefty = -4;
                leftgenspeed = 0.6f;
            } else if (GameState.wave < 40) {
                rightgentime = 1.7f;
                rightgenspeed = 0.3f;
                righty = -8;
                leftgenspeed = 0.5f;
                lefty = -5;
            } else {
                rightgentime = 1.22f;
                righty = -10;
                rightgenspeed = 0.2f;
                leftgenspeed = 0.3f;
                lefty = -7;
            }
        }
        else {
            if (GameState.wave < 5) {
                rightgentime = 3.22f;
                leftgenspeed = 0.8f;
                righty = -5;
                rightgenspeed = 0.5f;
                lefty = -3;

            } else if (GameState.wave < 10) {
                rightgentime = 2.22f;
                righty = -6;
                rightgenspeed = 0.4f;
                lefty = -4;
                leftgenspeed = 0.6f;
            } else if (GameState.wave < 20) {
                rightgentime = 1.7f;
                rightgenspeed = 0.3f;
                righty = -8;
                leftgenspeed = 0.5f;
                lefty = -5;
            } else {
                rightgentime = 1.22f;
                righty = -10;
                rightgenspeed = 0.2f;
                leftgenspeed = 0.3f;
                lefty = -7;
            }
        }
        boolean right = random.nextBoolean();

        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();
        Objects.clear();

        // Each pass adds two spawns of one type, one near the left edge (x 10 to 70) and one near
        // the right (x 310 to 330), the second 0.01 later; 21 objects gives 7 passes and 14
        // spawns.
        for (int i = 0; i < numberOfObjects / 3; i++) {
            int idx = random.nextInt(10);

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                // A King replaces the type when x is 1, one chance in numberOfObjects; because
                // both spawns of the pair share the type, one King roll yields two King spawns,
                // while in story mode numberOfSurvivals rises by one.
                int x = random.nextInt(numberOfObjects);
                if (x == 1) {
                    idx = ZombieType.values().length - 1;//King
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                int x = random.nextInt(numberOfObjects);
                if (x == 1) {
                    idx = ZombieType.values().length - 1;//King
                    numberOfSurvivals++;
                }
            }
            float pos_x = 10 + random.nextFloat() * 60;
            Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, lefty, pos_x, leftgentime));
            float pos_x2 = 310 + random.nextFloat() * 20;
            Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, lefty, pos_x2, leftgentime + 0.01f));
            leftgentime = leftgentime + leftgenspeed;
        }
        // The centre column adds one spawn per pass at x 150 to 230, so the wave totals
        // numberOfObjects: 14 edge spawns plus 7 centre spawns for 21.
        for (int i = 0; i < numberOfObjects / 3; i++) {
            int idx = random.nextInt(10);

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                int x = random.nextInt(numberOfObjects);
                if (x == 1) {
                    idx = ZombieType.values().length - 1;//King
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                int x = random.nextInt(numberOfObjects);
                if (x == 1) {
                    idx = ZombieType.values().length - 1;//King
                    numberOfSurvivals++;
                }
            }
            float pos_x = 150 + random.nextFloat() * 80;
            Objects.add(new SpawnInfo(ZombieType.values()[idx], 0, righty, pos_x, rightgentime));
            // Centre times start at the tier's rightgentime; for survival waves below 10 that is
            // 3.22 with a 0.5 gap, giving 3.22, 3.72, 4.22.
            rightgentime = rightgentime + rightgenspeed;
        }

        // Edge and centre spawns were appended as two separate runs, so the base comparator
        // reorders the merged list.
        Objects.sort(comparator);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }
}
