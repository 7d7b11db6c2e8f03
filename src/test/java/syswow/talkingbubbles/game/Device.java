package syswow.talkingbubbles.game;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import syswow.talkingbubbles.stubs.StandInGlThread;

/**
 * Does the device's part for the launcher and the tests: it runs Main with a GL thread, gives the
 * media player what the device's decoder would know, sends the player's touches and keys, and
 * runs the main looper while time passes. Robolectric's config sets the 1280x720 display.
 */
class Device
{
	ActivityController<Main> controller;
	Main main;
	StandInGlThread glThread;

	Device()
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	Device launch()
	{
		controller = Robolectric.buildActivity(Main.class).create();
		main = controller.get();
		glThread = new StandInGlThread(main);
		controller.start().postCreate(null).resume().visible();
		return this;
	}

	Device waitSeconds(double seconds)
	{
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do
		{
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		} while (System.nanoTime() < end);
		return this;
	}

	Device touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		return waitSeconds(0.1);
	}

	Device tap(float x, float y)
	{
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	Device back()
	{
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.1);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return waitSeconds(0.1);
	}

	Device account(String name)
	{
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
		return this;
	}

	/**
	 * Launches Main and waits for the menu, then ends its intro with a touch and waits out the
	 * second in which the menu takes no touch.
	 */
	Device menu()
	{
		launch().waitFor(PlayScreen.class);
		return tap(640, 100).waitSeconds(1.2);
	}

	Device waitFor(Class<?> screen)
	{
		return waitUntil(() -> screen.isInstance(screen()));
	}

	/**
	 * Waits, ten seconds at most, until the condition holds.
	 */
	Device waitUntil(BooleanSupplier condition)
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			waitSeconds(0.05);
		return this;
	}

	Device finish()
	{
		main.finish();
		controller.pause().stop().destroy();
		return this;
	}

	Device relaunch()
	{
		return finish().launch();
	}

	void end() throws InterruptedException
	{
		if (glThread != null)
			glThread.end();
	}

	Object screen()
	{
		return field(main, "currentScreen");
	}

	static boolean musicPlays()
	{
		return Assets.mainMusic != null && ((MediaPlayer) field(Assets.mainMusic, "mediaPlayer")).isPlaying();
	}

	/**
	 * Reads a field that the program keeps to itself.
	 */
	static Object field(Object target, String name)
	{
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e)
			{
			} catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
