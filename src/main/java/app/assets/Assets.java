/*
 * Central static store for the game's textures, animations, sounds, music, actor sprite data and
 * achievement text. Loading runs in two phases: loadAll queues every sound, background and atlas
 * path on the shared assetManager, and once the caller has let that manager finish, loadRegions
 * copies the loaded objects into the static fields, cuts regions and animations out of the atlases
 * and builds the actor sprites through ActorLoader. playSound, playMusic and playRandomHitSound
 * read those fields and check GameSettings before playing anything. disposeAll tears down atlases,
 * sounds, sprite data and the manager. Nothing here creates assetManager, so it must be assigned
 * elsewhere before loadAll runs.
 */
package app.assets;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import app.data.ActorData;
import animation.ActorLoader;
import resources.ActorSources;

import java.util.Random;

/**
 * Holds only static members and, being abstract, cannot be instantiated directly, so every caller
 * reads and writes the same shared fields.
 */
public abstract class Assets
{
    /**
     * Three-frame blood splashes built in buildSprites from the blood1xAnim and blood2xAnim
     * regions of textureAtlas1.
     */
    public static Animation bloodAnimation1, bloodAnimation2;

    public static TextureAtlas shopAtlas;

    /**
     * Corpse regions cut from textureAtlas1 in buildSprites; each field is a copy made with new
     * TextureRegion, so flipping or adjusting one does not touch the atlas region.
     */
    public static TextureRegion zombieDeadBodyA, zombieDeadBodyB, zombieDeadGreenA, zombieDeadBodyC;

    /**
     * Assigned by fetchSounds from the three .ogg files queued as Music in queueSounds, and
     * released in disposeSounds.
     */
    public static Music  gameMusic, gameOverMusic, mainMenuMusic;

    public static TextureRegion zombieDeadPurpleB, zombieDeadPurpleA, zombieDeadGreenC, zombieDeadPurpleC, zombieDeadGreenBodyA, zombieDeadBodyPB;

    public static TextureRegion background, zombieDeadBodyPC, dogDeadPush, zombieDeadPurplePC, zombieDeadPurplePB, zombieDeadPurplePA;

    /**
     * textureAtlas2 also supplies the effect animations and the green-headed sprite sets;
     * mainMenuAtlas supplies the title, help, rate and chain regions.
     */
    public static TextureAtlas textureAtlas2,  mainMenuAtlas;

    public static Sound hitZombieSound, buttonSound, hitZombie2Sound, hitZombie3Sound, hitSurvivorSound;

    public static Sound bombSound;

    public static TextureRegion helpPushRegion, highScoreRegion, title1Region;

    public static TextureRegion survivorDead, nooo, deadDog, moreGamesRegion, moreGames1Region;

    public static Sound chainSound;

    public static Sound lightSound;

    public static Sound lostBloodSound, getTimeSound;

    public static Sound meatSound;

    public static Sound sparkSound;

    public static Sound bossExploreSound;

    public static Sound survivorSound, diggerSound;

    public static Sound dogSound;

    public static TextureAtlas zombieAtlas;

    public static Sound zombieSound, teleportSound, countdownSound, star1Sound, star2Sound, star3Sound;

    /**
     * Each atlas field stays null until loadRegions takes it from assetManager, and disposeAtlases
     * sets it back to null after disposing.
     */
    public static TextureAtlas videoAtlas;
    public static TextureAtlas helpAtlas;
    /**
     * Shared loader: queue methods call load on it, loadRegions and fetchSounds call get with the
     * same path strings, and disposeAll disposes it last.
     */
    public static AssetManager assetManager;
    /**
     * Source of the plain-named heads, corpses, blood, shadow and game-over buttons.
     */
    public static TextureAtlas textureAtlas1;
    /**
     * Paired with the purple head names in the sprite sets built below.
     */
    public static TextureAtlas textureAtlas4;
    public static TextureAtlas textureAtlas3;

    public static TextureAtlas extraAtlas;

    /**
     * Cut from textureAtlas1 in buildSprites.
     */
    public static TextureRegion shadow;

    /**
     * Two five-frame title loops; the second plays the same frames turned upside down and
     * mirrored.
     */
    public  static Animation titleAnimation, titleFlippedAnimation;
    public static Sound babyBornSound;

    /**
     * Filled only by buildSprites; disposeSprites checks each one before calling
     * ActorLoader.release().
     */
    public static ActorData zombieSpriteA, zombieSpriteB, zombieSpriteC, zombieSpriteD, zombieSpriteE, zombieSpriteF, zombieSpriteG, zombieSpriteH;
    public static ActorData zombieSpriteI, zombieSpriteJ, zombieSpriteK, zombieSpriteL, zombieSpriteM, zombieSpriteN, zombieSpriteO, zombieSpriteP;
    public static ActorData zombieSpriteQ, zombieSpriteR, zombieSpriteS, zombieSpriteT, zombieSpriteU, zombieSpriteV;


    /**
     * The three mainMenuBg regions must be assigned before pickRandomBackground runs, or
     * background would be set to null.
     */
    public static TextureRegion gameOverFrameRegion, rateRegion, helpRegion, gameOverRegion, titleRegion, retry1Region, retryRegion, menu1Region, chainRegion, menuRegion, mainMenuBg2Region, mainMenuBg3Region, mainMenuBg1Region;
    /**
     * Time in epoch milliseconds of the last sound that passed playSound's gate; it starts at 0,
     * so the first ordinary sound is never held back.
     */
    public static long lastSoundTime;

    /**
     * Effect animations built in buildSprites from numbered regions of textureAtlas2, each at 1/15
     * s per frame.
     */
    public static  Animation meatAnimation, fanAnimation, lightingAnimation, explosionAnimation;

    /**
     * Parallel to achievementGoals: both hold 33 entries and index i in one names the goal at
     * index i in the other, e.g. index 13 pairs "Fat killer" with "smash 20 fat zombies".
     */
    public static String achievementTitles[] =
            {
                    "First blood",
                    "Green killer",
                    "Green slayer",
                    "Green massacre",
                    "Blue killer",
                    "Blue slayer",
                    "Blue massacre",
                    "Purple killer",
                    "Purple slayer",
                    "Pureple massacre",
                    "Dog killer",
                    "Dog slayer",
                    "Dog massacre",
                    "Fat killer",
                    "Fat slayer",
                    "Fat massacre",
                    "Survival Fans",
                    "Survival Master",
                    "Time rush Fans",
                    "Time rush Master",
                    "MEAT Freshman",
                    "MEAT Expert",
                    "MEAT Master",
                    "LIGHTGING Freshman",
                    "LIGHTGING Expert",
                    "LIGHTGING Master",
                    "BOMB Freshman",
                    "BOMB Expert",
                    "BOMB Master",
                    "Build Wealth",
                    "Super Saving",
                    "Chip in",
                    "Spender"
            };

    /**
     * Keep the order and length equal to achievementTitles; adding an entry to only one array
     * breaks the index pairing.
     */
    public static String achievementGoals[] =
            {
                    "smash the first zombie",
                    "smash 50 green zombies",
                    "smash 250 green zombies",
                    "smash 1000 green zombies",
                    "smash 50 blue zombies",
                    "smash 250 blue zombies",
                    "smash 1000 blue zombies",
                    "smash 50 purple zombies",
                    "smash 250 purple zombies",
                    "smash 1000 purple zombies",
                    "smash 50 zombie dogs",
                    "smash 250 zombie dogs",
                    "smash 1000 zombie dogs",
                    "smash 20 fat zombies",
                    "smash 100 fat zombies",
                    "smash 500 fat zombies",
                    "score over 2000 in survial mode",
                    "score over 20000 in survial mode",
                    "score over 3000 in time rush mode",
                    "score over 9000 in time rush mode",
                    "use the meat 1 time",
                    "use the meat 20 times",
                    "use the meat 500 times",
                    "use the lighting 1 time",
                    "use the lighting 20 times",
                    "use the lighting 500 times",
                    "use the bomb 1 time",
                    "use the bomb 20 times",
                    "use the bomb 500 times",
                    "own 100 brains",
                    "own 1000 brians",
                    "spend 200 brains in total",
                    "spend 2000 brains in total"
            };

    /**
     * Shared by pickRandomBackground and playRandomHitSound; both draw nextInt(3), giving 0, 1 or
     * 2 with equal chance.
     */
    private static Random random = new Random();

    /**
     * Filled only by buildSprites, many from the same front, right and left sources with different
     * atlases and head names.
     */
    public static ActorData actorSpriteW, actorSpriteZ, actorSpriteD, actorSpriteE,actorSpriteF, actorSpriteG, actorSpriteH, actorSpriteP, actorSpriteI, actorSpriteJ;
    public   static  ActorData actorSpriteM, actorSpriteL, actorSpriteO, actorSpriteN, actorSpriteK;
    public static ActorData actorSpriteU, actorSpriteT, actorSpriteQ, actorSpriteY, actorSpriteX, actorSpriteV;

    /**
     * The p-suffixed corpse regions, cut from textureAtlas1 in buildSprites like the unsuffixed
     * ones.
     */
    public static TextureRegion zombieDeadGreenPC, zombieDeadGreenPB, zombieDeadGreenPA, zombieDeadBodyPA;

    /**
     * Order: atlases are disposed and cleared, then sounds, then sprite data, and the manager goes
     * last; the final ActorLoader.release() runs whether or not any sprite field was set.
     */
    public static void disposeAll()
    {
        disposeAtlases();

        disposeSounds();

        disposeSprites();

        assetManager.dispose();

        ActorLoader.release();
    }

    /**
     * Each atlas is disposed only if set and then set to null, so a second call finds nothing left
     * and does no work.
     */
    public static void disposeAtlases()
    {
        if (videoAtlas != null)
        {
            videoAtlas.dispose();

            videoAtlas = null;
        }

        if (textureAtlas1 != null)
        {
            textureAtlas1.dispose();

            textureAtlas1 = null;
        }

        if (textureAtlas2 != null)
        {
            textureAtlas2.dispose();

            textureAtlas2 = null;
        }

        if (textureAtlas3 != null)
        {
            textureAtlas3.dispose();

            textureAtlas3 = null;
        }

        if (textureAtlas4 != null)
        {
            textureAtlas4.dispose();

            textureAtlas4 = null;
        }

        if (helpAtlas != null)
        {
            helpAtlas.dispose();

            helpAtlas = null;
        }

        if (extraAtlas != null)
        {
            extraAtlas.dispose();

            extraAtlas = null;
        }

        if (shopAtlas != null)
        {
            shopAtlas.dispose();

            shopAtlas = null;
        }

        if (mainMenuAtlas != null)
        {
            mainMenuAtlas.dispose();

            mainMenuAtlas = null;
        }

        if (zombieAtlas != null)
        {
            zombieAtlas.dispose();

            zombieAtlas = null;
        }
    }

    /**
     * Tests all 45 sprite fields and calls the argument-less ActorLoader.release() once for each
     * one that is set; the field is only tested, not passed on or cleared, so after a full
     * buildSprites this makes 45 release calls, and disposeAll adds one more.
     */
    public static void disposeSprites()
    {
        if (actorSpriteD != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteE != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteF != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteG != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteH != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteI != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteJ != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteK != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteL != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteM != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteN != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteO != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteP != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteQ != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteR != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteS != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteT != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteU != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteV != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteW != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteX != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteY != null)
        {
            ActorLoader.release();
        }

        if (actorSpriteZ != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteA != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteB != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteC != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteD != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteE != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteF != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteG != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteH != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteI != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteJ != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteK != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteL != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteM != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteN != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteO != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteP != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteQ != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteR != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteS != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteT != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteU != null)
        {
            ActorLoader.release();
        }

        if (zombieSpriteV != null)
        {
            ActorLoader.release();
        }
    }

    /**
     * The null checks let this run even before fetchSounds has filled any field; the fields keep
     * their references after disposal.
     */
    public static void disposeSounds()
    {
        if (mainMenuMusic != null)
        {
            mainMenuMusic.dispose();
        }

        if (gameMusic != null)
        {
            gameMusic.dispose();
        }

        if (gameOverMusic != null)
        {
            gameOverMusic.dispose();
        }

        if (buttonSound != null)
        {
            buttonSound.dispose();
        }

        if (hitZombieSound != null)
        {
            hitZombieSound.dispose();
        }

        if (hitZombie2Sound != null)
        {
            hitZombie2Sound.dispose();
        }

        if (hitZombie3Sound != null)
        {
            hitZombie3Sound.dispose();
        }

        if (babyBornSound != null)
        {
            babyBornSound.dispose();
        }

        if (bombSound != null)
        {
            bombSound.dispose();
        }

        if (chainSound != null)
        {
            chainSound.dispose();
        }

        if (lightSound != null)
        {
            lightSound.dispose();
        }

        if (lostBloodSound != null)
        {
            lostBloodSound.dispose();
        }

        if (meatSound != null)
        {
            meatSound.dispose();
        }

        if (sparkSound != null)
        {
            sparkSound.dispose();
        }

        if (survivorSound != null)
        {
            survivorSound.dispose();
        }

        if (zombieSound != null)
        {
            zombieSound.dispose();
        }

        if (bossExploreSound != null)
        {
            bossExploreSound.dispose();
        }

        if (countdownSound != null)
        {
            countdownSound.dispose();
        }

        if (teleportSound != null)
        {
            teleportSound.dispose();
        }

        if (star1Sound != null)
        {
            star1Sound.dispose();
        }

        if (star2Sound != null)
        {
            star2Sound.dispose();
        }

        if (star3Sound != null)
        {
            star3Sound.dispose();
        }

        if (diggerSound != null)
        {
            diggerSound.dispose();
        }

        if (getTimeSound != null)
        {
            getTimeSound.dispose();
        }
    }

    /**
     * Set in buildSprites as the right and left members of the Q, R, S trio on textureAtlas4.
     */
    public static ActorData actorSpriteR, actorSpriteS;

    /**
     * Called at the end of loadRegions, after the three background regions exist; calling it again
     * picks anew, with each background equally likely.
     */
    public static void pickRandomBackground()
    {
        // nextInt(3) returns 0, 1 or 2, so the default branch is the only way to get the third
        // background.
        switch (random.nextInt(3))
        {
            case 0:
                background = mainMenuBg1Region;
                break;

            case 1:
                background = mainMenuBg2Region;
                break;

            default:
                background = mainMenuBg3Region;
                break;
        }
    }

    /**
     * Only queues work; nothing is usable until the manager has finished loading and loadRegions
     * has run.
     */
    public static void loadAll()
    {
        queueBackgrounds();

        queueAtlases();

        queueSounds();
    }

    /**
     * Every path here must match the string passed to assetManager.get in fetchSounds exactly, or
     * the get call fails for an asset that was never queued under that name.
     */
    public static void queueSounds()
    {
        assetManager.load("sound/mainmenubg.ogg", Music.class);
        assetManager.load("sound/gamebg.ogg", Music.class);
        assetManager.load("sound/gameoverbg.ogg", Music.class);
        assetManager.load("sound/button.ogg", Sound.class);
        assetManager.load("sound/hitzombie.ogg", Sound.class);
        assetManager.load("sound/hitzombie2.ogg", Sound.class);
        assetManager.load("sound/hitzombie3.ogg", Sound.class);
        assetManager.load("sound/hitsurvivor.ogg", Sound.class);
        assetManager.load("sound/bomb.ogg", Sound.class);
        assetManager.load("sound/chain.ogg", Sound.class);
        assetManager.load("sound/dog.ogg", Sound.class);
        assetManager.load("sound/light.ogg", Sound.class);
        assetManager.load("sound/lostblood.ogg", Sound.class);
        assetManager.load("sound/meat.ogg", Sound.class);
        assetManager.load("sound/spark.ogg", Sound.class);
        assetManager.load("sound/survivor.ogg", Sound.class);
        assetManager.load("sound/zombie.ogg", Sound.class);
        assetManager.load("sound/babyborn.ogg", Sound.class);
        assetManager.load("sound/teleport.ogg", Sound.class);
        assetManager.load("sound/countdown.ogg", Sound.class);
        assetManager.load("sound/bossexplore.ogg", Sound.class);
        assetManager.load("sound/star1.ogg", Sound.class);
        assetManager.load("sound/star2.ogg", Sound.class);
        assetManager.load("sound/star3.ogg", Sound.class);
        assetManager.load("sound/digger.ogg", Sound.class);
        assetManager.load("sound/gettime.ogg", Sound.class);
    }

    /**
     * Loaded as whole textures; loadRegions later crops each to a 480x800 region.
     */
    public static void queueBackgrounds()
    {
        assetManager.load("images/mainmenubg1.jpg", Texture.class);
        assetManager.load("images/mainmenubg2.jpg", Texture.class);
        assetManager.load("images/mainmenubg3.jpg", Texture.class);
    }

    /**
     * Paths are passed as given, some with a .pack extension and some without, and loadRegions
     * must use the identical string for each get.
     */
    public static void queueAtlases()
    {
        assetManager.load("images/mainmenumenu", TextureAtlas.class);
        assetManager.load("images/texture1", TextureAtlas.class);
        assetManager.load("images/texture2", TextureAtlas.class);
        assetManager.load("images/texture3", TextureAtlas.class);
        assetManager.load("images/texture4", TextureAtlas.class);
        assetManager.load("images/shop", TextureAtlas.class);
        assetManager.load("images/help", TextureAtlas.class);
        assetManager.load("zombie.pack", TextureAtlas.class);
        assetManager.load("images/video.pack", TextureAtlas.class);
    }

    /**
     * Spreads hits across three sounds, one chosen at random per call; the pick still goes through
     * playSound, so the 300 ms gate can drop it.
     */
    public static void playRandomHitSound()
    {
        // The three cases cover every value nextInt(3) can return, so a sound is requested on each
        // call.
        switch (random.nextInt(3))
        {
            case 0:
                playSound(hitZombieSound);
                break;

            case 1:
                playSound(hitZombie2Sound);
                break;

            case 2:
                playSound(hitZombie3Sound);
                break;
        }
    }

    /**
     * Does nothing when music is off or the field is null, and does not stop music already playing
     * in that case; looping is set before play so it applies from the first pass.
     */
    public static void playMusic(Music music, boolean loop)
    {
        // Same settings lookup as in playSound; the return value is discarded and the static
        // musicOn flag is read directly.
        GameSettings.getInstance();

        if (GameSettings.musicOn == true && music != null)
        {
            music.setLooping(loop);

            music.play();
        }
    }

    // Countdown and bomb always play; other sounds are throttled to one per 300 ms
    public static void playSound(Sound sound)
    {
        // Matched by reference against the fields set in fetchSounds, so only those exact
        // instances skip the time gate.
        if (sound == countdownSound || sound == bombSound)
        {
            // These two still move lastSoundTime, so they hold back other sounds. Example: a hit
            // plays at 10,000 ms; a bomb at 10,100 ms plays and moves the mark to 10,100, so a hit
            // at 10,300 ms is dropped because only 200 ms have passed.
            lastSoundTime = System.currentTimeMillis();

            GameSettings.getInstance();

            // Turns the flag into 1 or 0; play(1) is full volume in libGDX.
            int result = GameSettings.soundOn == true ? 1 : 0;

            if (result > 0)
            {
                sound.play(1);
            }
        }
        else if (System.currentTimeMillis() - lastSoundTime >= 300)
        {
            // The mark moves even when sound is switched off, so the gate keeps the same timing
            // either way. Example: a hit at 5,000 ms passes; one at 5,250 ms is dropped (250 <
            // 300); one at 5,300 ms plays.
            lastSoundTime = System.currentTimeMillis();

            // GameSettings.getInstance() runs before every check, so soundOn is read from the
            // loaded settings on each call rather than held in this class.
            GameSettings.getInstance();

            int result = GameSettings.soundOn == true ? 1 : 0;

            if (result > 0)
            {
                sound.play(1);
            }
        }
    }

    /**
     * Must run only after assetManager has finished everything loadAll queued, since
     * AssetManager.get throws for an asset that is not loaded yet. Sounds are fetched first, then
     * atlases, then regions and animations, then buildSprites, which reads the atlas fields set
     * here.
     */
    public static void loadRegions()
    {
        // Sets the sound fields before any region work, so they are ready even though nothing
        // below plays a sound.
        fetchSounds();

        // Each atlas field must be set before any findRegion call on it below; buildSprites also
        // relies on textureAtlas1, 2 and 4 being set here.
        textureAtlas1 = assetManager.get("images/texture1", TextureAtlas.class);

        textureAtlas2 = assetManager.get("images/texture2", TextureAtlas.class);

        textureAtlas3 = assetManager.get("images/texture3", TextureAtlas.class);

        textureAtlas4 = assetManager.get("images/texture4", TextureAtlas.class);

        shopAtlas = assetManager.get("images/shop", TextureAtlas.class);

        mainMenuAtlas = assetManager.get("images/mainmenumenu", TextureAtlas.class);

        helpAtlas = assetManager.get("images/help", TextureAtlas.class);

        zombieAtlas = assetManager.get("zombie.pack", TextureAtlas.class);

        videoAtlas = assetManager.get("images/video.pack", TextureAtlas.class);

        // Fan frames: the loop adds fani1 to fani13, the two lines after it add fani13 and fani14,
        // giving 15 frames.
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int a = 0; a < 13; a++)
        {
            frames.add(new TextureRegion(textureAtlas3.findRegion("fani" + (a + 1))));
        }

        frames.add(new TextureRegion(textureAtlas3.findRegion("fani13")));
        frames.add(new TextureRegion(textureAtlas3.findRegion("fani14")));
        // 15 frames at 1/15 s each makes one pass last one second.
        fanAnimation = new Animation(1f / 15f, frames);

        // Each region is a fresh TextureRegion copy of the atlas region, so later changes to it
        // stay local.
        helpRegion = new TextureRegion(mainMenuAtlas.findRegion("help"));

        helpPushRegion = new TextureRegion(mainMenuAtlas.findRegion("helppush"));

        highScoreRegion = new TextureRegion(zombieAtlas.findRegion("highscoren"));

        moreGames1Region = new TextureRegion(zombieAtlas.findRegion("moregames1"));

        moreGamesRegion = new TextureRegion(zombieAtlas.findRegion("moregames"));

        rateRegion = new TextureRegion(mainMenuAtlas.findRegion("rate"));

        titleRegion = new TextureRegion(mainMenuAtlas.findRegion("title"));

        title1Region = new TextureRegion(mainMenuAtlas.findRegion("title1"));

        chainRegion = new TextureRegion(mainMenuAtlas.findRegion("chain"));

        retryRegion = new TextureRegion(textureAtlas1.findRegion("retry"));

        retry1Region = new TextureRegion(textureAtlas1.findRegion("retry1"));

        menuRegion = new TextureRegion(textureAtlas1.findRegion("menu"));

        menu1Region = new TextureRegion(textureAtlas1.findRegion("menu1"));

        gameOverFrameRegion = new TextureRegion(textureAtlas1.findRegion("gameoverframe"));

        gameOverRegion = new TextureRegion(textureAtlas1.findRegion("gameover"));

        // t1 to t5 and t6 to t10 name the same five atlas regions but are separate copies.
        TextureRegion t1 = new TextureRegion(mainMenuAtlas.findRegion("t1"));
        TextureRegion t2 = new TextureRegion(mainMenuAtlas.findRegion("t2"));
        TextureRegion t3 = new TextureRegion(mainMenuAtlas.findRegion("t3"));
        TextureRegion t4 = new TextureRegion(mainMenuAtlas.findRegion("t4"));
        TextureRegion t5 = new TextureRegion(mainMenuAtlas.findRegion("t5"));

        TextureRegion t6 = new TextureRegion(mainMenuAtlas.findRegion("t1"));
        TextureRegion t7 = new TextureRegion(mainMenuAtlas.findRegion("t2"));
        TextureRegion t8 = new TextureRegion(mainMenuAtlas.findRegion("t3"));
        TextureRegion t9 = new TextureRegion(mainMenuAtlas.findRegion("t4"));
        TextureRegion t10 = new TextureRegion(mainMenuAtlas.findRegion("t5"));

        // Five frames at 1/15 s give one title cycle of one third of a second.
        titleAnimation = new Animation(1f / 15f, t1, t2, t3, t4, t5);

        // flip changes the region object itself, so the second set of copies is flipped; flipping
        // t1 to t5 instead would also turn titleAnimation upside down.
        t6.flip(true, true);
        t7.flip(true, true);
        t8.flip(true, true);
        t9.flip(true, true);
        t10.flip(true, true);

        // Same timing as titleAnimation, frame for frame, on the flipped copies.
        titleFlippedAnimation = new Animation(1f / 15f, t6, t7, t8, t9, t10);

        // The region spans x 0 to 480 and y 0 to 800 of the texture, so only that area of a larger
        // JPEG is shown, without scaling.
        mainMenuBg1Region = new TextureRegion(assetManager.get("images/mainmenubg1.jpg", Texture.class), 0, 0, 480, 800);

        mainMenuBg2Region = new TextureRegion(assetManager.get("images/mainmenubg2.jpg", Texture.class), 0, 0, 480, 800);

        mainMenuBg3Region = new TextureRegion(assetManager.get("images/mainmenubg3.jpg", Texture.class), 0, 0, 480, 800);

        // Must follow the three background assignments above, since it copies one of them into
        // background.
        pickRandomBackground();

        // Runs last because it reads textureAtlas1, textureAtlas2 and textureAtlas4 set above.
        buildSprites();
    }

    /**
     * Fetches 26 of the assets queued in queueSounds by the same path strings; the Music and Sound
     * classes passed must match the ones used when queuing.
     */
    private static void fetchSounds()
    {
        mainMenuMusic = assetManager.get("sound/mainmenubg.ogg", Music.class);
        gameMusic = assetManager.get("sound/gamebg.ogg", Music.class);
        gameOverMusic = assetManager.get("sound/gameoverbg.ogg", Music.class);
        buttonSound = assetManager.get("sound/button.ogg", Sound.class);
        hitZombieSound = assetManager.get("sound/hitzombie.ogg", Sound.class);
        getTimeSound = assetManager.get("sound/gettime.ogg", Sound.class);
        hitZombie2Sound = assetManager.get("sound/hitzombie2.ogg", Sound.class);

        hitZombie3Sound = assetManager.get("sound/hitzombie3.ogg", Sound.class);

        hitSurvivorSound = assetManager.get("sound/hitsurvivor.ogg", Sound.class);

        bombSound = assetManager.get("sound/bomb.ogg", Sound.class);

        babyBornSound = assetManager.get("sound/babyborn.ogg", Sound.class);

        chainSound = assetManager.get("sound/chain.ogg", Sound.class);

        dogSound = assetManager.get("sound/dog.ogg", Sound.class);

        lightSound = assetManager.get("sound/light.ogg", Sound.class);

        lostBloodSound = assetManager.get("sound/lostblood.ogg", Sound.class);

        meatSound = assetManager.get("sound/meat.ogg", Sound.class);

        sparkSound = assetManager.get("sound/spark.ogg", Sound.class);

        survivorSound = assetManager.get("sound/survivor.ogg", Sound.class);

        zombieSound = assetManager.get("sound/zombie.ogg", Sound.class);

        teleportSound = assetManager.get("sound/teleport.ogg", Sound.class);

        countdownSound = assetManager.get("sound/countdown.ogg", Sound.class);

        bossExploreSound = assetManager.get("sound/bossexplore.ogg", Sound.class);

        star1Sound = assetManager.get("sound/star1.ogg", Sound.class);

        star2Sound = assetManager.get("sound/star2.ogg", Sound.class);

        star3Sound = assetManager.get("sound/star3.ogg", Sound.class);

        diggerSound = assetManager.get("sound/digger.ogg", Sound.class);
    }

    /**
     * Builds the effect animations, corpse regions and all 45 sprite fields. Each sprite follows
     * one pattern: call ActorLoader.release() if the field is already set, load it, attach an
     * atlas, set looping, and for the head-swapped trios pass replacement and hidden region names.
     */
    private static void buildSprites()
    {
        Array<TextureRegion> frames;
        frames = new Array<TextureRegion>();
        // a runs 1 to 11, so explosionAnimation has 11 frames and one pass lasts about 0.73 s at
        // 1/15 s per frame.
        for (int a = 1; a < 12; a++)
        {
            frames.add(new TextureRegion(textureAtlas2.findRegion("explo" + a)));
        }
        explosionAnimation = new Animation(1f / 15f, frames);

        frames = new Array<TextureRegion>();
        // a runs 1 to 4, giving four frames, about 0.27 s per pass; the meat loop below has the
        // same bounds.
        for (int a = 1; a < 5; a++)
        {
            frames.add(new TextureRegion(textureAtlas2.findRegion("lighting" + a)));
        }
        lightingAnimation = new Animation(1f / 15f, frames);

        frames = new Array<TextureRegion>();
        for (int a = 1; a < 5; a++)
        {
            frames.add(new TextureRegion(textureAtlas2.findRegion("meat" + a)));
        }
        meatAnimation = new Animation(1f / 15f, frames);

        // The two blood animations use three frames each, so one splash lasts 0.2 s.
        TextureRegion b11 = new TextureRegion(textureAtlas1.findRegion("blood11Anim"));
        TextureRegion b12 = new TextureRegion(textureAtlas1.findRegion("blood12Anim"));
        TextureRegion b13 = new TextureRegion(textureAtlas1.findRegion("blood13Anim"));
        TextureRegion b21 = new TextureRegion(textureAtlas1.findRegion("blood21Anim"));
        TextureRegion b22 = new TextureRegion(textureAtlas1.findRegion("blood22Anim"));
        TextureRegion b23 = new TextureRegion(textureAtlas1.findRegion("blood23Anim"));
        bloodAnimation1 = new Animation(1f / 15f, b11, b12, b13);
        bloodAnimation2 = new Animation(1f / 15f, b21, b22, b23);

        // Names ending 1, 2 and 3 give three corpse poses; the green, purple and p-suffixed groups
        // below follow the same numbering.
        zombieDeadBodyA = new TextureRegion(textureAtlas1.findRegion("zombiedead1"));
        zombieDeadBodyB = new TextureRegion(textureAtlas1.findRegion("zombiedead2"));
        zombieDeadBodyC = new TextureRegion(textureAtlas1.findRegion("zombiedead3"));

        zombieDeadGreenA = new TextureRegion(textureAtlas1.findRegion("zombiedead1green"));
        zombieDeadGreenBodyA = new TextureRegion(textureAtlas1.findRegion("zombiedead2green"));
        zombieDeadGreenC = new TextureRegion(textureAtlas1.findRegion("zombiedead3green"));

        zombieDeadPurpleA = new TextureRegion(textureAtlas1.findRegion("zombiedead1purple"));
        zombieDeadPurpleB = new TextureRegion(textureAtlas1.findRegion("zombiedead2purple"));
        zombieDeadPurpleC = new TextureRegion(textureAtlas1.findRegion("zombiedead3purple"));
        deadDog = new TextureRegion(textureAtlas1.findRegion("deaddog"));

        zombieDeadBodyPA = new TextureRegion(textureAtlas1.findRegion("zombiedead1p"));
        zombieDeadBodyPB = new TextureRegion(textureAtlas1.findRegion("zombiedead2p"));
        zombieDeadBodyPC = new TextureRegion(textureAtlas1.findRegion("zombiedead3p"));
        zombieDeadGreenPA = new TextureRegion(textureAtlas1.findRegion("zombiedead1greenp"));
        zombieDeadGreenPB = new TextureRegion(textureAtlas1.findRegion("zombiedead2greenp"));
        zombieDeadGreenPC = new TextureRegion(textureAtlas1.findRegion("zombiedead3greenp"));
        zombieDeadPurplePA = new TextureRegion(textureAtlas1.findRegion("zombiedead1purplep"));
        zombieDeadPurplePB = new TextureRegion(textureAtlas1.findRegion("zombiedead2purplep"));
        zombieDeadPurplePC = new TextureRegion(textureAtlas1.findRegion("zombiedead3purplep"));
        dogDeadPush = new TextureRegion(textureAtlas1.findRegion("dogdeadpush"));

        shadow = new TextureRegion(textureAtlas1.findRegion("shadow"));

        survivorDead = new TextureRegion(textureAtlas1.findRegion("surdead"));

        nooo = new TextureRegion(textureAtlas1.findRegion("nooo"));

        // On a first run the field is null and release() is skipped; on a repeat run of
        // buildSprites the guard calls release() before the field is replaced.
        if (zombieSpriteL != null)
        {
            ActorLoader.release();
        }

        // The cast needs the running libGDX application object to be an Android Context and throws
        // ClassCastException otherwise; every load call below uses the same cast.
        zombieSpriteL = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteLSource, (Context) Gdx.app);

        // The atlas is set right after loading, before looping or any region change is applied.
        zombieSpriteL.setAtlas(textureAtlas1);

        zombieSpriteL.player.setLooping(true);

        if (zombieSpriteO != null)
        {
            ActorLoader.release();
        }

        zombieSpriteO = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteOSource, (Context) Gdx.app);

        zombieSpriteO.setAtlas(textureAtlas4);

        zombieSpriteO.player.setLooping(true);

        if (zombieSpriteP != null)
        {
            ActorLoader.release();
        }

        zombieSpriteP = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpritePSource, (Context) Gdx.app);

        zombieSpriteP.setAtlas(textureAtlas4);

        zombieSpriteP.player.setLooping(true);

        if (zombieSpriteQ != null)
        {
            ActorLoader.release();
        }

        zombieSpriteQ = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteQSource, (Context) Gdx.app);

        zombieSpriteQ.setAtlas(textureAtlas4);

        zombieSpriteQ.player.setLooping(true);

        if (zombieSpriteR != null)
        {
            ActorLoader.release();
        }

        zombieSpriteR = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteRSource, (Context) Gdx.app);

        zombieSpriteR.setAtlas(textureAtlas4);

        // R, S and V are set not to loop, unlike the other sprites in this group.
        zombieSpriteR.player.setLooping(false);

        if (zombieSpriteS != null)
        {
            ActorLoader.release();
        }

        zombieSpriteS = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteSSource, (Context) Gdx.app);

        zombieSpriteS.setAtlas(textureAtlas4);

        zombieSpriteS.player.setLooping(false);

        if (zombieSpriteT != null)
        {
            ActorLoader.release();
        }

        zombieSpriteT = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteTSource, (Context) Gdx.app);

        zombieSpriteT.setAtlas(textureAtlas4);

        zombieSpriteT.player.setLooping(true);

        if (zombieSpriteU != null)
        {
            ActorLoader.release();
        }

        zombieSpriteU = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteUSource, (Context) Gdx.app);

        zombieSpriteU.setAtlas(textureAtlas4);

        zombieSpriteU.player.setLooping(true);

        if (zombieSpriteV != null)
        {
            ActorLoader.release();
        }

        zombieSpriteV = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteVSource, (Context) Gdx.app);

        zombieSpriteV.setAtlas(textureAtlas4);

        zombieSpriteV.player.setLooping(false);

        if (zombieSpriteM != null)
        {
            ActorLoader.release();
        }

        zombieSpriteM = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteMSource, (Context) Gdx.app);

        zombieSpriteM.setAtlas(textureAtlas1);

        zombieSpriteM.player.setLooping(true);

        if (zombieSpriteN != null)
        {
            ActorLoader.release();
        }

        zombieSpriteN = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteNSource, (Context) Gdx.app);

        zombieSpriteN.setAtlas(textureAtlas1);

        zombieSpriteN.player.setLooping(true);

        // actorSpriteE, F and G use loadActor with frontSource, rightSource and leftSource; the
        // same three sources are passed to loadCharacter for many fields below.
        if (actorSpriteE != null)
        {
            ActorLoader.release();
        }

        actorSpriteE = (ActorData) ActorLoader.loadActor(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteE.setAtlas(textureAtlas1);

        actorSpriteE.player.setLooping(true);

        if (actorSpriteF != null)
        {
            ActorLoader.release();
        }

        actorSpriteF = (ActorData) ActorLoader.loadActor(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteF.setAtlas(textureAtlas1);

        actorSpriteF.player.setLooping(true);

        if (actorSpriteG != null)
        {
            ActorLoader.release();
        }

        actorSpriteG = (ActorData) ActorLoader.loadActor(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteG.setAtlas(textureAtlas1);

        actorSpriteG.player.setLooping(true);

        // N, D, O and P form a set on textureAtlas2 with no head names replaced; D takes its own
        // source in place of a shared one.
        if (actorSpriteN != null)
        {
            ActorLoader.release();
        }

        // frontSource is reused by many fields; each gets its own load call, its own atlas and its
        // own head settings.
        actorSpriteN = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteN.setAtlas(textureAtlas2);

        actorSpriteN.player.setLooping(true);

        if (actorSpriteD != null)
        {
            ActorLoader.release();
        }

        actorSpriteD = (ActorData) ActorLoader.loadCharacter(ActorSources.actorSpriteDSource, (Context) Gdx.app);

        actorSpriteD.setAtlas(textureAtlas2);

        actorSpriteD.player.setLooping(true);

        if (actorSpriteO != null)
        {
            ActorLoader.release();
        }

        actorSpriteO = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteO.setAtlas(textureAtlas2);

        actorSpriteO.player.setLooping(true);

        if (actorSpriteP != null)
        {
            ActorLoader.release();
        }

        actorSpriteP = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteP.setAtlas(textureAtlas2);

        actorSpriteP.player.setLooping(true);

        if (actorSpriteK != null)
        {
            ActorLoader.release();
        }

        actorSpriteK = (ActorData) ActorLoader.loadCharacter(ActorSources.actorSpriteKSource, (Context) Gdx.app);

        actorSpriteK.setAtlas(textureAtlas1);

        actorSpriteK.player.setLooping(true);

        if (actorSpriteM != null)
        {
            ActorLoader.release();
        }

        actorSpriteM = (ActorData) ActorLoader.loadCharacter(ActorSources.actorSpriteMSource, (Context) Gdx.app);

        actorSpriteM.setAtlas(textureAtlas1);

        // actorSpriteM is the only one of the K, M, L set not set to loop.
        actorSpriteM.player.setLooping(false);

        if (actorSpriteL != null)
        {
            ActorLoader.release();
        }

        actorSpriteL = (ActorData) ActorLoader.loadCharacter(ActorSources.actorSpriteLSource, (Context) Gdx.app);

        actorSpriteL.setAtlas(textureAtlas1);

        actorSpriteL.player.setLooping(true);

        if (actorSpriteT != null)
        {
            ActorLoader.release();
        }

        actorSpriteT = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteT.setAtlas(textureAtlas2);

        actorSpriteT.player.setLooping(true);

        if (actorSpriteU != null)
        {
            ActorLoader.release();
        }

        actorSpriteU = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteU.setAtlas(textureAtlas2);

        actorSpriteU.player.setLooping(true);

        if (actorSpriteV != null)
        {
            ActorLoader.release();
        }

        actorSpriteV = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteV.setAtlas(textureAtlas2);

        actorSpriteV.player.setLooping(true);

        // The T, U, V trio is front, right and left on textureAtlas2 with 2green head names; in
        // these trios green names go with textureAtlas2, purple with textureAtlas4 and plain names
        // with textureAtlas1.
        actorSpriteU.replaceRegion("righthead1","righthead2green");

        actorSpriteV.replaceRegion("lefthead1","lefthead2green");

        actorSpriteT.replaceRegion("fronthead1","fronthead2green");

        if (actorSpriteQ != null)
        {
            ActorLoader.release();
        }

        // The Q, R, S trio reuses the three shared sources on textureAtlas4 and keeps the default
        // head names.
        actorSpriteQ = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteQ.setAtlas(textureAtlas4);

        actorSpriteQ.player.setLooping(true);

        if (actorSpriteR != null)
        {
            ActorLoader.release();
        }

        actorSpriteR = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteR.setAtlas(textureAtlas4);

        actorSpriteR.player.setLooping(true);

        if (actorSpriteS != null)
        {
            ActorLoader.release();
        }

        actorSpriteS = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteS.setAtlas(textureAtlas4);

        actorSpriteS.player.setLooping(true);

        if (actorSpriteH != null)
        {
            ActorLoader.release();
        }

        actorSpriteH = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteH.setAtlas(textureAtlas1);

        actorSpriteH.player.setLooping(true);

        if (actorSpriteI != null)
        {
            ActorLoader.release();
        }

        actorSpriteI = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteI.setAtlas(textureAtlas1);

        actorSpriteI.player.setLooping(true);

        if (actorSpriteJ != null)
        {
            ActorLoader.release();
        }

        actorSpriteJ = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteJ.setAtlas(textureAtlas1);

        actorSpriteJ.player.setLooping(true);

        // The H, I, J trio on textureAtlas1 takes the plain head2 names.
        actorSpriteI.replaceRegion("righthead1","righthead2");

        actorSpriteJ.replaceRegion("lefthead1","lefthead2");

        actorSpriteH.replaceRegion("fronthead1","fronthead2");

        if (actorSpriteW != null)
        {
            ActorLoader.release();
        }

        actorSpriteW = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteW.setAtlas(textureAtlas4);

        actorSpriteW.player.setLooping(true);

        if (actorSpriteX != null)
        {
            ActorLoader.release();
        }

        actorSpriteX = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        actorSpriteX.setAtlas(textureAtlas4);

        actorSpriteX.player.setLooping(true);

        if (actorSpriteY != null)
        {
            ActorLoader.release();
        }

        actorSpriteY = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        actorSpriteY.setAtlas(textureAtlas4);

        actorSpriteY.player.setLooping(true);

        // The W, X, Y trio on textureAtlas4 takes the 2purple head names.
        actorSpriteX.replaceRegion("righthead1","righthead2purple");

        actorSpriteY.replaceRegion("lefthead1","lefthead2purple");

        actorSpriteW.replaceRegion("fronthead1","fronthead2purple");

        if (zombieSpriteF != null)
        {
            ActorLoader.release();
        }

        zombieSpriteF = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        zombieSpriteF.setAtlas(textureAtlas4);

        zombieSpriteF.player.setLooping(true);

        if (zombieSpriteG != null)
        {
            ActorLoader.release();
        }

        zombieSpriteG = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        zombieSpriteG.setAtlas(textureAtlas4);

        zombieSpriteG.player.setLooping(true);

        if (zombieSpriteH != null)
        {
            ActorLoader.release();
        }

        zombieSpriteH = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        zombieSpriteH.setAtlas(textureAtlas4);

        zombieSpriteH.player.setLooping(true);

        // The F, G, H zombie trio on textureAtlas4 takes the 3purple head names and also hides
        // lefteye.
        zombieSpriteG.replaceRegion("righthead1","righthead3purple");

        zombieSpriteH.replaceRegion("lefthead1","lefthead3purple");

        zombieSpriteF.replaceRegion("fronthead1","fronthead3purple");

        // lefteye is hidden only in the three trios that use the head3 names, including the C, D,
        // E and Z, A, B trios below.
        zombieSpriteF.hideRegion("lefteye");

        zombieSpriteG.hideRegion("lefteye");

        zombieSpriteH.hideRegion("lefteye");

        if (zombieSpriteC != null)
        {
            ActorLoader.release();
        }

        zombieSpriteC = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        zombieSpriteC.setAtlas(textureAtlas2);

        zombieSpriteC.player.setLooping(true);

        if (zombieSpriteD != null)
        {
            ActorLoader.release();
        }

        zombieSpriteD = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        zombieSpriteD.setAtlas(textureAtlas2);

        zombieSpriteD.player.setLooping(true);

        if (zombieSpriteE != null)
        {
            ActorLoader.release();
        }

        zombieSpriteE = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        zombieSpriteE.setAtlas(textureAtlas2);

        zombieSpriteE.player.setLooping(true);

        zombieSpriteD.replaceRegion("righthead1","righthead3green");

        zombieSpriteE.replaceRegion("lefthead1","lefthead3green");

        zombieSpriteC.replaceRegion("fronthead1","fronthead3green");

        zombieSpriteC.hideRegion("lefteye");

        zombieSpriteD.hideRegion("lefteye");

        zombieSpriteE.hideRegion("lefteye");

        // actorSpriteZ is the front member of the trio whose right and left members are
        // zombieSpriteA and zombieSpriteB, all on textureAtlas1 with head3 names.
        if (actorSpriteZ != null)
        {
            ActorLoader.release();
        }

        actorSpriteZ = (ActorData) ActorLoader.loadCharacter(ActorSources.frontSource, (Context) Gdx.app);

        actorSpriteZ.setAtlas(textureAtlas1);

       actorSpriteZ.player.setLooping(true);

        if (zombieSpriteA != null)
        {
            ActorLoader.release();
        }

        zombieSpriteA = (ActorData) ActorLoader.loadCharacter(ActorSources.rightSource, (Context) Gdx.app);

        zombieSpriteA.setAtlas(textureAtlas1);

        zombieSpriteA.player.setLooping(true);

        if (zombieSpriteB != null)
        {
            ActorLoader.release();
        }

        zombieSpriteB = (ActorData) ActorLoader.loadCharacter(ActorSources.leftSource, (Context) Gdx.app);

        zombieSpriteB.setAtlas(textureAtlas1);

        zombieSpriteB.player.setLooping(true);

        zombieSpriteA.replaceRegion("righthead1","righthead3");

        zombieSpriteB.replaceRegion("lefthead1","lefthead3");

        actorSpriteZ.replaceRegion("fronthead1","fronthead3");

        actorSpriteZ.hideRegion("lefteye");

        zombieSpriteA.hideRegion("lefteye");

        zombieSpriteB.hideRegion("lefteye");

        // zombieSpriteI, J and K close the build, each loaded with loadActor from its own source
        // on textureAtlas1.
        if (zombieSpriteI != null)
        {
            ActorLoader.release();
        }

        zombieSpriteI = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteISource, (Context) Gdx.app);

        zombieSpriteI.setAtlas(textureAtlas1);

        zombieSpriteI.player.setLooping(true);

        if (zombieSpriteJ != null)
        {
            ActorLoader.release();
        }

        zombieSpriteJ = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteJSource, (Context) Gdx.app);

        zombieSpriteJ.setAtlas(textureAtlas1);

        zombieSpriteJ.player.setLooping(true);

        if (zombieSpriteK != null)
        {
            ActorLoader.release();
        }

        zombieSpriteK = (ActorData) ActorLoader.loadActor(ActorSources.zombieSpriteKSource, (Context) Gdx.app);

        zombieSpriteK.setAtlas(textureAtlas1);

        zombieSpriteK.player.setLooping(true);
    }

    /**
     * Safe to call for a field that fetchSounds has not filled yet; a null music is simply
     * ignored.
     */
    public static void stopMusic(Music music)
    {
        if (music != null)
        {
            music.stop();
        }
    }
}
