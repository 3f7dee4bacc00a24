/*
 * Large zombie that is killed by holding a finger on it. Touching down starts a one-shot inflate
 * animation, and when that animation finishes draw calls changeDeadState. Death switches to a
 * one-shot explosion; its last frame then fades out over half a second and the actor removes
 * itself. Holding also stops movement in updateFatPosition, and releasing before the inflate ends
 * returns to frontFlash. Each kill by hold or light also raises the smashed-fat count and may
 * unlock an achievement.
 */
package com.melmevan.zombiesmasher.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

public class FatZombieActor extends ZActor {
	
	private boolean hitlight=false;
	/**
	 * Set while a finger is held on the actor. It drives inflation and stops movement.
	 */
	boolean islongpress=false;
	
	private long dismissbegintime;
	
	
	FlashElements exploFlash;
	FlashElements largenFlash;
	
	float explooffsetx,explooffsety;
	float largenoffsetx,largenoffsety;
	
	/**
	 * True once the explosion has finished; from then on draw only fades its last frame.
	 */
	private boolean bhaveExplo=false;
	/**
	 * Guards the one-time capture of dismissbegintime.
	 */
	private boolean bfirstsetexplo=true;
	/**
	 * Set on each touchDown so that draw starts the inflate animation once per press.
	 */
	private boolean bsetLongPress;
	
	ActorGestureListener gestureListener;
	
	public FatZombieActor(Fanimation fatfamination,Fanimation largenfamination,Fanimation exploFlamination)
	{
		super(null,fatfamination,null);
		changeFlash(1);
		
		exploFlash=new FlashElements(exploFlamination.flashElement,new Vector2(0,0),true);
		exploFlash.setLooping(false);
		largenFlash=new FlashElements(largenfamination.flashElement,new Vector2(0,0),false);
		// The offsets computed from the two animations' bounds are replaced just below by fixed
		// values. The explosion is drawn 35 px left of the actor, and the inflate animation at the
		// actor's position.
		explooffsetx=(exploFlamination.maxx-exploFlamination.minx-fatfamination.maxx+fatfamination.minx)*0.5f;
		explooffsety=(exploFlamination.maxy-exploFlamination.miny-fatfamination.maxy+fatfamination.miny)*0.5f;
		
		explooffsety=0;
		largenoffsetx=0;
		largenoffsety=0;
		explooffsetx=35;
		
		addListener(gestureListener=new ActorGestureListener()
        {
           @Override
            public boolean longPress(Actor actor, float x, float y) {
        	    Log.w("FatZombie-------------longPress", "x:" + x+" Y:"+y);
        	    islongpress=true;
        	    return super.longPress(actor, x, y);
            }

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				 // Touching down is enough to start inflating; longPress above only sets the same
				 // flag again.
				 islongpress=true;
				 bsetLongPress=true;
				 
				 Log.w("FatZombie-------------touchDown", "x:" + x+" Y:"+y+" pointer:"+pointer+" button:"+button);
				 
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Releasing stops inflation. draw falls back to frontFlash and movement resumes.
				islongpress=false;
				
				 Log.w("FatZombie-------------touchUp", "x:" + x+" Y:"+y+" pointer:"+pointer+" button:"+button);
				
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int pointer, int button) {
				super.fling(event, velocityX, velocityY, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void zoom(InputEvent event, float initialDistance,
					float distance) {
				super.zoom(event, initialDistance, distance);
			}

			@Override
			public void pinch(InputEvent event, Vector2 initialPointer1,
					Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
			}
        });
	}

	
	/**
	 * Raises the smashed count, then checks achievements 13 (20 kills) and 14 (100 kills) in order
	 * and grants only the first unearned one whose threshold is met. For example, at count 20 with
	 * 13 unearned, j becomes 13. The achievement is stored, 3 brains are added and addAchieveGroup
	 * shows it on the global UI stage.
	 */
	private void checkAchieve()
	{
		GameSettings.getInstance().setSmashFatZombie(GameSettings.getInstance().getSmashFatZombie()+1);
		
		//验证成就
					boolean isCheckOver=false;
			
					int achieveid=0;
					int j=0;
					for(int i=13;i<15;i++)
					{
						if(!GameSettings.getInstance().getAchieve(i))
						{
							switch(i)
							{
							case 13:
								if(GameSettings.getInstance().getSmashFatZombie()>=20)
								{
									isCheckOver=true;
								}
								break;
							case 14:
								if(GameSettings.getInstance().getSmashFatZombie()>=100)
								{
									isCheckOver=true;
								}
								break;
							case 15:
								if(GameSettings.getInstance().getSmashFatZombie()>=500)
								{
									isCheckOver=true;
								}
								break;
							}
						}
						
						if(isCheckOver)
						{
							j=i;
							break;
						}
						else
						{
							achieveid=i;
						}
					}
									
					if(isCheckOver)
					{
						//成就完成
						GameSettings.getInstance().setAchieve(j,true);
						GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+3);
						
						ZData.globalUIStage.addAchieveGroup(j);
						
						
					}
	}
	
	
	@Override
	public void changeDeadState(boolean isdead)
	{
		// Only a true value scores: with ComboCount 5 the gain is 80+4*80/10 = 112. The hit sound
		// and the switch to the explosion animation come later, in draw, because bsetDead is set
		// here.
		super.changeDeadState(isdead);
		if(isdead)
		{
		proCombo(true);
		this.setZIndex(100);
		 isDead=isdead;
		 bsetDead=isdead;
		 
		 Assets.playSound(Assets.bossexploreSound);
		 ZData.gamescore+=80+(ZData.ComboCount-1)*80/10;
		 removeListener(gestureListener);
		 
		 checkAchieve();
			checkAchieveScore();
		 }
		
	}

	/**
	 * A bomb kill gives the same score but no combo, explosion sound or achievement update.
	 */
	public void hitBomb()
	 {
		 isDead=true;
		 bsetDead=true;
		 this.setZIndex(ZData.deadindex);
		 ZData.gamescore+=80+(ZData.ComboCount-1)*80/10;
		 removeListener(gestureListener);			 
	 }
	 
	 /**
	  * Score and listener removal happen whatever isdead is; only isDead and bsetDead follow it.
	  */
	 public void hitLight(boolean isdead)
	 {
		 this.setZIndex(100);
		 this.isDead=isdead;
		 bsetDead=isdead;
		 ZData.gamescore+=80+(ZData.ComboCount-1)*80/10;
		 removeListener(gestureListener);		
		 
		 checkAchieve();
			checkAchieveScore();
	 }
	 
	/**
	 * Left empty, so nothing runs here each frame; movement goes through updatePosition.
	 */
	public void act(float delta)
	{
		
	}
 	//绘制
	 public void draw(SpriteBatch spriteBatch, float parentAlpha) {

	  Color color = spriteBatch.getColor();
      //动画效果透明度参数(非0)
      color.a = 1;

      spriteBatch.setColor(color);

      if(isDead)
      {
    	  // On the first dead frame the explosion is positioned and started once.
    	  if(bsetDead)
    	  {
    		  Assets.playHitZombieSound();
    		  bsetDead=false;
    		  this.setName("dead");
    		  
    		  currentFlash=exploFlash;
    		  exploFlash.setPosition(new Vector2(px-explooffsetx,py-explooffsety));
    		  exploFlash.setLooping(false);
    		  exploFlash.play();
    	  }
    	  // When the explosion ends, the fade clock starts once.
    	  if(exploFlash.isStop())
    	  {
    		  if(bfirstsetexplo)
    		  {
    			  bfirstsetexplo=false;
    			  bhaveExplo=true;
    			  
    			  dismissbegintime=System.currentTimeMillis();
    		  }
    	  }
      }
      else
      {
    	  // While the actor is held, the inflate animation starts once per press, and its end is
    	  // the kill.
    	  if(islongpress)
    	  {
    		  if(bsetLongPress)
    		  {
    			  bsetLongPress=false;
    			  
    			  currentFlash=largenFlash;
    			  largenFlash.setPosition(new Vector2(px-largenoffsetx, py-largenoffsety));
    			  largenFlash.setLooping(false);
    			  largenFlash.begin();
    			  
    		  }
    		  if(largenFlash.isStop())
    		  {
    			  this.changeDeadState(true);
    		  }
    	  }
    	  else
    	  {
    		  currentFlash=frontFlash;
    	  }
      }
      
      
		if(bhaveExplo)
		{
			Color actColor=  spriteBatch.getColor();  
			float initalpha=actColor.a;
			  
			  // Alpha falls by 0.1 per whole 50 ms: 230 ms gives 230/50 = 4, so 0.6. At 500 ms it
			  // is 0 and the actor is removed. The fade multiplies the batch alpha and is undone
			  // after the last frame is drawn.
			  float fadecolor=1-(System.currentTimeMillis()- dismissbegintime)/50*0.1f;
			  
			  if(fadecolor<=0)
			  {
				remove();
				ZData.deadindex--;
				return;
			  }
			  
			  
			  actColor.a*=fadecolor;
			  spriteBatch.setColor(actColor);
			  
			exploFlash.drawLastFrame(spriteBatch);
			

			  actColor.a=initalpha;
			  spriteBatch.setColor(actColor);
			
		}
		else if(currentFlash!=null)
		{

 			spriteBatch.draw(shadowtxt, px+60, py,shadowtxt.getRegionWidth()+30,shadowtxt.getRegionHeight()+20);
			if(!ZData.isGameOver()&&!ZData.isGamePause())
			{
				// play() is called only on looping animations. The one-shot inflate and explosion
				// run from the begin() or play() issued when they were switched in.
				if(currentFlash.isLooping())
					currentFlash.play();
			}
			else
			{
				currentFlash.pause();
			}
			currentFlash.drawFlash(spriteBatch);
			
		}
		
	 }
	
	 /**
	  * The deltas are ignored and true is always returned; movement comes from speedy.
	  */
	 public boolean updatePosition(float delta_x, float delta_y)
	 {
		 updateFatPosition();
		return true;
	 }
	 
	 public void updateFatPosition()
	 {
		 if(isDead)
		 {
			 return;
		 }
		 
		 if(currentFlash!=null&&!islongpress)
		 {
			// The step is speedy times frame time times 60, which is about speedy per frame at 60
			// fps. The move is skipped when checkMove returns 105.
			if(checkMove( px,  py,  0, speedy*Gdx.graphics.getDeltaTime()*60)!=105)
				setPosition(px, py+speedy*Gdx.graphics.getDeltaTime()*60);
		}
	 }
	 
}
