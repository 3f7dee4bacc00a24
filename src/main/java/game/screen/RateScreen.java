/*
 * Shows a rating prompt over the game background: a panel with a rate button and a later button
 * slides down onto a fixed 480x800 stage. Rate opens the app's store page on the Android UI
 * thread, saves the choice in GameSettings and sets rated, so resume moves on when the player
 * returns. Later slides the panel away and then picks the result screen from GameState. Each
 * render call advances the stage's actions and then draws it.
 */
package game.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.assets.Assets;
import app.assets.GameSettings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import game.GameState;
import base.BaseScreen;

public class RateScreen extends BaseScreen
{
    /**
     * Virtual screen size used for the camera and the stage, independent of the device's pixel
     * size.
     */
    Vector2 screenSize;
    OrthographicCamera camera;
    SpriteBatch batch;
    Stage stage;
    Group rateGroup;
    ZombieSmasherActivity activity;

    /**
     * Set only after the store activity has started; resume reads it to leave this screen.
     */
    boolean rated = false;

    public RateScreen(ZombieSmasherActivity a)
    {
        super();
        activity = a;
        screenSize = new Vector2(480, 800);
        camera = new OrthographicCamera(screenSize.x, screenSize.y);
        // Centring the camera at (240, 400) puts world (0, 0) at the bottom-left corner.
        camera.position.set(screenSize.x / 2, screenSize.y / 2, 0);

        batch = ZombieSmasherActivity.game.getBatch();

        stage = new Stage(480, 800, false, batch);

        Image bg = new Image(Assets.background);
        stage.addActor(bg);

        // The stage must receive touches, or the button listeners never fire.
        Gdx.input.setInputProcessor(stage);

        buildUi();
    }

    private void buildUi()
    {
        Image rateBg = new Image(Assets.helpAtlas.findRegion("ratebg"));
        Button yes = new Button(new TextureRegionDrawable(Assets.helpAtlas.findRegion("rate1")), new TextureRegionDrawable(Assets.helpAtlas.findRegion("rate2")));
        Button later = new Button(new TextureRegionDrawable(Assets.helpAtlas.findRegion("later1")), new TextureRegionDrawable(Assets.helpAtlas.findRegion("later2")));     

        yes.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
            	// Click listeners run on the render thread, while startActivity and Toast belong
            	// on the Android UI thread, so the work is posted there.
            	ZombieSmasherActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      	// The market URI is built from the running app's package name; if no
                      	// activity can handle it, startActivity throws and the catch shows a toast
                      	// instead.
                      	Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ZombieSmasherActivity.getInstance().getPackageName()));
                      	try
                   		{
                      		ZombieSmasherActivity.getInstance().startActivity(viewIntent);
                      		 // Reached only when startActivity returned without throwing, so a
                      		 // failed launch neither marks the screen rated nor saves the setting.
                      		 rated = true;
                      		 GameSettings.getInstance().setRateStr(true);
                   		}
                      	catch(Exception e)
                      	{
                      		Toast.makeText(ZombieSmasherActivity.getInstance().getBaseContext(), "Market Not Work", Toast.LENGTH_LONG).show();
                      	}
                    }
                });
            }
        });

        later.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Slide the dialog away, then move on to the result screen
                MoveByAction action = new MoveByAction();
                action.setDuration(0.3f);
                // From its resting y of 280 the panel moves down 600 to y = -320, below the
                // visible area.
                action.setAmountY(-600);

                RunnableAction run = new RunnableAction();
                run.setRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A story run leads to LevelClearScreen, or to LevelFailScreen when it was
                        // lost. Any other mode leads to GameOverScreen, the same rule resume uses.
                        if (GameState.gameMode == GameState.STORY_MODE)
                        {
                            // For example, with lives at 2 and the game not over this shows
                            // LevelClearScreen; with lives at 0 it shows LevelFailScreen.
                            ZombieSmasherActivity.getGame().setScreen(GameState.lives > 0 && !GameState.isOver() ? new LevelClearScreen(activity) : new LevelFailScreen(activity));
                        }
                        else
                            ZombieSmasherActivity.getGame().setScreen(new GameOverScreen(activity));
                    }
                });

                // The object is a SequenceAction, so its actions run one after the other: the
                // screen switch waits until the 0.3 second slide has finished.
                ParallelAction pa = new SequenceAction();
                pa.addAction(action);
                pa.addAction(run);

                rateGroup.addAction(pa);
            }
        });

        // Positions are relative to the group; y = -60 places both buttons below the panel's
        // origin, with later 245 units to the right of rate.
        yes.setPosition(0, -60);
        later.setPosition(245, -60);

        rateGroup = new Group();
        rateGroup.addActor(rateBg);
        rateGroup.addActor(yes);
        rateGroup.addActor(later);

        // The group starts at y = 800, the top edge of the stage, and slides down 520 over 0.3
        // seconds to rest at y = 280.
        rateGroup.setPosition(30, 800);
        MoveByAction action = new MoveByAction();
        action.setDuration(0.3f);
        action.setAmountY(-520);
        rateGroup.addAction(action);

        stage.addActor(rateGroup);
    }

    private void drawStage(float delta)
    {
        stage.draw();

    }

    private void updateStage(float delta)
    {
        stage.act(delta);
    }

    @Override
    public void dispose()
    {
        Log.w("ZombieSmasher RateScreen--------------------", "dispose");
        stage.dispose();

    }

    @Override
    public void hide()
    {
        // Hiding the screen disposes its stage, so this instance cannot be shown again afterwards.
        dispose();
    }

    @Override
    public void pause()
    { }

    @Override
    public void render(float delta)
    {
        // Acting before drawing makes each frame show the positions produced by this frame's
        // actions.
        updateStage(delta);
        drawStage(delta);
    }

    @Override
    public void resize(int width, int height)
    { }

    @Override
    public void resume()
    {
        // Returning from the market after rating leaves this screen
        if (rated)
        {
            // The same rule as the later button applies here, so both ways of leaving the screen
            // lead to the same result screen.
            if (GameState.gameMode == GameState.STORY_MODE)
            {
                ZombieSmasherActivity.getGame().setScreen(GameState.lives > 0 && !GameState.isOver() ? new LevelClearScreen(activity) : new LevelFailScreen(activity));
            }
            else
                ZombieSmasherActivity.getGame().setScreen(new GameOverScreen(activity));
        }
    }

    @Override
    public void show()
    {}

}
