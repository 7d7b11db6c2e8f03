package syswow.talkingbubbles.framework;

/**
 * What the screens reach of the running game: its input, its files, and the screen that shows.
 */
public interface Game
{
	Input getInput();

	void setScreen(Scene screen);

	FileStorage getFiles();

	Scene createScene();
}
