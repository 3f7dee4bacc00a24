/*
 * Checks the rules the play tests rely on by setting GameState directly and building screens or
 * level scripts instead of playing. It covers stars and best scores on LevelClearScreen, the list
 * GameOverScreen files a run in and the brains it pays, the level classes LevelFactory draws at a
 * given score, and how story scripts lay out their spawns. Screens are swapped in through show,
 * and scripts run against the PlayDriver world, whose own script is removed in the last test.
 */
package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.level.Level;
import com.melmevan.zombiesmasher.level.Level12;
import com.melmevan.zombiesmasher.level.Level24;
import com.melmevan.zombiesmasher.level.Level51;
import com.melmevan.zombiesmasher.level.Level52;
import com.melmevan.zombiesmasher.level.Level53;
import com.melmevan.zombiesmasher.level.LevelFactory;
import com.melmevan.zombiesmasher.level.LevelsList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.GameSettings;
import app.pause.GameplayStage;
import game.GameState;
import game.SpawnInfo;
import game.screen.GameOverScreen;
import game.screen.LevelClearScreen;

/** The rules the play jobs rest on: stars, run results, and which level scripts a score brings. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest extends PlayDriver {

    /**
     * The screen is built inside the posted runnable, so it is created on the game's thread; the
     * single frame that follows runs it before any assertion.
     */
    void show(Function<ZombieSmasherActivity, Screen> screen) throws Exception {
        Gdx.app.postRunnable(() -> ZombieSmasherActivity.game.setScreen(screen.apply(ZombieSmasherActivity.instance)));
        phone.frames(1);
    }

    /**
     * Each call builds a new LevelClearScreen for GameState.level after setting lives, score and
     * target.
     */
    void clear(int lives, int score, int targetScore) throws Exception {
        GameState.lives = lives;
        GameState.score = score;
        GameState.targetScore = targetScore;
        show(LevelClearScreen::new);
    }

    @Test
    public void starsNeedAllLivesAndTheTargetScoreAndTheBestScoreStays() throws Exception {
        startToMainMenu();
        GameState.level = 5;
        // On level 5, 2 lives with 400 against a target of 150 earn 1 star and 3 lives with 149
        // earn 2, so 3 stars need both; the stored best stays 400 after the lower run.
        clear(2, 400, 150);
        assertEquals(1, GameSettings.getInstance().getLevelStar(5));
        clear(3, 149, 150);
        assertEquals(2, GameSettings.getInstance().getLevelStar(5));
        assertEquals(400, GameSettings.getInstance().getLevelScore(5));
        clear(3, 150, 150);
        assertEquals(3, GameSettings.getInstance().getLevelStar(5));
        // A later 2-life run raises the best score to 500 but cannot lower the stars from 3.
        clear(2, 500, 150);
        assertEquals("a replay with fewer stars keeps the three", 3, GameSettings.getInstance().getLevelStar(5));
        assertEquals(500, GameSettings.getInstance().getLevelScore(5));
    }

    @Test
    public void aRunGoesToItsModesListAndGivesABrainPer2000Points() throws Exception {
        startToMainMenu();
        int brains = GameSettings.getInstance().getBrainStrength();
        GameState.gameMode = GameState.SURVIVAL_MODE;
        // One brain per full 2000 points: 4100 pays 2 and goes to the high scores, then 3999 in
        // time mode pays 1 and goes to the times, leaving the survival list alone.
        GameState.score = 4100;
        show(GameOverScreen::new);
        assertEquals(4100, GameSettings.getInstance().getHighScores()[0]);
        assertEquals(brains + 2, GameSettings.getInstance().getBrainStrength());
        GameState.gameMode = GameState.TIME_MODE;
        GameState.score = 3999;
        show(GameOverScreen::new);
        assertEquals(3999, GameSettings.getInstance().getTimes()[0]);
        assertEquals(4100, GameSettings.getInstance().getHighScores()[0]);
        assertEquals(brains + 3, GameSettings.getInstance().getBrainStrength());
    }

    /** The indexes into LevelsList.levelClasses that getNextLevel draws at a score, over many draws. */
    TreeSet<Integer> drawn(int mode, int score) {
        // Mode and score are set in GameState before drawing; 1500 draws make it all but certain
        // that every index within reach turns up.
        GameState.gameMode = mode;
        GameState.score = score;
        TreeSet<Integer> indexes = new TreeSet<>();
        for (int i = 0; i < 1500; i++) {
            indexes.add(Arrays.asList(LevelsList.levelClasses).indexOf(LevelFactory.getNextLevel(world()).getClass()));
        }
        return indexes;
    }

    /**
     * Inclusive at both ends: range(1, 7) holds 1 to 7.
     */
    static TreeSet<Integer> range(int from, int to) {
        TreeSet<Integer> indexes = new TreeSet<>();
        for (int i = from; i <= to; i++) {
            indexes.add(i);
        }
        return indexes;
    }

    @Test
    public void theScoreWidensTheLevelsDrawnAndStoryWavesFollowTheirRow() throws Exception {
        startToMainMenu();
        playMode(GameState.SURVIVAL_MODE);
        // getLevel(0) gives index 0, which getNextLevel never draws in these cases.
        assertEquals(LevelsList.levelClasses[0], LevelFactory.getLevel(0, world()).getClass());
        // In mode 101 the top index widens with the score: 7 below 500, 13 at 500, 16 below 2000,
        // 19 at 2000 and 20 by 3000; in mode 102 it is 7 at 0 and already 20 at 500.
        assertEquals(range(1, 7), drawn(101, 499));
        assertEquals(range(1, 13), drawn(101, 500));
        assertEquals(range(1, 16), drawn(101, 1999));
        assertEquals(range(1, 19), drawn(101, 2000));
        assertEquals(range(1, 20), drawn(101, 3000));
        assertEquals(range(1, 7), drawn(102, 0));
        assertEquals(range(1, 20), drawn(102, 500));
        assertEquals(range(1, 20), drawn(102, 3000));

        // Story level 3 (index 2): its nine waves in any order but the last, then null.
        List<Class<?>> waves = new ArrayList<>();
        // For level index 2, the first wave comes, then waves 1 to 9; wave 9 returns null, the
        // ninth class is the row's last, and the rest match the row once both are sorted by name.
        waves.add(LevelFactory.getFirstStoryLevel(2, world()).getClass());
        for (int wave = 1; wave <= 9; wave++) {
            Object level = LevelFactory.getStoryNextLevel(world(), 2, wave);
            waves.add(level == null ? null : level.getClass());
        }
        assertEquals(9, GameState.storyLevelCount);
        assertEquals(null, waves.remove(9));
        assertEquals(LevelsList.storyLevels[2][8], waves.get(8));
        List<Class<?>> row = new ArrayList<>(Arrays.asList(LevelsList.storyLevels[2]));
        row.sort((a, b) -> a.getName().compareTo(b.getName()));
        waves.sort((a, b) -> a.getName().compareTo(b.getName()));
        assertEquals(row, waves);
    }

    /** Story scripts give each later group or single its own time and place, and move their spawns at any level. */
    @Test
    public void storyScriptsSpreadTheirSpawnsAndMoveThem() throws Exception {
        startToMainMenu();
        playMode(GameState.SURVIVAL_MODE);
        GameState.gameMode = GameState.STORY_MODE;
        GameState.wave = 0;
        GameState.level = 45;
        float last = 0;
        // Level12's latest spawn delay must exceed 3 × 6 × 0.35 = 6.3 s.
        for (SpawnInfo spawn : spawns(new Level12(world()))) {
            last = Math.max(last, spawn.getDelay());
        }
        assertTrue("four groups or more, each one 6 * 0.35 s after the one before", last > 3 * 6 * 0.35f);
        TreeSet<String> placesAndTimes = new TreeSet<>();
        for (SpawnInfo spawn : spawns(new Level24(world()))) {
            // A repeated pair of start x and delay would fail the add; Level24 has 14 distinct
            // pairs.
            assertTrue("one at " + spawn.getStartX() + " at " + spawn.getDelay(), placesAndTimes.add(spawn.getStartX() + " at " + spawn.getDelay()));
        }
        assertEquals(14, placesAndTimes.size());
        GameState.level = 60;
        // At level 60, every spawn of these three scripts has a negative y speed.
        for (Level level : new Level[] {new Level51(world()), new Level52(world()), new Level53(world())}) {
            for (SpawnInfo spawn : spawns(level)) {
                assertTrue(level.getClass().getSimpleName() + " moves its spawns down", spawn.getSpeedY() < 0);
            }
        }
    }

    static Array<SpawnInfo> spawns(Level level) throws Exception {
        return (Array<SpawnInfo>) field(level, "Objects");
    }

    /** Every level script, in each mode, spawns all it queues and ends once they have walked off. */
    @Test
    public void everyLevelScriptRunsToItsEndInEachMode() throws Exception {
        startToMainMenu();
        playMode(GameState.SURVIVAL_MODE);
        // With the world's own level cleared, the world still updates and draws its actors, while
        // only the script under test spawns.
        java.lang.reflect.Field running = GameplayStage.class.getDeclaredField("level");
        running.setAccessible(true);
        running.set(world(), null); // the world acts, the script under test spawns into it
        // The TreeSet merges classes listed both in story rows and in levelClasses, so each runs
        // once per mode.
        TreeSet<String> names = new TreeSet<>();
        for (Class<?>[] row : LevelsList.storyLevels) {
            for (Class<?> type : row) {
                names.add(type.getName());
            }
        }
        for (Class<?> type : LevelsList.levelClasses) {
            names.add(type.getName());
        }
        GameState.level = 45;
        for (int mode : new int[] {101, 102, 103}) {
            GameState.gameMode = mode;
            for (String name : names) {
                // Each script is built through its first public constructor with the world, and
                // act is stepped at 1/60 s until it returns true.
                Level level = (Level) Class.forName(name).getConstructors()[0].newInstance(world());
                int steps = 0;
                while (!level.act(1 / 60f)) {
                    world().act(1 / 60f);
                    if (++steps % 30 == 0) {
                        // The world is acted every step and drawn every 30 steps.
                        world().draw();
                    }
                    // 20000 steps, about 333 s at 60 per second, bound a script that never ends.
                    if (steps > 20000) {
                        throw new AssertionError(name + " in mode " + mode + " does not end");
                    }
                }
            }
        }
    }
}
