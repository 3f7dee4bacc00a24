/*
 * Builds the pause overlay shown over a running game: a dimming backdrop, music, sound and
 * vibration toggles with "turnoff" marks over them, resume, restart and menu buttons, and a hidden
 * reward panel. The constructor only stores the owning activity and game screen, so init must be
 * called before drawing to create and add the actors. Toggles flip values in the GameSettings
 * singleton and keep the marks in step with them. Restart and menu first record the run through
 * saveGameOverData, keyed by ZData.gameMode, and then switch screens. The reward panel appears
 * from draw whenever the static GameSettings.IsPauseMeatShow flag is set, and its OK image hides
 * it again and clears that flag.
 */
package com.melmevan.zombiesmasher.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.screen.ChooseLevelScreen;
import com.melmevan.zombiesmasher.screen.ChooseModeScreen;
import com.melmevan.zombiesmasher.screen.GameScreen;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class PauseStage extends Stage{
    /**
     * Activity handed to every new screen built from this overlay.
     */
    ZombieSmasherActivity zombieSmasherActivity;
    /**
     * Game screen this overlay belongs to; resume and restart unpause it through
     * setGamePause(false).
     */
    GameScreen gamescreen;
    Button  pauseVibratorBtn,
            pauseSoundBtn,
            pauseMusicBtn,
            pauseResumeBtn,
            pauseRestartBtn,
            pauseMenuBtn;
    /**
     * Marks drawn over the three toggles; each is visible exactly when its matching setting is
     * false.
     */
    Image musicOffImage,soundOffImage,vibratorOffImage;
    /**
     * Reward panel and its parts, built by InitVideo and kept hidden until draw sees the reward
     * flag.
     */
    Group videoGroup;
    Image videoBgImage,videoMeatImage;
    Label videoTitle,videoYougain,videoRewardNumber;
    /**
     * Size, aspect handling and sprite batch go straight to Stage; no actors exist until init
     * runs.
     */
    public PauseStage(ZombieSmasherActivity zombieSmasherActivity, GameScreen gameScreenL, float width, float height, boolean keepAspectRatioA, SpriteBatch spriteBatcholdShadow) {
        super(width, height, keepAspectRatioA, spriteBatcholdShadow);
        gamescreen=gameScreenL;
        this.zombieSmasherActivity = zombieSmasherActivity;
    }
    /**
     * Call once after construction. InitVideo runs second, so the reward group is added last and
     * is drawn above the pause buttons and hit-tested before them.
     */
    public void init()
    {
      initUI();
      InitVideo();
    }
    private void initUI()
    {
        // Each button uses the plain region as its up image and the region ending in "1" as its
        // down image, with no checked image.
        pauseMusicBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("musicicon")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("musicicon1")), null));
        pauseSoundBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("soundicon")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("soundicon1")), null));
        pauseVibratorBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("vibicon")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("vibicon1")), null));
        pauseResumeBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("resume")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("resume1")), null));
        pauseRestartBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("restart")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("restart1")), null));
        pauseMenuBtn= new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("menu")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("menu1")), null));
        // The three marks share one atlas region but need separate Image actors, because each
        // actor holds only one position and visibility.
        musicOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));
        soundOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));
        vibratorOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));
        // After flipping, the handler reads the vibration value back, so the mark follows whatever
        // the setter stored.
        pauseVibratorBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                Assets.playSound(Assets.clickSound);
                GameSettings.getInstance().setVibrator(!GameSettings.getInstance().getVibrator());
                if(GameSettings.getInstance().getVibrator())
                {
                    vibratorOffImage.setVisible(false);
                }
                else
                {
                    vibratorOffImage.setVisible(true);
                }
            }
        });
        pauseSoundBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                Assets.playSound(Assets.clickSound);
                // The click sound plays before the flag is flipped; sound and music read the
                // public flags directly rather than through getters.
                GameSettings.getInstance().setSoundOn(!GameSettings.getInstance().soundEnabled);
                if(GameSettings.getInstance().soundEnabled)
                {
                    soundOffImage.setVisible(false);
                }
                else
                {
                    soundOffImage.setVisible(true);
                }
            }
        });
        pauseMusicBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                Assets.playSound(Assets.clickSound);
                GameSettings.getInstance().setMusicOn(!GameSettings.getInstance().musicEnabled);
                if(GameSettings.getInstance().musicEnabled)
                {
                    musicOffImage.setVisible(false);
                }
                else
                    musicOffImage.setVisible(true);
            }
        });
        pauseResumeBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                // Message 102 is posted to the activity's handler before unpausing; resume changes
                // only the pause state and leaves the score and the screen as they are.
                ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
                gamescreen.setGamePause(false);
                Assets.playSound(Assets.clickSound);
            }
        });
        pauseRestartBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
                gamescreen.setGamePause(false);
                Assets.playSound(Assets.clickSound);
                // The current run is saved before a fresh GameScreen replaces this one, so a
                // restart still records the score and the brain reward; System.gc only requests a
                // collection.
                saveGameOverData();
                System.gc();
                ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen(zombieSmasherActivity));
            }
        });
        pauseMenuBtn.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float xpos, float ypos)
            {
                // Unlike restart, menu does not call setGamePause(false); it saves the run, stops
                // the game music and picks a selection screen from ZData.gameMode.
                Assets.playSound(Assets.clickSound);
                saveGameOverData();
                Assets.stopMusic(Assets.gamebgmusic);
                ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
                // 103 returns to level selection, 101 and 102 to mode selection
                if(ZData.gameMode==103)
                {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen(zombieSmasherActivity));
                }
                else if(ZData.gameMode==101)
                {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen(zombieSmasherActivity));
                }
                else if(ZData.gameMode==102)
                {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen(zombieSmasherActivity));
                }
                // For a mode value other than 101, 102 or 103 no screen is set, but the music
                // still switches to the looping main menu track.
                Assets.stopMusic(Assets.gamebgmusic);
                Assets.playMusic(Assets.mainmenubgmusic, true);

            }
        });
        // Frame and title images stay local because nothing changes them after layout.
        Image pauseTitleImage=new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
        Image pauseTitle1Image=new Image(Assets.atlasTexture2.findRegion("pauseframe3"));
        Image pauseTitle2Image=new Image(Assets.atlasTexture2.findRegion("pause title"));
        Image uishadowImage=new Image(Assets.atlasTexture2.findRegion("uishadow"));
        // The shadow is stretched to 480 by 800, matching the layout centred on x = 240 used
        // below, so it covers the game behind the menu.
        uishadowImage.setHeight(800);
        uishadowImage.setWidth(480);

        pauseTitle2Image.setPosition(140, 550);
        pauseTitleImage.setPosition(115, 330);

        pauseTitle1Image.setPosition(115, 220);

        // y grows upward in scene2d, so the buttons stack from menu at 365 up to resume at 480,
        // about 57 to 58 pixels apart.
        pauseMenuBtn.setPosition(158, 365);
        pauseRestartBtn.setPosition(158, 422);
        pauseResumeBtn.setPosition(158, 480);

        // Toggles sit in one row 80 pixels apart; each off mark is placed 5 left of and 3 above
        // its button.
        pauseVibratorBtn.setPosition(295, 253);
        pauseSoundBtn.setPosition(215, 253);
        pauseMusicBtn.setPosition(135,253);

        musicOffImage.setPosition(130,256);
        soundOffImage.setPosition(210,256);
        vibratorOffImage.setPosition(290,256);

        // Marks ignore touches so taps on them reach the buttons underneath.
        vibratorOffImage.setTouchable(Touchable.disabled);
        musicOffImage.setTouchable(Touchable.disabled);
        soundOffImage.setTouchable(Touchable.disabled);
        // Initial mark visibility comes from the stored settings, because the toggle listeners
        // update it only on click.
        if(GameSettings.getInstance().musicEnabled)
        {
            musicOffImage.setVisible(false);
        }
        else
        {
            musicOffImage.setVisible(true);
        }

        if(GameSettings.getInstance().soundEnabled)
        {
            soundOffImage.setVisible(false);
        }
        else
        {
            soundOffImage.setVisible(true);
        }
        if(GameSettings.getInstance().getVibrator())
        {
            vibratorOffImage.setVisible(false);
        }
        else
        {
            vibratorOffImage.setVisible(true);
        }
        // The shadow goes first so it is drawn beneath everything, and the marks go after their
        // buttons so they are drawn on top.
        addActor(uishadowImage);
        addActor(pauseTitleImage);
        addActor(pauseTitle1Image);
        addActor(pauseTitle2Image);
        addActor(pauseMusicBtn);
        addActor(pauseSoundBtn);
        addActor(pauseResumeBtn);
        addActor(pauseRestartBtn);
        addActor(pauseMenuBtn);
        addActor(pauseVibratorBtn);
        addActor(vibratorOffImage);
        addActor(soundOffImage);
        addActor(musicOffImage);

    }
    /**
     * Modes 101 and 102 save the score to separate records. Every mode then adds one brain per
     * full 2000 points through integer division: a score of 4500 adds 2, and 1999 adds 0.
     */
    private void saveGameOverData(){
        if(ZData.gameMode==101){
            GameSettings.getInstance().saveSurvivalScore(ZData.gamescore);
        }
        else if(ZData.gameMode==102)
        {
            GameSettings.getInstance().saveTimeScore(ZData.gamescore);
        }
        GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + ZData.gamescore/2000);
    }
    @Override
    public void dispose()
    {
        super.dispose();
    }
    /**
     * Builds the reward panel in stage coordinates inside a group left at position zero, then
     * hides it.
     */
    void  InitVideo()
    {
        videoGroup=new Group();
        videoBgImage=new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
        videoBgImage.setWidth(400);
        videoBgImage.setHeight(500);
        videoBgImage.setOrigin(videoBgImage.getWidth()*0.5f,videoBgImage.getHeight()*0.5f);
        // A width of 400 centred on x = 240 spans 40 to 440; the centre origin matters only if the
        // frame is scaled or rotated.
        videoBgImage.setPosition(240-videoBgImage.getWidth()*0.5f,180);
        videoMeatImage=new Image(Assets.videoTextureAtlas.findRegion("meat_icon"));
        // The icon is centred on x = 200, which leaves room to its right for the "X 1" label at x
        // = 260.
        videoMeatImage.setPosition(200-videoMeatImage.getWidth()*0.5f,320);
        // One BitmapFont is loaded from the font file and an atlasTexture1 region on each
        // InitVideo call and is shared by the three labels.
        Label.LabelStyle labelStyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false),null);
        videoTitle=new Label("Video Reward",labelStyle);
        // A Label takes its preferred width when constructed, so subtracting half of it centres
        // each text on x = 240.
        videoTitle.setPosition(240-videoTitle.getWidth()*0.5f,500);
        videoYougain=new Label("You Gain :",labelStyle);
        videoYougain.setPosition(240-videoYougain.getWidth()*0.5f,400);
        videoRewardNumber=new Label("X 1",labelStyle);
        videoRewardNumber.setPosition(260,300);
        videoGroup.addActor(videoBgImage);
        videoGroup.addActor(videoMeatImage);
        videoGroup.addActor(videoTitle);
        videoGroup.addActor(videoYougain);
        videoGroup.addActor(videoRewardNumber);
        Image okImage=new Image(Assets.videoTextureAtlas.findRegion("ok"));
        okImage.setPosition(240-okImage.getWidth()*0.5f,200);
        // touchDown returns true so this image keeps the touch. Clearing the static flag as well
        // as hiding the group stops draw from reopening it on the next frame.
        okImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameSettings.IsPauseMeatShow=false;
                videoGroup.setVisible(false);
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        videoGroup.addActor(okImage);
        addActor(videoGroup);
        videoGroup.setVisible(false);
    }
    @Override
    public void draw() {
        // Visibility is switched after drawing, so the panel first shows on the frame after the
        // flag is set.
        super.draw();
        if(GameSettings.IsPauseMeatShow&&!videoGroup.isVisible())
        {
            videoGroup.setVisible(true);
        }
    }
}
