/*
 * Drives a level's enemy spawn schedule frame by frame. Subclasses fill Objects with SpawnInfo
 * entries and create zactors from startPositions, which the constructor calls. Each act call then
 * spawns due entries through needGenActor and generateActor and culls enemies that have left the
 * screen. Entries are consumed strictly in array order: actorindex marks the next unspawned one,
 * and its delay is checked against the running clock in beginshowtime. Along the way the code
 * updates shared state: the stage's actor snapshot, the zactors list and static GameState fields
 * (lives, waveTime).
 */
package com.melmevan.zombiesmasher.level;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import app.pause.GameStage;
import app.pause.GameplayStage;
import app.zombie.BaseEnemy;
import app.zombie.DeadEnemy;
import app.zombie.FatZombie;
import app.zombie.StageEndActor;
import app.zombie.ZombieActor2;
import app.zombie.ZombieCorpse;
import app.zombie.ZombieEnemy;

import app.assets.Assets;

import game.GameState;

import game.SpawnInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

public abstract class Level implements LevelInterface {

    /**
     * Stage the spawned actors are added to; the size of its actor snapshot also decides when act
     * reports the level finished.
     */
    GameplayStage stage;
    /**
     * Orders spawn entries by ascending delay, using explicit comparisons that return -1, 0 or 1,
     * so equal delays compare as 0.
     */
    public final Comparator<SpawnInfo> comparator = new Comparator<SpawnInfo>() {

        @Override
        public int compare(final SpawnInfo object1, final SpawnInfo object2) {
            return compareByDelay(object1, object2);
        }

        private int compareByDelay(final SpawnInfo object1, final SpawnInfo object2) {
            if (object1.getDelay() > object2.getDelay()) {
                return 1;
            } else if (object1.getDelay() < object2.getDelay()) {
                return -1;
            } else {
                return 0;
            }
        }

    };

    /**
     * Spawn schedule built by subclasses in genActorInfo and read by index through actorindex; it
     * must be non-null before the first act call, since act and needGenActor read its size.
     */
    Array<SpawnInfo> Objects;
    /**
     * Entry count a subclass chooses before filling Objects; Level1 and Level10 each add exactly
     * this many entries.
     */
    public int numberOfObjects;
    public int objectPadding;
    public int[] survivalIndexs;

    public int[][] antDirection, antAngle;
    int antCounter;
    /**
     * Per-type tallies exposed by the getters below; Level10 increments numberOfSurvivals in story
     * mode, and the rest stay 0 in Level1 and Level10.
     */
    public int numberOfSurvivals = 0, numberOfFat = 0, numberOfDigger = 0, numberOfMom = 0, numberOfTele = 0;

    public int getNumberOfTele() {
        return numberOfTele;
    }

    public int getNumberOfDigger() {
        return numberOfDigger;
    }

    public int getNumberOfMom() {
        return numberOfMom;
    }

    public int getNumberOfFat() {
        return numberOfFat;
    }

    public int getNumberOfSurvivals() {
        return numberOfSurvivals;
    }

    public int getNumberOfObjects() {
        return numberOfObjects;
    }

    /**
     * Shared generator that subclasses use for spawn counts, types and positions.
     */
    Random random = new Random();

    /**
     * Enemies spawned and not yet culled; subclasses create the list in genActorInfo and move its
     * members each frame, and act drops those that fall below y = -150.
     */
    ArrayList<BaseEnemy> zactors;

    /**
     * Index of the next Objects entry to spawn; it advances only after generateActor returns an
     * actor.
     */
    int actorindex;
    /**
     * Seconds accumulated since spawning began; each entry's delay is compared with this total, so
     * delays are absolute times, not gaps from the previous spawn.
     */
    float beginshowtime;

    public Level(GameplayStage stage) {
        this.stage = stage;
        actorindex = 0;
        beginshowtime = 0f;
        // Runs the subclass's startPositions before the subclass constructor body and its field
        // initializers, so a subclass field given an initializer at its declaration would
        // overwrite any value set in that hook.
        startPositions();
    }

    //刷帧判断

    @Override
    public boolean act(float delta) {
        // The level counts as finished only when every scheduled entry has spawned and the stage
        // holds no actors; until then this returns false.
        if (actorindex >= Objects.size && stage.getActorsSnapshot().size == 0)
            return true;
        // Spawning runs before the sweep, so an actor added this frame is already in zactors when
        // the sweep checks it.
        needGenActor(delta);
        BaseEnemy enemy;

        for (Iterator<BaseEnemy> item = zactors.iterator(); item.hasNext(); ) {
            enemy = item.next();
            // Enemies spawn at y = 810; dropping below -150 marks one as gone past the lower edge.
            if (enemy.getPosY() < -150) {
                // Removal goes through the iterator so the loop does not fail on a concurrent
                // modification; the enemy is then also dropped from the stage snapshot.
                item.remove();
                zactors.remove(enemy);

                stage.getActorsSnapshot().removeValue(enemy, true);
                // After the actor is detached from its scene2d parent, lives drop only for the
                // zombie-type classes listed below; a StageEndActor leaving the screen costs
                // nothing.
                enemy.remove();
                //模式101和103下，僵尸离开屏幕时数量减少
                if (enemy instanceof ZombieActor2 || enemy instanceof FatZombie || enemy instanceof ZombieEnemy || enemy instanceof DeadEnemy
                        || enemy instanceof ZombieCorpse)
                    if (GameState.gameMode == GameState.SURVIVAL_MODE || GameState.gameMode == GameState.STORY_MODE)
                        GameState.lives--;
            }
        }
        return false;
    }

    //信息生成
    protected BaseEnemy generateActor(SpawnInfo objectIntro) {
        // Each case picks an actor class and sprite set for the entry's type, places the actor at
        // the entry's start x on y = 810, copies both speeds and tags it with the type via
        // setWave.
        BaseEnemy zombiebig
                ;
        if (objectIntro != null)

            switch (objectIntro.getType()) {
                case FAT:

                    zombiebig = new FatZombie(Assets.actorSpriteK, Assets.actorSpriteL, Assets.actorSpriteM);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    return zombiebig;
                case SURVIVOR:
                    zombiebig = new StageEndActor(Assets.zombieSpriteJ, Assets.zombieSpriteI, Assets.zombieSpriteK,
                            Assets.survivorDead);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    return zombiebig;
                case ZOMBIE_1:
                    zombiebig = new ZombieActor2(Assets.actorSpriteF, Assets.actorSpriteE, Assets.actorSpriteG,
                            Assets.zombieDeadBodyA, Assets.zombieDeadBodyPA);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    // The ZombieActor2 zombies get an 85 by 110 hit box at offset 0,0 and the dog
                    // gets 65 by 105; FAT, SURVIVOR, DIGGER, TELEPORT_ZOMBIE and MOM get no
                    // setHitBox call here.
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_2:

                    zombiebig = new ZombieActor2(Assets.actorSpriteI, Assets.actorSpriteH, Assets.actorSpriteJ,
                            Assets.zombieDeadBodyB, Assets.zombieDeadBodyPB);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_MONOEYE:
                    zombiebig = new ZombieActor2(Assets.zombieSpriteA, Assets.actorSpriteZ, Assets.zombieSpriteB,
                            Assets.zombieDeadBodyC, Assets.zombieDeadBodyPC);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_GREEN_2:

                    zombiebig = new ZombieActor2(Assets.actorSpriteU, Assets.actorSpriteT, Assets.actorSpriteV,
                            Assets.zombieDeadGreenBodyA, Assets.zombieDeadGreenPB);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_GREEN:

                    zombiebig = new ZombieActor2(Assets.actorSpriteO, Assets.actorSpriteN, Assets.actorSpriteP,
                            Assets.zombieDeadGreenA, Assets.zombieDeadGreenPA);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_GREEN_MONOEYE:

                    zombiebig = new ZombieActor2(Assets.zombieSpriteD, Assets.zombieSpriteC, Assets.zombieSpriteE,
                            Assets.zombieDeadGreenC, Assets.zombieDeadGreenPC);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_PURPLE_2:

                    zombiebig = new ZombieActor2(Assets.actorSpriteX, Assets.actorSpriteW, Assets.actorSpriteY,
                            Assets.zombieDeadPurpleB, Assets.zombieDeadPurplePB);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_PURPLE:

                    zombiebig = new ZombieActor2(Assets.actorSpriteR, Assets.actorSpriteQ, Assets.actorSpriteS,
                            Assets.zombieDeadPurpleA, Assets.zombieDeadPurplePA);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case ZOMBIE_PURPLE_MONOEYE:

                    zombiebig = new ZombieActor2(Assets.zombieSpriteG, Assets.zombieSpriteF, Assets.zombieSpriteH,
                            Assets.zombieDeadPurpleC, Assets.zombieDeadPurplePC);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 85, 110);
                    return zombiebig;
                case DOG:
                    zombiebig = new ZombieActor2(Assets.zombieSpriteM, Assets.zombieSpriteL, Assets.zombieSpriteN,
                            Assets.deadDog, Assets.dogDeadPush);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    zombiebig.setHitBox(0, 0, 65, 105);
                    return zombiebig;

                case DIGGER:
                    ZombieEnemy diggerEnemy = new ZombieEnemy(Assets.zombieSpriteQ, Assets.zombieSpriteR, Assets.zombieSpriteS, Assets.zombieSpriteT);
                    diggerEnemy.setPosition(objectIntro.getStartX(), 810f);
                    diggerEnemy.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    diggerEnemy.setWave(objectIntro.getType());
                    return diggerEnemy;

                case TELEPORT_ZOMBIE:
                    zombiebig = new DeadEnemy(Assets.zombieSpriteU, Assets.zombieSpriteV);
                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    return zombiebig;

                case MOM:
                    // The mother and baby corpse regions are looked up by name in the zombie atlas
                    // on every spawn of this type.
                    zombiebig = new ZombieCorpse(Assets.zombieSpriteO, Assets.zombieSpriteP, Assets.zombieAtlas.findRegion("momdead"), Assets.zombieAtlas.findRegion("momdeadpush"),
                            Assets.zombieAtlas.findRegion("babydead"), Assets.zombieAtlas.findRegion("babydeadpush"));

                    zombiebig.setPosition(objectIntro.getStartX(), 810f);
                    zombiebig.setSpeed(objectIntro.getSpeedX(), objectIntro.getSpeedY());
                    zombiebig.setWave(objectIntro.getType());
                    return zombiebig;


                default:
                    break;
            }

        // Reached for null input and for any type without a case; needGenActor then leaves
        // actorindex unchanged, so the same entry is retried on every frame.
        return null;
    }


    /**
     * The default does nothing; subclasses override it to create Objects and zactors, which act
     * and needGenActor require.
     */
    public void genActorInfo() {
    }

    /**
     * Hook called from the constructor; subclasses use it to set layout values and build the
     * schedule.
     */
    @Override
    public void startPositions() {
    }

    //僵尸生产信息
    protected void needGenActor(float delta) {

        // At most one entry spawns per frame, and only the one at actorindex, so entries whose
        // delays have already passed come out on consecutive frames. With delays 0 and 2.5, the
        // first spawns on the first frame with positive delta and the second on the first frame
        // where the clock exceeds 2.5.
        if (actorindex < Objects.size)

            if ((beginshowtime += delta) > Objects.get(actorindex).getDelay()) {

                // The clock advances only while entries remain, and it keeps running while a
                // failing entry is retried.
                Actor actor = generateActor(Objects.get(actorindex));
                if (actor != null) {

                    zactors.add((BaseEnemy) actor);
                    stage.addActor(actor);
                    // Z-index starts at 30 and rises with each spawn, so later actors draw over
                    // earlier ones.
                    actor.setZIndex(30 + actorindex);
                    // Fraction of the schedule spawned so far: with 6 entries the third spawn sets
                    // 3/6 = 0.5; the 1f keeps the division in floating point.
                    GameState.waveTime = (1f * (++actorindex)) / Objects.size;
                    // In story mode each spawn also makes the control stage, cast to GameStage,
                    // refresh its lane positions.
                    if (GameState.gameMode == GameState.STORY_MODE)
                        ((GameStage) stage.getGameScreen().getControlStage()).updateLanePosition();
                }
            }
    }

}
