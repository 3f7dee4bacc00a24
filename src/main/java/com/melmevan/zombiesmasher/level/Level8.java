/*
 * Builds one wave as a sequence of spawn groups, each with one to four zombies that share a delay,
 * and moves the living enemies each frame. genActorInfo sets numberOfObjects, start and spacing
 * from the mode and the story level or wave. It then builds one group per object, gives each group
 * the current leftgentime and advances that value by spacing. Survivor picks are counted in
 * numberOfSurvivals as they are made. startPositions runs the parent's setup and then calls
 * genActorInfo.
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.zombie.BaseEnemy;
import app.zombie.DeadEnemy;

import game.GameState;
import game.SpawnInfo;
import game.SpawnInfo.ZombieType;

import java.util.ArrayList;

import app.pause.GameplayStage;

public class Level8 extends Level {

    /**
     * This is the shared delay for every group. All zombies in one group get the same value, it
     * grows by spacing after each group, and it keeps its value between calls.
     */
    float leftgentime;

    public Level8(GameplayStage s) {
        super(s);
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta)) return true;


        for (BaseEnemy z : zactors) {
            if (!z.isDead()) {
                if (z instanceof DeadEnemy) {

                }
                z.update(z.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, z.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
            }
        }

        return false;
    }

    @Override
    public void genActorInfo() {
        // Survival and time modes keep these 16 groups and this 0.6 spacing unless their wave
        // bands change the spacing.
        numberOfObjects = 16;
        float spacing = 0.6f;

        float start = -3f;

        if (GameState.gameMode == GameState.STORY_MODE) {

            numberOfObjects = GameState.level/10+10 + random.nextInt(6);

            // This chain replaces the random count above. Below level 5 it gives 7, levels 5 to 11
            // give 10, and every later level gets a count above 10.
            if(GameState.level<5)
            {
                numberOfObjects =7;

            }
            else if(GameState.level<12)
            {
                numberOfObjects =10;

            }
            else if(GameState.level < 20)
            {
                numberOfObjects =12;

            }
            else if(GameState.level < 30)
            {
                numberOfObjects =14;

            }else if (GameState.level < 40)
            {
                numberOfObjects =16;
                // Levels 30 and above keep the start and spacing set in this chain, because the
                // second chain below covers only levels under 30.
                start=-5;
                spacing = 0.4f;
            }else if (GameState.level < 50)
            {
                numberOfObjects =18;

                start=-6;
                spacing = 0.3f;

            }else if (GameState.level < 60)
            {
                numberOfObjects =20;

                start=-7;
                spacing = 0.2f;


            }
            else
            {
                numberOfObjects =20;

                spacing = 1;
                start=0;
            }

            // Any count above 10 becomes 16, so story mode ends with 7, 10 or 16 groups.
            if(numberOfObjects >10)
            {
                numberOfObjects =16;

            }




            if (GameState.level < 10) {

                // Level 7 gives start -3.7 and spacing 0.66.
                start= -3-0.1f*GameState.level;
                spacing = 0.8f - 0.02f*GameState.level;



            } else if (GameState.level < 20) {

                start= -4-0.1f*(GameState.level-10);
               spacing = 0.6f - 0.01f*(GameState.level-10);



            } else if (GameState.level < 30) {

                start = -4.5f;
                spacing = 0.5f;

            }



        }
        else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            if (GameState.wave < 10) {
                start = -3;
                spacing = 0.8f;
            }
           else if (GameState.wave < 20) {
                start = -4;
                spacing = 0.6f;
            }
           else if (GameState.wave < 40) {
                start = -5;
                spacing = 0.5f;
            }
            else {
                start = -7;
                spacing = 0.3f;
            }

            // Wave 15 gives spacing 0.3 and start -7. At wave 22, 0.5 - 0.44 = 0.06 is raised to
            // the 0.08 floor.
            spacing -= 0.02f * GameState.wave;
            start += -0.2f * GameState.wave;
            if (spacing < 0.08f) spacing = 0.08f;
        }else {

            // Time mode uses fixed bands with no per-wave slope and no floor.
            if (GameState.wave < 5) {
                start = -3;
                spacing = 0.8f;
            }
            else if (GameState.wave < 10) {
                start = -4;
                spacing = 0.6f;
            }
            else if (GameState.wave < 20) {
                start = -5;
                spacing = 0.5f;
            }
            else {
                start = -7;
                spacing = 0.3f;
            }

        }

        Objects = new Array<SpawnInfo>();
        zactors = new ArrayList<BaseEnemy>();

        Objects.clear();

        float speed = 0.0f;


        for (int i = 0; i < numberOfObjects; i++) {
            // nextInt(9) draws type ordinals 0 to 8.
            int rnt1 = random.nextInt(9);
            boolean survivorRolled = false;

            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                // Survival mode has a 1 in numberOfObjects chance of the last type in ZombieType;
                // with 16 groups that is 1 in 16.
                if (random.nextInt(numberOfObjects) == 1) {
                    rnt1 = ZombieType.values().length - 1;
                }
            }
            if (GameState.gameMode == GameState.STORY_MODE) {
                // From story level 6, a 1 in 6 survivor roll is counted at once and flagged so the
                // count can be withdrawn below.
                if(GameState.level>=6)
                {
                    if (random.nextInt(6) == 1) {
                        rnt1 = ZombieType.SURVIVOR.ordinal();
                        numberOfSurvivals++;
                        survivorRolled = true;
                    }
                }
            }


            // A teleport type spawns alone, at an offset from 20 up to 320, and keeps the type
            // drawn above.
            if (rnt1 == ZombieType.TELEPORT_ZOMBIE.ordinal()) {


                float offsetY = random.nextFloat() * 300 + 20;


                Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY, leftgentime));
            } else {
                // pattern: one, two, three or four zombies spawned together
                int rnt2 = random.nextInt(6);
                // Only the three-zombie pattern keeps the type drawn before the switch.
                if (survivorRolled && rnt2 != 3) numberOfSurvivals--;
                // Values 0, 1 and 5 (through default) give one zombie, so a single spawn has 3
                // chances in 6 and each larger group has 1 in 6.
                switch (rnt2) {
                    default:
                    case 0:
                    case 1: {
                        // Below level 5 each redraw is a plain pick from 0 to 8. From level 5, a 1
                        // in 4 roll makes a counted SURVIVOR, otherwise the pick is from 0 to 8.
                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        float offsetY = random.nextFloat() * 300 + 20;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY, leftgentime));
                    }
                        break;
                    case 2: {
                        rnt1=0;
                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        // The two zombies sit in bands from 20 to 120 and from 220 to 320.
                        float offsetY2 = random.nextFloat() * 100 + 20;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));


                        rnt1=0;
                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        float offsetY3 = random.nextFloat() * 100 + 220;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY3, leftgentime));
                    }
                        break;
                    case 3: {

                        // Offsets for the three zombies fall in 20 to 60, 150 to 200 and 290 to
                        // 330.
                        float offsetY2 = random.nextFloat() * 40 + 20;


                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));
                        rnt1=0;
                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        float offsetY = random.nextFloat() * 50 + 150;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY, leftgentime));

                        rnt1=0;
                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        float offsetY3 = random.nextFloat() * 40 + 290;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY3, leftgentime));
                    }
                    break;
                    case 4: {

                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        // The four zombies sit in near-fixed rows: 10 to 30, 120 to 130, then
                        // exactly 230 and 330.
                        float offsetY2 = random.nextFloat() * 20 + 10;

                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));

                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        offsetY2 = random.nextFloat() * 10 + 120;

                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));



                        if(GameState.level<5)
                        {
                            rnt1 = random.nextInt(9);

                        }else
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        offsetY2 = 230;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));




                        // This last pick has no level check, so the 1 in 4 survivor roll applies
                        // even below level 5.
                        if (random.nextInt(4) == 1) {
                            rnt1 = ZombieType.SURVIVOR.ordinal();
                            numberOfSurvivals++;
                        }
                        else
                        {
                            rnt1 = random.nextInt(9);

                        }
                        offsetY2 = 330;
                        Objects.add(new SpawnInfo(ZombieType.values()[rnt1], speed, start, offsetY2, leftgentime));
                    }
                    break;
                }
            }


            // Every group, teleport included, advances the shared delay once. Starting from 0 with
            // spacing 0.66, the groups come at 0, 0.66 and 1.32.
            leftgentime += spacing;

        }

    }

    @Override
    public void startPositions() {
        // The parent's setup runs before the groups are regenerated.
        super.startPositions();

        this.genActorInfo();


    }
}
