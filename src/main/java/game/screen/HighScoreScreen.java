/*
 * Shows the top ten scores for two modes, with a pair of card images over a frame that switch
 * which score column is visible. The constructor builds the title, cards, rank labels and both
 * score columns, and puts them in one group that slides up into view. show then calls selectMode
 * to choose the survival column; until then both columns overlap in the same place. A back press
 * slides the title up and the group down, then switches to the main menu.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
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
import app.assets.LoadingDialog;
import base.BaseScreen;

public class HighScoreScreen extends BaseScreen {

    ZombieSmasherActivity activity;
    Stage stage;
    Image titleImage;
    Image survivalCard, survivalCardSelected, timeRushCard, timeRushCardSelected;
    Group rows;
    Image frame;
    Label[] rankLabels, survivalScores, timeRushScores;
    Label.LabelStyle labelStyle;
    /**
     * True while survival scores are shown; set only by selectMode.
     */
    boolean survivalMode;
    boolean exiting = false;
    /**
     * Number of ranks shown. The score arrays from GameSettings must hold at least this many
     * entries.
     */
    private final int rowCount = 10;
    Vector2 viewSize;
    OrthographicCamera camera;
    SpriteBatch batch;

    public HighScoreScreen(ZombieSmasherActivity activity) {
        this.activity = activity;
        viewSize = new Vector2(480, 800);
        camera = new OrthographicCamera(viewSize.x, viewSize.y);
        camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);

        batch = ZombieSmasherActivity.game.getBatch();
        stage = new Stage(viewSize.x, viewSize.y, false, batch);
        Image background = new Image(Assets.background);
        stage.addActor(background);
        Gdx.input.setInputProcessor(stage);

        buildLayout();

    }

    private void buildLayout() {
        // Both must run first, because the group below adds the images and labels they create.
        buildCards();
        buildScores();
        TextureRegionDrawable submitUp = new TextureRegionDrawable(Assets.mainMenuAtlas.findRegion("submit1"));
        TextureRegionDrawable submitpress = new TextureRegionDrawable(Assets.mainMenuAtlas.findRegion("submit2"));
        Button submitButton = new Button(submitUp, submitpress);
        submitButton.setPosition(75, -100);
        submitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                submitScore();
            }
        });
        rows = new Group();
        // Selected card images are added before the frame and plain ones after it. The frame
        // therefore draws over the selected cards and under the plain ones. Labels are added last
        // and draw on top of everything.
        rows.addActor(survivalCardSelected);
        rows.addActor(timeRushCardSelected);
        rows.addActor(frame);
        rows.addActor(survivalCard);
        rows.addActor(timeRushCard);

        for (int i = 0; i < rowCount; i++) {
            rows.addActor(rankLabels[i]);
            rows.addActor(timeRushScores[i]);
            rows.addActor(survivalScores[i]);
        }

        // Starts 350 below the view and rises 480 in 0.3 s to rest at y 130.
        rows.setPosition(73, -350);
        MoveByAction action = new MoveByAction();
        action.setDuration(0.3f);
        action.setAmountY(480);
        rows.addAction(action);
        stage.addActor(rows);
    }

    private void buildCards() {
        titleImage = new Image(Assets.mainMenuAtlas.findRegion("highscorett"));
        // Drops from the top edge at y 800 to 650 in 0.2 s.
        titleImage.setPosition(85, 800);
        MoveByAction action = new MoveByAction();
        action.setDuration(0.2f);
        action.setAmountY(-150);
        titleImage.addAction(action);
        stage.addActor(titleImage);

        survivalCard = new Image(Assets.mainMenuAtlas.findRegion("survivalcard"));
        survivalCardSelected = new Image(Assets.mainMenuAtlas.findRegion("survivalcard1"));
        timeRushCard = new Image(Assets.mainMenuAtlas.findRegion("timerushcard"));
        timeRushCardSelected = new Image(Assets.mainMenuAtlas.findRegion("timerushcard1"));
        frame = new Image(Assets.mainMenuAtlas.findRegion("highscoreframe"));

        survivalCard.setPosition(0, 380);
        survivalCardSelected.setPosition(0, 428);
        timeRushCard.setPosition(155, 377);
        timeRushCardSelected.setPosition(163, 428);

        // The listeners are paired with selectMode's visibility rules. In survival mode,
        // survivalCard and timeRushCardSelected are shown, and both switch to time mode. In time
        // mode, survivalCardSelected and timeRushCard are shown, and both switch back. Touching
        // either shown card therefore toggles the mode. Returning true claims the touch.
        survivalCard.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                selectMode(false);
                return true;
            }
        });

        timeRushCardSelected.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                selectMode(false);
                return true;
            }
        });

        survivalCardSelected.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                selectMode(true);
                return true;
            }
        });

        timeRushCard.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                selectMode(true);
                return true;
            }
        });

    }

    private void buildScores() {
        labelStyle = new Label.LabelStyle(
                new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                        Assets.textureAtlas1.findRegion("number48"), false),
                null
        );

        survivalScores = new Label[rowCount];
        timeRushScores = new Label[rowCount];
        rankLabels = new Label[rowCount];
        // Both arrays are read at indexes 0 to 9, so an array with fewer than rowCount entries
        // throws here.
        int[] highScores = GameSettings.getInstance().getHighScores();
        int[] times = GameSettings.getInstance().getTimes();
        for (int i = 0; i < rowCount; i++) {

            // Concatenating with an empty string turns each stored number into label text.
            survivalScores[i] = new Label("" + highScores[i], labelStyle);
            timeRushScores[i] = new Label("" + times[i], labelStyle);
            rankLabels[i] = new Label((i + 1) + ".", labelStyle);
            // Rows step down 40 units from y 380, so rank 10 sits at y 20. The two score columns
            // share x 200 and rely on selectMode to show only one of them.
            rankLabels[i].setPosition(50, 380 - i * 40);
            timeRushScores[i].setPosition(200, 380 - i * 40);
            survivalScores[i].setPosition(200, 380 - i * 40);
        }
    }

    private void drawStage(float delta) {
        stage.draw();
    }

    private void selectMode(boolean isSurvival) {
        survivalMode = isSurvival;
        if (isSurvival)//Survival:true
        {
            survivalCard.setVisible(true);
            survivalCardSelected.setVisible(false);
            timeRushCard.setVisible(false);
            timeRushCardSelected.setVisible(true);

        } else {

            survivalCard.setVisible(false);
            survivalCardSelected.setVisible(true);
            timeRushCard.setVisible(true);
            timeRushCardSelected.setVisible(false);
        }

        // The loop reads survivalMode, set just above, so the visible column always follows the
        // argument.
        for (int i = 0; i < rowCount; i++) {
            if (survivalMode) {
                survivalScores[i].setVisible(true);
                timeRushScores[i].setVisible(false);
            } else {
                survivalScores[i].setVisible(false);
                timeRushScores[i].setVisible(true);
            }
        }
    }

    /**
     * Called from the submit button's click listener. It passes LoadingDialog.show one value
     * combining the top time and the top high score.
     */
    private void submitScore() {
        LoadingDialog.show(GameSettings.getInstance().getTopTime() + GameSettings.getInstance().getTopHighScore());
    }

    private void updateStage(float delta) {
        // Advances the title and row animations, including the exit runnable. The delta argument
        // goes unused because act() reads the frame time itself.
        stage.act();
    }

    @Override
    public void dispose() {
        stage.dispose();
        Log.w("ZombieSmasher HighScoreScreen--------------------","dispose");

    }

    @Override
    public void hide() {
        // Releasing the stage on hide means this screen object is finished once another screen
        // replaces it.
        dispose();
    }

    @Override
    public void onBackPressed() {
        // Only the first press starts the exit, so repeated presses cannot queue a second menu
        // switch.
        if (!exiting) {
            exiting = true;

            MoveByAction action1 = new MoveByAction();
            // Raises the title from 650 to 850, above the 800-unit view.
            action1.setAmountY(200);
            action1.setDuration(0.2f);
            titleImage.addAction(action1);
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

            // A sequence, so the main menu is set only after the rows finish sliding 550 down,
            // from y 130 to -420, in 0.3 s.
            ParallelAction action = new SequenceAction();
            action.addAction(moveByAction);
            action.addAction(viewMain);
            rows.addAction(action);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        updateStage(delta);
        drawStage(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }


    @Override
    public void show() {
        // Every time the screen is shown, it resets to the survival column.
        selectMode(true);
    }
}
