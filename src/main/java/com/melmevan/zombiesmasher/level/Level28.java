/*
 * Builds and runs a level in which enemies arrive in rows, with each row using one of four random
 * layouts. genActorInfo first picks a spawn-time step (leftgen) and a horizontal value (maxleft)
 * from the game mode and the story stage or wave number. It then fills Objects with SpawnInfo
 * entries that all share the current leftgentime, and advances that field once at the end.
 * startPositions runs the base setup and then rebuilds the spawn list. act moves every living
 * enemy in zactors on each frame unless the base act reports that it has handled the frame.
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

public class Level28
        extends Level {
    /**
     * Spawn time stamped on every entry made by one genActorInfo call; it starts at the float
     * default of zero and persists across calls, growing by that call's leftgen after the entries
     * are built.
     */
    float leftgentime;

    public Level28(GameplayStage stage) {
        super(stage);
    }

    /**
     * Returns true as soon as the base act does, skipping movement for that frame; otherwise it
     * moves enemies and returns false.
     */
    @Override
    public boolean act(float delta) {
        if (super.act(delta)) {
            return true;
        }
        // Raw Iterator over zactors, cast per element; each element must be a BaseEnemy or the
        // cast throws.
        Iterator iterator = this.zactors.iterator();
        while (iterator.hasNext()) {
            BaseEnemy enemy = (BaseEnemy) iterator.next();
            // Dead enemies are skipped. Movement scales speed by the frame time from Gdx.graphics
            // (not the delta argument) times 60, so speeds are per sixtieth of a second: at 30 fps
            // the frame time is about 0.033, the factor is about 2, and speedX -4 moves about -8
            // that frame.
            if (!enemy.isDead())
                enemy.update(enemy.getSpeedX() * Gdx.graphics.getDeltaTime() * 60.0F, enemy.getSpeedY() * Gdx.graphics.getDeltaTime() * 60.0F);
        }
        return false;
    }

    /**
     * Derives leftgen and maxleft for the current mode, then builds numberOfObjects rows of spawn
     * entries; leftgen only affects leftgentime after the loop, not the entries built here.
     */
    @Override
    public void genActorInfo() {
        // Sixteen rows is the count used by every mode except story, which overwrites it below.
        this.numberOfObjects = 16;
        int size = (SpawnInfo.ZombieType.values()).length;
        int k = 0;
        float leftgen, maxleft;
        if (GameState.gameMode == GameState.STORY_MODE) {
            int stage = GameState.level;
            // Story row count is 6 plus one per ten stages, so stage 25 gives 8. Once that sum
            // passes 10 (stage 50 and up) the count jumps to 16. Some stage branches below
            // overwrite it again.
            this.numberOfObjects = 6;
            this.numberOfObjects += stage / 10;
            if (this.numberOfObjects > 10)
                this.numberOfObjects = 16;
            // Stage 5 gives leftgen 0.8 - 0.1 = 0.7 and maxleft -3 - 0.5 = -3.5. Stages 10–19
            // continue from 0.6 and -4, so stage 15 gives 0.55 and -4.5.
            if (stage < 10) {
                leftgen = 0.8F - stage * 0.02F;
                maxleft = -3.0F - stage * 0.1F;
            } else if (stage < 20) {
                leftgen = 0.6F - (stage - 10) * 0.01F;
                maxleft = -4.0F - (stage - 10) * 0.1F;
            } else if (stage >= 30 && stage >= 40) {
                if (stage >= 50) {
                    if (stage < 60) {
                        leftgen = 0.65F;
                        maxleft = -6.0F;
                        this.numberOfObjects = 9;
                    } else {
                        leftgen = 1.0F;
                        maxleft = 0.0F;
                    }
                } else {
                    leftgen = 0.6F;
                    maxleft = -5.0F;
                    this.numberOfObjects = 10;
                }
            } else {
                leftgen = 0.6F;
                maxleft = -4.5F;
            }
        } else if (GameState.gameMode == GameState.SURVIVAL_MODE) {
            int wave = GameState.wave;
            if (wave < 10) {
                leftgen = 0.8F;
                maxleft = -3.0F;
            } else if (wave < 20) {
                leftgen = 0.6F;
                maxleft = -4.0F;
            } else if (wave < 40) {
                leftgen = 0.5F;
                maxleft = -5.0F;
            } else {
                leftgen = 0.3F;
                maxleft = -7.0F;
            }
            // Wave 25 starts from 0.5 and -5. speedDrop 5 makes maxleft -10, and genDrop 0.5 makes
            // gen 0.0, which the floor below raises to 0.08.
            float level = wave;
            float speedDrop = level * 0.2F;
            float speed = maxleft - speedDrop;
            float genDrop = level * 0.02F;
            float gen = leftgen - genDrop;
            // Floor of 0.08 keeps the per-call time step from reaching zero or going negative at
            // high waves.
            if (gen < 0.08F)
                gen = 0.08F;
            leftgen = gen;
            maxleft = speed;
        } else {
            int wave = GameState.wave;
            if (wave < 5) {
                leftgen = 0.8F;
                maxleft = -3.0F;
            } else if (wave < 10) {
                leftgen = 0.6F;
                maxleft = -4.0F;
            } else if (wave < 20) {
                leftgen = 0.5F;
                maxleft = -5.0F;
            } else {
                leftgen = 0.3F;
                maxleft = -7.0F;
            }
        }
        // New collections replace the previous spawn list and enemy list on every call; the clear
        // that follows acts on an already empty array.
        this.Objects = new Array<SpawnInfo>();
        this.zactors = new ArrayList<BaseEnemy>();
        this.Objects.clear();
        // k counts rows, not entries: a row adds one to four SpawnInfo items, so Objects can hold
        // up to four times numberOfObjects.
        while (k < this.numberOfObjects) {
            // Default row type is an index 0–8 into ZombieType.values(). It is used only by the
            // single-enemy layout and the first slot of the three-enemy layout.
            int type = this.random.nextInt(9);
            if (GameState.gameMode == GameState.SURVIVAL_MODE) {
                // In survival the last ZombieType replaces the roll with chance 1 in
                // numberOfObjects, which is 1 in 16 here because survival keeps the default count.
                if (this.random.nextInt(this.numberOfObjects) == 1)
                    type = (SpawnInfo.ZombieType.values()).length - 1;
            } else if (GameState.gameMode == GameState.STORY_MODE) {
                // Story roll: values 0–3 each force SURVIVOR, DIGGER, TELEPORT_ZOMBIE or MOM (1 in
                // 10 each) and bump the matching counter. Values 4–9 re-roll an index 0–8, and
                // that index adds to no counter even when it lands on one of those four types.
                int roll = this.random.nextInt(10);
                switch (roll) {
                    default:
                        roll = this.random.nextInt(9);
                        break;
                    case 0:
                        roll = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                        this.numberOfSurvivals++;
                        break;
                    case 1:
                        roll = SpawnInfo.ZombieType.DIGGER.ordinal();
                        this.numberOfDigger++;
                        break;
                    case 2:
                        roll = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                        this.numberOfTele++;
                        break;
                    case 3:
                        roll = SpawnInfo.ZombieType.MOM.ordinal();
                        this.numberOfMom++;
                        break;
                }
                type = roll;
            }
            // nextInt(5) gives 0–4. Values 0 and 1 both reach the default layout, so a single
            // enemy is chosen 2 times in 5, and four, three or two enemies 1 time in 5 each. Every
            // extra slot runs the same special-type roll as above, counters included.
            float cy;
            int extraType;
            // the pattern picks how many enemies spawn in this row and where
            switch (this.random.nextInt(5)) {
                // Single enemy at a height of 20 to just under 320, using the row's type.
                default:
                    cy = this.random.nextFloat();
                    cy = cy * 300.0F + 20.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0.0F, maxleft, cy, this.leftgentime));
                    break;
                // Four enemies in narrow bands: 10–30, 120–140, 230–250 and 310–330. Each slot
                // rolls its own type and none uses the row's type.
                case 4:
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 20.0F + 10.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 20.0F + 120.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    // The band position is drawn before the type roll in this slot, unlike the
                    // others, so the order of random draws differs here.
                    cy = this.random.nextFloat();
                    cy = cy * 20.0F + 230.0F;
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 20.0F + 310.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    break;
                // Three enemies in bands 20–60 (using the row's type), 150–200 and 290–330. The
                // last two roll their own types.
                case 3:
                    cy = this.random.nextFloat();
                    cy = cy * 40.0F + 20.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[type], 0.0F, maxleft, cy, this.leftgentime));
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 50.0F + 150.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 40.0F + 290.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    break;
                // Two enemies with their own types, one in the band 20–120 and one in 220–320.
                case 2:
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    cy = this.random.nextFloat();
                    cy = cy * 100.0F + 20.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    extraType = this.random.nextInt(10);
                    switch (extraType) {
                        default:
                            extraType = this.random.nextInt(9);
                            break;
                        case 0:
                            extraType = SpawnInfo.ZombieType.SURVIVOR.ordinal();
                            this.numberOfSurvivals++;
                            break;
                        case 1:
                            extraType = SpawnInfo.ZombieType.DIGGER.ordinal();
                            this.numberOfDigger++;
                            break;
                        case 2:
                            extraType = SpawnInfo.ZombieType.TELEPORT_ZOMBIE.ordinal();
                            this.numberOfTele++;
                            break;
                        case 3:
                            extraType = SpawnInfo.ZombieType.MOM.ordinal();
                            this.numberOfMom++;
                            break;
                    }
                    // offset is 0 up to 100, so the second enemy lands at a height from 220 up to
                    // 320.
                    float offset = this.random.nextFloat();
                    offset = offset * 100.0F;
                    cy = offset + 220.0F;
                    this.Objects.add(new SpawnInfo(SpawnInfo.ZombieType.values()[extraType], 0.0F, maxleft, cy, this.leftgentime));
                    break;
            }
            // Rows that add several entries still advance k by one, so the row limit is reached at
            // the same pace for every layout.
            k++;
        }
        // Single advance per call: the next call's entries start leftgen later than this call's.
        this.leftgentime += leftgen;
    }

    /**
     * Base setup runs first, then genActorInfo replaces Objects and zactors with a freshly
     * generated schedule.
     */
    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }
}
