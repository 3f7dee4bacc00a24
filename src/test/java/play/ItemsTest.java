/*
 * Drags the HUD's item buttons onto the play field in story level 1. It checks the effect on
 * zombies, the stored item counts, the button images and the achievements. Counts live in the
 * "settings" preferences under meatstr, lightningstr and minestr. Tests that need particular
 * counts write them with stored() before startStory. The other tests start with the counts that a
 * single use leaves at 2.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.GameSettings;
import app.zombie.ZombieActor2;
import game.GameState;

/** Meat, lightning and bomb dragged from the item panel in story level 1. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest extends Play {

    /** The level's walking zombies, once play has run for the given frames. */
    List<ZombieActor2> zombiesAfter(int frames) throws Exception {
        // Closing the tutorial lets the waves start. Every ZombieActor2 on the gameplay stage is
        // collected, whatever its state or position.
        closeHelp();
        phone.frames(frames);
        List<ZombieActor2> zombies = new ArrayList<>();
        for (Actor actor : world().getActors()) {
            if (actor instanceof ZombieActor2) {
                zombies.add((ZombieActor2) actor);
            }
        }
        return zombies;
    }

    @Test
    public void meatDrawsZombiesToIt() throws Exception {
        startStory(0);
        ZombieActor2 zombie = zombiesAfter(60).get(0);
        // thrown to the side away from the zombie, which walks straight down until then
        float meatX = zombie.getX() > 200 ? 40 : 440;
        drag(field(hud(), "meatButton"), meatX, 300);
        // One use leaves the meat count at 2, both in GameSettings and in the stored preferences.
        assertEquals(2, GameSettings.getInstance().getMeatStrength());
        assertEquals(2, storedValue("meatstr"));
        phone.frames(30);
        // The distance is taken once the meat has been out for 30 frames. Over the next 60 frames
        // it must shrink by more than 20 units.
        float before = Math.abs(zombie.getX() - meatX);
        phone.frames(60);
        assertTrue(Math.abs(zombie.getX() - meatX) < before - 20);
    }

    @Test
    public void lightningKillsWhatCrossesItsLine() throws Exception {
        startStory(0);
        ZombieActor2 zombie = zombiesAfter(200).get(0);
        // The lightning lands at the screen's horizontal middle, 60 units below the walking zombie
        // and in its path. The zombie must be alive right after the drop and dead within 120
        // frames.
        drag(field(hud(), "lightningButton"), 240, zombie.getY() - 60);
        assertEquals(2, storedValue("lightningstr"));
        assertFalse(zombie.isDead());
        phone.frames(120);
        assertTrue(zombie.isDead());
        assertTrue(GameState.score > 0);
    }

    @Test
    public void bombKillsTheZombiesOnScreen() throws Exception {
        startStory(0);
        List<ZombieActor2> zombies = zombiesAfter(250);
        // After 250 frames exactly two zombies exist. The bomb kills both at once, and the second
        // kill is scored as a combo: 10 + 11 = 21.
        assertEquals(2, zombies.size());
        drag(field(hud(), "bombButton"), 240, 400);
        assertEquals(2, storedValue("minestr"));
        for (ZombieActor2 zombie : zombies) {
            assertTrue(zombie.isDead());
        }
        assertEquals(10 + 11, GameState.score); // the second kill is a combo
    }

    @Test
    public void anEmptyItemDoesNotLeaveThePanel() throws Exception {
        // All three counts are 0 before the app starts. Each empty button must snap back to
        // exactly its old position, the zombie must survive 200 frames, the counts must stay 0,
        // and each button must show its empty image.
        stored().putInt("meatstr", 0).putInt("lightningstr", 0).putInt("minestr", 0).commit();
        startStory(0);
        ZombieActor2 zombie = zombiesAfter(200).get(0);
        for (String item : new String[] {"meatButton", "lightningButton", "bombButton"}) {
            Image button = field(hud(), item);
            float x = button.getX(), y = button.getY();
            drag(button, 240, zombie.getY() - 20);
            assertEquals(x, button.getX(), 0);
            assertEquals(y, button.getY(), 0);
        }
        phone.frames(200);
        assertFalse(zombie.isDead());
        assertEquals(0, storedValue("meatstr") + storedValue("lightningstr") + storedValue("minestr"));
        assertSame(field(hud(), "noMeatDrawable"), ((Image) field(hud(), "meatButton")).getDrawable());
        assertSame(field(hud(), "lightningOffDrawable"), ((Image) field(hud(), "lightningButton")).getDrawable());
        assertSame(field(hud(), "noBombDrawable"), ((Image) field(hud(), "bombButton")).getDrawable());
    }

    @Test
    public void theLastOfEachItemGreysItsButtonAndFirstUsesEarnAchievements() throws Exception {
        // Each count starts at 1. Three uses at stage y 100, low on the screen, hit nothing.
        // Afterwards every button must show its empty image, every count label must read "0",
        // achievements 20, 23 and 26 must be recorded, and brain strength must rise by 9 in total.
        stored().putInt("meatstr", 1).putInt("lightningstr", 1).putInt("minestr", 1).commit();
        startStory(0);
        int brains = GameSettings.getInstance().getBrainStrength();
        closeHelp();
        // used low on the screen while the first zombie is still at the top, so none is hit
        drag(field(hud(), "meatButton"), 200, 100);
        drag(field(hud(), "lightningButton"), 200, 100);
        drag(field(hud(), "bombButton"), 200, 100);
        phone.frames(200);
        assertSame(field(hud(), "noMeatDrawable"), ((Image) field(hud(), "meatButton")).getDrawable());
        assertSame(field(hud(), "lightningOffDrawable"), ((Image) field(hud(), "lightningButton")).getDrawable());
        assertSame(field(hud(), "noBombDrawable"), ((Image) field(hud(), "bombButton")).getDrawable());
        for (String label : new String[] {"meatCountLabel", "lightningCountLabel", "bombCountLabel"}) {
            assertEquals("0", ((Label) field(hud(), label)).getText().toString());
        }
        assertTrue(GameSettings.getInstance().isAchieved(20));
        assertTrue(GameSettings.getInstance().isAchieved(23));
        assertTrue(GameSettings.getInstance().isAchieved(26));
        assertEquals(brains + 9, GameSettings.getInstance().getBrainStrength());
        // By frame 200 the achievement pop-up group must be detached from any stage.
        assertNull("the last pop-up has left", ((Actor) field(hud(), "achievementGroup")).getStage());
    }
}
