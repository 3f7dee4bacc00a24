/*
 * Builds and runs the main menu on one scene2d Stage: a background, play/help/more buttons that
 * slide up from below, side buttons and a settings gear that slide in after a delay, and a
 * collapsible panel of vibration, music and sound toggles saved through GameSettings. Each frame,
 * render calls update, which advances stage actions and the title drop animation, and then draw,
 * which paints the stage and then the chains, title flicker and star sparkle. A menu click sets a
 * destination flag and bmenuleave. update then queues the exit animations once, and a
 * RunnableAction at the end of moreBtn's exit sequence picks the next screen from those flags.
 * Input passes through a multiplexer, the stage first and then BackInputProcess for the back key.
 */
package com.melmevan.zombiesmasher.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.ui.ScaleButton;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.Random;

/**
 * Screen whose whole state lives in the flags and animation values below; one instance is used
 * until hide disposes its stage.
 */
public class MainMenuScreen implements Screen{
	ZombieSmasherActivity zombieSmasherActivity;
	
	/**
	 * Virtual view size shared by the camera; the stage is also built with the same 480 by 800
	 * literals, so the two must change together.
	 */
	public static Vector2 size = new Vector2(480,800);
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Stage stage;
	
	ScaleButton rateBtn,highscoreBtn,achiBtn;
	
	Button helpBtn,playBtn,moreBtn;

	/**
	 * Gear button frame; tapping it rotates the gear images and opens or closes smallSettingGroup.
	 */
	Group settingGroup;
	Image gearshadowImage,gearImage;
	
	/**
	 * Panel holding the three toggle groups; it starts collapsed through a zero Y scale.
	 */
	Group smallSettingGroup;
	Group vibratorGroup,musicGroup,soundGroup;
	/**
	 * Overlays placed on each toggle icon; each one is visible exactly when its setting is off.
	 */
	Image vibratoroffimage,musicoffimage,soundoffimage;
	
	/**
	 * Destination flags read by the exit runnable in this order: high score, help, achievement,
	 * otherwise ChooseModeScreen.
	 */
	boolean enterHighScore = false;
	boolean enterHelp = false;
	boolean enterAchievement = false;
	/**
	 * True while the settings panel is open; flipped on each gear touchUp after the animation
	 * direction has been chosen from it.
	 */
	boolean bsettingout = false;
	
	boolean BackHasTouched = false;
	
	/**
	 * Guard so the exit animations are queued only once, because bmenuleave stays true and further
	 * clicks during the exit set it again.
	 */
	boolean bmenufirstleave = true;
	boolean bbeginmovemenu = false;
	
	float sy = -100,hy = -290,highy = -400;
	
	/**
	 * Set by any menu click; it starts the exit animations in update and switches moveTitle into
	 * its leaving branch.
	 */
	boolean bmenuleave = false;
	boolean bstouch = false;
	
	/**
	 * Vertical offset added to the title and chain draw positions. It starts at 400, so the title
	 * bottom is drawn at 820, above the 800-high view, and drops in from there.
	 */
	float titleoffsety = 400;
	/**
	 * Phase flags of the title animation: landed, bounced past 35, and, while leaving, dipped to
	 * -30.
	 */
	boolean btitletouchdown = false;
	boolean btitletouchup = false;
	boolean btitleleavedown = false;
	
	/**
	 * Elapsed time of the star animation; it advances only while the star is shown and is reset at
	 * random in draw.
	 */
	float stateTime = 0;
	
	boolean bshowstar = false;
	
	/**
	 * Time since the title light was last rolled; a new roll happens once it reaches 0.19 seconds.
	 */
	float lightshottime = 0;
	/**
	 * Result of the last light roll, reused for each frame until the next roll.
	 */
	boolean bshowtitle = false;
	
	Random random = new Random();
	
	TextureRegion currentFrame;
	TextureRegion currentflipFrame;
	/**
	 * Selects which star is drawn: the left one at (5,500) or the flipped one at (380,740).
	 */
	boolean bshowleftstar = false;
	
	/**
	 * Set by show; the title animation does not run before the screen has been shown.
	 */
	boolean bhavashow = false;
	
	/**
	 * Centers the camera at (240,400) so world coordinates 0..480 by 0..800 fill the view. The
	 * stage draws with the game's shared SpriteBatch, and the background is added first so that it
	 * renders beneath every later actor.
	 */
	public MainMenuScreen(ZombieSmasherActivity zombieSmasherActivity){
		this.zombieSmasherActivity = zombieSmasherActivity;
		Log.w("ZombieSmasher-----------------MainMenuScreen", "create");
		Gdx.input.setInputProcessor(stage);
		guiCam = new OrthographicCamera(size.x, size.y);
		guiCam.position.set(size.x / 2, size.y / 2, 0);
		batcher = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		stage = new Stage(480,800,false,batcher);
		Image bgimage = new Image(Assets.bgTextureRegion);
		stage.addActor(bgimage);
		creatButtons();
	}
	
	/**
	 * Builds every menu actor, queues its intro animations and installs the input chain; the
	 * constructor calls it once. Atlases are loaded lazily into static Assets fields, so later
	 * instances reuse them.
	 */
	public void creatButtons(){
		if(Assets.atlasMenu == null)
			Assets.atlasMenu = new TextureAtlas("images/mainmenumenu");
		playBtn = new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasMenu.findRegion("playup")), new TextureRegionDrawable(Assets.atlasMenu.findRegion("playdown")), null)
		);
		helpBtn = new Button(new TextureRegionDrawable(Assets.help),new TextureRegionDrawable(Assets.helppress));
		moreBtn = new Button(new TextureRegionDrawable(Assets.more),new TextureRegionDrawable(Assets.morePressed));
		smallSettingGroup = new Group();
		vibratorGroup = new Group();
		musicGroup = new Group();
		soundGroup = new Group();
		
		Image settingsmallImage1 = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		Image settingsmallImage2 = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		Image settingsmallImage3 = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		if(Assets.atlasTexture2 == null)
			Assets.atlasTexture2 = new TextureAtlas("images/texture2");
		Image vibIcon = new Image(Assets.atlasTexture2.findRegion("vibicon"));
		Image musicIcon = new Image(Assets.atlasTexture2.findRegion("musicicon"));
		Image soundIcon = new Image(Assets.atlasTexture2.findRegion("soundicon"));
		vibratoroffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		musicoffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		soundoffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		// Only the icons and off overlays are scaled to 0.70; the backing image and the group keep
		// full size.
		soundoffimage.setScale(0.70f);
		musicoffimage.setScale(0.70f);
		vibratoroffimage.setScale(0.70f);
		vibIcon.setScale(0.70f);
		musicIcon.setScale(0.70f);
		soundIcon.setScale(0.70f);
		vibratorGroup.addActor(settingsmallImage1);
		vibratorGroup.addActor(vibIcon);
		vibratorGroup.addActor(vibratoroffimage);
		// Group size is taken from the backing image so the whole backing is the touch area. The
		// centered origin makes setScale(1.1) grow the group around its middle. The music and
		// sound groups repeat this.
		vibratorGroup.setWidth(settingsmallImage1.getWidth());
		vibratorGroup.setHeight(settingsmallImage1.getHeight());
		vibratorGroup.setOrigin(settingsmallImage1.getWidth()*0.5f, settingsmallImage2.getHeight()*0.5f);
		vibIcon.setPosition(8, 18);
		vibratoroffimage.setPosition(8, 20);
		// The initial overlay visibility mirrors the stored setting; the touch listeners keep it
		// in sync afterwards.
		if(GameSettings.getInstance().getVibrator()){
			vibratoroffimage.setVisible(false);
		}else{
			vibratoroffimage.setVisible(true);
		}
		musicGroup.addActor(settingsmallImage2);
		musicGroup.setWidth(settingsmallImage2.getWidth());
		musicGroup.setHeight(settingsmallImage2.getHeight());
		musicGroup.setOrigin(settingsmallImage2.getWidth()*0.5f, settingsmallImage2.getHeight()*0.5f);
		musicGroup.addActor(musicIcon);
		musicGroup.addActor(musicoffimage);
		musicoffimage.setPosition(8, 20);
		musicIcon.setPosition(13, 18);
		if(GameSettings.getInstance().musicEnabled){
			musicoffimage.setVisible(false);
		}else{
			musicoffimage.setVisible(true);
		}
		
		soundGroup.addActor(settingsmallImage3);
		soundGroup.addActor(soundIcon);
		soundGroup.addActor(soundoffimage);
		soundGroup.setWidth(settingsmallImage2.getWidth());
		soundGroup.setHeight(settingsmallImage2.getHeight());
		soundGroup.setOrigin(settingsmallImage2.getWidth()*0.5f, settingsmallImage2.getHeight()*0.5f);
		soundoffimage.setPosition(8, 20);
		soundIcon.setPosition(13, 18);
		if(GameSettings.getInstance().soundEnabled){
			soundoffimage.setVisible(false);
		}else{
			soundoffimage.setVisible(true);
		}
		
		smallSettingGroup.addActor(vibratorGroup);
		smallSettingGroup.addActor(musicGroup);
		smallSettingGroup.addActor(soundGroup);
		// Toggles stack 70 units apart inside the panel: vibration at 40, sound at 110, music at
		// 180.
		vibratorGroup.setPosition(0,40);
		soundGroup.setPosition(0,110);
		musicGroup.setPosition(0,180);
		
		// touchDown returns true so that this listener also receives touchUp. The press enlarges
		// the group to 1.1 and the release restores it. touchUp then flips the stored setting and
		// updates the overlay, and it runs wherever the finger is lifted.
		soundGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				soundGroup.setScale(1.1f);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				soundGroup.setScale(1.0f);
				GameSettings.getInstance().setSoundOn(!GameSettings.getInstance().soundEnabled);
				if(GameSettings.getInstance().soundEnabled){
					soundoffimage.setVisible(false);
				}else{
					soundoffimage.setVisible(true);
				}
			};
		});
		musicGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				musicGroup.setScale(1.1f);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				musicGroup.setScale(1.0f);
				// The music toggle also starts or stops the looping menu track at once, not just
				// the stored flag.
				GameSettings.getInstance().setMusicOn(!GameSettings.getInstance().musicEnabled);
				if(GameSettings.getInstance().musicEnabled){
					musicoffimage.setVisible(false);
					Assets.playMusic(Assets.mainmenubgmusic, true);
				}else{
					musicoffimage.setVisible(true);
					Assets.stopMusic(Assets.mainmenubgmusic);
				}
			};
		});
		vibratorGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				vibratorGroup.setScale(1.1f);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				vibratorGroup.setScale(1.0f);
				GameSettings.getInstance().setVibrator(!GameSettings.getInstance().getVibrator());
				if(GameSettings.getInstance().getVibrator()){
					vibratoroffimage.setVisible(false);
				}else{
					vibratoroffimage.setVisible(true);
				}
			};
		});
		// The panel is 260 high with its origin at the bottom center, so scaling Y from 0 to 1
		// unrolls it upward from (55,145), just above the gear's resting spot at (45,85).
		smallSettingGroup.setHeight(260);
		smallSettingGroup.setWidth(settingsmallImage2.getWidth());
		smallSettingGroup.setOrigin(settingsmallImage2.getWidth()*0.5f, 0f);
		smallSettingGroup.setScaleX(0.5f);
		smallSettingGroup.setScaleY(0);
		smallSettingGroup.setPosition(55, 145);
		stage.addActor(smallSettingGroup);
		
		settingGroup = new Group();
		gearshadowImage = new Image(Assets.atlasMenu.findRegion("gearshadow"));
		gearImage = new Image(Assets.atlasMenu.findRegion("gear"));
		achiBtn = new ScaleButton(Assets.atlasMenu.findRegion("achi"));
		Image settingBgImage = new Image(Assets.atlasMenu.findRegion("settingframe"));
		rateBtn = new ScaleButton(Assets.rate);
		highscoreBtn = new ScaleButton(Assets.highscore);
		settingGroup.addActor(settingBgImage);
		settingGroup.addActor(gearshadowImage);
		settingGroup.addActor(gearImage);
		gearImage.setPosition(19, 35);
		// The gear and its shadow ignore touches, so taps on them reach the settingGroup listener.
		gearImage.setTouchable(Touchable.disabled);
		gearImage.setOrigin(gearImage.getWidth()*0.5f, gearImage.getHeight()*0.5f);
		gearshadowImage.setPosition(13, 25);
		gearshadowImage.setTouchable(Touchable.disabled);
		gearshadowImage.setOrigin(gearshadowImage.getWidth()*0.5f, gearshadowImage.getHeight()*0.5f);
		settingGroup.setWidth(settingBgImage.getWidth());
		settingGroup.setHeight(settingBgImage.getHeight());
		settingGroup.setOrigin(settingBgImage.getWidth()*0.5f, settingBgImage.getHeight()*0.5f);
		settingGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				settingGroup.setScale(1.1f);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				settingGroup.setScale(1.0f);
				// Opening rotates both gear images by 288 degrees and scales the panel to (1,1).
				// Closing rotates them by -288 and scales the panel back to (0.5,0). Both run over
				// 0.2 seconds.
				RotateByAction rotateAction1 = new RotateByAction();
				RotateByAction rotateAction2 = new RotateByAction();
				ScaleToAction sclToAction = new ScaleToAction();
				if(bsettingout){
					rotateAction1.setAmount(-288);
					sclToAction.setScale(0.5f,0);
					rotateAction2.setAmount(-288);
				}else{
					rotateAction1.setAmount(288);
					rotateAction2.setAmount(288);
					sclToAction.setScale(1f,1f);
				}
				bsettingout = !bsettingout;
				sclToAction.setDuration(0.2f);
				smallSettingGroup.addAction(sclToAction);
				rotateAction2.setDuration(0.2f);
				rotateAction1.setDuration(0.2f);
				gearImage.addAction(rotateAction1);
				gearshadowImage.addAction(rotateAction2);
			}
		});
		
		// Besides choosing a destination, each menu click clears bshowstar so the sparkle stops
		// during the exit.
		achiBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				enterAchievement = true;
				bmenuleave = true;
				bshowstar = false;
			}
		});
		moreBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				
				// Sends message 2 to the Platform handler bound to the activity; the screen stays
				// as it is.
				Platform.getHandler(zombieSmasherActivity).sendEmptyMessage(2);
			}
		});
		rateBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ZombieSmasherActivity.getGlobalActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Intent intentefg = new Intent();
						intentefg.setAction("android.intent.action.VIEW");
						intentefg.setData(Uri.parse("market://details?id="+ZombieSmasherActivity.getGlobalActivity().getPackageName()));
						try{
							ZombieSmasherActivity.getGlobalActivity().startActivity(intentefg);
							FlurryAgent.logEvent("RateInMainMenu-----------------------------");
						}catch(Exception e){
							Toast.makeText(ZombieSmasherActivity.getGlobalActivity().getBaseContext(), "Market Not Work", Toast.LENGTH_LONG).show();
						}
						}
					});
			}
		});
		// Play is centered horizontally at 240 minus half its width and starts at y 0; help and
		// more start lower at -120 and -240.
		playBtn.setPosition(480/2-Assets.atlasMenu.findRegion("playup").getRegionWidth()/2, 0);
		helpBtn.setPosition(480/2-Assets.atlasMenu.findRegion("help").getRegionWidth()/2, -120);
		moreBtn.setPosition(140+0.5f, -240);
		
		// The side buttons start at x 550, beyond the 480-wide view, and the gear group starts at
		// x -100, beyond the left edge.
		rateBtn.setPosition(550, 90);
		highscoreBtn.setPosition(550, 170);
		achiBtn.setPosition(550, 230);
		settingGroup.setPosition(-100, 90);
		
		// Intro bounce: each button rises and then drops 20 units. Play ends at 0+320-20=300, more
		// at -240+320-20=60, and help, which rises more slowly, at -120+325-20=185.
		MoveByAction mba = new MoveByAction();
		mba.setAmountY(320);
		mba.setDuration(0.3f);

		MoveByAction mba2 = new MoveByAction();
		mba2.setAmountY(-20);
		mba2.setDuration(0.1f);
		SequenceAction playmove = new SequenceAction();
		
		playmove.addAction(mba);
		playmove.addAction(mba2);
		playBtn.addAction(playmove);

		MoveByAction moremba = new MoveByAction();
		moremba.setAmountY(320);
		moremba.setDuration(0.3f);

		MoveByAction moremba2 = new MoveByAction();
		moremba2.setAmountY(-20);
		moremba2.setDuration(0.1f);
		SequenceAction moreSeqAction = new SequenceAction();
		
		moreSeqAction.addAction(moremba);
		moreSeqAction.addAction(moremba2);
		moreBtn.addAction(moreSeqAction);
		
		MoveByAction helpmba = new MoveByAction();
		helpmba.setAmountY(325);
		helpmba.setDuration(0.4f);

		MoveByAction helpmba2 = new MoveByAction();
		helpmba2.setAmountY(-20);
		helpmba2.setDuration(0.1f);
		SequenceAction helpSequenceAction = new SequenceAction();
		
		helpSequenceAction.addAction(helpmba);
		helpSequenceAction.addAction(helpmba2);
		helpBtn.addAction(helpSequenceAction);
		
		// Each side item waits dit (0.3 seconds) before moving to its rest spot: achievement at
		// (365,260), gear at (45,85), high score at (365,170), rate at (370,90). The dit local is
		// reused for all four delays.
		DelayAction delayAction = null;
		float dit = 0.3f; 
		MoveToAction winMove = new MoveToAction();
		winMove.setPosition(365f, 260);
		winMove.setDuration(0.3f);
		delayAction = new DelayAction();
		delayAction.setAction(winMove);
		delayAction.setDuration(dit);
		achiBtn.addAction(delayAction);
		
		MoveToAction setMove = new MoveToAction();
		setMove.setPosition(45f, 85);
		setMove.setDuration(0.3f);
		delayAction = new DelayAction();
		delayAction.setAction(setMove);
		delayAction.setDuration(dit);
		settingGroup.addAction(delayAction);
		
		MoveToAction scoreMove = new MoveToAction();
		scoreMove.setPosition(365f, 10+160f);
		scoreMove.setDuration(0.3f);
		delayAction = new DelayAction();
		delayAction.setAction(scoreMove);
		delayAction.setDuration(dit);
		highscoreBtn.addAction(delayAction);
		
		MoveToAction rateBtnMove = new MoveToAction();	
		rateBtnMove.setPosition(370, 90);
		rateBtnMove.setDuration(0.3f);
		delayAction = new DelayAction();
		delayAction.setAction(rateBtnMove);
		delayAction.setDuration(dit);
		rateBtn.addAction(delayAction);
		
		// Play sets no destination flag, so the exit runnable falls through to ChooseModeScreen.
		playBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				bmenuleave = true;
				bshowstar = false;
			}

		});
		helpBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				enterHelp= true;
				bmenuleave = true;
				bshowstar = false;
			}

		});
		highscoreBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				enterHighScore = true;
				bmenuleave = true;
				bshowstar = false;
			}

		});
		stage.addActor(playBtn);
		stage.addActor(helpBtn);
		stage.addActor(highscoreBtn);
		stage.addActor(achiBtn);
		stage.addActor(moreBtn);
		stage.addActor(rateBtn);
		stage.addActor(settingGroup);
		// The stage sees each event first; BackInputProcess receives only the events the stage
		// leaves unhandled. The backInputProcess field is assigned inline here.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(backInputProcess = new BackInputProcess());
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	/**
	 * Advances stage actions and the title, then, on the first frame after a menu click, queues
	 * the exit animations. Side items move off-screen over 0.3 seconds, play and help drop over
	 * 0.35, and more drops over 0.5 seconds. The screen switch sits after more's drop, the longest
	 * move, so it fires once the exit has played.
	 */
	public void update(float deltaTime){
		stage.act(deltaTime);
		if(bhavashow)
			moveTitle(deltaTime);
		if(bmenuleave && bmenufirstleave){
			bmenufirstleave  = false;
			MoveToAction winMove = new MoveToAction();
			winMove.setPosition(565f, 190);
			winMove.setDuration(0.3f);
			achiBtn.addAction(winMove);
			
			MoveToAction setMove = new MoveToAction();
			setMove.setPosition(-100,90);
			setMove.setDuration(0.3f);
			settingGroup.addAction(setMove);
			
			MoveToAction smallSettingMove = new MoveToAction();
			smallSettingMove.setPosition(-100,140);
			smallSettingMove.setDuration(0.3f);
			smallSettingGroup.addAction(smallSettingMove);
			
			MoveToAction rateBtnMove = new MoveToAction();	
			rateBtnMove.setPosition(570, 20);
			rateBtnMove.setDuration(0.3f);
			rateBtn.addAction(rateBtnMove);
			
			MoveToAction highScoreActionY = new MoveToAction();
			highScoreActionY.setPosition(565, 100);
			highScoreActionY.setDuration(0.30f);
			highscoreBtn.addAction(highScoreActionY);
			
			MoveByAction playLeaveMove = new MoveByAction();
			playLeaveMove.setAmountY(-450);
			playLeaveMove.setDuration(0.35f);
			playBtn.addAction(playLeaveMove);
			
			MoveByAction helpLeaveMove = new MoveByAction();
			helpLeaveMove.setAmountY(-400);
			helpLeaveMove.setDuration(0.35f);
			helpBtn.addAction(helpLeaveMove);
			

			RunnableAction screenAction = new RunnableAction();
			screenAction.setRunnable(new Runnable(){
				@Override
				public void run() {
					// The screen switch is skipped when the global game is null.
					if(ZombieSmasherActivity.getGlobalGame()!=null){
						if(enterHighScore){
							ZombieSmasherActivity.getGlobalGame().setScreen(new HighScoreScreen(zombieSmasherActivity));
						}else if(enterHelp){
							ZombieSmasherActivity.getGlobalGame().setScreen(new HelpScreen(zombieSmasherActivity));
						}else if(enterAchievement){
							ZombieSmasherActivity.getGlobalGame().setScreen(new AchievementScreen(zombieSmasherActivity));
						}else{
							ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen(zombieSmasherActivity));
						}
					}
				}});
			MoveByAction moreLeaveMove = new MoveByAction();
			moreLeaveMove.setAmountY(-350);
			moreLeaveMove.setDuration(0.5f);
			SequenceAction sequenceAction  = new SequenceAction();
			
			sequenceAction.addAction(moreLeaveMove);
			sequenceAction.addAction(screenAction);
			
			moreBtn.addAction(sequenceAction);
		}
	
	}
	/**
	 * While not leaving, the title falls 800 units per second until the offset reaches 0. From 400
	 * that takes 0.5 seconds. It then clamps, plays the chain sound, rises 250 per second past 35,
	 * and settles back at 150 per second, and at 0 the star is enabled. While leaving, the offset
	 * moves by fixed steps per frame, not by deltaTime: down by 5 to -30, then up by 20 each frame
	 * with no limit.
	 */
	public void moveTitle(float deltaTime){
		if(bmenuleave){
			if(btitleleavedown){
				titleoffsety += 20;
			}else{
				if(titleoffsety>-30){
					titleoffsety -=5;
				}else{
					btitleleavedown = true;
				}
			}
		}else{
			if(!btitletouchdown){
				titleoffsety -= deltaTime*800;
				if(titleoffsety < 0){
					titleoffsety =0;
					btitletouchdown = true;
					Assets.playSound(Assets.chainSound);
				}
			}
			else{
				bbeginmovemenu = true;
				if(btitletouchup){
					titleoffsety -= deltaTime*150;
					if(titleoffsety < 0){
						titleoffsety =0;
						bshowstar = true;
					}
				}else{
					titleoffsety += deltaTime*250;
					if(titleoffsety>35){
						btitletouchup = true;
					}
				}
			}
		}
	}
	
	/**
	 * Clears the screen, draws the stage actors, and then draws the title pieces in one begin/end
	 * pass of the shared batch.
	 */
	public void draw(float deltaTime) {
		lightshottime += deltaTime;
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		
		batcher.setProjectionMatrix(guiCam.combined);
		stage.draw();
		
		batcher.begin();
		// The chains sit at x 80 and 380 with their bottom at offset+600; the title bottom sits at
		// offset+420, so at rest the title spans from 420 up.
		batcher.draw(Assets.chain, 80, titleoffsety+600, Assets.chain.getRegionWidth(),  Assets.chain.getRegionHeight());
		batcher.draw(Assets.chain, 380, titleoffsety+600, Assets.chain.getRegionWidth(),  Assets.chain.getRegionHeight());
		batcher.draw(Assets.title, 0, titleoffsety+420, Assets.title.getRegionWidth(), Assets.title.getRegionHeight()-1);
		
		// The light decision is rolled about every 0.19 seconds and held in between. Because
		// nextInt may be negative, the remainder ranges from -2 to 2, and it is 0 for about one
		// call in three.
		if(lightshottime <0.19){
			if(bshowtitle)
				batcher.draw(Assets.titlelight, 0, titleoffsety+420, Assets.titlelight.getRegionWidth(), Assets.titlelight.getRegionHeight()-1);
		}else{
			if(random.nextInt() % 3 == 0){
				bshowtitle = true;
				batcher.draw(Assets.titlelight, 0, titleoffsety+420, Assets.titlelight.getRegionWidth(), Assets.titlelight.getRegionHeight()-1);
			}else{
				bshowtitle = false;
			}
			lightshottime = 0;
		}
		
		// getKeyFrame with looping false holds the last frame once the animation ends, until
		// stateTime is reset.
		if(bshowstar){
			stateTime += deltaTime;
			currentFrame = Assets.starAnim.getKeyFrame(stateTime, false);
			currentflipFrame = Assets.starflipAnim.getKeyFrame(stateTime, false);
			if(bshowleftstar){
				batcher.draw(currentFrame, 5, 500);
			}else{
				batcher.draw(currentflipFrame, 380, 740);
			}
			// Each drawn frame has about a 1 in 30 chance to restart the star, play the spark
			// sound and pick a side, so the sparkle rate depends on the frame rate. An even value
			// selects the right, flipped star.
			if(random.nextInt() % 30 == 0){
				stateTime = 0;
				Assets.playSound(Assets.sparkSound);
				if(random.nextInt() % 2 == 0)
					bshowleftstar = false;
				else
					bshowleftstar =true;
			}
		}
		batcher.end();
	}

	;
	
	@Override
	public void render(float deltaTime) {
			update(deltaTime);
			draw(deltaTime);
		
	}

	@Override
	public void resize(int width, int height) {
		Log.w("ZombieSmasher MainScreen--------------------", "resize widht:"+width+" height:"+height);
	}

	@Override
	public void show() {
		// Starts the looping menu music, sends message 101 to the activity handler, enables the
		// title animation and logs a Flurry event.
		Assets.playMusic(Assets.mainmenubgmusic, true);
		Log.w("ZombieSmasher MainScreen--------------------", "show");
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(101);
		bhavashow = true;
		FlurryAgent.logEvent("MainMenuScreen-------show");
	}

	@Override
	public void hide() {
		// Hiding sends message 102 and disposes the stage, so a fresh MainMenuScreen has to be
		// constructed to show the menu again.
		Log.w("ZombieSmasher MainScreen--------------------", "hide");
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
		this.dispose();
		
	}

	@Override
	public void pause() {
		Log.w("ZombieSmasher MainScreen--------------------", "pause");
	}

	@Override
	public void resume() {
		Log.w("ZombieSmasher MainScreen--------------------", "resume");
	}

	@Override
	public void dispose() {
		Log.w("ZombieSmasher MainScreen--------------------", "dispose");
		// Only the stage is disposed; the atlases kept in Assets stay loaded for reuse.
		stage.dispose();
		
		Log.w("ZombieSmasher MainScreen--------------------", "dispose end");
	}
	/**
	 * Fallback processor: every event returns false except the back key, which is always consumed.
	 */
	class BackInputProcess implements InputProcessor {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			// When Platform reports isFullScreenSmallShowing, message 16 goes to its handler
			// instead of the app exiting; otherwise back quits through Gdx.app.exit.
			if (keycode == Keys.BACK) {
				if (Platform.isFullScreenSmallShowing()) {
					Platform.getHandler(zombieSmasherActivity).sendEmptyMessage(16);
				} else {
					Gdx.app.exit();
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

	}

	/**
	 * Set in creatButtons while the input multiplexer is built.
	 */
	BackInputProcess backInputProcess;
	
	
}
