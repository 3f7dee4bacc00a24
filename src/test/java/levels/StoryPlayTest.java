/*
 * Plays story level 1 from the main menu through the phone and checks the score, the combo, the
 * hearts and the end screens. Each test begins with startToMainMenu, which resets the app and
 * starts a fresh phone, so neither test depends on the other. Results are read from the GameState
 * statics and from GameSettings. On-screen actors are found by field name through PlayDriver and
 * tapped at their stage middle. The first test reaches the level by tapping through every menu;
 * the second sets GameState.level and opens the shop directly through playMode.
 */
package levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.Assets;
import app.assets.GameSettings;
import app.zombie.ZombieActor2;
import game.GameState;

/** Story mode played from the main menu: waves, smashing, combo, hearts, level clear and fail. */
@RunWith(RobolectricTestRunner.class)
public class StoryPlayTest extends PlayDriver {

    /**
     * Searches only one level deep: the gameplay stage's top-level groups and their direct
     * children. A matching label placed straight on the stage, or nested further down, is not
     * found and gives false.
     */
    static boolean comboPopupShows(String count) {
        for (Actor actor : world().getActors()) {
            if (actor instanceof Group) {
                for (Actor child : ((Group) actor).getChildren()) {
                    if (child instanceof Label && ((Label) child).getText().toString().equals(count)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void firstLevelFromMainMenuIsSmashedToLevelClearWithThreeStars() throws Exception {
        startToMainMenu();
        tapField("playButton");
        waitFor("game.screen.ChooseModeScreen", 120);
        phone.frames(30);
        tapField("storyGroup");
        waitFor("game.screen.ChooseLevelScreen", 60);
        phone.frames(30);
        // levelGroups is an array field of the level choice screen, and index 0 is the first
        // level's tile.
        tap(((Actor[]) field(screen(), "levelGroups"))[0]);
        waitFor("game.screen.ShopScreen", 10);
        phone.frames(40);
        tapField("playButton");
        waitFor("game.screen.GameScreen", 60);

        // The tutorial pop-up must already be open on the first frame of GameScreen, and one tap
        // at phone pixel 240,400 must close it.
        assertTrue("level 1 opens with its tutorial", GameState.isPopupOpen());
        phone.frames(30); // it slides in
        phone.tap(240, 400);
        assertFalse(GameState.isPopupOpen());

        // The first wave spawns at the top and walks down.
        while (world().getActorsSnapshot().size == 0) {
            phone.frames(1);
        }
        // Snapshot entry 0 is taken as the first spawned actor. A y above 750 (stage units, y up)
        // means it appeared near the top; after 60 frames it must have come down by more than 60
        // units.
        Actor first = (Actor) world().getActorsSnapshot().get(0);
        float spawnY = first.getY();
        assertTrue("spawned at " + spawnY, spawnY > 750);
        phone.frames(60);
        assertTrue(first.getY() < spawnY - 60);

        // A tap kills: 10 points, combo 1 without a pop-up; the second hit in a row gives 11 and a "2" pop-up.
        ZombieActor2 hit = smashNext(600);
        phone.frames(1);
        assertTrue(hit.isDead());
        // Traced score: the first kill adds 10 with combo 1 and shows no pop-up; the second kill
        // in a row adds 11, giving 21, with combo 2 and a "2" pop-up.
        assertEquals(10, GameState.score);
        assertEquals(1, GameState.comboCount);
        assertFalse(comboPopupShows("1"));
        smashNext(600);
        phone.frames(1);
        assertEquals(21, GameState.score);
        assertEquals(2, GameState.comboCount);
        assertTrue(comboPopupShows("2"));

        // A tap on empty ground breaks the combo: the next kill is worth 10 again.
        phone.tap(20, 780);
        smashNext(600);
        assertEquals(31, GameState.score);
        assertEquals(1, GameState.comboCount);

        // Smash every zombie of the remaining waves.
        while (phone.screen().equals("game.screen.GameScreen")) {
            if (zombies().isEmpty()) {
                phone.frames(1);
            } else {
                smashNext(1);
            }
        }
        assertEquals("game.screen.LevelClearScreen", phone.screen());
        // No zombie got past, so all 3 lives remain. Three stars are expected both in the screen's
        // starCount field and in the saved settings for level 0, and the saved score must equal
        // the final score.
        assertEquals(3, GameState.lives);
        assertEquals(3, field(screen(), "starCount"));
        assertEquals(3, GameSettings.getInstance().getLevelStar(0));
        assertEquals(GameState.score, GameSettings.getInstance().getLevelScore(0));
        phone.frames(300); // the score counts up, then the stars fly in one by one
        int stars = 0;
        // A star counts only when its drawable's region is the same object as the atlas "star"
        // region, because the comparison is by reference.
        for (Actor actor : ((Group) field(screen(), "infoGroup")).getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == Assets.textureAtlas3.findRegion("star")) {
                stars++;
            }
        }
        assertEquals(3, stars);
    }

    @Test
    public void everyEscapedZombieCostsAHeartAndTheLastEndsInLevelFail() throws Exception {
        startToMainMenu();
        // Setting level 0 before playMode selects level 1, because playMode only sets the mode and
        // opens the shop.
        GameState.level = 0;
        playMode(GameState.STORY_MODE);
        phone.frames(30);
        phone.tap(240, 400); // the tutorial
        // The heart images sit on the control stage, not on the gameplay stage that world()
        // returns.
        Object hud = ((game.screen.GameScreen) screen()).getControlStage();
        assertEquals(3, ((Array<?>) field(hud, "heartImages")).size);
        // Untapped zombies walk off one by one. For each expected count 2, 1 and 0, the loop waits
        // up to 1500 frames for lives to fall to it. Two more frames let the HUD drop one heart
        // image.
        for (int lives = 2; lives >= 0; lives--) {
            for (int i = 0; i < 1500 && GameState.lives > lives; i++) {
                phone.frames(1);
            }
            assertEquals(lives, GameState.lives);
            phone.frames(2);
            assertEquals("hearts shown", lives, ((Array<?>) field(hud, "heartImages")).size);
        }
        // After the last heart, LevelFailScreen must appear within 60 frames and still be showing
        // 60 frames later.
        waitFor("game.screen.LevelFailScreen", 60);
        phone.frames(60);
        assertEquals("game.screen.LevelFailScreen", phone.screen());
    }
}
