/*
 * Shows the brain shop as a 480 by 800 scene2d stage. Six offer cards slide in from above and
 * below the screen. Each card's buy button sends a fixed message code to the activity's purchase
 * handler. A pulsing brain button starts a rewarded video. The static GameSettings.brainRewarded
 * flag ties the video result back to this screen: render polls it to show the reward popup, and
 * the popup's OK button clears it and rereads the brain count. A back press slides everything out
 * and then switches to ShopScreen. hide disposes the stage.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.ZombieStage;
import game.GameState;
import base.BaseScreen;

public class CashScreen extends BaseScreen {
    SpriteBatch batch;
    ZombieStage stage;
    Image frame1;
    Image frame2;
    Image frame3;
    Image frame4;
    Image frame5;
    Image frame6;
    Image moreImage;
    Image brainImage;
    Image headerBrainIcon;
    public Label scoreLabel;
    Label amountLabel1;
    Label amountLabel2;
    Label amountLabel3;
    Label amountLabel4;
    Label amountLabel5;
    Label amountLabel6;
    Label priceLabel1;
    Label priceLabel2;
    Label priceLabel3;
    Label priceLabel4;
    Label priceLabel5;
    Label priceLabel6;
    Label.LabelStyle numberStyle;
    Label.LabelStyle blueStyle;
    Image gmIcon1;
    Image gmIcon2;
    Image gmIcon3;
    Image gmIcon4;
    Image gmIcon5;
    Image gmIcon6;
    /**
     * Holds six brain icons, one per card, indexed in the same order as rows 1 to 6.
     */
    Image[] brainIcons;
    Group row1;
    Group row2;
    Group row3;
    Group row4;
    Group row5;
    Group row6;
    Button buyButton1;
    Button buyButton2;
    Button buyButton3;
    Button buyButton4;
    Button buyButton5;
    Button buyButton6;
    /**
     * Holds the full-screen reward popup. It is added to the stage last, so it draws above every
     * card and catches touches while visible.
     */
    Group overlayGroup;
    Image pausePopupFrame;
    Image popupBrainIcon;
    Label popupTitleLabel;
    Label popupSubtitleLabel;
    Label popupRewardLabel;
    /**
     * Set by the first back press, so the exit animation and screen switch are queued only once.
     */
    boolean closing=false;
    float lastValue=Float.NaN;
    Group headerGroup=new Group();
    Vector2 screenSize;
    OrthographicCamera camera;
    /**
     * The layout uses a fixed 480 by 800 coordinate space passed to ZombieStage, and all positions
     * below are in those units.
     */
    public CashScreen() {
        // Registered before any actor exists, so refreshScore can be called while scoreLabel is
        // still null.
        GameState.cashScreen = this;
        screenSize= new Vector2(480, 800);
        camera=new OrthographicCamera(screenSize.x,screenSize.y);
        camera.position.set(screenSize.x/2,screenSize.y/2,0);
        batch = ZombieSmasherActivity.game.getBatch();
        stage = new ZombieStage(480, 800, false, batch);
        // Routes touch input to this stage; without it the buy, brain and OK listeners would never
        // fire.
        Gdx.input.setInputProcessor(stage);
        Image bg = new Image(Assets.background);
        // Keeps the background's own width but stretches its height to the stage height.
        bg.setSize(bg.getWidth(), stage.getHeight());
        stage.addActor(bg);
        // The background must be added before buildLayout and the popup after it, because actors
        // draw in the order they were added; reversing them would hide the cards or cover the
        // popup.
        buildLayout();
        createPopup();
    }

    /**
     * Lays out the cards and the video button and starts their entry slides. It relies on
     * createButtonsAndIcons and createLabels having filled every frame, icon, button and label
     * field first, or the addActor calls below would receive null.
     */
    private void buildLayout() {
        createButtonsAndIcons();
        createLabels();
        // Starts above the 800 high stage at y 900 and slides down 250 in 0.4 s, ending at y 650.
        moreImage.setPosition(70, 900);
        MoveByAction moveAction=new MoveByAction();
        moveAction.setAmountY(-250);
        moveAction.setDuration(0.4f);
        moreImage.addAction(moveAction);
        stage.addActor(moreImage);
        // Each card is a Group, so the positions of its frame, icon, button and labels are
        // relative to the card origin and move with it. The buy button at y -40 sits below that
        // origin.
        row1 = new Group();
        row1.addActor(frame1);
        row1.addActor(gmIcon1);
        row1.addActor(buyButton1);
        row1.addActor(amountLabel1);
        row1.addActor(priceLabel1);
        row1.addActor(brainIcons[0]);
        brainIcons[0].setScale(0.6f);
        brainIcons[0].setPosition(75,75);
        amountLabel1.setPosition(157.14285f, 111.42857f);
        priceLabel1.setPosition(62.5f, 31.25f);
        priceLabel1.setScale(0.8f);
        amountLabel1.setScale(0.7f);
        buyButton1.setPosition(95, -40);
        gmIcon1.setPosition(18, 85);
        // Cards form two columns at x 15 and x 245. Rows 1 and 2 start at y 800, just off the top,
        // and end at 800 - 350 = 450.
        row1.setPosition(15, 800);
        MoveByAction moveAction1=new MoveByAction();
        moveAction1.setAmountY(-350);
        moveAction1.setDuration(0.4f);
        row1.addAction(moveAction1);
        stage.addActor(row1);
        row2 = new Group();
        row2.addActor(frame2);
        row2.addActor(gmIcon2);
        row2.addActor(buyButton2);
        row2.addActor(amountLabel2);
        row2.addActor(priceLabel2);
        row2.addActor(brainIcons[1]);
        brainIcons[1].setScale(0.6f);
        brainIcons[1].setPosition(75,75);
        amountLabel2.setPosition(157.14285f, 111.42857f);
        priceLabel2.setPosition(62.5f, 31.25f);
        priceLabel2.setScale(0.8f);
        amountLabel2.setScale(0.7f);
        buyButton2.setPosition(95, -40);
        gmIcon2.setPosition(35, 80);
        row2.setPosition(245, 800);
        MoveByAction moveAction2=new MoveByAction();
        moveAction2.setAmountY(-350);
        moveAction2.setDuration(0.4f);
        row2.addAction(moveAction2);
        stage.addActor(row2);
        row3 = new Group();
        row3.addActor(frame3);
        row3.addActor(gmIcon3);
        // Rows 3 and 4 start below the screen at y -210 and rise 450, ending at y 240.
        row3.setPosition(15, -210);
        row3.addActor(buyButton3);
        row3.addActor(amountLabel3);
        row3.addActor(priceLabel3);
        row3.addActor(brainIcons[2]);
        brainIcons[2].setScale(0.6f);
        brainIcons[2].setPosition(75,75);
        amountLabel3.setPosition(157.14285f, 111.42857f);
        priceLabel3.setPosition(62.5f, 31.25f);
        priceLabel3.setScale(0.8f);
        amountLabel3.setScale(0.7f);
        buyButton3.setPosition(95, -40);
        gmIcon3.setPosition(30, 75);
        MoveByAction moveAction3=new MoveByAction();
        moveAction3.setAmountY(450);
        moveAction3.setDuration(0.4f);
        row3.addAction(moveAction3);
        stage.addActor(row3);
        row4 = new Group();
        row4.addActor(frame4);
        row4.addActor(gmIcon4);
        row4.setPosition(245, -210);
        row4.addActor(buyButton4);
        row4.addActor(amountLabel4);
        row4.addActor(priceLabel4);
        row4.addActor(brainIcons[3]);
        brainIcons[3].setScale(0.6f);
        brainIcons[3].setPosition(75,75);
        amountLabel4.setPosition(157.14285f, 111.42857f);
        priceLabel4.setPosition(62.5f, 31.25f);
        priceLabel4.setScale(0.8f);
        amountLabel4.setScale(0.7f);
        buyButton4.setPosition(95, -40);
        gmIcon4.setPosition(13, 90);
        MoveByAction moveAction4=new MoveByAction();
        moveAction4.setAmountY(450);
        moveAction4.setDuration(0.4f);
        row4.addAction(moveAction4);
        stage.addActor(row4);
        row5 = new Group();
        row5.addActor(frame5);
        row5.addActor(gmIcon5);
        // Rows 5 and 6 start at y -500 and rise 550, ending at y 50, so the three card rows settle
        // at 450, 240 and 50.
        row5.setPosition(15, -500);
        row5.addActor(buyButton5);
        row5.addActor(amountLabel5);
        row5.addActor(priceLabel5);
        row5.addActor(brainIcons[4]);
        brainIcons[4].setScale(0.6f);
        brainIcons[4].setPosition(75,75);
        amountLabel5.setPosition(157.14285f, 111.42857f);
        priceLabel5.setPosition(62.5f, 31.25f);
        priceLabel5.setScale(0.8f);
        amountLabel5.setScale(0.7f);
        buyButton5.setPosition(95, -40);
        gmIcon5.setPosition(20, 75);
        MoveByAction moveAction5=new MoveByAction();
        moveAction5.setAmountY(550);
        moveAction5.setDuration(0.4f);
        row5.addAction(moveAction5);
        stage.addActor(row5);
        row6 = new Group();
        row6.addActor(frame6);
        row6.addActor(gmIcon6);
        row6.addActor(buyButton6);
        row6.addActor(amountLabel6);
        row6.addActor(priceLabel6);
        row6.addActor(brainIcons[5]);
        brainIcons[5].setScale(0.6f);
        brainIcons[5].setPosition(75,75);
        amountLabel6.setPosition(157.14285f, 111.42857f);
        priceLabel6.setPosition(62.5f, 31.25f);
        priceLabel6.setScale(0.8f);
        amountLabel6.setScale(0.7f);
        row6.setPosition(245, -500);
        buyButton6.setPosition(95, -40);
        gmIcon6.setPosition(20, 75);
        MoveByAction moveAction6=new MoveByAction();
        moveAction6.setAmountY(550);
        moveAction6.setDuration(0.4f);
        row6.addAction(moveAction6);
        stage.addActor(row6);
// When a video can be played, the brain button pulses; otherwise it shows a static grey-named
// region with no animation. The same touch listener is attached in both cases.
if (GameSettings.getInstance().canPlayVideo() )
{
    brainImage = new Image(Assets.videoAtlas.findRegion("brain"));
    ScaleToAction scaleAction1 = new ScaleToAction();
    // Sets the origin to the image centre so the scale actions grow and shrink it around its
    // middle instead of its lower-left corner.
    brainImage.setOrigin(brainImage.getWidth() / 2, brainImage.getHeight() * 0.5f);
    scaleAction1.setDuration(1f);
    scaleAction1.setScale(1.1f);
    ScaleToAction scaleAction2 = new ScaleToAction();
    scaleAction2.setDuration(1f);
    scaleAction2.setScale(0.9f);
    // SequenceAction extends ParallelAction in libGDX, so despite the declared type the children
    // run one after another. Each cycle scales to 1.1 over 1 s, back to 0.9 over 1 s, then waits
    // 0.2 s, for 2.2 s per loop.
    ParallelAction scaleAction = new SequenceAction();
    scaleAction.addAction(scaleAction1);
    scaleAction.addAction(scaleAction2);
    DelayAction delayAction=new DelayAction();
    delayAction.setDuration(0.2f);
    scaleAction.addAction(delayAction);
    // Repeats the 2.2 s pulse with no end until the actor's actions are cleared or the actor is
    // removed.
    RepeatAction repeatAction = new RepeatAction();
    repeatAction.setAction(scaleAction);
    repeatAction.setCount(RepeatAction.FOREVER);
    brainImage.addAction(repeatAction);
}else
{
    brainImage = new Image(Assets.videoAtlas.findRegion("brain_hui"));

}
// Places the button one image width plus 20 from the left edge, with its top 10 below the 800
// stage top.
brainImage.setPosition(brainImage.getWidth() + 10 + 10, 790 - brainImage.getHeight());

brainImage.addListener(new InputListener() {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, which is what makes scene2d deliver the matching
        // touchUp to this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The availability check is repeated at release time, so the static grey button does
        // nothing, and a video that stopped being available since layout is not started.
        if (GameSettings.getInstance().canPlayVideo() ) {
            // rewardMode 1 and the CashBrain type tell GameSettings which screen asked for the
            // reward.
            GameSettings.rewardMode =1;
            GameSettings.getInstance().playVideo(GameSettings.RewardType.CashBrain);
            // Once the play count reaches the limit, the button is hidden right away in the same
            // touch, so no further videos can be requested from this screen.
            if (GameSettings.brainVideoPlayTime>=GameSettings.videoPlayLimit)
            {
                Log.e("brain time"," GameSettings.brainVideoPlayTime="+ GameSettings.brainVideoPlayTime);
                brainImage.setVisible(false);
            }
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }
});
// Compares seconds since the epoch with the stored shop video time. The button is added only when
// strictly more than 86400 seconds, one day, have passed. Otherwise brainImage is still built and
// animated but never placed on the stage.
if (System.currentTimeMillis()/1000-GameSettings.getInstance().getVideoShopTime()>1*24*60*60 ) {
    // A second gate on the activity's SDK flag; both conditions must hold for the button to
    // appear.
    if ( ZombieSmasherActivity.sdkAtLeast9)
        stage.addActor(brainImage);
}


    }

    /**
     * Builds the card images and buy buttons. Card number n, from 1 to 6, uses icon gmicon n and
     * sends purchase message 255 + n, so 256 for card 1 up to 261 for card 6.
     */
    private void createButtonsAndIcons() {
        frame1 = new Image(Assets.shopAtlas.findRegion("getframe"));
        frame2 = new Image(Assets.shopAtlas.findRegion("getframe"));
        frame3 = new Image(Assets.shopAtlas.findRegion("getframe"));
        frame4 = new Image(Assets.shopAtlas.findRegion("getframe"));
        frame5 = new Image(Assets.shopAtlas.findRegion("getframe"));
        frame6 = new Image(Assets.shopAtlas.findRegion("getframe"));
        moreImage = new Image(Assets.shopAtlas.findRegion("getmore"));
        gmIcon1 = new Image(Assets.shopAtlas.findRegion("gmicon1"));
        gmIcon2 = new Image(Assets.shopAtlas.findRegion("gmicon2"));
        gmIcon3 = new Image(Assets.shopAtlas.findRegion("gmicon3"));
        gmIcon4 = new Image(Assets.shopAtlas.findRegion("gmicon4"));
        gmIcon5 = new Image(Assets.shopAtlas.findRegion("gmicon5"));
        gmIcon6 = new Image(Assets.shopAtlas.findRegion("gmicon6"));
        // All six brain icons use the same atlas region; separate Image instances are needed
        // because one actor can belong to only one card group.
        brainIcons = new Image[6];
        for (int i = 0; i < 6; i++) {
            brainIcons[i] = new Image(Assets.shopAtlas.findRegion("brainicon"));
        }
        // The up and down drawables are shared by all six buttons. buy1 shows when idle and buy
        // shows while pressed.
        TextureRegionDrawable buyUp = new TextureRegionDrawable(Assets.shopAtlas.findRegion("buy1"));
        TextureRegionDrawable buyDown = new TextureRegionDrawable(Assets.shopAtlas.findRegion("buy"));

        buyButton1 = new Button(buyUp, buyDown);
        buyButton2 = new Button(buyUp, buyDown);
        buyButton3 = new Button(buyUp, buyDown);
        buyButton4 = new Button(buyUp, buyDown);
        buyButton5 = new Button(buyUp, buyDown);
        buyButton6 = new Button(buyUp, buyDown);
        buyButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                // The purchase itself runs outside the render loop: the click only posts a message
                // code to the activity's handler, and the score is updated later through
                // refreshScore.
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(256);
            }
        });
        buyButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(257);
            }
        });
        buyButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(258);
            }
        });
        buyButton4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(259);
            }
        });
        buyButton5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(260);
            }
        });
        buyButton6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                ZombieSmasherActivity.instance.purchaseHandler.sendEmptyMessage(261);
            }
        });
    }

    /**
     * Creates the two bitmap fonts, the animated header and the amount and price texts. It also
     * adds the header to the stage, so the header is drawn beneath the cards added afterwards.
     */
    private void createLabels() {
        TextureRegion numRegion = Assets.textureAtlas1.findRegion("number48");
        TextureRegion blueRegion = Assets.textureAtlas1.findRegion("blue48");
        // Each font is loaded from its .fnt file with a glyph page taken from an atlas region, so
        // the region names must match the pages those files expect.
        BitmapFont numFont = new BitmapFont(Gdx.files.internal("font/number48.fnt"), numRegion, false);
        BitmapFont blueFont = new BitmapFont(Gdx.files.internal("font/blue48.fnt"), blueRegion, false);
        numberStyle = new Label.LabelStyle(numFont, null);
        blueStyle = new Label.LabelStyle(blueFont, null);
        headerBrainIcon = new Image(Assets.textureAtlas2.findRegion("brain"));
        headerBrainIcon.setPosition(10, 840);
        // Shows the current brain count; concatenating with an empty string turns the number into
        // label text.
        scoreLabel = new Label(GameSettings.getInstance().getBrainStrength() + "", numberStyle);
        scoreLabel.setScale(0.8f);
        scoreLabel.setPosition(135, 1050);
        headerGroup = new Group();
        headerGroup.addActor(headerBrainIcon);
        headerGroup.addActor(scoreLabel);
        Label multiLabel = new Label("x", numberStyle);
        multiLabel.setScale(0.8f);
        multiLabel.setPosition(100, 1050);
        headerGroup.addActor(multiLabel);
        // The whole header slides down 100 in 0.3 s, so the brain icon ends at y 740 and the x and
        // score labels at y 950.
        MoveByAction moveAction = new MoveByAction();
        moveAction.setAmountY(-100);
        moveAction.setDuration(0.3f);
        headerGroup.addAction(moveAction);
        stage.addActor(headerGroup);
        // Card amounts and prices are fixed texts matched to cards by number; for example card 4
        // shows x162 at 19.99. They must stay in step with the message codes in
        // createButtonsAndIcons.
        amountLabel1 = new Label("x" + 15, blueStyle);
        amountLabel2 = new Label("x" + 40, blueStyle);
        amountLabel3 = new Label("x" + 81, blueStyle);
        amountLabel4 = new Label("x" + 162, blueStyle);
        amountLabel5 = new Label("x" + 404, blueStyle);
        amountLabel6 = new Label("x" + 808, blueStyle);
        priceLabel1 = new Label("1.99", numberStyle);
        priceLabel2 = new Label("4.99", numberStyle);
        priceLabel3 = new Label("9.99", numberStyle);
        priceLabel4 = new Label("19.99", numberStyle);
        priceLabel5 = new Label("49.99", numberStyle);
        priceLabel6 = new Label("99.99", numberStyle);
    }

    /**
     * The delta is unused; stage.draw renders every visible actor in the order it was added.
     */
    private void drawStage(float delta) {
        stage.draw();
    }

    /**
     * The no-argument act in libGDX reads the frame time from Gdx.graphics itself, so the passed
     * delta is ignored here.
     */
    private void actStage(float delta) {
        stage.act();
    }

    /**
     * Builds the hidden reward popup: a shade, a 400 by 600 frame, texts and an OK image. Only the
     * shade and the OK image accept touches, because the other parts are set to
     * Touchable.disabled.
     */
    void createPopup() {
        overlayGroup = new Group();
        Image shadeImage = new Image(Assets.textureAtlas2.findRegion("uishadow"));
        // The shade is 480 wide and 800 plus the stage offset tall, so it covers the full layout
        // height and any extra area the stage reports.
        shadeImage.setSize(480, stage.getStageOffset() + 800);
        pausePopupFrame = new Image(Assets.textureAtlas2.findRegion("pauseframe1"));
        pausePopupFrame.setWidth(400);
        pausePopupFrame.setHeight(600);
        pausePopupFrame.setTouchable(Touchable.disabled);
        pausePopupFrame.setOrigin(pausePopupFrame.getWidth() * 0.5f, pausePopupFrame.getHeight() * 0.5f);
        // 240 - 200 = 40 places the 400 wide frame centred on the 480 wide stage, with its bottom
        // at y 50.
        pausePopupFrame.setPosition(240 - pausePopupFrame.getWidth() * 0.5f, 50);

        popupBrainIcon = new Image(Assets.videoAtlas.findRegion("brain_icon"));
        // Centres the popup brain icon on x 200 rather than on 240, which leaves room for the X 1
        // label at x 260 beside it.
        popupBrainIcon.setPosition(200 - popupBrainIcon.getWidth() * 0.5f, 320);
        popupBrainIcon.setTouchable(Touchable.disabled);
        Label.LabelStyle labelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.textureAtlas1.findRegion("number48"), false), null);
        popupTitleLabel = new Label("Video Reward", labelStyle);
        popupTitleLabel.setPosition(240 - popupTitleLabel.getWidth() * 0.5f, 500);
        popupTitleLabel.setTouchable(Touchable.disabled);
        popupSubtitleLabel = new Label("You Gain :", labelStyle);
        popupSubtitleLabel.setPosition(240 - popupSubtitleLabel.getWidth() * 0.5f, 400);
        popupSubtitleLabel.setTouchable(Touchable.disabled);
        popupRewardLabel = new Label("X 1", labelStyle);
        popupRewardLabel.setPosition(260, 300);
        popupRewardLabel.setTouchable(Touchable.disabled);
        Image okButton = new Image(Assets.videoAtlas.findRegion("ok"));
        okButton.setPosition(240 - okButton.getWidth() * 0.5f, 200);
        // The overlay is hidden again on touchDown rather than on release, and the listener claims
        // the touch by returning true.
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing the flag before hiding matters: render shows the overlay whenever the
                // flag is true and the overlay is hidden, so leaving it set would reopen the popup
                // on the next frame.
                GameSettings.brainRewarded = false;
                overlayGroup.setVisible(false);
                // Rereads the brain count so the header shows the video reward granted elsewhere.
                scoreLabel.setText(GameSettings.getInstance().getBrainStrength() + "");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

            }
        });

        overlayGroup.addActor(shadeImage);
        overlayGroup.addActor(pausePopupFrame);
        overlayGroup.addActor(popupBrainIcon);
        overlayGroup.addActor(popupTitleLabel);
        overlayGroup.addActor(popupSubtitleLabel);
        overlayGroup.addActor(popupRewardLabel);
        overlayGroup.addActor(okButton);
        stage.addActor(overlayGroup);
        // Hidden after it is added, so its actors exist on the stage from the start and render
        // only has to toggle visibility.
        overlayGroup.setVisible(false);
    }

    @Override
    public void dispose() {
        stage.dispose();
        Log.w("ZombieSmasher CashScreen--------------------", "dispose");
    }

    /**
     * The score argument is ignored, and the text is always reread from getBrainStrength. The null
     * check covers calls that arrive before createLabels has run, since GameState.cashScreen is set
     * before the layout is built.
     */
    public void refreshScore(int score) {
        if (null != scoreLabel) {
            scoreLabel.setText(GameSettings.getInstance().getBrainStrength() + "");
        }
    }

    /**
     * Leaving this screen disposes its stage, so a CashScreen is not shown again after hide; the
     * back path builds a fresh ShopScreen instead of reusing a screen.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void onBackPressed() {
        // The closing flag makes this run once. A second back press during the 0.4 s slide would
        // otherwise queue a second set of moves and a second ShopScreen.
        if (!closing) {
            closing=true;
            // The header rises 160 from 740 to 900, and moreImage rises 300 from 650 to 950. Rows
            // 1 and 2 go back to 800, rows 3 and 4 fall to -210, and rows 5 and 6 fall to -500.
            MoveByAction moveAction1 = new MoveByAction();
            moveAction1.setAmountY(160);
            moveAction1.setDuration(0.2f);
            headerGroup.addAction(moveAction1);
            MoveByAction moveAction8 = new MoveByAction();
            moveAction8.setAmountY(300);
            moveAction8.setDuration(0.2f);
            moreImage.addAction(moveAction8);
            MoveByAction moveAction2 = new MoveByAction();
            moveAction2.setAmountY(350);
            moveAction2.setDuration(0.4f);
            row1.addAction(moveAction2);
            MoveByAction moveAction3 = new MoveByAction();
            moveAction3.setAmountY(350);
            moveAction3.setDuration(0.4f);
            row2.addAction(moveAction3);
            MoveByAction moveAction4 = new MoveByAction();
            moveAction4.setAmountY(-450);
            moveAction4.setDuration(0.4f);
            row4.addAction(moveAction4);
            MoveByAction moveAction5 = new MoveByAction();
            moveAction5.setAmountY(-550);
            moveAction5.setDuration(0.4f);
            row5.addAction(moveAction5);
            MoveByAction moveAction6 = new MoveByAction();
            moveAction6.setAmountY(-550);
            moveAction6.setDuration(0.4f);
            row6.addAction(moveAction6);
            // Row3 moves down the 450 it rose, back to y -210. The screen switch is queued after
            // this move in a sequence, so it fires only when the 0.4 s slide ends.
            MoveByAction moveAction7 = new MoveByAction();
            moveAction7.setAmountY(-450);
            moveAction7.setDuration(0.4f);
            RunnableAction action = new RunnableAction();
            action.setRunnable(new Runnable() {
                @Override
                public void run() {
                    ZombieSmasherActivity.getGame().setScreen(new ShopScreen(ZombieSmasherActivity.instance));
                }
            });
            ParallelAction parallelAction = new SequenceAction();
            parallelAction.addAction(moveAction7);
            parallelAction.addAction(action);
            row3.addAction(parallelAction);
        }
    }

    @Override
    public void pause() {

    }

    /**
     * Each frame advances the actions, draws, and then polls the reward flag. A popup switched on
     * here is first drawn in the next frame.
     */
    @Override
    public void render(float delta) {
        actStage(delta);
        drawStage(delta);
        // The visibility check stops setVisible from being called again on every frame while the
        // reward stays pending.
        if (GameSettings.brainRewarded && !overlayGroup.isVisible()) {
                overlayGroup.setVisible(true);
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }
}
