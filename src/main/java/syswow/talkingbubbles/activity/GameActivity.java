/*
 * Hosts an OpenGL game as an Android activity. The GLSurfaceView calls onSurfaceCreated,
 * onSurfaceChanged and onDrawFrame on its render thread, while lifecycle callbacks on the UI
 * thread change a shared GameState under lock. onPause sets Paused or Finished, then blocks until
 * the next drawn frame pauses the current scene (and disposes it when finishing) and moves to
 * Idle. onCreate also starts the billing helper, builds the framework services and opens a
 * writable database. It sets upgradePurchased from whether an account-derived key row already
 * exists; storeAccountKey writes that row once the inventory listener sees the purchase.
 */
package syswow.talkingbubbles.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import syswow.talkingbubbles.billing.util.BillingHelper;
import syswow.talkingbubbles.billing.util.ConsumeListener;
import syswow.talkingbubbles.billing.util.Purchase;
import syswow.talkingbubbles.billing.util.PurchaseListener;
import syswow.talkingbubbles.billing.util.QueryInventoryListener;
import syswow.talkingbubbles.framework.Audio;
import syswow.talkingbubbles.framework.FileStorage;
import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.Input;
import syswow.talkingbubbles.framework.Scene;
import syswow.talkingbubbles.game.Assets;
import syswow.talkingbubbles.game.ContactDbHelper;

/**
 * Subclasses supply the first scene through createScene, which is called only while the state is
 * still Initialized.
 */
public abstract class GameActivity extends Activity implements GLSurfaceView.Renderer, Game
{
	/**
	 * Read and written by both the UI and render threads, and every access in this class goes
	 * through lock; Initialized means no scene has been created yet.
	 */
	GameState state = GameState.Initialized;
	GLSurfaceView glView;
	GlGraphics glGraphics;
	FileStorage files;
	Audio audio;
	Input input;
	Scene currentScreen;
	int surfaceWidth;
	int surfaceHeight;
	PowerManager.WakeLock wakeLock;
	/**
	 * Monitor for state: onPause waits on it and onDrawFrame calls notifyAll on it after switching
	 * to Idle.
	 */
	Object lock = new Object();
	/**
	 * Nanosecond timestamp of the previous frame; onSurfaceCreated resets it so the first delta
	 * after a pause excludes the time spent paused.
	 */
	long lastFrameTime = System.nanoTime();

	@Override
	public Input getInput()
	{
		return input;
	}

	@Override
	public void setScreen(Scene screen)
	{
		// The outgoing scene is paused and disposed before the new one is resumed and given a
		// zero-length update, so the new scene is ready before the next frame presents it.
		if (screen == null)
		{
			throw new IllegalArgumentException("Screen must not be null");
		}

		currentScreen.pause();
		currentScreen.dispose();
		screen.resume();
		screen.update(0.0f);
		currentScreen = screen;
	}

	@Override
	public FileStorage getFiles()
	{
		return files;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		// xorDecode turns this byte table into the string passed to BillingHelper as its public
		// key.
		String base64EncodedPublicKey = xorDecode(new Byte[]
		{ (byte) 73, (byte) 77, (byte) 92, (byte) 79, (byte) 75, (byte) 89, (byte) 102, (byte) 42,
				(byte) 64, (byte) 123, (byte) 98, (byte) 61, (byte) 37, (byte) 116, (byte) 82, (byte) 120,
				(byte) 121, (byte) 120, (byte) 123, (byte) 40, (byte) 117, (byte) 105, (byte) 104, (byte) 72,
				(byte) 68, (byte) 114, (byte) 22, (byte) 78, (byte) 117, (byte) 113, (byte) 80, (byte) 98,
				(byte) 74, (byte) 77, (byte) 101, (byte) 27, (byte) 121, (byte) 82, (byte) 125, (byte) 103,
				(byte) 91, (byte) 71, (byte) 92, (byte) 98, (byte) 120, (byte) 112, (byte) 13, (byte) 105,
				(byte) 114, (byte) 126, (byte) 106, (byte) 102, (byte) 126, (byte) 15, (byte) 46, (byte) 48,
				(byte) 42, (byte) 61, (byte) 35, (byte) 114, (byte) 15, (byte) 63, (byte) 61, (byte) 11,
				(byte) 51, (byte) 28, (byte) 3, (byte) 123, (byte) 42, (byte) 97, (byte) 22, (byte) 103,
				(byte) 34, (byte) 49, (byte) 17, (byte) 19, (byte) 18, (byte) 17, (byte) 29, (byte) 63,
				(byte) 11, (byte) 63, (byte) 36, (byte) 111, (byte) 116, (byte) 35, (byte) 47, (byte) 54,
				(byte) 40, (byte) 22, (byte) 36, (byte) 53, (byte) 3, (byte) 88, (byte) 13, (byte) 83,
				(byte) 92, (byte) 60, (byte) 20, (byte) 87, (byte) 7, (byte) 0, (byte) 20, (byte) 38,
				(byte) 59, (byte) 12, (byte) 66, (byte) 4, (byte) 61, (byte) 34, (byte) 49, (byte) 49,
				(byte) 60, (byte) 54, (byte) 43, (byte) 26, (byte) 9, (byte) -63, (byte) -40, (byte) -51,
				(byte) -56, (byte) -20, (byte) -23, (byte) -49, (byte) -46, (byte) -3, (byte) -63, (byte) -37,
				(byte) -26, (byte) -67, (byte) -31, (byte) -68, (byte) -6, (byte) -43, (byte) -31, (byte) -34,
				(byte) -6, (byte) -5, (byte) -2, (byte) -58, (byte) -15, (byte) -3, (byte) -87, (byte) -40,
				(byte) -54, (byte) -84, (byte) -39, (byte) -45, (byte) -14, (byte) -25, (byte) -26, (byte) -12,
				(byte) -43, (byte) -100, (byte) -3, (byte) -49, (byte) -44, (byte) -125, (byte) -61, (byte) -99,
				(byte) -49, (byte) -102, (byte) -97, (byte) -17, (byte) -59, (byte) -32, (byte) -3, (byte) -7,
				(byte) -43, (byte) -57, (byte) -2, (byte) -60, (byte) -10, (byte) -117, (byte) -52, (byte) -14,
				(byte) -35, (byte) -19, (byte) -6, (byte) -51, (byte) -45, (byte) -13, (byte) -109, (byte) -11,
				(byte) -16, (byte) -21, (byte) -87, (byte) -14, (byte) -2, (byte) -66, (byte) -71, (byte) -103,
				(byte) -100, (byte) -29, (byte) -113, (byte) -81, (byte) -105, (byte) -30, (byte) -94, (byte) -121,
				(byte) -72, (byte) -106, (byte) -125, (byte) -94, (byte) -69, (byte) -113, (byte) -113, (byte) -22,
				(byte) -30, (byte) -105, (byte) -98, (byte) -122, (byte) -105, (byte) -74, (byte) -77, (byte) -80,
				(byte) -107, (byte) -47, (byte) -80, (byte) -85, (byte) -74, (byte) -66, (byte) -126, (byte) -68,
				(byte) -93, (byte) -92, (byte) -68, (byte) -98, (byte) -83, (byte) -92, (byte) -108, (byte) -91,
				(byte) -59, (byte) -94, (byte) -60, (byte) -100, (byte) -61, (byte) -114, (byte) -69, (byte) -103,
				(byte) -107, (byte) -101, (byte) -65, (byte) -86, (byte) -106, (byte) 98, (byte) 116, (byte) 49,
				(byte) 123, (byte) 65, (byte) 93, (byte) 99, (byte) 68, (byte) 91, (byte) 94, (byte) 96,
				(byte) 89, (byte) 70, (byte) 89, (byte) 99, (byte) 124, (byte) 72, (byte) 124, (byte) 112,
				(byte) 103, (byte) 87, (byte) 111, (byte) 110, (byte) 35, (byte) 46, (byte) 42, (byte) 67,
				(byte) 111, (byte) 41, (byte) 106, (byte) 43, (byte) 89, (byte) 19, (byte) 68, (byte) 114,
				(byte) 121, (byte) 78, (byte) 29, (byte) 78, (byte) 68, (byte) 105, (byte) 121, (byte) 64,
				(byte) 115, (byte) 20, (byte) 67, (byte) 96, (byte) 77, (byte) 87, (byte) 64, (byte) 10,
				(byte) 91, (byte) 114, (byte) 76, (byte) 127, (byte) 2, (byte) 127, (byte) 110, (byte) 110,
				(byte) 105, (byte) 87, (byte) 110, (byte) 117, (byte) 14, (byte) 12, (byte) 16, (byte) 112,
				(byte) 55, (byte) 38, (byte) 29, (byte) 30, (byte) 46, (byte) 99, (byte) 124, (byte) 40,
				(byte) 30, (byte) 29, (byte) 58, (byte) 37, (byte) 14, (byte) 59, (byte) 5, (byte) 106,
				(byte) 11, (byte) 51, (byte) 29, (byte) 38, (byte) 50, (byte) 40, (byte) 26, (byte) 29,
				(byte) 15, (byte) 17, (byte) 20, (byte) 28, (byte) 5, (byte) 16, (byte) 47, (byte) 27,
				(byte) 54, (byte) 37, (byte) 33, (byte) 82, (byte) 38, (byte) 45, (byte) 56, (byte) 43,
				(byte) 40, (byte) 39, (byte) 10, (byte) 45, (byte) 45, (byte) 57, (byte) 56, (byte) 63,
				(byte) 50, (byte) 76, (byte) 36, (byte) 55, (byte) 52, (byte) 55, (byte) 56, (byte) 59,
				(byte) 61, (byte) 57, (byte) 44, (byte) 63, (byte) 61, (byte) -80, (byte) -10, (byte) -69,
				(byte) -60, (byte) -19, (byte) -18, (byte) -18, (byte) -10, (byte) -29, (byte) -18, (byte) -56,
				(byte) -59, (byte) -51, (byte) -25, (byte) -57, (byte) -51, (byte) -39, (byte) -40, (byte) -33 });
		Log.d("TalkingBubbles", "Creating IAB helper.");
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);

		// Start the billing setup; the listener is called once it completes.
		billingHelper.startSetup(new SetupListenerImpl(this));

		// Window features must be requested before setContentView, so the title bar is removed and
		// full screen set before the GL view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		// This activity is its own renderer, so the onSurface callbacks and onDrawFrame below run
		// on the GL thread, not the UI thread.
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GlGraphics(glView);
		files = new ExternalFileStorage();
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView, 1.0f, 1.0f);
		dbHelper = new ContactDbHelper(this);
		// The database must be open before isAccountKeyStored runs on the next line, and it stays
		// open until onDestroy.
		database = dbHelper.getWritableDatabase();
		// A key row stored by an earlier purchase sets the static flag before the inventory query
		// has answered.
		upgradePurchased = this.isAccountKeyStored();

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen stays on only while the game
		// is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		Log.d("TalkingBubbles", "Destroying helper.");
		// Nulling the helper also tells InventoryQueryListener and onActivityResult to ignore
		// billing results that arrive after destruction.
		if (billingHelper != null)
		{
			billingHelper.dispose();
			billingHelper = null;
		}
		dbHelper.close();
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// The state is copied under lock and acted on outside it, so scene updates and drawing
		// never hold the lock.
		GameState currentState = null;
		synchronized (lock)
		{
			currentState = state;
		}

		if (currentState == GameState.Running)
		{
			// Elapsed seconds since the previous frame; for example, 16,666,667 ns gives about
			// 0.0167 s.
			float deltaTime = (System.nanoTime() - lastFrameTime) / 1000000000.0f;
			lastFrameTime = System.nanoTime();

			currentScreen.update(deltaTime);
			currentScreen.present(deltaTime);
		}

		// The pause runs on the GL thread; switching to Idle and notifying releases onPause, and
		// later frames in Idle do nothing.
		if (currentState == GameState.Paused)
		{
			currentScreen.pause();
			synchronized (lock)
			{
				state = GameState.Idle;
				lock.notifyAll();
			}
		}

		// Finishing additionally disposes the scene, because the activity will not resume it.
		if (currentState == GameState.Finished)
		{
			currentScreen.pause();
			currentScreen.dispose();
			synchronized (lock)
			{
				state = GameState.Idle;
				lock.notifyAll();
			}
		}
	}

	@Override
	public void onPause()
	{
		synchronized (lock)
		{
			// isFinishing separates leaving for good, where the scene gets disposed, from a
			// temporary pause.
			if (isFinishing())
			{
				state = GameState.Finished;
			}
			else
			{
				state = GameState.Paused;
			}

			// Blocks the UI thread until onDrawFrame reaches Idle and calls notifyAll; an
			// interrupt only restarts the wait.
			while (true)
			{
				try
				{
					lock.wait();
					break;
				} catch (InterruptedException e)
				{
				}
			}
		}
		// glView.onPause comes after the wait, because the frame that handles the pause needs the
		// render thread still running.
		wakeLock.release();
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rendering restarts here; when the surface is created again, onSurfaceCreated sets
		// Running and resumes the scene.
		glView.onResume();
		wakeLock.acquire();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// The GL interface belongs to the new surface, so it is stored before any scene resumes
		// and uses it.
		glGraphics.setGl(gl);
		synchronized (lock)
		{
			// Only the first creation builds a scene; on later surface creations the existing
			// scene is resumed instead.
			if (state == GameState.Initialized)
			{
				currentScreen = createScene();
			}
			state = GameState.Running;
			currentScreen.resume();
			lastFrameTime = System.nanoTime();
		}
	}

	public Audio getAudio()
	{
		return audio;
	}

	/**
	 * InventoryQueryListener calls this to log a failed query and show it to the player in a
	 * dialog.
	 */
	void reportError(String message)
	{
		Log.e("TalkingBubbles", "**** TalkingBubble Error: " + message);
		showAlert("Error: " + message);
	}

	// Listener for the purchase flow.
	PurchaseListener purchaseListener = new PurchaseListenerImpl(this);

	// Listener for the inventory query.
	QueryInventoryListener queryInventoryListener = new InventoryQueryListener(
			this);

	// Listener called when a consume operation has finished.
	ConsumeListener consumeListener = new ConsumeListenerImpl(this);

	// Every purchase is accepted as valid.
	boolean verifyPurchase(Purchase purchase)
	{
		return true;
	}

	void showAlert(String message)
	{
		// The OK button has a null listener, so pressing it just dismisses the dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
		Log.d("TalkingBubbles", "Showing alert dialog: " + message);
	}

	public void launchUpgradePurchase()
	{
		Log.d("TalkingBubbles",
				"Upgrade button clicked; launching purchase flow for upgrade.");

		// Request code 10001 returns through onActivityResult, which forwards it to billingHelper;
		// "animals" is the same item InventoryQueryListener checks for.
		billingHelper.launchPurchaseFlow(this, "animals", 10001, purchaseListener, "");
	}

	public static boolean upgradePurchased = false;
	BillingHelper billingHelper;

	/**
	 * Hashes the default-charset bytes of the input and appends each hash byte, masked to 0–255,
	 * through Integer.toHexString; returns "error" if MD5 is unavailable.
	 */
	public String md5(String in)
	{
		MessageDigest digest;
		try
		{
			digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes());
			byte[] hash = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < hash.length; i++)
			{
				sb.append(Integer.toHexString(hash[i] & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return "error";
	}

	/**
	 * Uses the first Google account name: a fixed prefix followed by each character raised by 5,
	 * so "ab" yields the prefix plus "fg"; with no Google account it returns "error".
	 */
	public String getAccountKey()
	{
		Account[] accounts = AccountManager.get(this).getAccountsByType(
				"com.google");
		if (accounts.length != 0)
		{
			String str = accounts[0].name;
			String output = "#TB*&H";
			for (char c : str.toCharArray())
			{
				c += 5;
				output = output + c;

			}
			return output;
		}
		else
		{
			return "error";
		}
	}

	// Reads the bytes backwards, XOR-ing each with a counter that starts at length + 10.
	String xorDecode(Byte[] bytes)
	{
		StringBuilder output = new StringBuilder();

		// For a 3-byte array, length starts at 14, so the last byte is XORed with 13, the middle
		// with 12 and the first with 11.
		int length = bytes.length + 11;
		for (int i = bytes.length - 1; i >= 0; --i)
		{
			byte b = bytes[i];
			// The counter is cast to byte, so counter values above 127 wrap before the XOR.
			char c = (char) (b ^ (byte) (--length));
			output.append(c);
		}

		return output.toString();
	}

	public void storeAccountKey()
	{
		// Only the MD5 of the account key is stored, and isAccountKeyStored recomputes it to
		// compare. Each call inserts another row.
		String key = md5(getAccountKey());

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("key", key);
		database.insert("contact_table", "key",
				values);
	}

	ContactDbHelper dbHelper;

	public boolean isAccountKeyStored()
	{
		// Define a projection that specifies which columns from the database
		// you will actually use after this query.
		String[] projection =
		{ "_id", "key" };

		// All rows are read, because the match against the current account is done in Java rather
		// than in a WHERE clause.
		Cursor c = database.query("contact_table", // The table to
													// query
				projection, // The columns to return
				null, // The columns for the WHERE clause
				null, // The values for the WHERE clause
				null, // don't group the rows
				null, // don't filter by row groups
				null // The sort order
				);

		while (c.moveToNext())
		{
			long itemId = c.getInt(c.getColumnIndex("_id"));
			String key = c.getString(c
					.getColumnIndex("key"));

			// The current account's hash is recomputed for every row; the first row whose key it
			// contains closes the cursor and returns true.
			if (md5(getAccountKey()).contains(key))
			{
				c.close();
				return true;
			}
		}
		c.close();
		return false;
	}

	SQLiteDatabase database;

	public void openMarketPage()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market URI opens the store's details page for this app's own package.
		i.setData(Uri.parse("market://details?id=" + this.getPackageName()));
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("TalkingBubbles",
				"onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// After onDestroy the helper is null, so results are dropped without reaching the
		// superclass either.
		if (billingHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d("TalkingBubbles", "onActivityResult handled by IABUtil.");
		}
	}

	public GlGraphics getGlGraphics()
	{
		return this.glGraphics;
	}

	public void openMainMenu()
	{
		Assets.loadAssets(this);
	}

	/**
	 * The empty body swallows the back key, so pressing back does not finish the activity.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
