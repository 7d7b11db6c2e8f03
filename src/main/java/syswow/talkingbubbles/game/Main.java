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
		if(Settings.soundOn)
			Assets.mainMusic.pause();
	}

	@Override
	public void onRestart() 
	{
		super.onRestart();
		Assets.reloadAll();		
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl,	EGLConfig config) 
	{
		super.onSurfaceCreated(gl, config);
	
		// Only the first surface loads settings and logo assets. Any later surface calls
		// reloadAll, which needs Assets.loadAssets to have run already, or its first texture is
		// null.
		if(firstLaunch)
		{
			Settings.load(getAssetManager());
			LogoAssets.load(this);
			firstLaunch=false;
			Settings.bestScore++;
		}
		else
			Assets.reloadAll();
	}
}
