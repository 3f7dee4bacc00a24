/*
 * Runs the actor layer of a game screen: the constructor picks the first level (or the first wave
 * of a story level) by ZData.gameMode. Each act() call rebuilds a Y-sorted list of live enemies
 * and survivors and plays occasional ambient sounds. It also drives timed lightning and meat
 * effects and advances the Level once its act returns true. Game progress lives in shared static
 * ZData and GameSettings fields, which this class both reads and writes. Screen changes are posted
 * with Gdx.app.postRunnable, so they run on a later frame and not inside the current act pass.
 */
package com.melmevan.zombiesmasher.stages;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;
import com.melmevan.zombiesmasher.actor.DiggerActor;
import com.melmevan.zombiesmasher.actor.FatZombieActor;
import com.melmevan.zombiesmasher.actor.MomActor;
import com.melmevan.zombiesmasher.actor.SurvivorActor;
import com.melmevan.zombiesmasher.actor.TeleportActor;
import com.melmevan.zombiesmasher.actor.ZombieActor;
import com.melmevan.zombiesmasher.data.ZActorInfo;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.level.Level;
import com.melmevan.zombiesmasher.level.LevelFactory;
import com.melmevan.zombiesmasher.screen.GameScreen;
import com.melmevan.zombiesmasher.screen.LevelClearScreen;
import com.melmevan.zombiesmasher.screen.LevelFailScreen;
import com.melmevan.zombiesmasher.screen.RateScreen;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Random;

/*该场景存储所有动作元素*/
public class ActorStage extends Stage 
{
	/**
	 * Held in a field so the removal runnable at the end of its animation can reach the group.
	 */
	Group addFinalWaveGroup;//最后一波动画组
	Group addlevelGroup;//关卡组
	
	/**
	 * Rebuilt on every act() from the root's children and then sorted by Y; getSortChildren hands
	 * this same instance out, so callers see it change each frame.
	 */
	SnapshotArray<Actor> child = new SnapshotArray<Actor>();//所有的可以排序的演员

	int currenttime;
	
	/**
	 * Orders actors by ascending Y, so the actor with the smallest Y comes first; equal Y values
	 * compare as 0 and keep no defined order.
	 */
	public final Comparator<Actor> compare = new Comparator<Actor>()//演员排序比较函数
    { 
		@Override
		public int compare(Actor object1, Actor object2) 
		{

			if(object1.getY()>object2.getY())
				return 1;
			if(object1.getY()<object2.getY())
				return -1;
			return 0;
		}      
    };  
	
    /**
     * These three flags are cleared and recomputed on every act() pass; they only gate the random
     * ambient sounds.
     */
    boolean havedog = false;
    boolean havesurvivor = false;
    boolean havezombie = false;

	Random random = new Random();

	GameScreen gamescreen;
	
	long begintime;//这个场景的创建时间
	
	/**
	 * Story mode also adds the first wave's star target to ZData.storyStarScore. The other two
	 * listed modes start at level 0. Any other gameMode value leaves currentLevel null, so act()
	 * then skips all level handling.
	 */
	public ActorStage( GameScreen gamescreen, float width, float height, boolean keepAspectRatio, SpriteBatch batch )
	{
		super(width, height, keepAspectRatio, batch);
		this.gamescreen = gamescreen;

		//记录开始时间
		begintime = System.currentTimeMillis();
		
		if(ZData.gameMode == 103)
		{
			//剧情模式的时候
			currentLevel = LevelFactory.getFirstStoryLevel(ZData.storycurLevelNum,this);
			
			// When the game is not resuming a saved session, the wave counter, wave progress and
			// star target are reset before the first wave's target is added below.
			if(!GameSettings.startFromLastPlay)
			{
				ZData.storycurLevelCulNum = 0;
				ZData.storycurLevelProgress = 0;

				ZData.storyStarScore = 0;
			}
			
			if(currentLevel!=null)
			{
				// Normal zombies are whatever remains after the special kinds and survivors are
				// taken out of the total. numZombie counts every object except survivors.
				int numberNormalZombie = currentLevel.getNumberOfObjects()-currentLevel.getNumberOfFat()-currentLevel.getNumberOfDigger()
						-currentLevel.getNumberOfMom()-currentLevel.getNumberOfTele()-currentLevel.getNumberOfSurvivals();
				int numZombie = currentLevel.getNumberOfObjects()-currentLevel.getNumberOfSurvivals();
				// The star target gives each special kind a fixed weight and adds a triangular
				// bonus of (n-1)*n/2 over all zombies. For 10 objects with 1 fat, 2 diggers, 0
				// moms, 1 tele and 2 survivors: normal = 4, numZombie = 8, so 80+60+0+20+40+28 =
				// 228.
				ZData.storyStarScore += currentLevel.getNumberOfFat()*80+currentLevel.getNumberOfDigger()*30+currentLevel.getNumberOfMom()*40+
						currentLevel.getNumberOfTele()*20+numberNormalZombie*10
						+(numZombie-1)*numZombie/2;
				// passLevelNum counts waves and levels started; act() increments it the same way
				// on every advance.
				ZData.passLevelNum++;
			}
			else
			{
				Log.w("storylevel------------","curen null: 0");
			}
		}
		else if(ZData.gameMode==102)
		{
			//生存模式的时候从第一关开始
			currentLevel = LevelFactory.getLevel(0, this);
		}
		else if(ZData.gameMode==101)
		{
			//战役模式的时候从第一关开始
			currentLevel = LevelFactory.getLevel(0, this);// 战役的第一关
		}
	}
	
	
	 /**
	  * After dispose the sortable list is nulled, so getSortChildren returns null from then on.
	  */
	 public void dispose()
	 {
		 super.dispose();
		 child.clear();
		 child = null;
	 }
	 
	 public GameScreen getGameScreen()
	 {
		 return gamescreen;
	 }
	
	/**
	 * The touch counter goes up before the game-over check, so touches are still counted after the
	 * game ends. Returning true in that case consumes the event without passing it to any actor.
	 */
	@Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
		ZData.TotalTouchDown++;
		
		Log.w("TouchEvent--------------------ActorStage touchDown","x:"+x+"  y:"+y+"   pointer:"+pointer+
				" totaltown: "+ZData.TotalTouchDown+"  "+System.currentTimeMillis());
		
		if(ZData.isGameOver())
		{
			return true;
		}
		
        return super.touchDown(x, y, pointer, button);
    }  
	
	/**
	 * When the combo count has fallen behind the number of touches since the last reset, both
	 * counters go back to zero. Each release therefore keeps a combo only while every touch has
	 * scored.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
        if (ZData.ComboCount!=ZData.TotalTouchDown)
        {
        	ZData.ComboCount = 0;
        	ZData.TotalTouchDown = 0;
		}
        
        return super.touchUp(x, y, pointer, button);
	}
	
	 /*关卡管理器*/
     Level currentLevel;
     
     /**
      * Y position of the horizontal lightning line, tested against each actor's vertical span in
      * hitLight.
      */
     float lightningPY;//闪电点的位置

     /**
      * Set by initShowLightning and cleared by processLightning once 3 seconds have passed.
      */
     public boolean isLightnight;//当前是否正在闪电中
     float lightbegintime;//闪电的开始时间
     
     /**
      * super.act runs every actor's actions first, so the positions sorted and hit-tested below
      * are the ones after this frame's movement.
      */
     @Override
     public void act(float delta) 
     {
    	 super.act(delta);

        havedog = false;
        havesurvivor = false;
        havezombie= false;
         
        // ZData.deadindex is recounted from scratch each frame as the number of root children
        // named "dead".
        ZData.deadindex = 0;
        child.clear();
        
         // Only the six listed actor kinds go into the sortable list; other children, such as
         // effect images, are ignored. Dead actors are counted but never sorted.
         for (Actor actor : getRoot().getChildren()) 
         {
             // Actors mark death through their name, so a dead actor of any kind takes this branch
             // before any type check.
             if ("dead".equals(actor.getName()))
            	{
            	 ZData.deadindex++;
				}
             else
             {
                  if (actor instanceof ZombieActor) 
                  {
                	  child.add(actor);
          
                	  if(((ZombieActor)actor).getZType()==ZActorInfo.ActorType.DOG)
                	{havedog =true;}
                	  else
                		  havezombie = true;
                  }
                  else
                  {
                      if (actor instanceof FatZombieActor)
                      {
                    	   child.add(actor);
                    	 havezombie=true;
          
                      }
                      else 
                      {
                          if (actor instanceof SurvivorActor)
                          {
                        	   child.add(actor);
                        	   havesurvivor = true;
                          }
                          else
                          {
                        	   if (actor instanceof MomActor) 
                               {
                            	   child.add(actor);
                            	   havezombie=true;
                               }
                               else 
                               {
                            	   if(actor instanceof DiggerActor)
                            	   {
                            		   child.add(actor);
                                 	   havezombie=true;
                            	   }
                                   else 
                                   {
                                	   if(actor instanceof TeleportActor)
                                	   {
                                		   child.add(actor);
                                     	   havezombie=true;
                                	   }
                                   }
                               }
                          }
                      }
                  }
             }
        }
         
         // nextInt(100) returns 0 to 99, so each sound has a 1-in-100 chance per frame, and only
         // when its kind of actor is present. At most one of the three plays per frame.
         int rand = random.nextInt(100);
         switch(rand)
         {
         case 10:
        	 if(havesurvivor)
        	 {
        		 Assets.playSound(Assets.survivorSound);
        	 }
        	 
        	 break;
         case 20:
        	 if(havedog)
        		 Assets.playSound(Assets.dogSound);
        	 
        	 break;
         case 30:
        	 if(havezombie)
	        	{
	        		Assets.playSound(Assets.zombieSound);
	        	}
        	 
        	 
        	 break;
         }
         
         // 按Y坐标排序
         child.sort(compare);
         
         //处理闪电
         processLightning();
         
         //处理肉
         processMeat();
        
         
         // A true result from the current level's act is taken as the end of that wave or level,
         // and the code then advances.
         if(currentLevel!=null&&currentLevel.act(delta))
         {
     		// Story mode: the wave counter moves forward, the lane icons are repositioned and the
     		// next wave is fetched for the same story level.
     		if(ZData.gameMode==103)
     		{
     			//进入下一波 重置当前波的进度
     			ZData.storycurLevelCulNum ++;
     			ZData.storycurLevelProgress = 0f;
     			
     			//改变左边图标的位置
     			((UIStage)(this.getGameScreen().getUIStage())).updateLaneIconPos();
     			
     			// A null result means the story level has no waves left, so it is finished;
     			// remaining lives decide between clear and fail.
     			currentLevel = LevelFactory.getStoryNextLevel(this, ZData.storycurLevelNum,ZData.storycurLevelCulNum);
     			if(currentLevel==null)
     			{
     				//没有下一波 表示这个关卡已经结束
     				if(ZData.lives>0)
             		{
     					//特定关卡可能弹出评分页面
     					if(ZData.storycurLevelNum==7
     							||ZData.storycurLevelNum==14
     							||ZData.storycurLevelNum==19
     							||ZData.storycurLevelNum==29
     							||ZData.storycurLevelNum==39
     							||ZData.storycurLevelNum==49
     							)
     					{
     						
     						// Calendar.DATE is the day of the month. The rate prompt therefore
     						// appears at most once per distinct day value, and only while rating
     						// has not been recorded.
     						int  day = Calendar.getInstance().get(Calendar.DATE);
     						// Only for the listed story level numbers does this check run; the
     						// other levels go straight to the clear screen below.
     						if(!GameSettings.getInstance().getRate()&&GameSettings.getInstance().getRateDay()!=day)
     						{
     							GameSettings.getInstance().setRateDay(day);
     							
     							// In the rate path this runnable saves data and updates the best
     							// score and star count itself before showing the rate screen.
     							Gdx.app.postRunnable(new Runnable()
     					    		{
     					    			public void run()
     					    			{
     					    				//先保存数据
     					    	 			ZData.saveSmashData();
     					    	 			
     					    	 			//更新剧情模式的数据
     					    	 			if(ZData.gamescore>GameSettings.getInstance().getLevelScore(ZData.storycurLevelNum))
     					    	 			{
     					    	 				GameSettings.getInstance().setLevelScore(ZData.storycurLevelNum, ZData.gamescore);
     					    	 			}
     					    	 			
     					    	 			// Stars: full lives with a score at or above the
     					    	 			// accumulated target gives 3; full lives below the
     					    	 			// target gives 2; anything less than 3 lives gives 1.
     					    	 			// For example, lives 3, score 200 and target 228 gives
     					    	 			// 2 stars.
     					    	 			int startnum = 3;
     					    	 			if(ZData.lives==3)
     					    	 			{
     					    	 				if(ZData.gamescore>=ZData.storyStarScore)
     					    	 				{
     					    	 					startnum = 3;
     					    	 				}
     					    	 				else
     					    	 				{
     					    	 					startnum = 2;
     					    	 				}
     					    	 			}
     					    	 			else
     					    	 			{
     					    	 				startnum = 1;
     					    	 			}
     					    	 			// Saved stars and the saved best score only ever go
     					    	 			// up; a worse replay leaves the stored values
     					    	 			// unchanged.
     					    	 			if(startnum>GameSettings.getInstance().getLevelStar(ZData.storycurLevelNum))
     					    	 			{
     					    	 				GameSettings.getInstance().setLevelStar(ZData.storycurLevelNum, startnum);
     					    	 			}
     					    	 			
     					    	            ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen(ZombieSmasherActivity.m_globalactivity));
     					    	        	}
     					        		});
     						}
     						else
     						{
     							Gdx.app.postRunnable(new Runnable()
     					    		{
     									public void run()
     									{
     					    	            ZombieSmasherActivity.getGlobalGame().setScreen(new LevelClearScreen(ZombieSmasherActivity.m_globalactivity));
     									}
     								});
     						}
     					}
     					else
     					{
     		    			Gdx.app.postRunnable(new Runnable()
         	        			{
         	    	      		public void run()
         	    	      		{
				           	        	//Open level clear dialog;
         	    	      	        	ZombieSmasherActivity.getGlobalGame().setScreen(new LevelClearScreen(ZombieSmasherActivity.m_globalactivity));
         	    	      		}
         	        			});
     					}
     				
     				}
     				else
     				{
     	    				// No lives left when the last wave ends opens the fail screen.
     	    				Gdx.app.postRunnable(new Runnable()
     		        			{
     		    	      		public void run()
     		    	      		{
     			    				//Open level fail dialog;
     		    	                ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen(ZombieSmasherActivity.m_globalactivity));
     		    	      		}
     		        			});
     				}
     			}
     			else
     			{
     				//累加下一波的星级分数
     				int numberNormalZombie = currentLevel.getNumberOfObjects()-currentLevel.getNumberOfFat()-currentLevel.getNumberOfDigger()
    						-currentLevel.getNumberOfMom()-currentLevel.getNumberOfTele()-currentLevel.getNumberOfSurvivals();
					int numZombie = currentLevel.getNumberOfObjects()-currentLevel.getNumberOfSurvivals();
     				// Same star-target formula as in the constructor, applied to the wave just
     				// fetched, so the target grows with each wave.
     				ZData.storyStarScore += currentLevel.getNumberOfFat()*80+currentLevel.getNumberOfDigger()*30+currentLevel.getNumberOfMom()*40+
    						currentLevel.getNumberOfTele()*20+numberNormalZombie*10
    						+(numZombie-1)*numZombie/2;
     				ZData.passLevelNum++;
         			// Indices are zero-based, so with 5 total waves the final-wave banner appears
         			// when the counter reaches 4.
         			if(ZData.storycurLevelCulNum==ZData.storycurLevelTotalNums-1)
         			{
         				addFinalWaveAni();
         			}
     			}
     		}
     		else
     		{
     			// 得到下一关卡
     			currentLevel = LevelFactory.getNextLevel(this);

         		// Non-story modes: getNextLevel has already replaced currentLevel. The level index
         		// then rises only when the score reaches the threshold stored for the current
         		// index in ZData.levelData.
         		ZData.passLevelNum++;
         		
    			//判断分数是否可以进入下一关
				if(ZData.gamescore>=ZData.levelData[ZData.currentLevelIndex])
	        	{
	        		// The index is clamped to the last slot of levelData. Reaching or passing that
	        		// slot plays no animation. With length 5 and index 3, the index becomes 4, is
	        		// clamped to 4, and no animation runs.
	        		ZData.currentLevelIndex++;
	        		if(ZData.currentLevelIndex>=ZData.levelData.length-1)
	        		{
	        			ZData.currentLevelIndex = ZData.levelData.length-1;
	        		}
	        		else
	        		{
	        			// Only campaign mode shows the level-up banner; survival mode advances
	        			// silently.
	        			if(ZData.gameMode==101)
	        			{
	        				//如果是战役模式，则播放关卡+1动画
	        				addLevelAnimation();
	        			}
	        		}
	        	}
     		}
         }
     }
     
     /*添加最后一波的动画*/
     public void addFinalWaveAni()
     {
    	 // Builds a banner group that grows to 1.5x and fades out over 1.2 seconds, then removes
    	 // itself from the stage.
    	 addFinalWaveGroup = new Group();
    	 
    	 // The second atlas is loaded on first use if it has not been loaded yet.
    	 if(Assets.atlasTexture2==null)
    	 {
    		 Assets.atlasTexture2 = new TextureAtlas("images/texture2");
    	 }
    	 Image finalwave = new Image(Assets.atlasTexture2.findRegion("final wave"));
    	 finalwave.setPosition(0, 0);
    	 addFinalWaveGroup.addActor(finalwave);
    	 
    	 // The origin is the pivot for the scale action, so the banner grows around that point
    	 // instead of from its bottom-left corner.
    	 addFinalWaveGroup.setPosition(115, 460);
    	 addFinalWaveGroup.setOrigin(128, 30);
    	 
    	 addActor(addFinalWaveGroup);
    	 
    	 
    	 ScaleToAction scaleto = new ScaleToAction();
    	 scaleto.setScale(1.5f);
    	 scaleto.setDuration(1.2f);
    	 
    	 AlphaAction alphaAction =new AlphaAction();
    	 alphaAction.setAlpha(0.0f);
    	 alphaAction.setDuration(1.2f);

    	 ParallelAction parallelaction = new ParallelAction();
    	 parallelaction.addAction(scaleto);
    	 parallelaction.addAction(alphaAction);
    	 
    	 // Alpha is forced to 1 before the fade starts so the banner always fades from fully
    	 // opaque.
    	 Color color = addFinalWaveGroup.getColor();
    	 color.a = 1.0f;
    	 addFinalWaveGroup.setColor(color);
    	 
    	 // Runs only after the parallel scale and fade have both finished, because it is second in
    	 // the sequence.
    	 RunnableAction runaction = new RunnableAction();
    	 runaction.setRunnable(new Runnable() 
    	 {
 			@Override
 			public void run() 
 			{
 				addFinalWaveGroup.remove();
 			}
    	 });
    	 
    	 SequenceAction seruncequneAction = new SequenceAction();
    	 seruncequneAction.addAction(parallelaction);
    	 seruncequneAction.addAction(runaction);
    	 
    	 addFinalWaveGroup.addAction(seruncequneAction);
     }

     /*添加战役动画*/
     public void addLevelAnimation()
     {
    	 // Shows the "level" image with the new level number, grows it to 2x and fades it over 0.9
    	 // seconds, then removes it. A new BitmapFont is created on each call.
    	 addlevelGroup = new Group();
    	 
    	 Image level = new Image(Assets.atlasTexture1.findRegion("level"));
    	 level.setPosition(0, 0);
    	 Label.LabelStyle labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/blue48.fnt"),Assets.atlasTexture1.findRegion("blue48"), false),null);
    	 // currentLevelIndex has already been incremented by act, so adding 1 shows the new level
    	 // as a one-based number.
    	 Label  labellevel = new Label(""+(ZData.currentLevelIndex+1), labelstyle);
    	 labellevel.setPosition(145, 0);
    	 
    	 addlevelGroup.addActor(level);
    	 addlevelGroup.addActor(labellevel);
    	 
    	 // With origin (80, 26), the scale pivots about that point inside the group.
    	 addlevelGroup.setPosition(160, 460);
    	 addlevelGroup.setOrigin(80, 26);
    	 
    	 addActor(addlevelGroup);
    	 
    	 
    	 ScaleToAction scaleto = new ScaleToAction();
    	 scaleto.setScale(2.0f);
    	 scaleto.setDuration(0.9f);
    	 
    	 AlphaAction alphaAction =new AlphaAction();
    	 alphaAction.setAlpha(0.0f);
    	 alphaAction.setDuration(0.9f);

    	 ParallelAction parallelaction = new ParallelAction();
    	 parallelaction.addAction(scaleto);
    	 parallelaction.addAction(alphaAction);
    	 
    	 Color color = addlevelGroup.getColor();
    	 color.a = 1.0f;
    	 addlevelGroup.setColor(color);
    	 
    	 RunnableAction runaction = new RunnableAction();
    	 runaction.setRunnable(new Runnable() 
    	 {
 			@Override
 			public void run() 
 			{
 				addlevelGroup.remove();
 			}
    	 });
    	 
    	 SequenceAction seruncequneAction = new SequenceAction();
    	 seruncequneAction.addAction(parallelaction);
    	 seruncequneAction.addAction(runaction);
    	 
    	 addlevelGroup.addAction(seruncequneAction);
     }
     
     public SnapshotArray<Actor> getSortChildren()
     {
    	 return child;
     }
   
    /**
     * Straight-line Euclidean distance between the two points.
     */
    public float distance(float x1, float y1, float x2, float y2) 
    {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
    
    /*处理炸弹*/
    public void processMineBomb( float x,float y )
    {
    	// Every non-survivor actor whose position lies within 480 units of the bomb point and is
    	// not marked dead is hit. Plain zombies switch to their dead state; the other four enemy
    	// kinds get hitBomb. Any other actor in range is left untouched.
    	for (Actor actor: getActors()) 
    	{
            if(actor instanceof SurvivorActor)
            	continue;
    		
    		// Distance is measured from the actor's x, y position (its bottom-left in scene2d),
    		// not from its centre.
    		float dis = distance(actor.getX(), actor.getY(), x, y);
			if (dis < 480) 
			{
				// 处于死亡状态的不触发
				if ("dead".equals(actor.getName())) 
				{
					continue;
				}
					
					
				if (actor instanceof ZombieActor) 
				{
					ZombieActor zactor = (ZombieActor) actor;
					zactor.changeDeadState(true);
				} 
				else 
				{
					if (actor instanceof FatZombieActor) 
					{
						FatZombieActor zactor = (FatZombieActor) actor;
						zactor.hitBomb();
					} 
					else 
					{

						if (actor instanceof DiggerActor) 
						{
							DiggerActor zactor = (DiggerActor) actor;
							zactor.hitBomb();
						}
						else 
						{
							if (actor instanceof TeleportActor) 
							{
								TeleportActor zactor = (TeleportActor) actor;
								zactor.hitBomb();
							} 
							else 
							{
								if (actor instanceof MomActor) 
								{
									MomActor zactor = (MomActor) actor;
									zactor.hitBomb();
								}
							}
						}
					}
				}
			}
        }
    }
    
    /*肉去掉*/
    public void unMeat()
    {
    	// Removes the meat image and releases every live ZombieActor from chasing it. initShowMeat
    	// must have run first so that meat is non-null.
    	meat.remove();
    	 for (Actor actor : getActors()) 
         {
              if (actor instanceof ZombieActor) 
              {
          			ZombieActor zactor = (ZombieActor) actor;
          			if ("dead".equals(zactor.getName()))
                	{
                		//忽略死亡状态的
                		continue;
          			}
          			
              		zactor.setUnMeat();
                    continue;
              }
         }
    }
    
    /*碰撞到肉*/
    private void hitMeat()
    {
    	// Called each frame while meat is active. Only plain ZombieActors above the meat's Y that
    	// are not dead are turned toward the meat point. Other enemy kinds ignore it.
    	for (Actor actor :  getActors()) 
    	{
            if (actor instanceof  ZombieActor) 
            {
            	//当Y位置大于肉的位置的时候才算
            	if(actor.getY()>meatPy)
            	{
	        		//改变速度方向 朝向肉
	            	ZombieActor zactor = (ZombieActor) actor;
	            	// The dead check sits after the Y test, so dead zombies above the meat are
	            	// still skipped before being steered.
	            	if ("dead".equals(zactor.getName())) 
	            	{
	            		continue;
	            	}
	            	
	            	zactor.changeSpeedToward(meatPx, meatPy);
	            	continue;
            	}
            }
    	}
    }
    
    /*判断是不是碰撞到了闪电*/
    private void hitLight()
    {
    	// Hits every non-survivor actor whose vertical span strictly contains the lightning Y,
    	// except those marked dead. Called every frame while lightning lasts. Fat zombies are hit
    	// with no shock image; the other kinds get one chosen by type.
    	for (Actor actor : getActors()) 
    	{
    		if (actor instanceof SurvivorActor)
    		{
    			continue;
    		}
    		
    		// Both bounds are strict. An actor at y=100 with height 50 is hit by a line at 120 but
    		// not by one at 100 or 150.
    		if (actor.getY()<lightningPY && (actor.getY()+actor.getHeight()) > lightningPY)
    		{
    			//判断处于死亡状态的不触发
    			if ("dead".equals(actor.getName())) 
    				continue;
    			
        		if ( actor instanceof ZombieActor) 
        		{
        			ZombieActor zactor = (ZombieActor) actor;
        			zactor.hitLight(true);

        			if(zactor.getZType()==ZActorInfo.ActorType.DOG)
        			{
        				addLightingShock(actor.getX(),actor.getY(),LightDog);
        			}
        			else
        			{
        				addLightingShock(actor.getX(),actor.getY(),LightZom);
        			}
        			continue;
        		}

        		if ( actor instanceof FatZombieActor) 
        		{
        			FatZombieActor zactor = (FatZombieActor) actor;
        			zactor.hitLight(true);
        			continue;
        		}

        		if ( actor instanceof DiggerActor)
        		{
        			DiggerActor zactor = (DiggerActor) actor;
        			
        			// Diggers are affected only while getDigState() returns 0; in any other dig
        			// state the lightning passes over them.
        			if (zactor.getDigState() == 0)
        			{
        				zactor.hitLight(true);
        				addLightingShock(actor.getX(),actor.getY(),LightDigger);
        			}
        			continue;
        		}

        		if ( actor instanceof TeleportActor) 
        		{
        			TeleportActor zactor = (TeleportActor) actor;
        			zactor.hitLight(true);
        			addLightingShock(actor.getX(),actor.getY(),LightTele);
        			continue;
        		}

        		if ( actor instanceof MomActor) 
        		{
        			MomActor zactor = (MomActor) actor;
        			zactor.hitLight(true);

        			// A mom that has changed shape gets the baby shock image instead of the mom
        			// image.
        			if(zactor.getHaveChangeShape())
        			{
        				addLightingShock(actor.getX(),actor.getY(),LightBaby);
        			}
        			else
        			{
        				addLightingShock(actor.getX(),actor.getY(),LightMom);
        			}
        			continue;
        		}
    		}
    	}
    }
    
	 /**
	  * Ring of 30 reusable slots for the exclamation images, created on first use by
	  * addExclamation.
	  */
	 Image exclamationImages[];
	 /**
	  * Type codes for addLightingShock. Any value not listed falls to the default case, which uses
	  * the same image as LightZom.
	  */
	 private final int LightZom = 101;
	 private final int LightDog= 1;
	 private final int LightDigger= 2;
	 private final int LightTele= 3;
	 private final int LightMom= 4;
	 private final int LightBaby= 5;
	
	 /**
	  * The two indices make a ring: one marks where the next image is added, the other the oldest
	  * image to remove. Both wrap after slot 29.
	  */
	 boolean isfirstinitexclamation = true;//是否第一次初始化
	 int  currentexclamationIndex = 0;//当前加入的感叹号索引
	 int currentremoveexclamationIndex = 0;//当前需要移除的感叹号索引
	 
     /**
      * Adds an exclamation image, holds it for 3 seconds, fades it over 0.2 seconds, then removes
      * the oldest one in the ring.
      */
     private void addExclamation(float orix,float oriy)
     {
    	 if(isfirstinitexclamation)
    	 {
    		 isfirstinitexclamation = false;
    		 //一次放30个感叹号
    		 exclamationImages = new Image[30];
    	 }
    	 
    	 // The image comes from the second atlas, so Assets.atlasTexture2 must already be loaded
    	 // before this runs.
    	 exclamationImages[currentexclamationIndex] = new Image(Assets.atlasTexture2.findRegion("exclamation"));
    	 addActor(exclamationImages[currentexclamationIndex]);
    	 
    	 exclamationImages[currentexclamationIndex].setPosition(orix, oriy);
    	 
    	 // No amount is set, so this move acts only as a 3-second hold before the fade.
    	 MoveByAction moveby = new MoveByAction();
    	 moveby.setDuration(3f);
    	 
    	 AlphaAction alphaAction =new AlphaAction();
    	 alphaAction.setAlpha(0.0f);
    	 alphaAction.setDuration(0.2f);

 		Color color = exclamationImages[currentexclamationIndex].getColor();
 		color.a = 1.0f;
 		exclamationImages[currentexclamationIndex].setColor(color);
    	 
    	 // The runnable removes the slot at the removal index, not the image it belongs to. This
    	 // holds only while images finish in the order they were added, which the identical
    	 // durations keep.
    	 RunnableAction runaction = new RunnableAction();
    	 runaction.setRunnable(new Runnable() 
    	 {
 			@Override
 			public void run() 
 			{
 				exclamationImages[currentremoveexclamationIndex].remove();
 				
 				currentremoveexclamationIndex++;
 				if(currentremoveexclamationIndex>29)
 				{
 					currentremoveexclamationIndex = 0;
 				}
 			}
    	 });
    	 
    	 SequenceAction seruncequneAction = new SequenceAction();
    	 seruncequneAction.addAction(moveby);
    	 seruncequneAction.addAction(alphaAction);
    	 seruncequneAction.addAction(runaction);
    	 
    	 exclamationImages[currentexclamationIndex].addAction(seruncequneAction);
    	 
    	 // A new entry starts at slot 0 again after slot 29.
    	 currentexclamationIndex++;
    	 if(currentexclamationIndex>29)
    	 {
    		 currentexclamationIndex = 0;
    	 }
     }

	 /**
	  * Meat state: its position, whether it is active, and seconds elapsed, which processMeat
	  * advances each frame.
	  */
	 Image  meat;
	 float meatPx;
	 float meatPy;
	 boolean isMeat ;//当前是否正在肉中
	 float meatbegintime;//肉的开始时间
     /**
      * Places a new meat at (x, y), replacing any earlier one, and restarts the 3-second timer
      * that processMeat checks. The position is also stored in ZData.meatPosY.
      */
     public void initShowMeat(float x, float y)
     {
    	//创建肉 并播放停留后淡出的动画
    	meatPx = x;
    	meatPy = y;

    	ZData.meatPosY = y;
    	
    	isMeat = true;
    	meatbegintime = 0f;
    	
    	// A second call while meat is active removes the old image before the field is
    	// overwritten, so only one meat is ever shown.
    	if(meat!=null)
    		meat.remove();
    	meat = new Image(Assets.atlasTexture2.findRegion("meat"));
    	meat.setPosition(x, y);
     	
     		// A 2-second hold followed by a 1-second fade gives the same 3 seconds after which
     		// processMeat calls unMeat.
     		MoveByAction moveaction = new MoveByAction();
     		moveaction.setDuration(2f);
     		moveaction.setAmount(0, 0);
     		
     		AlphaAction alphaaction = new AlphaAction();
     		alphaaction.setAlpha(0f);
     		alphaaction.setDuration(1f);
     		
     		SequenceAction sequenceAction = new SequenceAction();
     		sequenceAction.addAction(moveaction);
     		sequenceAction.addAction(alphaaction);
     		
     		addActor(meat);
     		// Z-index 0 is set after adding, which puts the meat first among the root's children
     		// so it draws beneath the other actors.
     		meat.setZIndex(0);
     		meat.addAction(sequenceAction);
    }
     
    /**
     * Ring state for the lightning shock images, in 20 slots that wrap after index 19.
     */
    boolean isfirstinitshock = true;//是否第一次初始化
    int currentshockindex = 0;//当前对应的索引位置
    int removeindex = 0;//需要移除的索引

     Image shock[];
     /**
      * Adds a short shock image for one struck actor, picked by type, then holds it 0.2 seconds,
      * fades it 0.2 seconds and removes the oldest shock in the ring.
      */
     private void addLightingShock(float x, float y,int type)
     {
    	 //第一次调用时创建循环使用的数组
    	 if(isfirstinitshock)
    	 {
    		//第一次初始化
    		 isfirstinitshock = false;
    		 
    		 //初始化变量
    		 currentshockindex = 0;
    		 removeindex = 0;
    		 
    		 shock = new Image[20];
    	 }
    	 
    	 // LightZom and default share a case, so any unknown type code also gets the
    	 // lightningshock image.
    	 switch(type)
    	 {
    	 case LightZom:
    	 default:
        	 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("lightingshock"));
        	 break;
    	 case LightDog:
    		 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elecshockdead"));
        	 break;
    	 case LightDigger:
    		 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("eldigger"));
        	 break;
    	 case LightTele:
    		 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("eltele"));
        	 break;
    	 case LightMom:
    		 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elmother"));
        	 break;
    	 case LightBaby:
    		 shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elbaby"));
        	 break;
    	 }
    	 
    	 addActor(shock[currentshockindex]);
    	 
    	 shock[currentshockindex].setPosition(x, y);
    	 
    	 // The move carries no amount, so it only delays the fade by 0.2 seconds.
    	 MoveByAction moveby = new MoveByAction();
    	 moveby.setDuration(0.2f);
    	 
    	 AlphaAction alphaAction =new AlphaAction();
    	 alphaAction.setAlpha(0.0f);
    	 alphaAction.setDuration(0.2f);

 		Color color = shock[currentshockindex].getColor();
 		color.a = 1.0f;
 		shock[currentshockindex].setColor(color);
    	 
    	 // Like the exclamation ring, this removes by ring order. It relies on every shock having
    	 // the same 0.4-second life so they finish in the order they were created.
    	 RunnableAction runaction = new RunnableAction();
    	 runaction.setRunnable(new Runnable() 
    	 {
 			@Override
 			public void run() 
 			{
 				shock[removeindex].remove();
 				removeindex++;
 				if(removeindex>19)
 				{
 					removeindex = 0;
 				}
 			}
    	 });
    	 
    	 SequenceAction seruncequneAction = new SequenceAction();
    	 seruncequneAction.addAction(moveby);
    	 seruncequneAction.addAction(alphaAction);
    	 seruncequneAction.addAction(runaction);
    	 
    	 shock[currentshockindex].addAction(seruncequneAction);
    	 
    	 // After slot 19 the next shock starts at slot 0 again and overwrites that slot's
    	 // reference.
    	 currentshockindex++;
    	 if(currentshockindex>19)
    	 {
    		 currentshockindex = 0;
    	 }
     }
     
     //--------------------------------------------------------------------------
     //处理闪电的计时
     private void processLightning()
     {
    	//判断闪电动画的时间 如果3秒后，则停止闪电
  		  if (isLightnight)
  		  {
  				  // Time comes from Gdx.graphics.getDeltaTime, not from the delta passed to act.
  				  // Actors are hit on every frame for the first 3 seconds, and then the flag is
  				  // cleared.
  				  lightbegintime += Gdx.graphics.getDeltaTime();

  				  if (lightbegintime < 3.0f)
  				  {
  					  //看有没有碰到
  					  hitLight();
  				  }
  				  else
  					  isLightnight = false;
  		  }
     }
     
     /**
      * Mirrors processLightning for meat. Zombies are drawn toward it every frame for 3 seconds,
      * after which unMeat removes it and clears the flag.
      */
     private void processMeat()
     {
     	//判断肉的时间 如果3秒后，则去掉肉
   		  if (isMeat)
   		  {
   			  	// Uses the graphics frame delta, the same clock as the lightning timer.
   			  	meatbegintime+=Gdx.graphics.getDeltaTime();
   				if (meatbegintime < 3.0f)
   				{
   					//看有没有碰到
   					hitMeat();
   				}
   				else
   				{
   					// unMeat runs before the flag is cleared, so the last frame still releases
   					// every live zombie that had been steered.
   					unMeat();
   					isMeat = false;
   				}
   		  }
     }
     
     
	 /**
	  * Starts or restarts lightning at height y. Calling it again during an active strike moves
	  * the line and resets the 3-second timer.
	  */
	 public void initShowLightning(float y)
	 {
		 lightningPY = y;
		 isLightnight = true;
		 lightbegintime = 0.0f;
	 }
    
}
