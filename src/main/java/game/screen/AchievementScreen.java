/*
 * Shows an achievement list on a fixed 480x800 stage. The constructor adds a background, a title
 * image that slides down 130 units, and a scroll pane of 33 achievement rows that slides up 700
 * units from below. Each row has a frame, a title, a goal description and, for achievements
 * GameSettings reports as not achieved, a lock image. Each frame, render advances the stage's
 * actions and then draws it. A back press reverses both slides and, after the pane's slide ends,
 * switches to a new MainMenuScreen. hide disposes the stage.
 */
package game.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import app.assets.Assets;
import app.assets.GameSettings;
import app.widget.CullingGroup;
import base.BaseScreen;

public class AchievementScreen extends BaseScreen {
	OrthographicCamera guiCam;
	ZombieSmasherActivity zombieSmasherActivity;
	Vector2 screensize;		

	SpriteBatch batch;
	Stage stage;

	Image title;	
	ScrollPane pane;
	Label.LabelStyle labelstyle;
	
	/**
	 * Set by the first back press, so a later press during the slide starts no second exit
	 * animation and screen switch.
	 */
	boolean BackHasTouched = false;
	
	public AchievementScreen(ZombieSmasherActivity activity) {		
		
		zombieSmasherActivity = activity;		
		screensize = new Vector2(480, 800);
		// === 相机，所有的手机号屏幕统一使用480*800分辨率
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);		
		batch = ZombieSmasherActivity.game.getBatch();
		// With keepAspectRatio false the 480x800 stage is stretched to the real screen, so every
		// position below is in these fixed units.
		stage = new Stage(screensize.x, screensize.y, false, batch);

		// add One Input Processor
		Gdx.input.setInputProcessor(stage);
				
		// Added first because the stage draws actors in the order they were added, so the
		// background stays beneath the title and the pane.
		Image bg = new Image( Assets.background );	
		stage.addActor( bg );	
		
		createImage();
	}

	@Override
	public void show() {			
		ZombieSmasherActivity.instance.adHandler.sendEmptyMessage(101);
	}
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void update(float delta) {
		// act() with no argument reads its own frame time from Gdx.graphics, so the delta passed
		// in is not used here.
		stage.act();
	}

	@Override
	public void onBackPressed() {
		if (!BackHasTouched) {				
			BackHasTouched = true;			
			MoveByAction moveToAction1 = new MoveByAction();
			moveToAction1.setDuration(0.3f);
			// Reverses the entry slide of -130, returning the title from y 670 to y 800, just off
			// the top edge.
			moveToAction1.setAmountY(130);
			title.addAction(moveToAction1);
			
			MoveByAction moveToAction2 = new MoveByAction();
			moveToAction2.setDuration(0.3f);
			// Reverses the pane's +700 entry slide, returning it from y 100 to y -600, fully below
			// the screen.
			moveToAction2.setAmountY(-700);
			
			RunnableAction hide = new RunnableAction();
			hide.setRunnable(new Runnable(){
				public void run() {						
					ZombieSmasherActivity.getGame().setScreen(new MainMenuScreen(zombieSmasherActivity));		
		        }
			});
						
			// In the sequence the screen switch waits until the pane has finished moving. The
			// title slide runs at the same time and has the same 0.3 s duration.
			SequenceAction seqAction = new SequenceAction(); 
			seqAction.addAction(moveToAction2); 
			seqAction.addAction(hide); 
			pane.addAction(seqAction);
		}
	}

	private void draw(float delta) {

		stage.draw();
	}	
	
	private void createImage() {
		
	    /**************  Title *******************/
		title = new Image(Assets.helpAtlas.findRegion("achievetitle"));				
		// Starts just above the visible area. After the -130 slide its bottom edge rests at y 670,
		// where the pane's top edge ends up.
		title.setPosition(60, 800);
		MoveByAction moveToAction1 = new MoveByAction();
		moveToAction1.setDuration(0.3f);
		moveToAction1.setAmountY(-130);
		title.addAction(moveToAction1);
		stage.addActor(title);
		
		// One style is shared by every label, so size differences come only from each label's
		// setScale.
		labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt")
				, Assets.textureAtlas1.findRegion("number48"),false),null);
	    
		CullingGroup pg = new CullingGroup();
	    // 33 must match the lengths of Assets.achievementTitles and achievementGoals and the indices
	    // GameSettings.isAchieved accepts. It is repeated at the row position and the panel
	    // height.
	    for(int i = 0;i< 33;i++){
	    	Image bg = new Image(Assets.helpAtlas.findRegion("achievement"));				
	    	// Row children sit at negative offsets, so they hang below the group origin set at the
	    	// row position.
	    	bg.setPosition(30, -140);
			
	    	Label label = new Label(Assets.achievementTitles[i], labelstyle);
			label.setPosition(325,-350/3.0f);
			label.setScale(0.6f);	
			
			Label des = new Label(Assets.achievementGoals[i], labelstyle);
			des.setScale(0.5f);
			des.setPosition(330, -200); 
			des.setWidth(540);
			des.setWrap(true);
			
			Group g = new Group();
			// Each row is 100 units below the previous one, with row 0 at the top: i=0 gives y
			// 3350 and i=32 gives y 150. The frame at -140 puts the last frame at y 10.
			g.setPosition(0, (33-i)*100+50);
			g.addActor(bg);	
			g.addActor(label);	
			
			Image lock;
			// The lock is added before des, so the description draws over it.
			if(!GameSettings.getInstance().isAchieved(i)){
				lock = new Image(Assets.helpAtlas.findRegion("lock"));
				lock.setPosition(84, -105);
				g.addActor(lock);
			}
			g.addActor(des);
			pg.addActor(g);
			// For these indices the description from achievementGoals is replaced by fixed
			// two-line text. des moves up to -180 and a second label sits at -220, so edits to
			// those entries in achievementGoals never appear.
			if(i==3){
				des.setText("smash 1000 Green");
				des.setPosition(330, -180); 
				Label l2= new Label("zombies", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);					
			}
			else if(i==9){
				des.setText("smash 1000 Purple");
				des.setPosition(330, -180); 
				Label l2= new Label("zombies", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);							
			}
			else if(i==16){
				des.setText("score over 2000 in");
				des.setPosition(330, -180); 
				Label l2= new Label("survial mode", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);					
			}			
			else if(i==17){
				des.setText("score over 20000 in");
				des.setPosition(330, -180); 
				Label l2= new Label("survial mode", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);					
			}
			else if(i==18){
				des.setText("score over 3000 in");
				des.setPosition(330, -180); 
				Label l2= new Label("time mode", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);
			}
			else if(i==19){
				des.setText("score over 9000 in");
				des.setPosition(330, -180); 
				Label l2= new Label("time mode", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);
			}
			else if(i==32){
				des.setText("spend 2000 Brains in");
				des.setPosition(330, -180); 
				Label l2= new Label("total", labelstyle);
				l2.setScale(0.5f);
				l2.setPosition(330, -220); 
				l2.setWidth(540);
				l2.setWrap(true);
				g.addActor(l2);
			}				
	    }	    
	    // 3350 equals row 0's group y, so the scrollable height covers every row.
	    pg.setHeight(100*33+50);
	    pg.setPosition(0,0);
	    
		pane = new ScrollPane(pg);
		pane.setWidth(480);
		// The pane ends at y 100 after its slide, so its top reaches 670 and meets the title's
		// resting position.
		pane.setHeight(570);
		pane.setPosition(0, -600);
		// The first argument disables horizontal scrolling, leaving only vertical scrolling.
		pane.setScrollingDisabled(true, false);
		MoveByAction moveToAction = new MoveByAction();
		moveToAction.setDuration(0.3f);
		moveToAction.setAmountY(700);
		pane.addAction(moveToAction);
		
		stage.addActor(pane);
	}
	
	@Override
	public void hide() {
		// Disposing on hide leaves this screen unusable afterwards, which is why the back press
		// builds a fresh MainMenuScreen.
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
		Log.w("ZombieSmasher AchievementScreen--------------------","dispose");
	}
	@Override
	public void resize(int width, int height) {
	}
}
