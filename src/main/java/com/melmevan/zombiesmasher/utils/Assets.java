/*
 * Holds the game's texture atlases, regions, animations, sounds and music tracks as static fields,
 * and fills them in two phases around one shared libGDX AssetManager. load only queues the
 * background images, atlases and audio files on manager, which must already exist. Once the
 * manager has finished loading, post_load reads those assets back, builds the regions and frame
 * animations, picks a random menu background, and then builds the skeletal Fanimation objects from
 * drawable resources. playSound and playMusic check the GameSettings flags before playing, and
 * sounds share a 300 ms throttle. dispose releases the atlases, sounds, animations and the
 * manager.
 */
package com.melmevan.zombiesmasher.utils;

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
import com.dalralio.animation.Fanimation;
import com.melmevan.zombiesmasher.R;

import java.util.Random;

/**
 * All members are static and no instance state exists, so every screen reads the same fields;
 * whatever post_load last assigned is what all callers see.
 */
public class Assets {
	/**
	 * Never created in this class; load, post_load and dispose all dereference it, so it must be
	 * assigned before load is called.
	 */
	public static AssetManager manager;
	/**
	 * atlasHelp is queued under images/help and fetched in post_load; no region is cut from it
	 * here, so callers read it directly.
	 */
	public static TextureAtlas atlasTexture1, atlasHelp;
	public static TextureAtlas atlasTexture2;
	public static TextureAtlas atlasTexture3;
	public static TextureAtlas atlasTexture4;
	public static TextureAtlas shopTextureAtlas;
	public static TextureAtlas atlasZombieAdd; // for more games
	public static TextureAtlas atlasMenu;
	// video textureatlas
	public static TextureAtlas videoTextureAtlas;

	/**
	 * bgTextureRegion is set by initBGTextureRegion to one of the three main-menu backgrounds,
	 * which post_load cuts from the JPEG textures.
	 */
	public static TextureRegion bgTextureRegion, mainmenubg1Region,
			mainmenubg2Region, mainmenubg3Region;
	/**
	 * Cut in post_load, mostly from atlasMenu; highscore, more and morePressed come from
	 * atlasZombieAdd instead.
	 */
	public static TextureRegion help, highscore, rate, title, more, morePressed, helppress, titlelight, chain;
	public static TextureRegion backgroundRegion;

	// animation
	public static Animation starAnim;
	public static Animation starflipAnim;
	/**
	 * Built in postloadanimation from atlasTexture2 frames, about 0.067 s per frame.
	 */
	public static Animation bombAnim, meatAnim, lightningAnim;
	public static Animation blood1Anim, blood2Anim;
	/**
	 * Built in post_load from atlasTexture3; fani13 appears twice in it.
	 */
	public static Animation levelfailAnim;

	/**
	 * Single-frame regions copied out of atlasTexture1 in postloadanimation; the push variants
	 * read the region names ending in p or dogdeadpush.
	 */
	public static TextureRegion deaddogtr, shadowtr, surdeadtr, noootr;
	public static TextureRegion pushdeaddogtr;

	public static TextureRegion zombiedead1, zombiedead2, zombiedead3;
	public static TextureRegion pushzombiedead1, pushzombiedead2,
			pushzombiedead3;

	public static TextureRegion zombiedead1green, zombiedead2green,
			zombiedead3green;
	public static TextureRegion zombiedead1purple, zombiedead2purple,
			zombiedead3purple;
	public static TextureRegion pushzombiedead1green, pushzombiedead2green,
			pushzombiedead3green;
	public static TextureRegion pushzombiedead1purple, pushzombiedead2purple,
			pushzombiedead3purple;
	public static TextureRegion gameoverretry, gameovermenu, gameoverframe,
			gameovertitle, gameoverretrypress, gameovermenupress;

	public static TextureAtlas fontTextureAtlas;

	/**
	 * Built from the brain drawable layout and textured from atlasTexture2.
	 */
	public static Fanimation brainFanimation;

	/**
	 * Each moving character has front, left and right Fanimation fields; every call to post_load
	 * replaces all of them with new objects.
	 */
	public static Fanimation dogFrontFA, dogLeftFA, dogRightFA;
	public static Fanimation zombieFrontFA, zombieLeftFA, zombieRightFA;

	public static Fanimation zombie2FrontFA, zombie2LeftFA, zombie2RightFA;

	public static Fanimation greenzombieFrontFA, greenzombieLeftFA,
			greenzombieRightFA;
	public static Fanimation purplezombieFrontFA, purplezombieLeftFA,
			purplezombieRightFA;
	public static Fanimation greenzombie2FrontFA, greenzombie2LeftFA,
			greenzombie2RightFA;
	public static Fanimation purplezombie2FrontFA, purplezombie2LeftFA,
			purplezombie2RightFA;
	public static Fanimation monoeyezombieFrontFA, monoeyezombieLeftFA,
			monoeyezombieRightFA;
	public static Fanimation monoeyegreenzombieFrontFA, monoeyegreenzombieLeftFA,
			monoeyegreenzombieRightFA;
	public static Fanimation monoeyepurplezombieFrontFA, monoeyepurplezombieLeftFA,
			monoeyepurplezombieRightFA;

	/**
	 * fatzombieFA and fatlargenFA loop, while fatexploFA is set to play once.
	 */
	public static Fanimation fatzombieFA, fatlargenFA, fatexploFA;

	public static Fanimation survivorFrontFA, survivorLeftFA, survivorRightFA;
	public static Fanimation momFA, babyFA;

	/**
	 * Digger walk and hat loop, dig and up play once; teleportFA loops and teleAniFA plays once.
	 */
	public static Fanimation diggerWalkFA, diggerDigFA, diggerUpFA, diggerHatFA, teleportFA, teleAniFA;

	/**
	 * Fetched from the manager in post_loadSound under the paths queued by loadSound, and released
	 * by disposeSound, which leaves these fields set.
	 */
	public static Music mainmenubgmusic, gamebgmusic, gameoverbgmusic;
	public static Sound clickSound, hitzombieSound, hitzombie2Sound,
			hitzombie3Sound, hitsurvivor, bombSound, babybornSound, dogSound,
			chainSound, lightSound, lostbloodSound, meatSound, sparkSound,
			survivorSound, zombieSound, bossexploreSound, teleportSound;
	public static Sound star1Sound, star2Sound, star3Sound;
	public static Sound countdownSound, diggerSound, getTimeSound;

	/**
	 * One generator shared by the background pick and the hit-sound pick.
	 */
	private static Random random = new Random();

	/**
	 * nextInt(3) gives 0, 1 or 2 with equal chance, and default covers 2. This only copies one of
	 * the three regions, so it must run after post_load has built them or it assigns null; calling
	 * it again re-rolls the menu background.
	 */
	public static void initBGTextureRegion() {
		int iu = random.nextInt(3);
		switch (iu) {
		case 0:
			bgTextureRegion = mainmenubg1Region;
			break;
		case 1:
			bgTextureRegion = mainmenubg2Region;
			break;
		default:
			bgTextureRegion = mainmenubg3Region;
			break;
		}
	}

	/**
	 * Only queues the three JPEG backgrounds; post_load reads them back under exactly these paths,
	 * because AssetManager keys assets by file name.
	 */
	public static void loadTexture() {
		manager.load("images/mainmenubg1.jpg", Texture.class);
		manager.load("images/mainmenubg2.jpg", Texture.class);
		manager.load("images/mainmenubg3.jpg", Texture.class);

	}

	/**
	 * Queues nine atlases; each path must match the manager.get call in post_load character for
	 * character, or that get throws.
	 */
	public static void loadTextureAtlas() {
		manager.load("images/mainmenumenu", TextureAtlas.class);
		manager.load("images/texture1", TextureAtlas.class);
		manager.load("images/texture2", TextureAtlas.class);
		manager.load("images/texture3", TextureAtlas.class);
		manager.load("images/texture4", TextureAtlas.class);
		manager.load("images/shop", TextureAtlas.class);
		manager.load("images/help", TextureAtlas.class);
		manager.load("zombie.pack", TextureAtlas.class); // More games
		manager.load("images/video.pack", TextureAtlas.class);
	}

	/**
	 * Reads atlasTexture1, atlasTexture2 and atlasTexture4, so post_load must assign them first,
	 * as it does. Each found region is wrapped in a new TextureRegion, giving a separate object
	 * whose flips or bounds changes do not reach the atlas's own region. A name missing from the
	 * atlas makes findRegion return null, and the copy constructor then throws.
	 */
	private static void postloadanimation() {
		TextureRegion usetr1, usetr2, usetr3, usetr4, usetr5, usetr6;
		int i;

		Array<TextureRegion> bombani = new Array<TextureRegion>();
		// i runs from 1 to 11, so explo1 through explo11 give 11 frames. At 0.15 / 2.25 ≈ 0.0667 s
		// per frame, the explosion lasts about 0.73 s.
		for (i = 1; i < 12; i++) {
			usetr1 = new TextureRegion(atlasTexture2.findRegion("explo" + i));
			bombani.add(usetr1);
		}
		Assets.bombAnim = new Animation(0.15f / 2.25f, bombani);

		Array<TextureRegion> ligniani = new Array<TextureRegion>();
		// Four frames, lighting1 to lighting4, so one pass takes about 0.27 s; the meat loop below
		// has the same length.
		for (i = 1; i < 5; i++) {
			usetr1 = new TextureRegion(atlasTexture2.findRegion("lighting" + i));
			ligniani.add(usetr1);
		}
		Assets.lightningAnim = new Animation(0.15f / 2.25f, ligniani);

		Array<TextureRegion> meatani = new Array<TextureRegion>();
		for (i = 1; i < 5; i++) {
			usetr1 = new TextureRegion(atlasTexture2.findRegion("meat" + i));
			meatani.add(usetr1);
		}
		meatAnim = new Animation(0.15f / 2.25f, meatani);
		
		// Two three-frame blood splashes, each lasting about 0.2 s; the varargs Animation
		// constructor takes the frames in the order passed.
		usetr1 = new TextureRegion(atlasTexture1.findRegion("blood11Anim"));
		usetr2 = new TextureRegion(atlasTexture1.findRegion("blood12Anim"));
		usetr3 = new TextureRegion(atlasTexture1.findRegion("blood13Anim"));
		usetr4 = new TextureRegion(atlasTexture1.findRegion("blood21Anim"));
		usetr5 = new TextureRegion(atlasTexture1.findRegion("blood22Anim"));
		usetr6 = new TextureRegion(atlasTexture1.findRegion("blood23Anim"));
		Assets.blood1Anim = new Animation(0.15f / 2.25f, usetr1, usetr2, usetr3);
		Assets.blood2Anim = new Animation(0.15f / 2.25f, usetr4, usetr5, usetr6);
		
		zombiedead1 = new TextureRegion(atlasTexture1.findRegion("zombiedead1"));
		zombiedead2 = new TextureRegion(atlasTexture1.findRegion("zombiedead2"));
		zombiedead3 = new TextureRegion(atlasTexture1.findRegion("zombiedead3"));

		zombiedead1green = new TextureRegion(atlasTexture1.findRegion("zombiedead1green"));
		zombiedead2green = new TextureRegion(atlasTexture1.findRegion("zombiedead2green"));
		zombiedead3green = new TextureRegion(atlasTexture1.findRegion("zombiedead3green"));

		zombiedead1purple = new TextureRegion(atlasTexture1.findRegion("zombiedead1purple"));
		zombiedead2purple = new TextureRegion(atlasTexture1.findRegion("zombiedead2purple"));
		zombiedead3purple = new TextureRegion(atlasTexture1.findRegion("zombiedead3purple"));

		deaddogtr = new TextureRegion(atlasTexture1.findRegion("deaddog"));

		pushzombiedead1 = new TextureRegion(atlasTexture1.findRegion("zombiedead1p"));
		pushzombiedead2 = new TextureRegion(atlasTexture1.findRegion("zombiedead2p"));
		pushzombiedead3 = new TextureRegion(atlasTexture1.findRegion("zombiedead3p"));

		pushzombiedead1green = new TextureRegion(atlasTexture1.findRegion("zombiedead1greenp"));
		pushzombiedead2green = new TextureRegion(atlasTexture1.findRegion("zombiedead2greenp"));
		pushzombiedead3green = new TextureRegion(atlasTexture1.findRegion("zombiedead3greenp"));

		pushzombiedead1purple = new TextureRegion(atlasTexture1.findRegion("zombiedead1purplep"));
		pushzombiedead2purple = new TextureRegion(atlasTexture1.findRegion("zombiedead2purplep"));
		pushzombiedead3purple = new TextureRegion(atlasTexture1.findRegion("zombiedead3purplep"));

		pushdeaddogtr = new TextureRegion(atlasTexture1.findRegion("dogdeadpush"));

		shadowtr = new TextureRegion(atlasTexture1.findRegion("shadow"));
		surdeadtr = new TextureRegion(atlasTexture1.findRegion("surdead"));
		noootr = new TextureRegion(atlasTexture1.findRegion("nooo"));

		// Fanimation.dispose is a static call with no argument. The null check only decides
		// whether that class-level release runs before this field is rebuilt; on the first
		// post_load every field is null, so nothing is released.
		if (dogFrontFA != null)
			Fanimation.dispose();

		// Casting Gdx.app to an Android Context holds on the Android backend, where the
		// application object is the activity. On any other backend this cast throws
		// ClassCastException.
		dogFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.frontdog, (Context) Gdx.app);
		// setTexture ties the animation to the atlas its parts are drawn from, which is why
		// atlasTexture1 has to be fetched from the manager before this method runs.
		dogFrontFA.setTexture(atlasTexture1);
		dogFrontFA.flashElement.setLooping(true);

		if (momFA != null)
			Fanimation.dispose();
		momFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.mom, (Context) Gdx.app);
		momFA.setTexture(atlasTexture4);
		momFA.flashElement.setLooping(true);
		
		if (babyFA != null)
			Fanimation.dispose();
		babyFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.baby, (Context) Gdx.app);
		babyFA.setTexture(atlasTexture4);
		babyFA.flashElement.setLooping(true);

		// digger
		if (diggerWalkFA != null)
			Fanimation.dispose();
		diggerWalkFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.digerwalk, (Context) Gdx.app);
		diggerWalkFA.setTexture(atlasTexture4);
		diggerWalkFA.flashElement.setLooping(true);

		if (diggerDigFA != null)
			Fanimation.dispose();
		diggerDigFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.digerdig, (Context) Gdx.app);
		// Dig, up and teleAni are set to play once; the walking, hat and teleport animations loop.
		diggerDigFA.setTexture(atlasTexture4);
		diggerDigFA.flashElement.setLooping(false);

		if (diggerUpFA != null)
			Fanimation.dispose();
		diggerUpFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.digerup, (Context) Gdx.app);
		diggerUpFA.setTexture(atlasTexture4);
		diggerUpFA.flashElement.setLooping(false);

		if (diggerHatFA != null)
			Fanimation.dispose();
		diggerHatFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.digerhat, (Context) Gdx.app);
		diggerHatFA.setTexture(atlasTexture4);
		diggerHatFA.flashElement.setLooping(true);

		if (teleportFA != null)
			Fanimation.dispose();
		teleportFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.teleport, (Context) Gdx.app);
		teleportFA.setTexture(atlasTexture4);
		teleportFA.flashElement.setLooping(true);

		if (teleAniFA != null)
			Fanimation.dispose();
		teleAniFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.teleani, (Context) Gdx.app);
		teleAniFA.setTexture(atlasTexture4);
		teleAniFA.flashElement.setLooping(false);

		if (dogLeftFA != null)
			Fanimation.dispose();
		dogLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.leftdog, (Context) Gdx.app);
		dogLeftFA.setTexture(atlasTexture1);
		dogLeftFA.flashElement.setLooping(true);

		if (dogRightFA != null)
			Fanimation.dispose();
		dogRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.rightdog, (Context) Gdx.app);
		dogRightFA.setTexture(atlasTexture1);
		dogRightFA.flashElement.setLooping(true);

		// zombie
		if (zombieFrontFA != null)
			Fanimation.dispose();
		zombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.zombiefront, (Context) Gdx.app);
		zombieFrontFA.setTexture(atlasTexture1);
		zombieFrontFA.flashElement.setLooping(true);

		if (zombieLeftFA != null)
			Fanimation.dispose();
		// Left fields load the zombieright layout and right fields load zombieleft. The head
		// renames further down follow this: left animations rename righthead1 and right ones
		// rename lefthead1.
		zombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.zombieright, (Context) Gdx.app);
		zombieLeftFA.setTexture(atlasTexture1);
		zombieLeftFA.flashElement.setLooping(true);

		if (zombieRightFA != null)
			Fanimation.dispose();
		zombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.zombieleft, (Context) Gdx.app);
		zombieRightFA.setTexture(atlasTexture1);
		zombieRightFA.flashElement.setLooping(true);

		// =========== brain
		if (brainFanimation != null)
			Fanimation.dispose();
		// From here, the animations built from the shared zombiefront, zombieright and zombieleft
		// layouts, and the brain and fat zombie ones, call createAnimationFromResouceNotUnique;
		// the base zombie, dog, mom, baby, digger and survivor animations call
		// createAnimationFromResouce.
		brainFanimation = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(
				R.drawable.brain, (Context) Gdx.app);
		brainFanimation.setTexture(atlasTexture2);
		brainFanimation.flashElement.setLooping(true);

		// Green zombie
		if (greenzombieFrontFA != null)
			Fanimation.dispose();
		greenzombieFrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		// The green sets draw from atlasTexture2, the purple ones from atlasTexture4, and the
		// plain zombie, zombie2 and monoeye ones from atlasTexture1; the layout resource is the
		// same for all of them.
		greenzombieFrontFA.setTexture(atlasTexture2);
		greenzombieFrontFA.flashElement.setLooping(true);

		if (greenzombieLeftFA != null)
			Fanimation.dispose();
		greenzombieLeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		greenzombieLeftFA.setTexture(atlasTexture2);
		greenzombieLeftFA.flashElement.setLooping(true);

		if (greenzombieRightFA != null)
			Fanimation.dispose();
		greenzombieRightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		greenzombieRightFA.setTexture(atlasTexture2);
		greenzombieRightFA.flashElement.setLooping(true);

		// Fatzombie
		if (fatzombieFA != null)
			Fanimation.dispose();
		fatzombieFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(
				R.drawable.fatzombie, (Context) Gdx.app);
		fatzombieFA.setTexture(atlasTexture1);
		fatzombieFA.flashElement.setLooping(true);

		if (fatexploFA != null)
			Fanimation.dispose();
		fatexploFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(
				R.drawable.headexplo, (Context) Gdx.app);
		fatexploFA.setTexture(atlasTexture1);
		// Set to play once, unlike the two other fat zombie animations.
		fatexploFA.flashElement.setLooping(false);

		if (fatlargenFA != null)
			Fanimation.dispose();
		fatlargenFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(
				R.drawable.fatzombieexplo, (Context) Gdx.app);
		fatlargenFA.setTexture(atlasTexture1);
		fatlargenFA.flashElement.setLooping(true);
		// EndofFatZombie

		// greenzombie2
		if (greenzombie2FrontFA != null)
			Fanimation.dispose();
		greenzombie2FrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		greenzombie2FrontFA.setTexture(atlasTexture2);
		greenzombie2FrontFA.flashElement.setLooping(true);

		if (greenzombie2LeftFA != null)
			Fanimation.dispose();
		greenzombie2LeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		greenzombie2LeftFA.setTexture(atlasTexture2);
		greenzombie2LeftFA.flashElement.setLooping(true);

		if (greenzombie2RightFA != null)
			Fanimation.dispose();
		greenzombie2RightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		greenzombie2RightFA.setTexture(atlasTexture2);
		greenzombie2RightFA.flashElement.setLooping(true);

		// Renames are applied after setTexture, once for each direction: left replaces righthead1,
		// right replaces lefthead1 and front replaces fronthead1, here with the head2green names.
		greenzombie2LeftFA.changeElementsTextName("righthead1",
				"righthead2green");
		greenzombie2RightFA.changeElementsTextName("lefthead1",
				"lefthead2green");
		greenzombie2FrontFA.changeElementsTextName("fronthead1",
				"fronthead2green");

		// Purple zombie
		if (purplezombieFrontFA != null)
			Fanimation.dispose();
		purplezombieFrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		purplezombieFrontFA.setTexture(atlasTexture4);
		purplezombieFrontFA.flashElement.setLooping(true);

		if (purplezombieLeftFA != null)
			Fanimation.dispose();
		purplezombieLeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		purplezombieLeftFA.setTexture(atlasTexture4);
		purplezombieLeftFA.flashElement.setLooping(true);

		if (purplezombieRightFA != null)
			Fanimation.dispose();
		purplezombieRightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		purplezombieRightFA.setTexture(atlasTexture4);
		purplezombieRightFA.flashElement.setLooping(true);

		// =============== zombie 2
		if (zombie2FrontFA != null)
			Fanimation.dispose();
		zombie2FrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		zombie2FrontFA.setTexture(atlasTexture1);
		zombie2FrontFA.flashElement.setLooping(true);

		if (zombie2LeftFA != null)
			Fanimation.dispose();
		zombie2LeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		zombie2LeftFA.setTexture(atlasTexture1);
		zombie2LeftFA.flashElement.setLooping(true);

		if (zombie2RightFA != null)
			Fanimation.dispose();
		zombie2RightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		zombie2RightFA.setTexture(atlasTexture1);
		zombie2RightFA.flashElement.setLooping(true);

		// zombie2 uses the same layouts and atlas as the base zombie and differs only by these
		// head2 names.
		zombie2LeftFA.changeElementsTextName("righthead1", "righthead2");
		zombie2RightFA.changeElementsTextName("lefthead1", "lefthead2");
		zombie2FrontFA.changeElementsTextName("fronthead1", "fronthead2");
		
		// Purple Zombie 2
		if (purplezombie2FrontFA != null)
			Fanimation.dispose();
		purplezombie2FrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		purplezombie2FrontFA.setTexture(atlasTexture4);
		purplezombie2FrontFA.flashElement.setLooping(true);

		if (purplezombie2LeftFA != null)
			Fanimation.dispose();
		purplezombie2LeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		purplezombie2LeftFA.setTexture(atlasTexture4);
		purplezombie2LeftFA.flashElement.setLooping(true);

		if (purplezombie2RightFA != null)
			Fanimation.dispose();
		purplezombie2RightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		purplezombie2RightFA.setTexture(atlasTexture4);
		purplezombie2RightFA.flashElement.setLooping(true);

		// Same pattern with the head2purple names on the atlasTexture4 sets.
		purplezombie2LeftFA.changeElementsTextName("righthead1", "righthead2purple");
		purplezombie2RightFA.changeElementsTextName("lefthead1", "lefthead2purple");
		purplezombie2FrontFA.changeElementsTextName("fronthead1", "fronthead2purple");
		
		// monoeyePurple Zombie
		if (monoeyepurplezombieFrontFA != null)
			Fanimation.dispose();
		monoeyepurplezombieFrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		monoeyepurplezombieFrontFA.setTexture(atlasTexture4);
		monoeyepurplezombieFrontFA.flashElement.setLooping(true);
		
		if (monoeyepurplezombieLeftFA != null)
			Fanimation.dispose();
		monoeyepurplezombieLeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		monoeyepurplezombieLeftFA.setTexture(atlasTexture4);
		monoeyepurplezombieLeftFA.flashElement.setLooping(true);
		
		if (monoeyepurplezombieRightFA != null)
			Fanimation.dispose();
		monoeyepurplezombieRightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		monoeyepurplezombieRightFA.setTexture(atlasTexture4);
		monoeyepurplezombieRightFA.flashElement.setLooping(true);
		
		// Monoeye sets use the head3 names; the purple ones take the purple suffix.
		monoeyepurplezombieLeftFA.changeElementsTextName("righthead1", "righthead3purple");
		monoeyepurplezombieRightFA.changeElementsTextName("lefthead1", "lefthead3purple");
		monoeyepurplezombieFrontFA.changeElementsTextName("fronthead1", "fronthead3purple");
		
		// The lefteye element is removed from all three directions. The green and plain monoeye
		// sets below repeat the same three calls, so a new direction or variant needs its own
		// delete.
		monoeyepurplezombieFrontFA.deleteElements("lefteye");
		monoeyepurplezombieLeftFA.deleteElements("lefteye");
		monoeyepurplezombieRightFA.deleteElements("lefteye");
		
		// monoeye green zombie
		if (monoeyegreenzombieFrontFA != null)
			Fanimation.dispose();
		monoeyegreenzombieFrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		monoeyegreenzombieFrontFA.setTexture(atlasTexture2);
		monoeyegreenzombieFrontFA.flashElement.setLooping(true);
		
		if (monoeyegreenzombieLeftFA != null)
			Fanimation.dispose();
		monoeyegreenzombieLeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		monoeyegreenzombieLeftFA.setTexture(atlasTexture2);
		monoeyegreenzombieLeftFA.flashElement.setLooping(true);

		if (monoeyegreenzombieRightFA != null)
			Fanimation.dispose();
		monoeyegreenzombieRightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		monoeyegreenzombieRightFA.setTexture(atlasTexture2);
		monoeyegreenzombieRightFA.flashElement.setLooping(true);

		// Green monoeye heads use the head3green names on atlasTexture2.
		monoeyegreenzombieLeftFA.changeElementsTextName("righthead1", "righthead3green");
		monoeyegreenzombieRightFA.changeElementsTextName("lefthead1", "lefthead3green");
		monoeyegreenzombieFrontFA.changeElementsTextName("fronthead1", "fronthead3green");
		
		monoeyegreenzombieFrontFA.deleteElements("lefteye");
		monoeyegreenzombieLeftFA.deleteElements("lefteye");
		monoeyegreenzombieRightFA.deleteElements("lefteye");
		
		// monoeye zombie
		if (monoeyezombieFrontFA != null)
			Fanimation.dispose();
		monoeyezombieFrontFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombiefront,
						(Context) Gdx.app);
		monoeyezombieFrontFA.setTexture(atlasTexture1);
		monoeyezombieFrontFA.flashElement.setLooping(true);

		if (monoeyezombieLeftFA != null)
			Fanimation.dispose();
		monoeyezombieLeftFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieright,
						(Context) Gdx.app);
		monoeyezombieLeftFA.setTexture(atlasTexture1);
		monoeyezombieLeftFA.flashElement.setLooping(true);

		if (monoeyezombieRightFA != null)
			Fanimation.dispose();
		monoeyezombieRightFA = (Fanimation) com.dalralio.animation.Animation
				.createAnimationFromResouceNotUnique(R.drawable.zombieleft,
						(Context) Gdx.app);
		monoeyezombieRightFA.setTexture(atlasTexture1);
		monoeyezombieRightFA.flashElement.setLooping(true);

		// Plain monoeye heads use the unsuffixed head3 names on atlasTexture1.
		monoeyezombieLeftFA.changeElementsTextName("righthead1", "righthead3");
		monoeyezombieRightFA.changeElementsTextName("lefthead1", "lefthead3");
		monoeyezombieFrontFA.changeElementsTextName("fronthead1", "fronthead3");

		monoeyezombieFrontFA.deleteElements("lefteye");
		monoeyezombieLeftFA.deleteElements("lefteye");
		monoeyezombieRightFA.deleteElements("lefteye");

		// Survivor Front
		if (survivorFrontFA != null)
			Fanimation.dispose();
		// The survivor uses its own surfront, surleft and surright layouts rather than the shared
		// zombie ones, and draws from atlasTexture1.
		survivorFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.surfront, (Context) Gdx.app);
		survivorFrontFA.setTexture(atlasTexture1);
		survivorFrontFA.flashElement.setLooping(true);

		if (survivorLeftFA != null)
			Fanimation.dispose();
		survivorLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.surleft, (Context) Gdx.app);
		survivorLeftFA.setTexture(atlasTexture1);
		survivorLeftFA.flashElement.setLooping(true);

		if (survivorRightFA != null)
			Fanimation.dispose();
		survivorRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(
				R.drawable.surright, (Context) Gdx.app);
		survivorRightFA.setTexture(atlasTexture1);
		survivorRightFA.flashElement.setLooping(true);

	}

	/**
	 * Bypasses the manager: the texture is created at once from an internal file. The manager does
	 * not track it and dispose does not release it, so the caller owns it.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Queues images, atlases and sounds without loading them. The caller must drive manager.update
	 * or finishLoading until loading completes before calling post_load, because manager.get
	 * throws for an asset that is not loaded yet.
	 */
	public static void load() {
		loadTexture();
		loadTextureAtlas();
		loadSound();
	}

	/**
	 * The order is sounds first, then atlases, then regions and frame animations, then the
	 * backgrounds, and postloadanimation last because it needs atlasTexture1, 2 and 4. A repeated
	 * call reads the same manager assets again and rebuilds every region and animation.
	 */
	public static void post_load() {
		post_loadSound();

		TextureRegion usetr1, usetr2;
		int i;

		// On a repeated call the previously assigned atlases that the manager no longer holds are
		// disposed before the fields are reassigned from the manager.
		if (atlasTexture1 != null && !manager.containsAsset(atlasTexture1))
			atlasTexture1.dispose();
		if (atlasTexture2 != null && !manager.containsAsset(atlasTexture2))
			atlasTexture2.dispose();
		if (atlasTexture3 != null && !manager.containsAsset(atlasTexture3))
			atlasTexture3.dispose();
		if (atlasTexture4 != null && !manager.containsAsset(atlasTexture4))
			atlasTexture4.dispose();
		if (shopTextureAtlas != null && !manager.containsAsset(shopTextureAtlas))
			shopTextureAtlas.dispose();
		if (atlasMenu != null && !manager.containsAsset(atlasMenu))
			atlasMenu.dispose();
		if (atlasHelp != null && !manager.containsAsset(atlasHelp))
			atlasHelp.dispose();

		if (atlasZombieAdd != null && !manager.containsAsset(atlasZombieAdd))
			atlasZombieAdd.dispose();

		// manager.get returns the instance the manager holds, so these fields and the manager
		// refer to the same atlas objects.
		atlasTexture1 = manager.get("images/texture1", TextureAtlas.class);
		atlasTexture2 = manager.get("images/texture2", TextureAtlas.class);
		atlasTexture3 = manager.get("images/texture3", TextureAtlas.class);
		atlasTexture4 = manager.get("images/texture4", TextureAtlas.class);
		shopTextureAtlas = manager.get("images/shop", TextureAtlas.class);
		atlasMenu = manager.get("images/mainmenumenu", TextureAtlas.class);
		atlasHelp = manager.get("images/help", TextureAtlas.class);
		atlasZombieAdd = manager.get("zombie.pack", TextureAtlas.class);
		videoTextureAtlas = manager.get("images/video.pack", TextureAtlas.class);

		Array<TextureRegion> levelfailani = new Array<TextureRegion>();
		// i from 0 to 12 adds fani1 through fani13. fani13 is then added again along with fani14,
		// giving 15 frames in which fani13 shows for two frame times; the whole animation runs 15
		// × 0.0667 ≈ 1.0 s.
		for (i = 0; i < 13; i++) {
			usetr1 = new TextureRegion(atlasTexture3.findRegion("fani"
					+ (i + 1)));
			levelfailani.add(usetr1);
		}
		usetr1 = new TextureRegion(atlasTexture3.findRegion("fani13"));
		usetr2 = new TextureRegion(atlasTexture3.findRegion("fani14"));
		levelfailani.add(usetr1);
		levelfailani.add(usetr2);
		Assets.levelfailAnim = new Animation(0.15f / 2.25f, levelfailani);

		help = new TextureRegion(atlasMenu.findRegion("help"));
		helppress = new TextureRegion(atlasMenu.findRegion("helppush"));
		highscore = new TextureRegion(atlasZombieAdd.findRegion("highscoren"));
		morePressed = new TextureRegion(atlasZombieAdd.findRegion("moregames1"));
		more = new TextureRegion(atlasZombieAdd.findRegion("moregames"));
		rate = new TextureRegion(atlasMenu.findRegion("rate"));
		title = new TextureRegion(atlasMenu.findRegion("title"));
		titlelight = new TextureRegion(atlasMenu.findRegion("title1"));
		chain = new TextureRegion(atlasMenu.findRegion("chain"));

		// The game-over buttons come in pairs, with the 1-suffixed region as the pressed look.
		gameoverretry = new TextureRegion(atlasTexture1.findRegion("retry"));
		gameoverretrypress = new TextureRegion(atlasTexture1.findRegion("retry1"));
		gameovermenu = new TextureRegion(atlasTexture1.findRegion("menu"));
		gameovermenupress = new TextureRegion(atlasTexture1.findRegion("menu1"));
		gameoverframe = new TextureRegion(atlasTexture1.findRegion("gameoverframe"));
		gameovertitle = new TextureRegion(atlasTexture1.findRegion("gameover"));

		TextureRegion texstart1, texstart2, texstart3, texstart4, texstart5;

		texstart1 = new TextureRegion(atlasMenu.findRegion("t1"));
		texstart2 = new TextureRegion(atlasMenu.findRegion("t2"));
		texstart3 = new TextureRegion(atlasMenu.findRegion("t3"));
		texstart4 = new TextureRegion(atlasMenu.findRegion("t4"));
		texstart5 = new TextureRegion(atlasMenu.findRegion("t5"));
		
		TextureRegion texstart1f, texstart2f, texstart3f, texstart4f, texstart5f;

		// A second copy of each star region is needed because flip changes a region in place.
		// Flipping texstart1 to texstart5 instead would also flip the frames already handed to
		// starAnim.
		texstart1f = new TextureRegion(atlasMenu.findRegion("t1"));
		texstart2f = new TextureRegion(atlasMenu.findRegion("t2"));
		texstart3f = new TextureRegion(atlasMenu.findRegion("t3"));
		texstart4f = new TextureRegion(atlasMenu.findRegion("t4"));
		texstart5f = new TextureRegion(atlasMenu.findRegion("t5"));

		starAnim = new Animation(0.15f / 2.25f, texstart1, texstart2, texstart3,
				texstart4, texstart5);
		
		// Flipping both axes is the same as turning each frame 180 degrees.
		texstart1f.flip(true, true);
		texstart2f.flip(true, true);
		texstart3f.flip(true, true);
		texstart4f.flip(true, true);
		texstart5f.flip(true, true);

		starflipAnim = new Animation(0.15f / 2.25f, texstart1f, texstart2f, texstart3f,
				texstart4f, texstart5f);
		

		// Each background region is the 480 by 800 pixel area that starts at the texture origin.
		mainmenubg1Region = new TextureRegion(
				manager.get("images/mainmenubg1.jpg", Texture.class), 0, 0,
				480, 800);
		mainmenubg2Region = new TextureRegion(
				manager.get("images/mainmenubg2.jpg", Texture.class), 0, 0,
				480, 800);
		mainmenubg3Region = new TextureRegion(
				manager.get("images/mainmenubg3.jpg", Texture.class), 0, 0,
				480, 800);
		// Runs only after all three background regions are set, so the pick never lands on null.
		initBGTextureRegion();

		postloadanimation();
	}

	/**
	 * Queues three music streams and the sound effects; post_loadSound reads each one back under
	 * the same path string.
	 */
	public static void loadSound() {
		manager.load("sound/mainmenubg.ogg", Music.class);
		manager.load("sound/gamebg.ogg", Music.class);
		manager.load("sound/gameoverbg.ogg", Music.class);
		manager.load("sound/button.ogg", Sound.class);
		manager.load("sound/hitzombie.ogg", Sound.class);
		manager.load("sound/hitzombie2.ogg", Sound.class);
		manager.load("sound/hitzombie3.ogg", Sound.class);
		manager.load("sound/hitsurvivor.ogg", Sound.class);
		manager.load("sound/bomb.ogg", Sound.class);
		manager.load("sound/chain.ogg", Sound.class);
		manager.load("sound/dog.ogg", Sound.class);
		manager.load("sound/light.ogg", Sound.class);
		manager.load("sound/lostblood.ogg", Sound.class);
		manager.load("sound/meat.ogg", Sound.class);
		manager.load("sound/spark.ogg", Sound.class);
		manager.load("sound/survivor.ogg", Sound.class);
		manager.load("sound/zombie.ogg", Sound.class);
		manager.load("sound/babyborn.ogg", Sound.class);
		manager.load("sound/teleport.ogg", Sound.class);
		manager.load("sound/countdown.ogg", Sound.class);
		manager.load("sound/bossexplore.ogg", Sound.class);
		manager.load("sound/star1.ogg", Sound.class);
		manager.load("sound/star2.ogg", Sound.class);
		manager.load("sound/star3.ogg", Sound.class);
		manager.load("sound/digger.ogg", Sound.class);
		manager.load("sound/gettime.ogg", Sound.class);	
	}

	/**
	 * Every path here must have been queued by loadSound and be fully loaded. One missing asset
	 * makes manager.get throw before post_load reaches any atlas work.
	 */
	private static void post_loadSound() {
		mainmenubgmusic = manager.get("sound/mainmenubg.ogg", Music.class);
		gamebgmusic = manager.get("sound/gamebg.ogg", Music.class);
		gameoverbgmusic = manager.get("sound/gameoverbg.ogg", Music.class);
		clickSound = manager.get("sound/button.ogg", Sound.class);
		hitzombieSound = manager.get("sound/hitzombie.ogg", Sound.class);
		getTimeSound = manager.get("sound/gettime.ogg", Sound.class);
		
		hitzombie2Sound = manager.get("sound/hitzombie2.ogg", Sound.class);
		hitzombie3Sound = manager.get("sound/hitzombie3.ogg", Sound.class);
		hitsurvivor = manager.get("sound/hitsurvivor.ogg", Sound.class);
		bombSound = manager.get("sound/bomb.ogg", Sound.class);
		babybornSound = manager.get("sound/babyborn.ogg", Sound.class);
		chainSound = manager.get("sound/chain.ogg", Sound.class);
		dogSound = manager.get("sound/dog.ogg", Sound.class);
		lightSound = manager.get("sound/light.ogg", Sound.class);
		lostbloodSound = manager.get("sound/lostblood.ogg", Sound.class);
		meatSound = manager.get("sound/meat.ogg", Sound.class);
		sparkSound = manager.get("sound/spark.ogg", Sound.class);
		survivorSound = manager.get("sound/survivor.ogg", Sound.class);
		zombieSound = manager.get("sound/zombie.ogg", Sound.class);
		teleportSound = manager.get("sound/teleport.ogg", Sound.class);
		countdownSound = manager.get("sound/countdown.ogg", Sound.class);

		bossexploreSound = manager.get("sound/bossexplore.ogg", Sound.class);
		star1Sound = manager.get("sound/star1.ogg", Sound.class);
		star2Sound = manager.get("sound/star2.ogg", Sound.class);
		star3Sound = manager.get("sound/star3.ogg", Sound.class);
		diggerSound = manager.get("sound/digger.ogg", Sound.class);
	}

	/**
	 * Wall-clock time in milliseconds of the last playSound call that passed the throttle; one
	 * value is shared by every sound.
	 */
	public static long lastsoundtime = 0;

	/**
	 * Picks one of three hit sounds with equal chance and sends it through playSound, so it is
	 * throttled like any other sound.
	 */
	public static void playHitZombieSound() {
		int iu = random.nextInt(3);
		switch (iu) {
		case 0:
			playSound(Assets.hitzombieSound);
			break;
		case 1:
			playSound(Assets.hitzombie2Sound);
			break;
		case 2:
			playSound(Assets.hitzombie3Sound);
			break;
		}
	}

	/**
	 * Example: a hit at 1000 ms plays, one at 1200 ms is dropped because 200 < 300, and one at
	 * 1300 ms plays. A bomb at 1000 ms also stamps the time, so a hit at 1100 ms after it is
	 * dropped.
	 */
	public static void playSound(Sound sound) {
		// countdown and bomb sounds bypass the 300 ms throttle
		if (sound != countdownSound && sound != bombSound && System.currentTimeMillis()
				- lastsoundtime < 300) {
			return;
		}
		// The time stamp is taken before the sound setting is checked, so calls made with sound
		// switched off still reset the throttle.
		lastsoundtime = System.currentTimeMillis();
		GameSettings gameSettings = GameSettings.getInstance();
		if (gameSettings.soundEnabled) {
			// A volume of 1 is full volume.
			sound.play(1);
		}
	}

	/**
	 * When music is off, this returns before touching the track, so a track that is already
	 * playing keeps playing. Looping is set before play so it applies from the first pass.
	 */
	public static void playMusic(Music music, boolean looping) {

		GameSettings gameSettings = GameSettings.getInstance();
		if (!gameSettings.musicEnabled)
			return;
		if (music != null) {
			music.setLooping(looping);
			music.play();
		}
	}

	/**
	 * stop rewinds the track, so the next play starts from the beginning; pauseMusic below keeps
	 * the position.
	 */
	public static void stopMusic(Music music) {
		if (music != null) {
			music.stop();
		}
	}

	public static void pauseMusic(Music music) {
		if (music != null) {
			music.pause();
		}
	}

	/**
	 * Releases the atlases and sounds through their fields, then the animations, then the manager,
	 * and finally calls the static Fanimation.dispose once more. The manager is disposed here, so
	 * loading again needs a new AssetManager assigned to manager first.
	 */
	public static void dispose() {
		disposeAtlas();
		disposeSound();
		disposeFanimation();

		manager.dispose();

		Fanimation.dispose();
	}

	/**
	 * Each atlas is disposed and its field set to null, so a second call skips it; post_load's
	 * checks before reassignment then see null and dispose nothing.
	 */
	public static void disposeAtlas() {
		if (videoTextureAtlas != null) {
			videoTextureAtlas.dispose();
			videoTextureAtlas = null;
		}
		if (atlasTexture1 != null) {
			atlasTexture1.dispose();
			atlasTexture1 = null;
		}
		if (atlasTexture2 != null) {
			atlasTexture2.dispose();
			atlasTexture2 = null;
		}
		if (atlasTexture3 != null) {
			atlasTexture3.dispose();
			atlasTexture3 = null;
		}
		if (atlasTexture4 != null) {
			atlasTexture4.dispose();
			atlasTexture4 = null;
		}

		if (atlasHelp != null) {
			atlasHelp.dispose();
			atlasHelp = null;
		}

		if (fontTextureAtlas != null) {
			fontTextureAtlas.dispose();
			fontTextureAtlas = null;
		}

		if (shopTextureAtlas != null) {
			shopTextureAtlas.dispose();
			shopTextureAtlas = null;
		}

		if (atlasMenu != null) {
			atlasMenu.dispose();
			atlasMenu = null;
		}

		if (atlasZombieAdd != null) {
			atlasZombieAdd.dispose();
			atlasZombieAdd = null;
		}

	}

	/**
	 * Each handle is checked for null so this works before post_load has run; unlike disposeAtlas,
	 * the fields keep pointing at the released objects.
	 */
	public static void disposeSound() {
		if (mainmenubgmusic != null)
			mainmenubgmusic.dispose();
		if (gamebgmusic != null)
			gamebgmusic.dispose();
		if (gameoverbgmusic != null)
			gameoverbgmusic.dispose();
		if (clickSound != null)
			clickSound.dispose();
		if (hitzombieSound != null)
			hitzombieSound.dispose();
		if (hitzombie2Sound != null)
			hitzombie2Sound.dispose();
		if (hitzombie3Sound != null)
			hitzombie3Sound.dispose();
		if (babybornSound != null)
			babybornSound.dispose();
		if (bombSound != null)
			bombSound.dispose();
		if (chainSound != null)
			chainSound.dispose();
		if (lightSound != null)
			lightSound.dispose();
		if (lostbloodSound != null)
			lostbloodSound.dispose();
		if (meatSound != null)
			meatSound.dispose();
		if (sparkSound != null)
			sparkSound.dispose();
		if (survivorSound != null)
			survivorSound.dispose();
		if (zombieSound != null)
			zombieSound.dispose();
		if (bossexploreSound != null)
			bossexploreSound.dispose();
		if (countdownSound != null)
			countdownSound.dispose();
		if (teleportSound != null)
			teleportSound.dispose();
		if (star1Sound != null)
			star1Sound.dispose();
		if (star2Sound != null)
			star2Sound.dispose();
		if (star3Sound != null)
			star3Sound.dispose();
		if (diggerSound != null)
			diggerSound.dispose();
		if (getTimeSound != null)
			getTimeSound.dispose();
	}

	/**
	 * Every check guards the same static, argument-free call, so Fanimation.dispose runs once for
	 * each field that is not null.
	 */
	public static void disposeFanimation() {
		if (brainFanimation != null)
			Fanimation.dispose();
		
		if (zombieFrontFA != null)
			Fanimation.dispose();
		if (zombieLeftFA != null)
			Fanimation.dispose();
		if (zombieRightFA != null)
			Fanimation.dispose();

		if (zombie2FrontFA != null)
			Fanimation.dispose();
		if (zombie2LeftFA != null)
			Fanimation.dispose();
		if (zombie2RightFA != null)
			Fanimation.dispose();

		if (fatzombieFA != null)
			Fanimation.dispose();
		if (fatlargenFA != null)
			Fanimation.dispose();
		if (fatexploFA != null)
			Fanimation.dispose();

		if (greenzombieFrontFA != null)
			Fanimation.dispose();
		if (greenzombieLeftFA != null)
			Fanimation.dispose();
		if (greenzombieRightFA != null)
			Fanimation.dispose();

		if (purplezombieFrontFA != null)
			Fanimation.dispose();
		if (purplezombieLeftFA != null)
			Fanimation.dispose();
		if (purplezombieRightFA != null)
			Fanimation.dispose();

		if (greenzombie2FrontFA != null)
			Fanimation.dispose();
		if (greenzombie2LeftFA != null)
			Fanimation.dispose();
		if (greenzombie2RightFA != null)
			Fanimation.dispose();
		
		if (purplezombie2FrontFA != null)
			Fanimation.dispose();
		if (purplezombie2LeftFA != null)
			Fanimation.dispose();
		if (purplezombie2RightFA != null)
			Fanimation.dispose();

		if (monoeyezombieFrontFA != null)
			Fanimation.dispose();
		if (monoeyezombieLeftFA != null)
			Fanimation.dispose();
		if (monoeyezombieRightFA != null)
			Fanimation.dispose();
		
		if (monoeyegreenzombieFrontFA != null)
			Fanimation.dispose();
		if (monoeyegreenzombieLeftFA != null)
			Fanimation.dispose();
		if (monoeyegreenzombieRightFA != null)
			Fanimation.dispose();
		
		if (monoeyepurplezombieFrontFA != null)
			Fanimation.dispose();
		if (monoeyepurplezombieLeftFA != null)
			Fanimation.dispose();
		if (monoeyepurplezombieRightFA != null)
			Fanimation.dispose();

		if (survivorFrontFA != null)
			Fanimation.dispose();
		if (survivorLeftFA != null)
			Fanimation.dispose();
		if (survivorRightFA != null)
			Fanimation.dispose();

		if (dogFrontFA != null)
			Fanimation.dispose();
		if (dogLeftFA != null)
			Fanimation.dispose();
		if (dogRightFA != null)
			Fanimation.dispose();
		if (momFA != null)
			Fanimation.dispose();
		if (babyFA != null)
			Fanimation.dispose();

		if (diggerWalkFA != null)
			Fanimation.dispose();
		if (diggerDigFA != null)
			Fanimation.dispose();
		if (diggerUpFA != null)
			Fanimation.dispose();
		if (diggerHatFA != null)
			Fanimation.dispose();
		if (teleportFA != null)
			Fanimation.dispose();
		if (teleAniFA != null)
			Fanimation.dispose();
	}

	/**
	 * Read together with achieveDescribes by index, each position being one achievement: green
	 * 0–3, blue 4–6, purple 7–9, dog 10–12, fat 13–15, survival and time rush 16–19, meat,
	 * lightning and bomb skills 20–28, brains 29–32. For example, index 13 pairs Fat killer with
	 * smash 20 fat zombies.
	 */
	public static String[] achieveTitles = {
			// green
			"First blood", "Green killer", "Green slayer", "Green massacre",
			// blue
			"Blue killer", "Blue slayer", "Blue massacre",
			// purple
			"Purple killer", "Purple slayer", "Pureple massacre",
			// dog
			"Dog killer", "Dog slayer", "Dog massacre",
			// fat
			"Fat killer", "Fat slayer", "Fat massacre",
			// survive
			"Survival Fans", "Survival Master", "Time rush Fans",
			"Time rush Master",
			// Skill
			"MEAT Freshman", "MEAT Expert", "MEAT Master", "LIGHTGING Freshman",
			"LIGHTGING Expert", "LIGHTGING Master", "BOMB Freshman",
			"BOMB Expert", "BOMB Master",
			// brain
			"Build Wealth", "Super Saving", "Chip in", "Spender"

	};

	/**
	 * Same order and length as achieveTitles. Inserting or removing an entry in one array without
	 * the other misaligns every later title with its description.
	 */
	public static String[] achieveDescribes = {
			// green
			"smash the first zombie", "smash 50 green zombies",
			"smash 250 green zombies", "smash 1000 green zombies",
			// blue
			"smash 50 blue zombies", "smash 250 blue zombies",
			"smash 1000 blue zombies",
			// purple
			"smash 50 purple zombies", "smash 250 purple zombies",
			"smash 1000 purple zombies",
			// dog
			"smash 50 zombie dogs", "smash 250 zombie dogs",
			"smash 1000 zombie dogs",
			// fat
			"smash 20 fat zombies", "smash 100 fat zombies",
			"smash 500 fat zombies",
			// survive
			"score over 2000 in survial mode",
			"score over 20000 in survial mode",
			"score over 3000 in time rush mode",
			"score over 9000 in time rush mode",
			// Skill
			"use the meat 1 time", "use the meat 20 times",
			"use the meat 500 times", "use the lighting 1 time",
			"use the lighting 20 times", "use the lighting 500 times",
			"use the bomb 1 time", "use the bomb 20 times",
			"use the bomb 500 times",
			// brain
			"own 100 brains", "own 1000 brians", "spend 200 brains in total", "spend 2000 brains in total"

	};

	/**
	 * Equals the 33 entries in each of the two arrays; it is a separate literal, not derived from
	 * their lengths, so it must change together with them.
	 */
	public static final int ACHI_NUM = 33;
}
