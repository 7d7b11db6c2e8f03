package syswow.talkingbubbles.framework;

/**
 * What the screens reach of the running game: its input, its files, and the screen that shows.
 */
public interface Game
{
	GameLoop getGameLoop();

	void setScreen(Scene screen);

	FileStorage getAssetManager();

	Scene createScene();
}
