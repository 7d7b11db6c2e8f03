/*
 * Plays a script of input steps against a launched Device and prints a snapshot of the game after
 * each one. The script comes from the "steps" system property and is split on ';'. Each step's
 * first word picks a Device or activity-controller call, and the remaining words are its numeric
 * arguments. After each step, describe gathers the current screen, and for a GameScreen its
 * bubbles and pops via sprites. It also gathers the latest toast, dialog, started intent, music
 * and settings into one line.
 */
package syswow.talkingbubbles.game;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import syswow.talkingbubbles.activity.GameActivity;

/**
 * Starts Main as a device would and plays the steps of -Dsteps, separated by ';': wait SECONDS,
 * down X,Y, up X,Y, tap X,Y, key back, pause, resume, restart, account NAME, relaunch. X,Y are
 * the screen's pixels, y downwards. After each step it prints what the player would see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainLauncher
{
	@Test
	public void run()
	{
		// Sends Robolectric's log to standard output, so the app's log lines appear between the
		// printed snapshots.
		ShadowLog.stream = System.out;
		Device device = new Device().launch();

		// With no property set the script is a single "wait 8". A script "tap 640,360; wait 2"
		// yields the steps "tap 640,360" and " wait 2", and the trim below removes the leading
		// blank.
		for (String step : System.getProperty("steps", "wait 8").split(";"))
		{
			// Runs of spaces or commas both separate words, so "tap 640, 360" becomes tap, 640,
			// 360. A step missing its numbers throws ArrayIndexOutOfBoundsException.
			String[] words = step.trim().split("[ ,]+");
			switch (words[0])
			{
			case "wait":
				device.waitSeconds(Double.parseDouble(words[1]));
				break;
			case "down":
			case "up":
				device.touch(words[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
						Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "tap":
				device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "key":
				// Any second word is ignored; every "key" step presses back.
				device.back();
				break;
			case "pause":
				device.controller.pause();
				break;
			case "resume":
				device.controller.resume();
				break;
			case "restart":
				device.controller.stop().restart();
				break;
			case "account":
				device.account(words[1]);
				break;
			case "relaunch":
				device.relaunch();
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			// Advances play by 0.05 s after every step, so the snapshot shows the step's effect.
			device.waitSeconds(0.05);
			System.out.println("[" + step.trim() + "] " + describe(device));
		}
	}

	static String describe(Device device)
	{
		Object screen = device.screen();
		StringBuilder out = new StringBuilder("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		if (screen instanceof GameScreen)
		{
			BubbleField field = ((GameScreen) screen).bubbleField;
			out.append(" | bubbles").append(sprites(field.bubbles)).append(" | pops").append(sprites(field.pops));
		}
		// Robolectric reports the latest toast and dialog ever shown, so one from an earlier step
		// keeps appearing until another replaces it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Peeking leaves the intent queued, so the same started intent is reported after every
		// later step.
		Intent started = shadowOf(device.main).peekNextStartedActivity();
		return out.append(" | toast ").append(ShadowToast.getTextOfLatestToast())
				.append(" | dialog ").append(dialog == null ? null : shadowOf(dialog).getMessage())
				.append(" | started ").append(started == null ? null : started.getAction() + " " + started.getData())
				.append(" | finishing ").append(device.main.isFinishing())
				.append(" | music ").append(Device.musicPlays() ? "plays" : "silent")
				.append(" | soundOn ").append(Settings.soundOn).append(" bestScore ").append(Settings.bestScore)
				.append(" | upgradePurchased ").append(GameActivity.upgradePurchased).toString();
	}

	static List<String> sprites(List<?> sprites)
	{
		List<String> out = new ArrayList<String>();
		// Iterates over a copy, so the live list can change while this loop runs.
		for (Object sprite : new ArrayList<Object>(sprites))
		{
			// Any sprite that is not a BouncingBubble is cast to ArcBubble; coordinates are
			// truncated to whole pixels.
			if (sprite instanceof BouncingBubble)
				out.add("type " + ((BouncingBubble) sprite).type + " at " + (int) ((BouncingBubble) sprite).getX() + "," + (int) ((BouncingBubble) sprite).getY());
			else
				out.add("type " + ((ArcBubble) sprite).type + " at " + (int) ((ArcBubble) sprite).getX() + "," + (int) ((ArcBubble) sprite).getY());
		}
		return out;
	}
}
