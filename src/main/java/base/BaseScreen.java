package base;

import com.badlogic.gdx.Screen;

import input.BackHandler;

/**
 * Base of the game's screens. The game hands the back press to the current screen; a screen that
 * defines no back action, pause or resume gets these empty ones.
 */
public abstract class BaseScreen implements Screen, BackHandler {

    @Override
    public void onBackPressed() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
