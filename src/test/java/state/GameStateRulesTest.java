package state;

import support.FreshApp;
import static support.FreshApp.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.level.LevelsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.assets.GameSettings;
import app.pause.GameStage;
import app.zombie.ZombieActor2;
import device.Phone;
import game.GameState;
import game.screen.GameScreen;

/**
 * The game state's rules in a started game, reached through the menus: a new game resets the
 * per-game values (a revive keeps them), escapes cost lives, a story level follows LevelsList,
 * survival levels rise at the score thresholds, and the time rush clock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStateRulesTest {
    private Phone phone;
    /** A zombie the player leaves alone (it walks off the bottom), and whether the next seen is spared. */
    private Actor spared;
    private boolean spareNext;
    /** While 0 or more, the score the player holds at every step. */
    private int heldScore = -1;

    @Test
    public void storyLevelWavesTargetAndStarsFollowLevelsList() throws Exception {
        startGame("storyGroup");
        // Level 0 is three Level1 waves (2 zombies each: 2 * 10 + 1) then Level3 (6: 6 * 10 + 15).
        assertEquals(LevelsList.storyLevels[0].length, GameState.storyLevelCount);
        assertEquals(4, GameState.storyLevelCount);
        assertEquals(0, GameState.currentWave);
        assertEquals(21, GameState.targetScore);
        Actor laneIcon = (Actor) field(control(), "laneIcon");
        int[] targets = {42, 63, 138};
        for (int wave = 1; wave <= 3; wave++) {
            final int next = wave;
            play(() -> GameState.currentWave == next, true, false);
            assertEquals(targets[wave - 1], GameState.targetScore);
            assertEquals(210 - 52.5f * wave, laneIcon.getY(), 0.01f);
        }
        play(() -> phone.screen().endsWith("LevelClearScreen"), true, false);
        assertEquals(0, laneIcon.getY(), 0.01f);
        // Every zombie smashed in one combo: 3 lives and the target reached.
        assertEquals(3, GameState.lives);
        assertEquals(3, (int) field(screen(), "starCount"));
        assertEquals(3, GameSettings.getInstance().getLevelStar(0));

        retry();
        assertEquals(0, GameState.score);
        assertEquals(21, GameState.targetScore);
        // A miss before every smash breaks the combo: 12 zombies at 10 points stay under 138.
        play(() -> phone.screen().endsWith("LevelClearScreen"), true, true);
        assertEquals(120, GameState.score);
        assertEquals(2, (int) field(screen(), "starCount"));

        retry();
        spareNext = true;
        play(() -> GameState.lives < 3, true, false);
        assertEquals(2, GameState.lives);
        phone.frames(1);
        assertEquals(2, hearts());
        play(() -> phone.screen().endsWith("LevelClearScreen"), true, false);
        assertEquals(1, (int) field(screen(), "starCount"));
    }

    @Test
    public void newGameResetsPerGameValuesWhileReviveKeepsThem() throws Exception {
        startGame("storyGroup");
        play(() -> GameState.currentWave == 1, true, false);
        assertEquals(21, GameState.score);
        // Nobody smashes now: each escape costs a life and a heart, and no lives fail the level.
        for (int lives = 2; lives >= 0; lives--) {
            final int left = lives;
            play(() -> GameState.lives == left, false, false);
            phone.frames(1);
            assertEquals(lives, hearts());
        }
        waitFor("LevelFailScreen", 200);
        int wave = GameState.currentWave;
        int target = GameState.targetScore;
        assertTrue(wave > 1);

        phone.frames(60);
        tapField("lifeImage");
        waitFor("GameScreen", 200);
        closeHelp();
        assertEquals(3, GameState.lives);
        assertEquals(3, hearts());
        assertEquals(21, GameState.score);
        assertEquals(wave, GameState.currentWave);
        // The revived run replays one Level1 wave, whose target adds to the kept one.
        assertEquals(target + 21, GameState.targetScore);
        assertFalse(GameSettings.returning);

        play(() -> GameState.lives < 3, false, false);
        phone.back();
        assertTrue(GameState.isPaused());
        phone.frames(30);
        Object pausedGame = screen();
        tapActor((Actor) field(game().getOverlayStage(), "restartButton"));
        assertNotSame(pausedGame, screen());
        // Level 0's help is up again, so the new game has not moved yet.
        assertEquals(0, GameState.score);
        assertEquals(3, GameState.lives);
        assertEquals(3, hearts());
        assertEquals(0, GameState.currentWave);
        assertEquals(0, GameState.waveTime, 0f);
        assertEquals(21, GameState.targetScore);
        assertEquals(1, GameState.wave);
        assertEquals(0, GameState.comboCount);
        assertFalse(GameState.isPaused());
        assertFalse(GameState.isOver());
    }

    @Test
    public void survivalLevelRisesAtTheThresholdsAndEscapesCostLives() throws Exception {
        startGame("survivalGroup");
        assertEquals(3, GameState.lives);
        assertEquals(0, GameState.survivalLevel);
        spareNext = true;
        heldScore = 250;
        play(() -> GameState.lives < 3, true, false);
        phone.frames(1);
        assertEquals(2, hearts());
        // One step per finished level script, when the score has reached the next threshold.
        int[] scores = {250, 300, 600};
        int[] levels = {0, 1, 2};
        for (int i = 0; i < scores.length; i++) {
            heldScore = scores[i];
            final int scripts = i + 1;
            play(() -> GameState.wave == scripts, true, false);
            phone.frames(1);
            assertEquals(levels[i], GameState.survivalLevel);
            assertEquals("level " + (levels[i] + 1), ((Label) field(control(), "levelLabel")).getText().toString());
        }
    }

    @Test
    public void timeRushClockCountsDownAndAClockPickupAddsFiveSeconds() throws Exception {
        startGame("timeGroup");
        assertEquals(0, GameState.lives);
        float start = GameState.timeLeft;
        assertTrue(start > 89 && start < 90);
        phone.frames(120);
        assertEquals(start - 2, GameState.timeLeft, 0.01f);
        phone.back();
        float paused = GameState.timeLeft;
        phone.frames(60);
        assertEquals(paused, GameState.timeLeft, 0f);
        phone.back();

        // Smash a zombie whose dice land on its 1 in 50 clock drop, then pick the clock up.
        play(() -> target() != null, false, false);
        ZombieActor2 zombie = target();
        Field dice = ZombieActor2.class.getDeclaredField("random");
        dice.setAccessible(true);
        dice.set(zombie, new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        tapActor(zombie);
        Actor clock = (Actor) field(zombie, "clockImage");
        assertNotNull(clock);
        float before = GameState.timeLeft;
        tapActor(clock);
        assertEquals(before + 5 - 2 / 60f, GameState.timeLeft, 0.01f);
        assertNull(clock.getStage());
    }

    // Through the menus: main menu, mode, (story: level 0), shop, game; closes level 0's help.
    private void startGame(String mode) throws Exception {
        FreshApp.reset();
        phone = Phone.start();
        waitFor("MainMenuScreen", 400);
        if (!mode.equals("storyGroup")) {
            // Ten story levels played: survival and time rush are open.
            GameSettings.getInstance().setLevelScore(9, 100);
        }
        phone.frames(30);
        tapField("playButton");
        waitFor("ChooseModeScreen", 200);
        phone.frames(30);
        tapField(mode);
        if (mode.equals("storyGroup")) {
            waitFor("ChooseLevelScreen", 200);
            phone.frames(30);
            tapActor(((Actor[]) field(screen(), "levelGroups"))[0]);
        }
        waitFor("ShopScreen", 200);
        phone.frames(30);
        tapField("playButton");
        waitFor("GameScreen", 200);
        closeHelp();
    }

    private void retry() throws Exception {
        phone.frames(90);
        tapField("retryButton");
        waitFor("GameScreen", 100);
        closeHelp();
        spared = null;
    }

    private void closeHelp() throws Exception {
        phone.frames(30);
        if (GameState.isPopupOpen()) {
            tapActor(((Group) control().highScoreGroup).getChildren().first());
        }
        assertFalse(GameState.isPopupOpen());
    }

    /**
     * Draws frames until done. With smash, each zombie wholly on the screen is tapped (but the
     * spared one); with miss, an empty spot is tapped before each smash.
     */
    private void play(BooleanSupplier done, boolean smash, boolean miss) throws Exception {
        for (int step = 0; !done.getAsBoolean(); step++) {
            assertTrue("still waiting after " + step + " steps", step < 6000);
            if (heldScore >= 0) {
                GameState.score = heldScore;
            }
            ZombieActor2 zombie = smash ? target() : null;
            if (zombie != null && spareNext) {
                spared = zombie;
                spareNext = false;
                continue;
            }
            if (zombie != null && miss) {
                tapEmptySpot();
                zombie = target();
            }
            if (zombie == null) {
                phone.frames(1);
            } else {
                tapActor(zombie);
            }
        }
    }

    /** A live zombie, not the spared one, wholly on the screen and the first thing a tap on it hits. */
    private ZombieActor2 target() {
        if (!(screen() instanceof GameScreen)) {
            return null;
        }
        Stage hud = game().getHudStage();
        for (Actor actor : hud.getActors()) {
            if (actor instanceof ZombieActor2 && actor != spared && !((ZombieActor2) actor).isDead()
                    && actor.getY() > 0 && actor.getY() + actor.getHeight() < 790
                    && actor.getX() + actor.getWidth() / 2 > 0 && actor.getX() + actor.getWidth() / 2 < 480) {
                Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                if (hud.hit(centre.x, centre.y, true) == actor) {
                    return (ZombieActor2) actor;
                }
            }
        }
        return null;
    }

    private void tapEmptySpot() throws Exception {
        for (int y = 20; y < 700; y += 60) {
            for (int x = 20; x < 380; x += 60) {
                if (game().getHudStage().hit(x, y, true) == null && control().hit(x, y, true) == null) {
                    phone.tap(x, Phone.HEIGHT - y);
                    return;
                }
            }
        }
    }

    private void tapActor(Actor actor) throws Exception {
        Vector2 point = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        phone.tap((int) point.x, (int) point.y);
    }

    private void tapField(String name) throws Exception {
        tapActor((Actor) field(screen(), name));
    }

    private void waitFor(String screen, int frames) throws Exception {
        for (int i = 0; i < frames && !phone.screen().endsWith("." + screen); i++) {
            phone.frames(1);
        }
        assertTrue(phone.screen(), phone.screen().endsWith("." + screen));
    }

    private Object screen() {
        return ZombieSmasherActivity.game.getScreen();
    }

    private GameScreen game() {
        return (GameScreen) screen();
    }

    private GameStage control() {
        return (GameStage) game().getControlStage();
    }

    private int hearts() throws Exception {
        return ((Array<?>) field(control(), "heartImages")).size;
    }

}
