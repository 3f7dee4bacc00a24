package levels;

import support.FreshApp;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import java.util.ArrayList;
import java.util.List;


import app.pause.GameplayStage;
import app.zombie.ZombieActor2;
import device.Phone;
import game.GameState;
import game.screen.GameScreen;
import game.screen.ShopScreen;

/** Plays the game through the device stand-in: finds actors on the current screen and taps them. */
abstract class PlayDriver {
    Phone phone;

    static Object field(Object owner, String name) throws Exception {
        return FreshApp.field(owner, name);
    }

    static Object screen() {
        return ZombieSmasherActivity.game.getScreen();
    }

    /** Taps the middle of an actor (stage units are screen pixels, y up). */
    void tap(Actor actor) throws Exception {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.tap((int) middle.x, Phone.HEIGHT - (int) middle.y);
    }

    void tapField(String name) throws Exception {
        tap((Actor) field(screen(), name));
    }

    /** A fresh phone, as a newly started app: what an earlier test left in the settings singleton and flags is dropped. */
    void startToMainMenu() throws Exception {
        FreshApp.reset();
        phone = Phone.start();
        waitFor("game.screen.MainMenuScreen", 400);
        phone.frames(60); // the menu's entrance
    }

    /** Opens the shop for a mode the way ChooseModeScreen does, then presses play. */
    void playMode(int mode) throws Exception {
        GameState.gameMode = mode;
        Gdx.app.postRunnable(() -> ZombieSmasherActivity.game.setScreen(new ShopScreen(ZombieSmasherActivity.instance)));
        phone.frames(40);
        tapField("playButton");
        waitFor("game.screen.GameScreen", 60);
    }

    void waitFor(String screen, int maxFrames) throws Exception {
        for (int i = 0; i < maxFrames && !phone.screen().equals(screen); i++) {
            phone.frames(1);
        }
        assertEquals(screen, phone.screen());
    }

    static GameplayStage world() {
        return ((GameScreen) screen()).getHudStage();
    }

    /** Living plain zombies fully on screen, lowest first. */
    static List<ZombieActor2> zombies() {
        List<ZombieActor2> found = new ArrayList<>();
        if (screen() instanceof GameScreen) {
            for (Object actor : world().getActorsSnapshot()) {
                if (actor instanceof ZombieActor2 && !((ZombieActor2) actor).isDead()
                        && ((Actor) actor).getY() > 0 && ((Actor) actor).getY() < 650) {
                    found.add((ZombieActor2) actor);
                }
            }
        }
        return found;
    }

    /** Waits for a zombie on screen and taps it; returns it. */
    ZombieActor2 smashNext(int maxFrames) throws Exception {
        for (int i = 0; i < maxFrames; i++) {
            List<ZombieActor2> found = zombies();
            if (!found.isEmpty()) {
                tap(found.get(0));
                return found.get(0);
            }
            phone.frames(1);
        }
        throw new AssertionError("no zombie came");
    }
}
