/*
 * Shows a rating prompt that slides down over a background, then either opens the app's store page
 * or slides the prompt away and moves to the next result screen. The constructor builds a stage on
 * the game's shared sprite batch, sends input to it and builds the prompt group; render then lets
 * the stage act and draw. The rate button sets haverate on the Android UI thread, and resume reads
 * it on return to move to the same next screen as the Later button. hide disposes the stage, so an
 * instance cannot be shown again.
 */
package com.melmevan.zombiesmasher.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class RateScreen implements Screen {

	ZombieSmasherActivity zombieSmasherActivity;

	Vector2 screensize;
	
    OrthographicCamera guiCam;
    SpriteBatch batch;
    
    Stage stage;
    
    Group rategroup;


    /**
     * Set only after startActivity returns without throwing; resume reads it so that coming back
     * from the store moves on instead of showing the prompt again.
     */
    boolean haverate = false; 
    
	public RateScreen(final ZombieSmasherActivity inactivity)
	{
		zombieSmasherActivity = inactivity;
		
		screensize = new Vector2(480, 800);
	    guiCam = new OrthographicCamera(screensize.x, screensize.y);
	    guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
	    batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
	    
	    // Uses the same 480 by 800 virtual size as the camera, so all positions below are in those
	    // units.
	    stage = new Stage(480, 800, false, batch);
	    
	    //bg
	    Image bgImage = new Image(Assets.bgTextureRegion);
	    stage.addActor(bgImage);
	    
	    // Input goes to this stage from the constructor, not from show, so the buttons respond as
	    // soon as the screen is built.
	    Gdx.input.setInputProcessor(stage);
	    
	    createRateGroup();
	}
	
	@Override
	public void render(float deltaTime) 
	{
		// Acting before drawing lets running move actions place the group before this frame is
		// drawn.
		update(deltaTime);
		draw(deltaTime);
	}
	
	private void draw(float deltaTime)
	{
		stage.draw();
	}

    private void update(float deltaTime)
    {
    	stage.act(deltaTime);
    }

    private void createRateGroup()
    {
    	Image rateBg = new Image( Assets.atlasHelp.findRegion("ratebg"));
    	
    	// The first drawable is the button's normal look and the second its pressed look.
    	Button rateBtn = new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("rate1")),new TextureRegionDrawable(Assets.atlasHelp.findRegion("rate2")));
    	Button nextBtn = new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("later1")),new TextureRegionDrawable(Assets.atlasHelp.findRegion("later2")));
    	    	
    	rateBtn.addListener(new ClickListener()
    	{
    		@Override
    		public void clicked(InputEvent event, float x, float y) 
    		{
    			// The click arrives on the render thread, so the store intent is posted to the
    			// Android UI thread to be started there.
    			ZombieSmasherActivity.getGlobalActivity().runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					final Intent intent = new Intent(Intent.ACTION_VIEW);
    					intent.setData(Uri.parse("market://details?id="+ ZombieSmasherActivity.getGlobalActivity().getPackageName()));

    					try
    					{
    						ZombieSmasherActivity.getGlobalActivity().startActivity(intent);
    						haverate = true;
    						
    			    		GameSettings.getInstance().setRate(true);
    			    		FlurryAgent.logEvent("RateInGame-----------------------------");
    					}
    					catch (Exception e){
    						// If startActivity throws, for example when no app handles the market
    						// URI, haverate stays false and the prompt remains on screen.
    						Toast.makeText(ZombieSmasherActivity.getGlobalActivity().getBaseContext(), "Market Not Work", Toast.LENGTH_LONG).show();
    					}	
    				}			
    			});
    			// Logged on every tap, before the posted runnable has run, so it does not show
    			// whether the store opened.
    			FlurryAgent.logEvent("RateScreen-------Rate");
    		}
		});
    	
    	nextBtn.addListener(new ClickListener()
    	{
    		@Override
    		public void clicked(InputEvent event, float x, float y) 
    		{
    			// From its resting y of 280, a move of -600 over 0.3 seconds ends the group at y
    			// -320, below its resting place.
    			MoveByAction moveby = new MoveByAction();
    			moveby.setDuration(0.3f);
    			moveby.setAmountY(-600);
    			
    			RunnableAction run = new RunnableAction();
    			run.setRunnable(new Runnable() {
					
					@Override
					public void run() 
					{
						if(ZData.gameMode == 103)
						{
							// In mode 103, lives above zero with no game over leads to
							// LevelClearScreen; any other state leads to LevelFailScreen.
							ZombieSmasherActivity.getGlobalGame().setScreen(ZData.lives>0&&!ZData.isGameOver() ? new LevelClearScreen(zombieSmasherActivity) : new LevelFailScreen(zombieSmasherActivity));
						}
						else
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen(zombieSmasherActivity));
						}
					}
				});
    			
    			// The sequence runs the screen switch only after the slide-out finishes.
    			SequenceAction seq = new SequenceAction();
    			seq.addAction(moveby);
    			seq.addAction(run);
    			
    			rategroup.addAction(seq);	
    			FlurryAgent.logEvent("RateScreen-------Later");
    			
    		}
		});
    	
    	
    	// Positions are relative to the group, so a y of -60 puts both buttons below the group's
    	// origin.
    	rateBtn.setPosition(0, -60);
    	nextBtn.setPosition(245, -60);
    	
    	rategroup = new Group();
    	rategroup.addActor(rateBg);
    	rategroup.addActor(rateBtn);
    	rategroup.addActor(nextBtn);
    	// Starting at y 800, the top of the stage, keeps the prompt out of view; showupact then
    	// moves it down 520 to y 280 in 0.3 seconds.
    	rategroup.setPosition(30, 800);
    	

    	MoveByAction showupact = new MoveByAction();
    	showupact.setDuration(0.3f);
    	showupact.setAmountY(-520);
    	
    	rategroup.addAction(showupact);
    	
    	stage.addActor(rategroup);
    }
    
	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() 
	{
		FlurryAgent.logEvent("RateScreen-------show");
	}

	@Override
	public void hide() 
	{
		// When setScreen switches away from this screen, hide runs and frees the stage.
		dispose();
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
		if(haverate)
		{
			if(ZData.gameMode == 103)
			{
				ZombieSmasherActivity.getGlobalGame().setScreen(ZData.lives>0&&!ZData.isGameOver() ? new LevelClearScreen(zombieSmasherActivity) : new LevelFailScreen(zombieSmasherActivity));
			}
			else
			{
				ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen(zombieSmasherActivity));
			}
		}
	}

	@Override
	public void dispose() 
	{
		Log.w("ZombieSmasher RateScreen--------------------", "dispose");
		stage.dispose();
	}

}
