/*
 * Plays survival and time rush from the main menu through to GameOverScreen with PlayDriver's
 * helpers, checking what ends each run and which stored list receives its score. The third test
 * forces a high time-rush score to reach RateScreen and checks that story level data stays
 * untouched.
 */
package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.Assets;
import app.assets.GameSettings;
import game.GameState;

/** Survival and time rush, from the shop's play button to GameOverScreen. */
@RunWith(RobolectricTestRunner.class)
public class EndlessPlayTest extends PlayDriver {

    /**
     * True when the score appears anywhere in the list, whatever its rank.
     */
    static boolean listed(int[] list, int score) {
        return Arrays.stream(list).anyMatch(entry -> entry == score);
    }

    @Test
    public void survivalEndsWhenThreeZombiesEscapeWithTheScoreListed() throws Exception {
        startToMainMenu();
        playMode(GameState.SURVIVAL_MODE);
        // Two smashes bring the score to 21; no taps follow, so zombies escape until the lives run
        // out, within 3000 frames.
        smashNext(600);
        smashNext(600);
        assertEquals(21, GameState.score);
        for (int i = 0; i < 3000 && phone.screen().equals("game.screen.GameScreen"); i++) {
            phone.frames(1);
        }
        assertEquals("game.screen.GameOverScreen", phone.screen());
        assertEquals(0, GameState.lives);
        // Sixty more frames confirm that the game-over screen stays put.
        phone.frames(60);
        assertEquals("game.screen.GameOverScreen", phone.screen());
        assertTrue(listed(GameSettings.getInstance().getHighScores(), 21));
        tapField("menuButton");
        waitFor("game.screen.ChooseModeScreen", 60);
        assertFalse("the game-over music stops", Assets.gameOverMusic.isPlaying());
    }

    @Test
    public void timeRushEndsWhenItsNinetySecondsRunOut() throws Exception {
        startToMainMenu();
        playMode(GameState.TIME_MODE);
        smashNext(600);
        int frames = 0;
        // 89 seconds at 60 frames each (5340 frames) pass without taps; escaped zombies must not
        // end the run, and within 180 more frames the clock ends it and stores the score of 10.
        while (frames < 89 * 60) {
            phone.frames(60);
            frames += 60;
        }
        assertEquals("escaped zombies don't end it", "game.screen.GameScreen", phone.screen());
        waitFor("game.screen.GameOverScreen", 3 * 60);
        assertEquals("no hearts in time rush", 0, GameState.lives);
        assertTrue(listed(GameSettings.getInstance().getTimes(), 10));
    }

    @Test
    public void aTimeRushWorthARatingLeavesTheStoryLevelsAlone() throws Exception {
        startToMainMenu();
        playMode(GameState.TIME_MODE);
        // A score of 3600 with one second left ends the run at RateScreen, while the story level's
        // score and star stay 0.
        GameState.score = 3600;
        GameState.timeLeft = 1;
        waitFor("game.screen.RateScreen", 3 * 60);
        assertEquals(0, GameSettings.getInstance().getLevelScore(GameState.level));
        assertEquals(0, GameSettings.getInstance().getLevelStar(GameState.level));
    }
}
