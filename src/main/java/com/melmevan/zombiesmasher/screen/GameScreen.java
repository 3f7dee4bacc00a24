/*
 * Runs one round of play. It resets or resumes the shared ZData state, builds the gameplay, UI and
 * pause stages, and each frame polls Back, advances the stages and draws them in layers. During
 * play, input goes through a multiplexer of the actor and UI stages; pausing hands input to the
 * pause stage alone. The stages are disposed on hide, so an instance serves only until another
 * screen is set.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.stages.ActorStage;
import com.melmevan.zombiesmasher.stages.PauseStage;
import com.melmevan.zombiesmasher.stages.UIStage;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class GameScreen implements Screen {
	/**
	 * Ends of the gradient in draw: the band's bottom edge is fully transparent and the screen's
	 * top edge is 0.95 black.
	 */
	public static final Color TOPCOLOR = new Color(0, 0, 0, 0.95f);
	public static final Color BOTTOMCOLOR = new Color(0, 0, 0, 0f);
	public static final Color WHITE=new Color(1,1,1,0.5f);
	public static final Color BLACK=new Color(0,0,0,0.5f);
	public static final Color RED2=new Color(1,0,0,0.1f);
	public static final Color GREEN2=new Color(0,1,0,0.1f);
	public static final Color BLUE=new Color(0,0,1,0.5f);

	ZombieSmasherActivity zombieSmasherActivity;
    public Vector2 screensize ;
    public OrthographicCamera guiCam ;
    SpriteBatch batcher ;
    
	InputMultiplexer inputMultiplexer;
	ActorStage actorstage;
	PauseStage pausestage;
	UIStage uistage;
	ShapeRenderer renderer;
	
	FPSLogger fps;
	
	public GameScreen(ZombieSmasherActivity zombieSmasherActivity){
        this.zombieSmasherActivity=zombieSmasherActivity;
		screensize = new Vector2(480,800);
		guiCam = new OrthographicCamera(screensize.x,screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batcher = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		
		// A resumed game keeps the saved ZData and only clears the game-over flag; otherwise all
		// round state is reset.
		if(GameSettings.startFromLastPlay){
			ZData.setGameOver(false);
		}else{
			ZData.init(); 
		}
		
		// Modes 101 and 103 start with 3 lives and 102 with 0; any other mode keeps whatever lives
		// ZData already holds.
		if(ZData.gameMode==101){
			ZData.lives = 3;
		}else if(ZData.gameMode==103){
			ZData.lives = 3;
		}else if(ZData.gameMode==102){
			ZData.lives=0;
		}
		
		
		if(!GameSettings.startFromLastPlay){
			ZData.deadindex = 0;
		}
		GameSettings.getInstance().setGameScreenNum(GameSettings.getInstance().getGameScreenNum()+1);
		initStage();
		inputMultiplexer = new InputMultiplexer();
		// actorstage gets events before uistage. pausestage is not in the multiplexer and gets
		// input only through setGamePause.
		inputMultiplexer.addProcessor(actorstage);
		inputMultiplexer.addProcessor(uistage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Cleared so the next GameScreen starts fresh unless the flag is set again.
		GameSettings.startFromLastPlay=false;
		
		fps=new FPSLogger();

	}
	
	@Override
	public void show() {
    	Assets.stopMusic(Assets.mainmenubgmusic);
        Assets.stopMusic(Assets.gamebgmusic);
        Assets.playMusic(Assets.gamebgmusic, true);
        Log.w("GameScreen--------------------SurvivalMode", "show");
		if (ZData.gameMode == 101) {
			FlurryAgent.logEvent("GameScreen----------");
		} else if (ZData.gameMode == 103) {
			FlurryAgent.logEvent("GameScreen----------StoryMode-----"+(ZData.storycurLevelNum+1));
		}else if (ZData.gameMode == 102) {
			FlurryAgent.logEvent("GameScreen----------TimeMode");
		}
		ZombieSmasherActivity.m_globalactivity.mHandler
		.sendEmptyMessage(102);
		FlurryAgent.logEvent("GameScreen-------show");
    }
	
	private void initStage(){
		// Touch and combo counters restart for every round, resumed or not.
		ZData.TotalTouchDown=0;
		ZData.ComboCount=0;
		actorstage= new ActorStage(this,480,800,false,batcher);
		uistage=new UIStage(zombieSmasherActivity,this, 480,800,false,batcher,guiCam);
	    uistage.init();
	    pausestage=new PauseStage(zombieSmasherActivity,this,480,800,false,batcher);
	    pausestage.init();
	    renderer=new ShapeRenderer();
	    
	     ZData.smashBlueZombie=GameSettings.getInstance().getSmashBlueZombie();
	     ZData.smasheGreenZombie=GameSettings.getInstance().getSmashGreenZombie();
	     ZData.smashPurpleZombie=GameSettings.getInstance().getSmashPurpleZombie();
	     ZData.smashDog=GameSettings.getInstance().getSmashDog();
	}

	@Override
	public void render(float delta) {
		
		update(delta);
		draw();
		 fps.log();
	}
	
	
	/**
	 * Unpausing restores the gameplay multiplexer and the music. Pausing clears both lightning
	 * flags, stops the music and routes input to the pause stage only. Each branch also posts a
	 * message to the activity's handler.
	 */
	public void setGamePause(boolean pause){
		ZData.setGamePause(pause);
		if (!pause) {
			Gdx.input.setInputProcessor(getInutMultiplexer());
			Assets.playMusic(Assets.gamebgmusic, true);
			ZombieSmasherActivity.m_globalactivity.mHandler
			.sendEmptyMessage(102);
		} else {
			actorstage.isLightnight=false;
			uistage.isShowLightning=false;
			Assets.stopMusic(Assets.gamebgmusic);
			Gdx.input.setInputProcessor(getPauseStage());
			ZombieSmasherActivity.m_globalactivity.mHandler
			.sendEmptyMessage(101);
		}
	}
	
	/**
	 * Latch for the polled Back key: set on the first frame the key is down and cleared on the
	 * first frame it is up, so holding Back toggles pause only once.
	 */
	boolean backHasTouched_pause=false;

	public void update(float delta) {
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			
			if(ZData.isGamePause()){
				if(!backHasTouched_pause){
					 
					backHasTouched_pause=true;
					setGamePause(false);
				}
			}else{
				if(!backHasTouched_pause){
					backHasTouched_pause=true;
					setGamePause(true);
				}
			}
			// Back also dismisses any help overlay, which would otherwise keep actorstage from
			// acting.
			ZData.setShowHelp(false);
			if(uistage!=null&&uistage.helpgroup!=null){
				if(uistage.helpgroup!=null){
					uistage.helpgroup.remove();
				}
			}
			
		}else{
			backHasTouched_pause=false;
		}
		// The UI always animates, but gameplay freezes while the game is over, paused or showing
		// help.
		uistage.act(delta);
		if(!ZData.isGameOver()&&!ZData.isGamePause()&&!ZData.isShowHelp()){
			actorstage.act(delta);
		}
	}

	public void draw() {
		
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		// The background covers the whole 480x800 view with no transparency, so blending is off
		// for it and turned back on before the actors draw.
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.bgTextureRegion, 0, 0, screensize.x, screensize.y);
		batcher.end();
		batcher.enableBlending();
		if(actorstage!=null)
			actorstage.draw();
		
			
		// ShapeRenderer draws with the current GL state, so alpha blending is enabled here for the
		// translucent band.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);  
		renderer.setProjectionMatrix(guiCam.combined);
		renderer.begin(ShapeType.FilledRectangle);
		renderer.identity();
		// The band spans y 540 to 800 (260 high). filledRect takes its colours bottom-left,
		// bottom-right, top-right, top-left, so the band darkens toward the top.
		renderer.translate(0, 540, 0);
			
		renderer.filledRect(0, 0, 480, 260, BOTTOMCOLOR,
				BOTTOMCOLOR, TOPCOLOR, TOPCOLOR);
		
		renderer.end();
		   
		Gdx.gl.glDisable(GL10.GL_BLEND);
		
		if(uistage!=null)
			uistage.draw();
		
			
			// The pause overlay draws last, over both gameplay and UI.
			if (ZData.isGamePause()) {
				if(pausestage!=null)
				  pausestage.draw();
			}
	}
	
	public Stage getPauseStage(){
		
		return pausestage;
	}
	
	public  Stage getUIStage(){
		return uistage;
	}

	public InputMultiplexer getInutMultiplexer() {
		return inputMultiplexer;
	}

	public ActorStage getActorStage() {
		return actorstage;
	}

	@Override
	public void resize(int width, int height) {
		Log.w("GameScreen--------------------", "resize   width: "+width+"  height:"+height);
	}

	@Override
	public void hide() {
		Log.w("GameScreen--------------------", "hide");
		dispose();
	}

	@Override
	public void pause() {
		Log.w("GameScreen--------------------", "pause");
	}

	@Override
	public void resume() {
		Log.w("GameScreen--------------------", "pause");
	}

	@Override
	public void dispose() {
		// Each stage is set to null after disposal, which matches the null checks in draw.
		actorstage.dispose();
		actorstage = null;
		pausestage.dispose();
		pausestage=null;
		uistage.dispose();
		uistage=null;
		renderer.dispose();
		Log.w("ZombieSmasher GameScreen--------------------",
				"dispose");
	}
}
