/*
 * Shows an eleven-page help strip that slides sideways inside a frame, with arrow buttons to step
 * between pages. The constructor builds everything up front. The title, frame and arrows go onto
 * the stage. The page strip is a separate group kept out of the stage, so render acts and draws it
 * by hand under a scissor clip. Both groups start below the view and slide up together. A back
 * press reverses this and switches to the main menu once the strip's slide-out has finished.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import app.assets.Assets;
import app.pause.ZombieStage;
import base.BaseScreen;

public class HelpScreen extends BaseScreen {

    ZombieSmasherActivity activity;
    ZombieStage stage;
    Image helpImage;
    Label.LabelStyle labelStyle;
    Group pages;
    Group controls;
    Image frame;
    Button nextButton, prevButton;
    /**
     * Horizontal distance between neighbouring pages in the strip. Each arrow click moves the
     * strip by exactly this much, so page 3 sits 990 units left of page 0.
     */
    private final float pageWidth = 330f;
    /**
     * Current page. The arrow listeners keep it between 0 and maxPage and use it to decide which
     * arrows are visible.
     */
    private int pageIndex = 0;
    float lastX = Float.NaN;
    /**
     * Set on the first back press, so later presses do not queue a second exit animation and
     * screen switch.
     */
    boolean exiting = false;
    /**
     * Clip window in screen pixels, scaled from the 480-wide layout: it starts at 80/480 of the
     * width, is 325/480 wide and covers the full height. On a 720-pixel-wide screen that is x 120
     * to 607. Integer division truncates the values. The rectangle is computed once at
     * construction, since resize does nothing.
     */
    private final Rectangle scissorArea = new Rectangle(Gdx.graphics.getWidth() * 80 / 480, 0,
            Gdx.graphics.getWidth() * 325 / 480, Gdx.graphics.getHeight());
    /**
     * Index of the last page. Counting page 0, this gives eleven pages, matching strip content
     * that runs out to about x 3365.
     */
    final int maxPage = 10;
    int frameCount = 1;

    Vector2 viewSize;
    OrthographicCamera camera;
    SpriteBatch batch;

    public HelpScreen(ZombieSmasherActivity activity)
    {
        this.activity = activity;
        // Fixed 480 by 800 virtual view; every position set below is in these units.
        viewSize = new Vector2(480, 800);
        camera = new OrthographicCamera(viewSize.x, viewSize.y);
        camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);

        batch = ZombieSmasherActivity.game.getBatch();
        stage = new ZombieStage(viewSize.x, viewSize.y, false, batch);
        // Touch input goes to the stage so the arrow buttons get clicks; the page strip is not
        // part of the stage and receives none.
        Gdx.input.setInputProcessor(stage);

        Image background = new Image(Assets.background);
        // Stretches the background to the stage height while keeping its own width.
        background.setSize(background.getWidth(), stage.getHeight());
        stage.addActor(background);

        // The arrow listeners use pages, which buildPages assigns next. The listeners only read it
        // when clicked, after construction.
        buildControls();
        buildPages();

    }

    private void buildControls() {
        // Must run first: buildButtons creates the frame and both arrows that the lines below add
        // to the group.
        buildButtons();
        controls = new Group();
        controls.addActor(frame);
        controls.addActor(nextButton);
        nextButton.setPosition(280, -30);
        prevButton.setPosition(-24, -15);
        controls.addActor(prevButton);
        // Starts 350 below the view and rises 480 in 0.3 s to y 130. This is the same start and
        // move as pages, so the frame and the strip arrive together.
        controls.setPosition(73, -350);
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountY(480);
        controls.addAction(moveByAction);
        stage.addActor(controls);
    }

    private void buildButtons()
    {
        // Loads the help atlas only on first use and keeps it in the shared Assets field for later
        // visits.
        if(Assets.helpAtlas == null)
        {
            Assets.helpAtlas = new TextureAtlas("images/help");
        }
        helpImage = new Image(Assets.helpAtlas.findRegion("help"));
        // The title starts at the top edge (y 800) and drops 200 to y 600 in 0.2 s. onBackPressed
        // later raises it by 210 to move it out of view.
        helpImage.setPosition(175, 800);
        MoveByAction action = new MoveByAction();
        action.setDuration(0.2f);
        action.setAmountY(-200);
        helpImage.addAction(action);
        stage.addActor(helpImage);
        frame = new Image(Assets.mainMenuAtlas.findRegion("highscoreframe"));
        nextButton = new Button(new TextureRegionDrawable(Assets.helpAtlas.findRegion("arrow")),
                new TextureRegionDrawable(Assets.helpAtlas.findRegion("arrow1")));
        nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                Assets.playSound(Assets.buttonSound);

                // Clamps the index at maxPage. The visibility updates below keep the shown arrows
                // in step with the index.
                if(pageIndex < maxPage)
                {
                    pageIndex++;
                }

                if(pageIndex > 0)
                {
                    prevButton.setVisible(true);
                }

                if(pageIndex == maxPage)
                {
                    nextButton.setVisible(false);
                }

                // Each click adds its own relative move, so quick clicks stack. Three clicks from
                // page 0 shift the strip 990 left, from x 73 to -917.
                MoveByAction moveByAction = new MoveByAction();
                moveByAction.setDuration(0.3f);
                moveByAction.setAmountX(-pageWidth);
                pages.addAction(moveByAction);

            }
        });

        // the back arrow reuses the forward arrow regions with flipped texture coordinates
        TextureRegion prev1 = new TextureRegion(Assets.helpAtlas.findRegion("arrow"));
        // Swapping both the U pair and the V pair mirrors the region on both axes. This turns the
        // arrow half a turn so it points backwards.
        prev1.setRegion(prev1.getU2(), prev1.getV2(), prev1.getU(), prev1.getV());
        TextureRegion prev2 = new TextureRegion(Assets.helpAtlas.findRegion("arrow1"));
        prev2.setRegion(prev2.getU2(), prev2.getV2(), prev2.getU(), prev2.getV());

        prevButton = new Button(new TextureRegionDrawable(prev1),
                new TextureRegionDrawable(prev2));
        prevButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                Assets.playSound(Assets.buttonSound);

                // Mirror of the next arrow: clamps at 0 and then re-shows or hides the arrows to
                // match.
                if(pageIndex > 0)
                {
                    pageIndex--;
                }

                if(pageIndex < maxPage)
                {
                    nextButton.setVisible(true);
                }

                if(pageIndex == 0)
                {
                    prevButton.setVisible(false);
                }

                // Slides the strip right by one page width, undoing one next-arrow move.
                MoveByAction moveByAction = new MoveByAction();
                moveByAction.setDuration(0.3f);
                moveByAction.setAmountX(pageWidth);
                pages.addAction(moveByAction);

            }
        });

        // Starts hidden because the screen opens on page 0.
        prevButton.setVisible(false);

    }

    private void buildPages() {
        // One shared style for every label. It uses the number48 bitmap font, with its glyphs
        // taken from a region of textureAtlas1.
        labelStyle = new Label.LabelStyle(
                new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                        Assets.textureAtlas1.findRegion("number48"), false),null
        );


        // All pages live in one wide group, laid side by side with page k starting near x = 330·k.
        // Showing a page only means moving the group.
        pages = new Group();

        Label title1 = new Label("HOW TO PLAY", labelStyle);
        title1.setPosition(35, 370);

        Label help1 = new Label("Tap the zombie to\n smash it.", labelStyle);
        help1.setPosition(50, 121.42857f);
        help1.setScale(0.7f);

        Image help1Image = new Image(Assets.helpAtlas.findRegion("help1pic"));
        help1Image.setPosition(40, 230);

        Label killFront = new Label("Tap to kill it.", labelStyle);
        killFront.setPosition(365, 350);

        Label help2 = new Label("This zombie dog may\nchange direction or\nspeed up when it is\nrunning.", labelStyle);
        // Scaled labels have coordinates equal to their intended page position divided by their
        // scale. Here 507.14285 × 0.7 = 355 and 42.857143 × 0.7 = 30, next to the page-1 text at x
        // 365.
        help2.setPosition(507.14285f, 42.857143f);
        help2.setScale(0.7f);

        Image doggyImage = new Image(Assets.textureAtlas3.findRegion("doggy"));
        doggyImage.setPosition(470, 230);

        pages.addActor(killFront);
        pages.addActor(help2);
        pages.addActor(doggyImage);

        Label title2 = new Label("DO NOT TOUCH IT!", labelStyle);
        title2.setScale(0.8f);
        title2.setPosition(862.5f, 462.5f);

        Label help3 = new Label("Tap the survivor\nor miss 3 zombies,\nthe game will be\nover.", labelStyle);
        help3.setPosition(998.5715f, 85.71429f);
        help3.setScale(0.7f);

        Image crosshAdd1 = new Image(Assets.textureAtlas2.findRegion("hb1"));
        crosshAdd1.setPosition(680, 275);

        Image crosshAdd2 = new Image(Assets.textureAtlas2.findRegion("hb1"));
        crosshAdd2.setPosition(730, 275);

        Image crosshAdd3 = new Image(Assets.textureAtlas2.findRegion("hb1"));
        crosshAdd3.setPosition(780, 275);

        Image surdeadImage = new Image(Assets.textureAtlas1.findRegion("surdead"));
        surdeadImage.setPosition(870, 235);

        Label killUnderground = new Label("Tap to kill it.", labelStyle);
        killUnderground.setPosition(1025, 370);

        Label diggerLabel = new Label("This zombie can drill\ninto earth and move\nunderground.You can\nonly kill it when it is\non the ground.", labelStyle);
        diggerLabel.setPosition(1450, 28.571428f);
        diggerLabel.setScale(0.7f);

        Image diger = new Image(Assets.textureAtlas3.findRegion("diger"));
        diger.setPosition(1050, 240);

        pages.addActor(diger);
        pages.addActor(diggerLabel);
        pages.addActor(killUnderground);

        Label killspin = new Label("Tap to kill it.", labelStyle);
        killspin.setPosition(1355, 360);
        pages.addActor(killspin);

        Label propellerLabel = new Label("This zombie can \nteleport horizontally.\n", labelStyle);
        propellerLabel.setPosition(1928.5714f, 157.14285f);
        propellerLabel.setScale(0.7f);

        pages.addActor(propellerLabel);

        Image propeller = new Image(Assets.textureAtlas3.findRegion("tele"));
        propeller.setPosition(1370, 235);

        Image teleportAni = new Image(Assets.textureAtlas3.findRegion("teleportani2"));
        teleportAni.setPosition(1520, 235);

        pages.addActor(propeller);
        pages.addActor(teleportAni);

        Label killSpec2 = new Label("Tap to kill it.", labelStyle);
        killSpec2.setPosition(1685, 360);
        pages.addActor(killSpec2);

        Label losedggyLabel = new Label("Baby zombie will\nrun to you when\nyou kill the\nmother zombie.", labelStyle);
        losedggyLabel.setPosition(2421.4287f, 57.142857f);
        losedggyLabel.setScale(0.7f);
        pages.addActor(losedggyLabel);

        Image sadImage = new Image(Assets.textureAtlas3.findRegion("motherbaby"));
        sadImage.setPosition(1760, 240);
        pages.addActor(sadImage);

        Label title3 = new Label("HOW TO KILL", labelStyle);
        title3.setPosition(2020, 370);

        Label tapHold = new Label("Tap and hold until\nits head exploded.", labelStyle);
        tapHold.setPosition(2884.2856f, 114.28571f);
        tapHold.setScale(0.7f);

        Image tapHoldImage = new Image(Assets.helpAtlas.findRegion("help2pic"));
        tapHoldImage.setPosition(1995, 225);

        pages.addActor(title3);
        pages.addActor(tapHold);
        pages.addActor(tapHoldImage);


        Image meat = new Image(Assets.textureAtlas2.findRegion("meat"));
        meat.setPosition(2330, 360);

        Image lighting = new Image(Assets.textureAtlas2.findRegion("lighting"));
        lighting.setPosition(2330, 280);

        Image bombImage = new Image(Assets.textureAtlas2.findRegion("bomb"));
        bombImage.setPosition(2330, 200);

        Label meatlab = new Label("MEAT LURE: lure the\nzombie for 3 seconds.", labelStyle);
        // By the same rule, 4780 at scale 0.5 corresponds to 2390, beside the item icons at x 2330
        // on page 7.
        meatlab.setPosition(4780, 710);
        meatlab.setScale(0.5f);

        Label lightinglab = new Label("LIGHTNING: kill zombies\nwho touch the lightning.", labelStyle);
        lightinglab.setPosition(4780, 560);
        lightinglab.setScale(0.5f);

        Label bomblab = new Label("BOMB: kill the zombie\nin range of explosion.", labelStyle);
        bomblab.setPosition(4780, 410);
        bomblab.setScale(0.5f);

        Label drag = new Label("Drag the item to destination\nthen release your finger.\nYou can buy item with the\nBRAIN.", labelStyle);
        drag.setPosition(4660, 80);
        drag.setScale(0.5f);

        Label title4 = new Label("GAME MODE", labelStyle);
        title4.setPosition(2705, 385);

        Label story = new Label("STORY MODE:  you have\nto kill a lot zombies in\nevery level without\nmissing 3 zombies or \ntapping the survivor.\nTo win 3 stars you need\nto kill all zombies\nand get enough combos.", labelStyle);
        story.setPosition(4433.333f, 75);
        story.setScale(0.6f);

        pages.addActor(story);

        Label title5 = new Label("GAME MODE", labelStyle);
        title5.setPosition(3035, 370);

        Label modeSurvival = new Label("SURVIVAL MODE:  play till\nyou miss 3 zombies or\ntap the survivor.\nIn this mode you can\nget randomly brains.\nTap to pick it up.", labelStyle);
        modeSurvival.setPosition(4991.6665f, 166.66666f);
        modeSurvival.setScale(0.6f);

        pages.addActor(modeSurvival);

        pages.addActor(title5);

        Label title6 = new Label("GAME MODE", labelStyle);
        title6.setPosition(3365, 370);

        Label modeChallenge = new Label("TIME MODE:  kill as many\nzombies as you can in\n90 seconds. \nZombies will randomly\ndrop the clock tap \nto pick it up and you \nwill get 5 more second .", labelStyle);
        modeChallenge.setPosition(5533.333f, 150);
        modeChallenge.setScale(0.6f);

        pages.addActor(modeChallenge);

        pages.addActor(title6);

        pages.addActor(title4);
        pages.addActor(meat);
        pages.addActor(lighting);
        pages.addActor(bombImage);
        pages.addActor(meatlab);
        pages.addActor(lightinglab);
        pages.addActor(bomblab);
        pages.addActor(drag);

        pages.addActor(title1);
        pages.addActor(help1Image);
        pages.addActor(help1);
        pages.addActor(title2);
        pages.addActor(help3);

        pages.addActor(crosshAdd1);
        pages.addActor(crosshAdd2);
        pages.addActor(crosshAdd3);
        pages.addActor(surdeadImage);
        // Same start and upward slide as controls, so the strip comes to rest at (73, 130) in step
        // with the frame.
        pages.setPosition(73, -350);

        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountY(480);
        pages.addAction(moveByAction);
    }

    private void drawPages(float delta) {
        // The stage draws the background, title and controls first. The strip is drawn afterwards,
        // on top, with the batch projection that stage.draw left set.
        stage.draw();
        // A separate begin/end pair is needed because stage.draw has already ended its own batch
        // pass. pushScissors returns false for an empty clip area; the strip is then skipped and
        // nothing is popped.
        batch.begin();
        // pages are clipped to the frame area
        if(ScissorStack.pushScissors(scissorArea))
        {
            pages.draw(batch, 1);
            // Flushes before popping so the strip's sprites are rendered while the clip is still
            // active; otherwise they would be drawn unclipped at end().
            batch.flush();
            ScissorStack.popScissors();
        }
        batch.end();
    }

    private void updatePages(float delta) {
        // pages is not in the stage, so its slide actions and the exit runnable only advance here.
        // It uses the frame time directly rather than the delta argument.
        pages.act(Gdx.graphics.getDeltaTime());
        stage.act();
    }

    @Override
    public void dispose() {
        stage.dispose();
        Log.w("ZombieSmasher HelpScreen--------------------","dispose");
    }

    @Override
    public void hide() {
        // Hiding the screen releases its stage right away.
        dispose();
    }

    @Override
    public void onBackPressed() {
        // Only the first press counts. It starts the title, strip and controls moving out and
        // schedules the switch to the main menu.
        if(!exiting )
        {
            exiting = true;

            MoveByAction action1 = new MoveByAction();
            // Raises the title from y 600 to 810, past the top of the 800-unit view.
            action1.setAmountY(210);
            action1.setDuration(0.2f);
            helpImage.addAction(action1);

            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setAmountY(-550);
            moveByAction.setDuration(0.3f);

            RunnableAction viewMain = new RunnableAction();
            viewMain.setRunnable(new Runnable() {
                @Override
                public void run() {
                    ZombieSmasherActivity.getGame().setScreen(new MainMenuScreen(activity));
                }
            });

            // This is a SequenceAction held through its ParallelAction parent type. The runnable
            // therefore runs only after the 0.3 s slide-down has completed.
            ParallelAction action = new SequenceAction();
            action.addAction(moveByAction);
            action.addAction(viewMain);

            pages.addAction(action);

            MoveByAction moveByAction2 = new MoveByAction();
            moveByAction2.setAmountY(-550);
            moveByAction2.setDuration(0.3f);
            // Controls slide down by the same amount in the same time, so the frame and strip
            // leave together. The screen switch is tied only to the pages action.
            controls.addAction(moveByAction2);

        }
    }

    @Override
    public void render(float delta) {
        // Acting before drawing means each frame shows positions after that frame's actions.
        updatePages(delta);
        drawPages(delta);
    }

    @Override
    public void resize(int width, int height) {
    }


    @Override
    public void show() {
        // Posts message code 101 to the activity's ad handler each time the screen is shown.
        ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
    }
}
