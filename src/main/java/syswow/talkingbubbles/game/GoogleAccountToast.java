/*
 * Shows a short Android toast saying a Google account is needed; PlayScreen posts it to the
 * activity's UI thread.
 */
package syswow.talkingbubbles.game;

import android.widget.Toast;

class GoogleAccountToast implements Runnable {
	final PlayScreen screen;

	GoogleAccountToast(PlayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		Toast.makeText(screen.activity, "You need Google account.",
						Toast.LENGTH_SHORT).show();
	}
}
