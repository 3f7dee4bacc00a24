/*
 * Checks, in story level 1, the enemy types that a single tap does not simply kill. Each test
 * starts the level with Play.startStory(0). Play.spawn then replaces the current wave's queue with
 * one enemy of the given type and returns it once it has walked below y 550. Only that enemy is in
 * play, so every score change comes from it.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zombie.FatZombie;
import app.zombie.StageEndActor;
import app.zombie.ZombieCorpse;
import app.zombie.ZombieEnemy;
import game.GameState;
import game.SpawnInfo.ZombieType;
import game.screen.LevelFailScreen;

/** The enemies that a plain tap does not simply kill, in story level 1. */
@RunWith(RobolectricTestRunner.class)
public class EnemiesTest extends Play {

    @Test
    public void fatZombieDiesOnlyWhenHeld() throws Exception {
        startStory(0);
        FatZombie fat = spawn(ZombieType.FAT, FatZombie.class);
        // A plain tap leaves the fat zombie alive with no points, even after 60 frames. Holding
        // for 120 frames kills it for 80 points.
        tap(fat);
        phone.frames(60);
        assertFalse(fat.isDead());
        assertEquals(0, GameState.score);
        hold(fat, 120);
        assertTrue(fat.isDead());
        assertEquals(80, GameState.score);
    }

    @Test
    public void momNeedsASecondTap() throws Exception {
        startStory(0);
        ZombieCorpse mom = spawn(ZombieType.MOM, ZombieCorpse.class);
        // The first tap only puts mom into the dying state, with no points. After 10 frames a
        // second tap kills her for 40.
        tap(mom);
        assertTrue("the baby is freed", mom.isDying());
        assertFalse(mom.isDead());
        assertEquals(0, GameState.score);
        phone.frames(10);
        tap(mom);
        assertTrue(mom.isDead());
        assertEquals(40, GameState.score);
    }

    @Test
    public void diggerDiesOnlyAboveGround() throws Exception {
        startStory(0);
        ZombieEnemy digger = spawn(ZombieType.DIGGER, ZombieEnemy.class);
        // State 1 is set directly, so the tap that follows lands while the digger is underground
        // and must miss.
        digger.setState(1); // it digs in, as the digger levels (Level51-53) roll it
        phone.frames(5);
        tap(digger);
        assertFalse(digger.isDead());
        digger.setState(2); // and comes up again
        // After state 2 is forced, the loop waits up to 300 frames for state 0. Only then does a
        // tap kill, for 30 points.
        for (int i = 0; i < 300 && digger.getState() != 0; i++) {
            phone.frames(1);
        }
        assertEquals(0, digger.getState());
        tap(digger);
        assertTrue(digger.isDead());
        assertEquals(30, GameState.score);
    }

    @Test
    public void tappedSurvivorEndsTheRun() throws Exception {
        startStory(0);
        StageEndActor survivor = spawn(ZombieType.SURVIVOR, StageEndActor.class);
        // Tapping the survivor must end the game within 2 frames, and LevelFailScreen must follow
        // within 600 frames.
        tap(survivor);
        phone.frames(2);
        assertTrue(GameState.isOver());
        waitFor(LevelFailScreen.class, 600);
    }
}
