/*
 * Shows an upgrade shop where the player spends brains on meat, lightning and mine levels, built
 * from scene2d actors on one ZombieStage. The constructor adds the background, then calls
 * buildBuyButtons, which calls buildTopBar, which calls buildCountGroup, and finally builds the
 * hidden video-reward overlay. Each builder places its actors off screen and queues MoveByActions
 * that slide them into view. Purchases read and write the GameSettings singleton, check
 * achievement ranges through unlockUpgrade and refresh the labels. Every exit goes through
 * animateOut, which slides everything away and then switches screens; render acts and draws the
 * stage each frame.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import app.widget.ZoomButton;
import game.GameState;
import base.BaseScreen;

/**
 * Fields keep the actors so the builders, listeners and animateOut can reach them after
 * construction. The click listeners use labels that are only created later in buildTopBar and
 * buildCountGroup, which works because no click can arrive before the constructor returns.
 */
public class ShopScreen extends BaseScreen {
	ZombieSmasherActivity activity;
	Vector2 viewSize;
	OrthographicCamera camera;
	SpriteBatch batch;
	ZombieStage stage;
	Image meatImage, lightingImage, bombImage, inventoryImage, shopTitleImage,
			brainCounterImage,freeBrainImage;
	Group lightingGroup, bombGroup, meatGroup, topGroup, countGroup;
	Button buyButton1, buyButton2, buyButton3, playButton, moreBrainButton;
	Label brainCountLabel, lightingCountLabel, meatCountLabel, bombCountLabel,timesLabel;
	Label.LabelStyle labelStyle;
	float lastValue = Float.NaN;
	/**
	 * Set on the first back press so repeated presses cannot queue a second slide-out and screen
	 * switch.
	 */
	boolean backPressed = false;
	
	/**
	 * Mode codes passed to animateOut; each one selects which screen the final runnable opens.
	 */
	private final  int gameCode =101;
	private final  int menuCode =102;
	private final  int backCode =103;
	
	public ShopScreen(ZombieSmasherActivity activity) {
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
		this.activity = activity;
		// Logical 480 x 800 portrait space; the stage is built with the same size, and every
		// position below uses these coordinates.
		viewSize = new Vector2(480, 800);

		camera = new OrthographicCamera(viewSize.x, viewSize.y);
		camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);
		// The stage draws with the game's shared batch instead of creating its own.
		batch = ZombieSmasherActivity.game.getBatch();
		stage = new ZombieStage(480, 800, false, batch);

		Image imageBackground = new Image(Assets.background);
		// Only the height is stretched to the stage height, so the background fills any extra
		// height while keeping the texture's own width.
		imageBackground.setSize(imageBackground.getWidth(), stage.getHeight());
		stage.addActor(imageBackground);
		// Routing input to the stage is what lets the button and image listeners below receive
		// touches.
		Gdx.input.setInputProcessor(stage);

		// Order matters: buildBuyButtons loads the shop atlas and ends by building the top bar and
		// count group. The reward overlay is added last so it is drawn above every other actor.
		buildBuyButtons();
		buildRewardOverlay();
	}

	private void buildBuyButtons() {
		// Loads the shop atlas once and caches it in the shared Assets field, so later visits
		// reuse it.
		if (Assets.shopAtlas == null) {
			Assets.shopAtlas = new TextureAtlas("images/shop");
		}

		if (Assets.shopAtlas != null) {
			lightingImage = new Image(
					Assets.shopAtlas.findRegion("buylighting"));
			bombImage = new Image(Assets.shopAtlas.findRegion("buybomb"));
			inventoryImage = new Image(Assets.shopAtlas.findRegion("ivn"));
			shopTitleImage = new Image(Assets.shopAtlas.findRegion("shop"));
			meatImage = new Image(Assets.shopAtlas.findRegion("buymeat"));
		}
		// The gray region later replaces a button's up state once its upgrade is sold out.
		TextureRegionDrawable buy1Drawable = new TextureRegionDrawable(
				Assets.shopAtlas.findRegion("buy1"));
		TextureRegionDrawable buyDrawable = new TextureRegionDrawable(
				Assets.shopAtlas.findRegion("buy"));
		soldOutDrawable = new TextureRegionDrawable(
				Assets.shopAtlas.findRegion("buygray"));
		buyButton1 = new Button(buy1Drawable, buyDrawable);
		buyButton2 = new Button(buy1Drawable, buyDrawable);
		buyButton3 = new Button(buy1Drawable, buyDrawable);
		playButton = new Button(new TextureRegionDrawable(
				Assets.shopAtlas.findRegion("play")),
				new TextureRegionDrawable(Assets.shopAtlas.findRegion("play1")));

		// An upgrade counts as sold out above 33. Each purchase adds 3, so starting from 0 the
		// twelfth purchase takes it from 33 to 36, the maximum shown in the count labels.
		if (GameSettings.getInstance().getMeatStrength() > 33)
		{
			buyButton1.getStyle().up = soldOutDrawable;
		}
		if (GameSettings.getInstance().getMineStrength() > 33) {
			buyButton3.getStyle().up = soldOutDrawable;
		}
		if (GameSettings.getInstance().getLightningStrength() > 33) {
			buyButton2.getStyle().up = soldOutDrawable;
		}

		// Everything starts outside the visible 0 to 800 range and is slid in by the actions
		// queued below; for example the title at y 835 ends at 635 after its -200 move.
		shopTitleImage.setPosition(168, 835);
		meatImage.setPosition(65, 810);
		lightingImage.setPosition(65, 870);
		bombImage.setPosition(65, -70);
		inventoryImage.setPosition(65, -170);

		buyButton1.setPosition(320, 780);
		buyButton2.setPosition(320, 832);
		buyButton3.setPosition(320, -105);

		playButton.setPosition(250, -190);

		// Meat costs 5 brains. With enough brains, a sold-out upgrade only posts message 107 to
		// the ad handler; otherwise the cost is taken, the level rises by 3, and the same 5 is
		// added to the lifetime total that achievements 31 and 32 check. With too few brains the
		// player is sent to the cash screen.
		buyFirstListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				if (GameSettings.getInstance().getBrainStrength() >= 5) {
					if (GameSettings.getInstance().getMeatStrength() > 33) {
						ZombieSmasherActivity.instance.adHandler
								.sendEmptyMessage(107);
					} else {
						GameSettings
								.getInstance()
								.setBrainStrength(
										GameSettings.getInstance()
												.getBrainStrength() - 5);
						GameSettings.getInstance().setMeatStrength(
								GameSettings.getInstance().getMeatStrength()
										+ 3);
						GameSettings.getInstance().setTotalBrain(
								GameSettings.getInstance().getTotalBrain() + 5);
						// Called after the spend so the new total is seen, and before the label
						// update so any 3-brain bonus shows at once; a total of 198 becomes 203,
						// crosses 200 and grants achievement 31.
						unlockUpgrade(31, 32);
						brainCountLabel.setText(GameSettings.getInstance()
								.getBrainStrength() + "");
						meatCountLabel.setText(GameSettings.getInstance()
								.getMeatStrength() + "/36");

						// Checked again after the purchase so the button turns gray on the same
						// click that reaches 36.
						if (GameSettings.getInstance().getMeatStrength() > 33)
						{
							buyButton1.getStyle().up = soldOutDrawable;
						}
					}
				} else {

					animateOut(menuCode);
				}
			}
		};
		// Same flow as the meat button, with a cost of 10 brains for lightning.
		buySecondListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				if (GameSettings.getInstance().getBrainStrength() >= 10) {
					if (GameSettings.getInstance().getLightningStrength() > 33) {
						ZombieSmasherActivity.instance.adHandler
								.sendEmptyMessage(107);
					} else {
						GameSettings
								.getInstance()
								.setBrainStrength(
										GameSettings.getInstance()
												.getBrainStrength() - 10);
						GameSettings.getInstance().setLightningStrength(
								GameSettings.getInstance()
										.getLightningStrength() + 3);
						GameSettings.getInstance().setTotalBrain(
								GameSettings.getInstance().getTotalBrain()
										+ 10);
						unlockUpgrade(31, 32);
						brainCountLabel.setText(GameSettings.getInstance()
								.getBrainStrength() + "");
						lightingCountLabel.setText(GameSettings.getInstance()
								.getLightningStrength() + "/36");
						if (GameSettings.getInstance().getLightningStrength() > 33)
						{
							buyButton2.getStyle().up = soldOutDrawable;
						}
					}
				} else {
					animateOut(menuCode);
				}
			}
		};
		// Same flow again, with a cost of 15 brains for mines.
		buyThirdListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				if (GameSettings.getInstance().getBrainStrength() >= 15) {
					if (GameSettings.getInstance().getMineStrength() > 33) {
						ZombieSmasherActivity.instance.adHandler
								.sendEmptyMessage(107);
					} else {
						GameSettings
								.getInstance()
								.setBrainStrength(
										GameSettings.getInstance()
												.getBrainStrength() - 15);
						GameSettings.getInstance().setMineStrength(
								GameSettings.getInstance().getMineStrength()
										+ 3);
						GameSettings.getInstance().setTotalBrain(
								GameSettings.getInstance().getTotalBrain() + 15);
						unlockUpgrade(31, 32);
						brainCountLabel.setText(GameSettings.getInstance()
								.getBrainStrength() + "");
						bombCountLabel.setText(GameSettings.getInstance()
								.getMineStrength() + "/36");
						if (GameSettings.getInstance().getMineStrength() > 33)
						{
							buyButton3.getStyle().up = soldOutDrawable;
						}
					}
				} else {
					animateOut(menuCode);
				}
			}
		};
		buyButton1.addListener(buyFirstListener);
		buyButton2.addListener(buySecondListener);
		buyButton3.addListener(buyThirdListener);

		playButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				animateOut(gameCode);
			}
		});

		// The title slides down 200 and the play button up 200, from -190 to 10, both over half a
		// second.
		MoveByAction moveAction = new MoveByAction();
		moveAction.setAmountY(-200);
		moveAction.setDuration(0.5f);
		shopTitleImage.addAction(moveAction);

		moveAction = new MoveByAction();
		moveAction.setAmountY(200);
		moveAction.setDuration(0.5f);
		playButton.addAction(moveAction);

		// Each row is grouped so its image and buy button move together: lightning drops 500
		// (image 870 to 370), meat drops 300 (810 to 510) and mines rise 300 (-70 to 230).
		lightingGroup = new Group();
		lightingGroup.addActor(lightingImage);
		lightingGroup.addActor(buyButton2);
		stage.addActor(lightingGroup);

		moveAction = new MoveByAction();
		moveAction.setAmountY(-500);
		moveAction.setDuration(0.3f);
		lightingGroup.addAction(moveAction);

		bombGroup = new Group();
		bombGroup.addActor(bombImage);
		bombGroup.addActor(buyButton3);
		moveAction = new MoveByAction();
		moveAction.setAmountY(300);
		moveAction.setDuration(0.3f);
		bombGroup.addAction(moveAction);

		stage.addActor(bombGroup);

		meatGroup = new Group();
		meatGroup.addActor(meatImage);
		meatGroup.addActor(buyButton1);

		stage.addActor(meatGroup);

		moveAction = new MoveByAction();
		moveAction.setAmountY(-300);
		moveAction.setDuration(0.4f);
		meatGroup.addAction(moveAction);

		// Added after the rows so the title and play button are drawn on top of them.
		stage.addActor(shopTitleImage);
		stage.addActor(playButton);

		// The top bar needs the shop atlas loaded above for its more-brain button.
		buildTopBar();
	}

	ClickListener buyFirstListener;
	ClickListener buySecondListener;
	ClickListener buyThirdListener;
	TextureRegionDrawable soldOutDrawable;

	private void buildTopBar() {
		if (Assets.textureAtlas1 == null)
			Assets.textureAtlas1 = new TextureAtlas("images/texture1");
		// One font style is shared by the brain count, the x sign and all three inventory counts;
		// buildCountGroup depends on it being set here.
		labelStyle = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.textureAtlas1.findRegion("number48"), false), null);
		brainCountLabel = new Label(GameSettings.getInstance()
				.getBrainStrength() + "", labelStyle);
		brainCountLabel.setScale(0.8f);
		// More-brain leads to the cash screen through the same exit as a purchase with too few
		// brains.
		moreBrainButton = new ZoomButton(
				Assets.shopAtlas.findRegion("morebrain"));

		moreBrainButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.buttonSound);
				animateOut(menuCode);
			}
		});

		brainCounterImage = new Image(Assets.textureAtlas2.findRegion("brain"));
		brainCounterImage.setPosition(10, 940);
		brainCountLabel.setPosition(135, 1175);
		moreBrainButton.setPosition(390, 920);
		Log.e(" is ready =",
				" rrrr" + ZombieSmasherActivity.billingHelper
						.isReady());
		// When a video is available the icon pulses around its center: it grows to 1.1 over a
		// second, shrinks to 0.9 over a second, pauses 0.2 seconds and repeats forever. Otherwise
		// a static gray icon is used.
		if (GameSettings.getInstance().canPlayVideo()) {
			freeBrainImage = new Image(Assets.videoAtlas.findRegion("brain"));

			ScaleToAction scaleAction = new ScaleToAction();
			freeBrainImage.setOrigin(freeBrainImage.getWidth() / 2, freeBrainImage.getHeight()*0.5f);
			scaleAction.setDuration(1f);
			scaleAction.setScale(1.1f);

			ScaleToAction scaleAction2 = new ScaleToAction();
			scaleAction2.setDuration(1f);
			scaleAction2.setScale(0.9f);

			// Although the variable is typed as ParallelAction, the object is a SequenceAction, so
			// the two scales and the delay run one after another.
			ParallelAction parallelAction = new SequenceAction();
			parallelAction.addAction(scaleAction);
			parallelAction.addAction(scaleAction2);
			DelayAction delayAction = new DelayAction();
			delayAction.setDuration(0.2f);
			parallelAction.addAction(delayAction);
			RepeatAction repeatAction = new RepeatAction();
			repeatAction.setAction(parallelAction);
			repeatAction.setCount(RepeatAction.FOREVER);
			freeBrainImage.addAction(repeatAction);

		} else {
			freeBrainImage = new Image(Assets.videoAtlas.findRegion("brain_hui"));
		}
		// Placed at its own width plus 20 from the left edge.
		freeBrainImage.setPosition(freeBrainImage.getWidth() + 10 + 10, 920);

		// touchDown must return true for scene2d to deliver the matching touchUp, which is where
		// the video is actually started.
		freeBrainImage.addListener(new InputListener() {

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (GameSettings.getInstance().canPlayVideo()) {
					GameSettings.rewardMode = 1;
					GameSettings.getInstance().playVideo(
							GameSettings.RewardType.ShopBrain);

					// Hides the icon once the shared play count reaches the limit, so further taps
					// on this screen cannot start another video.
					if (GameSettings.brainVideoPlayTime>=GameSettings.videoPlayLimit){
						freeBrainImage.setVisible(false);
					}
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});

		topGroup = new Group();
		topGroup.addActor(brainCounterImage);

		// The free-brain video offer shows at most once per day
		if (((System.currentTimeMillis()) / 1000
				- GameSettings.getInstance().getVideoShopTime()) > 86400L) {
			// Even after the day has passed, the icon is only added when sdkAtLeast9 is set;
			// otherwise it is built but never placed on the stage.
			if (ZombieSmasherActivity.sdkAtLeast9) {
				topGroup.addActor(freeBrainImage);
			}
		}
		timesLabel= new Label("x", labelStyle);
		timesLabel.setScale(0.8f);
		timesLabel.setPosition( 100, 1175);
		topGroup.addActor(timesLabel);
		topGroup.addActor(brainCountLabel);
		topGroup.addActor(moreBrainButton);
		stage.addActor(topGroup);

		// The top bar slides down 200, for example the brain icon from 940 to 740.
		MoveByAction moveAction = new MoveByAction();
		moveAction.setAmountY(-200);
		moveAction.setDuration(0.3f);
		topGroup.addAction(moveAction);

		stage.addActor(topGroup);

		// Runs after brainCountLabel was created from the current count, so the label is
		// refreshed to include any bonus granted here.
		unlockUpgrade(29, 30);
		brainCountLabel.setText(GameSettings.getInstance()
				.getBrainStrength() + "");

		// Built here rather than from the constructor because it needs labelStyle and the
		// inventory image that were created earlier.
		buildCountGroup();
	}

	Label rewardAmount;
	Label rewardTitle;
	Label gainLabel;

	/**
	 * Inventory strip showing the three levels out of 36. It starts at -170 and rises 300, so the
	 * image ends at 130 and the labels near 55.
	 */
	private void buildCountGroup() {
		meatCountLabel = new Label(GameSettings.getInstance()
				.getMeatStrength() + "/36", labelStyle);
		meatCountLabel.setPosition(208.33333f, -244.99998f);

		meatCountLabel.setScale(0.6f);

		lightingCountLabel = new Label(GameSettings.getInstance()
				.getLightningStrength() + "/36", labelStyle);
		lightingCountLabel.setPosition(383.3333f, -244.99998f);
		lightingCountLabel.setScale(0.6f);

		bombCountLabel = new Label(GameSettings.getInstance()
				.getMineStrength() + "/36", labelStyle);
		bombCountLabel.setPosition(555f, -244.99998f);
		bombCountLabel.setScale(0.6f);

		countGroup = new Group();
		countGroup.addActor(inventoryImage);
		countGroup.addActor(meatCountLabel);
		countGroup.addActor(lightingCountLabel);
		countGroup.addActor(bombCountLabel);

		MoveByAction moveAction = new MoveByAction();
		moveAction.setAmountY(300);
		moveAction.setDuration(0.4f);
		countGroup.addAction(moveAction);

		stage.addActor(countGroup);
	}

	/**
	 * Slides every part back off screen, then switches screens. The switch rides on the lightning
	 * group's 0.4-second move, the longest exit move, so the other 0.2 to 0.3 second slides have
	 * finished before the runnable runs.
	 */
	private void animateOut(final int mode) {
		MoveByAction moveAction = new MoveByAction();
		moveAction.setAmountY(200);
		moveAction.setDuration(0.2f);
		RunnableAction runnable;
		shopTitleImage.addAction(moveAction);

		moveAction = new MoveByAction();
		moveAction.setAmountY(-200);
		moveAction.setDuration(0.2f);
		playButton.addAction(moveAction);

		moveAction = new MoveByAction();
		moveAction.setAmountY(200);
		moveAction.setDuration(0.2f);
		topGroup.addAction(moveAction);

		moveAction = new MoveByAction();
		moveAction.setAmountY(-500);
		moveAction.setDuration(0.3f);
		bombGroup.addAction(moveAction);
		stage.addActor(bombGroup);

		moveAction = new MoveByAction();
		moveAction.setAmountY(300);
		moveAction.setDuration(0.3f);
		meatGroup.addAction(moveAction);

		moveAction = new MoveByAction();
		moveAction.setAmountY(-400);
		moveAction.setDuration(0.3f);
		countGroup.addAction(moveAction);

		moveAction = new MoveByAction();

		moveAction.setAmountY(500);
		moveAction.setDuration(0.4f);
		runnable=new RunnableAction();
		// The mode picks the destination: the game, the cash screen, or for back either level
		// choice in story mode or mode choice otherwise.
		switch (mode) {
		case gameCode:
			runnable.setRunnable(new Runnable() {
				public void run() {
					System.gc();
					ZombieSmasherActivity.getGame().setScreen(
							new GameScreen(activity));
				}
			});
			break;
		case menuCode:

			runnable.setRunnable(new Runnable() {
				public void run() {
					ZombieSmasherActivity.getGame().setScreen(new CashScreen());
				}
			});
			break;

		case backCode:
			runnable.setRunnable(new Runnable() {
				public void run() {
					if (GameState.gameMode==GameState.STORY_MODE){
						ZombieSmasherActivity.getGame().setScreen(new ChooseLevelScreen(activity));	
					}else{
						ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));
					}
				}
			});
			break;
		default:
			break;
		}

		// The runnable fires only after the move completes because both sit in one sequence.
		SequenceAction sequenceAction = new SequenceAction();
		sequenceAction.addAction(moveAction);
		sequenceAction.addAction(runnable);
		lightingGroup.addAction(sequenceAction);
	}

	private void drawStage(float delta) {
		stage.draw();
	}

	Group rewardGroup;
	Image rewardFrame, rewardIcon;

	/**
	 * Overlay for a granted video reward: shadow, frame, brain icon, titles, amount and OK button.
	 * It is hidden until updateStage sees the reward flag.
	 */
	void buildRewardOverlay() {
		rewardGroup = new Group();
		Image imageBaround = new Image(Assets.textureAtlas2.findRegion("uishadow"));
		// The shadow spans the full width and the stage offset plus 800, so it covers the whole
		// screen.
		imageBaround.setSize(480, stage.getStageOffset() + 800);
		rewardFrame = new Image(Assets.textureAtlas2.findRegion("pauseframe1"));
		rewardFrame.setWidth(400);
		rewardFrame.setHeight(600);
		// Decorative actors ignore touches, so only the OK button and the shadow receive them. The
		// shadow stays touchable and takes taps that would otherwise reach the buttons beneath it.
		rewardFrame.setTouchable(Touchable.disabled);
		rewardFrame.setOrigin(rewardFrame.getWidth() * 0.5f,
				rewardFrame.getHeight() * 0.5f);
		rewardFrame.setPosition(240
				- rewardFrame.getWidth() * 0.5f, 50);
		rewardIcon = new Image(Assets.videoAtlas.findRegion("brain_icon"));
		rewardIcon.setPosition(200
				- rewardIcon.getWidth() * 0.5f, 320);
		rewardIcon.setTouchable(Touchable.disabled);
		Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.textureAtlas1.findRegion("number48"), false), null);
		rewardTitle = new Label("Video Reward", style);
		rewardTitle.setPosition(240
				- rewardTitle.getWidth() * 0.5f, 500);
		rewardTitle.setTouchable(Touchable.disabled);
		gainLabel = new Label("You Gain :", style);
		gainLabel.setPosition(240
				- gainLabel.getWidth() * 0.5f, 400);
		gainLabel.setTouchable(Touchable.disabled);
		rewardAmount = new Label("X 1", style);
		rewardAmount.setPosition(260, 300);
		rewardAmount.setTouchable(Touchable.disabled);
		final Image okButton = new Image(Assets.videoAtlas.findRegion("ok"));
		okButton.setPosition(240
				- okButton.getWidth() * 0.5f, 200);
		okButton.addListener(new InputListener() {

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The shared flag is cleared first; otherwise updateStage would show the overlay
				// again on the next frame. The count label is refreshed to show the reward.
				GameSettings.brainRewarded = false;
				rewardGroup.setVisible(false);
				brainCountLabel.setText(GameSettings.getInstance()
						.getBrainStrength() + "");
				return true;
			}
		});
		rewardGroup.addActor(imageBaround);
		rewardGroup.addActor(rewardFrame);
		rewardGroup.addActor(rewardIcon);
		rewardGroup.addActor(rewardTitle);
		rewardGroup.addActor(gainLabel);
		rewardGroup.addActor(rewardAmount);
		rewardGroup.addActor(okButton);
		stage.addActor(rewardGroup);
		rewardGroup.setVisible(false);
	}

	// Grants the first newly reached achievement in [idMin, idMax] plus its brain bonus.
	public void unlockUpgrade(int idMin, int idMax) {
		// Scans ids upward and stops at the first one that is not yet achieved and whose threshold
		// is met; ids outside 29 to 32 never qualify. Only one id is granted per call, so with a
		// total of 2500 and neither 31 nor 32 achieved, 31 is granted now and 32 on the next call.
		int id = 0;
		boolean valid = false;
		while (idMin <= idMax) {
			if (!GameSettings.getInstance().isAchieved(idMin)) {

				switch (idMin) {
				// 29 and 30 test the current brain count and 31 and 32 the lifetime spent total,
				// each with a strict greater-than, so exactly 100 does not qualify.
				case 29:
					if (GameSettings.getInstance().getBrainStrength() > 100)
						valid = true;
					break;
				case 30:
					if (GameSettings.getInstance().getBrainStrength() > 1000)
						valid = true;
					break;
				case 31:
					if (GameSettings.getInstance().getTotalBrain() > 200)
						valid = true;
					break;
				case 32:
					if (GameSettings.getInstance().getTotalBrain() > 2000)
						valid = true;
					break;
				}
			}
			if (valid) {
				id = idMin;
				break;
			}
			idMin++;
		}

		// The 3-brain bonus goes straight into the count; callers refresh the label afterwards.
		if (valid) {
			GameSettings.getInstance().setAchieve(id, true);
			GameSettings.getInstance().setBrainStrength(
					GameSettings.getInstance().getBrainStrength()
							+ 3);
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
		Log.w("ZombieSmasher ShopScreen--------------------",
				"dispose");
	}

	/**
	 * Hiding disposes the stage, so this instance cannot be shown again once it has been hidden.
	 */
	@Override
	public void hide() {
		dispose();
	}

	/**
	 * delta is not passed on; the no-argument act() takes its own frame time.
	 */
	public void updateStage(float delta) {
		stage.act();
		// Polls the shared reward flag each frame and opens the overlay once the flag becomes
		// true.
		if (GameSettings.brainRewarded && !rewardGroup.isVisible())
			rewardGroup.setVisible(true);
	}

	@Override
	public void onBackPressed() {
		if (!backPressed) {
			backPressed = true;
			animateOut(backCode);
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// Acts before drawing so each frame shows the positions after that frame's actions.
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

	}

}
