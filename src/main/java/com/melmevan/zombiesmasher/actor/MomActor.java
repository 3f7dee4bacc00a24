/*
 * Draws and runs a two-stage enemy. The first kill through changeDeadState leaves the mother's
 * corpse where she stood and turns the actor into a faster baby drawn by babyFlash. A second kill,
 * or hitBomb, marks it dead for good. draw works as a per-frame state machine: one-time flags
 * (bsetbabyDead, bsetchange) set timers, rotation and blood size on the first frame of each stage.
 * After that, summed frame deltas drive the blood animation and wall-clock time drives the corpse
 * and blood fade-out. The baby stage ends with remove() and a decrement of ZData.deadindex.
 */
package com.melmevan.zombiesmasher.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.utils.Assets;

public class MomActor extends ZActor {

	boolean bsetchange = true;//变身后是否还需初始化血迹
	FlashElements babyFlash;//baby的动画
	/**
	 * Tilt in degrees shared by both corpses and their blood; it is picked in [-20, 20) when the
	 * mother stage begins, so the baby corpse reuses that value.
	 */
	private float rotation;
	private float babyrotation;
	/**
	 * Size of the last blood frame, read at the start of each death stage and used as the rotation
	 * pivot and as the settled stain size.
	 */
	private float blood1w,blood1h;
	/**
	 * Seconds of blood animation for the mother stage, summed from frame deltas in draw.
	 */
	private float bloodanitime;
	private float babybloodanitime;
	/**
	 * Wall-clock milliseconds when the mother or baby stage began; the hold and fade thresholds
	 * are measured from these.
	 */
	private long dismissbegintime;
	private long babydismissbegintime;
	/**
	 * Stays true until the first dead frame, so the baby death sound and setup run once.
	 */
	private boolean bsetbabyDead = true;
	/**
	 * When true, draw returns at once for a dead actor and draws nothing.
	 */
	private boolean hitlight = false;
	/**
	 * Mother position captured at transformation; her corpse and blood stay here while the baby
	 * moves on.
	 */
	float momdeadx,momdeady;
	public MomActor(Fanimation momAnim,Fanimation babyanim,TextureRegion deadtxt,TextureRegion touchdeadtxt,TextureRegion babydead,TextureRegion babydeadpush) {
		super(null,momAnim,null);
		this.babydeadpushtxt=babydeadpush;
		babydeadtxt = babydead;
		this.deadtxt = deadtxt;
		this.touchdeadtxt = touchdeadtxt;
		babyFlash = new FlashElements(babyanim.flashElement, 
				new Vector2(0,0), true);
		changeFlash(1);
		addTouchDownListener();
	}
	private TextureRegion deadtxt,babydeadtxt,touchdeadtxt,babydeadpushtxt;
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch color is shared, so alpha is forced back to 1 in case an earlier draw left it
		// faded.
		Color bcolor = batch.getColor();
		bcolor.a = 1;
		batch.setColor(bcolor);
		if(isDead){
			if(hitlight){
				return ;
			}
			Color color = batch.getColor();
			color.a = 1;
			batch.setColor(color);
			// First dead frame only: sound, timers, blood size and the "dead" name are set here.
			if(bsetbabyDead){
					Assets.playHitZombieSound();
					bsetbabyDead = false;
					babybloodanitime = 0;
					babyrotation = random.nextFloat()*360;
					blood1w = Assets.blood1Anim.getLastFrame().getRegionWidth();
					blood1h = Assets.blood1Anim.getLastFrame().getRegionHeight();
					this.setName("dead");
					babydismissbegintime = System.currentTimeMillis();
			}
			babybloodanitime+=Gdx.graphics.getDeltaTime();            
			if(!Assets.blood1Anim.isAnimationFinished(babybloodanitime)){
				Color babycolor = batch.getColor();
				babycolor.a = 1;
				batch.setColor(babycolor);
				// The blood frame is drawn at half its size, offset 10 px left and down, and the
				// corpse is drawn full size over it, pivoted at its centre.
				batch.draw(Assets.blood1Anim.getKeyFrame(babybloodanitime), px-10, py-10, blood1w*0.5f, blood1h*0.5f, 
						(Assets.blood1Anim.getKeyFrame(babybloodanitime).getRegionWidth()*0.5f), 
						(Assets.blood1Anim.getKeyFrame(babybloodanitime).getRegionHeight()*0.5f), 1, 1, rotation);
				if(istouchbaby){
					batch.draw(babydeadpushtxt, px, py, 
							babydeadtxt.getRegionWidth()*0.5f, babydeadtxt.getRegionHeight()*0.5f,
							babydeadtxt.getRegionWidth(), babydeadtxt.getRegionHeight(), 1, 1, rotation);
				}else{
				batch.draw(babydeadtxt, px, py, 
						babydeadtxt.getRegionWidth()*0.5f, babydeadtxt.getRegionHeight()*0.5f,
						babydeadtxt.getRegionWidth(), babydeadtxt.getRegionHeight(), 1, 1, rotation);
				}
			}else{
				// After the blood animation ends, the settled stain and corpse stay fully opaque
				// for corpse_EXIST_TIME ms.
				if(System.currentTimeMillis()-babydismissbegintime<=corpse_EXIST_TIME){
					Color babycolor = batch.getColor();
					babycolor.a = 1;
					batch.setColor(babycolor);
					TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
					batch.draw(bloodregion, px-10, py-10,
							blood1w*0.5f, blood1h*0.5f, 
							blood1w*0.5f, blood1h*0.5f, 1, 1, rotation);	
					if(istouch){
						batch.draw(babydeadpushtxt, px, py, 
								babydeadtxt.getRegionWidth()*0.5f, babydeadtxt.getRegionHeight()*0.5f,
								babydeadtxt.getRegionWidth(), babydeadtxt.getRegionHeight(), 1, 1, rotation);
					}else{
					batch.draw(babydeadtxt, px, py, 
							babydeadtxt.getRegionWidth()*0.5f, babydeadtxt.getRegionHeight()*0.5f,
							babydeadtxt.getRegionWidth(), babydeadtxt.getRegionHeight(), 1, 1, rotation);
					}
				}else{
						Color babybloodcolor = batch.getColor();
						babybloodcolor.a = 1;
						batch.setColor(babybloodcolor);
						// The long division by 50 truncates, so alpha falls in 0.1 steps every 50
						// ms: 230 ms past corpse_EXIST_TIME gives 230/50 = 4 and alpha 0.6, and it
						// reaches 0 at 500 ms.
						float temp = 1 - (float) ((System.currentTimeMillis()-babydismissbegintime-corpse_EXIST_TIME)/50*0.1f);
						babybloodcolor.a = temp<=0?0:temp;
						babybloodcolor.a*=1;
						batch.setColor(babybloodcolor);
						TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
						batch.draw(bloodregion, px-10, py-10,
								blood1w*0.5f, blood1h*0.5f, 
								blood1w*0.5f, blood1h*0.5f, 1, 1, rotation);

						// Restore full alpha so later draws in this frame are not dimmed.
						babybloodcolor.a = 1;
						batch.setColor(babybloodcolor);
					// Past blood_EXIST_TIME the baby corpse is drawn again with the same fade
					// value, and the actor is removed once that value reaches 0.
					if(System.currentTimeMillis()-babydismissbegintime>blood_EXIST_TIME){
						Color deadcolor = batch.getColor();
						deadcolor.a = 1;
						batch.setColor(deadcolor);
						float tmp = 1 - (float) ((System.currentTimeMillis()-babydismissbegintime-corpse_EXIST_TIME)/50*0.1f);
						if(tmp<=0){
							// Returning right after removal skips the mother section for this
							// frame.
							remove();
							ZData.deadindex-=1;
							return ;
						}
						deadcolor.a = tmp;
						deadcolor.a*=1;
						batch.setColor(deadcolor);
						batch.draw(babydeadtxt, px, py, 
								babydeadtxt.getRegionWidth()*0.5f, babydeadtxt.getRegionHeight()*0.5f,
								babydeadtxt.getRegionWidth(), babydeadtxt.getRegionHeight(), 1, 1, rotation);
						deadcolor.a = 1;
						batch.setColor(deadcolor);
					}
				}
			}
		}
		// Mother stage: her blood and corpse at momdeadx/momdeady, then the live baby if it is
		// still alive.
		if(haveChangeShape){
			Color color = batch.getColor();
			color.a = 1;
			batch.setColor(color);
			// First frame after the transformation seeds the mother's blood timers and the shared
			// rotation.
			if(bsetchange){
				bsetchange = false;
				Assets.playSound(Assets.hitzombieSound);

				bloodanitime = 0;
				rotation = (random.nextFloat()*40f)-20;
				blood1w = Assets.blood1Anim.getLastFrame().getRegionWidth();
				blood1h = Assets.blood1Anim.getLastFrame().getRegionHeight();
				dismissbegintime = System.currentTimeMillis();
			}
			//判断血迹动画是否播放完毕
			bloodanitime+=Gdx.graphics.getDeltaTime();
			if(!Assets.blood1Anim.isAnimationFinished(bloodanitime)){
				Color momColor = batch.getColor();
				momColor.a = 1;
				batch.setColor(momColor);
				// Unlike the baby's stain, the mother's blood animates at full frame size.
				batch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), momdeadx-10, momdeady-10, 
						blood1w*0.5f, blood1h*0.5f,(Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth() ),
						 (Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight() ), 1, 1, rotation);
				if(istouch){
					batch.draw(touchdeadtxt, momdeadx, momdeady, 
							deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
				}else{
				batch.draw(deadtxt, momdeadx, momdeady, 
						deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
						deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
				}
			}else{
				if(System.currentTimeMillis()-dismissbegintime>corpse_EXIST_TIME){
					Color momColor = batch.getColor();
					momColor.a = 1;
					batch.setColor(momColor);
					float temp = 1 - (float) ((System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f);
					temp =temp<=0?0:temp;
					// Blood stays opaque until blood_EXIST_TIME and then fades by the same step
					// formula, which still counts from corpse_EXIST_TIME.
					if(System.currentTimeMillis()-dismissbegintime>blood_EXIST_TIME){
						Color deadcolor = batch.getColor();
						deadcolor.a = 1;
						batch.setColor(deadcolor);
						float tmp = 1 - (float) ((System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f);
						deadcolor.a = tmp<=0?0:tmp;
						deadcolor.a*=1;
						batch.setColor(deadcolor);
						TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
						batch.draw(bloodregion, momdeadx -10, momdeady-10,
								blood1w*0.5f, blood1h*0.5f, 
								blood1w, blood1h, 1, 1, rotation);

						deadcolor.a = 1;
						batch.setColor(deadcolor);
					}else{
						Color deadcolor = batch.getColor();
						deadcolor.a = 1;
						batch.setColor(deadcolor);
						TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
						batch.draw(bloodregion, momdeadx -10, momdeady-10,
								blood1w*0.5f, blood1h*0.5f, 
								blood1w, blood1h, 1, 1, rotation);
					}
					// The mother corpse fades from corpse_EXIST_TIME on, using temp clamped at 0.
					momColor.a = 1*temp;
					batch.setColor(momColor);
					TextureRegion momdeadr = deadtxt;
					batch.draw(momdeadr, momdeadx, momdeady, 
							momdeadr.getRegionWidth()*0.5f, momdeadr.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					momColor.a = 1;
					batch.setColor(momColor);
				}else{
					// Before corpse_EXIST_TIME the blood key frame for the current bloodanitime is
					// still drawn, with the corpse on top.
					Color momColor = batch.getColor();
					momColor.a = 1;
					batch.setColor(momColor);
					batch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), momdeadx-10, momdeady-10, 
							blood1w*0.5f, blood1h*0.5f,(Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth() ),
							 (Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight() ), 1, 1, rotation);
					if(istouch){
						batch.draw(touchdeadtxt, momdeadx, momdeady, 
								deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
								deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}else{
					batch.draw(deadtxt, momdeadx, momdeady, 
							deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}
				}
			}

			// While the baby lives, its shadow and animation follow the actor's current position;
			// the animation pauses when the game is over or paused.
			if(!isDead){
				Color picc = batch.getColor();
				picc.a = 1;
				batch.setColor(picc);
				batch.draw(shadowtxt, px, py, 
						shadowtxt.getRegionWidth()-15, shadowtxt.getRegionHeight()-50);
				babyFlash.setPosition(new Vector2(this.getX(), this.getY()));
				if(!ZData.isGameOver()&&!ZData.isGamePause())
					babyFlash.play();
				else{
					babyFlash.pause();
				}
				babyFlash.drawFlash(batch);
			}

		}else{
			// Untransformed mother: her shadow and currentFlash only.
			Color color1 = batch.getColor();
			color1.a = 1;
			batch.setColor(color1);
			batch.draw(shadowtxt, px, py-10, 
					shadowtxt.getRegionWidth()+15, shadowtxt.getRegionHeight()-20);

			if(!ZData.isGameOver()&&!ZData.isGamePause())
				currentFlash.play();
			else{
				currentFlash.pause();
			}
			currentFlash.drawFlash(batch);
		}
	}
	@Override
	public void changeDeadState(boolean isDeaded) {
		Log.w("momactor-------------", "changedeat  currentFlash"+currentFlash);
		// The first kill only transforms, and isDeaded is ignored; a later call kills the baby.
		if(!haveChangeShape){
			//----------------这里跟前面不一样是因为第一次触摸到老婆时，变身，而前面都是直接死的-------------
			haveChangeShape = true;
			babyFlash.setPosition(new Vector2(this.getX(), this.getY()));
			babyFlash.play();
			Assets.playSound(Assets.babybornSound);
			// The baby moves 1.5 times as fast as the mother did.
			this.speedy*=1.5;
			momdeadx = this.getX();
			momdeady = this.getY();
		}else{
			//直接死亡
			this.isDead = isDeaded;
			this.setZIndex(ZData.deadindex);
			// Score grows with the combo: ComboCount 1 adds 40, and ComboCount 3 adds 2*40/10 + 40
			// = 48.
			ZData.gamescore+=((ZData.ComboCount-1)*40/10+40);
			// Removing the touch listener stops further touches from counting on the dead actor.
			this.removeListener(inputlistener);
		}
		// Both paths update the combo state with proCombo(false).
		proCombo(false);
	}
	/**
	 * Kills at once without transforming; with true, draw shows nothing for this actor from then
	 * on.
	 */
	public void hitLight(boolean isDeaded){
		this.hitlight = isDeaded;
		this.isDead = true;
		this.setZIndex(ZData.deadindex);
		ZData.gamescore+=((ZData.ComboCount-1)*40/10+40);
		this.removeListener(inputlistener);
		this.setName("dead");
	}
	/**
	 * Kills the actor at once; if it had not yet transformed, the current spot becomes the
	 * mother's corpse position, so draw renders both corpses there.
	 */
	public void hitBomb(){
		this.isDead = true;
		this.setZIndex(ZData.deadindex);
		ZData.gamescore+=((ZData.ComboCount-1)*40/10+40);
		this.removeListener(inputlistener);
		this.setName("dead");
		if(!haveChangeShape){
			haveChangeShape= true;
			momdeadx = this.getX();
			momdeady = this.getY();
		}
	}
	public boolean getHaveChangeShape(){
		return haveChangeShape;
	}
}
