/*
 * Drives a zombie actor on a scene2d stage that walks, can be steered toward a point as "meat" and
 * shows its death on screen. updatePosition picks the inherited move or moveMeat, which keeps x
 * between -30 and 420 and asks checkMeatMove, using the stage's sorted child list, whether a step
 * is free of neighbours. changeDeadState marks the actor dead, adds score, counts the kill, may
 * grant an achievement and may drop a tappable pickup. draw then plays the blood animation, fades
 * blood and corpse after time limits and finally removes the actor. A gesture listener measures a
 * pan from its first point to draw a blood drag that is rotated and stretched along it.
 */
package com.melmevan.zombiesmasher.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalralio.animation.Fanimation;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.stages.ActorStage;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.Random;

public class ZombieActor extends ZActor{
	BrainActor addbrain;
	Image addtime;
	/**
	 * Millisecond timestamp stamped by draw on the first dead frame; it stays 0 before that, and
	 * the drag fade in draw only applies once it is positive.
	 */
	private long dismissbegintime;
	/**
	 * Seconds summed from frame deltas since death, used to pick frames of blood1Anim.
	 */
	private float bloodanitime;
	/**
	 * Random angle from 0 to 360 degrees chosen once per death and shared by the blood splat and
	 * the corpse.
	 */
	private float rotation;
	private float blood1w;
	private float blood1h;
	private Random random;
	/**
	 * Velocity set by changeSpeedToward, in units per frame at 60 fps.
	 */
	float meatspeedx=0,meatspeedy=0;
	float meatx=0,meaty=0;
	private TextureRegion deadtxt;
	private TextureRegion touchdeadtxt;
	private TextureRegion blooddragtxt;
	/**
	 * Set true by the pan handler once a pan passes the distance threshold; draw renders the blood
	 * drag only while it is true.
	 */
	private boolean bdrag=false;
	private boolean hitlight=false;
	Random ramdom=new Random();
	ActorGestureListener gesturelistener;
	/**
	 * The first pan event only records its start point, and later events measure their offset from
	 * it.
	 */
	private boolean bfirstpan=true;
	private float panbeginx,panbeginy;
	private float panx,pany;
	private float dragrotation;
	private float dragscaley;
	
	/**
	 * Squared pan distance at which the drag scale reaches 1, so a pan of (60, 80) gives
	 * 10000/10000 = 1 and a pan of (30, 40) gives 0.25.
	 */
	private final float DRAG_DIS=10000;
	public ZombieActor(Fanimation run, Fanimation bite,
			Fanimation dead,TextureRegion deadtext,TextureRegion touchdeadtxt) {
		super(run, bite, dead);
		random=new Random();
		this.deadtxt=deadtext;
		this.touchdeadtxt=touchdeadtxt;
		addTouchDownListener();
		addGestureListener();
		// The atlas is loaded on first use and kept in Assets, so later zombies reuse it.
		if(Assets.atlasTexture1==null)
    	{
    		Assets.atlasTexture1=new TextureAtlas("images/texture1");
    	}
    	this.blooddragtxt=Assets.atlasTexture1.findRegion("blooddrag");
	}
	public float getMeatSpeedX()
	{
		return meatspeedx;
	}
	public float getMeatSpeedY()
	{
		return meatspeedy;
	}
	/**
	 * Meat speed is scaled by delta*60, so at 30 fps (delta 1/30) each call moves twice the
	 * per-frame amount. The result is true in both branches, and moveMeat's own result is not
	 * passed on.
	 */
	public boolean updatePosition(float speedx2, float speedy2) {
		if(isMeat)
		{
			moveMeat(meatspeedx*Gdx.graphics.getDeltaTime()*60, meatspeedy*Gdx.graphics.getDeltaTime()*60);
		}
		else
		{
			move(speedx2,speedy2);
		}
		return true;
	}
	/**
	 * An actor already outside -30..420 is pushed back by 2.1 each call. A step that would cross
	 * an edge negates speedx and moves by -f instead. Otherwise the code from checkMeatMove
	 * decides the move: 101 goes left by |f|, 102 right by |f|, 103 only vertically, 104
	 * diagonally, and 105 stays put and returns false.
	 */
	public boolean moveMeat(float f, float g) {
		int meatstate;
		if(this.px>420)
		{
			this.setPosition(this.px-2.1f,this.py);
			checkChangeFlash(-2.1f);
			changeDirection(-2.1f);
			return true;
		}
		if(this.px<-30)
		{
			this.setPosition(this.px+2.1f,this.py);
			checkChangeFlash(2.1f);
			changeDirection(2.1f);
			return true;
		}
		// For example, px 415 and f 10 give 425 >= 420, so speedx flips and the actor moves to
		// 405.
		if(this.px+f>=420)
    	{
    		this.speedx=-this.speedx;
    		checkChangeFlash(-f);
    		changeDirection(-f);
    		this.setPosition(this.px-f,this.py);
    		return true;
    	}
    	else if(this.px+f<=-30)
    	{
    		this.speedx=-this.speedx;
    		checkChangeFlash(-f);
    		changeDirection(-f);
    		this.setPosition(this.px-f,this.py);
    		return true;
    	}
    	else
    	{
    		meatstate=checkMeatMove(this.px, this.py, f, g);
        	switch(meatstate)
        	{
        	case 101:
        		this.setPosition(this.px - Math.abs(f), this.py);
        		checkChangeFlash(-Math.abs(f));
        		changeDirection(-Math.abs(f));
        		return true;
        	case 102:
        		this.setPosition(this.px + Math.abs(f), this.py);
        		checkChangeFlash(Math.abs(f));
        		changeDirection(Math.abs(f));
        		return true;
        	case 103:
        		this.setPosition(this.px, this.py+g);
        		checkChangeFlash(0);
        		changeDirection(0);
        		return true;
        	case 104:
        		this.setPosition(this.px + f, this.py+g);
        		checkChangeFlash(f);
        		changeDirection(f);
        		return true;
        	case 105:
        		return false;
        	}
    	}
    	return true;
	}
	/**
	 * A true result from the "before" check means the spot is free. A free target that also passes
	 * the later-sibling check returns 104, and one that fails it returns 103. If only the current
	 * spot is free, the code tries a sideways or downward step for the current direction. When
	 * that step is blocked, direction cycles 1 → -1 → 0 → 1 for the next call and the result is
	 * 105, which is also returned when the current spot is blocked.
	 */
	protected int checkMeatMove(float x,float y,float dx,float dy)
	{
		sibling=((ActorStage)this.getStage()).getSortChildren();
		int index=sibling.indexOf(this, true);
		if(checkMeatOverlapBeforeIndex(x + dx, y + dy, sibling, index))
		{
			if(checkOverlapAfterIndex(x + dx, y + dy, sibling, index))
    		{
        		return 104;
    		}
    		else
    		{
    			return 103;
    		}
		}
		else if(checkMeatOverlapBeforeIndex(x,y,sibling,index))
		{
			switch(direction)
    		{
    		case 1:
    			if(checkMeatOverlapBeforeIndex(x+Math.abs(dx),y,sibling,index))
        		{
        			return 102;
        		}
        		else
        		{
        			direction=-1;
        		}
        		break;
    		case -1:
    			if(checkMeatOverlapBeforeIndex(x-Math.abs(dx),y,sibling,index))
        		{
        			return 101;
        		}
        		else
        		{
        			direction=0;
        		}
        		break;
    		case 0:
    			if(checkMeatOverlapBeforeIndex(x,y-Math.abs(dy),sibling,index))
        		{
        			return 103;
        		}
        		else
        			direction=1;
        		break;
        		default:
        			break;
    		}
			
		}
		return 105;
	}
	/**
	 * Below ZData.meatPosY the result is false. Otherwise the loop walks earlier siblings backward
	 * and stops at the first one whose top edge is below y. It returns false if this actor's span
	 * starting at x overlaps any scanned sibling's horizontal span.
	 */
	protected boolean checkMeatOverlapBeforeIndex(float x,float y,SnapshotArray<Actor> sibling,int start)
	{
		if(y<ZData.meatPosY)
		{
			return false;
		}
		for(int i=start-1;i>=0;i--)
    	{
    		Actor a=(Actor) sibling.get(i);
    		if(a.getY()+a.getHeight()<y)
    			break;
    		if(x>a.getX())
    		{
    			if(x<a.getX()+a.getWidth())//进入区域
    				return false;
    		}
    		else
    		{
    			if(getWidth()+x>a.getX())//进入区域
    				return false;
    		}
    	}
		return true;
	}
	/**
	 * The loop scans later siblings and stops at the first whose bottom is above this actor's top
	 * at y. It returns false when x lies inside a sibling's span, or when x is left of it and x
	 * plus this width is still less than the sibling's x.
	 */
	protected boolean checkMeatOverlapAfterIndex(float x,float y,SnapshotArray<Actor> sibling,int start)
	{
		int i,size=sibling.size;
		for(i=start+1;i<size;i++)
    	{
    		Actor a=(Actor) sibling.get(i);
    		if(a.getY()>this.getHeight()+y)
    			break;
    		if(x>a.getX())
    		{
    			if(x<a.getX()+a.getWidth())
    				return false;
    		}
    		else
    		{
    			if(this.getWidth()+x<a.getX())
    				return false;
    		}
    	}
		return true;
	}
	@Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
		// Batch alpha is reset to 1 on every call, so fades set elsewhere in this method do not
		// carry over.
		Color c=batch.getColor();
		c.a=1;
		batch.setColor(c);
		if(bdrag){
			if(dismissbegintime>0&&System.currentTimeMillis()-dismissbegintime>corpse_EXIST_TIME)
			{
				Color temp=batch.getColor();
				float temp2=temp.a;
				// Every 50 ms past corpse_EXIST_TIME takes 0.1 off alpha, so 100 ms past gives 0.8
				// and alpha reaches 0 at 500 ms past.
				float tempalpha=1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
				if(tempalpha>0)
					temp.a *=tempalpha;
				else
					temp.a=0;
				batch.setColor(temp);
				// The origin is at the middle of the bottom edge, so dragscaley stretches the
				// streak from its base and dragrotation turns it about that point; it sits offset
				// by half of maxx-minx and maxy-miny.
				batch.draw(blooddragtxt, this.px+(maxx-minx)*0.5f, this.py+(maxy-miny)*0.5f, blooddragtxt.getRegionWidth()*0.5f,
							blooddragtxt.getRegionHeight()*0.0f,blooddragtxt.getRegionWidth(),blooddragtxt.getRegionHeight(), 1,dragscaley, dragrotation);
				temp.a=temp2;
				batch.setColor(temp);
			}
			else
			{
				batch.draw(blooddragtxt, this.px+(maxx-minx)*0.5f, this.py+(maxy-miny)*0.5f, blooddragtxt.getRegionWidth()*0.5f,
						blooddragtxt.getRegionHeight()*0.0f,blooddragtxt.getRegionWidth(),blooddragtxt.getRegionHeight(), 1,dragscaley, dragrotation);
			}
			
		}
    	if(isDead)
    	{
    		// After hitLight(true), nothing is drawn for a dead actor except a blood drag.
    		if(hitlight)
    			return;
    		// changeDeadState sets bsetDead, so this setup runs once per death: sound, animation
    		// clock reset, angle, cached splat size and timestamp.
    		if(bsetDead)
    		{
    			Assets.playHitZombieSound();
    			bsetDead=false;
    			bloodanitime=0;
    			rotation=random.nextFloat()*360;
    			blood1w=Assets.blood1Anim.getLastFrame().getRegionWidth();
    			blood1h=Assets.blood1Anim.getLastFrame().getRegionHeight();
    			setName("dead");
    			dismissbegintime=System.currentTimeMillis();
    		}
    		bloodanitime+=Gdx.graphics.getDeltaTime();
    		// While the blood animation runs, its current frame is drawn under the corpse. After
    		// it ends, the last frame is held until corpse_EXIST_TIME passes, and then the splat
    		// fades.
    		if(Assets.blood1Anim.isAnimationFinished(bloodanitime))
    		{
    			if(System.currentTimeMillis()-dismissbegintime>corpse_EXIST_TIME)
    			{
    				Color temp=batch.getColor();
    				float temp2=temp.a;
    				float tempalpha=1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
    				if(tempalpha>0)
    					temp.a *=tempalpha;
    				else
    					temp.a=0;
    				batch.setColor(temp);
    				batch.draw(Assets.blood1Anim.getLastFrame(), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f,
	    						blood1w, blood1h, 1, 1, rotation);
    				temp.a=temp2;
    				batch.setColor(temp);
    				
    				// Past blood_EXIST_TIME the corpse fades with the same formula. Once alpha
    				// reaches 0 the actor is removed and ZData.deadindex, the z index given to
    				// newly dead actors, steps back by one.
    				if(System.currentTimeMillis()-dismissbegintime>blood_EXIST_TIME)
    				{
    					temp=batch.getColor();
    					temp2=temp.a;
        				tempalpha=1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
    					if(tempalpha>0)
    						temp.a *=tempalpha;
    					else
    						{
    						this.remove();
    						ZData.deadindex--;
    						return;
    						}
    					batch.setColor(temp);
    					batch.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
								deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
    					temp.a=temp2;
    					batch.setColor(temp);
    				}
    			}
    			else
    			{
    			batch.draw(Assets.blood1Anim.getLastFrame(), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f,
						blood1w, blood1h, 1, 1, rotation);
    			
    			if(istouch)
    			{	
    				// The touched corpse region is drawn using deadtxt's size and origin.
    				batch.draw(touchdeadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
    						deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
    			}
    			else
    			{
    				batch.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
    			}
    		}
    		}
    		else
    		{
    			batch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f,Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(),
    					Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(), 1, 1, rotation);
    			if(istouch)
    			{	
    				batch.draw(touchdeadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
    						deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
    			}
    			else
    			{
    				batch.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
    			}
    			
    		}
    	}
    	else
    	{
    		// The shadow is drawn 15 wider and 20 shorter than its region.
    		batch.draw(shadowtxt, this.px, this.py,shadowtxt.getRegionWidth()+15,shadowtxt.getRegionHeight()-20);
    		if(currentFlash!=null)
    		{
    			// The walk animation is paused while the game is over or paused and resumed on the
    			// next draw after that.
    			if(ZData.isGameOver()||ZData.isGamePause())
    			{
    				currentFlash.pause();
    			}
    			else
    				currentFlash.play();
    			currentFlash.drawFlash(batch);
    		}
    		if(isMeat)
    		{
    			// Meat actors get an exclamation marker 80 units above their position.
    			batch.draw(Assets.atlasTexture2.findRegion("exclamation"), this.px, this.py+80, Assets.atlasTexture2.findRegion("exclamation").getRegionWidth(), Assets.atlasTexture2.findRegion("exclamation").getRegionHeight());
    		}
    	}
    }
    public void act(float delta)
    {
    	super.act(delta);
    }
    private void checkAchieve() {
    	// Each zombie type adds one to its colour's counter in ZData: three types for blue, three
    	// for green, three for purple, plus the dog.
    	switch (getZType()) {
		case ZOMBIE_1:
			ZData.smashBlueZombie++;
			break;
		case ZOMBIE_2:
			ZData.smashBlueZombie++;
			break;
		case ZOMBIE_MONOEYE:
			ZData.smashBlueZombie++;
			break;
		case ZOMBIE_GREEN:
			ZData.smasheGreenZombie++;
			break;
		case ZOMBIE_GREEN_2:
			ZData.smasheGreenZombie++;
			break;
		case ZOMBIE_GREEN_MONOEYE:
			ZData.smasheGreenZombie++;
			break;
		case ZOMBIE_PURPLE:
			ZData.smashPurpleZombie++;
			break;
		case ZOMBIE_PURPLE_2:
			ZData.smashPurpleZombie++;
			break;
		case ZOMBIE_PURPLE_MONOEYE:
			ZData.smashPurpleZombie++;
			break;
		case DOG:
			ZData.smashDog++;
			break;

		default:
			break;
		}
    	// Achievements 0 to 12 are scanned in order, and the first ungranted one whose threshold
    	// is met is granted, so at most one is granted per kill. Index 0 needs no count. Indices
    	// 1–3 need 50, 200 and 1000 green kills, 4–6 the same for blue, 7–9 for purple and 10–12
    	// for dogs. The counts come from GameSettings, not the ZData counters above. For example,
    	// with 0 and 1 granted and 230 green kills, index 2 is granted.
    	boolean bNeedAdd = false;
    	int addindex = 0;
    	for(int i = 0;i<13;i++)
    	{
    		if(!GameSettings.getInstance().getAchieve(i))
    		{
    			switch(i)
    			{
    			case 0:
    				bNeedAdd = true;break;
    			case 1://绿色僵尸50个
    				if(GameSettings.getInstance().getSmashGreenZombie()>=50)
    					bNeedAdd = true;break;
    			case 2://绿色僵尸200个
    				if(GameSettings.getInstance().getSmashGreenZombie()>=200)
    					bNeedAdd = true;break;
    			case 3://绿色僵尸1000个
    				if(GameSettings.getInstance().getSmashGreenZombie()>=1000)
    					bNeedAdd = true;break;
    			case 4://蓝色僵尸50个
    				if(GameSettings.getInstance().getSmashBlueZombie()>=50)
    					bNeedAdd = true;break;
    			case 5://蓝色僵尸200个
    				if(GameSettings.getInstance().getSmashBlueZombie()>=200)
    					bNeedAdd = true;break;
    			case 6://蓝色僵尸1000个
    				if(GameSettings.getInstance().getSmashBlueZombie()>=1000)
    					bNeedAdd = true;break;
    			case 7://紫色僵尸50个
    				if(GameSettings.getInstance().getSmashPurpleZombie()>=50)
    					bNeedAdd = true;break;
    			case 8://紫色僵尸200个
    				if(GameSettings.getInstance().getSmashPurpleZombie()>=200)
    					bNeedAdd = true;break;
    			case 9://紫色僵尸1000个
    				if(GameSettings.getInstance().getSmashPurpleZombie()>=1000)
    					bNeedAdd = true;break;
    			case 10:
    				if(GameSettings.getInstance().getSmashDog()>=50)
    					bNeedAdd = true;break;
    			case 11:
    				if(GameSettings.getInstance().getSmashDog()>=200)
    					bNeedAdd = true;break;
    			case 12:
    				if(GameSettings.getInstance().getSmashDog()>=1000)
    					bNeedAdd = true;break;
    			default:
    				break;
    			}
    			if(bNeedAdd)
    			{
    				addindex = i;
    				break;
    			}
    		}
    	}
    	if(bNeedAdd)
    		{
    		// Each granted achievement adds 3 brains and shows its UI group.
    		GameSettings.getInstance().setAchieve(addindex, true);
    		GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+3);
    		ZData.globalUIStage.addAchieveGroup(addindex);
    		}
    		
	}
   
    /**
     * Only the input listener is removed here and bsetDead stays false, so draw's once-per-death
     * setup does not run for this kill.
     */
    public void hitLight(boolean hitlight)
    {
    	this.removeListener(inputlistener);
    	this.hitlight=hitlight;
    	this.isDead=true;
    	setZIndex(ZData.deadindex);
    	// For example, ComboCount 3 gives (2*10)/10 + 10 = 12 points.
    	ZData.gamescore+=((ZData.ComboCount-1)*10)/10+10;
    	this.setName("dead");
    }
    public void changeDeadState(boolean isdead)
    {
    	super.changeDeadState(isdead);
    	if(isdead)
    	{
    		// Both listeners are removed so a dead actor ignores taps and pans. It then moves to
    		// the dead z index and the kill is scored the same way as in hitLight.
    		this.removeListener(inputlistener);
    		this.removeListener(gesturelistener);
    		proCombo(false);
    		setZIndex(ZData.deadindex);
        	ZData.gamescore+=((ZData.ComboCount-1)*10)/10+10;
    		this.isDead=isdead;
    		this.bsetDead=isdead;
    		checkAchieve();
    		checkAchieveScore();
    		// In game mode 102, nextInt(50) == 0 is a 1-in-50 chance of a clock drop. Tapping the
    		// clock removes it, plays a sound and adds 5 to ZData.remaintime.
    		if(ZData.gameMode==102)
    		{
    			int a=random.nextInt(50);
    			if(a==0)
    			{
    				addtime=new Image(Assets.atlasTexture1.findRegion("clock"));
    				getParent().addActor(addtime);
    				addtime.setPosition(this.getX(),this.getY());
    				addtime.addListener(new InputListener(){
    		        	@Override
    		        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    		        		addtime.remove();
    		        		Assets.playSound(Assets.getTimeSound);
    		            	addTimeAnimation();
    		            	ZData.remaintime+=5;
    		        		return true;
    		        	}
    		        	
    		        });
    				// No move amount is set, so this action only waits 1.2 s; the clock then fades
    				// over 0.2 s and removes itself.
    				MoveByAction m=new MoveByAction();
    				m.setDuration(1.2f);
    				AlphaAction a1=new AlphaAction();
    				a1.setAlpha(0);
    				a1.setDuration(0.2f);
    				Color c=addtime.getColor();
    				// Alpha is forced to 1 so the fade always starts from fully visible.
    				c.a=1;
    				addtime.setColor(c);
    				RunnableAction r=new RunnableAction();
    				r.setRunnable(new Runnable(){

						@Override
						public void run() {
							addtime.remove();
						}
    					
    				});
    				SequenceAction s=new SequenceAction();
    				s.addAction(m);
    				s.addAction(a1);
    				s.addAction(r);
    				addtime.addAction(s);
    				
    			}
    		}
    		else if(ZData.gameMode==101)
    		{
    			// In game mode 101 the chance is 1 in 200 for a brain pickup, which adds one brain
    			// when tapped and otherwise waits 1.7 s, fades and removes itself.
    			int a=random.nextInt(200);
    			if(a==0)
    			{
    				addbrain=new BrainActor(Assets.brainFanimation,this.getX(),this.getY());
    				addbrain.setPosition(this.getX(), this.getY());
    				getParent().addActor(addbrain);
    				addbrain.addListener(new InputListener(){
    		        	@Override
    		        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    		        		addbrain.remove();
    		        		addBrainAnimation();
    		        		GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+1);
    		        		
    		        		return true;
    		        	}
    		        	
    		        });
    				MoveByAction m=new MoveByAction();
    				m.setDuration(1.7f);
    				AlphaAction a1=new AlphaAction();
    				a1.setAlpha(0);
    				a1.setDuration(0.2f);
    				Color c=addbrain.getColor();
    				c.a=1;
    				addbrain.setColor(c);
    				RunnableAction r=new RunnableAction();
    				r.setRunnable(new Runnable(){

						@Override
						public void run() {
							addbrain.remove();
						}
    					
    				});
    				SequenceAction s=new SequenceAction();
    				s.addAction(m);
    				s.addAction(a1);
    				s.addAction(r);
    				addbrain.addAction(s);
    				
    			}
    		}
    	}
    }
	/**
	 * The current speed magnitude is kept and split along the offset to the target, with y always
	 * negative. For example, speed (3, 4) and offset kx 6, ky 8 give ratio2 0.5625, speedy2 =
	 * sqrt(25/1.5625) = 4, so meatspeedy is -4 and meatspeedx is -(4*6/8) = -3.
	 */
	public void changeSpeedToward(float tx, float ty) {
		float speed2=speedx*speedx+speedy*speedy;
		float kx=tx-px;
		float ky=ty-py;
		float ratio2=(kx/ky)*(kx/ky);
		float speedy2=(float) Math.sqrt(speed2/(1+ratio2));
		meatspeedy=-speedy2;
		meatspeedx=-(speedy2*kx/ky);
		Log.w("changeSpeedToward--------------", "tx: "+tx+"  ty:"+ty+"  px:"+px+"  py:"+py+"  meatspeedx:"+meatspeedx);
		meatx=tx;
		meaty=ty;
		this.isMeat=true;
		
	}
	public void setUnMeat()
	{
		isMeat=false;
	}
	public void addGestureListener()
	{
		addListener(gesturelistener=new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button, int count) {
				// Fling events are only passed on and logged.
				super.fling(event, velocityX, velocityY, button, count);
				Log.w("addGestureListener-----------fling", "velocityX:"+velocityX+" velocityY:"+velocityY);
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if(bfirstpan)
				{
					bfirstpan=false;
					panbeginx=x;
					panbeginy=y;
				}
				else
				{
					panx=x-panbeginx;
					pany=y-panbeginy;
					double angle;
					// The drag starts once the squared pan distance exceeds 1000, about 31.6
					// units. Its angle is fixed at that first crossing, and later events only
					// update the scale, capped at 1.
					if((panx*panx+pany*pany)>1000)
					{
						if(bdrag){
							dragscaley=(float) ((panx*panx+pany*pany)/DRAG_DIS);
							if(dragscaley>1)
								dragscaley=1;
							
							Log.w("addGestureListener-----------panelse", "panx:"+panx+" pany:"+pany+" dragscaley:"+dragscaley);
							return;
						}
						else
						{
							bdrag=true;
							
							// atan2(panx, pany) measures the angle from the +y axis, so a pan of
							// (40, 0) gives 90 degrees and a drag rotation of -90.
							angle = (Math.atan2(panx, pany)/Math.PI)*180;
							dragrotation=(float) -(angle);
							
							dragscaley=(float) ((panx*panx+pany*pany)/DRAG_DIS);
							if(dragscaley>1)
								dragscaley=1;
							Log.w("addGestureListener--------", "angel: "+angle);
							Log.w("addGestureListener-----------pan", "panx:"+panx+" pany:"+pany+" dragscaley"+dragscaley);
							
						}
					}
				}
				Log.w("addGestureListener-----------pan", "X:"+x+" Y:"+y+" deltaX:"+deltaX+" deltaY:"+deltaY);
			}
		});
	}
}
