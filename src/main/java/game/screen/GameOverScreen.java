/*
 * Shows the end-of-run results and lets the player replay or go back to mode selection. The
 * constructor updates the stored high score or best time and the brain-strength balance from
 * GameState.score, then builds a scene2d stage: a background, a shadow overlay, a header, two
 * buttons and a content group holding the score, best result and coins earned. Every element
 * slides in with actions as soon as the stage starts acting. Leaving through the replay button,
 * the menu button or the back key plays the slide-out animation and switches screens from a
 * RunnableAction, guarded by the shared leaving flag so only one exit runs.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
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
import sdk.ActivityHolder;
import game.GameState;
import base.BaseScreen;

public class GameOverScreen extends BaseScreen
{
    // Used to track if the new highscore was achieved or not
    boolean newRecord = false;
    // Graphical hud elements
    Button replayButton, menuButton;
    Image headerImage, scoreBackground;
    Label scoreLabel, resultLabel, coinsLabel;
    Label.LabelStyle labelStyle;
    // Parent container to hold game over elements
    Group contentGroup;
    // New brain strength amount
    int earnedCoins;
    // Set by the first exit, so at most one exit runs
    boolean leaving = false;
    ZombieSmasherActivity activity;
    
    public GameOverScreen(ZombieSmasherActivity activity)
    {
        this.activity = activity;
        // The order matters: applyRunResults sets newRecord before createScoreLabels reads it,
        // initCamera sets viewSize and batch before initStage uses them, the stage must exist
        // before initInputs registers it, and createButtons creates scoreBackground, which
        // createScoreLabels positions.
        GameState.saveSmashData();
        applyRunResults();
        initCamera();
        initStage();
        initInputs();
        createBackground();
        createButtons();
        createScoreLabels();
    }

    /**
     * Compares GameState.score with the stored best for the current mode and then records it. In
     * every mode the score is converted into brain strength and added to the saved total.
     */
    private void applyRunResults()
    {
        int mode = GameState.gameMode;
        if(mode == GameState.SURVIVAL_MODE)
        {
            // If higher score then record new record
            if (GameState.score > GameSettings.getInstance().getTopHighScore()) newRecord = true;
            // The comparison above runs before this score is recorded, so it is measured against
            // the best stored before this run.
            GameSettings.getInstance().addHighScore(GameState.score);
        }
        else if (mode == GameState.TIME_MODE)
        {
            // If higher score then record new record
            if (GameState.score > GameSettings.getInstance().getTopTime()) newRecord = true;
            GameSettings.getInstance().addTime(GameState.score);
        }
        
        // Integer division rounds down, so for example a score of 5000 earns 2 and a score of 1999
        // earns 0.
        earnedCoins = GameState.score / 2000;
        GameSettings.getInstance().setBrainStrength(GameSettings.getInstance().getBrainStrength() + earnedCoins);
    }
    
    // MAIN ELEMENTS TO SET
    Vector2 viewSize;
    OrthographicCamera camera;
    SpriteBatch batch;
    ZombieStage stage;
    KeyInputProcessor inputProcessor;

    boolean isReady = false;

    private void initCamera()
    {
        // Uses a fixed 480x800 virtual view, and centering the camera at (240, 400) puts the world
        // origin at the bottom-left corner.
        viewSize = new Vector2(480, 800);
        camera = new OrthographicCamera(viewSize.x, viewSize.y);
        camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);
        batch = ZombieSmasherActivity.game.getBatch();
    }

    private void initInputs()
    {
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // The stage is added before the key processor, so UI actors see each event first and the
        // back key only reaches KeyInputProcessor when the stage leaves it unhandled.
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(inputProcessor = new KeyInputProcessor());
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    private void initStage()
    {
        stage = new ZombieStage(viewSize.x, viewSize.y, false, batch);
    }

    private void createBackground()
    {
        // Main background image
        Image background = new Image(Assets.background);
        // Actors draw in the order they are added, so adding the background first keeps it under
        // everything else.
        stage.addActor(background);
    }

    // Animates the UI out, then switches to the game screen (0) or the level screen (1)
    private void transitionTo(final int transitionValue)
    {
        // Shared with the menu button's listener, so repeated taps or a back press during the exit
        // animation cannot queue a second screen change.
        if (leaving)
            return;
        leaving = true;
        // Slides both buttons below the bottom edge and the header above the 800-unit top edge,
        // reversing the entry animation.
        MoveToAction menuB = new MoveToAction();
        menuB.setPosition(227, -150);
        menuB.setDuration(0.2f);
        menuButton.addAction(menuB);

        MoveToAction retryB = new MoveToAction();
        retryB.setPosition(37, -150);
        retryB.setDuration(0.2f);
        replayButton.addAction(retryB);

        MoveToAction header = new MoveToAction();
        // 240 is half the view width, so subtracting half the header's width centres it
        // horizontally.
        header.setPosition(240 - headerImage.getWidth() * 0.5f, 900);
        header.setDuration(0.5f);
        headerImage.addAction(header);

        MoveByAction move = new MoveByAction();
        // Moves the content group down by the same 660 units it rose on entry, which takes the
        // labels back below the screen.
        move.setAmountY(-660 );
        move.setDuration(0.3f);

        // Set desired screen
        RunnableAction changeScreen = new RunnableAction();

        // Only 0 and 1 are handled. 1 also swaps the game-over music for the looping menu music.
        switch (transitionValue)
        {
            case 0:
                changeScreen.setRunnable(new Runnable()
                {
                    public void run()
                    {
                        System.gc();
                        ZombieSmasherActivity.getGame().setScreen(new GameScreen(activity));
                    }
                });
                break;
            case 1:
                changeScreen.setRunnable(new Runnable()
                {
                    public void run()
                    {
                        // Only the path back to the mode screen swaps music; replaying leaves the
                        // current track to the next screen.
                        Assets.stopMusic(Assets.gameOverMusic);
                        Assets.playMusic(Assets.mainMenuMusic, true);
                        System.gc();
                        ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));
                    }
                });
                break;
        }

        // Run consecutive actions
        ParallelAction sequence = new SequenceAction();
        // The SequenceAction runs its actions one after another, so the screen change fires only
        // after the 0.3 s move finishes.
        sequence.addAction(move);
        sequence.addAction(changeScreen);
        contentGroup.addAction(sequence);
    }

    private void createButtons()
    {
        // Create menu buttons
        menuButton = new Button(new TextureRegionDrawable(Assets.menuRegion),
                new TextureRegionDrawable(Assets.menu1Region));
        replayButton = new Button(new TextureRegionDrawable(Assets.retryRegion),
                new TextureRegionDrawable(Assets.retry1Region));
        scoreBackground = new Image(Assets.gameOverFrameRegion);
        headerImage = new Image(Assets.gameOverRegion);
        Gdx.app.error("createButtons","atlasTexture2=" + Assets.textureAtlas2);
        if(Assets.textureAtlas2 != null)
        	Gdx.app.error("createButtons","" + Assets.textureAtlas2.findRegion("uiShadow"));
        else{
        	// When the shared atlas field is unset, it takes the atlas from the asset manager,
        	// loading it first if needed. This guarantees a non-null atlas for the findRegion
        	// calls here and in createScoreLabels.
        	if(Assets.assetManager.isLoaded("images/texture2")){
    			Assets.textureAtlas2 = Assets.assetManager.get("images/texture2", TextureAtlas.class);
    		}
    		else{
    			Assets.assetManager.load("images/texture2", TextureAtlas.class);
    			// finishLoading blocks until every queued asset is loaded, so the get call that
    			// follows can return the atlas.
    			Assets.assetManager.finishLoading();
    			Assets.textureAtlas2 = Assets.assetManager.get("images/texture2", TextureAtlas.class);
    		}
        }
        Image uiShadow = new Image(Assets.textureAtlas2.findRegion("uishadow"));
        // The overlay covers the full view width and a height of the view plus the stage's offset.
        uiShadow.setHeight(stage.getStageOffset() + viewSize.y);
        uiShadow.setWidth(viewSize.x);

        // Assign on click listeners
        replayButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                Assets.playSound(Assets.buttonSound);
                transitionTo(0);
            }
        });
        menuButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                // Uses the same leaving guard as transitionTo, then plays the same slide-out
                // animation and switches to ChooseModeScreen with the same music swap.
                if (leaving)
                    return;
                leaving = true;
                Assets.playSound(Assets.buttonSound);

                MoveToAction menuB = new MoveToAction();
                menuB.setPosition(227, -150);
                menuB.setDuration(0.2f);
                menuButton.addAction(menuB);

                MoveToAction retryB = new MoveToAction();
                retryB.setPosition(37, -150);
                retryB.setDuration(0.2f);
                replayButton.addAction(retryB);

                MoveToAction header = new MoveToAction();
                header.setPosition(240 - headerImage.getWidth() * 0.5f, 900);
                header.setDuration(0.5f);
                headerImage.addAction(header);

                MoveByAction move = new MoveByAction();
                move.setAmountY(- 660);
                move.setDuration(0.3f);

                // Set desired screen
                RunnableAction changeScreen = new RunnableAction();
                changeScreen.setRunnable(new Runnable()
                {
                    public void run()
                    {
                        Assets.stopMusic(Assets.gameOverMusic);
                        Assets.playMusic(Assets.mainMenuMusic, true);
                        ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(
								activity));
                    }
                });

                // Run consecutive actions
                ParallelAction sequence = new SequenceAction();
                sequence.addAction(move);
                sequence.addAction(changeScreen);
                contentGroup.addAction(sequence);
            }
        });
        // The buttons start below the screen at y = -100 and the header above it at y = 900, ready
        // for the slide-in actions below.
        menuButton.setPosition(230, -100);
        replayButton.setPosition(40, -100);
        headerImage.setPosition(240 - headerImage.getWidth() * 0.5f, 900);

        // Move buttons to desired position
        MoveToAction menuB =  new MoveToAction();
        // Each element moves to its resting position over 0.5 s, for example menu (227, 155) and
        // header y = 600.
        menuB.setPosition(227, 155);
        menuB. setDuration(0.5f);
        
        MoveToAction retryB = new MoveToAction();
        retryB.setPosition(37, 147);
        retryB.setDuration(0.5f);
        
        MoveToAction header = new MoveToAction();
        header.setPosition(240 - headerImage.getWidth() * 0.5f, 600);
        header.setDuration(0.5f);
        menuButton.addAction(menuB);
        replayButton.addAction(retryB);
        headerImage.addAction(header);

        // Disable touch of the shadow overlay
        uiShadow.setTouchable(Touchable.disabled);

        // Add elements to stage
        stage.addActor(uiShadow);
        // Added after the shadow so the header and buttons draw above it. The shadow has touch
        // disabled, so it never becomes a hit target itself.
        stage.addActor(headerImage);
        stage.addActor(menuButton);
        stage.addActor(replayButton);
    }
    
    private void createScoreLabels()
    {
        // Create label styles and define font and position settings
        labelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.
                internal("font/number48.fnt"), Assets.textureAtlas1.
                findRegion("number48"), false), null);

        // Label positions are relative to contentGroup, which begins 660 units low, so the score
        // at y = -190 ends at y = 470 once the entry move completes.
        scoreLabel = new Label("" + GameState.score, labelStyle);
        scoreLabel.setPosition(250 , -190);

        // Depending on which mode the game is in, time or score, show alternative value
        if(GameState.gameMode == GameState.SURVIVAL_MODE)
            resultLabel = new Label("" + GameSettings.getInstance().getHighScore(), labelStyle);
        else resultLabel = new Label("" + GameSettings.getInstance().
                getTime(), labelStyle);
        resultLabel.setPosition(250 , -290);
        
        // Recomputes the same value as earnedCoins with the same integer division.
        coinsLabel = new Label("" + GameState.score / 2000, labelStyle);
        coinsLabel.setPosition(250 , -360);

        // Position the score background
        scoreBackground.setPosition(240 - scoreBackground.getWidth()
                * 0.5f, -400);
        // Create group and add elements

        contentGroup = new Group();
        contentGroup.addActor(scoreBackground);
        contentGroup.addActor(scoreLabel);
        contentGroup.addActor(resultLabel);
        contentGroup.addActor(coinsLabel);

        // The brain icon sits right of the coins label at the same height (-360), and both move
        // with the group.
        Image brain = new Image(Assets.textureAtlas2.findRegion("brain"));
        brain.setPosition(290, -360);

        contentGroup.addActor(brain);

        // If user does well, show award
        if (newRecord)
        {
            Image newRecord = new Image(Assets.textureAtlas1.
                    findRegion("newrecord"));
            newRecord.setPosition(335, -165);
            // Shown only when applyRunResults found the score above the previous best.
            contentGroup.addActor(newRecord);
        }

        // Add content group to stage
        stage.addActor(contentGroup);
        // Create move action to run when this screen is set
        MoveByAction move = new MoveByAction();
        // A single move on the parent shifts every child, so the frame at -400 lands at 260 and
        // the results at -290 land at 370.
        move.setAmountY(660);
        move.setDuration(0.3f);
        // Only set the action in the parent container
        // this will ensure the other elements move too
        contentGroup.addAction(move);
    }

    private void updateStage(float delta)
    {
        // Acting advances the slide and screen-change actions, so the transitions only progress
        // while render keeps calling this.
        stage.act(delta);
    }

    private void drawStage(float delta)
    {
        stage.draw();
    }

    public void dispose()
    {
        // This runs from hide, so the stage is freed whenever this screen is replaced.
        stage.dispose();
        Log.w("ZombieSmasher GameOverScreen--------------------","dispose");
    }

    public void hide()
    {
        // Disposing on hide means this instance cannot be shown again after it is hidden.
        dispose();
    }

    public void pause()
    {

    }

    public void render(float delta)
    {

        // Acting before drawing means each frame shows positions already advanced by delta.
        updateStage(delta);
        drawStage(delta);
    }

    public void resize(int width, int height)
    {

    }

    public void resume()
    {

    }

    public void show()
    {
        // Replaces the gameplay music with the non-looping game-over track and sends handler
        // message 101.
        Assets.stopMusic(Assets.gameMusic);
        Assets.playMusic(Assets.gameOverMusic,false);
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
		// The shared counter makes message 103 go out on every second display: the second show
		// sends it and resets the count to 0.
		GameState.showCount++;
		if(GameState.showCount == 2){
			GameState.showCount = 0;
			ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(103);
		}
    }

    // Captures the key press events for this screen; the back key leaves to the level screen
    class KeyInputProcessor implements InputProcessor
    {

        /**
         * Handles only the back key and returns true to consume it. Every other event returns
         * false so it stays unhandled.
         */
        public boolean keyDown(int keycode)
        {
            if (keycode == Keys.BACK)
            {

                // When ActivityHolder reports active, the back key sends message 16 to its handler
                // instead of leaving this screen.
                if (ActivityHolder.isActive())
                    ActivityHolder.getHandler(activity).sendEmptyMessage(16);
                else transitionTo(1);
                return true;
            }
            return false;
        }

        public boolean keyUp(int keycode)
        {
            return false;
        }

        public boolean keyTyped(char keycode)
        {
            return false;
        }

        public boolean touchDown(int x, int y, int pointer, int button)
        {
            return false;
        }

        public boolean touchUp(int x, int y, int pointer, int button)
        {
            return false;
        }

        public boolean touchDragged(int x, int y, int pointer)
        {
            return false;
        }

        public boolean mouseMoved(int x, int y)
        {
            return false;
        }

        public boolean scrolled(int amount)
        {
            return false;
        }

    }

}
