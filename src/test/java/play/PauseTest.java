/*
 * Checks the pause button, the back key and the pause menu during a started level. Pausing must
 * hand input to the overlay stage and stop actors from moving. Resuming must hand input back to
 * the game's input multiplexer. The menu's buttons are looked up by field name on
 * game().getOverlayStage() and tapped like any other actor.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.Assets;
import app.assets.GameSettings;
import app.zombie.ZombieActor2;
import game.GameState;
import game.screen.ChooseLevelScreen;
import game.screen.ChooseModeScreen;
import game.screen.GameScreen;

/** The pause button, back, and the pause menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest extends Play {

    /**
     * Closes the tutorial, runs 60 frames and returns the first ZombieActor2 on the gameplay
     * stage. The test fails if there is none.
     */
    ZombieActor2 walkingZombie() throws Exception {
        closeHelp();
        phone.frames(60);
        for (Actor actor : world().getActors()) {
            if (actor instanceof ZombieActor2) {
                return (ZombieActor2) actor;
            }
        }
        throw new AssertionError("no zombie");
    }

    void tapMenu(String button) throws Exception {
        tap(field(game().getOverlayStage(), button));
    }

    @Test
    public void pauseButtonStopsPlayUntilResume() throws Exception {
        startStory(0);
        ZombieActor2 zombie = walkingZombie();
        tap(field(hud(), "pauseButton"));
        assertTrue(GameState.isPaused());
        // While paused, the overlay stage is the input processor, so taps reach the pause menu
        // rather than the play field.
        assertSame(game().getOverlayStage(), Gdx.input.getInputProcessor());
        float y = zombie.getY();
        phone.frames(60);
        // The zombie's y must not change at all over 60 paused frames. Within 10 frames of
        // resuming, it must have moved down.
        assertEquals(y, zombie.getY(), 0);
        tapMenu("resumeButton");
        assertFalse(GameState.isPaused());
        phone.frames(10);
        assertTrue(zombie.getY() < y);
    }

    @Test
    public void backPausesAndBackAgainResumes() throws Exception {
        startStory(0);
        walkingZombie();
        // The back key toggles the pause: a first press opens the menu, and a second press closes
        // it and returns input to the multiplexer.
        phone.back();
        assertTrue(GameState.isPaused());
        assertSame(game().getOverlayStage(), Gdx.input.getInputProcessor());
        phone.back();
        assertFalse(GameState.isPaused());
        assertSame(game().getInputMultiplexer(), Gdx.input.getInputProcessor());
    }

    @Test
    public void restartPlaysTheLevelAfresh() throws Exception {
        startStory(0);
        // The walking zombie is tapped for 10 points, so the reset to 0 afterwards can be seen.
        tap(walkingZombie());
        assertEquals(10, GameState.score);
        GameScreen before = game();
        phone.back();
        tapMenu("restartButton");
        // One frame lets the screen switch. Restart must build a new GameScreen instance, not
        // reuse the old one.
        phone.frames(1);
        assertNotSame(before, game());
        assertEquals(0, GameState.score);
        assertFalse(GameState.isPaused());
        assertSame(game().getInputMultiplexer(), Gdx.input.getInputProcessor());
    }

    @Test
    public void menuLeavesForLevelChoiceInStoryAndModeChoiceInSurvival() throws Exception {
        // Survival's menu button must lead to ChooseModeScreen. story(0) then starts a story level
        // straight from that screen, and its menu button must lead to ChooseLevelScreen.
        startSurvival();
        tap(field(hud(), "pauseButton"));
        tapMenu("menuButton");
        assertEquals(ChooseModeScreen.class.getName(), phone.screen());
        phone.frames(30);
        story(0);
        tap(field(hud(), "pauseButton"));
        tapMenu("menuButton");
        assertEquals(ChooseLevelScreen.class.getName(), phone.screen());
    }

    @Test
    public void soundMusicAndVibrationTogglesAreKept() throws Exception {
        startStory(0);
        walkingZombie();
        // Game music must be playing once play is under way, so that a stop after the toggle can
        // be seen.
        assertTrue(Assets.gameMusic.isPlaying());
        tap(field(hud(), "pauseButton"));
        tapMenu("soundButton");
        tapMenu("musicButton");
        tapMenu("vibButton");
        assertFalse(GameSettings.soundOn);
        assertFalse(GameSettings.musicOn);
        assertFalse(GameSettings.getInstance().isVibrator());
        // The three toggles are stored as false under the keys SoundOn, MusicOn and vibrator, and
        // each off icon on the overlay must be visible.
        for (String key : new String[] {"SoundOn", "MusicOn", "vibrator"}) {
            assertFalse(key, storedFlag(key));
        }
        for (String icon : new String[] {"soundOffIcon", "musicOffIcon", "vibOffIcon"}) {
            assertTrue(icon, ((Image) field(game().getOverlayStage(), icon)).isVisible());
        }
        tapMenu("resumeButton");
        // With music off, resuming must not start the game music. Turning it back on must store
        // true and play the music after resume.
        assertFalse("no game music with music off", Assets.gameMusic.isPlaying());
        tap(field(hud(), "pauseButton"));
        tapMenu("musicButton");
        tapMenu("resumeButton");
        assertTrue(storedFlag("MusicOn"));
        assertTrue(Assets.gameMusic.isPlaying());
    }
}
