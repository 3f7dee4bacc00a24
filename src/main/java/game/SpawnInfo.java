/*
 * Describes one enemy to spawn: its type, starting x, speeds and delay, all fixed at construction
 * and read through getters.
 */
package game;

public class SpawnInfo 
{
	public static enum ZombieType
	{
		ZOMBIE_1,	
		ZOMBIE_2,		
		ZOMBIE_MONOEYE, 
		
		ZOMBIE_GREEN,	
		ZOMBIE_GREEN_2,	
		ZOMBIE_GREEN_MONOEYE, 
		
		ZOMBIE_PURPLE,	
		ZOMBIE_PURPLE_2,	
		ZOMBIE_PURPLE_MONOEYE,
		
		DOG,
		DIGGER,
		TELEPORT_ZOMBIE,
		MOM,
		FAT,
		
		SURVIVOR,
	}
	
	private ZombieType type;
	private float px;
	private float speedy;
	private float speedx;
	private float time;
	/**
	 * The speeds come before start x and delay, unlike the field order, so GameState's (FAT, 6, 0,
	 * 0, 0) means speedx 6.
	 */
	public SpawnInfo(ZombieType type, float speedx, float speedy,float px,float time)
	{
		this.type = type;
		this.px = px;
		this.speedy = speedy;
		this.speedx = speedx;
		this.time = time;
	}
	
	public ZombieType getType()
	{
		return this.type;
	}
	
	public float getSpeedY()
	{
		return this.speedy;
	}
	
	public float getDelay(){
		return this.time;
	}
	
	public float getStartX(){
		return this.px;
	}
	
	public float getSpeedX(){
		return this.speedx;
	}
}
