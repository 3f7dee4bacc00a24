/*
 * Enemy actor that switches between Normal, Dig, Out and Hat animations and can only be killed by
 * a tap or light while in Normal. changeDigState picks the state and calls begin() on its
 * animation. draw then renders that state and sets the vertical speed from beforedigspeedy, the
 * value last passed to setSpeed or setSpeedY. On death, changeDeadState, hitBomb or hitLight add
 * score and drop the input listener. draw then plays a blood splash under a randomly rotated
 * corpse, fades it and removes the actor.
 */
package com.melmevan.zombiesmasher.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;

public class DiggerActor extends ZActor{
	//digger 地鼠几种状态
	public static final int	Normal=0;//正常
	public static final int	Dig=1;	//挖
	public static final int	Out=2;//出土
	public static final int	Hat=3;	//顶帽
	
	
	TextureRegion deadtxt,touchdeadtxt;
	/**
	 * Time of death in ms. The corpse and blood timings are measured from it.
	 */
	long dismissbegintime;
	float rotation;
	
	
	//挖坑组
	FlashElements outFlash,digFlash,hatFlash;
	int digstate=Normal;  //当前地鼠状态

	/**
	 * Base vertical speed. draw recomputes speedy from it every frame, so the per-state
	 * multipliers never compound.
	 */
	float beforedigspeedy;
	
	/**
	 * True until the first dead frame has run its one-time setup in draw.
	 */
	boolean bsetDead=true;
	
	
	/**
	 * All three state animations are created at the origin and started. draw moves each one to the
	 * actor on the frames it is shown.
	 */
	public DiggerActor(Fanimation fanimation,Fanimation digfamination,Fanimation outfamination,Fanimation hatfamination)
	{
		super(null,fanimation,null);
		outFlash=new FlashElements(outfamination.flashElement,new Vector2(0,0),true);
		outFlash.play();
		digFlash=new FlashElements(digfamination.flashElement,new Vector2(0,0),true);
		digFlash.play();
		hatFlash=new FlashElements(hatfamination.flashElement,new Vector2(0,0),true);
		hatFlash.play();
		
		changeDirection(1);
		addTouchDownListener();
		
	}
		
	 /**
	  * Both speed setters also record the vertical speed as the base that draw scales for each dig
	  * state.
	  */
	 public void setSpeed(float speedxp,float speedyp) {
		 super.setSpeed( speedxp, speedyp);
		 beforedigspeedy=speedyp;
	  }
	 public void setSpeedY(float speedyp) {
		 super.setSpeedY(speedyp);
		 beforedigspeedy=speedyp;
	  }
	
	 /**
	  * A tap kill counts only in Normal; in Dig, Out or Hat the call does nothing. The score grows
	  * with the combo: with ComboCount 5 it is 30+4*30/10 = 42. Removing the listener stops
	  * further taps on the corpse.
	  */
	 public void changeDeadState(boolean isdead)
	 {
		 if(isdead&&digstate==Normal){
			 
			 this.isDead=isdead;
			 proCombo(false);
			 this.setZIndex(ZData.deadindex);
			 ZData.gamescore+=30+(ZData.ComboCount-1)*30/10;
			 removeListener(inputlistener);			 
		 }
	 }
	 
	 public int getDigState()
	 {
		 return digstate;
	 } 
	 
	 /**
	  * Bomb kills ignore the dig state and skip proCombo, but score the same as a tap.
	  */
	 public void hitBomb()
	 {
		 isDead=true;
		 
		 this.setZIndex(ZData.deadindex);
		 ZData.gamescore+=30+(ZData.ComboCount-1)*30/10;
		 removeListener(inputlistener);			 
	 }
	 private boolean hitlight=false;
	 /**
	  * Applies only in Normal, like a tap kill. When isdead is true, draw returns at once for this
	  * actor, so no blood or corpse is drawn.
	  */
	 public void hitLight(boolean isdead)
	 {
		 if(digstate==Normal)
		 {
			hitlight=isdead;
			 
			isDead=true;
			this.setZIndex(ZData.deadindex);
			ZData.gamescore+=30+(ZData.ComboCount-1)*30/10;
			removeListener(inputlistener);		
			this.setName("dead");
	 }
	 }

	/**
	 * Seconds of blood animation played so far, summed from frame deltas in draw.
	 */
	float bloodanitime=0;
	float blood1w,blood1h;

	 //绘制
	 public void draw(SpriteBatch spriteBatch, float parentAlpha) {

	  Color color = spriteBatch.getColor();
      //动画效果透明度参数(非0)
      color.a = 1;

      spriteBatch.setColor(color);
      
      
      
      if(isDead)
      {
    	  if(hitlight)
    	  {
    		  return;
    	  }
    	  else 
    	  {
    	  // One-time setup on the first dead frame: sound, a random rotation shared by blood and
    	  // corpse, the blood frame size, the start time and the corpse textures.
    	  if(bsetDead)
    	  {
    		  Assets.playHitZombieSound();
    		  bsetDead=false;
    		  
    		  bloodanitime=0;
    		  
    		  rotation=random.nextFloat()*360;
    		  
    		  blood1w=Assets.blood1Anim.getLastFrame().getRegionWidth();
    		  blood1h=Assets.blood1Anim.getLastFrame().getRegionHeight();
    	
    		  this.setName("dead");
    		  
    		  dismissbegintime=System.currentTimeMillis();
    				  
    		  deadtxt=Assets.atlasTexture4.findRegion("digerdead");
    		  touchdeadtxt=Assets.atlasTexture4.findRegion("digerdeadpush");

    	  }
    	  
    	  bloodanitime+=Gdx.graphics.getDeltaTime();
    	  
		  if(Assets.blood1Anim.isAnimationFinished(bloodanitime))
		  {
			  // After corpse_EXIST_TIME the corpse fades. Once blood_EXIST_TIME has also passed,
			  // the blood fades too, and the actor is removed when alpha reaches zero.
			  if(System.currentTimeMillis()- dismissbegintime>this.corpse_EXIST_TIME)
			  {
				  
				  if(System.currentTimeMillis()- dismissbegintime>this.blood_EXIST_TIME)
				  {
					  Color actColor=  spriteBatch.getColor();  
					  
					  // The ms past corpse_EXIST_TIME are divided by 50 as whole numbers, so alpha
					  // drops 0.1 per 50 ms. For example, 120 ms gives 120/50 = 2 and alpha 0.8,
					  // and at 500 ms it reaches 0.
					  float fadecolor=1-(System.currentTimeMillis()- dismissbegintime-this.corpse_EXIST_TIME)/50*0.1f;
					  
					  if(fadecolor<=0)
					  {
						remove();
						// Decrements the shared deadindex that was used as this actor's z index
						// when it died.
						ZData.deadindex--;
						return;
					  }
					  
					  actColor.a=fadecolor;
					  spriteBatch.setColor(actColor);
					  
					  
				  spriteBatch.draw(Assets.blood1Anim.getLastFrame(),px-10,py-10,blood1w*0.5f,blood1h*0.5f,
						  blood1w,blood1h,1,1,rotation);
				  
					  // Alpha goes back to 1 so later draws in the same batch are not faded.
					  actColor.a=1;
					  spriteBatch.setColor(actColor);
				  }
				  else
				  {
					
				  spriteBatch.draw(Assets.blood1Anim.getLastFrame(),px-10,py-10,blood1w*0.5f,blood1h*0.5f,
						  blood1w,blood1h,1,1,rotation);
				  
				  }
				  
				  
				  Color actColor=  spriteBatch.getColor();  
				  
				  float fadecolor=1-(System.currentTimeMillis()- dismissbegintime-this.corpse_EXIST_TIME)/50*0.1f;
				  
				  if(fadecolor<=0)
				  {
					// Alpha is only clamped here; removal happens only in the blood-fade branch
					// above.
					fadecolor=0;
				  }
				  
				  
				  actColor.a=fadecolor;
				  spriteBatch.setColor(actColor);
				  
				  
			  spriteBatch.draw(deadtxt,px,py,deadtxt.getRegionWidth()*0.5f,deadtxt.getRegionHeight()*0.5f,
					  deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),1,1,rotation);
			  
				  actColor.a=1;
				  spriteBatch.setColor(actColor);
			  
			  
			  }
			  else
			  {
				  spriteBatch.draw(Assets.blood1Anim.getLastFrame(),px-10,py-10,blood1w*0.5f,blood1h*0.5f,
						  blood1w,blood1h,1,1,rotation);
				  // istouch selects the pushed corpse texture. Both textures are drawn at
				  // deadtxt's size.
				  if(istouch)
					  spriteBatch.draw(touchdeadtxt,px,py,deadtxt.getRegionWidth()*0.5f,deadtxt.getRegionHeight()*0.5f,
							  deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),1,1,rotation);
				  else
				  spriteBatch.draw(deadtxt,px,py,deadtxt.getRegionWidth()*0.5f,deadtxt.getRegionHeight()*0.5f,
						  deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),1,1,rotation);
			  }
		  }
		  else
		  {
			  spriteBatch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime),
					  px-10,
					  py-10,
					  blood1w*0.5f,
					  blood1h*0.5f,
					  Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(),
					  Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(),
					  1,1,rotation);
			  
			  
			  if(istouch)
				  spriteBatch.draw(touchdeadtxt,px,py,deadtxt.getRegionWidth()*0.5f,deadtxt.getRegionHeight()*0.5f,
						  deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),1,1,rotation);
			  else
			  spriteBatch.draw(deadtxt,px,py,deadtxt.getRegionWidth()*0.5f,deadtxt.getRegionHeight()*0.5f,
					  deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),1,1,rotation);
			  
		  }
    	  
    	  }
		  
      }
      else
      {   
    	  
    	 // For a living actor, each case first resets speedy from the base speed, so Out and Hat
    	 // move at 30%: a base of 2 gives 0.6.
    	 switch(digstate)
    	 {
    	 case Normal:
    		 speedy=beforedigspeedy;
    		 
 			spriteBatch.draw(shadowtxt, px, py-10,shadowtxt.getRegionWidth()+15,shadowtxt.getRegionHeight()-20);
			if(!ZData.isGameOver()&&!ZData.isGamePause())
			{
				currentFlash.play();
			}
			else
			{
				currentFlash.pause();
			}
    		currentFlash.drawFlash(spriteBatch);
    		break;
    	 case Dig:
    		 speedy=beforedigspeedy;
    		digFlash.setPosition(px,py);
 			if(!ZData.isGameOver()&&!ZData.isGamePause())
 				digFlash.play();
 			else
 				digFlash.pause();
 			digFlash.drawFlash(spriteBatch);
 			
 			// When digging ends the actor moves to Hat. The fivefold speedy lasts only until the
 			// next frame, when the Hat case sets it back to 0.3 times the base.
 			if(digFlash.isStop())
 			{
				changeDigState(Hat);
				speedy*=5;
			}
 			
 			break;
    	 case Out:
    		 speedy=beforedigspeedy*0.3f;
    		 
				if(!ZData.isGameOver()&&!ZData.isGamePause())
					outFlash.play();
				else
					outFlash.pause();
				outFlash.setPosition(px-15,py);
				outFlash.drawFlash(spriteBatch);
				
				// After surfacing the actor returns to Normal, whose case resets speedy to the
				// base on the next frame.
				if(outFlash.isStop())
				{
					changeDigState(Normal);
					speedy*=5;
				}
    		
				break;
    	 // Hat has no exit in this method. It lasts until changeDigState is called again or a bomb
    	 // kills the actor.
    	 case Hat:
    		 speedy=beforedigspeedy*0.3f;
				if(!ZData.isGameOver()&&!ZData.isGamePause())
					hatFlash.play();
				else
					hatFlash.pause();
				hatFlash.setPosition(px-15,py);
				hatFlash.drawFlash(spriteBatch);
    		 
				break;
    	 }
      }
	 }
	 
	 /**
	  * Normal only records the state. Dig and Out also play the digger sound.
	  */
	 public void changeDigState(int digstate)
	 {
		 this.digstate=digstate;
		 switch(digstate)
		 {
		 case Dig:
			 Assets.playSound(Assets.diggerSound);
			 digFlash.begin();
			 break;
		 case Out:
			 Assets.playSound(Assets.diggerSound);
			 outFlash.begin();
			 break;
		 case Hat:
			 hatFlash.begin();
			 break;
		 }
	 }
 
}
