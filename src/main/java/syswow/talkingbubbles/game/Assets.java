/*
 * Loads and holds every texture, texture region, animation, sound and the music track as static
 * fields that the rest of the game reads directly. loadAssets must run first: it opens each image,
 * cuts TextureRegions out of it, builds Animations from lists of those regions, then creates the
 * sounds and the looping music through the activity's audio. reloadAll calls reload on the same
 * ten texture objects without rebuilding regions or animations, and restarts the music when sound
 * is on. Until loadAssets has run, every field is null, so reloadAll and playSound on a field
 * would throw NullPointerException.
 */
package syswow.talkingbubbles.game;

import syswow.talkingbubbles.framework.Music;
import syswow.talkingbubbles.framework.Sound;
import syswow.talkingbubbles.framework.gl.Animation;
import syswow.talkingbubbles.framework.gl.Texture;
import syswow.talkingbubbles.framework.gl.TextureRegion;
import syswow.talkingbubbles.activity.GameActivity;

public class Assets 
{
	/**
	 * The ten Texture fields here are exactly the ones reloadAll reloads; every region and
	 * animation below is built from one of them in loadAssets.
	 */
	public static Texture backgroundTexture;
	public static Texture backgroundTwoTexture;
	
	public static Texture interfaceTexture;

	public static Texture interfaceBarTexture;

	public static Texture bubbleTexture;
	public static Texture animalsTexture;
	public static Texture animalsTwoTexture;
	public static Texture dogTexture;
	public static Texture frogDagTexture;
	public static Texture crashTexture;
	
	public static Sound ballSound;
	public static Sound pigSound;
	public static Sound dogSound;
	public static Sound chickenSound;
	public static Sound catSound;
	public static Sound chickSound;
	public static Sound cowSound;
	public static Sound sheepSound;
	public static Sound frogSound;
	public static Sound dagSound;
	
	public static Sound pigShotSound;
	public static Sound dogShotSound;
	public static Sound chickenShotSound;
	public static Sound catShotSound;
	public static Sound chickShotSound;
	public static Sound cowShotSound;
	public static Sound sheepShotSound;
	public static Sound frogShotSound;
	public static Sound dagShotSound;
	
	/**
	 * Each region is a rectangle of one texture; the numbers given in loadAssets follow a grid
	 * pattern, for example interface regions at x 0 and 256 with size 256.
	 */
	public static TextureRegion dogRegion;
	public static TextureRegion backgroundRegion;
	public static TextureRegion groundRegion;
	
	public static TextureRegion interfaceTopLeftRegion;
	public static TextureRegion interfaceTopRightRegion;
	public static TextureRegion interfaceRowLeftRegion;
	public static TextureRegion interfaceRowMidRegion;
	public static TextureRegion interfaceRowRightRegion;
	public static TextureRegion interfaceRowBottomRegion;
	
	public static TextureRegion bottomBarRegion;
	public static TextureRegion leftPanelRegion;
	public static TextureRegion rightPanelRegion;
	
	public static TextureRegion backgroundTwoTopRegion;
	public static TextureRegion backgroundTwoMidRegion;
	public static TextureRegion backgroundTwoLowRegion;
	public static TextureRegion backgroundTwoBottomRegion;
	
	public static TextureRegion interfaceBarRegion;
	
	public static TextureRegion bubbleBodyRegion;
	public static TextureRegion borderTopRegion;
	public static TextureRegion borderBottomRegion;
	public static TextureRegion borderLeftRegion;
	public static TextureRegion borderRightRegion;
		
	public static Animation dogWalkAnimation;
	public static Animation dogRunAnimation;
	
	public static Animation blinkAnimation;
	public static Animation animalsHopAnimation;
	public static Animation animalsJumpAnimation;
	public static Animation animalsSwimAnimation;
	public static Animation animalsRollAnimation;
	public static Animation animalsSpinAnimation;
	public static Animation animalsFlipAnimation;
	public static Animation animalsBounceAnimation;
	public static Animation animalsSlideAnimation;
	public static Animation animalsDropAnimation;
	public static Animation crashAnimation;
	public static Animation animalsTwoHopAnimation;
	public static Animation animalsTwoJumpAnimation;
	public static Animation animalsTwoSwimAnimation;
	public static Animation animalsTwoRollAnimation;
	public static Animation animalsTwoSpinAnimation;
	public static Animation animalsTwoFlipAnimation;
	public static Animation animalsTwoBounceAnimation;
	public static Animation animalsTwoSlideAnimation;
	public static Animation animalsTwoDropAnimation;
	public static Animation animalsTwoWaveAnimation;
	public static Animation animalsTwoShakeAnimation;
	public static Animation animalsTwoTumbleAnimation;
	public static Animation frogDagHopAnimation;
	public static Animation frogDagJumpAnimation;
	public static Animation frogDagSwimAnimation;
	public static Animation frogDagRollAnimation;
	
	/**
	 * Assigned after every texture in loadAssets, so a non-null mainMusic, which Main checks
	 * before calling reloadAll, means the textures have already been created.
	 */
	public static Music mainMusic;
	
	/**
	 * Reloads all ten textures and nothing else; regions and animations keep pointing at these
	 * same Texture objects, so they are not recreated. Main calls this from onRestart and from a
	 * later onSurfaceCreated, in both cases only when mainMusic is non-null.
	 */
	public static void reloadAll() 
	{
		backgroundTexture.reload();
		backgroundTwoTexture.reload();
		
		interfaceBarTexture.reload();
		
		bubbleTexture.reload();
		
		animalsTexture.reload();
		animalsTwoTexture.reload();

		crashTexture.reload();
		
		interfaceTexture.reload();
		dogTexture.reload();
		
		frogDagTexture.reload();
		
		// Restarts the music paused in Main.onPause; when sound is off it stays silent, matching
		// the check in loadAssets.
		if(Settings.soundOn)
			mainMusic.play();
	}
	
	public static void loadAssets(GameActivity activity)
	{
		// The two top regions are 256 square at x 0 and 256; the row regions are 150 square,
		// stepping x by 150 from y 256, and the bottom one starts a new row at y 406 (256 + 150).
		interfaceTexture = new Texture(activity, "interface/interface.png");
		interfaceTopLeftRegion = new TextureRegion(interfaceTexture, 0, 0, 256, 256);
		interfaceTopRightRegion = new TextureRegion(interfaceTexture, 256, 0, 256, 256);
		interfaceRowLeftRegion = new TextureRegion(interfaceTexture, 0, 256, 150, 150);
		interfaceRowMidRegion = new TextureRegion(interfaceTexture, 150, 256, 150, 150);
		interfaceRowRightRegion = new TextureRegion(interfaceTexture, 300, 256, 150, 150);
		interfaceRowBottomRegion = new TextureRegion(interfaceTexture, 0, 406, 150, 150);
		
		crashTexture = new Texture(activity, "bubble/crash.png");
		// Five frames: the four 256-square quarters of the crash image in reading order, then a
		// region with zero width and height, so the sequence ends on an empty frame.
		crashAnimation = new Animation(0.10f, new TextureRegion(crashTexture, 0, 0, 256, 256), new TextureRegion(crashTexture, 256, 0, 256, 256), new TextureRegion(crashTexture, 0, 256, 256, 256), new TextureRegion(crashTexture, 256, 256, 256, 256), new TextureRegion(crashTexture, 0, 0, 0, 0));
		
		backgroundTexture = new Texture(activity, "background.png");
		// Regions are stacked down the image with small gaps: background to y 510, ground from
		// 515, bottom bar from 635, and the two 370-wide panels side by side from 710.
		backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 1024, 510);
		groundRegion = new TextureRegion(backgroundTexture, 0, 515, 1024, 100);
		bottomBarRegion = new TextureRegion(backgroundTexture, 0, 635, 650, 60);
		leftPanelRegion = new TextureRegion(backgroundTexture, 0, 710, 370, 310);
		rightPanelRegion = new TextureRegion(backgroundTexture, 370, 710, 370, 310);
		
		backgroundTwoTexture = new Texture(activity, "backgroundtwo.png");
		backgroundTwoTopRegion = new TextureRegion(backgroundTwoTexture, 0, 0, 600, 255);
		backgroundTwoMidRegion = new TextureRegion(backgroundTwoTexture, 0, 256, 600, 255);
		backgroundTwoLowRegion = new TextureRegion(backgroundTwoTexture, 0, 520, 500, 190);
		backgroundTwoBottomRegion = new TextureRegion(backgroundTwoTexture, 0, 720, 800, 300);
		// Seven frames from a 2x2 grid of 43x81 cells at x 680/723 and y 114/198. The order visits
		// cells 1, 2, 3, 4, then 3, 2, 1, so the sequence plays forward and back to its first
		// cell.
		blinkAnimation = new Animation(0.2f, new TextureRegion(backgroundTwoTexture, 680, 114, 43, 81), new TextureRegion(backgroundTwoTexture, 723, 114, 43, 81), new TextureRegion(backgroundTwoTexture, 680, 198, 43, 81), new TextureRegion(backgroundTwoTexture, 723, 198, 43, 81), new TextureRegion(backgroundTwoTexture, 680, 198, 43, 81), new TextureRegion(backgroundTwoTexture, 723, 114, 43, 81),new TextureRegion(backgroundTwoTexture, 680, 114, 43, 81));
		
		interfaceBarTexture = new Texture(activity, "interface.png");
		interfaceBarRegion = new TextureRegion(interfaceBarTexture, 0, 0, 760, 282);
		
		bubbleTexture = new Texture(activity, "bubble.png");
		// Top and bottom borders are 30 wide and 60 tall, side by side at x 412 and 442; left and
		// right are 60 wide and 30 tall, stacked at y 0 and 30 in the column at x 472.
		bubbleBodyRegion = new TextureRegion(bubbleTexture, 2, 0, 295, 295);
		borderTopRegion = new TextureRegion(bubbleTexture, 412, 0, 30, 60);
		borderBottomRegion = new TextureRegion(bubbleTexture, 442, 0, 30, 60);
		borderLeftRegion = new TextureRegion(bubbleTexture, 472, 0, 60, 30);
		borderRightRegion = new TextureRegion(bubbleTexture, 472, 30, 60, 30);
		
		dogTexture = new Texture(activity, "animalsdog.png");
		// Walk and run share the first frame at (0, 0) and differ in second frame and in the float
		// given first; dogRegion is a separate still at (200, 0).
		dogWalkAnimation = new Animation(0.2f, new TextureRegion(dogTexture, 0, 0, 200, 200), new TextureRegion(dogTexture, 200, 200, 200, 200));
		dogRunAnimation = new Animation(0.5f, new TextureRegion(dogTexture, 0, 0, 200, 200), new TextureRegion(dogTexture, 0, 200, 200, 200));
		dogRegion = new TextureRegion(dogTexture, 200, 0, 200, 200);
		
		animalsTexture = new Texture(activity, "animals.png");
		// Animations here come in pairs or triples that share a 200-square frame and differ in the
		// other frame or in the float given first, e.g. Hop (0.2f) and Swim (0.5f) both start at
		// (0, 800), while Jump ends on it.
		animalsHopAnimation = new Animation(0.2f, new TextureRegion(animalsTexture, 0, 800, 200, 200), new TextureRegion(animalsTexture, 600, 800, 200, 200));
		animalsSwimAnimation = new Animation(0.5f, new TextureRegion(animalsTexture, 0, 800, 200, 200), new TextureRegion(animalsTexture, 400, 800, 200, 200));
		animalsJumpAnimation = new Animation(0.3f, new TextureRegion(animalsTexture, 200, 800, 200, 200), new TextureRegion(animalsTexture, 0, 800, 200, 200));
		animalsRollAnimation = new Animation(0.2f, new TextureRegion(animalsTexture, 400, 400, 200, 200), new TextureRegion(animalsTexture, 0, 600, 200, 200));
		animalsSpinAnimation = new Animation(0.5f, new TextureRegion(animalsTexture, 400, 400, 200, 200), new TextureRegion(animalsTexture, 800, 400, 200, 200));
		animalsFlipAnimation = new Animation(0.2f, new TextureRegion(animalsTexture, 600, 400, 200, 200), new TextureRegion(animalsTexture, 400, 400, 200, 200));
		animalsBounceAnimation = new Animation(0.2f, new TextureRegion(animalsTexture, 600, 200, 200, 200), new TextureRegion(animalsTexture, 200, 400, 200, 200));
		animalsSlideAnimation = new Animation(0.5f, new TextureRegion(animalsTexture, 600, 200, 200, 200), new TextureRegion(animalsTexture, 0, 400, 200, 200));
		animalsDropAnimation = new Animation(0.3f, new TextureRegion(animalsTexture, 800, 200, 200, 200), new TextureRegion(animalsTexture, 600, 200, 200, 200));
		animalsTwoHopAnimation = new Animation(0.2f, new TextureRegion(animalsTexture, 800, 0, 200, 200), new TextureRegion(animalsTexture, 400, 200, 200, 200));
		animalsTwoJumpAnimation = new Animation(0.5f, new TextureRegion(animalsTexture, 800, 0, 200, 200), new TextureRegion(animalsTexture, 200, 200, 200, 200));
		animalsTwoSwimAnimation = new Animation(0.3f, new TextureRegion(animalsTexture, 0, 200, 200, 200), new TextureRegion(animalsTexture, 800, 0, 200, 200));		
		
		animalsTwoTexture = new Texture(activity, "animalstwo.png");
		animalsTwoRollAnimation = new Animation(0.2f, new TextureRegion(animalsTwoTexture, 0, 0, 200, 200), new TextureRegion(animalsTwoTexture, 600, 0, 200, 200));
		animalsTwoSpinAnimation = new Animation(0.5f, new TextureRegion(animalsTwoTexture, 0, 0, 200, 200), new TextureRegion(animalsTwoTexture, 400, 0, 200, 200));
		animalsTwoFlipAnimation = new Animation(0.3f, new TextureRegion(animalsTwoTexture, 200, 0, 200, 200), new TextureRegion(animalsTwoTexture, 0, 0, 200, 200));
		// Bounce and Slide use the same two frames in the same order; only their first argument,
		// 0.2f against 0.5f, differs.
		animalsTwoBounceAnimation = new Animation(0.2f, new TextureRegion(animalsTwoTexture, 400, 400, 200, 200), new TextureRegion(animalsTwoTexture, 800, 400, 200, 200));
		animalsTwoSlideAnimation = new Animation(0.5f, new TextureRegion(animalsTwoTexture, 400, 400, 200, 200), new TextureRegion(animalsTwoTexture, 800, 400, 200, 200));
		animalsTwoDropAnimation = new Animation(0.3f, new TextureRegion(animalsTwoTexture, 600, 400, 200, 200), new TextureRegion(animalsTwoTexture, 400, 400, 200, 200));
		animalsTwoWaveAnimation = new Animation(0.2f, new TextureRegion(animalsTwoTexture, 800, 0, 200, 200), new TextureRegion(animalsTwoTexture, 400, 200, 200, 200));
		animalsTwoShakeAnimation = new Animation(0.5f, new TextureRegion(animalsTwoTexture, 800, 0, 200, 200), new TextureRegion(animalsTwoTexture, 200, 200, 200, 200));
		animalsTwoTumbleAnimation = new Animation(0.3f, new TextureRegion(animalsTwoTexture, 0, 200, 200, 200), new TextureRegion(animalsTwoTexture, 800, 0, 200, 200));		
		
		frogDagTexture = new Texture(activity, "animalsfroganddag.png");
		// Hop and Jump share the frame at (0, 0); Swim and Roll share the frame at (0, 400).
		frogDagHopAnimation = new Animation(0.2f, new TextureRegion(frogDagTexture, 0, 0, 200, 200), new TextureRegion(frogDagTexture, 0, 200, 200, 200));
		frogDagJumpAnimation = new Animation(0.5f, new TextureRegion(frogDagTexture, 0, 0, 200, 200), new TextureRegion(frogDagTexture, 200, 200, 200, 200));
		frogDagSwimAnimation = new Animation(0.2f, new TextureRegion(frogDagTexture, 0, 400, 200, 200), new TextureRegion(frogDagTexture, 0, 600, 200, 200));
		frogDagRollAnimation = new Animation(0.5f, new TextureRegion(frogDagTexture, 0, 400, 200, 200), new TextureRegion(frogDagTexture, 200, 600, 200, 200));		
		
		// Sounds and music come from the activity's audio; none of them are recreated in
		// reloadAll.
		ballSound = activity.getAudio().newSound("sound/ball.ogg");
		pigSound = activity.getAudio().newSound("sound/pig.ogg");
		dogSound = activity.getAudio().newSound("sound/dog.ogg");
		chickenSound = activity.getAudio().newSound("sound/chicken.ogg");
		catSound = activity.getAudio().newSound("sound/cat.ogg");
		chickSound = activity.getAudio().newSound("sound/chick.ogg");
		cowSound = activity.getAudio().newSound("sound/cow.ogg");
		sheepSound = activity.getAudio().newSound("sound/sheep.ogg");
		frogSound = activity.getAudio().newSound("sound/frog.ogg");
		dagSound = activity.getAudio().newSound("sound/dag.ogg");
		
		// One shot sound for each of the nine animal sounds above; ballSound has no shot
		// counterpart.
		pigShotSound = activity.getAudio().newSound("sound/pig_shot.ogg");
		dogShotSound = activity.getAudio().newSound("sound/dog_shot.ogg");
		chickenShotSound = activity.getAudio().newSound("sound/chicken_shot.ogg");
		catShotSound = activity.getAudio().newSound("sound/cat_shot.ogg");
		chickShotSound = activity.getAudio().newSound("sound/chick_shot.ogg");
		cowShotSound = activity.getAudio().newSound("sound/cow_shot.ogg");
		sheepShotSound = activity.getAudio().newSound("sound/sheep_shot.ogg");
		frogShotSound = activity.getAudio().newSound("sound/frog_shot.ogg");
		dagShotSound = activity.getAudio().newSound("sound/dag_shot.ogg");
		
		mainMusic = activity.getAudio().newMusic("sound/mainMusic.ogg");
		// Looping keeps the track going for the whole session; the volume is half of the 1.0f that
		// playSound uses for effects.
		mainMusic.setLooping(true);
		mainMusic.setVolume(0.5f);
		
		// Loading never starts music when sound is off; reloadAll applies the same rule on
		// restart.
		if(Settings.soundOn)
			mainMusic.play();
	}
	
	/**
	 * Plays the sound once at full volume.
	 */
	public static void playSound(Sound sound)
	{
		// A null sound, such as a field read before loadAssets has run, throws
		// NullPointerException here.
		sound.play(1.0f);
	}
}
