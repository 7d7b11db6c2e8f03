package syswow.talkingbubbles.framework;

/**
 * A screen as the activity drives it: once a frame update then present, and pause, resume and
 * dispose as the activity's life goes.
 */
public interface Scene
{
	void update(float deltaTime);

	void present(float deltaTime);

	void pause();

	void resume();

	void dispose();
}
