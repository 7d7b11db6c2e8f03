package syswow.talkingbubbles.framework;

/**
 * The audio: sounds and music from the APK's assets.
 */
public interface ScreenHolder
{
	Sound newSound(String fileName);

	Music newMusic(String fileName);
}
