/*
 * Builds the in-game pause overlay on a ZombieStage. It holds music, sound and vibration toggles,
 * each with an "off" marker image, plus resume, restart and menu buttons and a hidden reward
 * panel. Callers must call build() after construction, because the constructor adds no actors and
 * draw() reads rewardGroup, which stays null until buildRewardPanel runs. The toggle listeners
 * flip shared GameSettings flags and keep the markers in step with them. Restart and menu first
 * fold the current score into saved progress, then switch screens. draw() reveals the reward panel
 * while GameSettings.meatRewarded is set, and its ok image clears that flag.
 */
package app.pause;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import app.assets.Assets;
import app.assets.GameSettings;
import game.screen.ChooseLevelScreen;
import game.screen.ChooseModeScreen;
import game.screen.GameScreen;
import game.GameState;

public class PauseMenu extends ZombieStage {
    Button musicButton, soundButton, resumeButton, restartButton, menuButton;
    Button vibButton;
    /**
     * Each marker sits over its toggle button and is visible exactly when the matching setting is
     * off.
     */
    Image musicOffIcon, soundOffIcon, vibOffIcon;
    GameScreen game;
    ZombieSmasherActivity activity;

    Label rewardTitle, gainLabel, amountLabel;
    Image rewardFrame, meatIcon;
    Group rewardGroup;

    /**
     * Only stores references. No actors exist until build() runs.
     */
    public PauseMenu(ZombieSmasherActivity act, GameScreen game1,
                     float stageOffset, float width,
                     boolean isPortrait, SpriteBatch spriteBatch) {
        super(stageOffset, width, isPortrait, spriteBatch);
        this.game = game1;
        this.activity = act;
    }

    /**
     * Each ButtonStyle gets the plain region as its up image and the "1" region as its down image,
     * with no checked image. The buttons therefore show a pressed look but do not latch, and the
     * off markers carry the on/off state instead.
     */
    private void buildPauseMenu() {
        musicButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("musicicon")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("musicicon1")),
                        null));
        soundButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("soundicon")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("soundicon1")),
                        null));
        vibButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("vibicon")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("vibicon1")),
                        null));
        resumeButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("resume")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("resume1")),
                        null));
        restartButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("restart")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("restart1")),
                        null));
        menuButton = new Button(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("menu")),
                        new TextureRegionDrawable(Assets.textureAtlas2.findRegion("menu1")),
                        null));
        musicOffIcon = new Image(Assets.textureAtlas2.findRegion("turnoff"));
        soundOffIcon = new Image(Assets.textureAtlas2.findRegion("turnoff"));
        vibOffIcon = new Image(Assets.textureAtlas2.findRegion("turnoff"));

        // The flag is read back after it is set, so the marker follows the stored value rather
        // than a local copy.
        vibButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                GameSettings.getInstance().setVibrator(!GameSettings.getInstance().isVibrator());
                if (GameSettings.getInstance().isVibrator()) {
                    vibOffIcon.setVisible(false);
                } else {
                    vibOffIcon.setVisible(true);
                }
            }
        });

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                                float x, float y) {
                Assets.playSound(Assets.buttonSound);
                GameSettings.getInstance().setSoundOn(!GameSettings.getInstance().soundOn);
                if (GameSettings.getInstance().soundOn) {
                    soundOffIcon.setVisible(false);
                } else {
                    soundOffIcon.setVisible(true);
                }
            }
        });
        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.buttonSound);
                GameSettings.getInstance().setMusicOn(!GameSettings.getInstance().musicOn);
                if (GameSettings.getInstance().musicOn) {
                    musicOffIcon.setVisible(false);
                } else {
                    musicOffIcon.setVisible(true);
                }
            }
        });
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resume, restart and menu all post the empty message 102 to the activity's
                // adHandler. Resume does nothing beyond that, setRunning(false) and the click
                // sound.
                ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
                game.setRunning(false);
                Assets.playSound(Assets.buttonSound);
            }
        });
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
                game.setRunning(false);
                Assets.playSound(Assets.buttonSound);
                // The reward is granted before the new GameScreen is built and set, while
                // GameState.score still holds the abandoned run's value.
                grantPendingReward();
                // Requests a garbage collection before a whole new GameScreen is allocated.
                System.gc();
                ZombieSmasherActivity.getGame().setScreen(new GameScreen(activity));
            }
        });
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Assets.playSound(Assets.buttonSound);
                grantPendingReward();
                Assets.stopMusic(Assets.gameMusic);
                ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
                // Story mode returns to level selection, while survival and time modes return to
                // mode selection. For any other mode value the screen is left unchanged, but the
                // music still switches to the main menu track.
                int mode = GameState.gameMode;
                if (mode == GameState.STORY_MODE) {
                    ZombieSmasherActivity.getGame().setScreen(new ChooseLevelScreen(activity));

                } else if (mode == GameState.SURVIVAL_MODE) {
                    ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));

                } else if (mode == GameState.TIME_MODE) {
                    ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));

                }
                Assets.stopMusic(Assets.gameMusic);
                Assets.playMusic(Assets.mainMenuMusic, true);
            }
        });
        final Image paper = new Image(Assets.textureAtlas2.findRegion("pauseframe1"));
        Image frame3 = new Image(Assets.textureAtlas2.findRegion("pauseframe3"));
        Image title = new Image(Assets.textureAtlas2.findRegion("pause title"));
        Image shadow = new Image(Assets.textureAtlas2.findRegion("uishadow"));

        // The shadow spans the full 480-wide layout and 800 units plus the stage offset tall,
        // dimming everything behind the menu.
        shadow.setHeight(getStageOffset() + 800);
        shadow.setWidth(480);

        // Positions are fixed coordinates in the 480-wide layout. Each off marker sits 5 units
        // left of and 3 units above its button, for example music at 135,253 and its marker at
        // 130,256.
        title.setPosition(140, 550);
        paper.setPosition(115, 330);
        frame3.setPosition(115, 220);
        menuButton.setPosition(158, 365);
        restartButton.setPosition(158, 422);
        resumeButton.setPosition(158, 480);
        vibButton.setPosition(295, 253);
        soundButton.setPosition(215, 253);
        musicButton.setPosition(135, 253);
        musicOffIcon.setPosition(130, 256);
        soundOffIcon.setPosition(210, 256);
        vibOffIcon.setPosition(290, 256);

        // The markers are added after the buttons and so lie on top of them. Without this, taps on
        // a marker would hit the image instead of the toggle beneath.
        vibOffIcon.setTouchable(Touchable.disabled);
        musicOffIcon.setTouchable(Touchable.disabled);
        soundOffIcon.setTouchable(Touchable.disabled);

        // Initial marker visibility is taken from the settings as they are when the menu is built.
        if (GameSettings.getInstance().musicOn) {
            musicOffIcon.setVisible(false);
        } else {
            musicOffIcon.setVisible(true);
        }
        if (GameSettings.getInstance().soundOn) {
            soundOffIcon.setVisible(false);
        } else {
            soundOffIcon.setVisible(true);
        }
        if (GameSettings.getInstance().isVibrator()) {
            vibOffIcon.setVisible(false);
        } else {
            vibOffIcon.setVisible(true);
        }

        // The add order sets the draw order: the shadow is behind everything, and the markers come
        // last so they render over their buttons.
        this.addActor(shadow);
        this.addActor(paper);
        this.addActor(frame3);
        this.addActor(title);
        this.addActor(musicButton);
        this.addActor(soundButton);
        this.addActor(resumeButton);
        this.addActor(restartButton);
        this.addActor(menuButton);
        this.addActor(vibButton);
        this.addActor(vibOffIcon);
        this.addActor(soundOffIcon);
        this.addActor(musicOffIcon);
    }

    /**
     * Survival mode records the score through addHighScore, and time mode passes the same score to
     * addTime. Every mode then adds score / 2000 to brain strength, using integer division. For
     * example, a score of 4500 gives +2 and a score of 1999 gives +0.
     */
    private void grantPendingReward() {
        int mode = GameState.gameMode;
        if (mode == GameState.SURVIVAL_MODE) {
            GameSettings.getInstance().addHighScore(GameState.score);
        } else if (mode == GameState.TIME_MODE) {
            GameSettings.getInstance().addTime(GameState.score);
        }
        GameSettings.getInstance().setBrainStrength(GameSettings.getInstance().getBrainStrength() + (GameState.score / 2000));
    }

    /**
     * The panel is laid out around x = 240, the middle of the 480-wide layout. The 400-wide frame
     * is placed at 240 - 200 = 40, so it spans 40 to 440.
     */
    void buildRewardPanel() {
        rewardGroup = new Group();
        rewardFrame = new Image(Assets.textureAtlas2.findRegion("pauseframe1"));

        rewardFrame.setWidth(400);
        rewardFrame.setHeight(500);

        rewardFrame.setOrigin(rewardFrame.getWidth() * 0.5f, rewardFrame.getHeight() * 0.5f);
        rewardFrame.setPosition(240 - rewardFrame.getWidth() * 0.5f, 180);

        meatIcon = new Image(Assets.videoAtlas.findRegion("meat_icon"));
        // The icon is centred on x = 200, just left of the middle, which leaves room for
        // amountLabel starting at x = 260 on the same row.
        meatIcon.setPosition(200 - meatIcon.getWidth() * .5f, 320);

        // The title, gain and amount labels share one style and one BitmapFont built from the
        // number48 atlas region.
        Label.LabelStyle textstyle =
                new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                        Assets.textureAtlas1.findRegion("number48"), false), null);
        rewardTitle = new Label("Video Reward", textstyle);
        rewardTitle.setPosition(240 - rewardTitle.getWidth() * .5f, 500);

        gainLabel = new Label("You Gain :", textstyle);
        gainLabel.setPosition(240 - gainLabel.getWidth() * .5f, 400);

        // The amount text is fixed at "X 1". Nothing here updates it.
        amountLabel = new Label("X 1", textstyle);
        amountLabel.setPosition(260, 300);

        rewardGroup.addActor(rewardFrame);
        rewardGroup.addActor(meatIcon);
        rewardGroup.addActor(rewardTitle);
        rewardGroup.addActor(gainLabel);
        rewardGroup.addActor(amountLabel);

        Image ok = new Image(Assets.videoAtlas.findRegion("ok"));
        ok.setPosition(240 - ok.getWidth() * .5f, 200);

        // touchDown returns true so the stage routes the rest of this touch to the listener. The
        // panel is dismissed on press, not on release, and the empty touchUp and touchDragged only
        // absorb the remaining events.
        ok.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing the flag stops draw() from reopening the panel on the next frame.
                GameSettings.meatRewarded = false;
                rewardGroup.setVisible(false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

            }
        });
        rewardGroup.addActor(ok);


        this.addActor(rewardGroup);
        // The panel starts hidden and is shown only by draw() once the flag is set.
        rewardGroup.setVisible(false);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void draw() {
        super.draw();
        // This check runs after super.draw(), so a panel revealed here first appears on the
        // following frame. It stays up until ok is pressed, even if the flag stays true.
        if (GameSettings.meatRewarded && !rewardGroup.isVisible()) {
            rewardGroup.setVisible(true);
        }
    }

    /**
     * The reward panel is built second, so its group is added last. It therefore draws above the
     * pause menu and receives touches before the buttons it covers.
     */
    public void build() {
        buildPauseMenu();
        buildRewardPanel();
    }
}
