/*
 * Runs a gameplay session by combining three stages over a shared batch and camera. The
 * constructor either starts a new game or resumes one, depending on GameSettings.returning, and
 * sets lives by mode. It then builds the HUD, control and pause stages and routes input to the HUD
 * and control stages. Each render acts the stages and then draws them in layers: an opaque
 * background, the HUD, a dark gradient at the top, the controls, and the pause overlay while
 * paused. setRunning switches input and music between gameplay and the pause overlay.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import app.assets.Assets;
import app.assets.GameSettings;
import app.pause.GameStage;
import app.pause.GameplayStage;
import app.pause.PauseMenu;
import game.GameState;
import base.BaseScreen;

public class GameScreen extends BaseScreen
{
	/**
	 * Shared colour constants with alpha values from 0.1 to 0.95. nearBlack and clearColor form
	 * the top gradient in drawFrame.
	 */
	public static final Color nearBlack = new Color(0.0f, 0.0f, 0.0f, 0.95f);
	public static final Color clearColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
	
	public static final Color whiteHalf = new Color(1.0f, 1.0f, 1.0f, 0.5f);
	public static final Color blackHalf = new Color(0.0f, 0.0f, 0.0f, 0.5f);
	public static final Color redTint = new Color(1.0f, 0.0f, 0.0f, 0.1f);
	public static final Color greenTint = new Color(0.0f, 1.0f, 0.0f, 0.1f);
	public static final Color blueTint = new Color(0.0f, 0.0f, 1.0f, 0.5f);
	ShapeRenderer shapeRenderer;

	//Hud container and game control stage - main game planes
	GameplayStage hudStage;
	GameStage controlStage;
	PauseMenu overlayStage;

	/**
	 * Set by onBackPressed and cleared on the next updateGame, so at most one pause toggle happens
	 * per frame.
	 */
	boolean backPressHandled = false;
	ZombieSmasherActivity activity;

	public Vector2 viewSize;
    public OrthographicCamera camera;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	FPSLogger fpsLogger;

	public GameScreen(ZombieSmasherActivity activity){
		this.activity = activity;
		viewSize = new Vector2(480, 800);
        camera = new OrthographicCamera(viewSize.x, viewSize.y);
        camera.position.set(viewSize.x / 2, viewSize.y / 2, 0);
        batch = ZombieSmasherActivity.game.getBatch();
        // A returning session only clears the game-over flag and keeps deadCount, where a fresh
        // one calls newGame and zeroes it.
        if(GameSettings.returning)
        	GameState.setGameOver(false);
        else GameState.newGame();
        int mode = GameState.gameMode;
        // Survival and story modes start with 3 lives and time mode with 0. Any other mode keeps
        // its current value.
        if (mode == GameState.SURVIVAL_MODE) {
        	GameState.lives=3;
        }
        else if (mode == GameState.STORY_MODE) {
        	GameState.lives=3;
        }
        else if (mode == GameState.TIME_MODE) {
        	GameState.lives=0;
        }
        if(!GameSettings.returning)
        	GameState.deadCount=0;
        // Increments a persisted counter of how many gameplay screens have been created.
        GameSettings.getInstance().setGameScreen(GameSettings.getInstance().getGameScreen() + 1);
        initStages();

		inputMultiplexer = new InputMultiplexer();
		// The HUD stage gets each event before the control stage.
		inputMultiplexer.addProcessor(hudStage);
        inputMultiplexer.addProcessor(controlStage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		fpsLogger = new FPSLogger();
		
		// Cleared so the next GameScreen starts a new game unless the flag is set again.
		GameSettings.returning = false;
	}
	
	private void initStages()
	{


		// Combo and touch counters restart for every screen, including resumed sessions.
		GameState.touchDownCount = 0;		
		GameState.comboCount = 0;
		// Main bottom stage - this holds the hud elements
		hudStage = new GameplayStage(this, 480, 800, false, batch);

		// Top stage this is used to hold the game controls (above all other planes)
		controlStage = new GameStage(activity, this, 480, 800, false, batch, camera);
		controlStage.initialize();

		overlayStage = new PauseMenu(activity, this, 480, 800, false, batch);
		overlayStage.build();

		shapeRenderer = new ShapeRenderer();
		
		// Loads the stored counts into GameState.
		GameState.blueCount = GameSettings.getInstance().getBlue();
		GameState.greenCount = GameSettings.getInstance().getGreen();
		GameState.purpleCount = GameSettings.getInstance().getPurple();
		GameState.dogCount = GameSettings.getInstance().getDog();
	}

	public void drawFrame(){
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The background fills the whole 480x800 view, so it is drawn with blending off and
		// blending is turned back on for the stages.
		batch.disableBlending();
		batch.begin();
		batch.draw(Assets.background, 0, 0, viewSize.x, viewSize.y);
		batch.end();
		batch.enableBlending();
		
		if(hudStage != null)
			hudStage.draw();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.identity();
		// The 260-unit rectangle placed at y = 540 reaches the top at 800. With libGDX corner
		// colour order, it fades from transparent at the bottom to 95% black at the top.
		shapeRenderer.translate(0, 540, 0);
		shapeRenderer.rect(0, 0, 480, 260, clearColor, clearColor,
				nearBlack, nearBlack);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		// Game controls (Above all other layers)
		if(controlStage != null)
			controlStage.draw();

		// If paused:
		// Overlay pause menu on top of game controls
		if(GameState.isPaused())
		{
			if(overlayStage != null)
				overlayStage.draw();
		}
	}


	public GameplayStage getHudStage()
	{
		return hudStage;
	}

	public InputMultiplexer getInputMultiplexer()
	{
		return inputMultiplexer;
	}

	public Stage getOverlayStage()
	{
		return overlayStage;
	}

	public void dispose(){
		// Stages are nulled after disposal, and drawFrame checks each one for null before drawing.
		hudStage.dispose();
		hudStage = null;
		overlayStage.dispose();
		overlayStage = null;
		controlStage.dispose();
		controlStage = null;
		shapeRenderer.dispose();
		Log.w("ZombieSmasher GameScreen--------------------","dispose");
	}
	
	public Stage getControlStage()
	{
		return controlStage;
	}
	
	// Pauses (true) or resumes (false) a game session
	public void setRunning(boolean running)
	{
		// Passing true pauses the game.
		GameState.setGamePause(running);

		if (!running)
		{
			// On resume, input returns to the gameplay multiplexer, looping music restarts and
			// handler message 102 is sent.
			Gdx.input.setInputProcessor(getInputMultiplexer());
			Assets.playMusic(Assets.gameMusic, true);
			ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);

		}else{
			// On pause, the line-attack and lightning states are reset and the pause overlay
			// becomes the only input target.
			hudStage.lineAttackActive = false;
			controlStage.lightningReleased = false;
			Assets.stopMusic(Assets.gameMusic);
    		Gdx.input.setInputProcessor(getOverlayStage());
    		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
		}
	}
	
	public void updateGame(float delta){
		if(backPressHandled)
			backPressHandled = false;
		// The control stage acts every frame, even while paused. The HUD acts only when the game
		// is not over, not paused and has no popup open.
		controlStage.act(delta);	
		// If level has not ended and gameplay has not been paused then
		// allow the hud plane to act
	
		if (!GameState.isOver() && !GameState.isPaused() && !GameState.isPopupOpen())
			hudStage.act(delta);
	}
	
	@Override
	public void hide() {
		Log.w("GameScreen--------------------","hide");
		dispose();
	}

	@Override
	public void onBackPressed() {
		// Toggles the pause state: a paused game resumes and a running game pauses. Then any popup
		// is closed and the control stage's high-score group is removed if present.
		if(GameState.isPaused())
		{
			if(!backPressHandled){
				backPressHandled = true;
				setRunning(false);
			}

		}
		else
		{
			if(!backPressHandled){
				backPressHandled = true;
				setRunning(true);
			}
		}
		GameState.setPopupOpen(false);
		if(controlStage != null)
		{
			Actor group1 = controlStage.highScoreGroup;
			if(group1 != null)
				if(group1 != null){
					group1.remove();
				}
		}
	}

	@Override
	public void pause() {
		Log.w("GameScreen--------------------","pause");
	}

	@Override
	public void render(float delta) {
		// Act and draw the game
		updateGame(delta);
		drawFrame();
		fpsLogger.log();
	}

	@Override
	public void resize(int width, int height) {
		Log.w("GameScreen--------------------","resize   width: " + width + "  height:" + height);
	}

	@Override
	public void resume() {
		Log.w("GameScreen--------------------","pause");
	}

	@Override
	public void show() {
		Assets.stopMusic(Assets.mainMenuMusic);
		Assets.stopMusic(Assets.gameMusic);
		Assets.playMusic(Assets.gameMusic, true);
		Log.w("GameScreen--------------------SurvivalMode","show");
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
	}
}
