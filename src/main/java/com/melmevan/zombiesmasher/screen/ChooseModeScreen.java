/*
 * A libGDX mode-selection screen on a fixed 480x800 stage: three framed tiles slide into view, and
 * releasing a tile either pops a timed "unlock" notice or stores a mode code in ZData.gameMode and
 * starts an exit slide. The BACK key and the tile listeners share the BackHasTouched flag, so only
 * the first accepted choice triggers an exit. The screen switch runs from a RunnableAction queued
 * after the survival tile's slide-out, so the next screen is set only once that 0.3 second move
 * ends. The stage is disposed whenever the screen is hidden.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class ChooseModeScreen implements Screen {
    OrthographicCamera guiCam;
    SpriteBatch batch;
    Stage stage;
    Vector2 screensize;
    ZombieSmasherActivity zombieSmasherActivity;
    Group groupstory,groupsurvival,grouptime,group;
    /**
     * Set by whichever comes first, BACK or an unlocked tile release, and never cleared, so
     * further inputs are ignored while the exit animation plays.
     */
    boolean BackHasTouched =false;
    public ChooseModeScreen(ZombieSmasherActivity zsh){
        zombieSmasherActivity = zsh;
        screensize = new Vector2(480, 800);
        guiCam = new OrthographicCamera(screensize.x, screensize.y);
        // Centring the camera at (240, 400) makes world coordinates run from (0,0) at bottom-left
        // to (480,800), the same space the stage and group positions use.
        guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
        batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
        // The stage draws with the game's shared sprite batch instead of creating its own.
        stage = new Stage(480, 800, false, batch);
        // Routing input to the stage is what lets the group InputListeners below receive touches.
        Gdx.input.setInputProcessor(stage);
        // Added before the tiles so it is drawn underneath them.
        stage.addActor(new Image(Assets.bgTextureRegion));
        createGroup();
        Log.w("ZombieSmasher ChosseModeScreen--------------------", "construction");
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    private void update(float delta) {
        // isKeyPressed is polled every frame, so without the flag a held BACK key would call
        // buttonLeave each frame and queue one screen switch per frame.
        if (!BackHasTouched && Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            BackHasTouched = true;
            buttonLeave(0);
        }
        // act() advances the slide, scale and delay actions; the queued RunnableAction that
        // changes screens also fires from here.
        stage.act();
    }

    private void draw(float delta) {
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // Sends message 101 to the activity's handler; hide() sends 102, so the two bracket the
        // time this screen is shown.
        ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(101);
        FlurryAgent.logEvent("ChooseModeScreen-------show");
        Log.w("ZombieSmasher ChosseModeScreen--------------------", "show");
    }

    // 0: back to main menu, 1: shop, 2: level selection
    private void buttonLeave(int i) {
        // Each exit move reverses its entry move: story rises 300 back to y=800, time and survival
        // drop 500 back to -300 and -150. All three run for the same 0.3 s at once.
        MoveByAction transformAction3 = new MoveByAction();
        transformAction3.setAmountY(300);
        transformAction3.setDuration(0.3f);
        groupstory.addAction(transformAction3);
        MoveByAction transformAction5 = new MoveByAction();
        transformAction5.setAmountY(-500);
        transformAction5.setDuration(0.3f);
        grouptime.addAction(transformAction5);
        MoveByAction transformAction4 = new MoveByAction();
        transformAction4.setAmountY(-500);
        transformAction4.setDuration(0.3f);
        RunnableAction runnableAction = new RunnableAction();
        // Both unlocked survival and time releases pass 1; the chosen mode is told apart by
        // ZData.gameMode, set before this call.
        if(i==0) {
            runnableAction.setRunnable(new Runnable() {
                public void run() {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen(zombieSmasherActivity));
                }
            });
        } else if(i==1){
            runnableAction.setRunnable(new Runnable() {
                public void run() {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ShopScreen(ZombieSmasherActivity.m_globalactivity));
                }
            });
        } else if(i==2){
            runnableAction.setRunnable(new Runnable() {
                public void run() {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen(zombieSmasherActivity));
                }
            });
        }
        // Only survival's move is chained to the runnable, so the switch waits until that slide
        // completes; the other two finish at the same moment because their durations match.
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(transformAction4);
        sequenceAction.addAction(runnableAction);
        groupsurvival.addAction(sequenceAction);
    }

    private void createGroup() {
        // The atlas is loaded lazily and cached in Assets, so later screens reuse it.
        if(Assets.atlasMenu ==null){
            Assets.atlasMenu = new TextureAtlas("images/mainmenumenu");
        }
        Image im1 = new Image(Assets.atlasMenu.findRegion("modeframe"));
        Image im2 = new Image(Assets.atlasMenu.findRegion("modeframe"));
        Image im3 = new Image(Assets.atlasMenu.findRegion("modeframe"));
        Image imstorymode = new Image(Assets.atlasMenu.findRegion("storymode"));
        Image imsurmode = new Image(Assets.atlasMenu.findRegion("surmode"));
        Image imtimemode = new Image(Assets.atlasMenu.findRegion("timemode"));
        groupstory = new Group();
        grouptime = new Group();
        groupsurvival = new Group();
        groupstory.addActor(im1);
        groupstory.addActor(imstorymode);imstorymode.setPosition(30,30);
        grouptime.addActor(im2);
        grouptime.addActor(imtimemode);imtimemode.setPosition(50,30);
        groupsurvival.addActor(im3);
        groupsurvival.addActor(imsurmode);imsurmode.setPosition(30,30);
        // These thresholds match the checks in the touchUp handlers: an unlock level of 7, for
        // example, leaves survival open but shows the lock on time.
        if(GameSettings.getInstance().getUnlockLevel()<5){
            Image imlocksur = new Image(Assets.shopTextureAtlas.findRegion("keepout"));
            groupsurvival.addActor(imlocksur);imlocksur.setPosition(-80,40);
        }
        if(GameSettings.getInstance().getUnlockLevel()<10){
            Image imlocktime = new Image(Assets.shopTextureAtlas.findRegion("keepout"));
            grouptime.addActor(imlocktime);imlocktime.setPosition(-80,40);
        }
        // Entry paths: story starts at the top edge (800) and falls 300 to y=500, survival rises
        // from -150 to 350, time rises from -300 to 200, so the tiles stack downward story,
        // survival, time.
        groupstory.setPosition(80,800);
        // The group is sized from the mode image, not the frame, and the origins set below use
        // half of this size as the pivot for the 1.1 press scale.
        groupstory.setWidth(imstorymode.getWidth());groupstory.setHeight(imstorymode.getHeight());
        MoveByAction transformAction = new MoveByAction();
        transformAction.setAmountY(-300);
        transformAction.setDuration(0.3f);
        groupstory.addAction(transformAction);
        groupsurvival.setPosition(80,-150);
        groupsurvival.setWidth(imsurmode.getWidth());groupsurvival.setHeight(imsurmode.getHeight());
        MoveByAction transformAction2 = new MoveByAction();
        transformAction2.setAmountY(500);
        transformAction2.setDuration(0.3f);
        groupsurvival.addAction(transformAction2);
        grouptime.setPosition(80,-300);
        grouptime.setWidth(imtimemode.getWidth());grouptime.setHeight(imtimemode.getHeight());
        MoveByAction transformAction3 = new MoveByAction();
        transformAction3.setAmountY(500);
        transformAction3.setDuration(0.3f);
        grouptime.addAction(transformAction3);
        groupstory.setOrigin(groupstory.getWidth() * 0.5f, groupstory.getHeight() * 0.5f);
        groupsurvival.setOrigin(groupsurvival.getWidth() * 0.5f, groupsurvival.getHeight() * 0.5f);
        grouptime.setOrigin(grouptime.getWidth() * 0.5f, grouptime.getHeight() * 0.5f);
        groupstory.addListener(new InputListener() {
            // Returning true claims the touch so this listener also gets the matching touchUp.
            public boolean touchDown(InputEvent e, float x, float y, int point, int button) {
                Assets.playSound(Assets.clickSound);
                groupstory.setScale(1.1f);
                return true;
            }

            // The story tile is never locked: its release always restores the scale and, if no
            // exit has started yet, sets mode 103 and heads to level selection.
            public void touchUp(InputEvent e, float x, float y, int point, int button) {
                groupstory.setScale(1.0f);
                if (BackHasTouched)
                    return;
                BackHasTouched = true;
                ZData.gameMode = 103;
                buttonLeave(2);
            }
        });
        groupsurvival.addListener(new InputListener() {
            public boolean touchDown(InputEvent e, float x, float y, int point, int button) {
                Assets.playSound(Assets.clickSound);
                groupsurvival.setScale(1.1f);
                return true;
            }

            public void touchUp(InputEvent e, float x, float y, int point, int button) {
                groupsurvival.setScale(1.0f);
                // The lock check comes before the flag, so a locked tile can be tapped repeatedly
                // and each release adds another popup without blocking BACK.
                if(GameSettings.getInstance().getUnlockLevel()<5)
                    showUnlockDialog(0);
                else {
                    if (BackHasTouched)
                        return;
                    BackHasTouched = true;
                    ZData.gameMode = 101;
                    buttonLeave(1);
                }
            }
        });
        grouptime.addListener(new InputListener() {
            public boolean touchDown(InputEvent e, float x, float y, int point, int button) {
                Assets.playSound(Assets.clickSound);
                grouptime.setScale(1.1f);
                return true;
            }

            public void touchUp(InputEvent e, float x, float y, int point, int button) {
                grouptime.setScale(1.0f);
                if(GameSettings.getInstance().getUnlockLevel()<10)
                    showUnlockDialog(1);
                else {
                    if (BackHasTouched)
                        return;
                    BackHasTouched = true;
                    ZData.gameMode = 102;
                    buttonLeave(1);
                }
            }
        });
        stage.addActor(groupstory);
        stage.addActor(groupsurvival);
        stage.addActor(grouptime);
    }

    private void showUnlockDialog(int i) {
        // A new BitmapFont is built from the number48 font file and atlas region each time a popup
        // is shown.
        Label.LabelStyle tmpStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
        Image im1 = new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
        Label l = new Label("     Completed\n      level  5\n   in story mode\n     to unlock!", tmpStyle);
        // Index 1 is the time tile, whose requirement is level 10 instead of 5.
        if (i == 1) l.setText("     Completed\n      level 10\n   in story mode\n     to unlock!");
        l.setPosition(23.076923f, 76.92308f);
        // Scaling to 0.65 shrinks the 48-point text to fit inside the frame image.
        l.setScale(0.65f);
        group = new Group();
        // The final local is captured by the runnable so it removes this popup even if a later
        // call has replaced the group field.
        final Group popup = group;
        group.addActor(im1);
        group.addActor(l);
        group.setPosition(110, 292);
        group.setOrigin(im1.getWidth() * 0.5f, im1.getHeight() * 0.5f);
        // Starting at scale 0 with the origin at the frame centre makes the popup grow from its
        // middle. Timeline: 0.3 s grow, 2.5 s hold, 0.3 s shrink, then removal, 3.1 s in all.
        group.setScale(0.0f);
        ScaleToAction tmp = new ScaleToAction();
        tmp.setScale(1.0f);
        tmp.setDuration(0.3f);
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(2.5f);
        ScaleToAction tmp2 = new ScaleToAction();
        tmp2.setScale(0.0f);
        tmp2.setDuration(0.3f);
        RunnableAction remove = new RunnableAction();
        remove.setRunnable(new Runnable() {
            public void run() {
                popup.remove();
            }
        });
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(tmp);
        sequenceAction.addAction(delayAction);
        sequenceAction.addAction(tmp2);
        sequenceAction.addAction(remove);
        group.addAction(sequenceAction);
        stage.addActor(group);
    }

    @Override
    public void hide() {
        ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
        // Disposal is tied to hide(), so the stage is freed as soon as the game switches away.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Frees the stage's resources; the shared batch belongs to the game object.
        stage.dispose();
        Log.w("ZombieSmasher ChooseModeScreen--------------------", "dispose");
    }
}
