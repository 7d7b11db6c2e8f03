/*
 * Stand-in for the device's GL thread, which no JVM host runs. It follows the activity: after each
 * resume it creates the surface (onSurfaceCreated, then onSurfaceChanged with the GL view's size)
 * and calls onDrawFrame about 60 times a second, on through the activity's onPause, until the
 * activity has paused; it ends with the activity. An uncaught error ends the process, as on a
 * device.
 */
package syswow.talkingbubbles.stubs;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class StandInGlThread extends Thread implements Application.ActivityLifecycleCallbacks
{
	public final StandInGl standInGl = new StandInGl();
	final GLSurfaceView.Renderer renderer;
	final View view;
	volatile boolean surfaceWanted, drawing, ended;

	public StandInGlThread(Activity activity)
	{
		super("GLThread stand-in");
		this.renderer = (GLSurfaceView.Renderer) activity;
		this.view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		setDaemon(true);
		activity.registerActivityLifecycleCallbacks(this);
		start();
	}

	@Override
	public void run()
	{
		try
		{
			while (!ended)
			{
				if (surfaceWanted && view.getWidth() > 0)
				{
					surfaceWanted = false;
					renderer.onSurfaceCreated(standInGl.gl, null);
					renderer.onSurfaceChanged(standInGl.gl, view.getWidth(), view.getHeight());
					drawing = true;
				}
				if (drawing)
					renderer.onDrawFrame(standInGl.gl);
				Thread.sleep(16);
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Ends the thread after its frame, as a process that is killed.
	 */
	public void end() throws InterruptedException
	{
		ended = true;
		join();
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		surfaceWanted = true;
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		drawing = false;
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		ended = true;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
}
