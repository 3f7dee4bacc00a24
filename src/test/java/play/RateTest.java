package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.GameSettings;
import app.zombie.StageEndActor;
import game.GameState;
import game.SpawnInfo.ZombieType;
import game.screen.GameOverScreen;
import game.screen.LevelFailScreen;
import game.screen.RateScreen;

/** The rate prompt after a run worth more than 3500 points. */
@RunWith(RobolectricTestRunner.class)
public class RateTest extends Play {

    /** A run worth 3600 points whose zombies walk past until the last heart is gone. */
    void loseWith3600() throws Exception {
        GameState.score = 3600;
        for (int i = 0; i < 2400 && GameState.lives > 0; i++) {
            phone.frames(1);
        }
        phone.frames(60);
    }

    void tapRateButton(int index) throws Exception {
        phone.frames(30);
        tap(((Group) field(screen(), "rateGroup")).getChildren().get(index));
    }

    @Test
    public void rateOpensTheMarketAndTheReturnGoesToGameOver() throws Exception {
        startSurvival();
        loseWith3600();
        assertEquals(RateScreen.class.getName(), phone.screen());
        tapRateButton(1);
        Intent market = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melmevan.zombiesmasher", market.getDataString());
        assertTrue(storedFlag("ratestr"));
        // back from the market, the activity resumes (its pause is left out: libGDX's onPause
        // waits for a GL thread that this stand-in does not have)
        new Instrumentation().callActivityOnResume(phone.activity);
        waitFor(GameOverScreen.class, 10);
    }

    /** A lost story run, rated or not, ends on LevelFailScreen with the level still unplayed. */
    @Test
    public void laterGoesOnToLevelFailInStory() throws Exception {
        startStory(0);
        closeHelp();
        loseWith3600();
        assertEquals(RateScreen.class.getName(), phone.screen());
        tapRateButton(2);
        waitFor(LevelFailScreen.class, 30);
        assertEquals(0, GameSettings.getInstance().getLevelScore(0));
        assertEquals(0, GameSettings.getInstance().getLevelStar(0));
    }

    @Test
    public void aSurvivorTappedInStoryGoesOnToLevelFail() throws Exception {
        startStory(0);
        StageEndActor survivor = spawn(ZombieType.SURVIVOR, StageEndActor.class);
        GameState.score = 3600;
        tap(survivor);
        waitFor(RateScreen.class, 600);
        tapRateButton(2);
        waitFor(LevelFailScreen.class, 30);
        assertEquals(0, GameSettings.getInstance().getLevelStar(0));
    }

    @Test
    public void askedAtMostOnceADay() throws Exception {
        stored().putInt("ratedaystring", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        startSurvival();
        loseWith3600();
        assertEquals(GameOverScreen.class.getName(), phone.screen());
    }
}
