/*
 * Builds and runs the animated main menu of a libGDX game hosted in an Android activity. The
 * constructor makes a camera and a Stage on the game's shared SpriteBatch, then buildStage loads
 * atlases, places buttons and a settings panel off-screen and queues their slide-in actions. Each
 * render calls updateMenu, which advances stage actions, moves the title through slideMenu once
 * show has run, and queues exit moves after a menu choice; drawFrame then draws the stage and,
 * over it, the chains, title, blink overlay and spark animation, all offset by slideOffset. Click
 * listeners only set selection flags and transitionStarted; the actual screen switch runs later
 * from an action queued on the feedback button.
 */
package game.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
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
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import app.assets.Assets;
import app.assets.GameSettings;
import app.widget.ZoomButton;
import sdk.ActivityHolder;
import base.BaseScreen;

import java.util.Random;

public class MainMenuScreen extends BaseScreen
{
     

 /**
  * Virtual world size used for the camera; the Stage is built with the same 480x800 numbers
  * written out.
  */
 public static Vector2 SCREEN_SIZE= new Vector2(480, 800);
 ZombieSmasherActivity activity;
 Stage stage;
 OrthographicCamera camera;
 SpriteBatch batch;
 
 Button playButton,shopButton,feedbackButton;
 ZoomButton marketButton,helpButton,achievementButton;
 Image  vibOffIcon,musicOffIcon,soundOffIcon;
 Group gearGroup,settingsGroup,vibGroup,soundGroup,musicGroup;
 
  /**
   * Set by the side and shop clicks and read by the exit runnable in updateMenu, which checks them
   * in a fixed order, so if several were set the first checked one wins.
   */
  boolean helpSelected=false,shopSelected=false,achievementSelected=false;
 boolean gearOpen=false,musicMuted=false;
 /**
  * firstUpdate makes the exit actions in updateMenu get queued exactly once, on the first frame
  * after a choice.
  */
 boolean firstUpdate=true,menuShown=false;
 float offscreenX=-100,offscreenY=-290,buttonDropY=-400;
 boolean transitionStarted=false,pendingExit=false;
 /**
  * Vertical offset added to the chain and title draws; starting at 400 puts the title at y 820,
  * above the 800-high view, and slideMenu then drives it down to 0, up past 35, back to 0, and
  * away on exit.
  */
 float slideOffset=400;
 /**
  * Phase flags for slideMenu: the drop has finished, the bounce peak has been reached, and the
  * exit motion has turned upward.
  */
 boolean slideDone=false,bounceDone=false,slideReverse=false;
 /**
  * Time into the spark animation; drawFrame resets it to 0 at random so the non-looping animation
  * replays.
  */
 float animTime=0;
 Image gearImage,gearShadow;
 /**
  * Enables the spark animation; slideMenu sets it once the title settles and every menu click
  * clears it.
  */
 boolean animActive=false;
 /**
  * Seconds since the blink overlay was last re-rolled.
  */
 float frameTimer=0;
 boolean blinkOn=false;
 Random random=new Random();
 TextureRegion currentFrame,currentRegion;
 /**
  * Chooses which of the two spark animations is drawn and at which position.
  */
 boolean titleFlipped=false;
 /**
  * Set in show; until then slideMenu is not called and the title stays above the view.
  */
 boolean shown=false;

 
 /**
  * Order matters here: the camera and shared batch exist before the Stage is built on that batch,
  * and the background is added before buildStage so it is drawn beneath every later actor.
  */
 public MainMenuScreen(ZombieSmasherActivity activity ) {
		 
			 super();
			 this.activity = activity;
			 
			 Log.w("ZombieSmasher-----------------MainMenuScreen", "create");
			 Gdx.input.setInputProcessor(stage);
			 camera = new OrthographicCamera(SCREEN_SIZE.x, SCREEN_SIZE.y);
			 camera.position.set(SCREEN_SIZE.x / 2, SCREEN_SIZE.y / 2, 0);
			 
			 batch = ZombieSmasherActivity.game.getBatch();
			 // Fixed 480x800 viewport without keeping aspect ratio, sharing the game's batch so
			 // drawFrame can keep drawing on the same batch after the stage.
			 stage = new Stage(480,800,false,batch);
			
			 final Image background = new Image( Assets.background );
			 stage.addActor(background); 
			                     
			 buildStage();
			 
	            
			  }

 /**
  * Lazily loads two atlases into static Assets fields, builds the settings panel, the gear toggle,
  * the side buttons and the three main buttons, queues their intro actions, attaches listeners,
  * and finally routes input to the stage through an InputMultiplexer.
  */
 public void buildStage(){
      
	 // Loaded only when not cached, so later calls reuse the atlas kept in Assets.
	 if (Assets.mainMenuAtlas==null){
		 Assets.mainMenuAtlas = new TextureAtlas("images/mainmenumenu");
	 }
     Button.ButtonStyle bs = new Button.ButtonStyle();
     bs.up = new TextureRegionDrawable( Assets.mainMenuAtlas.findRegion("playup"));
     bs.down = new TextureRegionDrawable( Assets.mainMenuAtlas.findRegion("playdown"));
     playButton = new Button(bs);
     // The shop button is drawn with the help regions; its click leads to HelpScreen in the exit
     // runnable.
     shopButton = new Button(new TextureRegionDrawable(Assets.helpRegion), new    TextureRegionDrawable(Assets.helpPushRegion));     ;
     feedbackButton= new Button(new TextureRegionDrawable(Assets.moreGamesRegion), new    TextureRegionDrawable(Assets.moreGames1Region));     ;
     settingsGroup=new Group();
     vibGroup =new Group();
     musicGroup =new Group();
     soundGroup =new Group();
     // The three toggle tiles share one background region; each group is sized to it so scaling
     // about the centred origin zooms the tile in place.
     Image vibBg  = new Image (Assets.mainMenuAtlas.findRegion("settingsmall"));
     Image musicBg   = new Image ( Assets.mainMenuAtlas.findRegion("settingsmall"));
     Image soundBg  = new Image ( Assets.mainMenuAtlas.findRegion("settingsmall"));
     if (Assets.textureAtlas2==null){
    	 Assets.textureAtlas2 = new TextureAtlas("images/texture2");   
     }
     Image vibIcon =new Image  (Assets.textureAtlas2.findRegion("vibicon"));
     Image musicIcon =new Image  (Assets.textureAtlas2.findRegion("musicicon"));
     Image soundIcon =new Image  (Assets.textureAtlas2.findRegion("soundicon"));
     // Each off icon sits over its setting icon and is shown only while that setting is disabled,
     // mirroring GameSettings.
     vibOffIcon =new Image  (Assets.textureAtlas2.findRegion("turnoff"));
     musicOffIcon =new Image  (Assets.textureAtlas2.findRegion("turnoff"));
     soundOffIcon =new Image  (Assets.textureAtlas2.findRegion("turnoff"));
    
     soundOffIcon.setScale(0.7f);
     musicOffIcon.setScale(0.7f);
     vibOffIcon.setScale(0.7f);
     vibIcon.setScale(0.7f);
     musicIcon.setScale(0.7f);
     soundIcon.setScale(0.7f);
     vibGroup.addActor( vibBg);
     vibGroup.addActor( vibIcon);
     vibGroup.addActor( vibOffIcon);
     vibGroup.setWidth(vibBg.getWidth());
     vibGroup.setHeight(vibBg.getHeight());
     // musicBg comes from the same region as vibBg, so its height gives the same centre.
     vibGroup.setOrigin(vibBg.getWidth()*0.5f,musicBg.getHeight()*0.5f);
     vibIcon.setPosition(8, 18);
     vibOffIcon.setPosition(8, 20);
     // Initial visibility reflects the stored setting; the touch listeners keep it in sync
     // afterwards.
     if (GameSettings.getInstance().isVibrator() ){
    	 
    	 
    	 vibOffIcon.setVisible(false);
     } else {
    	 
    	 vibOffIcon.setVisible(true);
     }
     
     musicGroup.addActor( musicBg);
     musicGroup.setWidth(musicBg.getWidth());
     musicGroup.setHeight(musicBg.getHeight());
     musicGroup.setOrigin(musicBg.getWidth()*0.5f,musicBg.getHeight()*0.5f);
     musicGroup.addActor( musicIcon);
     musicGroup.addActor( musicOffIcon);
     musicOffIcon.setPosition(8, 20);
     musicIcon.setPosition(13, 18);
     
     
     if (GameSettings.getInstance().musicOn){
    	 
    	 musicOffIcon.setVisible(false);
     } else {
    	 musicOffIcon.setVisible(true);
    	 
    	 
     }
     
     soundGroup.addActor( soundBg);
     soundGroup.addActor( soundIcon);
     soundGroup.addActor( soundOffIcon);
     soundGroup.setWidth(musicBg.getWidth());
     soundGroup.setHeight(musicBg.getHeight());
     soundGroup.setOrigin(musicBg.getWidth()*0.5f,musicBg.getHeight()*0.5f);
     
     soundOffIcon.setPosition(8, 20);
     soundIcon.setPosition(13, 18);
     
     if (GameSettings.getInstance().soundOn){
    	 
    	 soundOffIcon.setVisible(false);
     } else {
    	 soundOffIcon.setVisible(true);
     }

     
     
      
     settingsGroup.addActor(  vibGroup );
     settingsGroup.addActor(  musicGroup );
     settingsGroup.addActor(  soundGroup );
     // Stacks the tiles inside the panel from bottom to top: vibration at y 40, sound at 110,
     // music at 180.
     vibGroup.setPosition(0, 40);
     soundGroup.setPosition(0, 110);
     musicGroup.setPosition(0, 180);
     

     // touchDown plays the click and enlarges the tile to 1.1, returning true so this listener
     // also receives touchUp; touchUp restores the scale, flips the stored setting and shows or
     // hides the off icon to match.
     soundGroup.addListener( new InputListener(){
    	 public boolean touchDown(InputEvent event, float x,float y, int pointer, int button){
    		 Assets.playSound(  Assets.buttonSound);
    		 soundGroup.setScale(1.1f);
    		 
    		 return true;
    	 }
    	 
    	 public void touchUp(InputEvent event, float x,float y, int pointer, int button){
    		 
    		  soundGroup.setScale(1);
    		  GameSettings.getInstance().setSoundOn( !GameSettings.getInstance().soundOn);
    		  if (GameSettings.getInstance().soundOn){
    			  
    			  soundOffIcon.setVisible(false);
    		  }else {
    			  
    			  soundOffIcon.setVisible(true);
    		  }
    		  
    		  
    	 }
    	 
    	 
    	  
   	  
     });
      

     
     musicGroup.addListener( new InputListener(){
    	 
    	 public boolean touchDown(InputEvent event, float x,float y, int pointer, int button){
    		 Assets.playSound(  Assets.buttonSound);
    		 musicGroup.setScale(1.1f);
    		 return true;
    	 }
    	 
    	 public void touchUp(InputEvent event, float x,float y, int pointer, int button){
    		 
    		 musicGroup.setScale(1);
    		 // Besides flipping the flag, music is started looping or stopped right away so the
    		 // change is heard on this screen.
    		 GameSettings.getInstance().setMusicOn(!GameSettings.getInstance().musicOn);
   		  if (GameSettings.getInstance().musicOn){
   			  
   			  musicOffIcon.setVisible(false);
   			Assets.playMusic(Assets.mainMenuMusic, true);
   		  }else {
   			  
   			 musicOffIcon.setVisible(true);
				Assets.stopMusic(Assets.mainMenuMusic);
   		  } 
    	 }
     
      });

     
     
     
     
     vibGroup.addListener( new InputListener(){
    	 
    	 public boolean touchDown(InputEvent event, float x,float y, int pointer, int button){
    		 Assets.playSound(  Assets.buttonSound);
    		 vibGroup.setScale(1.1f);
    		 return true;
    	 }
    	 
    	 public void touchUp(InputEvent event, float x,float y, int pointer, int button){
    		 
    		 vibGroup.setScale(1.0f);
    		 GameSettings.getInstance().setVibrator( !GameSettings.getInstance().isVibrator());
    		  if ( GameSettings.getInstance().isVibrator()){
    			  
    			  vibOffIcon.setVisible(false);
    		  }else {
    			  vibOffIcon.setVisible(true);
    		  }
    		  
    		  
    	 } 
      });

     
     
 
     // The panel starts collapsed: scaleY 0 hides it, and the origin at its bottom centre makes
     // opening grow it upward from y 145, just above the gear's final spot at y 85.
     settingsGroup.setHeight(260);
     settingsGroup.setWidth(musicBg.getWidth());
     settingsGroup.setOrigin(musicBg.getWidth()*0.5f,0);
     settingsGroup.setScaleX(0.5f);
     settingsGroup.setScaleY(0f);
     settingsGroup.setPosition(55, 145);
     stage.addActor( settingsGroup);
     
     
      
     // The gear and its shadow are made non-touchable so touches fall through to the group, whose
     // listener handles the toggle.
     gearGroup =new Group();
     gearShadow =new Image  (Assets.mainMenuAtlas.findRegion("gearshadow"));
     gearImage =new Image  (Assets.mainMenuAtlas.findRegion("gear"));
     achievementButton  = new ZoomButton(Assets.mainMenuAtlas.findRegion("achi"));
     Image settingFrame =new  Image(Assets.mainMenuAtlas.findRegion("settingframe"));
     marketButton  = new ZoomButton(Assets.rateRegion);
     helpButton  = new ZoomButton(Assets.highScoreRegion);
     gearGroup.addActor( settingFrame);
     gearGroup.addActor( gearShadow);
     gearGroup.addActor( gearImage);
     gearImage.setPosition(19, 35);
     gearImage.setTouchable(Touchable.disabled);
     gearImage.setOrigin((float) gearImage.getWidth()*0.5f,(float) gearImage.getHeight()*0.5f);
     gearShadow.setPosition(13, 25);
     gearShadow.setTouchable(Touchable.disabled); 
     gearShadow.setOrigin((float) gearShadow.getWidth()*0.5f,(float) gearShadow.getHeight()*0.5f);
     gearGroup.setWidth(settingFrame.getWidth());
     gearGroup.setHeight(settingFrame.getHeight());
     gearGroup.setOrigin(settingFrame.getWidth()*0.5f,settingFrame.getHeight()*0.5f);
     gearGroup.addListener( new InputListener(){
    	 
    	 public boolean touchDown(InputEvent event, float x,float y, int pointer, int button){
    		 Assets.playSound(  Assets.buttonSound);
    		  
    		 gearGroup.setScale(1.1f);
    		 return true;
    	 }
    	 
    	 // Rotates the gear and shadow 288 degrees in 0.2 s, clockwise or back depending on
    	 // gearOpen, while scaling the panel to 1x1 to open or 0.5x0 to close; gearOpen is flipped
    	 // only after the direction is chosen. For example, from closed the gear turns +288 and
    	 // the panel grows from 0.5x0 to 1x1.
    	 public void touchUp(InputEvent event, float x,float y, int pointer, int button){
    		 
    		   gearGroup.setScale(1.0f);
    		 RotateByAction rb = new RotateByAction();
    		 RotateByAction rbs = new RotateByAction();
    		 ScaleToAction sb=new ScaleToAction();
      		 if (gearOpen){
      			 
      			 rb.setAmount(-288);
      			sb.setScale(0.5f,0);
           		 rbs.setAmount(-288);
      			  
      		 }
      		 else {
      			 rb.setAmount(288);
        		 rbs.setAmount(288);
        		sb.setScale(1f,1);
      		 }
      		 gearOpen= !gearOpen;
      		 sb.setDuration(0.2f);
      		 settingsGroup.addAction(sb);
      		 rbs.setDuration(0.2f);
      		 rb.setDuration(0.2f);
      		
      		 
      		 gearImage.addAction(rb);
      		 gearShadow.addAction(rbs);
      		
      			  
    	 }
     });



     // Only flags are set here; the screen change happens once the exit actions finish, and
     // clearing animActive stops the spark animation.
     achievementButton.addListener( new ClickListener(){
    	 
    	 public void   clicked(InputEvent event,float x, float y){
    		 
    		 Assets.playSound(  Assets.buttonSound);
    		 achievementSelected=true;
    		 transitionStarted=true;
    		 animActive=false;
    		  
    		  
    		  
    		 
    	 }
     });
     
     
     feedbackButton.addListener(new ClickListener() {
         
         @Override
         public void clicked(InputEvent event, float x, float y) {
           
        	 Assets.playSound(  Assets.buttonSound);
             // Posts message code 2 to the handler ActivityHolder returns for the activity
             // instance.
             ActivityHolder.getHandler(ZombieSmasherActivity.instance).sendEmptyMessage(2);
         }
     });

    
     marketButton.addListener( new ClickListener(){
    	 
    	 public void   clicked(InputEvent event,float x, float y){
    		 
    		 
    		 // clicked runs on the libGDX render thread, so the Android intent and toast are
    		 // posted to the activity's UI thread.
    		 ZombieSmasherActivity.getInstance().runOnUiThread(new Runnable() {
    			 public void run() {
    			 
    			 /*
    			 *  this is supposed to direct user to the particular games market
    			 */
    			 
    			 Intent i = new Intent(Intent.ACTION_VIEW);
    			 // Builds a market details URI from the app's own package name; when no activity
    			 // handles it, startActivity throws and a toast is shown instead.
    			 i.setData(Uri.parse("market://details?id="+ZombieSmasherActivity.getInstance().getPackageName()));
    			 try {
    			 ZombieSmasherActivity.getInstance().startActivity(i);
    			 } catch (Exception e) {
    			 Toast.makeText(ZombieSmasherActivity.getInstance().getBaseContext(), "Market Not Work", Toast.LENGTH_LONG).show();
    			 }
    			 }
    			 });
    		 

    		  
    	 }
     });
     
     
    // Main buttons are centred on the 480-wide view (x = 240 minus half the region width) and
    // start at y 0, -120 and -240, mostly below the view.
    playButton.setPosition(240-Assets.mainMenuAtlas.findRegion("playup").getRegionWidth()/2,0);
    shopButton.setPosition(240-Assets.mainMenuAtlas.findRegion("help").getRegionWidth()/2,-120);
    feedbackButton.setPosition(140+0.5f,-240);
     // Side buttons start past the right edge at x 550 and the gear past the left edge at x -100.
     marketButton.setPosition(550, 90);
     helpButton.setPosition(550, 170);
     achievementButton.setPosition(550, 230);
     gearGroup.setPosition(-100, 90);
     
    // Rise 320 in 0.3 s, then drop 20 in 0.1 s for a small settle; the SequenceAction runs these
    // in order, so play ends at y 300.
    final   MoveByAction startAAction = new MoveByAction();
    startAAction.setAmountY(320);
    startAAction.setDuration(0.3f);
    MoveByAction s=new MoveByAction();
    s.setAmountY(-20); 
    s.setDuration(0.1f);
    
    final ParallelAction startBAction= new SequenceAction();
    startBAction.addAction(startAAction);
    startBAction.addAction(s);
    
    
    
   
    
    playButton.addAction(startBAction);
    
    MoveByAction startCAction = new MoveByAction();
    MoveByAction startDAction = new MoveByAction();
    startCAction.setAmountY(320);
    startCAction.setDuration(0.3f);
   
    startDAction.setAmountY(-20); 
    startDAction.setDuration(0.1f);
    
    // Same rise and settle for the feedback button: -240 + 320 - 20 ends it at y 60.
    final ParallelAction startEAction= new SequenceAction();
    startEAction.addAction(startCAction);
    startEAction.addAction(startDAction);
    
    
    

    feedbackButton.addAction(startEAction);
    
    
    // Shop rises 325 over 0.4 s, then settles 20, ending at -120 + 305 = 185.
    startCAction = new MoveByAction();
    startDAction = new MoveByAction();
    startCAction.setAmountY(325);
    startCAction.setDuration(0.4f);
   
    startDAction.setAmountY(-20); 
    startDAction.setDuration(0.10f);
    
     ParallelAction   startLAction= new SequenceAction();
    startLAction.addAction(startCAction);
    startLAction.addAction(startDAction);
    
    
    

    shopButton.addAction(startLAction);
    

    // Each DelayAction waits 0.3 s and then runs its 0.3 s MoveTo, so the side buttons and gear
    // arrive about 0.6 s after the main buttons start rising.
    MoveToAction tempAction= new MoveToAction();
    tempAction.setPosition(365,260);
    tempAction.setDuration(0.30f);
    
   
    final DelayAction startGAction=new DelayAction();
    startGAction.setAction(tempAction);
    startGAction.setDuration(0.3f);
    
    
    
    
    tempAction= new MoveToAction();
    tempAction.setPosition(45,85);
    tempAction.setDuration(0.30f);
    
   final DelayAction startHAction= new DelayAction();
    startHAction.setAction(tempAction);
    startHAction.setDuration(0.3f);
   
    
    tempAction= new MoveToAction();
    tempAction.setPosition(365,170);
    tempAction.setDuration(0.30f);
    
     DelayAction startIAction= new DelayAction();
    startIAction.setAction(tempAction);
    startIAction.setDuration(0.3f);
    
    
    
    tempAction= new MoveToAction();
    tempAction.setPosition(370,90);
    tempAction.setDuration(0.30f);
    
     DelayAction startJAction= new DelayAction();
    startJAction.setAction(tempAction);
    startJAction.setDuration(0.3f);
    
    
    achievementButton.addAction(startGAction);
    gearGroup.addAction(startHAction);
    helpButton.addAction(startIAction);
    marketButton.addAction(startJAction);
    
    
    
    
    // Play sets no selection flag, so the exit runnable falls through to ChooseModeScreen.
    playButton.addListener( new ClickListener(){
   	 
   	 public void   clicked(InputEvent event,float x, float y){
   		 
   		 Assets.playSound(  Assets.buttonSound);
   		  
   		 transitionStarted=true;
   		 animActive=false;
   	 }
    });
    
    shopButton.addListener( new ClickListener(){
      	 
      	 public void   clicked(InputEvent event,float x, float y){
      		 
      		 Assets.playSound(  Assets.buttonSound);
      		 shopSelected=true;
      		 transitionStarted=true;
      		 animActive=false;
      		 
      		 
      		 
      		  
      	 }
       });
    
    helpButton.addListener( new ClickListener(){
   	 
   	 public void   clicked(InputEvent event,float x, float y){
   		 
   		 Assets.playSound(  Assets.buttonSound);
   		 helpSelected=true;
   		 transitionStarted=true;
   		 animActive=false;
   		 
   		 
   		  
   	 }
    });
    
    stage.addActor( playButton);
    stage.addActor( shopButton);
    stage.addActor( helpButton);
    stage.addActor( achievementButton);
    stage.addActor( feedbackButton);
    stage.addActor( marketButton);
    stage.addActor(gearGroup);
    // The multiplexer holds only the stage and replaces whatever input processor was set earlier.
    InputMultiplexer m=new InputMultiplexer();
    m.addProcessor(stage);
    Gdx.input.setInputProcessor(m);
  
 }
 
 /**
  * Draws the stage first, then opens the batch again for the overlays so the chains, title and
  * sparks appear above every actor; with slideOffset 0 the chains sit at y 600 and the title at y
  * 420.
  */
 public void drawFrame(float delta){
	 
	 
 
	 
     frameTimer +=delta;
	 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	 camera.update();
	batch.setProjectionMatrix( camera.combined);
	stage.draw();
	 batch.begin();
	batch.draw( Assets.chainRegion, 80,  slideOffset+600,Assets.chainRegion.getRegionWidth(),  Assets.chainRegion.getRegionHeight());
    batch.draw(Assets.chainRegion, 380,  slideOffset+600,  Assets.chainRegion.getRegionWidth(),  Assets.chainRegion.getRegionHeight());
	batch.draw( Assets.titleRegion, 0, slideOffset+420, Assets.titleRegion.getRegionWidth(), Assets.titleRegion.getRegionHeight()-1);
	// The title blink state is re-rolled roughly every 0.19 seconds
	if (frameTimer<0.19){
		if(blinkOn){
			batch.draw( Assets.title1Region, 0, slideOffset+420, Assets.title1Region.getRegionWidth(), Assets.title1Region.getRegionHeight()-1);
		}
	}else {
		
		// nextInt may be negative, so the remainder lies in -2..2; it equals 0 about a third of
		// the time, and the overlay then stays on for the next interval.
		if (random.nextInt()%3==0){
			
			blinkOn=true;
			batch.draw( Assets.title1Region, 0, slideOffset+420, Assets.title1Region.getRegionWidth(), Assets.title1Region.getRegionHeight()-1);

		}else {
			blinkOn=false;
		}
				frameTimer=0;
	}
	
	// getKeyFrame with looping off holds the last frame once animTime passes the animation's
	// length, until a random reset replays it.
	if (animActive){
		
		
		animTime+=delta;
		currentFrame = Assets.titleAnimation.getKeyFrame(animTime, false);
		currentRegion = Assets.titleFlippedAnimation.getKeyFrame(animTime, false);
		if (titleFlipped){
			// titleFlipped true draws titleAnimation at (5, 500); false draws
			// titleFlippedAnimation at (380, 740).
			batch.draw(currentFrame, 5,500);
		}
		else {
		
		batch.draw(currentRegion, 380,740);
	
		}
		// Checked every frame, so about 1 frame in 30 restarts the animation, plays the spark
		// sound and picks a side with roughly even odds.
		if (random.nextInt()%30==0){
			animTime=0;
			Assets.playSound( Assets.sparkSound);
			if(random.nextInt()%2==0){
				
			titleFlipped=false;	
			}
			else {
				
			titleFlipped=true;	
				
			}
			
		}
	}
	batch.end();
	
	 
 }

 
 // Drops the title in, bounces it once, and lifts it away after a menu choice
 public  void slideMenu(float delta){
 	
 	
 
 	// The exit motion moves a fixed amount per call, not per second. From 0 the title sinks 5 per
 	// call to -30 after six calls; on the seventh, -30 is not above -30, so it reverses and rises
 	// 20 per call with no limit.
 	if (transitionStarted){
 		if (slideReverse){
 			slideOffset+=20;
 			return;
 		}
 		if (slideOffset >-30){
 		slideOffset-=5;
 		}else {
 			
 			slideReverse=true;
 		}
 		
 		return;
 	}
 	// Drops at 800 units per second, so from 400 it reaches 0 in 0.5 s, where it is clamped and
 	// the chain sound plays once.
 	if (!slideDone){
 		
 		slideOffset -=delta*800;
 	
 		if ( slideOffset<0){
 			
 			slideOffset=0;
 			slideDone=true;
 			Assets.playSound(  Assets.chainSound);
 		}
 		return;
 	}
 	menuShown=true;
 	// After the drop the title rises at 250 per second until above 35 (about 0.14 s), then falls
 	// at 150 per second back to 0 and turns on the spark animation; the transition branch returns
 	// earlier, so animActive stays off after a choice.
 	if (bounceDone){
 		
 		slideOffset -=delta*150;
 		if ( slideOffset<0){
 			
 			slideOffset=0;
 			animActive=true;
 		}
 		return;
 	
 	}
 	
 	slideOffset +=delta*250;
 	if ( slideOffset >35){
 		bounceDone=true;
 		
 	}
 	
 }

 
 /**
  * Stage actions advance before the title moves, and the exit actions are queued on the first
  * frame where transitionStarted is set.
  */
 public void updateMenu(float delta){
	 
	
	 stage.act(delta);
	 if (shown)
		 slideMenu(delta);
	 if (transitionStarted){
		 
		 if (firstUpdate){
			 
			 firstUpdate=false;
			 
			 
			 
			 // Exit moves: the side buttons go right to x 565 or 570, the gear and panel go left
			 // to x -100, and play and shop fall 450 and 400 in 0.35 s.
			 MoveToAction mt = new MoveToAction();
			 
			 mt.setPosition(565, 190);
			 
			 mt.setDuration(0.3f);
			 achievementButton.addAction(mt);
			 
			
			 mt = new MoveToAction();
			 mt.setPosition(-100, 90);
			 mt.setDuration(0.3f);
			 gearGroup.addAction(mt);
			 
			 mt = new MoveToAction();
			 mt.setPosition(-100, 140);
			 mt.setDuration(0.3f);
			 settingsGroup.addAction(mt);
			 
			 mt = new MoveToAction();
			 mt.setPosition(570, 20);
			 mt.setDuration(0.3f);
			 marketButton.addAction(mt);
			 
			 mt = new MoveToAction();
			 mt.setPosition(565, 100);
			 mt.setDuration(0.3f);
			 helpButton.addAction(mt);
			 
			 
			 MoveByAction mba=new MoveByAction();
			 mba.setAmountY(-450);
			 mba.setDuration(0.35f);
			 playButton.addAction(mba);
			 
			 
			 mba=new MoveByAction();
			 mba.setAmountY(-400);
			 mba.setDuration(0.35f);
			 shopButton.addAction(mba);
			 
			 
			 
			 
			 // The screen switch runs only when the feedback button's 0.5 s drop ends. That is the
			 // longest exit move, so every other actor has already left. The flags are checked in
			 // a fixed order: help leads to HighScoreScreen, shop to HelpScreen, then achievement,
			 // and otherwise ChooseModeScreen.
			 RunnableAction ra=new RunnableAction();
			 ra.setRunnable(new Runnable(){

				 public void run() {
					 
					 
					 // Checked before switching, so a null game leaves this screen in place.
					 if (ZombieSmasherActivity.getGame()!=null){
					 if (helpSelected)
					 ZombieSmasherActivity.getGame().setScreen(new HighScoreScreen(activity));
					 else if (shopSelected)
						 ZombieSmasherActivity.getGame().setScreen(new HelpScreen(activity));
					 else if (achievementSelected){
						 ZombieSmasherActivity.getGame().setScreen(new AchievementScreen(activity));
					 } else {
						 
						 ZombieSmasherActivity.getGame().setScreen(new ChooseModeScreen(activity));
					 }
					 }
					 
				 }
				 
				 
				 
				 
				  

			 });
			 
			 // The feedback button falls 350 over 0.5 s, then the runnable above runs.
			 mba=new MoveByAction();
			 mba.setAmountY(-350);
			 mba.setDuration(0.5f);
			 final ParallelAction paMain= new SequenceAction();
			 paMain.addAction(mba);
			 paMain.addAction(ra);
			 feedbackButton.addAction(paMain);
			 
			  
		 }
		 
	 }
}

/**
 * Only the stage is disposed; the atlases cached in Assets stay loaded and buildStage's null
 * checks reuse them.
 */
@Override
public void dispose() {
	
	Log.w("ZombieSmasher MainScreen--------------------","dispose");
	stage.dispose();
	Log.w("ZombieSmasher MainScreen--------------------","dispose end");
}

/**
 * Sends code 102 to the activity's ad handler and disposes the stage, so this instance cannot be
 * shown again after hide; show sends code 101.
 */
@Override
public void hide() {
	Log.w("ZombieSmasher MainScreen--------------------","hide");
	 ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(102);
	dispose();
}

/**
 * When ActivityHolder reports active, message code 16 goes to its handler instead of the app
 * exiting.
 */
@Override
public void onBackPressed() {
	if (ActivityHolder.isActive()){
    	
        ActivityHolder.getHandler(activity).sendEmptyMessage(16);
    }
    else {
         Gdx.app.exit();
    }
	 

}

@Override
public void pause() {
	Log.w("ZombieSmasher MainScreen--------------------","pause");
}

/**
 * Update runs before draw so each frame shows the positions from this frame's actions.
 */
@Override
public void render(float delta) {
	updateMenu(delta);
	drawFrame(delta);
	
}

@Override
public void resize(int width, int height) {
	Log.w("ZombieSmasher MainScreen--------------------","resize widht:"+width+" height:"+height);
}

@Override
public void resume() {
	Log.w("ZombieSmasher MainScreen--------------------","resume");

}

/**
 * Starts the menu music looping, and setting shown lets slideMenu begin the title drop on the next
 * update.
 */
@Override
public void show() {
	 Assets.playMusic(Assets.mainMenuMusic, true);
	Log.w("ZombieSmasher MainScreen--------------------","show");
	ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
	 shown=true;
}
 
}
