/*
 * Shows the level-clear result for a story level. The constructor saves smash data and stores a
 * new best score and star count for ZData.storycurLevelNum. It then builds a 480x800 stage: a
 * score panel slides down from the top, a button row slides up from the bottom, and input goes
 * through a multiplexer with the stage first and a Back-key handler second. Each frame, update
 * counts the shown score up to ZData.gamescore, then starts a chain in which each landed star may
 * launch the next, up to starNum. Button clicks and Back both go through buttonleave, which slides
 * the panels away and then switches screen.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;
import com.melmevan.zombiesmasher.ZombieSmasher;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.ArrayList;

public class LevelClearScreen implements Screen{
	ZombieSmasherActivity zombieSmasherActivity;
	
	/**
	 * Score currently shown on scorelabel. It counts up from 0, and once it passes ZData.gamescore
	 * the counting stops and the star chain starts.
	 */
	private int currentScore=0;
	Vector2 screensize;
	OrthographicCamera guiCam;
	SpriteBatch batch;
	Stage stage;
	/**
	 * Upper panel: frame, title, score header, score label, and later the star images, which are
	 * placed in its local coordinates.
	 */
	Group groupup;
	/**
	 * Lower panel with the menu, retry and next buttons.
	 */
	Group groupdown;
	Label scorelabel;
	
	Button menuBtn;
	Button nextBtn;
	Button retryBtn;
	
	/**
	 * Set by the first buttonleave call so that later clicks or Back presses cannot start a second
	 * exit.
	 */
	boolean BackHasTouched=false;
	ParticleEffect particle;
	ParticleEffectPool particlepool;
	/**
	 * Particle effects currently playing; draw advances and draws them, then drops those that have
	 * completed.
	 */
	ArrayList<ParticleEffect> particlelist;
	/**
	 * Most recently obtained pooled effect; dispose frees only this one.
	 */
	ParticleEffect tem;
	
	BackInputProcess backInputProcess;
	
	/**
	 * Makes addStar run once, on the first frame after the count-up finishes.
	 */
	boolean baddstar = true;
	/**
	 * Stars earned, from 1 to 3. The star chain reads it to decide whether the second and third
	 * stars appear.
	 */
	int starNum = 0;
	/**
	 * Parent of both panels, so the shake actions added to it on each star landing move the whole
	 * dialog together.
	 */
	Group shakeGroup;
	
	public LevelClearScreen(ZombieSmasherActivity zombieSmasherActivity){
		this.zombieSmasherActivity=zombieSmasherActivity;
		ZData.saveSmashData();
		// Only a score above the saved best replaces it, so replaying a level never lowers the
		// record.
		if (ZData.gamescore > GameSettings.getInstance().getLevelScore(ZData.storycurLevelNum)){
			GameSettings.getInstance().setLevelScore(ZData.storycurLevelNum, ZData.gamescore);
		}
		Log.w("levelclear---------------","storystarscore  "  + ZData.storyStarScore);
		
		// Three lives left with a score of at least storyStarScore gives 3 stars; three lives with
		// a lower score gives 2; any other lives count gives 1.
		if (ZData.lives == 3){
			if (ZData.gamescore >= ZData.storyStarScore){
				starNum =3;
			}else{
				starNum = 2;
			}
		}else{
			starNum = 1;
		}
		// Like the best score, only a higher star count replaces the saved one.
		if (starNum > GameSettings.getInstance().getLevelStar(ZData.storycurLevelNum)){
			GameSettings.getInstance().setLevelStar(ZData.storycurLevelNum, starNum);
		}
		// Fixed virtual resolution; centring the camera at (240, 400) puts (0,0) at the
		// bottom-left corner, matching the coordinates used by the stage and by draw.
		screensize=new Vector2(480,800);
		guiCam = new OrthographicCamera(screensize.x,screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		// The stage shares the game's sprite batch, which is why draw must end its own batch pass
		// before calling stage.draw.
		stage=new Stage(480,800,false,batch);
		shakeGroup = new Group();
		// The stage sees each event first, and BackInputProcess only gets the Back key if the
		// stage does not consume it.
		InputMultiplexer multip = new InputMultiplexer();
		multip.addProcessor(stage);
		multip.addProcessor(backInputProcess = new BackInputProcess());
		Gdx.input.setInputProcessor(multip);
		// shakeGroup must exist before createGroup adds both panels to it.
		createGroup();
		initParticle();
		
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	/**
	 * Step sizes shrink as the gap closes, so large scores finish quickly yet the label ends
	 * exactly on gamescore. Example: with gamescore 1250 the steps are 300 up to 1200, then 2 a
	 * frame to 1240, then 1 a frame to 1250.
	 */
	private void update(float delta) {
		if(currentScore<=ZData.gamescore){
			scorelabel.setText(""+currentScore);
			if(ZData.gamescore-currentScore>10000){
				currentScore+=5000;
			}else if(ZData.gamescore-currentScore>1000){
				currentScore+=300;
			}else if(ZData.gamescore-currentScore>100){
				currentScore+=20;
			}else if(ZData.gamescore-currentScore>10){
				currentScore+=2;
			}else{
				currentScore+=1;
			}
		}else if (baddstar){
			baddstar = false;
			addStar();
		}
		// Runs all stage actions, including the panel slides, the star flights, and the runnables
		// that chain stars and switch screens.
		stage.act();

	}
	/**
	 * Third star: it flies in from the right at scale 5, reaching (201,139) at scale 1 in 0.2 s.
	 * Its landing shakes the dialog, bursts particles and plays star3Sound. It ends the chain, so
	 * its final runnable is empty.
	 */
	private void addStar3(){
		Image star =new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(star);
		star.setPosition(531, 170);
		star.setScale(5);
		MoveToAction moveto = new MoveToAction();
		moveto.setPosition(201, 139);
		moveto.setDuration(0.2f);
		RunnableAction runn = new RunnableAction();
		runn.setRunnable(new Runnable() {
			@Override
			public void run() {
				MoveByAction mby = new MoveByAction();
				mby.setDuration(0.05f);
				mby.setAmount(0, -10);
				
				MoveByAction mby2 = new MoveByAction();
				mby2.setDuration(0.05f);
				mby2.setAmount(0, 15);
				
				MoveByAction mby3 = new MoveByAction();
				mby3.setDuration(0.03f);
				mby3.setAmount(0, -5);
				
				// A zero-distance move used as a 0.15 s pause, so the shake takes
				// 0.05+0.05+0.03+0.15 = 0.28 s before the final runnable runs.
				MoveByAction mby4 = new MoveByAction();
				mby4.setDuration(0.15f);
				mby4.setAmount(0, 0);
				
				
				RunnableAction runn2 = new RunnableAction();
				runn2.setRunnable(new Runnable() {
					@Override
					public void run() {
						
					}
				});
				
				// The moves sum to -10+15-5+0 = 0, so shakeGroup ends each shake where it started.
				SequenceAction seq = new SequenceAction();
				seq.addAction(mby);
				seq.addAction(mby2);
				seq.addAction(mby3);
				seq.addAction(mby4);
				seq.addAction(runn2);
				
				
				RunnableAction partic = new RunnableAction();
				partic.setRunnable(new Runnable() {
					@Override
					public void run() {
						tem = particlepool.obtain();
						tem.setPosition(330+1, 535);
						particlelist.add(tem);
						Assets.playSound(Assets.star3Sound);
					}
				});
				// The particles and sound start 0.04 s into the shake, running in parallel with it
				// rather than after it.
				DelayAction del = new DelayAction();
				del.setDuration(0.04f);
				SequenceAction seq2 = new SequenceAction();
				seq2.addAction(del);
				seq2.addAction(partic);
				ParallelAction para = new ParallelAction();
				para.addAction(seq);
				para.addAction(seq2);
				shakeGroup.addAction(para);
			}
		});
		
		SequenceAction seq = new SequenceAction();;
		seq.addAction(moveto);
		seq.addAction(runn);
		
		ScaleToAction scaleto = new ScaleToAction();
		scaleto.setScale(1);
		scaleto.setDuration(0.2f);
		
		ParallelAction paral = new ParallelAction();
		paral.addAction(seq);
		paral.addAction(scaleto);
		star.addAction(paral);
	}
	/**
	 * Second star: it drops straight down from (131,370) to (131,139), with the same landing shake
	 * and particles as the first star. After its shake it launches addStar3 only when starNum is
	 * 3.
	 */
	private void addStar2(){
		Image star =new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(star);
		star.setPosition(131, 370);
		star.setScale(5);
		MoveToAction moveto = new MoveToAction();
		moveto.setPosition(131, 139);
		moveto.setDuration(0.2f);
		RunnableAction runn = new RunnableAction();
		runn.setRunnable(new Runnable() {
			@Override
			public void run() {
				MoveByAction mby = new MoveByAction();
				mby.setDuration(0.05f);
				mby.setAmount(0, -10);
				
				MoveByAction mby2 = new MoveByAction();
				mby2.setDuration(0.05f);
				mby2.setAmount(0, 15);
				
				MoveByAction mby3 = new MoveByAction();
				mby3.setDuration(0.03f);
				mby3.setAmount(0, -5);
				
				MoveByAction mby4 = new MoveByAction();
				mby4.setDuration(0.15f);
				mby4.setAmount(0, 0);
				
				
				RunnableAction runn2 = new RunnableAction();
				runn2.setRunnable(new Runnable() {
					@Override
					public void run() {
						if (starNum > 2){
							addStar3();
						}
					}
				});
				
				SequenceAction seq = new SequenceAction();
				seq.addAction(mby);
				seq.addAction(mby2);
				seq.addAction(mby3);
				seq.addAction(mby4);
				seq.addAction(runn2);
				
				
				RunnableAction partic = new RunnableAction();
				partic.setRunnable(new Runnable() {
					@Override
					public void run() {
						tem = particlepool.obtain();
						tem.setPosition(260+1, 535);
						particlelist.add(tem);
						Assets.playSound(Assets.star2Sound);
					}
				});
				DelayAction del = new DelayAction();
				del.setDuration(0.04f);
				SequenceAction seq2 = new SequenceAction();
				seq2.addAction(del);
				seq2.addAction(partic);
				ParallelAction para = new ParallelAction();
				para.addAction(seq);
				para.addAction(seq2);
				shakeGroup.addAction(para);
				
			}
		});
		
		SequenceAction seq = new SequenceAction();;
		seq.addAction(moveto);
		seq.addAction(runn);
		
		ScaleToAction scaleto = new ScaleToAction();
		scaleto.setScale(1);
		scaleto.setDuration(0.2f);
		
		ParallelAction paral = new ParallelAction();
		paral.addAction(seq);
		paral.addAction(scaleto);
		star.addAction(paral);
	
		
		
	}
	/**
	 * First star, always shown once counting ends: it flies in from the left at (-269,170) to
	 * (61,139). After its shake it launches addStar2 only when starNum is at least 2. The stars
	 * are 70 units apart, as are their particle x positions 191, 261 and 331.
	 */
	private void addStar(){
		Image star =new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(star);
		star.setPosition(-269, 170);
		star.setScale(5);
		MoveToAction moveto = new MoveToAction();
		moveto.setPosition(61, 139);
		moveto.setDuration(0.2f);
		RunnableAction runn = new RunnableAction();
		runn.setRunnable(new Runnable() {
			@Override
			public void run() {
				MoveByAction mby = new MoveByAction();
				mby.setDuration(0.05f);
				mby.setAmount(0, -10);
				
				MoveByAction mby2 = new MoveByAction();
				mby2.setDuration(0.05f);
				mby2.setAmount(0, 15);
				
				MoveByAction mby3 = new MoveByAction();
				mby3.setDuration(0.03f);
				mby3.setAmount(0, -5);
				
				MoveByAction mby4 = new MoveByAction();
				mby4.setDuration(0.15f);
				mby4.setAmount(0, 0);
				
				
				RunnableAction runn2 = new RunnableAction();
				runn2.setRunnable(new Runnable() {
					@Override
					public void run() {
						if (starNum > 1){
							addStar2();
						}
					}
				});
				
				SequenceAction seq = new SequenceAction();
				seq.addAction(mby);
				seq.addAction(mby2);
				seq.addAction(mby3);
				seq.addAction(mby4);
				seq.addAction(runn2);
				
				
				RunnableAction partic = new RunnableAction();
				partic.setRunnable(new Runnable() {
					@Override
					public void run() {
						tem = particlepool.obtain();
						tem.setPosition(190+1, 535);
						particlelist.add(tem);
						Assets.playSound(Assets.star1Sound);
					}
				});
				DelayAction del = new DelayAction();
				del.setDuration(0.04f);
				SequenceAction seq2 = new SequenceAction();
				seq2.addAction(del);
				seq2.addAction(partic);
				ParallelAction para = new ParallelAction();
				para.addAction(seq);
				para.addAction(seq2);
				shakeGroup.addAction(para);
				
			}
		});
		
		SequenceAction seq = new SequenceAction();;
		seq.addAction(moveto);
		seq.addAction(runn);
		
		ScaleToAction scaleto = new ScaleToAction();
		scaleto.setScale(1);
		scaleto.setDuration(0.2f);
		
		ParallelAction paral = new ParallelAction();
		paral.addAction(seq);
		paral.addAction(scaleto);
		star.addAction(paral);
		
		
	}
	/**
	 * The background is drawn with the game batch, then the batch is ended because stage.draw
	 * begins its own pass on the same batch. The particles are drawn in a second pass so they
	 * appear above the dialog.
	 */
	private void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();

		batch.draw(Assets.bgTextureRegion, 0, 0, 480, 800);
		batch.end();
		stage.draw();
		batch.begin();
		for(int i=0;i<particlelist.size();i++){
			// draw with a delta both advances the effect's simulation and renders it, so effects
			// only progress while listed here.
			particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
		}
		batch.end();
		for(int i=0;i<particlelist.size();i++){
			if(particlelist.get(i).isComplete()){
				particlelist.remove(i);
			}
		}
	}
	
	@Override
	public void show() {
		ZData.gameStoryTimes++;
		if (ZData.gameStoryTimes == 3){
			ZData.gameStoryTimes = 0;
			ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(103);
		}
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(101);
		FlurryAgent.logEvent("LevelClearScreen-------show");
	}
	private void initParticle(){
		particle = new ParticleEffect();
		particle.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle/"));
		// The pool copies the loaded star effect, starting with room for 3 and keeping at most 10
		// free instances.
		particlepool = new ParticleEffectPool(particle,3 ,10);
		particlelist=new ArrayList<ParticleEffect>();

	}
	private void createGroup() {
		groupup=new Group();
		groupdown = new Group();
		// Atlases are loaded lazily into shared Assets fields and reused if another screen already
		// loaded them.
		if(Assets.atlasTexture3==null){
			Assets.atlasTexture3=new TextureAtlas("images/texture3");
		}
		Image bg=new Image(Assets.atlasTexture3.findRegion("clearframe"));
		
		Image tipimag=new Image(Assets.atlasTexture3.findRegion("levelclear"));
		Image head=new Image(Assets.atlasTexture3.findRegion("levelscore"));
		
		if(Assets.atlasTexture1==null){
			Assets.atlasTexture1=new TextureAtlas("images/texture1");
		}
		Label.LabelStyle lahelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"),false), null);
		scorelabel=new Label("0",lahelstyle);
		scorelabel.setPosition(146, 50);
		
		tipimag.setPosition(30, 235);
		head.setPosition(30, 50);
		
		
		groupup.addActor(bg);
		groupup.addActor(tipimag);
		groupup.addActor(head);
		groupup.addActor(scorelabel);
		// Starts just above the screen at y=800; moving by -435 over 0.3 s brings it to rest at
		// y=365.
		groupup.setPosition(90, 800);
		MoveByAction mby = new MoveByAction();
		mby.setDuration(0.3f);
		mby.setAmountY(-435);
		groupup.addAction(mby);
		
		menuBtn = new Button(new TextureRegionDrawable(
				Assets.atlasTexture3 .findRegion("menuicon")), new TextureRegionDrawable(
						Assets.atlasTexture3.findRegion("menuiconp")));
		
		retryBtn = new Button(new TextureRegionDrawable(
				Assets.atlasTexture3 .findRegion("retryicon")), new TextureRegionDrawable(
						Assets.atlasTexture3.findRegion("retryiconp")));
		nextBtn =new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("nexticon")),
				new TextureRegionDrawable(Assets.atlasTexture3.findRegion("nexticonp")));
		
		retryBtn.setPosition(107, 0);
		nextBtn.setPosition(215,0);
		menuBtn.setPosition(0, 0);
		groupdown.addActor(retryBtn);
		groupdown.addActor(nextBtn);
		groupdown.addActor(menuBtn);
		MoveByAction mby1 = new MoveByAction();
		mby1.setDuration(0.3f);
		mby1.setAmountY(350);
		groupdown.addAction(mby1);
		// Starts below the screen at y=-85; the +350 move added above brings it to y=265 over 0.3
		// s.
		groupdown.setPosition(90, -85);
		
		if (Assets.atlasTexture2 == null){
			Assets.atlasTexture2 = new TextureAtlas("images/texture2");
		}
		// A full-screen shade added before shakeGroup, so it is drawn under the dialog, and made
		// untouchable so stage touches ignore it.
		Image uishadow = new Image(Assets.atlasTexture2.findRegion("uishadow"));
		uishadow.setHeight(800);
		uishadow.setWidth(480);
		uishadow.setTouchable(Touchable.disabled);
		stage.addActor(uishadow);
		
		shakeGroup.addActor(groupdown);
		shakeGroup.addActor(groupup);
		stage.addActor(shakeGroup);
		
		menuBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(0);
			}
		});
		retryBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(1);
			}
		});
		nextBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(2);
			}
		});
		
	}
	/**
	 * The upper panel slides back up by 435 in 0.3 s, and the lower one slides down by 450 in 0.35
	 * s. The chosen screen change runs only after this slower slide, so both exits finish first.
	 */
	private void buttonleave(int type){
		if(BackHasTouched)
			return;
		BackHasTouched=true;
		//type: 0 back to level choice, 1 retry level, 2 next level
		MoveByAction mby =new MoveByAction();
		mby.setDuration(0.3f);
		mby.setAmountY(435);
		groupup.addAction(mby);
		MoveByAction mby2 =new MoveByAction();
		mby2.setAmountY(-450);
		mby2.setDuration(0.35f);
		RunnableAction runn =new RunnableAction();
		switch(type){
		case 0:
			runn.setRunnable(new Runnable() {
				
				@Override
				public void run() {
					Assets.stopMusic(Assets.gamebgmusic);
					Assets.playMusic(Assets.mainmenubgmusic, true);
					ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen(zombieSmasherActivity));
				}
			});
			
			break;
		case 1:
			runn.setRunnable(new Runnable() {
				
				@Override
				public void run() {
					// Retry keeps storycurLevelNum, so the same level is built again.
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new GameScreen(zombieSmasherActivity));
				}
			});
			break;
		case 2:
			runn.setRunnable(new Runnable() {
				
				@Override
				public void run() {
					// The level number is advanced before the new GameScreen is constructed.
					ZData.storycurLevelNum=ZData.storycurLevelNum+1;
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new GameScreen(zombieSmasherActivity));
				}
			});
			break;
		}
		SequenceAction seq=new SequenceAction();
		seq.addAction(mby2);
		seq.addAction(runn);
		groupdown.addAction(seq);
		
	}
	
	@Override
	public void hide(){
		// Leaving this screen frees its particles and stage.
		dispose();
	}
	
	@Override
	public void dispose() {
		particle.dispose();
		if(tem!=null){
			tem.dispose();
		}
		particlepool.clear();
		
		stage.dispose();
		Log.w("ZombieSmasher LevelClearScreen--------------------", "dispose");
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}
	/**
	 * Handles only the Back key and returns false for every other event so they go unhandled. When
	 * Platform reports its full-screen small view as showing, Back sends message 16 to Platform's
	 * handler instead of leaving. Otherwise it acts like the menu button. It returns true in both
	 * cases so the key is consumed.
	 */
	class BackInputProcess implements InputProcessor{

		@Override
		public boolean keyDown(int keycode) {
			if(keycode==Keys.BACK){
				if(Platform.isFullScreenSmallShowing()){
					Platform.getHandler(zombieSmasherActivity).sendEmptyMessage(16);
				}else{
					buttonleave(0);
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

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer,
				int button) {
			return false;
		}
		
	}

}
