/*
 * A survivor actor whose death ends the game. changeDeadState raises it to z-index 100, removes
 * its touch listener, vibrates and sets bsetDead. On the next frame draw uses bsetDead to play a
 * sound, call ZData.setGameOver and start its timers. draw then plays the blood animation and
 * holds the corpse for corpse_EXIST_TIME ms while a popup grows, shrinks and grows back. About a
 * second after the popup settles, the game switches to a rate, level-fail or game-over screen.
 */
package com.melmevan.zombiesmasher.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.animation.Fanimation;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.screen.GameOverScreen;
import com.melmevan.zombiesmasher.screen.LevelFailScreen;
import com.melmevan.zombiesmasher.screen.RateScreen;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.Calendar;
import java.util.Random;

public class SurvivorActor extends ZActor {

	private TextureRegion deadtxt;
	private float rotation;
	private float blood1w,blood1h;
	private float bloodanitime;
	private long delaytimeforgameover;
	private long dismissbegintime;
	/**
	 * Milliseconds after death when blood and corpse begin to fade; with the 50 ms step formula
	 * both reach zero alpha 500 ms later, at 5500 ms.
	 */
	private long corpse_EXIST_TIME = 5000;
	private long blood_EXIST_TIME = 5500;
	private Random random = new Random();
	/**
	 * Popup scale: it starts at 0 on death, and both axes use this value.
	 */
	private float scaleno = 1f;
	/**
	 * Seconds, summed from frame deltas, since the current popup phase began; each phase change
	 * resets it.
	 */
	private float nooobegintime;
	/**
	 * Phase flags for the popup: grow while bnooolarge is set, shrink while both are false, regrow
	 * while bnoooagainlarge is set.
	 */
	private boolean bnooolarge;
	private boolean bnoooagainlarge;
	public SurvivorActor(Fanimation standAnim,Fanimation dead,Fanimation deadFlash,TextureRegion deadtxt) {
		super(standAnim,dead,deadFlash);
		this.deadtxt = deadtxt;
		this.addTouchDownListener();
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color bcolor = batch.getColor();
		bcolor.a = 1;
		batch.setColor(bcolor);
		if(isDead){
			// First dead frame only: sound, timers, random tilt, and the global game-over flag.
			if(this.bsetDead){
				Assets.playSound(Assets.hitsurvivor);
				bsetDead = false;
				bnooolarge = true;
				bloodanitime = 0;
				nooobegintime = 0;
				rotation = random.nextFloat()*360;
				blood1w = Assets.blood1Anim.getLastFrame().getRegionWidth();
				blood1h = Assets.blood1Anim.getLastFrame().getRegionHeight();
				setName("dead");
				dismissbegintime = System.currentTimeMillis();
				ZData.setGameOver();
				scaleno = 0;
			}
			//判断血迹动画是否播放完毕
			bloodanitime+=Gdx.graphics.getDeltaTime();
			nooobegintime+=Gdx.graphics.getDeltaTime();
			// During the blood animation the frame is drawn at full size, offset 10 px left and
			// down, under the corpse.
			if(!Assets.blood1Anim.isAnimationFinished(bloodanitime)){
				batch.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), px-10, py-10, blood1w*0.5f, blood1h*0.5f, 
						Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(), Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(), 1, 1, rotation);
				batch.draw(deadtxt, px, py, 
						deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
						deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
			}else{
				if(System.currentTimeMillis()-dismissbegintime>corpse_EXIST_TIME){
					Color color2 = batch.getColor();
					float a = color2.a;
					// Integer division by 50 makes alpha drop 0.1 every 50 ms: 5320 ms after death
					// gives 320/50 = 6 and alpha 0.4.
					float temp = 1 - (float) ((System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f);
					temp =temp<=0?0:temp;
					color2.a = temp*a;
					batch.setColor(color2);
					TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
					batch.draw(bloodregion, px -10, py-10,
							blood1w*0.5f, blood1h*0.5f, 
							blood1w, blood1h, 1, 1, rotation);

					color2.a = a;
					batch.setColor(color2);
					if(System.currentTimeMillis()-dismissbegintime>corpse_EXIST_TIME){
						Color deadcolor = batch.getColor();
						float pora = deadcolor.a;
						float tmp = 1 - (float) ((System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f);
						// Once the fade reaches zero nothing more is drawn for this actor.
						if(tmp<=0)
							return ;
						deadcolor.a = tmp<=0?0:tmp;
						deadcolor.a*=pora;
						batch.setColor(deadcolor);
								batch.draw(deadtxt, px, py, 
										deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
										deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
						deadcolor.a = pora;
						batch.setColor(deadcolor);
					}
				}else{
					TextureRegion bloodregion = (Assets.blood1Anim.getLastFrame());
					batch.draw(bloodregion, px -10, py-10,
							blood1w*0.5f, blood1h*0.5f, 
							blood1w, blood1h, 1, 1, rotation);
					batch.draw(deadtxt, px, py, 
							deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f,
							deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1f, 1f, rotation);
					// Grow phase: scale is three times the elapsed time, so 0.2 s gives 0.6, and
					// it passes 1 after about a third of a second.
					if(bnooolarge){
						scaleno = (nooobegintime*3);
						if(scaleno>1){
							bnooolarge = false;
							nooobegintime = 0;
							bnoooagainlarge = false;
						}
						
					}else if(bnoooagainlarge){
						if(scaleno<1f)
							scaleno+=nooobegintime*0.6f;
						else{
							if(System.currentTimeMillis()-delaytimeforgameover>1000){//显示重新开始界面
								// The screen switch happens only when a global game instance
								// exists.
								if(ZombieSmasherActivity.getGlobalGame()!=null){
									
									Calendar cal = Calendar.getInstance();
									int day = cal.get(Calendar.DATE);
									// The rate prompt appears at most once per day of the month,
									// only if the game is not yet rated and the score is above
									// 3000. This path also saves data, but a lost run saves no
									// level score or stars.
									if(!GameSettings.getInstance().getRate()&&ZData.gamescore>3000&&GameSettings.getInstance().getRateDay()!=day){
										GameSettings.getInstance().setRateDay(day);
										ZData.saveSmashData();
										ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen(ZombieSmasherActivity.m_globalactivity));
									}
									else {
										// Mode 103 lands on the level-fail screen; every other
										// mode goes to the general game-over screen.
										if(ZData.gameMode==103){
											ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen(ZombieSmasherActivity.m_globalactivity));
										}
										else 
											ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen(ZombieSmasherActivity.m_globalactivity));
									}
								}
							}
						}
					}else{
						// Shrink phase: nooobegintime keeps growing, so each frame subtracts more,
						// until scale drops below 0.9.
						scaleno-=nooobegintime*0.6f;
						if(scaleno<0.9f){
							bnoooagainlarge = true;
							nooobegintime = 0;
							delaytimeforgameover = System.currentTimeMillis();
						}
					}
					//void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height, 
					//float scaleX, float scaleY, float rotation)
					batch.draw(Assets.noootr, px-Assets.noootr.getRegionWidth()*0.3f, py+Assets.noootr.getRegionWidth()*0.3f, Assets.noootr.getRegionWidth()*0.5f,0,
							Assets.noootr.getRegionWidth(),Assets.noootr.getRegionHeight(), scaleno, scaleno, 0);
				}
			}
		}else{
			// Alive: shadow, then the standing animation, paused while the game is over or paused.
			batch.draw(shadowtxt, px, py, 
					shadowtxt.getRegionWidth()+15, shadowtxt.getRegionHeight()-20);
			if(currentFlash!=null){
				if(!ZData.isGameOver()&&!ZData.isGamePause())
					currentFlash.play();
				else
					currentFlash.pause();
				currentFlash.drawFlash(batch);
			}
		}
	}
	@Override
	public void changeDeadState(boolean isDeaded) {
		super.changeDeadState(isDeaded);
		if(isDeaded){

			// z-index 100 puts the corpse and popup above the other actors.
			this.setZIndex(100);
			this.isDead = isDeaded;
			// Setting bsetDead makes draw run its one-time death setup on the next frame.
			this.bsetDead = isDeaded;
			this.removeListener(inputlistener);
			ZombieSmasherActivity.m_globalactivity.Vibrator(1000);
		}
	}
}
