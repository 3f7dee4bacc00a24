/*
 * Lays out one wave as a centre column followed by pairs of spawns at the sides, and moves the
 * living enemies each frame. genActorInfo sets numberOfObjects, start values and delay steps from
 * the mode and the story level or wave. It then fills Objects from two loops and sorts the result
 * with the inherited comparator. startPositions runs the parent's setup first and then
 * regenerates. The side delays come from the leftgentime field, which keeps its value between
 * calls.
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
 * A column of zombies in the middle, then pairs of zombies near both edges.
 */
public class Level71 extends Level {
    float angle = 1f;
    /**
     * This is the running delay for the side pairs. It starts at 0 and grows by spacingStep for
     * each side zombie added.
     */
    float leftgentime;
    float rightgentime=0.1f;

    public Level71(GameplayStage s) {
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


        // Only story mode raises this count. In the other modes, 2 makes the centre loop run twice
        // and the side loop not at all, because 2/3 is 0.
        numberOfObjects = 2;
        float spacing = 0.4f;
        int zombieCount = ZombieType.values().length;


        float start = -5f;
        // start position of the zombies spawned at the edges
        float sideStart;
        float spacingStep = 0.3f;
        float baseStep = 0.6f;

        if (GameState.gameMode == GameState.STORY_MODE) {

            // Below level 20 this gives 9. From level 20 it gives 15, which the next line cuts to
            // 12.
            int offsety = GameState.level / 20 * 6;
            numberOfObjects = 9 + offsety;
            if (numberOfObjects > 12) numberOfObjects = 12;

            if (GameState.level < 10) {
                spacingStep = 0.8f - 0.02f * GameState.level;
                spacing = 0.5f - 0.01f * GameState.level;
                rightgentime = 3.22f - 0.1f * GameState.level;
                start = -3 - 0.1f * GameState.level;
                sideStart = -5 - 0.1f * GameState.level;

            } else if (GameState.level < 20) {
                rightgentime = 2.22f;
                start = -4 - 0.1f * (GameState.level - 10);
                spacingStep = 0.6f - 0.01f * (GameState.level - 10);
                spacing = 0.4f;
                sideStart = -6 - 0.02f * (GameState.level - 10);

            } else if (GameState.level < 30) {

                rightgentime = 1.0f;
                start = -4.5f;
                sideStart = -6f;
                spacing = 0.3f;
                spacingStep = 0.4f;
            } else if (GameState.level < 40) {
                rightgentime = 0.9f;
                spacingStep = 0.35f;
                sideStart = -6.5f;
                spacing = 0.30f;
            } else if (GameState.level < 50) {
                rightgentime = 0.7f;
                start = -5.5f;
                spacing = 0.3f;
                sideStart = -7;
            } else if (GameState.level < 60) {
                rightgentime = 0.4f;
                start = -6;
                spacing = 0.3f;
                sideStart = -8f;
                spacingStep = 0.2f;
            } else {

                // From level 60 on, both starts are 0 and the steps widen to 1.0 and 2.0.
                spacingStep = 1.0f;
                spacing = 2.0f;
                sideStart = 0;
                start = 0;
            }

        } else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            if (GameState.wave < 10) {
                rightgentime = 3.22f;
                baseStep = 0.8f;
                start = -3f;
                spacing = 0.5f;
                sideStart = -5f;
            } else if (GameState.wave < 20) {
                rightgentime = 2.22f;
                start = -4f;
                sideStart = -6f;
            } else if (GameState.wave < 40) {
                rightgentime = 1.7f;
                baseStep = 0.5f;
                start = -5f;
                spacing = 0.3f;
                sideStart = -8f;
            } else {
                rightgentime = 1.22f;
                sideStart = -10f;
                baseStep = 0.3f;
                start = -7f;
                spacing = 0.2f;
            }


            // At wave 12, baseStep stays 0.6, so spacingStep is 0.36 and start is -4 - 2.4 = -6.4.
            // At wave 30 the step would be 0.5 - 0.6, so the 0.08 floor applies.
            spacingStep = baseStep - 0.02f * GameState.wave;
            start += -0.2f * GameState.wave;

            if (spacingStep < 0.08f) spacingStep = 0.08f;

        } else {
            // This default holds only in the wave 20 and higher branch, which also keeps the
            // initial spacingStep of 0.3.
            spacing = 0.2f;
            if (GameState.wave < 5) {
                rightgentime = 3.22f;
                spacingStep = 0.8f;
                spacing = 0.5f;
                sideStart = -5f;
                start = -3f;
            } else if (GameState.wave < 10) {
                rightgentime = 2.22f;
                spacingStep = 0.6f;
                start = -4f;
                spacing = 0.4f;
                sideStart = -6f;
            } else if (GameState.wave < 20) {
                rightgentime = 1.7f;
                spacing = 0.3f;
                sideStart = -8f;
                spacingStep = 0.5f;
            } else {
                rightgentime = 1.22f;
                sideStart = -10f;
                start = -7f;
            }
        }


        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();


        Objects.clear();

        float speed = 0.0f;
        int rnt1 = 0;


        // draws and discards one random value
        random.nextBoolean();

        // With 9 objects this loop runs 9 - 3*2 = 3 times and the side loop adds 3 pairs, 9 spawns
        // in all. With 12 objects it is 4 plus 4 pairs.
        for (int i = 0; i < numberOfObjects - numberOfObjects / 3 * 2; i++) {

            rnt1 = random.nextInt(9);

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    rnt1 = ZombieType.values().length - 1;
                }
            }
            if (GameState.gameMode == GameState.STORY_MODE) {
                // In story mode the first centre zombie is always MOM.
                if (i == 0) {
                    numberOfMom++;
                    rnt1 = ZombieType.MOM.ordinal();
                }
            }
            // Each delay equals the running spacing, which then doubles. Starting from 0.5, the
            // delays are 0.5, 1.0 and 2.0.
            float delayTime = spacing;
            float offsetY = random.nextFloat() * 50 + 180;
            Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY, delayTime));
            spacing += delayTime;
        }
        for (int i = 0; i < numberOfObjects / 3; i++) {


            // Both zombies of a pair share the type drawn here.
            rnt1 = random.nextInt(9);

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    rnt1 = ZombieType.values().length - 1;
                } else if (random.nextInt(6) == 0) {
                    numberOfMom++;
                    rnt1 = ZombieType.MOM.ordinal();
                }
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                if (random.nextInt(6) == 0) {
                    numberOfMom++;
                    rnt1 = ZombieType.MOM.ordinal();
                } else if (random.nextInt(6) == 1) {
                    numberOfSurvivals++;
                    rnt1 = ZombieType.SURVIVOR.ordinal();
                }


            } else if (GameState.gameMode == GameState.TIME_MODE) {
                if (random.nextInt(6) == 0) {
                    numberOfMom++;
                    rnt1 = ZombieType.MOM.ordinal();
                }
            }
            float offsetY = random.nextFloat() * 50 + 20;
            // Each side zombie takes the current leftgentime and then advances it, so the two
            // members of a pair are spacingStep apart.
            Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, sideStart, offsetY, leftgentime));
            leftgentime += spacingStep;


            offsetY = random.nextFloat() * 30 + 300;
            Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, sideStart, offsetY, leftgentime));
            leftgentime += spacingStep;

        }

        // The inherited comparator merges the entries from both loops into the order it defines.
        Objects.sort(comparator);

    }

    @Override
    public void startPositions() {
        // The parent's setup runs before the list is rebuilt.
        super.startPositions();


        this.genActorInfo();


    }
}
