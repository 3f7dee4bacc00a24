/*
 * Builds the shop screen on a 480x800 libGDX Stage, where brains stored in the GameSettings
 * singleton buy meat, lightning and bombs. The constructor creates the item groups, the brain
 * counter bar, the item-count labels and a hidden video-reward panel, and slides each group into
 * view with MoveByActions. Each buy listener checks the price and the item cap, writes the new
 * counts back to GameSettings, refreshes the labels and checks the spending achievements.
 * buttonLeave plays the exit animations and then replaces this screen with the game, cash, level
 * or mode screen. render runs update and then draw on every frame, and hide disposes the stage.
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
import com.badlogic.gdx.math.Vector2;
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
import com.melmevan.zombiesmasher.ui.ScaleButton;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class ShopScreen implements Screen {
	/**
	 * Guards the Back key, which is polled on every frame: once set, it stays true for this screen
	 * instance, so holding Back starts the exit animation only once.
	 */
	boolean BackHasTouched = false;
	OrthographicCamera guiCam;
	/**
	 * Virtual screen size; the stage and camera both use 480x800, so every actor position below is
	 * in these units whatever the device resolution.
	 */
	Vector2 screensize;
	SpriteBatch batch;
	Stage stage;
	ZombieSmasherActivity zombieSmasherActivity;
	Image shopImage;
	Image meatImage;
	Image bottleImage;
	Image bombImage;
	Image lightningImage;
	Button buymeatbutton;
	Button buylightningbutton;
	Button buybombbutton;
	Button playbutton;
	
	/**
	 * Greyed "buy" image, put on a buy button as its up state once that item's count passes 33.
	 */
	TextureRegionDrawable buygrayDrawable;
	
	Group meatgroup;
	Group lightninggroup;
	Group bombgroup;
	Group bottlegroup;
	Group topgroup;
	Button morebrainButton;
	Button retryBtn;
	Button menuBtn;
	
	Label meatNumLabel;
	Label lightningNumLabel;
	Label bombNumLabel;
 
	
	Image brain;
	Image videoIamge;
	Label brainNumLabel;
	Label.LabelStyle labelstyle;
	/**
	 * Exit selectors for buttonLeave's switch; each one picks which screen is shown after the exit
	 * animation.
	 */
	private final int PLAYBUTTON = 101;
	private final int BUYBUTTON = 102;
	private final int BACKBUTTON = 103;
	
	ClickListener buymeatClickListener;
	ClickListener buylightningClickListener;
	ClickListener buybombClickListener;
	
	Group videoGroup;
	Image videoBgImage;
	Image videoBrainImage;
	Label videoTitle;
	Label videoYougain;
	Label videoRewardNumber;
	
	/**
	 * Builds everything up front, so by the time the first frame renders, every slide-in action is
	 * already queued on its actor.
	 */
	public ShopScreen(ZombieSmasherActivity acti) {
		super();
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
		zombieSmasherActivity = acti;
		screensize = new Vector2(480, 800);
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch = ((ZombieSmasher) (ZombieSmasherActivity.m_globalGame))
				.getGameSpriteBatch();
		// Shares the game's SpriteBatch instead of creating its own, so disposing this stage does
		// not own the batch.
		stage = new Stage(480, 800, false, batch);
		// Added first so the background is drawn beneath every actor added later.
		Image s = new Image(Assets.bgTextureRegion);
		stage.addActor(s);

		// Routes touch input to this stage, so the scene2d listeners below receive taps.
		Gdx.input.setInputProcessor(stage);
		createImage();
		
		// Called after createImage so the video panel is the last actor added and draws over the
		// whole shop when made visible.
		InitVideo();
   
	}

    /**
     * Assembles the full-screen video-reward panel: a 480x800 shadow, a 400x600 frame, a brain
     * icon, three labels and an OK image. Only okImage has a listener; the frame, icon and labels
     * are set untouchable so taps fall through to it. The panel starts hidden and update reveals
     * it.
     */
    void InitVideo(){
    	
    	videoGroup = new Group();
    	Image bgImage = new Image(Assets.atlasTexture2.findRegion("uishadow"));  
    	bgImage.setSize(480, 800);
    	
    	videoBgImage = new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
    	videoBgImage.setWidth(400);
    	videoBgImage.setHeight(600);
    	videoBgImage.setTouchable(Touchable.disabled);
    	// Origin at the frame's centre, so any scale applied to it grows around the middle.
    	videoBgImage.setOrigin(videoBgImage.getWidth()*.5f, videoBgImage.getHeight()*.5f);
    	// Centres the 400-wide frame horizontally: 240 - 200 = 40, so it spans x 40 to 440.
    	videoBgImage.setPosition(240 - videoBgImage.getWidth() * 0.5f, 50);
    	
    	videoBrainImage = new Image(Assets.videoTextureAtlas.findRegion("brain_icon"));
    	videoBrainImage.setPosition(200 - videoBrainImage.getWidth()*.5f, 320);
    	videoBrainImage.setTouchable(Touchable.disabled);
    	
    	// Uses the same bitmap number font as the shop labels, with glyphs taken from the number48
    	// region of atlasTexture1.
    	Label.LabelStyle labelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false ), null);
    	videoTitle = new Label("Video Reward", labelStyle);
    	videoTitle.setPosition(240 - videoTitle.getWidth()*.5f, 500);
    	videoTitle.setTouchable(Touchable.disabled);
    	
    	videoYougain = new Label("You Gain :", labelStyle);
    	videoYougain.setPosition(240 - videoYougain.getWidth()* .5f, 400);
    	videoYougain.setTouchable(Touchable.disabled);
    	
    	videoRewardNumber = new Label("X 1", labelStyle);
    	videoRewardNumber.setPosition(260, 300);
    	videoRewardNumber.setTouchable(Touchable.disabled);
    	
    	Image okImage = new Image(Assets.videoTextureAtlas.findRegion("ok"));
    	okImage.setPosition(240 - okImage.getWidth()*.5f, 200);
    	okImage.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}

			// Acting on touchDown, and returning true, makes the panel close on the first press.
			// It clears the shared flag so update will not reopen the panel, and reloads the brain
			// label from GameSettings.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GameSettings.IsShopBrainRewardShow = false;
				videoGroup.setVisible(false);
				brainNumLabel.setText(""+GameSettings.getInstance().getBrainNum());
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}
    	});
    	
    	videoGroup.addActor(bgImage);
    	videoGroup.addActor(videoBgImage);
    	videoGroup.addActor(videoBrainImage);
    	videoGroup.addActor(videoTitle);
    	videoGroup.addActor(videoYougain);
    	videoGroup.addActor(videoRewardNumber);
    	videoGroup.addActor(okImage);
    	
    	stage.addActor(videoGroup);
    	videoGroup.setVisible(false);
    }

	/**
	 * Per-frame logic: handles the Back key, then advances all actions, then reopens the reward
	 * panel if the shared flag asks for it.
	 */
	public void update(float delta) {
		if ((!BackHasTouched) && (Gdx.input.isKeyPressed(Keys.BACK))) {
			BackHasTouched = true;
			buttonLeave(BACKBUTTON);
		}
		// The no-argument act() takes its frame time from libGDX itself rather than from delta;
		// this advances every MoveBy, Scale and Runnable action queued on the actors.
		stage.act();
		
		// Checking isVisible means the panel is only switched on, never toggled; it stays up until
		// the OK touch clears the flag and hides it.
		if(GameSettings.IsShopBrainRewardShow && !videoGroup.isVisible()){
			videoGroup.setVisible(true);
		}
	}

	private void draw(float delta) {
		stage.draw();
	}

	@Override
	public void render(float delta) {
		
		// Updating first means the drawn frame already shows this frame's action progress.
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		FlurryAgent.logEvent("ShopScreen-------show");
	}

	/**
	 * libGDX's Game.setScreen calls hide on the outgoing screen, so every exit path through
	 * buttonLeave ends by disposing this stage.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Creates the shop artwork, the three buy buttons and the play button, and wires their
	 * listeners. It queues the slide-in actions and then chains to createLabel, which in turn
	 * calls createBottleGroup; that order matters because buttonLeave needs topgroup and
	 * bottlegroup to exist.
	 */
	private void createImage() {
		// The shop atlas is kept in a static field of Assets, so it is loaded once and reused on
		// later visits.
		if (Assets.shopTextureAtlas == null) {
			Assets.shopTextureAtlas = new TextureAtlas("images/shop");
		}

		if (Assets.shopTextureAtlas != null) {
			lightningImage = new Image(Assets.shopTextureAtlas.findRegion("buylighting"));
			bombImage = new Image(Assets.shopTextureAtlas.findRegion("buybomb"));
			bottleImage = new Image(Assets.shopTextureAtlas.findRegion("ivn"));
			shopImage = new Image(Assets.shopTextureAtlas.findRegion("shop"));
			meatImage = new Image(Assets.shopTextureAtlas.findRegion("buymeat"));
		}

		TextureRegionDrawable buyDrawable = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("buy1"));
		TextureRegionDrawable buypreDrawable = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("buy"));
		buygrayDrawable= new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("buygray"));
		
		buymeatbutton = new Button(buyDrawable, buypreDrawable, null);
		buylightningbutton = new Button(buyDrawable, buypreDrawable, null);
		buybombbutton = new Button(buyDrawable, buypreDrawable, null);

		TextureRegionDrawable playDrawable = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("play"));
		TextureRegionDrawable playpreDrawable = new TextureRegionDrawable(Assets.shopTextureAtlas.findRegion("play1"));
		playbutton = new Button(playDrawable, playpreDrawable, null);
		
		// Items are bought three at a time, up to 36, so a count above 33 means another purchase
		// would pass the cap; such buttons start greyed.
		if(GameSettings.getInstance().getMeatNum()>33){
			buymeatbutton.setUpDrawable(buygrayDrawable);
		}
		if(GameSettings.getInstance().getMineNum()>33){
			buybombbutton.setUpDrawable(buygrayDrawable);
		}
		if(GameSettings.getInstance().getLightningNum()>33){
			buylightningbutton.setUpDrawable(buygrayDrawable);
		}
		
		// Starting positions lie off-screen; each slide-in below moves its actor into view. For
		// example, shopImage starts at y 835 and moves -200 to y 635.
		shopImage.setPosition(168, 835);

		meatImage.setPosition(65, 810);
		lightningImage.setPosition(65, 870);
		bombImage.setPosition(65, -70);

		bottleImage.setPosition(65, -170);

		buymeatbutton.setPosition(320, 780);
		buylightningbutton.setPosition(320, 832);
		buybombbutton.setPosition(320, -105);

		playbutton.setPosition(250, -190);
		
		// Meat costs 5 brains. With 12 brains and 30 meat, a tap leaves 7 brains and 33 meat, and
		// the label reads 33/36; the button stays live because 33 is not above 33. The next tap
		// reaches 36 and greys it. With fewer than 5 brains, the screen exits to the cash screen
		// instead.
		buymeatClickListener = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (GameSettings.getInstance().getBrainNum() >= 5) {
					
					// The cap is checked only after the brain check passes; when the item is full,
					// the activity's handler is sent message 107 and nothing is spent.
					if(GameSettings.getInstance().getMeatNum()>33){
						
						ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(107);
						return;
					}
					
					GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() - 5);
					GameSettings.getInstance().setMeatNum(GameSettings.getInstance().getMeatNum()+3);
					// Running total of brains spent, which achievements 31 and 32 read; it must be
					// raised before checkAchieve runs.
					GameSettings.getInstance().setUseTotalBrain(
							GameSettings.getInstance().getUseTotalBrain() + 5);
					// checkAchieve may add 3 brains as a reward, so the brain label is refreshed
					// after it, not before.
					checkAchieve(31, 32);
					brainNumLabel.setText(""
							+ GameSettings.getInstance().getBrainNum());
					meatNumLabel.setText(GameSettings.getInstance().getMeatNum()+"/36");
					if(GameSettings.getInstance().getMeatNum()>33){
						buymeatbutton.setUpDrawable(buygrayDrawable);
					}
				} else {
					buttonLeave(BUYBUTTON);
				}

			}
		};
		
		// Same flow as meat, but lightning costs 10 brains; it uses the same 33 cap and adds the
		// same 3 items per purchase.
		buylightningClickListener = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (GameSettings.getInstance().getBrainNum() >= 10) {
					
					if(GameSettings.getInstance().getLightningNum()>33){
						
						ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(107);
						return;
					}
					
					GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() - 10);
					GameSettings.getInstance().setLightningNum(GameSettings.getInstance().getLightningNum()+3);
					GameSettings.getInstance().setUseTotalBrain(GameSettings.getInstance().getUseTotalBrain() + 10);
					checkAchieve(31, 32);
					brainNumLabel.setText(""+ GameSettings.getInstance().getBrainNum());
					lightningNumLabel.setText(GameSettings.getInstance().getLightningNum()+"/36");
					if(GameSettings.getInstance().getLightningNum()>33){
						buylightningbutton.setUpDrawable(buygrayDrawable);
					}
				} else {
					buttonLeave(BUYBUTTON);
				}
			}
		};

		// Same flow again for bombs, which cost 15 brains; their count is stored through the mine
		// getter and setter.
		buybombClickListener = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (GameSettings.getInstance().getBrainNum() >= 15) {
					
					if(GameSettings.getInstance().getMineNum()>33){
						
						ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(107);
						return;
					}
					
					GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() - 15);
					GameSettings.getInstance().setMineNum(GameSettings.getInstance().getMineNum()+3);
					GameSettings.getInstance().setUseTotalBrain(GameSettings.getInstance().getUseTotalBrain() + 15);
					checkAchieve(31, 32);
					brainNumLabel.setText(""+ GameSettings.getInstance().getBrainNum());
					bombNumLabel.setText(GameSettings.getInstance().getMineNum()+"/36");
					if(GameSettings.getInstance().getMineNum()>33){
						buybombbutton.setUpDrawable(buygrayDrawable);
					}
				} else {
					buttonLeave(BUYBUTTON);
				}
			}
		};
		
		buymeatbutton.addListener(buymeatClickListener);
		buylightningbutton.addListener(buylightningClickListener);
		buybombbutton.addListener(buybombClickListener);
		
		playbutton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event,float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonLeave(PLAYBUTTON);
			}
		});

		// Play starts at y -190 and rises 200 to y 10, while the shop title drops from 835 to 635;
		// both moves take 0.5 seconds.
		MoveByAction moveUp = new MoveByAction();
		moveUp.setAmountY(-200);
		moveUp.setDuration(.5f);
		shopImage.addAction(moveUp);

		MoveByAction moveDown = new MoveByAction();
		moveDown.setAmountY(200);
		moveDown.setDuration(.5f);
		playbutton.addAction(moveDown);
		
		lightninggroup = new Group();
		lightninggroup.addActor(lightningImage);
		lightninggroup.addActor(buylightningbutton);
		stage.addActor(lightninggroup);
		// Lightning image from y 870 down to 370 over 0.3 seconds. buttonLeave later moves this
		// group back up by 500, and the screen change is chained to that move.
		MoveByAction moveIn = new MoveByAction();
		moveIn.setAmountY(-500);
		moveIn.setDuration(.3f);
		lightninggroup.addAction(moveIn);
		
		bombgroup = new Group();
		bombgroup.addActor(bombImage);
		bombgroup.addActor(buybombbutton);
		// The moveIn variable is reused, but each group gets its own new action instance, because
		// a scene2d action belongs to one actor at a time. Bombs rise from -70 to 230.
		moveIn = new MoveByAction();
		moveIn.setAmountY(300);
		moveIn.setDuration(.3f);
		bombgroup.addAction(moveIn);
		stage.addActor(bombgroup);
		
		meatgroup = new Group();
		meatgroup.addActor(meatImage);
		meatgroup.addActor(buymeatbutton);
		stage.addActor(meatgroup);
		// Meat drops from 810 to 510 over 0.4 seconds.
		moveIn = new MoveByAction();
		moveIn.setAmountY(-300);
		moveIn.setDuration(.4f);
		meatgroup.addAction(moveIn);
		
		stage.addActor(shopImage);
		stage.addActor(playbutton);
		
		createLabel();
	}

	/**
	 * Reverses the entry animations: title, top bar and meat move up; play, bombs and bottles move
	 * down. It then chains the screen change behind lightninggroup's 0.4-second move, which is the
	 * longest of the exit moves (0.2, 0.3 and 0.4 seconds), so every group finishes leaving before
	 * the new screen appears. An index outside the three constants leaves the runnable empty, and
	 * the screen stays.
	 */
	private void buttonLeave(final int buttonindex) {
		
		MoveByAction moveUp = new MoveByAction();
		moveUp.setAmountY(200);
		moveUp.setDuration(.2f);
		shopImage.addAction(moveUp);

		MoveByAction moveDown = new MoveByAction();
		moveDown.setAmountY(-200);
		moveDown.setDuration(.2f);
		playbutton.addAction(moveDown);
		
		MoveByAction moveUp1 = new MoveByAction();
		moveUp1.setAmountY(200);
		moveUp1.setDuration(.2f);
		topgroup.addAction(moveUp1);

		MoveByAction moveDwon1 = new MoveByAction();
		moveDwon1.setAmountY(-500);
		moveDwon1.setDuration(.3f);
		bombgroup.addAction(moveDwon1);
		stage.addActor(bombgroup);
		
		MoveByAction moveDwon2 = new MoveByAction();
		moveDwon2.setAmountY(300);
		moveDwon2.setDuration(.3f);
		meatgroup.addAction(moveDwon2);
		
		MoveByAction moveDwon3 = new MoveByAction();
		moveDwon3.setAmountY(-400);
		moveDwon3.setDuration(.3f);
		// Bottles fall from y 130 to -270, which is below the 800-high view.
		bottlegroup.addAction(moveDwon3);
		
		MoveByAction moveDwont = new MoveByAction();
		moveDwont.setAmountY(500);
		moveDwont.setDuration(.4f);
		RunnableAction r = new RunnableAction();
		switch (buttonindex) {
		case PLAYBUTTON:
			r.setRunnable(new Runnable() {

				@Override
				public void run() {
					// Requests a garbage collection just before the game screen is built.
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen(zombieSmasherActivity));
				}

			});
			break;
		case BUYBUTTON:
			r.setRunnable(new Runnable() {
				
				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(new CashScreen());
				}
			});
			break;
		case BACKBUTTON:
			r.setRunnable(new Runnable() {

				@Override
				public void run() {
					// Game mode 103 goes back to level selection; every other mode goes back to
					// mode selection.
					if (ZData.gameMode == 103) {
						ZombieSmasherActivity.getGlobalGame().setScreen(
								new ChooseLevelScreen(zombieSmasherActivity));
					} else {
						ZombieSmasherActivity.getGlobalGame().setScreen(
								new ChooseModeScreen(zombieSmasherActivity));
					}
				}

			});
			break;
		}

		// The SequenceAction runs the runnable only after moveDwont completes.
		SequenceAction sa1 = new SequenceAction();
		sa1.addAction(moveDwont);
		sa1.addAction(r);
    	lightninggroup.addAction(sa1);
	}

	/**
	 * Builds the top bar (brain icon, x sign, brain count, more-brains button and, when allowed,
	 * the video button) and slides it down 200 over 0.3 seconds. It checks the brain-ownership
	 * achievements before showing the count, then builds the bottle group.
	 */
	private void createLabel() {
		// Loaded lazily like the shop atlas; InitVideo also reads this static atlas, and the
		// constructor runs it after this method.
		if (Assets.atlasTexture1 == null) {
			
			Assets.atlasTexture1 = new TextureAtlas("images/texture1");
		}

		labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false ), null);
		brainNumLabel = new Label(""+GameSettings.getInstance().getBrainNum(), labelstyle);
		brainNumLabel.setScale(0.8f);
		morebrainButton = new ScaleButton(
				Assets.shopTextureAtlas.findRegion("morebrain"));
		// Taps on more-brains take the same exit as an unaffordable purchase, which leads to the
		// cash screen.
		morebrainButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonLeave(BUYBUTTON);
			}
		});
		brain = new Image(Assets.atlasTexture2.findRegion("brain"));
		brain.setPosition(10, 940);
		// Top-bar items start above the 800-high view; after the -200 slide, the brain icon sits
		// at y 740 and the count at y 975.
		brainNumLabel.setPosition(135, 1175);
		morebrainButton.setPosition(390, 920);
		Log.e(" is ready ="," rrrr"+ZombieSmasherActivity.myIncent.isAdReadyToDisplay());
		// When video is available, the button pulses forever around its centre: it scales to 1.1
		// over 1 second, then to 0.9 over 1 second, then pauses 0.2 seconds. Otherwise a static
		// alternate image is shown.
		if (GameSettings.getInstance().CanPlayVideo()) {
			videoIamge = new Image(
					Assets.videoTextureAtlas.findRegion("brain"));
			ScaleToAction scaleToAction = new ScaleToAction();
			videoIamge.setOrigin(videoIamge.getWidth() / 2,
					videoIamge.getHeight() * 0.5f);
			scaleToAction.setDuration(1);
			scaleToAction.setScale(1.1f);
			ScaleToAction scaleToAction1 = new ScaleToAction();
			scaleToAction1.setDuration(1);
			scaleToAction1.setScale(0.9f);
			SequenceAction sequenceAction = new SequenceAction();
			sequenceAction.addAction(scaleToAction);
			sequenceAction.addAction(scaleToAction1);
			DelayAction delayAction = new DelayAction();
			delayAction.setDuration(0.2f);
			sequenceAction.addAction(delayAction);
			RepeatAction repeatAction = new RepeatAction();
			repeatAction.setAction(sequenceAction);
			repeatAction.setCount(RepeatAction.FOREVER);
			videoIamge.addAction(repeatAction);
		} else {
			videoIamge = new Image(
					Assets.videoTextureAtlas.findRegion("brain_hui"));
		}
		// The x position is the button's own width plus 20, which puts it just right of the brain
		// icon.
		videoIamge.setPosition(videoIamge.getWidth() + 10 + 10, 920);

		// touchDown returns true so this listener also receives touchUp, where the video is
		// actually requested; releasing after the video limit is reached hides the button.
		videoIamge.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GameSettings.getInstance().CanPlayVideo()) {
					// 播放视频
					GameSettings.videoType = 1;
					GameSettings.getInstance().PlayVideo(
							GameSettings.PlayVideoTime.ShopBrain);
					if (GameSettings.brainVideoPlayTime >= GameSettings.BRAIN_VIDEO_PLAY_TIME_LIMIT) {
						videoIamge.setVisible(false);
					}
				}

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}
		});

		topgroup = new Group();
		topgroup.addActor(brain);
		// Seconds since the stored shop-video time; the button is added only when more than 86400
		// seconds (24 hours) have passed and the activity flag allows video.
		long now = System.currentTimeMillis() / 1000;
		long videoShopTime = GameSettings.getInstance().getVideoShopTime();
		long nowLong = now - videoShopTime;
		if (nowLong > 24*60*60 && ZombieSmasherActivity.shouldHaveVideo) {
			topgroup.addActor(videoIamge);
		}
		
		Label x = new Label("x", labelstyle);
		x.setScale(.8f);
		x.setPosition(100, 1175);
		topgroup.addActor(x);
		topgroup.addActor(brainNumLabel);
		topgroup.addActor(morebrainButton);
		stage.addActor(topgroup);
		MoveByAction moveB = new MoveByAction();
		moveB.setAmountY(-200);
		moveB.setDuration(.3f);
		topgroup.addAction(moveB);
		stage.addActor(topgroup);
		
		// Achievements 29 and 30 depend on the brains owned; any 3-brain reward lands before the
		// label is set on the next line.
		checkAchieve(29, 30);
		brainNumLabel.setText(""+GameSettings.getInstance().getBrainNum());
		createBottleGroup();
	}
	
	/**
	 * Builds the inventory strip showing each item's count out of 36. Its labels are the ones the
	 * buy listeners update, and the strip rises from below by 300 over 0.4 seconds.
	 */
	private void createBottleGroup(){
	
		meatNumLabel = new Label(GameSettings.getInstance().getMeatNum()+"/36", labelstyle);
		meatNumLabel.setPosition(208.33333f, -244.99998f);
		meatNumLabel.setScale(0.6f);
		
		lightningNumLabel = new Label(GameSettings.getInstance().getLightningNum()+"/36", labelstyle);
		lightningNumLabel.setPosition(383.3333f, -244.99998f);
		lightningNumLabel.setScale(0.6f);
		
		bombNumLabel = new Label(GameSettings.getInstance().getMineNum()+"/36", labelstyle);
		bombNumLabel.setPosition(555.0f, -244.99998f);
		bombNumLabel.setScale(0.6f);
		
		bottlegroup = new Group();
		bottlegroup.addActor(bottleImage);
		bottlegroup.addActor(meatNumLabel);
		bottlegroup.addActor(lightningNumLabel);
		bottlegroup.addActor(bombNumLabel);
		MoveByAction moveDwont = new MoveByAction();
		moveDwont.setAmountY(300);
		moveDwont.setDuration(.4f);
		bottlegroup.addAction(moveDwont);
		stage.addActor(bottlegroup);
	}
	/**
	 * 成就系统
	 * */
	public void checkAchieve(int indextop, int indexbottom) {
		// Grants at most one achievement per call: the loop stops at the first index in the range
		// that is not yet held and whose threshold is exceeded; it then marks that index and adds
		// 3 brains. For example, with 2100 brains spent and neither 31 nor 32 held, only 31 is
		// granted, and 32 waits for the next call. All thresholds are strict, so exactly 200 spent
		// does not count.
		boolean needSet = false;
		int index = 0;
		for (int i = indextop; i <= indexbottom; i++) {
			if (!GameSettings.getInstance().getAchieve(i)) {
				switch (i) {
				case 29:// 拥有脑100
					if (GameSettings.getInstance().getBrainNum() > 100) {
						index = i;
						needSet = true;
					}
					break;
				case 30:// 拥有脑1000
					if (GameSettings.getInstance().getBrainNum() > 1000) {
						index = i;
						needSet = true;
					}
					break;
				case 31:
					// 累计花费脑200
					if (GameSettings.getInstance().getUseTotalBrain() > 200) {
						index = i;
						needSet = true;
					}
					break;
				case 32:
					if (GameSettings.getInstance().getUseTotalBrain() > 2000) {
						index = i;
						needSet = true;
					}
					break;
				}
			}
			if (needSet) {
				break;
			}
		}

		if (needSet) {
			GameSettings.getInstance().setAchieve(index, true);
			GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + 3);
		}
	}
	
	/**
	 * Frees the stage's resources; called from hide, so the screen must not be shown again
	 * afterwards.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		Log.w("ZombieSmasher ShopScreen--------------------", "dispose");
	}
}
