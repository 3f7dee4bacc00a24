/*
 * Shows the brain-purchase screen: six packs, each a group with frame, icon, buy button, brain
 * count and price, slide into a 2x3 grid when the screen is built and slide back out on Back,
 * after which a new shop screen replaces it. The constructor builds everything into one scene2d
 * Stage, in draw order: background, header label group, banner, the six packs, the optional
 * video-offer icon, then the hidden reward popup. It routes input to that stage. A buy tap
 * forwards a per-pack message code to the activity's billing handler, and a tap on the video icon
 * asks GameSettings to play a rewarded video. Static GameSettings flags link the two sides: render
 * shows the reward popup when IsShopBrainRewardShow is set, and the popup's OK button clears the
 * flag and refreshes the brain count.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class CashScreen implements Screen {
    /**
     * Set on the first Back press so the exit animation and screen switch start only once, since
     * isKeyPressed stays true on every frame the key is held.
     */
    boolean BackHasTouched = false;
    Stage stage;
    // 商品页面的集团
    Group g0199, g0499, g0999, g1999, g4999, g9999, labelGroup = new Group();
    /**
     * Reward popup built in InitVideo; it starts hidden and is toggled by render and by the OK
     * button.
     */
    Group videoGroup;
    // 屏幕尺寸
    Vector2 screensize = new Vector2(480, 800);
    OrthographicCamera guiCam;
    SpriteBatch batch;
    // 背景框
    Image getframeImage1, getframeImage2, getframeImage3, getframeImage4, getframeImage5, getframeImage6,
            getmoreImage;
    Image icon1, icon2, icon3, icon4, icon5, icon6;
    // 购买按钮
    Button buy0199, buy0499, buy0999, buy1999, buy4999, buy9999;
    // 大脑图标
    Image[] brainicons;
    // 买了多少
    Label numLabel0199, numLabel0499, numLabel0999, numLabel1999, numLabel4999, numLabel9999;
    // 分别多少钱
    Label priceLabel0199, priceLabel0499, priceLabel0999, priceLabel1999, priceLabel4999, priceLabel9999;
    Label.LabelStyle labelstyle, bluelabelstyle;

    Image brain, videoIamge;
    /**
     * Public so other code can update it; it is refreshed from GameSettings.getBrainNum by
     * setCashScreenBrainNum and by the popup's OK button.
     */
    public Label brainNumLabel;
    public CashScreen() {
        // Registers this instance in ZData so other code can reach the current cash screen.
        ZData.globalCashScreen = this;

        guiCam = new OrthographicCamera(screensize.x, screensize.y);
        guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
        batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
        // The stage shares the game's SpriteBatch and uses the 480x800 virtual size; the false
        // argument turns off aspect-ratio keeping, so the view stretches to the device.
        stage = new Stage(480, 800, false, batch);
        // Without this the stage's button and image listeners would receive no touches.
        Gdx.input.setInputProcessor(stage);
        Image bgImage = new Image(Assets.bgTextureRegion);
        // Added first so it is drawn beneath every other actor; stage children draw in the order
        // they are added.
        stage.addActor(bgImage);
        createGroup();

        // Runs after createGroup so the popup is the stage's last child, drawn above everything
        // and hit-tested first.
        InitVideo();
    }

    /**
     * Refreshes the header count with the value read from GameSettings; the null check covers
     * calls made before createLabel has built the label.
     */
    public void setCashScreenBrainNum(int bn){
        if(brainNumLabel!=null){
            brainNumLabel.setText(""+GameSettings.getInstance().getBrainNum());
        }
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
        // Nothing in this class sets the flag to true; the isVisible test keeps the popup from
        // being set visible again on every frame while the flag stays on.
        if(GameSettings.IsShopBrainRewardShow && !videoGroup.isVisible()){
            videoGroup.setVisible(true);
        }
    }

    private void update(float delta) {
        // Polled each frame rather than handled by a listener. Once triggered, each pack group
        // goes back to its start: the top pair rises 350 to y 800, the middle pair drops 450 to y
        // -210 and the bottom pair drops 550 to y -500. The header rises 160 and the banner 300.
        if (!BackHasTouched && Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            BackHasTouched = true;
            MoveByAction moveByAction1 = new MoveByAction();
            moveByAction1.setAmountY(160);
            moveByAction1.setDuration(0.2f);
            labelGroup.addAction(moveByAction1);
            MoveByAction moveByAction2 = new MoveByAction();
            moveByAction2.setAmountY(300);
            moveByAction2.setDuration(0.2f);
            getmoreImage.addAction(moveByAction2);
            MoveByAction moveByAction3 = new MoveByAction();
            moveByAction3.setAmountY(350);
            moveByAction3.setDuration(0.4f);
            g0199.addAction(moveByAction3);
            MoveByAction moveByAction4 = new MoveByAction();
            moveByAction4.setAmountY(350);
            moveByAction4.setDuration(0.4f);
            g0499.addAction(moveByAction4);
            MoveByAction moveByAction5 = new MoveByAction();
            moveByAction5.setAmountY(-450);
            moveByAction5.setDuration(0.4f);
            g1999.addAction(moveByAction5);
            MoveByAction moveByAction6 = new MoveByAction();
            moveByAction6.setAmountY(-550);
            moveByAction6.setDuration(0.4f);
            g4999.addAction(moveByAction6);
            MoveByAction moveByAction7 = new MoveByAction();
            moveByAction7.setAmountY(-550);
            moveByAction7.setDuration(0.4f);
            g9999.addAction(moveByAction7);

            // g0999's slide is put in a sequence with the screen change, so the switch fires only
            // after its 0.4 s slide ends, the same moment the other pack slides finish.
            MoveByAction moveByAction8 = new MoveByAction();
            moveByAction8.setAmountY(-450);
            moveByAction8.setDuration(0.4f);
            // Return to the shop once the slide-out animation finishes
            RunnableAction runnableAction = new RunnableAction();
            runnableAction.setRunnable(new Runnable() {

                @Override
                public void run() {
                    // setScreen calls hide on this screen, which disposes its stage.
                    ZombieSmasherActivity.getGlobalGame().setScreen(
                            new ShopScreen(ZombieSmasherActivity.m_globalactivity));
                }
            });
            SequenceAction sequenceAction = new SequenceAction();
            sequenceAction.addAction(moveByAction8);
            sequenceAction.addAction(runnableAction);
            g0999.addAction(sequenceAction);
        }
        // With no argument, act advances every running action by the frame's delta time; the
        // slides and the pulse stop without it.
        stage.act();
    }

    private void draw(float delta) {
        stage.draw();
    }

    @Override
    public void show() {
        // Only logs an analytics event; all actors are already built in the constructor.
        FlurryAgent.logEvent("CashScreen-------show");
    }

    /**
     * All six frames share one atlas region and all buttons share the same up and down drawables;
     * only the icons differ per pack. This must run before createGroup positions these actors.
     */
    private void createImage() {
        getframeImage1 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getframeImage2 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getframeImage3 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getframeImage4 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getframeImage5 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getframeImage6 = new Image(Assets.shopTextureAtlas.findRegion("getframe"));
        getmoreImage = new Image(Assets.shopTextureAtlas.findRegion("getmore"));
        icon1 = new Image(Assets.shopTextureAtlas.findRegion("gmicon1"));
        icon2 = new Image(Assets.shopTextureAtlas.findRegion("gmicon2"));
        icon3 = new Image(Assets.shopTextureAtlas.findRegion("gmicon3"));
        icon4 = new Image(Assets.shopTextureAtlas.findRegion("gmicon4"));
        icon5 = new Image(Assets.shopTextureAtlas.findRegion("gmicon5"));
        icon6 = new Image(Assets.shopTextureAtlas.findRegion("gmicon6"));
        // A separate Image per pack is needed because a scene2d actor can have only one parent
        // group.
        brainicons = new Image[6];
        for (int i = 0; i < 6; i++) {
            brainicons[i] = new Image(Assets.shopTextureAtlas.findRegion("brainicon"));
        }
        TextureRegionDrawable up = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("buy1"));
        TextureRegionDrawable down = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("buy"));
        buy0199 = new Button(up, down);
        buy0499 = new Button(up, down);
        buy0999 = new Button(up, down);
        buy1999 = new Button(up, down);
        buy4999 = new Button(up, down);
        buy9999 = new Button(up, down);
        // Each buy button plays the click sound, logs the pack to Flurry and posts an empty
        // message to the activity's billingHandler. The codes run from 256 to 261 in price order,
        // 1.99 to 99.99, and the handler decides what each one does.
        buy0199.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy1.99$------------------");
                Log.w("IAB------------","click 199");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(256);
            }
        });
        buy0499.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy4.99$------------------");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(257);
            }
        });
        buy0999.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy9.99$------------------");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(258);
            }
        });
        buy1999.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy19.99$------------------");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(259);
            }
        });
        buy4999.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy49.99$------------------");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(260);
            }
        });
        buy9999.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                FlurryAgent.logEvent("Buy99.99$------------------");
                ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(261);
            }
        });

    }

    private void createLabel() {
        // Both fonts load a .fnt file whose glyphs come from a region of atlasTexture1; prices and
        // the header use labelstyle, and pack counts use the blue style.
        labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                Assets.atlasTexture1.findRegion("number48"), false), null);
        bluelabelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/blue48.fnt"),
                Assets.atlasTexture1.findRegion("blue48"), false), null);
        brain = new Image(Assets.atlasTexture2.findRegion("brain"));
        brain.setPosition(10, 840);
        brainNumLabel = new Label("" + GameSettings.getInstance().getBrainNum(), labelstyle);
        brainNumLabel.setScale(0.8f);
        brainNumLabel.setPosition(135, 1050);
        labelGroup = new Group();
        labelGroup.addActor(brain);
        labelGroup.addActor(brainNumLabel);
        Label x = new Label("x", labelstyle);
        x.setScale(0.8f);
        x.setPosition(100, 1050);
        labelGroup.addActor(x);
        // The header group slides down 100 over 0.3 s when the screen opens, so the brain image at
        // y 840 ends at 740.
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(-100);
        moveByAction.setDuration(0.3f);
        labelGroup.addAction(moveByAction);
        stage.addActor(labelGroup);

        // Counts and prices are fixed display text, paired by suffix, from 15 brains for 1.99 up
        // to 808 for 99.99; what is bought depends only on the code the matching buy button sends.
        numLabel0199 = new Label("x15", bluelabelstyle);
        numLabel0499 = new Label("x40", bluelabelstyle);
        numLabel0999 = new Label("x81", bluelabelstyle);
        numLabel1999 = new Label("x162", bluelabelstyle);
        numLabel4999 = new Label("x404", bluelabelstyle);
        numLabel9999 = new Label("x808", bluelabelstyle);
        priceLabel0199 = new Label("1.99", labelstyle);
        priceLabel0499 = new Label("4.99", labelstyle);
        priceLabel0999 = new Label("9.99", labelstyle);
        priceLabel1999 = new Label("19.99", labelstyle);
        priceLabel4999 = new Label("49.99", labelstyle);
        priceLabel9999 = new Label("99.99", labelstyle);
    }

    private void createGroup() {
        createImage();
        createLabel();
        // The banner starts at y 900, above the 800-tall stage, and slides down 250 to y 650 in
        // 0.4 s.
        getmoreImage.setPosition(70, 900);
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(-250);
        moveByAction.setDuration(0.4f);
        getmoreImage.addAction(moveByAction);
        stage.addActor(getmoreImage);

        // Packs form a 2x3 grid with columns at x 15 and 245. The top pair starts at y 800 and
        // drops 350 to 450, the middle pair starts at -210 and rises 450 to 240, and the bottom
        // pair starts at -500 and rises 550 to 50, all over 0.4 s.
        g0199 = new Group();
        g0199.addActor(getframeImage1);
        g0199.addActor(icon1);
        g0199.addActor(buy0199);
        g0199.addActor(numLabel0199);
        g0199.addActor(priceLabel0199);
        g0199.addActor(brainicons[0]);
        brainicons[0].setScale(0.6f);
        brainicons[0].setPosition(75, 75);
        numLabel0199.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel0199.setPosition(62.5f, 31.25f);
        priceLabel0199.setScale(0.8f);
        numLabel0199.setScale(0.7f);
        // At y -40 the button sits below the group's origin, under the frame's bottom edge; every
        // pack repeats these child offsets, and only the icon offset differs.
        buy0199.setPosition(95, -40);
        icon1.setPosition(18, 85);
        g0199.setPosition(15, 800);
        MoveByAction moveByAction2 = new MoveByAction();
        moveByAction2.setAmountY(-350);
        moveByAction2.setDuration(0.4f);
        g0199.addAction(moveByAction2);
        stage.addActor(g0199);

        g0499 = new Group();
        g0499.addActor(getframeImage2);
        g0499.addActor(icon2);
        g0499.addActor(buy0499);
        g0499.addActor(numLabel0499);
        g0499.addActor(priceLabel0499);
        g0499.addActor(brainicons[1]);
        brainicons[1].setScale(0.6f);
        brainicons[1].setPosition(75, 75);
        numLabel0499.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel0499.setPosition(62.5f, 31.25f);
        priceLabel0499.setScale(0.8f);
        numLabel0499.setScale(0.7f);
        buy0499.setPosition(95, -40);
        icon2.setPosition(35, 80);
        g0499.setPosition(245, 800);
        MoveByAction moveByAction3 = new MoveByAction();
        moveByAction3.setAmountY(-350);
        moveByAction3.setDuration(0.4f);
        g0499.addAction(moveByAction3);
        stage.addActor(g0499);

        g0999 = new Group();
        g0999.addActor(getframeImage3);
        g0999.addActor(icon3);
        g0999.setPosition(15, -210);
        g0999.addActor(buy0999);
        g0999.addActor(numLabel0999);
        g0999.addActor(priceLabel0999);
        g0999.addActor(brainicons[2]);
        brainicons[2].setScale(0.6f);
        brainicons[2].setPosition(75, 75);
        numLabel0999.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel0999.setPosition(62.5f, 31.25f);
        priceLabel0999.setScale(0.8f);
        numLabel0999.setScale(0.7f);
        buy0999.setPosition(95, -40);
        icon3.setPosition(30, 75);
        MoveByAction moveByAction4 = new MoveByAction();
        moveByAction4.setAmountY(450);
        moveByAction4.setDuration(0.4f);
        g0999.addAction(moveByAction4);
        stage.addActor(g0999);

        g1999 = new Group();
        g1999.addActor(getframeImage4);
        g1999.addActor(icon4);
        g1999.setPosition(245, -210);
        g1999.addActor(buy1999);
        g1999.addActor(numLabel1999);
        g1999.addActor(priceLabel1999);
        g1999.addActor(brainicons[3]);
        brainicons[3].setScale(0.6f);
        brainicons[3].setPosition(75, 75);
        numLabel1999.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel1999.setPosition(62.5f, 31.25f);
        priceLabel1999.setScale(0.8f);
        numLabel1999.setScale(0.7f);
        buy1999.setPosition(95, -40);
        icon4.setPosition(13, 90);
        MoveByAction moveByAction5 = new MoveByAction();
        moveByAction5.setAmountY(450);
        moveByAction5.setDuration(0.4f);
        g1999.addAction(moveByAction5);
        stage.addActor(g1999);

        g4999 = new Group();
        g4999.addActor(getframeImage5);
        g4999.addActor(icon5);
        g4999.setPosition(15, -500);
        g4999.addActor(buy4999);
        g4999.addActor(numLabel4999);
        g4999.addActor(priceLabel4999);
        g4999.addActor(brainicons[4]);
        brainicons[4].setScale(0.6f);
        brainicons[4].setPosition(75, 75);
        numLabel4999.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel4999.setPosition(62.5f, 31.25f);
        priceLabel4999.setScale(0.8f);
        numLabel4999.setScale(0.7f);
        buy4999.setPosition(95, -40);
        icon5.setPosition(20, 75);
        MoveByAction moveByAction6 = new MoveByAction();
        moveByAction6.setAmountY(550);
        moveByAction6.setDuration(0.4f);
        g4999.addAction(moveByAction6);
        stage.addActor(g4999);

        g9999 = new Group();
        g9999.addActor(getframeImage6);
        g9999.addActor(icon6);
        g9999.addActor(buy9999);
        g9999.addActor(numLabel9999);
        g9999.addActor(priceLabel9999);
        g9999.addActor(brainicons[5]);
        brainicons[5].setScale(0.6f);
        brainicons[5].setPosition(75, 75);
        numLabel9999.setPosition(157.14285f, 80 + 31.42857f);
        priceLabel9999.setPosition(62.5f, 31.25f);
        priceLabel9999.setScale(0.8f);
        numLabel9999.setScale(0.7f);
        g9999.setPosition(245, -500);
        buy9999.setPosition(95, -40);
        icon6.setPosition(20, 75);
        MoveByAction moveByAction7 = new MoveByAction();
        moveByAction7.setAmountY(550);
        moveByAction7.setDuration(0.4f);
        g9999.addAction(moveByAction7);
        stage.addActor(g9999);

        // CanPlayVideo picks between a pulsing icon and a static alternate region; touchUp checks
        // it again, so a tap does nothing if it returns false by then.
        if (GameSettings.getInstance().CanPlayVideo()) {
            videoIamge = new Image(Assets.videoTextureAtlas.findRegion("brain"));
            ScaleToAction action1 = new ScaleToAction();
            // A centred origin makes the scale pulse grow and shrink around the icon's middle
            // instead of its lower-left corner.
            videoIamge.setOrigin(videoIamge.getWidth() / 2, videoIamge.getHeight() * 0.5f);
            action1.setDuration(1f);
            action1.setScale(1.1f);
            ScaleToAction action2 = new ScaleToAction();
            action2.setDuration(1f);
            action2.setScale(0.9f);
            // One cycle grows to 1.1 over 1 s, shrinks to 0.9 over 1 s and waits 0.2 s, so each
            // pulse lasts 2.2 s and repeats forever.
            SequenceAction sequenceAction = new SequenceAction();
            sequenceAction.addAction(action1);
            sequenceAction.addAction(action2);
            DelayAction delayAction = new DelayAction();
            delayAction.setDuration(0.2f);
            sequenceAction.addAction(delayAction);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(Action.FOREVER);
            videoIamge.addAction(repeatAction);
        } else {
            videoIamge = new Image(Assets.videoTextureAtlas.findRegion("brain_hui"));
        }
        // x is the icon's width plus 20; y = 790 minus its height puts the top edge 10 units below
        // the top of the stage.
        videoIamge.setPosition(videoIamge.getWidth() + 10 + 10, 790-videoIamge.getHeight());
        videoIamge.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives touchUp, where
                // the video request is made.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameSettings.getInstance().CanPlayVideo()) {
                    GameSettings.videoType = 1;// 大脑视频
                    GameSettings.getInstance().PlayVideo(GameSettings.PlayVideoTime.CashBrain);
                    // Checked right after PlayVideo returns; once brainVideoPlayTime reaches the
                    // limit, the icon is hidden.
                    if (GameSettings.brainVideoPlayTime >= GameSettings.BRAIN_VIDEO_PLAY_TIME_LIMIT) {
                        Log.e("brain time"," GameSettings.brainVideoPlayTime="+GameSettings.brainVideoPlayTime);
                        videoIamge.setVisible(false);
                    }
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
            }
        });
        // Offer the video only once a day since the last shop video
        if (!(System.currentTimeMillis() / 1000 - GameSettings.getInstance().getVideoShopTime() > 60 * 60 * 24)
                || !ZombieSmasherActivity.shouldHaveVideo) {

        } else {
            // Added only when more than 86400 s (60*60*24) have passed since getVideoShopTime,
            // compared in whole seconds, and shouldHaveVideo is true; otherwise the icon is built
            // but never put on the stage.
            stage.addActor(videoIamge);
        }
    }

    @Override
    public void hide() {
        // Disposing on hide means this instance's stage is gone once the screen is left.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resize(int arg0, int arg1) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Releases the stage that holds every actor built above.
        stage.dispose();
        Log.w("ZombieSmasher CashScreen--------------------", "dispose");
    }



    /**
     * Builds the reward popup: a full-screen shadow under a 400x600 frame with title, gain text,
     * brain icon, amount and OK button, all in one group that is added last to the stage and then
     * hidden.
     */
    void InitVideo(){
        videoGroup = new Group();

        // Sized to the whole 480x800 stage and left touchable, so while the popup shows, it is the
        // hit target for taps outside the OK button and widgets beneath don't get them.
        Image shadowImage = new Image(Assets.atlasTexture2.findRegion("uishadow"));
        shadowImage.setSize(480, 800);
        videoBgImage = new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
        videoBgImage.setWidth(400);
        videoBgImage.setHeight(600);
        // Frame and text are made untouchable so a tap on them falls through to the shadow
        // beneath.
        videoBgImage.setTouchable(Touchable.disabled);
        videoBgImage.setOrigin(videoBgImage.getWidth()*0.5f,videoBgImage.getHeight()*0.5f);
        // (480 - 400/2) - 240 = 40, so the 400-wide frame spans x 40 to 440, centred on 240; the
        // title, gain text and OK button use the same 240 - width/2 form.
        videoBgImage.setPosition((480 - videoBgImage.getWidth()*0.5f)-240, 50);

        videoBrainImage = new Image(Assets.videoTextureAtlas.findRegion("brain_icon"));
        // Centred on x 200, left of the middle, leaving room for the amount label placed at x 260.
        videoBrainImage.setPosition((400 - videoBrainImage.getWidth()*0.5f)-200, 320);
        videoBrainImage.setTouchable(Touchable.disabled);
        Label.LabelStyle labelStyle1 = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                Assets.atlasTexture1.findRegion("number48"), false), null);
        videoTitle = new Label("Video Reward", labelStyle1);
        videoTitle.setPosition((480 - videoTitle.getWidth()*0.5f)-240, 500);
        videoTitle.setTouchable(Touchable.disabled);
        videoYougain = new Label("You Gain :", labelStyle1);
        videoYougain.setPosition((480 - videoYougain.getWidth()*0.5f)-240, 400);
        videoYougain.setTouchable(Touchable.disabled);
        // The shown reward amount is fixed text and does not read any value.
        videoRewardNumber = new Label("X 1", labelStyle1);
        videoRewardNumber.setPosition(260, 300);
        videoRewardNumber.setTouchable(Touchable.disabled);

        Image videoOkButton = new Image(Assets.videoTextureAtlas.findRegion("ok"));
        videoOkButton.setPosition((480 - videoOkButton.getWidth()*0.5f)-240, 200);
        videoOkButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clears the flag before hiding so render does not show the popup again on the
                // next frame, then refreshes the header count; the work is done in touchDown, so
                // the popup closes on press.
                GameSettings.IsShopBrainRewardShow = false;
                videoGroup.setVisible(false);
                brainNumLabel.setText(""+GameSettings.getInstance().getBrainNum());
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
            }
        });

        videoGroup.addActor(shadowImage);
        videoGroup.addActor(videoBgImage);
        videoGroup.addActor(videoBrainImage);
        videoGroup.addActor(videoTitle);
        videoGroup.addActor(videoYougain);
        videoGroup.addActor(videoRewardNumber);
        videoGroup.addActor(videoOkButton);
        stage.addActor(videoGroup);
        // Hidden right after it is added; render makes it visible when the reward flag is set.
        videoGroup.setVisible(false);
    }
    /**
     * Popup parts kept as fields and set once by InitVideo.
     */
    Image videoBgImage,videoBrainImage;
    Label videoTitle,videoYougain,videoRewardNumber;
}
