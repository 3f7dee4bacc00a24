/*
 * Draws a teleporting zombie each frame by running a small state machine. In the normal state it
 * shows its walking animation and a shadow. A glint effect fades it out, moves it to a random x
 * position, then fades it back in before it returns to normal. When dead, it plays a blood splat
 * under a corpse sprite, fades both out after timed delays and then removes itself.
 * changeDeadState, hitLight and hitBomb each mark it dead, move it to the shared dead z-index and
 * add combo-scaled score. draw then does the one-time death setup on its first dead frame.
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

public class TeleportActor extends ZActor{	
	/**
	 * Values of telestate, matched by the switch in draw.
	 */
	public static final int Normal = 0;
	public static final int GlintFrom = 1;
	public static final int GlintTo = 2;
	
	float rotation;
	int telestate = 0;
	TextureRegion deadtxt, touchdeadtxt;
	float blood1w;
	float blood1h;
	/**
	 * Wall-clock millis taken at death setup; all corpse and blood timing is measured from it.
	 */
	long dismissbegintime;
	float bloodanitime = 0;
	long glinttime = 0;
	/**
	 * Stays true until the first dead frame, so the hit sound, the random rotation and the texture
	 * lookups happen once.
	 */
	boolean bsetDead = true;
	private boolean hitlight = false;
	FlashElements glintFlash;

	public TeleportActor(Fanimation ani, Fanimation glintani) {
		super(null, ani, null);
		glintFlash = new FlashElements(glintani.flashElement, new Vector2(0, 0),
				true);
		glintFlash.play();
		changeDirection(1);
		addTouchDownListener();
	}
	public void draw(SpriteBatch batch, float parentAlpha){
		// Alpha is forced back to 1 because the fade branches below change the batch color's
		// alpha.
		Color color = batch.getColor();
		color.a = 1;
		batch.setColor(color);
		if (isDead) {
			// After hitLight(true), nothing is drawn at all.
			if(hitlight)return;
			if (bsetDead) {
				Assets.playHitZombieSound();
				bsetDead = false;
				bloodanitime = 0;
				rotation = random.nextFloat() * 360;
				blood1w = Assets.blood1Anim.getLastFrame().getRegionWidth();
				blood1h = Assets.blood1Anim.getLastFrame().getRegionHeight();
				setName("dead");
				dismissbegintime = System.currentTimeMillis();
				deadtxt = Assets.atlasTexture4.findRegion("teleportdead");
				touchdeadtxt = Assets.atlasTexture4.findRegion("teleportdeadpush");
			}

			bloodanitime += Gdx.graphics.getDeltaTime();
			if (Assets.blood1Anim.isAnimationFinished(bloodanitime)) {
				// Once the blood animation has finished, the sprites hold still until
				// corpse_EXIST_TIME passes and then begin to fade.
				if (System.currentTimeMillis() - dismissbegintime > corpse_EXIST_TIME) {

					if (System.currentTimeMillis() - dismissbegintime > blood_EXIST_TIME) {
						Color color1 = batch.getColor();
						// Alpha drops by 0.1 for each whole 50 ms past corpse_EXIST_TIME; 230 ms
						// past gives 4 steps, so alpha is 0.6. It reaches 0 after 500 ms, at which
						// point the actor is removed and the dead index is decremented.
						float f = 1 - ((System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME) / 50L)
								* 0.1f;
						if (f <= 0) {
							this.remove();
							ZData.deadindex--;
							return;
						}
						color1.a = 1 * f;
						batch.setColor(color1);
						batch.draw(Assets.blood1Anim.getLastFrame(), px - 10,
								py - 10, blood1w * 0.5f, blood1h * 0.5f, blood1w,
								blood1h, 1f, 1f, rotation);
						color1.a = 1;
						batch.setColor(color1);
					} else {
						batch.draw(Assets.blood1Anim.getLastFrame(), px - 10,
								py - 10, blood1w * 0.5f, blood1h * 0.5f, blood1w,
								blood1h, 1f, 1f, rotation);
					}

					// The corpse uses the same fade but is clamped at 0, so removal happens only
					// through the blood branch above.
					Color color1 = batch.getColor();
					float f = 1 - ((System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME) / 50L)
							* 0.1f;
					if (f <= 0)
						f = 0;
					color1.a = 1 * f;
					batch.setColor(color1);
					batch.draw(deadtxt, px, py,
							deadtxt.getRegionWidth() * 0.5f, deadtxt.getRegionHeight() * 0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1, 1, rotation);
					color1.a = 1;
					batch.setColor(color1);

				} else {
					batch.draw(Assets.blood1Anim.getLastFrame(), px - 10,
							py - 10, blood1w * 0.5f, blood1h * 0.5f, blood1w,
							blood1h, 1f, 1f, rotation);
					// A touched corpse shows the pushed texture, drawn at deadtxt's size and
					// pivot.
					if(istouch){
						batch.draw(touchdeadtxt, px, py,
								deadtxt.getRegionWidth() * 0.5f, deadtxt.getRegionHeight() * 0.5f,
								deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
								1, 1, rotation);
					}else{
						batch.draw(deadtxt, px, py,
								deadtxt.getRegionWidth() * 0.5f, deadtxt.getRegionHeight() * 0.5f,
								deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
								1, 1, rotation);
					}
					
				}
			}
			else{
				// During the splat, the frame is chosen by the accumulated delta time since death.
				batch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), px - 10,
						py - 10, blood1w * 0.5f, blood1h * 0.5f,
						Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(),
						Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(),
						1, 1, rotation);
				if(istouch){
					batch.draw(touchdeadtxt, px, py,
							deadtxt.getRegionWidth() * 0.5f, deadtxt.getRegionHeight() * 0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1, 1, rotation);
				}else{
					batch.draw(deadtxt, px, py,
							deadtxt.getRegionWidth() * 0.5f, deadtxt.getRegionHeight() * 0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1, 1, rotation);
				}
			}

		}
		else{
			switch(telestate){
			case Normal:
				batch.draw(shadowtxt, px, py - 10,
						shadowtxt.getRegionWidth() + 15, shadowtxt.getRegionHeight() - 20);
				if(currentFlash != null){
					// The flash is advanced only while the game is running; otherwise it is paused
					// but still drawn.
					if(!ZData.isGameOver()&&!ZData.isGamePause()){
						currentFlash.play();
					}else{
						currentFlash.pause();
					}
					currentFlash.drawFlash(batch);
				}
				break;
			case GlintFrom:
				glintFlash.setPosition(px, py);
				if(!ZData.isGameOver()&&!ZData.isGamePause()){
					glintFlash.play();
				}else{
					glintFlash.pause();
				}
				
				Color color1 = batch.getColor();
				// Fades out in 0.1 steps every 50 ms from glinttime, reaching 0 after 500 ms.
				float f = 1 - ((System.currentTimeMillis() - glinttime) / 50L)
						* 0.1f;
				if (f <= 0)
					f = 0;
				color1.a = 1 * f;
				batch.setColor(color1);
				glintFlash.drawFlash(batch);
				color1.a = 1;
				batch.setColor(color1);
				if(glintFlash.isStop()){
					changeTeleState(GlintTo);
					// Jumps to a random x in [0, 350) with y unchanged, then restarts the flash
					// and the fade-in clock.
					setPosition(random.nextFloat()*350, py);
					Assets.playSound(Assets.teleportSound);
					glintFlash.begin();
					glinttime = System.currentTimeMillis();
				}
				break;
			case GlintTo:
				glintFlash.setPosition(px, py);
				if(!ZData.isGameOver()&&!ZData.isGamePause()){
					glintFlash.play();
				}else{
					glintFlash.pause();
				}		
				Color color2 = batch.getColor();
				// Mirrors the fade-out: alpha rises 0.1 every 50 ms and is capped at 1.
				float f3 = ((System.currentTimeMillis() - glinttime) / 50L)
						* 0.1f;
				if (f3 > 1)
					f3 = 1;
				color2.a = 1 * f3;
				batch.setColor(color2);
				glintFlash.drawFlash(batch);
				color2.a = 1;
				batch.setColor(color2);
				if(glintFlash.isStop()){
					changeTeleState(Normal);
				}
				break;
			}
		}
	}
	/**
	 * Only GlintFrom stamps glinttime here; for GlintTo, draw sets the stamp itself.
	 */
	public void changeTeleState(int state){
		this.telestate = state;
		if(telestate == GlintFrom)
			glinttime = System.currentTimeMillis();
	}

	public void changeDeadState(boolean dead) {
		if(dead){
			isDead = true;
			proCombo(false);
			setZIndex(ZData.deadindex);
			// Integer math gives 2 × (ComboCount − 1) + 20, so combo 1 scores 20 and combo 4
			// scores 26.
			ZData.gamescore += ((ZData.ComboCount-1)*20/10+20);
			// Removing the listener stops the dead actor from taking further touches.
			this.removeListener(inputlistener);
		}
	}
	/**
	 * Unlike changeDeadState, this does not call proCombo, and it renames the actor at once rather
	 * than on the next dead frame.
	 */
	public void hitLight(boolean isHit){
		this.hitlight = isHit;
		isDead = true;
		setZIndex(ZData.deadindex);
		ZData.gamescore += ((ZData.ComboCount-1)*20/10+20);
		this.removeListener(inputlistener);
		setName("dead");
	}
	public void hitBomb(){
		isDead = true;
		setZIndex(ZData.deadindex);
		ZData.gamescore += ((ZData.ComboCount-1)*20/10+20);
		this.removeListener(inputlistener);
		setName("dead");
	}
}
