/*
 * Builds one wave of evenly spaced spawn entries and moves the living enemies each frame.
 * genActorInfo takes a start value and a delay step from the story level and wave, then fills
 * Objects with one SpawnInfo per zombie at delays 0, spacing, 2·spacing and so on. startPositions
 * sets objectPadding and then calls it; act moves each enemy once the parent's act returns false.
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

public class Level7 extends Level {
    public Level7(GameplayStage s) {
        super(s);
    }

    @Override
    public boolean act(float delta) {
        // A true result from the parent stops this frame's work before any enemy moves, and that
        // result is passed back up.
        if (super.act(delta)) return true;

        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                // Speeds are scaled by frame time times 60, so at 60 frames per second (about
                // 0.0167 s per frame) each step moves close to one speed unit.
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }

        return false;
    }

    @Override
    public void genActorInfo() {
        float spacing = 0.6f;
        float start = -3f;
        if (GameState.gameMode == GameState.STORY_MODE) {
            float spacingStep = 0.021f;

            // Integer division adds 2 objects per 20 levels: level 19 gives 6, level 20 gives 8
            // and level 45 gives 10.
            int offsety = GameState.level / 20 * 2;
            numberOfObjects = 6 + offsety;

            if (GameState.level < 10) {
                start += -0.1f * GameState.level;
                spacing -= spacingStep * GameState.level;


            } else if (GameState.level < 20) {

                start = -4 - 0.1f * (GameState.level - 10);
                spacingStep = 0.006f;
                spacing = 0.41f - spacingStep * (GameState.level - 10);


            } else if (GameState.level < 30) {

                start = -5;
                spacing = 0.35f;
            } else if (GameState.level < 40) {

                start = -5.5f;
                spacing = 0.30f;
            } else if (GameState.level < 50) {

                start = -6;
                spacing = 0.25f;
            } else {

                start = -8f;
                spacing = 0.2f;
            }


            if (GameState.level < 20) {
                // Below level 20, each wave moves start back 0.2 and cuts spacing by 0.02; level
                // 15 at wave 2 gives start -4.9 and spacing 0.34.
                start += -1 * GameState.wave * 0.2f;
                spacing -= GameState.wave * 0.02f;
            }
            if (spacing < 0.08f) spacing = 0.08f;


        }

        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        float speed = 0.0f;
        int zt = 0;
        for (int i = 0; i < numberOfObjects; i++) {
            // Index 2 is always a survivor. Every other slot has a 1 in 10 chance of a survivor
            // and is otherwise type ordinal 0.
            if (i == 2) {
                zt = ZombieType.SURVIVOR.ordinal();
                numberOfSurvivals++;
            } else {
                if (random.nextInt(10) == 1) {
                    zt = ZombieType.SURVIVOR.ordinal();
                    numberOfSurvivals++;
                } else {
                    zt = 0;
                }
            }

            float offsetY = random.nextFloat() * 300 + 50;

            Objects.add(new SpawnInfo(ZombieType.values()[zt], speed, start, offsetY, i * spacing));

        }

    }

    @Override
    public void startPositions() {
        float padding = 190;
        objectPadding = (int) padding;
        this.genActorInfo();


    }
}
