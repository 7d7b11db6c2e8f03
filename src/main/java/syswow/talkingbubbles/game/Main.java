package syswow.talkingbubbles.game;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import syswow.talkingbubbles.framework.Scene;
import syswow.talkingbubbles.activity.GameActivity;

public class Main extends GameActivity 
{
	boolean firstLaunch = true;
	
	@Override
	public Scene createScene() 
	{
		return new SplashScreen(this);
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// The menu's assets, music included, load once the logo has been shown.
		if(Settings.soundOn && Assets.mainMusic != null)
			Assets.mainMusic.pause();
	}

	@Override
	public void onRestart() 
	{
		super.onRestart();
		if(Assets.mainMusic != null)
			Assets.reloadAll();		
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl,	EGLConfig config) 
	{
		super.onSurfaceCreated(gl, config);
	
		// Only the first surface loads settings and logo assets. A later surface calls reloadAll
		// once Assets.loadAssets has run.
		if(firstLaunch)
		{
			Settings.load(getFiles());
			LogoAssets.load(this);
			firstLaunch=false;
		}
		else if(Assets.mainMusic != null)
			Assets.reloadAll();
	}
}
