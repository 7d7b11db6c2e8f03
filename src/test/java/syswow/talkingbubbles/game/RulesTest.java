/*
 * Robolectric checks of the game rules on a 1280x720 landscape configuration. They cover bubble
 * spawning, wall turns and speed swaps, animation frame choice, asset bounds and sound format,
 * settings parsing, database upgrade, and touch mapping on a larger screen. Settings and
 * GameActivity.upgradePurchased are static, so reset puts them back before each test. The Device
 * is ended after each test, whether or not the test launched it.
 */
package syswow.talkingbubbles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syswow.talkingbubbles.activity.ExternalFileStorage;
import syswow.talkingbubbles.activity.GameActivity;
import syswow.talkingbubbles.framework.FileStorage;
import syswow.talkingbubbles.framework.gl.Animation;
import syswow.talkingbubbles.framework.gl.TextureRegion;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RulesTest
{
	final Device device = new Device();

	@Before
	public void reset()
	{
		Settings.soundOn = true;
		Settings.bestScore = 0;
		Settings.accountName = " ";
		GameActivity.upgradePurchased = false;
	}

	@After
	public void end() throws InterruptedException
	{
		device.end();
	}

	@Test
	public void spawnsKeepTheirSpeedAndUnpaidOnlyTheFirstTwoAnimals() throws Exception
	{
		// The field is built on a created Main activity with a 1280x720 size.
		BubbleField field = new BubbleField(Robolectric.buildActivity(Main.class).create().get(), 1280, 720, 0);
		// spawnBubble is private, so it is called through reflection. The check below reads
		// bubbles.get(i), which holds only because each call appends exactly one bubble.
		Method spawn = BubbleField.class.getDeclaredMethod("spawnBubble");
		spawn.setAccessible(true);
		Set<Integer> unpaid = new HashSet<Integer>(), paid = new HashSet<Integer>();

		for (int i = 0; i < 600; i++)
		{
			// The first 300 spawns run unpaid and the last 300 paid. With 300 draws each, a
			// missing type points to the rule rather than to chance.
			GameActivity.upgradePurchased = i >= 300;
			spawn.invoke(field);
			BouncingBubble bubble = field.bubbles.get(i);
			assertTrue(bubble.speedSlow >= 0.3f && bubble.speedSlow <= 0.4f);
			(i < 300 ? unpaid : paid).add(bubble.type);
		}
		assertEquals(Set.of(1, 2), unpaid);
		assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), paid);
	}

	@Test
	public void bubblesTurnAtTheWallsAndSwapSpeedsAfterTheBoost()
	{
		BouncingBubble bubble = new BouncingBubble(1200, 600, 300, 350, 0.3f, 1, 1280, 720, 50, 200);
		bubble.update(0);
		// At (1200,600), near the right wall and ceiling of 1280x720, update(0) turns the bubble
		// to (-1.5, -0.3).
		assertEquals(-1.5f, bubble.velocity.x, 1e-4f);
		assertEquals(-0.3f, bubble.velocity.y, 1e-4f);

		// the left wall moves inward by the margin; the floor, like the ceiling, turns it slowly
		bubble.position.x = 150;
		bubble.position.y = 100;
		bubble.update(0);
		assertEquals(1.5f, bubble.velocity.x, 1e-4f);
		assertEquals(0.3f, bubble.velocity.y, 1e-4f);

		// a step moves it by its velocity, once as it is and once scaled by the time
		float x = bubble.position.x, y = bubble.position.y;
		bubble.update(1);
		// With velocity (1.5, 0.3) and time 1, the move is 1.5 + 1.5×1 = 3 in x and 0.3 + 0.3×1 =
		// 0.6 in y.
		assertEquals(x + 3, bubble.position.x, 1e-3f);
		assertEquals(y + 0.6f, bubble.position.y, 1e-3f);

		// A step of 101 takes the bubble past the boost. Turning at the same corner now gives
		// (-0.3, -1.5): the two speeds have traded axes.
		bubble.update(101);
		bubble.position.x = 1200;
		bubble.position.y = 600;
		bubble.update(0);
		assertEquals(-0.3f, bubble.velocity.x, 1e-4f);
		assertEquals(-1.5f, bubble.velocity.y, 1e-4f);
	}

	@Test
	public void animationsLoopOrStayOnTheirLastFrame()
	{
		// Waiting for PlayScreen ensures Assets has been loaded.
		device.launch().waitFor(PlayScreen.class);
		// five frames of a tenth of a second, the last of no size
		Animation crash = Assets.crashAnimation;
		// Five frames of 0.1 s make a 0.5 s cycle, and 0.45 s falls in frame index 4, the last.
		// With 1, time 9 still gives the last frame. With 0, 0.55 wraps to 0.05, which is the
		// first frame, and 0.75 wraps to 0.25.
		TextureRegion first = crash.getKeyFrame(0, 0), last = crash.getKeyFrame(0.45f, 1);
		assertNotSame(first, last);
		// Equal u1 and u2 is what gives the last frame no width.
		assertEquals(last.u1, last.u2, 0);
		assertSame(last, crash.getKeyFrame(9, 1));
		assertSame(first, crash.getKeyFrame(0.55f, 0));
		assertSame(crash.getKeyFrame(0.25f, 1), crash.getKeyFrame(0.75f, 0));
	}

	@Test
	public void everyRegionLiesInItsImageAndEverySoundIsOgg() throws Exception
	{
		device.launch().waitFor(PlayScreen.class);
		// Collects the logo region plus every public static field of Assets. Each Animation is
		// unpacked through its private keyFrames array, and values that are not TextureRegions are
		// skipped below.
		List<Object> regions = new ArrayList<Object>(List.of(LogoAssets.logoRegion));
		for (Field field : Assets.class.getFields())
		{
			Object value = field.get(null);
			regions.addAll(value instanceof Animation ? Arrays.asList((Object[]) Device.field(value, "keyFrames")) : List.of(value));
		}
		for (Object region : regions)
		{
			if (region instanceof TextureRegion)
				assertTrue(((TextureRegion) region).u2 <= 1 && ((TextureRegion) region).v2 <= 1);
		}

		String[] sounds = device.main.getAssets().list("sound");
		assertEquals(20, sounds.length);
		for (String sound : sounds)
		{
			// 35 bytes cover the Ogg page's "OggS" capture pattern at offset 0 and the Vorbis
			// identification header's name, which follows its packet-type byte at offset 29.
			byte[] head = new byte[35];
			try (InputStream in = device.main.getAssets().open("sound/" + sound))
			{
				assertEquals(35, in.read(head));
			}
			assertEquals("OggS", new String(head, 0, 4));
			assertEquals("vorbis", new String(head, 29, 6));
		}
	}

	@Test
	public void settingsKeepTheirDefaultsOnAMissingOrMalformedFile() throws Exception
	{
		FileStorage files = new ExternalFileStorage();
		// Before any file is written, load leaves soundOn at the true set by reset.
		Settings.load(files);
		assertTrue(Settings.soundOn);

		// a bad number: what came before it is read, what comes after keeps its default
		try (OutputStream out = files.writeFile("Android/data/syswow.talkingbubbles.game/settings.syswow"))
		{
			out.write("false\nmany\nname\n".getBytes());
		}
		Settings.load(files);
		assertFalse(Settings.soundOn);
		// "many" is not a number, so bestScore keeps 0, and accountName keeps " " even though a
		// "name" line follows.
		assertEquals(0, Settings.bestScore);
		assertEquals(" ", Settings.accountName);
	}

	@Test
	public void databaseUpgradeEmptiesTheStoredKeys()
	{
		ContactDbHelper helper = new ContactDbHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("key", "abc");
		// "key" is passed as insert's null-column hack; one row is stored before the upgrade.
		database.insert("contact_table", "key", values);

		helper.onUpgrade(database, 1, 2);
		// Upgrading from version 1 to 2 must leave contact_table with no rows.
		assertEquals(0, DatabaseUtils.queryNumEntries(database, "contact_table"));
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
	public void touchesHitWhatIsDrawnOnA1920x1080Screen()
	{
		// Pressing at (960,675) on the menu must register near the bubble, and the release below
		// leads into a GameScreen.
		device.menu().touch(MotionEvent.ACTION_DOWN, 960, 675);
		assertTrue(((PlayScreen) device.screen()).nearBubble);
		device.touch(MotionEvent.ACTION_UP, 960, 675);
		BubbleField field = ((GameScreen) device.screen()).bubbleField;

		// Four seconds of play give the field bubbles to target.
		device.waitSeconds(4);
		BouncingBubble target = JobsTest.deepest(field);
		// The scale is 1920/1280 = 1080/720 = 1.5, and game y runs upward. A bubble at game
		// position (400,300) is tapped at screen position (600, 1080 − 450 = 630).
		device.tap(target.getX() * 1.5f, 1080 - target.getY() * 1.5f);
		assertFalse(field.bubbles.contains(target));
	}
}
