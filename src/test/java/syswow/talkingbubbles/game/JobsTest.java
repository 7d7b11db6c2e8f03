/*
 * Runs each test against a fresh Device on a 1280x720 landscape display, so taps are in screen
 * pixels with y downwards. The tests check which screen Main shows, the music, the settings, the
 * billing state, the intents, the toasts and the dialogs. Static game state outlives an activity,
 * so reset restores it before each test and end stops the GL thread after.
 */
package syswow.talkingbubbles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syswow.talkingbubbles.activity.GameActivity;
import syswow.talkingbubbles.billing.util.BillingHelper;
import syswow.talkingbubbles.framework.Sprite;

/**
 * The player's jobs, run through Main as a device runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class JobsTest
{
	final Device device = new Device();
	/**
	 * Names that the tests' sound lambdas add, in the order the sounds play.
	 */
	final List<String> played = new ArrayList<String>();

	@Before
	public void reset()
	{
		// Without these resets, a score, a sound choice or a purchase from an earlier test would
		// carry into the next one.
		Settings.soundOn = true;
		Settings.bestScore = 0;
		GameActivity.upgradePurchased = false;
		BillingHelper.setBought("animals", false);
		LogoAssets.logoRegion = null;
		Assets.mainMusic = null;
	}

	@After
	public void end() throws InterruptedException
	{
		// Stops the GL thread so it can't keep running into the next test.
		device.end();
	}

	@Test
	public void launchShowsTheLogoThenTheMenuWithMusic()
	{
		// The logo region is set once the splash has loaded, and no music plays yet.
		device.launch().waitUntil(() -> LogoAssets.logoRegion != null);
		assertTrue(device.screen() instanceof SplashScreen);
		assertNotNull(LogoAssets.logoRegion);
		assertFalse(Device.musicPlays());

		device.waitFor(PlayScreen.class);
		assertTrue(device.screen() instanceof PlayScreen);
		assertTrue(Device.musicPlays());
		assertEquals(0, Settings.bestScore);

		// each balloon that leaves brings three pillars, which stand over the three before them
		GameScene scene = ((PlayScreen) device.screen()).tutorial;
		// Five rounds move every balloon to x 2000, past the 1280 width. With three pillars per
		// leaving balloon, keeping at most 6 pillars shows that old pillars go away. The loop
		// works on a copy because the scene may change its list.
		for (int i = 0; i < 5; i++)
		{
			for (Sprite balloon : new ArrayList<Sprite>(scene.balloons))
				balloon.position.x = 2000;
			device.waitSeconds(0.1);
		}
		assertTrue(scene.pillars.size() <= 6);
	}

	@Test
	public void playBubbleOpensTheGameOnceTheIntroHasEnded()
	{
		device.launch().waitFor(PlayScreen.class);
		PlayScreen menu = (PlayScreen) device.screen();
		assertFalse(menu.tutorial.isBaseActive());

		// a touch in the intro ends it; a touch on the bubble in the second after does nothing
		device.tap(640, 450).waitSeconds(0.2);
		assertTrue(menu.tutorial.isBaseActive());
		device.tap(640, 450);
		assertSame(menu, device.screen());

		// Together with the earlier 0.2 seconds, this wait passes the menu's second without
		// touches; the press marks the bubble and the release opens the game.
		device.waitSeconds(1.0).touch(MotionEvent.ACTION_DOWN, 640, 450);
		assertTrue(menu.nearBubble);
		device.touch(MotionEvent.ACTION_UP, 640, 450);
		assertTrue(device.screen() instanceof GameScreen);
	}

	@Test
	public void soundControlTurnsTheMusicOffAndOnAndTheChoiceIsKept()
	{
		// Screen point 100, 620 maps to world y (720 - 620) / 720 * 720 = 100, which is the sound
		// control.
		device.menu().tap(100, 620);
		assertFalse(Settings.soundOn);
		assertFalse(Device.musicPlays());

		// A pause and a resume must not bring the music back while the sound is off.
		device.controller.pause();
		device.controller.resume();
		device.waitSeconds(0.5);
		assertFalse(Device.musicPlays());

		device.finish();
		// Setting the flag in memory before the relaunch shows that the off choice is read back
		// from storage.
		Settings.soundOn = true;
		device.menu();
		assertFalse(Settings.soundOn);
		assertFalse(Device.musicPlays());

		device.tap(100, 620);
		assertTrue(Settings.soundOn);
		assertTrue(Device.musicPlays());
	}

	@Test
	public void marketControlOpensTheGamesPage()
	{
		device.menu().tap(300, 620);
		Intent intent = shadowOf(device.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=syswow.talkingbubbles.game", intent.getDataString());
	}

	@Test
	public void upgradeWithoutAGoogleAccountShowsTheToast()
	{
		// Screen point 1000, 650 is the upgrade area; without an account it only shows a toast.
		device.menu().tap(1000, 650);
		assertEquals("You need Google account.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void upgradeWithAnAccountAnswersUnpaidUnlessBought()
	{
		// With an account but no purchase, the billing flow shows a dialog.
		device.account("player@example.com").menu().tap(1000, 650);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(GameActivity.upgradePurchased);
		assertFalse(device.main.isAccountKeyStored());

		// A completed purchase sets the upgrade flag and stores the account key.
		BillingHelper.setBought("animals", true);
		device.tap(1000, 650);
		assertTrue(GameActivity.upgradePurchased);
		assertTrue(device.main.isAccountKeyStored());

		// bought, the upgrade area starts no purchase: an unpaid one would show a dialog
		BillingHelper.setBought("animals", false);
		int dialogs = ShadowDialog.getShownDialogs().size();
		device.tap(1000, 650);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// The stored key survives a relaunch.
		device.relaunch();
		assertTrue(device.main.isAccountKeyStored());
	}

	@Test
	public void boughtAnimalsAreFoundByTheInventoryQuery()
	{
		// Bought before launch, the item is found by the inventory query that follows setup.
		BillingHelper.setBought("animals", true);
		device.account("player@example.com").launch();
		assertTrue(GameActivity.upgradePurchased);
		assertTrue(device.main.isAccountKeyStored());
	}

	@Test
	public void backLeavesTheGameThenFinishesMain()
	{
		device.menu().tap(640, 450);
		assertTrue(device.screen() instanceof GameScreen);

		device.back();
		assertTrue(device.screen() instanceof PlayScreen);
		assertFalse(device.main.isFinishing());

		// The 1.2-second wait passes the menu's second without touches, so this back finishes
		// Main.
		device.waitSeconds(1.2).back();
		assertTrue(device.main.isFinishing());
	}

	@Test
	public void gameBubblesPopWithTheirAnimalsSounds()
	{
		device.menu().tap(640, 450);
		BubbleField field = ((GameScreen) device.screen()).bubbleField;
		Assets.ballSound = volume -> played.add("ball");
		Assets.catSound = volume -> played.add("cat");
		Assets.chickSound = volume -> played.add("chick");
		Assets.catShotSound = volume -> played.add("cat shot");
		Assets.chickShotSound = volume -> played.add("chick shot");

		// After 0.2 seconds the three bubbles are still outside: left of, right of and below the
		// screen.
		device.waitSeconds(0.2);
		List<BouncingBubble> bubbles = new ArrayList<BouncingBubble>(field.bubbles);
		assertEquals(3, bubbles.size());
		assertTrue(bubbles.get(0).getX() < 0);
		assertTrue(bubbles.get(1).getX() > 1280);
		assertTrue(bubbles.get(2).getY() < 0);

		// tap the bubble farthest inside the screen once all are in
		device.waitSeconds(4);
		BouncingBubble target = deepest(field);
		// Screen y is 720 minus world y.
		device.tap(target.getX(), 720 - target.getY());
		assertFalse(field.bubbles.contains(target));
		assertEquals(3, field.bubbles.size());
		ArcBubble pop = null;
		for (ArcBubble each : new ArrayList<ArcBubble>(field.pops))
		{
			// A popped bubble's arc starts 5 units right of where the bubble was, which identifies
			// this one's arc.
			if (each.startX == target.getX() + 5)
				pop = each;
		}
		// Type 1 is the cat; any other type is the chick.
		String animal = target.type == 1 ? "cat" : "chick";
		assertTrue(played.containsAll(List.of("ball", animal)));

		device.touch(MotionEvent.ACTION_DOWN, pop.getX(), 720 - pop.getY());
		assertEquals(240, pop.width, 0);
		assertTrue(played.contains(animal + " shot"));

		// The arc rises above the tapped point, then falls below -300 within 2.5 seconds and is
		// removed.
		assertTrue(pop.getY() > target.getY());
		device.waitSeconds(2.5);
		assertTrue(pop.getY() < -300);
		assertFalse(field.pops.contains(pop));
	}

	/**
	 * Picks the bubble farthest from every screen edge; on a tie the earlier bubble in the list
	 * stays.
	 */
	static BouncingBubble deepest(BubbleField field)
	{
		BouncingBubble target = null;
		for (BouncingBubble bubble : new ArrayList<BouncingBubble>(field.bubbles))
		{
			if (target == null || depth(bubble) > depth(target))
				target = bubble;
		}
		return target;
	}

	/**
	 * Distance to the nearest edge: for x 200 and y 600 it is min(200, 1080, 600, 120) = 120.
	 */
	static float depth(BouncingBubble bubble)
	{
		return Math.min(Math.min(bubble.getX(), 1280 - bubble.getX()), Math.min(bubble.getY(), 720 - bubble.getY()));
	}

	@Test
	public void pauseWaitsForTheGlThreadAndTheNewSurfaceReloads()
	{
		// a pause while the logo shows: the menu still follows
		device.launch().waitFor(SplashScreen.class).controller.pause();
		device.controller.resume();
		device.waitFor(PlayScreen.class).waitUntil(Device::musicPlays);
		// The texture count before the pause; every resume must upload at least 10 more.
		int textures = device.glThread.standInGl.texturesHandedOut;

		device.controller.pause();
		// A pause sets the state to Idle and stops the music.
		assertEquals("Idle", Device.field(device.main, "state").toString());
		assertFalse(Device.musicPlays());

		device.controller.resume();
		device.waitUntil(Device::musicPlays);
		assertTrue(Device.musicPlays());
		assertTrue(device.glThread.standInGl.texturesHandedOut >= textures + 10);

		textures = device.glThread.standInGl.texturesHandedOut;
		// A stop followed by a restart uploads the textures again too.
		device.controller.pause().stop().restart();
		assertTrue(device.glThread.standInGl.texturesHandedOut >= textures + 10);
	}
}
