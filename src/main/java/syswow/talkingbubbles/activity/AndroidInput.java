/*
 * Collects the view's touches and keys on the UI thread into lists that the GL thread takes whole.
 * Every method is synchronized on this one instance, so both threads see a single state. Touch
 * coordinates are multiplied by scaleX and scaleY as they arrive. A key both queues its event and
 * updates a down/up table for codes 0 to 127.
 */
package syswow.talkingbubbles.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import syswow.talkingbubbles.framework.Input;
import syswow.talkingbubbles.framework.TouchPoint;

/**
 * Listens to the GL view's touches and keys on the UI thread and hands them to the GL thread.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener
{
	final boolean[] pressedKeys = new boolean[128];
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	List<TouchPoint> touchEvents = new ArrayList<TouchPoint>();
	final float scaleX, scaleY;

	public AndroidInput(Context context, View view, float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// Multiple-key events are dropped, neither queued nor tracked.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return false;

		// A code outside 0..127 is still queued but never tracked as pressed.
		if (keyCode >= 0 && keyCode < pressedKeys.length)
			pressedKeys[keyCode] = event.getAction() == KeyEvent.ACTION_DOWN;
		keyEvents.add(event);
		// Returning false lets other handlers see the key too.
		return false;
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getActionMasked();
		// Any action but a press or a move, such as a release or a cancel, becomes type 1. For
		// example, a second finger going down is ACTION_POINTER_DOWN with action index 1, so only
		// pointer 1 is added, as type 0.
		int type = 1;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
			type = 0;
		else if (action == MotionEvent.ACTION_MOVE)
			type = 2;

		for (int i = 0; i < event.getPointerCount(); i++)
		{
			// a move reports every pointer; a press or release only its own
			if (type == 2 || i == event.getActionIndex())
				touchEvents.add(new TouchPoint(type, event.getX(i) * scaleX, event.getY(i) * scaleY));
		}
		return true;
	}

	@Override
	public synchronized boolean isKeyPressed(int keyCode)
	{
		return keyCode >= 0 && keyCode < pressedKeys.length && pressedKeys[keyCode];
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents()
	{
		List<KeyEvent> events = keyEvents;
		// The caller gets the filled list whole and a fresh one takes new events, so the UI thread
		// never adds to a list the GL thread already holds.
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}

	@Override
	public synchronized List<TouchPoint> getTouchEvents()
	{
		List<TouchPoint> events = touchEvents;
		touchEvents = new ArrayList<TouchPoint>();
		return events;
	}
}
