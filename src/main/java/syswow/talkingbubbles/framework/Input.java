package syswow.talkingbubbles.framework;

import java.util.List;

import android.view.KeyEvent;

/**
 * The input: touch points and key events from the GL view, filled on the UI thread and read on
 * the GL thread. Each list holds what came in since it was last asked for.
 */
public interface Input
{
	boolean isKeyPressed(int keyCode);

	List<KeyEvent> getKeyEvents();

	List<TouchPoint> getTouchEvents();
}
