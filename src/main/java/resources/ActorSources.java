package resources;

import com.melmevan.zombiesmasher.R;

/**
 * Resource ids of the animation data files (res/xml) that Assets.buildSprites loads into its
 * sprite fields, named after those fields.
 */
public abstract class ActorSources {
    public static final int zombieSpriteLSource = R.xml.frontdog;
    public static final int zombieSpriteMSource = R.xml.leftdog;
    public static final int zombieSpriteNSource = R.xml.rightdog;
    public static final int zombieSpriteOSource = R.xml.mom;
    public static final int zombieSpritePSource = R.xml.baby;
    public static final int zombieSpriteQSource = R.xml.digerwalk;
    public static final int zombieSpriteRSource = R.xml.digerdig;
    public static final int zombieSpriteSSource = R.xml.digerup;
    public static final int zombieSpriteTSource = R.xml.digerhat;
    public static final int zombieSpriteUSource = R.xml.teleport;
    public static final int zombieSpriteVSource = R.xml.teleani;
    public static final int actorSpriteDSource = R.xml.brain;
    public static final int actorSpriteKSource = R.xml.fatzombie;
    public static final int actorSpriteLSource = R.xml.fatzombieexplo;
    public static final int actorSpriteMSource = R.xml.headexplo;
    public static final int zombieSpriteISource = R.xml.surfront;
    public static final int zombieSpriteJSource = R.xml.surleft;
    public static final int zombieSpriteKSource = R.xml.surright;
    // Shared by every zombie family; the sets differ by atlas and by the head regions swapped in.
    public static final int frontSource = R.xml.zombiefront;
    public static final int rightSource = R.xml.zombieright;
    public static final int leftSource = R.xml.zombieleft;
}
