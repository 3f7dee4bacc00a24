package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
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
import game.GameState;
import base.BaseScreen;

public class ChooseLevelScreen extends BaseScreen
{
	Button nextButton;
	Button prevButton;
	int currentIndex;
	boolean leaving=false;
	/**
	 * currentLevel holds the unlocked level count and is compared with zero-based tile indexes.
	 * The tile at that index is playable without a score. pageIndex stays within 0..2.
	 */
	int currentLevel,pageIndex=0;
	
	/**
	 * 60 levels at 20 per page (4 columns by 5 rows) fill exactly three pages. The page limit of 2
	 * in the arrow handlers and the three backgrounds depend on this.
	 */
	private final int levelCount = 60;
	private final int columnSpacing = 102;
	private final int rowSpacing = 100;
	private final int gridOffsetX = 50;
	private final int gridTopY = 570;
	
	Group[] levelGroups;
	Group levelPage;
	Label.LabelStyle labelStyle;
	
	ZombieSmasherActivity activity;
	
	/** Stores a reference to the game viewport's camera. */
	OrthographicCamera camera;
	
	/** Determines the rendered size of the viewport. */
	Vector2 viewportSize;
	private final int pageWidth=480;
	
	/** Stores a reference to the game stage. */
	Stage stage;
	
	/** Stores a reference to the game batch. */
	SpriteBatch batch;
	
	/**
	 * Constructing this screen takes input away from whatever screen was active.
	 */
	public ChooseLevelScreen(ZombieSmasherActivity activity)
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
       
		// Build the game menu.
		buildLevelGrid();
		addPageButtons();
	}
	
	private void addPageButtons()
	{
		
		
		nextButton= new Button(new TextureRegionDrawable(Assets.helpAtlas.findRegion("arrow")), new TextureRegionDrawable(Assets.helpAtlas.findRegion("arrow1")));
		nextButton.addListener(new ClickListener()
		{
			@Override
			public void clicked (InputEvent event, float x, float y)
			{
				// Plays the select sound.
				Assets.playSound(Assets.buttonSound);
				// Pages run 0..2, and hiding this arrow on page 2 keeps the user from sliding past
				// the last page.
				if(pageIndex<2)
						pageIndex++;


				if (pageIndex>0)
					prevButton.setVisible(true);

					

				
				if(pageIndex==2)
					nextButton.setVisible(false);
				

				MoveByAction move=new MoveByAction();
				move.setDuration(0.3f);
				// Sliding left by one page brings the next page into view. The previous arrow
				// slides right by the same 480, so the two amounts must stay equal and match
				// pageWidth.
				move.setAmountX(-480);
				levelPage.addAction(move);
			}
		});
		MoveByAction move=new MoveByAction();
		move.setDuration(0.4f);
		// The arrow starts below the screen at y -130 and rises 210 to rest at y 80.
		move.setAmountY(200+10);
		nextButton.addAction(move);
		
		TextureRegion r1 = new TextureRegion(Assets.helpAtlas.findRegion("arrow"));
		// Swapping U with U2 and V with V2 flips the region on both axes, a half turn, so the same
		// arrow art points the other way.
		r1.setRegion(r1.getU2(),r1.getV2(),r1.getU(),r1.getV());
		
		TextureRegion r2 = new TextureRegion(Assets.helpAtlas.findRegion("arrow1"));
		r2.setRegion(r2.getU2(),r2.getV2(),r2.getU(),r2.getV());
		prevButton=new Button(new TextureRegionDrawable(r1),new TextureRegionDrawable(r2));
		prevButton.addListener(new ClickListener()
		{
			@Override
			public void clicked (InputEvent event, float x, float y)
			{
				// Plays the select sound.
				Assets.playSound(Assets.buttonSound);
				if(pageIndex>0)
					pageIndex--;
				
				if (pageIndex<2)
					nextButton.setVisible(true);
				if (pageIndex==0)
					prevButton.setVisible(false);
				
				MoveByAction move=new MoveByAction();
				move.setDuration(0.3f);
				move.setAmountX(480);
				levelPage.addAction(move);
			}
		});
		
			prevButton.setVisible(false);
		
		nextButton.setPosition(480-100, -130);
		prevButton.setPosition(20, 800-705);
		
		stage.addActor(nextButton);
		stage.addActor(prevButton);
	}
	
	/**
	 * Builds the game menu.
	 */
	private void buildLevelGrid()
	{

		
		currentLevel=GameSettings.getInstance().getUnlockedLevelCount();
		
		levelGroups=new Group[levelCount];
		
		levelPage=new Group();
		Image bg1,bg2,bg3;

		bg1=new Image(Assets.mainMenuBg1Region);
		
		bg2=new Image(Assets.mainMenuBg2Region);
		
		bg3=new Image(Assets.mainMenuBg3Region);
		
			// The atlas is loaded on demand, because another screen may already have created it.
			if (Assets.textureAtlas2==null)
				Assets.textureAtlas2= new TextureAtlas("images/texture2");
			
			
			Image uishadow[]=new Image[3];
			
			uishadow[0]=new Image(Assets.textureAtlas2.findRegion("uishadow"));
			uishadow[0].setHeight(800);
			uishadow[0].setWidth(480);
			
			uishadow[1]=new Image(Assets.textureAtlas2.findRegion("uishadow"));
			uishadow[1].setHeight(800);
			uishadow[1].setWidth(480);
			
			uishadow[2]=new Image(Assets.textureAtlas2.findRegion("uishadow"));
			uishadow[2].setHeight(800);
			uishadow[2].setWidth(480);
			
			levelPage.addActor(bg1);
			levelPage.addActor(bg2);
			levelPage.addActor(bg3);
			// The backgrounds sit at x 0, 480 and 960, one per page, inside levelPage so they
			// scroll with the tiles.
			bg2.setPosition(480, 0);
			bg3.setPosition(480*2,0);
			
			levelPage.addActor(uishadow[0]);
			levelPage.addActor(uishadow[1]);
			levelPage.addActor(uishadow[2]);
			uishadow[1].setPosition(480, 0);
			uishadow[2].setPosition(480*2,0);
			
			labelStyle= new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
					   Assets.textureAtlas1.findRegion("number48"), false), null);
			
	for (int i=0;i<levelCount;i++)
	{
		
		Image levelImage=new Image(Assets.mainMenuAtlas.findRegion("cubestar"));
		

		Label levelLabel=new Label(""+(i+1), labelStyle);
		

		levelGroups[i] =new Group();
		levelGroups[i].addActor(levelImage);
		levelGroups[i].addActor(levelLabel);
		
		// The single-digit numbers 1 to 9 are shifted 10 px right to stay centred on the tile.
		if (i<9)
			levelLabel.setPosition(37, 68/2);
		else 
			levelLabel.setPosition(27, 68/2);
		
		//the current level shows neither a lock nor stars; other levels show a lock
		//if they have no score yet, otherwise the stars earned
		if(i!=currentLevel)
		{
			if (GameSettings.getInstance().getLevelScore(i)==0)
			{
				Image lock=new Image(Assets.mainMenuAtlas.findRegion("cubestarlocked"));
				levelGroups[i].addActor(lock);
			
			}
			else
			{
				int star=GameSettings.getInstance().getLevelStar(i);
				for (int j=0;j<star;j++)	
				{
					Image star_finished=new Image(Assets.mainMenuAtlas.findRegion("tinystar"));
					// Stars are 27 px apart starting at x 7. 1000/60 is integer division, which
					// gives y 16.
					star_finished.setPosition(7+j*27,1000/60);
					levelGroups[i].addActor(star_finished);
				}
			}
		}

		
		levelGroups[i].setWidth(levelImage.getWidth());
		levelGroups[i].setHeight(levelImage.getHeight());

		// A centre origin makes the grow-in and press scaling expand around the tile's middle.
		levelGroups[i].setOrigin(levelImage.getWidth()*0.5f, levelImage.getHeight()*0.5f);
		
		// Column is i%4, page is i/20, and row is (i%20)/4 counted down from the top. For i=25
		// that is column 1, page 1, row 1, so x = 102 + 480 + 50 = 632 and y = 570 - 100 = 470.
		levelGroups[i].setPosition(columnSpacing*(i%4)+i/20*pageWidth+gridOffsetX,gridTopY-((i%20)/4)*rowSpacing);
		
		ScaleToAction scale=new ScaleToAction();
		scale.setScale(1.0f);
		scale.setDuration(0.6f);
		// Tiles start at scale 0 and grow to full size over 0.6 s.
		levelGroups[i].setScale(0);
		levelGroups[i].addAction(scale);
		levelPage.addActor(levelGroups[i]);
		
		currentIndex=i;
		
		levelGroups[i].addListener(new InputListener() 
		{
			
			// The index is copied when the listener is created; reading currentIndex inside the
			// handlers would give 59 for every tile.
			int levelIndex=currentIndex;	
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Assets.playSound(Assets.buttonSound);
				levelGroups[levelIndex].setScale(1.1f);
				
				// Returning true is what makes this listener receive the matching touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				levelGroups[levelIndex].setScale(1);
				// selectedLevel is recorded even for a locked tile; only the screen change depends
				// on the check. touchUp arrives wherever the finger is lifted, so releasing off
				// the tile still opens the level.
				GameState.level=levelIndex;
				
				if (GameSettings.getInstance().getLevelScore(levelIndex)>0||levelIndex==currentLevel)
				{
					ZombieSmasherActivity.getGame().setScreen(new ShopScreen(activity));
				}
				
			}

		});
	}

	stage.addActor(levelPage);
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
		
		Log.w("ZombieSmasher ChooseLevelScreen--------------------", "dispose");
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
		// leaving keeps repeated back presses from stacking animations and screen switches.
		if(!leaving) //performs fake back button actions 
		{
			leaving=true;
			for (int i=0;i<levelCount;i++)
			{
				
				ScaleToAction scale=new ScaleToAction();
				scale.setScale(0.0f);
				scale.setDuration(0.4f);
				levelGroups[i].addAction(scale);
			}

			MoveByAction move=new MoveByAction();
			move.setDuration(0.4f);
			move.setAmountY(-200);
			prevButton.addAction(move);
			
			
			
			
			
			move=new MoveByAction();
			move.setDuration(0.4f);
			move.setAmountY(-200);
			
			RunnableAction run =new RunnableAction();
			run.setRunnable(new Runnable() 
			{
				  @Override
				  public void run() 
				  {
					  ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));
				  }
			});

			// SequenceAction extends ParallelAction but runs its children in order, so the mode
			// screen opens only after the 0.4 s slide.
			ParallelAction seq=new SequenceAction();
			seq.addAction(move);
			seq.addAction(run);
			
			nextButton.addAction(seq);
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
	}
}
