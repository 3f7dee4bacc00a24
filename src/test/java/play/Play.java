package play;

import support.FreshApp;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;


import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.assets.GameSettings;
import app.pause.GameStage;
import app.pause.GameplayStage;
import device.Phone;
import game.SpawnInfo;
import game.screen.ChooseLevelScreen;
import game.screen.ChooseModeScreen;
import game.screen.GameScreen;
import game.screen.MainMenuScreen;
import game.screen.ShopScreen;

/** What the play tests share: a phone started into a game, and finding and touching its actors. */
abstract class Play {
    Phone phone;

    /** GameSettings keeps its instance, and with it the previous test's preferences, in a static field. */
    @Before
    public void freshSettings() throws Exception {
        FreshApp.reset();
    }

    /** The phone's stored settings, to be written before the game starts. */
    static SharedPreferences.Editor stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
    }

    static int storedValue(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(name, -1);
    }

    static boolean storedFlag(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(name, false);
    }

    /** A field of a game object by name (screens and stages keep their actors in package fields). */
    static <T> T field(Object owner, String name) throws Exception {
        return FreshApp.field(owner, name);
    }

    static Object screen() {
        return ((Game) ZombieSmasherActivity.game).getScreen();
    }

    static GameScreen game() {
        return (GameScreen) screen();
    }

    static GameplayStage world() {
        return game().getHudStage();
    }

    static GameStage hud() {
        return (GameStage) game().getControlStage();
    }

    /** Screen pixels of a point given in an actor's own coordinates. */
    static Vector2 pixel(Actor actor, float x, float y) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    void tap(Actor actor) throws Exception {
        Vector2 p = pixel(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        phone.tap((int) p.x, (int) p.y);
    }

    void hold(Actor actor, int frames) throws Exception {
        Vector2 p = pixel(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        phone.hold((int) p.x, (int) p.y, frames);
    }

    /** Drags an actor by its middle to a stage point (y up). */
    void drag(Actor actor, float stageX, float stageY) throws Exception {
        Vector2 p = pixel(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        phone.drag((int) p.x, (int) p.y, (int) stageX, Phone.HEIGHT - (int) stageY);
    }

    void waitFor(Class<?> screen, int maxFrames) throws Exception {
        for (int i = 0; i < maxFrames && !phone.screen().equals(screen.getName()); i++) {
            phone.frames(1);
        }
        assertEquals(screen.getName(), phone.screen());
    }

    /** Main menu play, story, the level's tile, the shop's play: a started story level. */
    void startStory(int level) throws Exception {
        toModes();
        story(level);
    }

    /** From the mode choice: story, the level's tile, the shop's play. */
    void story(int level) throws Exception {
        tap(field(screen(), "storyGroup"));
        waitFor(ChooseLevelScreen.class, 60);
        phone.frames(60);
        tap(((Group[]) field(screen(), "levelGroups"))[level]);
        play();
    }

    /** Survival opens once five story levels have a score. */
    void startSurvival() throws Exception {
        for (int i = 0; i < 5; i++) {
            stored().putInt("levelscore" + i, 100).commit();
        }
        toModes();
        tap(field(screen(), "survivalGroup"));
        play();
    }

    private void toModes() throws Exception {
        phone = Phone.start();
        waitFor(MainMenuScreen.class, 400);
        phone.frames(60);
        tap(field(screen(), "playButton"));
        waitFor(ChooseModeScreen.class, 120);
        phone.frames(30);
    }

    private void play() throws Exception {
        waitFor(ShopScreen.class, 60);
        phone.frames(40);
        tap(field(screen(), "playButton"));
        waitFor(GameScreen.class, 120);
        phone.frames(30);
    }

    /** Taps the tutorial pop-up of the first story levels away; play starts. */
    void closeHelp() throws Exception {
        tap(((Group) field(hud(), "highScoreGroup")).getChildren().first());
    }

    /**
     * Makes the current wave's spawn list (the level script's own queue, untouched while the
     * tutorial pop-up is open) spawn just this enemy, closes the pop-up and returns the enemy once
     * it has walked down to y 550.
     */
    <T extends Actor> T spawn(SpawnInfo.ZombieType type, Class<T> kind) throws Exception {
        Array<SpawnInfo> queue = field(field(world(), "level"), "Objects");
        queue.clear();
        queue.add(new SpawnInfo(type, 0, -3, 200, 0));
        closeHelp();
        for (int i = 0; i < 300; i++) {
            for (Actor actor : world().getActors()) {
                if (kind.isInstance(actor) && actor.getY() < 550) {
                    return kind.cast(actor);
                }
            }
            phone.frames(1);
        }
        throw new AssertionError("no " + type + " came");
    }
}
