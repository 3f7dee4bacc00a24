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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import app.assets.Assets;
import app.assets.GameSettings;
import game.GameState;
import base.BaseScreen;

public class ChooseModeScreen extends BaseScreen
{
	/**
	 * Set by onBackPressed and by a panel touch that leaves the screen, so at most one exit
	 * starts.
	 */
	boolean leaving=false;
	Group lockedPopup;
	Group storyGroup,timeGroup,survivalGroup;
	
	ZombieSmasherActivity activity;
	
	/** Stores a reference to the game viewport's camera. */
	OrthographicCamera camera;
	
	/** Determines the rendered size of the viewport. */
	Vector2 viewportSize;
	
	/** Stores a reference to the game stage. */
	Stage stage;
	
	/** Stores a reference to the game batch. */
	SpriteBatch batch;
	
	public ChooseModeScreen(ZombieSmasherActivity activity)
	{
		this.activity=activity;
		
		// Create the viewport size.
		viewportSize = new Vector2(480, 800);
		
		// Create an orthographic camera.
		camera = new OrthographicCamera(viewportSize.x, viewportSize.y);
		
		// Move the camera so the origin is located in the bottom left.
		camera.position.set(viewportSize.x / 2, viewportSize.y / 2, 0.0f);
		
		// Gets a reference to the game's batch.
		batch = ZombieSmasherActivity.game.getBatch();
		
		// Create the stage.
		stage = new Stage(viewportSize.x, viewportSize.y, false, batch);
		
		// Set the input processor for the stage.
		Gdx.input.setInputProcessor(stage);
       
		// The background is added before the panels so it is drawn behind them.
		Image background= new Image(Assets.background);

		stage.addActor(background);
		// Build the game menu.
		buildMenu();
		Log.w("ZombieSmasher ChosseModeScreen--------------------", "construction");
	}
	
	/**
	 * z picks the next screen: 0 opens the main menu, 1 the shop and 2 the level picker.
	 * Any other value runs the slides without setting a target.
	 */
	private void transitionTo(final int z)
	{
		MoveByAction move=new MoveByAction();
		// Each slide reverses the entry slide in buildMenu and returns the panel to its off-screen
		// start. Story goes back to y 800, time to -300 and survival to -150.
		move.setAmountY(300);
		move.setDuration(0.3f);
		storyGroup.addAction(move);
		
		MoveByAction move1=new MoveByAction();
		move1.setAmountY(-500);
		move1.setDuration(0.3f);
		timeGroup.addAction(move1);
		
		MoveByAction move2=new MoveByAction();
		move2.setAmountY(-500);
		move2.setDuration(0.3f);
		
		RunnableAction run =new RunnableAction();
		
		if (z==0)
			run.setRunnable(new Runnable() 
			{
				  @Override
				  public void run() 
				  {
					ZombieSmasherActivity.getGame().setScreen(new MainMenuScreen(activity));

				  }
			});
		else if (z==1)
			run.setRunnable(new Runnable() 
			{
				  @Override
				  public void run() 
				  {
					ZombieSmasherActivity.getGame().setScreen(new ShopScreen(ZombieSmasherActivity.instance));

				  }
			});
		else if (z==2)
			run.setRunnable(new Runnable() 
			{
				  @Override
				  public void run() 
				  {
					ZombieSmasherActivity.getGame().setScreen(new ChooseLevelScreen(activity));

				  }
			});
		ParallelAction seq=new SequenceAction();
		seq.addAction(move2);
		seq.addAction(run);
		
		// The screen switch is chained after survival's slide, so it happens once the 0.3 s exit
		// finishes.
		survivalGroup.addAction(seq);
	}
	
	/**
	 * Builds the game menu.
	 */
	private void buildMenu()
	{
		// The atlas is loaded on demand, because it may already exist.
		if (Assets.mainMenuAtlas==null)
			Assets.mainMenuAtlas=new TextureAtlas("images/mainmenumenu");
		
		Image storyFrame= new Image(Assets.mainMenuAtlas.findRegion("modeframe"));
		Image survivalFrame= new Image(Assets.mainMenuAtlas.findRegion("modeframe"));
		Image timeFrame= new Image(Assets.mainMenuAtlas.findRegion("modeframe"));
		
		Image storyImage= new Image(Assets.mainMenuAtlas.findRegion("storymode"));
		Image survivalImage= new Image(Assets.mainMenuAtlas.findRegion("surmode"));
		Image timeImage= new Image(Assets.mainMenuAtlas.findRegion("timemode"));
		
		storyGroup=new Group();
		timeGroup=new Group();
		survivalGroup = new Group();
		
		storyGroup.addActor(storyFrame);
		storyGroup.addActor(storyImage);
		storyImage.setPosition(30, 30);
		timeGroup.addActor(timeFrame);
		timeGroup.addActor(timeImage);
		timeImage.setPosition(50, 30);
		survivalGroup.addActor(survivalFrame);
		survivalGroup.addActor(survivalImage);
		survivalImage.setPosition(30, 30);
		
		// These thresholds must match the checks in the survival and time touchUp handlers, which
		// decide whether the popup or the game opens.
		if ( GameSettings.getInstance().getUnlockedLevelCount()<GameState.UNLOCK_SURVIVAL_MODE)
		{
			Image lock1=new Image(Assets.shopAtlas.findRegion("keepout"));
			survivalGroup.addActor(lock1);
			lock1.setPosition(-80, 40);
		}
		if ( GameSettings.getInstance().getUnlockedLevelCount()<GameState.UNLOCK_TIME_MODE)
		{
			Image lock2=new Image(Assets.shopAtlas.findRegion("keepout"));
			timeGroup.addActor(lock2);
			lock2.setPosition(-80, 40);
		}

		// Panels enter from off screen in 0.3 s. Story drops from 800 to 500, survival rises from
		// -150 to 350 and time rises from -300 to 200.
		storyGroup.setPosition(80,800);
		storyGroup.setWidth(storyImage.getWidth());
		storyGroup.setHeight(storyImage.getHeight());
		
		MoveByAction move=new MoveByAction();
		move.setAmountY(-300);
		move.setDuration(0.3f);
		storyGroup.addAction(move);
		
		survivalGroup.setPosition(80,-150);
		survivalGroup.setWidth(survivalImage.getWidth());
		survivalGroup.setHeight(survivalImage.getHeight());
		
		MoveByAction move1=new MoveByAction();
		move1.setAmountY(500);
		move1.setDuration(0.3f);
		survivalGroup.addAction(move1);
		
		timeGroup.setPosition(80,-300);
		timeGroup.setWidth(timeImage.getWidth());
		timeGroup.setHeight(timeImage.getHeight());
		
		MoveByAction move2=new MoveByAction();
		move2.setAmountY(500);
		move2.setDuration(0.3f);
		timeGroup.addAction(move2);
		
		
		// A centre origin lets the 1.1 press scale grow around the panel's middle.
		storyGroup.setOrigin(storyGroup.getWidth()*0.5f, storyGroup.getHeight()*0.5f);
		survivalGroup.setOrigin(survivalGroup.getWidth()*0.5f, survivalGroup.getHeight()*0.5f);
		timeGroup.setOrigin(timeGroup.getWidth()*0.5f, timeGroup.getHeight()*0.5f);

		

		storyGroup.addListener(new InputListener() 
		{
		

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{
					Assets.playSound(Assets.buttonSound);
					storyGroup.setScale(1.1f);
					// Returning true makes touchUp reach this listener, and touchUp fires wherever
					// the finger is lifted.
					return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				storyGroup.setScale(1f);
				if (leaving)
					return;
				leaving=true;
				// The mode is recorded before the transition so the following screens can read it.
				// Story goes through the level picker first.
				GameState.gameMode=GameState.STORY_MODE;
				transitionTo(2);
			}
		});
		
		survivalGroup.addListener(new InputListener() 
		{
		

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{
					Assets.playSound(Assets.buttonSound);
					survivalGroup.setScale(1.1f);
					return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				survivalGroup.setScale(1f);
				if (GameSettings.getInstance().getUnlockedLevelCount()<GameState.UNLOCK_SURVIVAL_MODE)
					showLockedMessage(0);
				else
				{
					if (leaving)
						return;
					leaving=true;
					GameState.gameMode=GameState.SURVIVAL_MODE;
				// Survival and time both open the game screen directly and differ only in
				// selectedMode.
				transitionTo(1);
				}
			}
		});
		
		timeGroup.addListener(new InputListener() 
		{
		

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{
					Assets.playSound(Assets.buttonSound);
					timeGroup.setScale(1.1f);
					return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				timeGroup.setScale(1f);
				if (GameSettings.getInstance().getUnlockedLevelCount()<GameState.UNLOCK_TIME_MODE)
					showLockedMessage(1);
				else
				{
					if (leaving)
						return;
					leaving=true;
					GameState.gameMode=GameState.TIME_MODE;
				transitionTo(1);
				}
			}
		});
		// Later actors draw on top, so time is drawn over survival and story.
		stage.addActor(storyGroup);
		stage.addActor(survivalGroup);
		stage.addActor(timeGroup);
	}
	
	/**
	 * Draws the stage.
	 * 
	 * @param deltaTime - amount of time since the last tick
	 */
	private void drawStage(float deltaTime)
	{
		stage.draw();
	}
	private void showLockedMessage(int i)
	{
		Label.LabelStyle fontStyle= new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), 
				 Assets.textureAtlas1.findRegion("number48"), false), null);
		
		Image popupFrame=new Image(Assets.textureAtlas2.findRegion("pauseframe1"));
		
		Label label=new Label("     Completed\n      level  5\n   in story mode\n     to unlock!", fontStyle);
		// Mode 0 (survival) keeps the level 5 text and mode 1 (time) shows level 10.
		if (i==1)
			label.setText("     Completed\n      level 10\n   in story mode\n     to unlock!");
		
		// These offsets place the text inside the frame at 0.65 scale.
		label.setPosition(23.076923f, 76.92308f);
		label.setScale(0.65f);
		
	
		lockedPopup=new Group();
		final Group popup=lockedPopup;
		lockedPopup.addActor(popupFrame);
		lockedPopup.addActor(label);
		lockedPopup.setPosition(110, 292);
		
		// The origin is at the frame centre, so the popup grows and shrinks about its middle.
		lockedPopup.setOrigin(popupFrame.getWidth()*0.5f, popupFrame.getHeight()*0.5f);
		
		lockedPopup.setScale(0);
		
		ScaleToAction scale1=new ScaleToAction();
		scale1.setScale(1f);
		scale1.setDuration(0.3f);
		
		DelayAction delay=new DelayAction();
		delay.setDuration(2.5f);
		
		ScaleToAction scale0=new ScaleToAction();
		scale0.setScale(0f);
		scale0.setDuration(0.3f);
		
		RunnableAction run =new RunnableAction();
		run.setRunnable(new Runnable() 
		{
			  @Override
			  public void run() 
			  {
				  popup.remove();
			  }
		});
		
		// The popup grows in 0.3 s, holds for 2.5 s, shrinks in 0.3 s and then removes itself,
		// about 3.1 s on screen in all.
		ParallelAction seq=new SequenceAction();
		seq.addAction(scale1);
		seq.addAction(delay);
		seq.addAction(scale0);
		seq.addAction(run);
		
		lockedPopup.addAction(seq);
		
		
		stage.addActor(lockedPopup);
			

		
	}
	
	/**
	 * Acts the stage.
	 * 
	 * @param deltaTime - amount of time since the last tick
	 */
	private void actStage(float deltaTime)
	{
		stage.act();
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override
	public void dispose()
	{
		// Disposes the stage and it's assets.
		stage.dispose();
		Log.w("ZombieSmasher ChooseModeScreen--------------------", "dispose");
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override
	public void hide()
	{
		// Notifies the activity's handler that this screen is hidden.
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);

		// Disposes the assets of this screen.
		dispose();
	}
	
	@Override
	public void onBackPressed()
	{
		// performs fake back behavior
		if(!leaving)
		{
			leaving=true;
			
			// Back leaves through the same slide-out and returns to the main menu.
			transitionTo(0);
		}
	}
	

	@Override
	public void pause() 
	{
		//This method is called when the game is paused.
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public void render(float deltaTime)
	{
		
		// Act the stage, then draw it.
		actStage(deltaTime);
		drawStage(deltaTime);

	}

	@Override
	public void resize(int width, int height) 
	{
		// This method is called when the screen's size is changed.
	}

	@Override
	public void resume() 
	{
		// This method is called when the game is resumed.
	}
	
	/**
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() 
	{
		// Notifies the activity's handler that this screen is shown.
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
		Log.w("ZombieSmasher ChosseModeScreen--------------------", "show");

	}
}
