/*
 * Builds and runs the heads-up layer drawn over the game: the score, a level label, hearts or a
 * countdown clock, a story progress lane, a pause button, three draggable items (mine, lightning,
 * meat), an optional video-reward meat icon, tutorial panels and achievement banners. The
 * constructor registers the stage in ZData.globalUIStage, and init() must then run once. In
 * init(), initUI creates the shared label style and the widgets, the mode-specific method
 * positions and attaches them, and initHelp may add a tutorial panel. Each act() watches lives or
 * the clock and may post a screen change. Each draw() plays item and heart-break animations around
 * the actors, then the particles; dropping an item updates GameSettings counts, calls the game's
 * actor stage and feeds checkAchieve.
 */
package com.melmevan.zombiesmasher.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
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
import com.badlogic.gdx.utils.Array;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.pool.ImagePool;
import com.melmevan.zombiesmasher.pool.LabelPool;
import com.melmevan.zombiesmasher.screen.GameOverScreen;
import com.melmevan.zombiesmasher.screen.GameScreen;
import com.melmevan.zombiesmasher.screen.LevelFailScreen;
import com.melmevan.zombiesmasher.screen.RateScreen;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Stage for the in-game HUD; it reads and writes the shared ZData and GameSettings state, and
 * hands item effects to gamescreen.getActorStage().
 */
public class UIStage extends Stage {
    ZombieSmasherActivity zombieSmasherActivity;
    GameScreen gamescreen;
    Button pauseButton;
    OrthographicCamera guiCam;
    /**
     * Scratch vector reused by all three drag handlers so that dragging allocates nothing per
     * event.
     */
    Vector3 vec3touch = new Vector3();
    Label scoreLabel;

    Label levelLabel;
    Image scoreImage;
    Image mine;
    Image meat;
    Image lightning;
    Image videoMeat;
    public Group helpgroup;
    TextureRegionDrawable minedrawable,nominedrawable,lightningdrawable,nolightningdrawable;
    TextureRegionDrawable meatdrawable,nomeatdrawable;
    Label mineNumLabel;
    Label lightningNumLabel;
    Label meatNumLabel;
    Animation heartbreakAnim;
    /**
     * Heart images in left-to-right removal order: the last entry is the rightmost-drawn heart and
     * the first one removed when lives drop.
     */
    Array<Image> liveImages;
    Group achievegroup;
    /**
     * Static pools shared through the class rather than the instance; init() replaces them each
     * time a UIStage is initialised.
     */
    public static ImagePool combeImagePool;
    public static LabelPool combeLabelPool;
    ParticleEffect particle;
    /**
     * Most recently obtained explosion effect from particlepool; dispose() releases only this one.
     */
    ParticleEffect tem;
    ParticleEffectPool particlepool;
    /**
     * Explosion effects currently playing; draw() renders each on top of the actors and drops
     * completed ones.
     */
    ArrayList<ParticleEffect> particlelist;
    Label.LabelStyle labelstyle;
    Label remainTimeLabel;
    int minute;
    int second;
    /**
     * One play-once flag per final second of time mode: index 4 covers 5 to 6 seconds left, index
     * 3 covers 4 to 5, down to index 0 for under 2 seconds; actTime clears a flag when its beep
     * plays.
     */
    boolean[] bsetcountdowns = new boolean[]{true,true,true,true,true};
    Image laneicon;
    /**
     * Home positions of the item icons inside the item group; draw() puts an icon back at these
     * coordinates after its effect ends.
     */
    private final float MINE_X = 410f;
    private final float MINE_Y = 370f;

    private final float LIGHT_X = 410f;
    private final float LIGHT_Y = 460f;

    private final float MEAT_X = 410f;
    private final float MEAT_Y = 550f;

    /**
     * Only the y is fixed for the video meat; its x is derived in initUI so the right edge sits at
     * 475.
     */
    private final float VIDEO_MEAT_Y = 640f;
    /**
     * Passes the viewport size, stretch flag and batch to Stage, and stores the game objects the
     * listeners and draw() need later.
     */
    public UIStage(ZombieSmasherActivity zombieSmasherActivity,GameScreen gamescreen,float x,float y,boolean bl,SpriteBatch spriteBatch, OrthographicCamera guiCam){
        super(x,y,bl,spriteBatch);
        this.zombieSmasherActivity=zombieSmasherActivity;
        this.gamescreen=gamescreen;
        // checkAchieve reaches the banner through this static, so it must be set before any item
        // can be used.
        ZData.globalUIStage=this;
        this.guiCam=guiCam;
    }
    /**
     * Sets up the whole HUD; the order matters because the mode methods reposition and attach
     * scoreLabel, scoreImage and pauseButton, and initHelp and initTimeModeUI use labelstyle, all
     * of which initUI creates.
     */
    public void init(){
        this.initUI();
        // Pools for combo images and labels with an initial size of 10 and a maximum of 20.
        combeImagePool=new ImagePool(Assets.atlasTexture1.findRegion("combo"),10,20);
        combeLabelPool=new LabelPool(ZData.globalBlueLabelStyle,10,20);
        particle=new ParticleEffect();
        particle.load(Gdx.files.internal("particle/newimpact2.p"), Gdx.files.internal("particle/"));
        // The loaded effect is only a template: the pool copies it, keeping one at start and up to
        // two free effects.
        particlepool=new ParticleEffectPool(particle,1,2);
        particlelist=new ArrayList<ParticleEffect>();
        // 101: survival, 102: time, 103: story
        if(ZData.gameMode==101){
            // Only these three mode values attach the score, the level label and the pause button
            // to the stage; any other value leaves them unattached.
            initSurvivalModeUI();
        }else if(ZData.gameMode==102){
            initTimeModeUI();
        }else if(ZData.gameMode==103){
            initStoryModeUI();
        }
        initHelp();
    }
    /**
     * In story mode, shows a tutorial panel on the first, third, fifth, eighth, twelfth,
     * seventeenth and twenty-third levels, since storycurLevelNum counts from 0.
     */
    private void initHelp(){
        if(ZData.gameMode==103){
            if(ZData.storycurLevelNum==0||
                    ZData.storycurLevelNum==2||
                    ZData.storycurLevelNum==4||
                    ZData.storycurLevelNum==7||
                    ZData.storycurLevelNum==11||
                    ZData.storycurLevelNum==16||
                    ZData.storycurLevelNum==22){
                // Sets the shared help flag before the panel exists; the touchUp listener below
                // and the pause button are the two places that clear it.
                ZData.setShowHelp(true);
                helpgroup=new Group();
                Image background = new Image(Assets.atlasMenu.findRegion("highscoreframe"));
                helpgroup.addActor(background);
                switch (ZData.storycurLevelNum){
                    case 0:
                        Label label1=new Label("Tap to kill it.", labelstyle);
                        label1.setPosition(35,320);
                        helpgroup.addActor(label1);
                        Image help1=new Image(Assets.atlasHelp.findRegion("help1pic"));
                        help1.setPosition(40,170);
                        helpgroup.addActor(help1);
                        break;
                    case 2:
                        Label label2=new Label("Tap to kill it.", labelstyle);
                        label2.setPosition(35,350);
                        helpgroup.addActor(label2);
                        Label label2_2=new Label("This zombie dog may\nchange direction or\nspeed up when it is\nrunning.", labelstyle);
                        // Positions such as 300/7f and 35/0.85f are divided by the label's scale,
                        // so that after scaling by 0.7 or 0.85 they come out near the panel
                        // coordinates used by the unscaled labels.
                        label2_2.setPosition(300/7f,300/7f);
                        label2_2.setScale(0.7f);
                        helpgroup.addActor(label2_2);
                        Image help2=new Image(Assets.atlasTexture3.findRegion("doggy"));
                        help2.setPosition(140,230);
                        helpgroup.addActor(help2);
                        break;
                    case 4:
                        Label label4_1 = new Label("DO NOT TOUCH IT!", labelstyle);
                        label4_1.setPosition(35/0.85f, 320/0.85f);
                        label4_1.setScale(0.85f);
                        helpgroup.addActor(label4_1);
                        Image image_4_2 = new Image(Assets.atlasTexture1.findRegion("surdead"));
                        image_4_2.setPosition(140,140);
                        helpgroup.addActor(image_4_2);
                        break;
                    case 7:
                        Label label7_1=new Label("Tap to kill it.", labelstyle);
                        label7_1.setPosition(35,370);
                        helpgroup.addActor(label7_1);
                        Label label7_2 = new Label("This zombie can drill\ninto earth and move\nunderground. You can\nonly kill it when it is\non the ground.", labelstyle);
                        label7_2.setPosition(250 / 7f, 200 / 7f);
                        label7_2.setScale(0.7f);
                        helpgroup.addActor(label7_2);
                        Image image7 = new Image(Assets.atlasTexture3.findRegion("diger"));
                        image7.setPosition(60, 240);
                        helpgroup.addActor(image7);
                        break;
                    case 11:
                        Label label11_1=new Label("Tap to kill it.", labelstyle);
                        label11_1.setPosition(35,360);
                        helpgroup.addActor(label11_1);
                        Label label11_2 = new Label("This zombie can \nteleport horizontally.\n", labelstyle);
                        label11_2.setPosition(300 / 7f, 1100 / 7f);
                        label11_2.setScale(0.7f);
                        helpgroup.addActor(label11_2);
                        Image image11_3=new Image(Assets.atlasTexture3.findRegion("tele"));
                        image11_3.setPosition(50,235);
                        Image image11_4=new Image(Assets.atlasTexture3.findRegion("teleportani2"));
                        image11_4.setPosition(200,235);
                        helpgroup.addActor(image11_3);
                        helpgroup.addActor(image11_4);
                        break;
                    case 16:
                        Label label16_1=new Label("Tap to kill it.", labelstyle);
                        label16_1.setPosition(35,360);
                        helpgroup.addActor(label16_1);
                        Label label16_2=new Label("When you kill the\nmother zombie\nthe baby zombie\nwill run to you.", labelstyle);
                        label16_2.setPosition(50,400/7f);
                        label16_2.setScale(0.7f);
                        helpgroup.addActor(label16_2);
                        Image image16_3=new Image(Assets.atlasTexture3.findRegion("motherbaby"));
                        image16_3.setPosition(110,240);
                        helpgroup.addActor(image16_3);
                        break;
                    case 22:
                        Label label22_1=new Label("BOSS", labelstyle);
                        label22_1.setPosition(125,360);
                        helpgroup.addActor(label22_1);
                        Label label22_2=new Label("Tap and hold\nuntil its head\nexploee.", labelstyle);
                        label22_2.setPosition(400/7f,600/7f);
                        label22_2.setScale(0.7f);
                        helpgroup.addActor(label22_2);
                        Image image22_3=new Image(Assets.atlasHelp.findRegion("help2pic"));
                        image22_3.setPosition(10,220);
                        helpgroup.addActor(image22_3);
                        break;
                }
                // The panel starts at y=800 and slides down by 650 over 0.3 seconds, so it rests
                // at (73, 150).
                this.addActor(helpgroup);
                helpgroup.setPosition(73,800);
                MoveByAction move=new MoveByAction();
                move.setDuration(0.3f);
                move.setAmountY(-650);
                helpgroup.addAction(move);
                // touchDown returns true so that this listener receives the matching touchUp; a
                // tap anywhere on the panel then removes it and clears the help flag.
                helpgroup.addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        helpgroup.remove();
                        ZData.setShowHelp(false);
                    }
                });
            }
        }
    }
    /**
     * Time mode starts a 90-second clock and slides the score, the pause button and the clock
     * label down by 150 over 0.3 seconds.
     */
    private void initTimeModeUI() {
        ZData.remaintime=90;
        // The clock shows whole minutes and zero-padded seconds: 90 gives "1:30", and 65.7
        // truncates to 65, which gives "1:05".
        remainTimeLabel=new Label((int)ZData.remaintime/60 + ":"+String.format("%1$02d", (int)ZData.remaintime%60),labelstyle);
        // Evaluates to about (542.9, 1268.6), that is the intended spot divided by the label's 0.7
        // scale, the same convention used for the score label.
        remainTimeLabel.setPosition(760*0.5f/0.7f,1776*0.5f/0.7f);
        remainTimeLabel.setScale(0.7f);
        Group group=new Group();
        group.addActor(scoreLabel);
        group.addActor(scoreImage);
        group.addActor(pauseButton);
        group.addActor(remainTimeLabel);
        MoveByAction move=new MoveByAction();
        move.setAmountY(-150);
        move.setDuration(0.3f);
        group.addAction(move);
        this.addActor(group);
    }
    /**
     * Moves the story progress marker down the 210-unit lane as the level advances; a total of 10
     * with progress 3 and culNum 2 gives 210 - 0.5*210 = 105. The division needs a nonzero
     * storycurLevelTotalNums.
     */
    public void updateLaneIconPos(){
        // Outside story mode laneicon is never created, so the call does nothing there.
        if(laneicon!=null){
        laneicon.setPosition(0,210-(((ZData.storycurLevelProgress*1.0f/ZData.storycurLevelTotalNums)
                +(ZData.storycurLevelCulNum*1.0f/ZData.storycurLevelTotalNums)))*210);
        }
    }
    /**
     * Story mode shows hearts, the level number and a vertical progress lane that slides in from
     * the left.
     */
    private void initStoryModeUI() {
        Array<TextureRegion> regions=new Array<TextureRegion>();
        // Frames hb1 to hb6 at 15 frames per second give a heart-break animation of about 0.4
        // seconds.
        for(int i=1;i<7;i++){
            regions.add(new TextureRegion(Assets.atlasTexture2.findRegion("hb"+i)));
        }
        heartbreakAnim = new Animation(1.0f/15f, regions);
        liveImages=new Array<Image>();
        // Overrides the y of 885 that initUI set, moving the score 20 units lower in this layout.
        scoreImage.setPosition(90,865);
        scoreLabel.setPosition(250, 865 / 0.7f);
        Group group=new Group();
        Image lane = new Image(Assets.atlasTexture1.findRegion("lane"));
        laneicon = new Image(Assets.atlasTexture1.findRegion("laneicon"));
        group.addActor(lane);
        group.addActor(laneicon);
        // The lane group starts at x=-40 and moves right by 60 over 0.3 seconds, so it ends at
        // x=20; the icon starts at the top of the lane (y=210), where updateLaneIconPos's formula
        // puts zero progress.
        group.setPosition(-40, 470);
        laneicon.setPosition(0, 210);
        MoveByAction move = new MoveByAction();
        move.setDuration(0.3f);
        move.setAmountX(60);
        group.addAction(move);
        this.addActor(group);

        Group hugroup = new Group();
        // One heart per life, placed from right to left: with 3 lives they sit at x=420, 380 and
        // 340, y=880, which becomes y=730 after the group slides down 150.
        for (int i = 0; i < ZData.lives; i++) {
            Image img = new Image(Assets.atlasTexture2.findRegion("hb1"));
            img.setPosition(420 - i * 40, 880);
            liveImages.add(img);
            hugroup.addActor(img);
        }
        // Level numbers are shown 1-based; in story mode this text is set only here, while draw()
        // refreshes it each frame in survival mode.
        levelLabel.setText("Level " + (ZData.storycurLevelNum + 1));
        hugroup.addActor(scoreLabel);
        hugroup.addActor(levelLabel);
        hugroup.addActor(scoreImage);
        hugroup.addActor(pauseButton);
        MoveByAction move1=new MoveByAction();
        move1.setAmountY(-150);
        move1.setDuration(0.3f);
        hugroup.addAction(move1);
        this.addActor(hugroup);
    }
    /**
     * Survival mode uses the same heart and score layout as story mode but has no progress lane;
     * its level label is filled in by draw().
     */
    private void initSurvivalModeUI(){
        Array<TextureRegion> regions=new Array<TextureRegion>();
        for(int i=1;i<7;i++){
            regions.add(new TextureRegion(Assets.atlasTexture2.findRegion("hb"+i)));
        }
        heartbreakAnim = new Animation(1.0f/15f, regions);
        liveImages=new Array<Image>();
        scoreImage.setPosition(90,865);
        scoreLabel.setPosition(250, 865 / 0.7f);
        Group group=new Group();
        // Hearts end at y=730 once the group's 150-unit slide is done, which is the y that
        // actSurvival uses for the heart-break animation.
        for (int i = 0; i < ZData.lives; i++) {
            Image img = new Image(new TextureRegion(Assets.atlasTexture2.findRegion("hb1")));
            img.setPosition(420 - i * 40, 880);
            liveImages.add(img);
            group.addActor(img);
        }

        group.addActor(scoreLabel);
        group.addActor(levelLabel);
        group.addActor(scoreImage);
        group.addActor(pauseButton);
        MoveByAction move=new MoveByAction();
        move.setAmountY(-150);
        move.setDuration(0.3f);
        group.addAction(move);
        this.addActor(group);
    }
    /**
     * Creates every shared widget and the item group; it only positions the score, level and pause
     * widgets, and the mode method attaches them.
     */
    private void initUI(){
        // Loads the atlas on demand, because the label font's glyph region comes from it.
        if(Assets.atlasTexture1 == null){
            Assets.atlasTexture1 = new TextureAtlas("images/texture1");
        }
        // This one style backs every HUD label, including the help text and the countdown clock.
        labelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false),null);
        pauseButton=new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("pause")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("pause1")),null));
        // Pausing also dismisses any open tutorial panel and clears the help flag, so the panel
        // does not come back on resume.
        pauseButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gamescreen.setGamePause(true);
                if (helpgroup != null) {
                    helpgroup.remove();
                }
                ZData.setShowHelp(false);
            }
        });
        meatdrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("meat"));
        nomeatdrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nomeat"));
        minedrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("bomb"));
        nominedrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nobomb"));
        lightningdrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("lighting"));
        nolightningdrawable=new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nolighting"));
        // Each item icon starts with its greyed drawable when the stored count is zero or below;
        // draw() and act() switch the drawable again after a use or a video reward.
        if(GameSettings.getInstance().getLightningNum()<=0){
            lightning = new Image(nolightningdrawable);
        }else{
            lightning = new Image(lightningdrawable);
        }
        lightning.setPosition(LIGHT_X, LIGHT_Y);
        // Origins at the centre make the 1.15 press scale grow the icon evenly around its middle.
        lightning.setOriginX(lightning.getWidth()*0.5f);
        lightning.setOriginY(lightning.getHeight()*0.5f);
        lightning.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false when no lightning is left means the listener gets no drag or
                // touchUp for this touch, so an empty item can be neither moved nor used.
                if(GameSettings.getInstance().getLightningNum()<=0){
                    return false;
                }
                lightningbeginx=lightningbeginx-x;
                lightningbeginy=lightningbeginy-y;
                lightning.setScale(1.15f);
                lightningNumLabel.setVisible(false);
                return true;
            }
            // Releasing the dragged icon uses one lightning: it starts the 3-second strike drawn
            // by draw() at the icon's y, decrements the count, counts the use toward achievements
            // 23 to 25, and tells the actor stage which row to strike.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Using any item resets the combo counter.
                ZData.ComboCount = 0;
                // Scales to the reciprocal of the press scale rather than back to 1, so the icon
                // reads about 0.87 while its strike plays.
                lightning.setScale(1 / 1.15f);
                isShowLightning=true;
                lightningbombx=lightning.getX();
                lightningbomby=lightning.getY();
                lightningbegintime=0;

                GameSettings.getInstance().setLightningNum(GameSettings.getInstance().getLightningNum() - 1);
                GameSettings.getInstance().setUseLight(GameSettings.getInstance().getUseLight() + 1);
                checkAchieve(23, 25);
                gamescreen.getActorStage().initShowLightning(lightning.getY());
                Assets.playSound(Assets.lightSound);

            }
            // Moves the icon by this frame's pointer delta. The delta goes through the camera's
            // unproject, and 800 is taken off the resulting y to turn it back into a relative
            // move; the icon is then clamped to x 10..470 and y 10..750.
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                lightning.setPosition(lightning.getX()+vec3touch.x,lightning.getY()-800+vec3touch.y);
                if(lightning.getX()>470){
                    lightning.setX(470);
                }else if(lightning.getX()<10){
                    lightning.setX(10);
                }
                if(lightning.getY()>750){
                    lightning.setY(750);
                }else if(lightning.getY()<10){
                    lightning.setY(10);
                }
            }
        });
        if(GameSettings.getInstance().getMeatNum()<=0){
            meat = new Image(nomeatdrawable);
        }else{
            meat = new Image(meatdrawable);
        }
        meat.setPosition(MEAT_X, MEAT_Y);
        meat.setOriginX(meat.getWidth()*0.5f);
        meat.setOriginY(meat.getHeight()*0.5f);
        // Meat follows the same press, drag and release pattern as the lightning, with its own
        // counts and achievements 20 to 22.
        meat.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(GameSettings.getInstance().getMeatNum()<=0){
                    return false;
                }
                meatbeginx=meatbeginx-x;
                meatbeginy=meatbeginy-y;
                meat.setScale(1.15f);
                meatNumLabel.setVisible(false);
                return true;
            }
            // Releasing starts the two-phase meat effect in draw(): first the drop animation, then
            // a wait until 3 seconds after the drop, after which the icon comes back.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ZData.ComboCount = 0;
                meat.setScale(1 / 1.15f);
                isShowMeat=true;
                isContinueShowMeat=true;
                meatbombx=meat.getX();
                meatbomby=meat.getY();
                meatbegintime=0;
                Assets.playSound(Assets.meatSound);
                GameSettings.getInstance().setMeatNum(GameSettings.getInstance().getMeatNum() - 1);
                GameSettings.getInstance().setUseMeat(GameSettings.getInstance().getUseMeat() + 1);
                checkAchieve(20, 22);
                // Set on every release, not only the first one.
                ZData.firstSetMeat = true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                meat.setPosition(meat.getX()+vec3touch.x,meat.getY()-800+vec3touch.y);
                if(meat.getX()>470){
                    meat.setX(470);
                }else if(meat.getX()<10){
                    meat.setX(10);
                }
                if(meat.getY()>750){
                    meat.setY(750);
                }else if(meat.getY()<10){
                    meat.setY(10);
                }
            }
        });
        if(GameSettings.getInstance().getMineNum()<=0){
            mine = new Image(nominedrawable);
        }else{
            mine = new Image(minedrawable);
        }
        mine.setPosition(MINE_X, MINE_Y);
        // Only the mine seeds its begin coordinates here; the other items' begin fields start at
        // 0.
        minebeginx=200;
        minebeginy=200;
        mine.setOriginX(mine.getWidth()*0.5f);
        mine.setOriginY(mine.getHeight()*0.5f);
        // The mine follows the same press and drag pattern; its release sets off the explosion at
        // once.
        mine.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(GameSettings.getInstance().getMineNum()<=0){
                    return false;
                }
                minebeginx=minebeginx-x;
                minebeginy=minebeginy-y;
                mine.setScale(1.15f);
                mineNumLabel.setVisible(false);
                return true;
            }
            // On release, the mine position is stored for draw()'s explosion animation, the count
            // and the usage statistic are updated, achievements 26 to 28 are checked, a pooled
            // particle effect starts at the icon's centre, and the actor stage applies the blast
            // at that spot.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ZData.ComboCount = 0;
                mine.setScale(1 / 1.15f);
                isShowBomb=true;
                minebombx=mine.getX();
                minebomby=mine.getY();
                bomebegintime=0;
                // Decrements only when some mines are left, so the stored count does not go below
                // zero.
                if(GameSettings.getInstance().getMineNum()>0)
                    GameSettings.getInstance().setMineNum(GameSettings.getInstance().getMineNum()-1);
                GameSettings.getInstance().setUseMine(GameSettings.getInstance().getUseMine() + 1);
                checkAchieve(26, 28);
                tem=particlepool.obtain();
                // Adds half the icon size so the effect is centred on the mine, not placed at its
                // lower-left corner.
                tem.setPosition(minebombx+ mine.getWidth()*0.5f,minebomby+ mine.getHeight()*0.5f);
                particlelist.add(tem);
                Assets.playSound(Assets.bombSound);
                gamescreen.getActorStage().processMineBomb(mine.getX(), mine.getY());
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                mine.setPosition(mine.getX()+vec3touch.x,mine.getY()-800+vec3touch.y);
                if(mine.getX()>470){
                    mine.setX(470);
                }else if(mine.getX()<10){
                    mine.setX(10);
                }
                if(mine.getY()>750){
                    mine.setY(750);
                }else if(mine.getY()<10){
                    mine.setY(10);
                }
            }
        });
        // The video reward icon is interactive only when a video can be played; otherwise the
        // greyed "meat_hui" region is shown with no listener.
        if (GameSettings.getInstance().CanPlayVideo()) {
            videoMeat = new Image(Assets.videoTextureAtlas.findRegion("meat"));
            videoMeat.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Marks the video as a meat reward; act() picks up the result through
                    // GameSettings.HaveVideoOver.
                    GameSettings.videoType = 0;
                    GameSettings.getInstance().PlayVideo(GameSettings.PlayVideoTime.GameMeat);
                    videoMeat.setVisible(false);
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                }
            });
            // Builds a pulse that repeats forever (count -1): scale to 1.1 over 1 second, back to
            // 0.9 over 1 second, then a 0.2-second pause, about 2.2 seconds per cycle.
            if (videoMeat.getActions().size < 1) {
                ScaleToAction scale = new ScaleToAction();
                videoMeat.setOrigin(videoMeat.getWidth() / 2, videoMeat.getHeight() * 0.5f);
                scale.setDuration(1);
                scale.setScale(1.1f);
                ScaleToAction scale1 = new ScaleToAction();
                scale1.setDuration(1);
                scale1.setScale(0.9f);
                SequenceAction seq = new SequenceAction();
                seq.addAction(scale);
                seq.addAction(scale1);
                DelayAction delay = new DelayAction();
                delay.setDuration(0.2f);
                seq.addAction(delay);
                RepeatAction repeatScale = new RepeatAction();
                repeatScale.setAction(seq);
                repeatScale.setCount(-1);
                videoMeat.addAction(repeatScale);
            }
        } else {
            videoMeat = new Image(Assets.videoTextureAtlas.findRegion("meat_hui"));
        }
        // Right-aligns the icon so its right edge is at x=475 whatever the region width.
        videoMeat.setPosition(475 - videoMeat.getWidth(), VIDEO_MEAT_Y);
        videoMeat.setOriginX(videoMeat.getWidth() * 0.5f);
        videoMeat.setOriginY(videoMeat.getHeight() * 0.5f);

        scoreImage=new Image(Assets.atlasTexture2.findRegion("score"));
        scoreLabel=new Label(""+ZData.gamescore, labelstyle);
        levelLabel=new Label("",labelstyle);
        scoreLabel.setScale(0.7f);
        levelLabel.setScale(0.7f);
        mineNumLabel=new Label(""+GameSettings.getInstance().getMineNum(),labelstyle);
        // Count labels use positions divided by their 0.5 scale: 740*0.5 = 370 matches MINE_Y,
        // 920*0.5 = 460 matches LIGHT_Y, and 1100*0.5 = 550 matches MEAT_Y.
        mineNumLabel.setPosition(910,740);
        mineNumLabel.setScale(0.5f);
        meatNumLabel=new Label(""+GameSettings.getInstance().getMeatNum(),labelstyle);
        meatNumLabel.setPosition(910,1100);
        meatNumLabel.setScale(0.5f);
        lightningNumLabel=new Label(""+GameSettings.getInstance().getLightningNum(),labelstyle);
        lightningNumLabel.setPosition(910,920);
        lightningNumLabel.setScale(0.5f);

        // Default placements; story and survival modes later move the score image and label 20
        // units lower.
        pauseButton.setPosition(13, 850);
        scoreImage.setPosition(90,885);
        scoreLabel.setPosition(250, 885 / 0.7f);
        levelLabel.setPosition(900 / 7f, 915 / 0.7f);

        // The item column starts 150 units to the right and slides left by 150 over 0.3 seconds
        // into its home positions.
        Group group=new Group();
        group.setPosition(150, 0);
        group.addActor(mine);
        group.addActor(lightning);
        group.addActor(meat);
        group.addActor(mineNumLabel);
        group.addActor(meatNumLabel);
        group.addActor(lightningNumLabel);
        // offer the video meat at most once a day
        if (((System.currentTimeMillis() / 1000) - GameSettings.getInstance().getVideoMeatTime()) > 3600 * 24 && ZombieSmasherActivity.shouldHaveVideo) {
            group.addActor(videoMeat);
        }
        MoveByAction move=new MoveByAction();
        move.setAmountX(-150);
        move.setDuration(0.3f);
        group.addAction(move);
        this.addActor(group);
    }
    /**
     * Screen position where the heart-break animation plays, copied from the heart that was
     * removed.
     */
    float hbpx,hbpy;
    /**
     * Each isShow flag drives one animation in draw(); the matching begintime holds that
     * animation's elapsed seconds and is reset to 0 when it starts.
     */
    boolean isShowHeartBreak=false;
    boolean isShowBomb=false;
    public boolean isShowLightning=false;
    boolean isShowMeat=false;
    boolean isContinueShowMeat=false;
    float bomebegintime=0,lightningbegintime=0,meatbegintime=0;
    float heartbreakbegintime=0;
    float minebeginx,minebeginy,lightningbeginx,lightningbeginy,meatbeginx,meatbeginy;
    /**
     * Where each item was released; draw() anchors that item's animation to it.
     */
    float minebombx,minebomby,lightningbombx,lightningbomby,meatbombx,meatbomby;
    /**
     * Draws custom animations with the batch before the actors, then the actors, then the particle
     * effects, so explosions show over the HUD. Animation timers advance by the frame delta here,
     * not in act().
     */
    @Override
    public void draw() {
        // The score is refreshed every frame from the shared game score.
        scoreLabel.setText(""+ZData.gamescore);
        if(ZData.gameMode==101){
            levelLabel.setText("level "+(ZData.currentLevelIndex+1));
        }
        getSpriteBatch().begin();
        // Plays the heart-break at the removed heart's position; once it has finished, a run with
        // no lives left ends.
        if((isShowHeartBreak)){
            getSpriteBatch().draw(heartbreakAnim.getKeyFrame(heartbreakbegintime,false), hbpx, hbpy);
            heartbreakbegintime+=Gdx.graphics.getDeltaTime();
            if(heartbreakAnim.isAnimationFinished(heartbreakbegintime)){
                isShowHeartBreak=false;
                if (ZData.lives <= 0) {
                    // The rating prompt is offered once per day-of-month value: when the game has
                    // not been rated and the score exceeds 3500, the day is stored and RateScreen
                    // is shown instead of the usual end screen.
                    final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    if (!GameSettings.getInstance().getRate() && ZData.gamescore > 3500 && GameSettings.getInstance().getRateDay() != day) {
                        GameSettings.getInstance().setRateDay(day);
                        // The screen switch is posted to run after the current frame, so this
                        // stage is not replaced while it is still drawing.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ZData.saveSmashData();
                                // A lost run saves no level score or stars.
                                ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen(zombieSmasherActivity));
                            }
                        });
                    } else {
                        // Story mode goes to the level-failed screen; the other modes go to game
                        // over.
                        if (ZData.gameMode == 103) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen(zombieSmasherActivity));
                                }
                            });
                        } else {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen(zombieSmasherActivity));
                                }
                            });
                        }
                    }
                }
            }
        }
        // The explosion frame is centred on the mine: it is offset by half the size difference, so
        // a 200-wide frame over an 80-wide mine is drawn 60 units further left.
        if(isShowBomb){
            mine.setVisible(false);
            getSpriteBatch().draw(Assets.bombAnim.getKeyFrame(bomebegintime,false),
                    minebombx-(Assets.bombAnim.getLastFrame().getRegionWidth()-mine.getWidth())*0.5f,
                    minebomby-(Assets.bombAnim.getLastFrame().getRegionHeight()-mine.getHeight())*0.5f);
            bomebegintime+=Gdx.graphics.getDeltaTime();
            // After the explosion the mine icon returns home hidden and fades in over 0.15 seconds
            // with its refreshed count; it turns grey when none are left.
            if(Assets.bombAnim.isAnimationFinished(bomebegintime)){
                isShowBomb=false;
                mine.setPosition(410,370);
                mine.setVisible(true);
                if (GameSettings.getInstance().getMineNum() <= 0) {
                    mine.setDrawable(nominedrawable);
                }
                AlphaAction alpha=new AlphaAction();
                alpha.setAlpha(1);
                alpha.setDuration(0.15f);
                // Alpha is forced to 0 first so that the AlphaAction has something to fade up
                // from.
                Color color = mine.getColor();
                color.a = 0;
                mine.setColor(color);
                mine.addAction(alpha);
                AlphaAction alpha1=new AlphaAction();
                alpha1.setAlpha(1);
                alpha1.setDuration(0.15f);
                Color color1 = mineNumLabel.getColor();
                color1.a = 0;
                mineNumLabel.setColor(color1);
                mineNumLabel.setText("" + GameSettings.getInstance().getMineNum());
                mineNumLabel.setVisible(true);
                mineNumLabel.addAction(alpha1);
            }
        }
        if(isShowMeat){
            meat.setVisible(false);
            // The meat drop animation plays at the release point; when it ends, the actor stage
            // places the meat at the icon's position.
            getSpriteBatch().draw(Assets.meatAnim.getKeyFrame(meatbegintime,false),meatbombx,meatbomby);
            meatbegintime+=Gdx.graphics.getDeltaTime();
            if(Assets.meatAnim.isAnimationFinished(meatbegintime)){
                isShowMeat=false;
                gamescreen.getActorStage().initShowMeat(meat.getX(), meat.getY());
            }
        }
        else if(isContinueShowMeat){
            meatbegintime+=Gdx.graphics.getDeltaTime();
            if (meatbegintime > 3) {
                meat.setPosition(410, 550);
                meat.setVisible(true);
                if (GameSettings.getInstance().getMeatNum() <= 0) {
                    meat.setDrawable(nomeatdrawable);
                }
                isContinueShowMeat = false;
                AlphaAction alpha = new AlphaAction();
                alpha.setAlpha(1);
                alpha.setDuration(0.1f);
                Color color = meat.getColor();
                color.a = 0;
                meat.setColor(color);
                meat.addAction(alpha);
                AlphaAction alpha1=new AlphaAction();
                alpha1.setAlpha(1);
                alpha1.setDuration(0.1f);
                Color color1 = meatNumLabel.getColor();
                color1.a = 0;
                meatNumLabel.setColor(color1);
                meatNumLabel.setText("" + GameSettings.getInstance().getMeatNum());
                meatNumLabel.setVisible(true);
                meatNumLabel.addAction(alpha1);
            }
        }
        if(isShowLightning){
            lightning.setVisible(false);
            // The lightning loops along a strip from x=0 at the release y for 3 seconds, then the
            // icon comes home and fades in like the mine.
            getSpriteBatch().draw(Assets.lightningAnim.getKeyFrame(lightningbegintime,true),0,lightningbomby);
            lightningbegintime+=Gdx.graphics.getDeltaTime();
            if(lightningbegintime>3){
                isShowLightning=false;
                if (GameSettings.getInstance().getLightningNum() <= 0) {
                    lightning.setDrawable(nolightningdrawable);
                }
                AlphaAction alpha=new AlphaAction();
                alpha.setAlpha(1);
                alpha.setDuration(0.15f);
                Color color = lightning.getColor();
                color.a = 0;
                lightning.setColor(color);
                lightning.setPosition(410, 460);
                lightning.setVisible(true);
                lightning.addAction(alpha);
                AlphaAction alpha1=new AlphaAction();
                alpha1.setAlpha(1);
                alpha1.setDuration(0.15f);
                Color color1 = lightningNumLabel.getColor();
                color1.a = 0;
                lightningNumLabel.setColor(color1);
                lightningNumLabel.setText("" + GameSettings.getInstance().getLightningNum());
                lightningNumLabel.setVisible(true);
                lightningNumLabel.addAction(alpha1);
            }
        }
        getSpriteBatch().end();
        // The batch is ended before super.draw(), because the stage begins and ends the same batch
        // itself.
        super.draw();
        getSpriteBatch().begin();
        for(int i=0;i<particlelist.size();i++){
            particlelist.get(i).draw(getSpriteBatch(),Gdx.graphics.getDeltaTime());
        }
        getSpriteBatch().end();
        // Finished effects are removed from the active list here, after all of them have been
        // drawn this frame.
        for(int i=0;i<particlelist.size();i++){
            if(particlelist.get(i).isComplete()){
                particlelist.remove(i);
            }
        }
    }
    @Override
    public void act() {
        super.act();
    }
    @Override
    public void act(final float delta) {
        super.act(delta);
        if(ZData.gameMode==101){
            actSurvival(delta);
        }
        else if(ZData.gameMode==102){
            actTime(delta);
        }else if(ZData.gameMode==103){
            actSurvival(delta);
        }
        // A completed video reward changed the meat count elsewhere, so the label and drawable are
        // refreshed once and the flag is cleared.
        if (GameSettings.HaveVideoOver) {
            GameSettings.HaveVideoOver = false;
            meatNumLabel.setText("" + GameSettings.getInstance().getMeatNum());
            if (GameSettings.getInstance().getMeatNum() <= 0) {
                meat.setDrawable(nomeatdrawable);
            } else meat.setDrawable(meatdrawable);
        }
    }

    /**
     * Removes one heart per call when ZData.lives falls below the number of hearts shown; a loss
     * of two lives is handled over two calls, and each call restarts the heart-break animation.
     * The end of the run itself is triggered in draw() when that animation finishes.
     */
    private void actSurvival(float delta) {
        if (liveImages.size >= 1 && ZData.lives < liveImages.size) {
            hbpx = liveImages.get(liveImages.size - 1).getX();
            // Fixed at 730 because the hearts' group has slid down 150 from y=880.
            hbpy = 730;

            liveImages.get(liveImages.size - 1).remove();
            liveImages.removeIndex(liveImages.size - 1);
            heartbreakbegintime = 0;
            isShowHeartBreak = true;
            Assets.playSound(Assets.lostbloodSound);
            // Vibrates the device for 500 ms on each lost life.
            ZombieSmasherActivity.m_globalactivity.Vibrator(500);
        }
    }
    /**
     * Counts the clock down only while the game is not paused, ends the run when it runs out, and
     * beeps once per second during the last five seconds.
     */
    private void actTime(float delta) {
        if(!ZData.isGamePause())
            ZData.remaintime-=delta;
        if(ZData.remaintime<0){
            ZData.remaintime=0;
            final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Same once-per-day rating prompt as survival mode, but with a score threshold of
            // 3000.
            if (!GameSettings.getInstance().getRate() && ZData.gamescore > 3000 && GameSettings.getInstance().getRateDay() != day) {
                GameSettings.getInstance().setRateDay(day);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ZData.saveSmashData();
                        // A time run keeps its score out of the story levels' progress.
                        ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen(zombieSmasherActivity));
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen(zombieSmasherActivity));
                    }
                });
            }
        }
        else if(ZData.remaintime<6){
            if(ZData.remaintime<5){
                if(ZData.remaintime<4){
                    if(ZData.remaintime<3){
                        if(ZData.remaintime<2){
                            if(bsetcountdowns[0]){
                                bsetcountdowns[0]=false;
                                Assets.playSound(Assets.countdownSound);
                            }
                        }else{
                            if(bsetcountdowns[1]) {
                                bsetcountdowns[1]=false;
                                Assets.playSound(Assets.countdownSound);
                            }
                        }
                    }else{
                        if(bsetcountdowns[2]) {
                            bsetcountdowns[2]=false;
                            Assets.playSound(Assets.countdownSound);
                        }
                    }
                }else{
                    if(bsetcountdowns[3]) {
                        bsetcountdowns[3]=false;
                        Assets.playSound(Assets.countdownSound);
                    }
                }
            }else{
                if(bsetcountdowns[4]) {
                    bsetcountdowns[4]=false;
                    Assets.playSound(Assets.countdownSound);
                }
            }
        }
        // Rewritten every act, so the label also shows 0:00 once the clock has been clamped.
        remainTimeLabel.setText((int)ZData.remaintime/60 + ":"+String.format("%1$02d", (int)ZData.remaintime%60));
    }
    /**
     * Shows a banner for achievement i, using its title and description from Assets. It drops in
     * from y=900 to 700 over 0.3 seconds, holds for 1.8 seconds (a zero move used as a delay),
     * shrinks to nothing over 0.3 seconds and then removes itself.
     */
    public void addAchieveGroup(final int i){
        Label.LabelStyle labelstyle;
        if(Assets.atlasTexture1 == null){
            Assets.atlasTexture1 = new TextureAtlas("images/texture1");
        }
        // Builds a local style with its own font, so the banner does not rely on the HUD's
        // labelstyle.
        labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false),null);
        Image img=new Image(Assets.atlasHelp.findRegion("achievement"));
        img.setPosition(0,-140);
        Label titleLabel=new Label(Assets.achieveTitles[i],labelstyle);
        titleLabel.setPosition(275, -350 / 3f);
        titleLabel.setScale(0.6f);
        Label describeLabel=new Label(Assets.achieveDescribes[i],labelstyle);
        describeLabel.setScale(0.5f);
        describeLabel.setPosition(270,-200);
        describeLabel.setWidth(540);
        describeLabel.setWrap(true);
        achievegroup=new Group();
        achievegroup.addActor(img);
        achievegroup.addActor(titleLabel);
        achievegroup.addActor(describeLabel);
        achievegroup.setPosition(0, 900);
        // For these indices the description is split over two lines by hand: the first half
        // replaces the wrapped text and a second label 40 units lower holds the rest.
        if (i == 3) {
            describeLabel.setText("smash 1000 Green");
            describeLabel.setPosition(330,-180);
            Label moreLabel = new Label("zombies", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 9) {
            describeLabel.setText("smash 1000 Purple");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("zombies", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 16) {
            describeLabel.setText("score over 2000 in");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("survial mode", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 17) {
            describeLabel.setText("score over 20000 in");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("survial mode", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 18) {
            describeLabel.setText("score over 3000 in");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("time mode", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 19) {
            describeLabel.setText("score over 9000 in");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("time mode", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        } else if (i == 32) {
            describeLabel.setText("spend 2000 Brains in");
            describeLabel.setPosition(330, -180);
            Label moreLabel = new Label("total", labelstyle);
            moreLabel.setScale(0.5f);
            moreLabel.setPosition(330, -220);
            moreLabel.setWidth(540);
            moreLabel.setWrap(true);
            achievegroup.addActor(moreLabel);
        }
        MoveByAction move=new MoveByAction();
        move.setDuration(0.3f);
        move.setAmountY(-200);
        MoveByAction movenull=new MoveByAction();
        movenull.setDuration(1.8f);
        movenull.setAmountX(0);
        ScaleToAction scale=new ScaleToAction();
        scale.setScale(0);
        scale.setDuration(0.3f);
        SequenceAction seq=new SequenceAction();
        seq.addAction(move);
        seq.addAction(movenull);
        seq.addAction(scale);
        // The last step of the sequence takes the banner off the stage once it has shrunk.
        RunnableAction run = new RunnableAction() {
            @Override
            public void run() {
                getActor().remove();
            }
        };
        seq.addAction(run);
        achievegroup.addAction(seq);
        this.addActor(achievegroup);
    }
    @Override
    public void dispose() {
        super.dispose();
        particle.dispose();
        if(tem!=null)
            tem.dispose();
        particlepool.clear();
    }

    // Unlocks the first not yet earned achievement in [min, max] whose usage threshold is reached.
    public void checkAchieve(int min, int max) {
        boolean isFind = false;
        int index = 0;
        int count = min;
        for (int i = count; i <= max; i++) {
            // Earned achievements are skipped, so repeated calls never award the same index twice.
            boolean check = GameSettings.getInstance().getAchieve(i);
            if (!check) {
                switch (i) {
                    case 20:
                        if (GameSettings.getInstance().getUseMeat() > 0) {
                            isFind = true;
                        }
                        break;
                    case 21:
                        if (GameSettings.getInstance().getUseMeat() > 20) {
                            isFind = true;
                        }
                        break;
                    case 22:
                        if (GameSettings.getInstance().getUseMeat() > 500) {
                            isFind = true;
                        }
                        break;
                    case 23:
                        if (GameSettings.getInstance().getUseLight() > 0) {
                            isFind = true;
                        }
                        break;
                    case 24:
                        if (GameSettings.getInstance().getUseLight() > 20) {
                            isFind = true;
                        }
                        break;
                    case 25:
                        if (GameSettings.getInstance().getUseLight() > 500) {
                            isFind = true;
                        }
                        break;
                    case 26:
                        if (GameSettings.getInstance().getUseMine() > 0) {
                            isFind = true;
                        }
                        break;
                    case 27:
                        if (GameSettings.getInstance().getUseMine() > 20) {
                            isFind = true;
                        }
                        break;
                    case 28:
                        if (GameSettings.getInstance().getUseMine() > 500) {
                            isFind = true;
                        }
                        break;
                }
            }
            if (isFind) {
                index = i;
                break;
            }
        }
        if (isFind) {
            GameSettings.getInstance().setAchieve(index, true);
            int num = GameSettings.getInstance().getBrainNum();
            GameSettings.getInstance().setBrainNum(num + 3);
            // Goes through the static reference set in the constructor, so the banner appears on
            // the registered stage.
            ZData.globalUIStage.addAchieveGroup(index);
        }
    }
}
