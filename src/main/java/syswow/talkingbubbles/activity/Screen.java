/*
 * Base for the game's screens that keeps the game, which must also be a GameActivity, and its GL
 * access. It forwards Scene's pause, resume and present to the abstract onPause, onResume and
 * render. Update and dispose are left to each subclass.
 */
package syswow.talkingbubbles.activity;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.Scene;

/**
 * What every screen extends: the game, its activity and the GL access.
 */
public abstract class Screen implements Scene
{
	protected final Game game;
	public final GameActivity activity;
	protected final GlGraphics glGraphics;

	public Screen(Game game)
	{
		this.game = game;
		this.activity = (GameActivity) game;
		this.glGraphics = activity.getGlGraphics();
	}

	public abstract void onPause();

	public abstract void onResume();

	public abstract void render(float deltaTime);

	@Override
	public void pause()
	{
		onPause();
	}

	@Override
	public void resume()
	{
		onResume();
	}

	@Override
	public void present(float deltaTime)
	{
		render(deltaTime);
	}
}
