/*
 * Shows a level-selection screen of 60 numbered tiles laid out on three 480-pixel pages, all held
 * in one group that slides sideways. The constructor builds a stage on the game's shared sprite
 * batch and sends input to it. It then calls createGroup before createButton, because the arrow
 * listeners move the group that createGroup fills. Each frame, update checks the back key and
 * advances the stage's actions, then draw renders the stage. Releasing a tile that is playable
 * records its index in ZData and opens the shop screen, and hide disposes the stage.
 */
package com.melmevan.zombiesmasher.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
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
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class ChooseLevelScreen implements Screen {
	
	ZombieSmasherActivity zombieSmasherActivity;
	
	/**
	 * Ensures the back-key exit runs once; the key stays pressed for several frames and would
	 * otherwise queue the exit actions again every frame.
	 */
	boolean BackHasTouched=false;
	
	Group[] grouplevels;
	Group groupalllevels;
	
	private final int LevelNum=60;
	
	/**
	 * Grid geometry in the 480x800 stage: BeginY (570) is the top row's y, and each later row sits
	 * 100 pixels lower.
	 */
	private final int Cell_W=102,Cell_H=100,BeginX=50,BeginY=(800-230),PageWidth=480;
	/**
	 * Page index from 0 to 2, kept in step by the arrow listeners with the group's x offset of
	 * -480 per page.
	 */
	private int currPageNum;
	//当前解锁的关卡；
	//关卡ID从0开始计算 
	int unlocklevel;
	
	OrthographicCamera guiCam;
	SpriteBatch batch;
	Stage stage;
    
    //number label
	Label.LabelStyle  labelstyle;
	
    //button
    Button nextBtn, preBtn;
	
	//屏幕尺寸
	
	Vector2 screensize ;
	 
	/**
	 * Carries the loop index into each new listener, which copies it into its own field when it is
	 * created, so later loop steps don't change it.
	 */
	int groupindex = 0;
	public ChooseLevelScreen(ZombieSmasherActivity zombieSmasherActivity){
		
		this.zombieSmasherActivity = zombieSmasherActivity;
		
		screensize = new Vector2(480,800);
		
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2.0f, screensize.y / 2.0f, 0.0f);
		
		batch = ((ZombieSmasher)(ZombieSmasherActivity.m_globalGame)).getGameSpriteBatch();
		
		stage = new Stage(screensize.x, screensize.y, false,batch);
		
		// Touch events reach the tile and arrow listeners only through the stage.
		Gdx.input.setInputProcessor(stage);
		createGroup();
		createButton();
		
	}
	
@Override
public void render(float delta) {
	update(delta);
	draw(delta);
}






private void update(float delta) {
	
	//如果点击返回键，则返回模式选择界面 ChooseModeScreen
    if(!BackHasTouched){
		//点击手机的back键时的触发响应：
    	if(Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)){ 
    		BackHasTouched=true;
    		
    		// Every tile shrinks to nothing over 0.4 s while both arrows slide down 200 pixels.
    		for(int i=0;i<LevelNum;i++){
    			ScaleToAction scaleTo = new ScaleToAction();
    			scaleTo.setScale( 0.0f);
    			scaleTo.setDuration(0.4f);
    			grouplevels[i].addAction(scaleTo);
    			
    		}
    		
    		MoveByAction moveby=new MoveByAction();
    		moveby.setDuration(0.4f);
    		moveby.setAmountY(-200);
    		preBtn.addAction(moveby);
    		
    		MoveByAction moveto=new MoveByAction();
    		moveto.setDuration(0.4f);
    		moveto.setAmountY(-200);
    		
    		RunnableAction runAction = new RunnableAction();
			runAction.setRunnable(new Runnable() {

				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new ChooseModeScreen(
									ChooseLevelScreen.this.zombieSmasherActivity
									));

				}
			});
    		
    		// The screen switch runs only after nextBtn's 0.4 s move ends, so the tile and arrow
    		// animations, which take as long, finish first.
    		SequenceAction sequenceAction = new SequenceAction();
    		sequenceAction.addAction(moveto);
    		sequenceAction.addAction(runAction);
    		nextBtn.addAction(sequenceAction);
    	}
    
    }
	
	  // With no argument, the stage takes its delta from Gdx.graphics, not the delta passed to
	  // render.
	  stage.act();
}

private void draw(float delta) {
	
    stage.draw();
}


  

@Override
public void show() {
	// Sends message 101 to the activity's handler when shown; hide sends 102.
	ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(101);
	FlurryAgent.logEvent("ChooseLevelScreen-------show");
	
	
}

@Override
public void hide() {
	ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(102);
	// A new instance is built each time this screen is entered, so its stage is disposed as soon
	// as it is left.
	dispose();
}

@Override
public void pause() {
	
}

@Override
public void resume() {
	
}



@Override
public void dispose() {
	 stage.dispose();
	 Log.w("ZombieSmasher ChooseLevelScreen--------------------","dispose");
}


@Override
public void resize(int width, int height) {
	
}


//设置每个关卡的图片与编号

private void createGroup(){
	
	   
		unlocklevel = GameSettings.getInstance().getUnlockLevel();
	    grouplevels=new Group[LevelNum];  
	    
	    groupalllevels = new Group();
	    
	    Image bg1 = new Image(Assets.mainmenubg1Region);
		Image bg2= new Image(Assets.mainmenubg2Region);
		Image bg3= new Image(Assets.mainmenubg3Region);
		
		// Loads the shared atlas only if Assets has not loaded it yet.
		if(Assets.atlasTexture2==null){
		Assets.atlasTexture2=new TextureAtlas("images/texture2"); 
		}
		
		Image shadow = new Image(Assets.atlasTexture2.findRegion("uishadow")); 
		shadow.setHeight(800);
		shadow.setWidth(480);
		 
		Image shadow2 = new Image(Assets.atlasTexture2.findRegion("uishadow")); 
		shadow2.setHeight(800);
		shadow2.setWidth(480);
		
		Image shadow3= new Image(Assets.atlasTexture2.findRegion("uishadow")); 
		shadow3.setHeight(800);
		shadow3.setWidth(480);
		
		groupalllevels.addActor(bg1);  
		groupalllevels.addActor(bg2);
		groupalllevels.addActor(bg3);
		// The three backgrounds, at x 0, 480 and 960, give one background per page.
		bg2.setPosition(480, 0);
		bg3.setPosition(960, 0);
		
		groupalllevels.addActor(shadow);
		groupalllevels.addActor(shadow2);
		groupalllevels.addActor(shadow3);
		shadow2.setPosition(480, 0);
		shadow3.setPosition(960, 0);
		
	   
	    labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), 
	    		Assets.atlasTexture1.findRegion("number48"),false), null);
	    
	    for( int i=0;i<LevelNum;i++){
	    	Image cube = new Image(Assets.atlasMenu.findRegion("cubestar"));  
	    	Label alabel = new Label(""+(i+1),labelstyle);  
	    	
	    	grouplevels[i] = new Group();
	    	grouplevels[i].addActor(cube);
	        grouplevels[i].addActor(alabel);
	        // Moves labels 1 to 9 further right than labels 10 to 60.
	        if(i<9)alabel.setPosition(37, 34);
	        else  alabel.setPosition(27, 34);
	    	
	    	
	    	// Any tile other than the current one shows a lock if its score is 0; otherwise it
	    	// shows one small star per earned star, 27 pixels apart from x=7, so three stars sit
	    	// at 7, 34 and 61.
	    	if(i != unlocklevel ){
	    		 
	    	  if(GameSettings.getInstance().getLevelScore(i)==0){
	    		  Image lock = new Image(Assets.atlasMenu.findRegion("cubestarlocked"));
	    		  grouplevels[i].addActor(lock);
	    	  }
	    	  else{
	    		  int starCount=GameSettings.getInstance().getLevelStar(i);
	    		  for(int ss=0;ss<starCount;ss++){
	    			 Image star1 = new Image(Assets.atlasMenu.findRegion("tinystar"));
	    			 star1.setPosition(ss*27+7, 16);
	    			 grouplevels[i].addActor(star1); 
	    		  }
	    		  
	    	  }
	    	}
	    	
	    	
	    	grouplevels[i].setWidth(cube.getWidth());
	    	grouplevels[i].setHeight(cube.getHeight());
	    	// A centred origin makes the scale actions grow and shrink each tile about its middle.
	    	grouplevels[i].setOrigin(cube.getWidth()*0.5f, cube.getHeight()*0.5f);
	    	
	    	
	    	
	    	// 每页20个关卡，i暂时表示页内序号
	    	int num = i/20;
	        // The loop variable is reduced here to the index within the page and restored below;
	        // in between, the tile is grid[i+20*num]. Example: tile 45 gives num=2 and i=5, so
	        // column 1 and row 1, at x=960+102+50=1112 and y=570-100=470.
	        i = i%20;
	        grouplevels[i+20*num].setPosition(PageWidth*num+(i%4)*Cell_W+BeginX, BeginY-(i/4)*Cell_H);
	        
	    
	    	
	    	ScaleToAction scaleTo = new ScaleToAction();
			scaleTo.setScale( 1f);
			scaleTo.setDuration(0.6f);
			// Each tile starts at scale 0 and grows to full size over 0.6 s.
			grouplevels[i+20*num].setScale(0);
			grouplevels[i+20*num].addAction(scaleTo);
			
			groupalllevels.addActor(grouplevels[i+20*num]);
			// Restoring i before the loop increments it is required; otherwise the loop counter
			// would fall back to the in-page index and never reach 60.
			i = i + 20*num;
			groupindex = i;
			grouplevels[i].addListener(new InputListener(){
				
				int index = groupindex;
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Assets.playSound(Assets.clickSound);
					 // Enlarges the pressed tile slightly as feedback; touchUp sets it back.
					 grouplevels[index].setScale(1.1f);
					
					return true;
				}

				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					grouplevels[index].setScale(1f);
					ZData.storycurLevelNum=index;
					FlurryAgent.logEvent("ChooseLevelScreen-------click Level" + (ZData.storycurLevelNum+1));
					// Only a tile with a saved score, or the current unlocked tile, opens the
					// shop; releasing any other tile only resets its scale.
					if( (GameSettings.getInstance().getLevelScore(index)>0)
						||(index == unlocklevel)	){
					
					//进入商店界面	
					ZombieSmasherActivity.getGlobalGame().setScreen(new ShopScreen(ChooseLevelScreen.this.zombieSmasherActivity));
					}
				}
			});
    	
	    	
	    }
	    stage.addActor(groupalllevels);
}



private void createButton(){
	
	
	nextBtn = new Button(
			
		  new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow")),
		  new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow1"))
			
			);
	
	nextBtn.addListener(new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			 
			 Assets.playSound(Assets.clickSound);
			 // The page index stops at 2. Showing preBtn after any move and hiding nextBtn on the
			 // last page stops the group from sliding past the third page.
			 if(currPageNum<2){
				 currPageNum++;
			 }
			 if(currPageNum>0){
				 preBtn.setVisible(true);
			 }
			 if(currPageNum==2) {
				 nextBtn.setVisible(false);
			 }
			  
			 MoveByAction moveby=new MoveByAction();
			 moveby.setDuration(0.3f);
			 moveby.setAmountX(-480);
			 groupalllevels.addAction(moveby);
		}
	});
	
	// Brings nextBtn up from y=-130 to y=80 when the screen opens.
	MoveByAction moveto=new MoveByAction();
	moveto.setDuration(0.4f);
	moveto.setAmountY(210);
	nextBtn.addAction(moveto);
	
	
	//preBtn create 
	TextureRegion preRegion=new TextureRegion(Assets.atlasHelp.findRegion("arrow"));
	// Swapping u with u2 and v with v2 flips the arrow on both axes, so preBtn uses the same image
	// turned around.
	preRegion.setRegion(preRegion.getU2(), preRegion.getV2(),preRegion.getU(), preRegion.getV());
	
	TextureRegion preRegion1=new TextureRegion(Assets.atlasHelp.findRegion("arrow1"));
	preRegion1.setRegion(preRegion1.getU2(), preRegion1.getV2(),preRegion1.getU(), preRegion1.getV());
	preBtn = new Button(
			
		  new TextureRegionDrawable(preRegion),
		  new TextureRegionDrawable(preRegion1)
			
			);
	
	preBtn.addListener(new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			 Assets.playSound(Assets.clickSound);
		     if(currPageNum>0)currPageNum--;
		     
		     if(currPageNum<2){
				 nextBtn.setVisible(true);
			 }
			 if(currPageNum==0) {
				 preBtn.setVisible(false);
			 }
			  
			 MoveByAction moveby=new MoveByAction();
			 moveby.setDuration(0.3f);
			 moveby.setAmountX(480);
			 groupalllevels.addAction(moveby);
			
		}
		
	});
	// preBtn starts hidden because the screen opens on page 0.
	preBtn.setVisible(false);
	nextBtn.setPosition(380, -130);
	preBtn.setPosition(20, 95);
	stage.addActor(nextBtn);
	stage.addActor(preBtn);
}

}
