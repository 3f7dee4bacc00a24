/*
 * Schedules a column of the first ZombieType at one speed and spacing chosen by game mode, then
 * moves every living enemy each frame. startPositions, run from the Level constructor, sets
 * objectPadding and builds the schedule before the first act call.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;

import app.assets.GameSettings;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;

import app.pause.GameplayStage;

public class Level1 extends Level {

    public Level1(GameplayStage stage) {
        super(stage);


    }

    @Override
    public boolean act(float delta) {
        // Enemies stop moving once the base level reports completion.
        if (super.act(delta))
            return true;
        for (BaseEnemy enemy : zactors) {
            // Speeds are per 1/60-second frame: speed -1.5 over a 1/30 s frame gives a step of -3.
            // The frame time comes from Gdx.graphics, not the delta parameter.
            if (!enemy.isDead())
                enemy.update(enemy.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, enemy.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }

        return false;
    }


    @Override
    public void genActorInfo() {
        float speed = 0f;
        float gap = 2.5f;
        if (GameState.gameMode == GameState.STORY_MODE) {
            numberOfObjects = 2;
            speed = -1.5f;
        }

        else if (GameState.gameMode == GameState.TIME_MODE) {

            numberOfObjects = 3;
            speed = -4.5f;
            gap = 0.5f;

        }

        else {
            // Outside story and time modes, higher game screen numbers give fewer, faster zombies
            // with shorter gaps.
            if (GameSettings.getInstance().getGameScreen() < 3) {
                numberOfObjects = 6;
                speed = -1.3f;
            }else if (GameSettings.getInstance().getGameScreen() <10) {
                numberOfObjects = 5;

                speed = -3.2f;
                gap = 0.8f;
            }
            else{
                numberOfObjects = 5;

                speed = -5.2f;
                gap = 0.5f;
            }


        }


        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        for (int i = 0; i < numberOfObjects; i++) {

            float yy = random.nextFloat() * 250f + 100f;
            // Entry i spawns at i * gap seconds, so story mode gives delays 0 and 2.5; the fourth
            // argument is random in [100, 350).
            SpawnInfo info = new SpawnInfo(SpawnInfo.ZombieType.values()[0], 0, speed, yy, 0 + i * gap);
            Objects.add(info);

        }
    }

    @Override
    public void startPositions() {
        objectPadding = 190;
        genActorInfo();
    }


}
