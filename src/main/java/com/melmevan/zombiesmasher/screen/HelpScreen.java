/*
 * Shows a paged help screen. A frame with Next and Previous arrows slides up into view, and a wide
 * strip of text and pictures slides up with it. Each arrow tap shifts the strip sideways by one
 * page width, and the strip is clipped so only the page inside the frame shows. The constructor
 * calls createGroup, which loads the help atlas through createImage, before createUpGroup, which
 * needs that atlas. Each frame, render runs update (Back key handling and animations) and then
 * draw (the stage, then the clipped strip). Pressing Back slides everything away and then switches
 * to the main menu screen.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.utils.Assets;

public class HelpScreen implements Screen {

    /**
     * Layout size in world units. The stage is built at 480 by 800, and every position below is in
     * these units.
     */
    Vector2 screensize;
    OrthographicCamera guiCam;
    Group groupup;
    Group groupbackground;
    SpriteBatch batch;
    Stage stage;
    Label.LabelStyle labelstyle;
    Image helpframe, helptitle;
    Button nextBtn, preBtn;
    /**
     * Horizontal distance the strip slides per arrow tap. After n Next taps the strip's x is 73 −
     * 330n, for example 73 − 660 = −587 after two taps.
     */
    private final float PAGEWIDTH = 330f;
    /**
     * Index of the page in view, from 0 to HELP_PAGE_NUM. The arrow listeners keep it in that
     * range and use it to show or hide the arrows.
     */
    private int currPageNum = 0;
    /**
     * Set on the first frame Back is seen held. isKeyPressed stays true on every frame the key is
     * down, so without this flag the exit animation and screen switch would be queued again each
     * frame.
     */
    boolean BackHasTouched = false;
    /**
     * Clip rectangle in real screen pixels, scaled from the 480-wide layout with integer math to
     * the band from x 80 to 405, at full height. On a 720-pixel-wide screen that gives x =
     * 57600/480 = 120 and width = 234000/480 = 487. It reads Gdx.graphics when the screen object
     * is built.
     */
    private final Rectangle scissorBounds = new Rectangle(Gdx.graphics.getWidth() * 80 / 480, 0, Gdx.graphics
            .getWidth() * 325 / 480, Gdx.graphics.getHeight());
    final int HELP_PAGE_NUM = 10;// add your texuture when you add one new page
    int si = 1;
    ZombieSmasherActivity zombieSmasherActivity;

    /**
     * Builds the stage on the game's shared sprite batch and routes input to it, so the arrow
     * buttons get taps. The background image is added first so it draws beneath everything else.
     * createGroup must run before createUpGroup because it loads Assets.atlasHelp when that is
     * null, and createUpGroup reads it.
     */
    public HelpScreen(ZombieSmasherActivity mGlobalActivity) {
        zombieSmasherActivity = mGlobalActivity;
        screensize = new Vector2(480, 800);
        guiCam = new OrthographicCamera(screensize.x, screensize.y);
        guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
        batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();

        stage = new Stage(screensize.x, screensize.y, false, batch);
        Gdx.input.setInputProcessor(stage);
        Image helpbg = new Image(Assets.bgTextureRegion);
        stage.addActor(helpbg);
        createGroup();
        createUpGroup();
    }

    @Override
    public void render(float deltaTime) {
        update(deltaTime);
        draw(deltaTime);
    }

    /**
     * Starts the exit animation on Back and advances all animations. The content strip is not part
     * of the stage, so stage.act does not run its actions; it is acted here separately.
     */
    private void update(float deltaTime) {
        if (!BackHasTouched) {
            if (Gdx.input.isKeyPressed(Keys.BACK)) {
                BackHasTouched = true;
                // Exit: the title rises 210 units in 0.2 s, while the strip and the frame group
                // drop 550 units in 0.3 s, from y 130 to −420, below the layout.
                MoveByAction movebytitle = new MoveByAction();
                movebytitle.setAmountY(210);
                movebytitle.setDuration(0.2F);
                helptitle.addAction(movebytitle);
                MoveByAction movebyup = new MoveByAction();
                movebyup.setAmountY(-550);
                movebyup.setDuration(0.3F);

                RunnableAction action = new RunnableAction();

                action.setRunnable(new Runnable() {

                    @Override
                    public void run() {
                        ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen(zombieSmasherActivity));
                    }
                });

                // The sequence runs the screen switch only after the strip's 0.3 s drop ends, so
                // the player sees the slide-out before the main menu appears.
                SequenceAction sequenceAction = new SequenceAction();
                sequenceAction.addAction(movebyup);
                sequenceAction.addAction(action);

                groupup.addAction(sequenceAction);

                MoveByAction movebybackground = new MoveByAction();
                movebybackground.setAmountY(-550);
                movebybackground.setDuration(0.3F);
                groupbackground.addAction(movebybackground);
            }
        }
        // Acted by hand because groupup is never added to the stage. Without this call its
        // slide-in, its paging moves, its exit drop and the screen switch would never run.
        groupup.act(Gdx.graphics.getDeltaTime());
        stage.act();
    }

    /**
     * Draws the stage first (background, title, frame and arrows), then the content strip on top
     * of it inside the clip band, in its own begin/end on the shared batch.
     */
    private void draw(float deltaTime) {
        stage.draw();
        // pushScissors returns false when the clip area is empty, and in that case the strip is
        // not drawn at all.
        batch.begin();
        // only the page area inside the frame is visible
        if (ScissorStack.pushScissors(scissorBounds)) {
            groupup.draw(batch, 1F);
            // Sends the strip's sprites to the GPU while the scissor is still set. Without this
            // they would be sent at batch.end, after the pop, and drawn unclipped.
            batch.flush();
            ScissorStack.popScissors();
        }
        batch.end();
    }

    @Override
    public void hide() {
        // Leaving the screen disposes its stage, so this instance must not be shown again; the
        // Back path builds a fresh MainMenuScreen instead.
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
    public void show() {
        // Posts message 101 to the activity's handler and logs a Flurry analytics event each time
        // the screen is shown.
        ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(101);
        FlurryAgent.logEvent("HelpScreen-------show");
    }

    /**
     * Builds the content strip: one long row of labels and images laid out side by side in group
     * coordinates. All labels share one style, whose bitmap font is loaded from number48.fnt with
     * the number48 region of atlasTexture1. The group stays outside the stage and is drawn under
     * the scissor in draw. Actors are added in no page order; among overlapping actors, those
     * added later draw on top.
     */
    private void createUpGroup() {
        labelstyle = new Label.LabelStyle(
                new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1
                        .findRegion("number48"), false), null);
        groupup = new Group();
        // page1

        Label howtoplay = new Label("HOW TO PLAY", labelstyle);
        howtoplay.setPosition(35, 370);

        Label p1tap = new Label("Tap the zombie to\n smash it.", labelstyle);
        p1tap.setPosition(50, 850f / 7);
        p1tap.setScale(0.7f);

        Image helpowl = new Image(Assets.atlasHelp.findRegion("help1pic"));
        helpowl.setPosition(40, 230);

        Label p2tap = new Label("Tap to kill it.", labelstyle);
        p2tap.setPosition(365, 350);
        Label p1dog = new Label("This zombie dog may\nchange direction or\nspeed up when it is\nrunning.", labelstyle);
        p1dog.setPosition(3550f / 7, 300f / 7);
        p1dog.setScale(0.7f);

        Image doggy = new Image(Assets.atlasTexture3.findRegion("doggy"));
        doggy.setPosition(470, 230);
        groupup.addActor(p2tap);
        groupup.addActor(p1dog);
        groupup.addActor(doggy);

        // page2
        Label p2donot = new Label("DO NOT TOUCH IT!", labelstyle);
        p2donot.setScale(0.8f);
        // Placement follows PAGEWIDTH. This label at group x 862.5 shows after two Next taps, when
        // the group sits at x −587, so it lands at layout x 275.5, inside the visible 80 to 405
        // band.
        p2donot.setPosition(862.5f, 3700f / 8);
        Label p2less = new Label("Tap the survivor\nor miss 3 zombies,\nthe game will be\nover.", labelstyle);
        p2less.setPosition(6990f / 7, 600f / 7);
        p2less.setScale(0.7f);

        Image heart1 = new Image(Assets.atlasTexture2.findRegion("hb1"));
        heart1.setPosition(680, 275);
        Image heart2 = new Image(Assets.atlasTexture2.findRegion("hb1"));
        heart2.setPosition(730, 275);
        Image heart3 = new Image(Assets.atlasTexture2.findRegion("hb1"));
        heart3.setPosition(780, 275);

        Image p2sur = new Image(Assets.atlasTexture1.findRegion("surdead"));
        p2sur.setPosition(870, 235);

        // page3
        Label p3tap = new Label("Tap to kill it.", labelstyle);
        p3tap.setPosition(1025, 370);
        Label p3digger = new Label("This zombie can drill\ninto earth and move\nunderground.You can\n" +
                "only kill it when it is\non the ground.", labelstyle);
        p3digger.setPosition(10150f / 7, 200f / 7);
        p3digger.setScale(0.7f);
        Image diger = new Image(Assets.atlasTexture3.findRegion("diger"));
        diger.setPosition(1050, 240);
        groupup.addActor(diger);
        groupup.addActor(p3digger);
        groupup.addActor(p3tap);
        // page 4
        Label p4tap = new Label("Tap to kill it.", labelstyle);
        p4tap.setPosition(1355, 360);
        groupup.addActor(p4tap);
        Label p4tele = new Label("This zombie can \n" + "teleport horizontally.\n", labelstyle);
        p4tele.setPosition(13500f / 7, 1100f / 7);
        p4tele.setScale(0.7f);
        groupup.addActor(p4tele);
        Image tele = new Image(Assets.atlasTexture3.findRegion("tele"));
        tele.setPosition(1370, 235);
        Image tele1 = new Image(Assets.atlasTexture3.findRegion("teleportani2"));
        tele1.setPosition(1520, 235);
        groupup.addActor(tele);
        groupup.addActor(tele1);

        // page 5
        Label p5tap = new Label("Tap to kill it.", labelstyle);
        p5tap.setPosition(1685, 360);
        groupup.addActor(p5tap);
        Label p5zombie = new Label("Baby zombie will\n" + "run to you when\nyou kill the\nmother zombie.", labelstyle);
        p5zombie.setPosition(16950f / 7, 400f / 7);
        p5zombie.setScale(0.7f);
        groupup.addActor(p5zombie);
        Image motherandbaby = new Image(Assets.atlasTexture3.findRegion("motherbaby"));
        motherandbaby.setPosition(1760, 240);
        groupup.addActor(motherandbaby);
        // page6
        Label exploed = new Label("HOW TO KILL", labelstyle);
        exploed.setPosition(2020, 370);
        Label p6tap = new Label("Tap and hold until\n" + "its head exploded.", labelstyle);
        p6tap.setPosition(20190f / 7, 800f / 7);
        p6tap.setScale(0.7f);
        Image helphead = new Image(Assets.atlasHelp.findRegion("help2pic"));
        helphead.setPosition(1995, 225);
        groupup.addActor(exploed);
        groupup.addActor(p6tap);
        groupup.addActor(helphead);
        //page7

        Image p7meat = new Image(Assets.atlasTexture2.findRegion("meat"));

        p7meat.setPosition(2330, 360);
        Image p7light = new Image(Assets.atlasTexture2.findRegion("lighting"));
        p7light.setPosition(2330, 280);
        Image p7bomb = new Image(Assets.atlasTexture2.findRegion("bomb"));
        p7bomb.setPosition(2330, 200);
        Label p7meat1 = new Label("MEAT LURE: lure the\n" + "zombie for 3 seconds.", labelstyle);
        p7meat1.setPosition(9560 / 2, 1420 / 2);
        p7meat1.setScale(0.5f);
        Label p7light1 = new Label("LIGHTNING: kill zombies\n" + "who touch the lightning.", labelstyle);
        p7light1.setPosition(9560 / 2, 1120 / 2);
        p7light1.setScale(0.5f);
        Label p7bomb1 = new Label("BOMB: kill the zombie\n" + "in range of explosion.", labelstyle);
        p7bomb1.setPosition(9560 / 2, 820 / 2);
        p7bomb1.setScale(0.5f);
        Label p7tip = new Label("Drag the item to destination\n" + "then release your finger.\n" +
                "You can buy item with the\nBRAIN.", labelstyle);
        p7tip.setPosition(9320 / 2, 160 / 2);
        p7tip.setScale(0.5f);

        // page 8

        Label story1 = new Label("GAME MODE", labelstyle);
        story1.setPosition(5410 / 2, 770 / 2);
        Label story2 = new Label("STORY MODE:  you have\n" +
                "to kill a lot zombies in\nevery level without\n" +
                "missing 3 zombies or \n" + "tapping the survivor.\n" +
                "To win 3 stars you need\nto kill all zombies\nand get enough combos.", labelstyle);
        story2.setPosition(39900f / 9, 675f / 9);
        story2.setScale(0.6f);
        groupup.addActor(story2);

        // page 9
        Label survival1 = new Label("GAME MODE", labelstyle);
        survival1.setPosition(6070 / 2, 740 / 2);
        Label survival2 = new Label("SURVIVAL MODE:  play till\n" +
                "you miss 3 zombies or\n" +
                "tap the survivor.\n" +
                "In this mode you can\n" +
                "get randomly brains.\n" +
                "Tap to pick it up.", labelstyle);
        survival2.setPosition(14975f / 3, 500f / 3);
        survival2.setScale(0.6f);
        groupup.addActor(survival2);
        groupup.addActor(survival1);
        // page 10

        Label time1 = new Label("GAME MODE", labelstyle);
        time1.setPosition(6730 / 2, 740 / 2);
        Label time2 = new Label("TIME MODE:  kill as many\n" +
                "zombies as you can in\n" +
                "90 seconds. \n" +
                "Zombies will randomly\n" +
                "drop the clock tap \n" +
                "to pick it up and you \n" +
                "will get 5 more second .", labelstyle);
        time2.setPosition(16600f / 3, 450f / 3);
        time2.setScale(0.6f);
        groupup.addActor(time2);
        groupup.addActor(time1);

        groupup.addActor(story1);

        groupup.addActor(p7meat);
        groupup.addActor(p7light);
        groupup.addActor(p7bomb);
        groupup.addActor(p7meat1);
        groupup.addActor(p7light1);
        groupup.addActor(p7bomb1);
        groupup.addActor(p7tip);
        groupup.addActor(howtoplay);

        groupup.addActor(helpowl);
        groupup.addActor(p1tap);
        groupup.addActor(p2donot);
        groupup.addActor(p2less);
        groupup.addActor(heart1);
        groupup.addActor(heart2);
        groupup.addActor(heart3);
        groupup.addActor(p2sur);

        // Starts at the same spot as the frame group, (73, −350), and gets the same 0.3 s rise of
        // 480 to y 130, so the strip and frame slide in together and stay aligned.
        groupup.setPosition(73f, -350);
        MoveByAction moveBy = new MoveByAction();
        moveBy.setDuration(0.3f);
        moveBy.setAmountY(480);
        groupup.addAction(moveBy);
    }

    /**
     * Groups the frame and both arrows so they slide as one unit; the button positions are
     * relative to the group's origin. The group is added to the stage after the title, so it draws
     * above the title and the background.
     */
    private void createGroup() {
        createImage();
        groupbackground = new Group();
        groupbackground.addActor(helpframe);
        groupbackground.addActor(nextBtn);
        nextBtn.setPosition(280, -30);
        preBtn.setPosition(-24, -15);
        groupbackground.addActor(preBtn);
        groupbackground.setPosition(73f, -350);
        MoveByAction moveBy = new MoveByAction();
        moveBy.setDuration(0.3f);
        moveBy.setAmountY(480);
        groupbackground.addAction(moveBy);
        stage.addActor(groupbackground);

    }

    /**
     * Loads the help atlas only when Assets does not already hold it, then creates the title, the
     * frame and both arrow buttons. The title starts at y 800, the top edge of the layout, and
     * drops 200 units in 0.2 s to y 600.
     */
    private void createImage() {
        if (Assets.atlasHelp == null) {
            Assets.atlasHelp = new TextureAtlas("images/help");
        }
        helptitle = new Image(Assets.atlasHelp.findRegion("help"));
        helptitle.setPosition(175, 800);
        MoveByAction movebytitle = new MoveByAction();
        movebytitle.setAmountY(-200);
        movebytitle.setDuration(0.2F);
        helptitle.addAction(movebytitle);
        stage.addActor(helptitle);
        helpframe = new Image(Assets.atlasMenu.findRegion("highscoreframe"));
        // Next button
        nextBtn =
                new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow")), new TextureRegionDrawable(
                        Assets.atlasHelp.findRegion("arrow1")));

        // Next raises the page index up to HELP_PAGE_NUM, shows Previous, and hides itself on the
        // last page. It then slides the strip left one page over 0.3 s. MoveByAction is relative,
        // so taps made during a running slide add up, and the strip still ends at x 73 −
        // 330·currPageNum.
        nextBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                if (currPageNum < HELP_PAGE_NUM) currPageNum++;
                if (currPageNum > 0) preBtn.setVisible(true);
                if (currPageNum == HELP_PAGE_NUM) nextBtn.setVisible(false);
                MoveByAction moveBy = new MoveByAction();
                moveBy.setDuration(0.3f);
                moveBy.setAmountX(-PAGEWIDTH);
                groupup.addAction(moveBy);
            }
        });
        // Previous button: the arrow regions flipped to point the other way
        TextureRegion tr = new TextureRegion(Assets.atlasHelp.findRegion("arrow"));
        // Swapping u with u2 and v with v2 mirrors the region on both axes, a half turn, so the
        // arrow points the other way. Working on a copy leaves the atlas region used by Next
        // unchanged.
        tr.setRegion(tr.getU2(), tr.getV2(), tr.getU(), tr.getV());
        TextureRegion pretr = new TextureRegion(Assets.atlasHelp.findRegion("arrow1"));
        pretr.setRegion(pretr.getU2(), pretr.getV2(), pretr.getU(), pretr.getV());

        preBtn = new Button(new TextureRegionDrawable(tr), new TextureRegionDrawable(pretr));

        // Previous mirrors Next: it lowers the index down to 0, shows Next, hides itself on the
        // first page, and slides the strip right by one page.
        preBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                if (currPageNum > 0) currPageNum--;
                if (currPageNum < HELP_PAGE_NUM) nextBtn.setVisible(true);
                if (currPageNum == 0) preBtn.setVisible(false);
                MoveByAction moveBy = new MoveByAction();
                moveBy.setDuration(0.3f);
                moveBy.setAmountX(PAGEWIDTH);
                groupup.addAction(moveBy);
            }
        });
        // Hidden at start because the screen opens on page 0.
        preBtn.setVisible(false);
    }

    @Override
    public void dispose() {
        stage.dispose();
        Log.w("ZombieSmasher HelpScreen--------------------", "dispose");
    }
}
