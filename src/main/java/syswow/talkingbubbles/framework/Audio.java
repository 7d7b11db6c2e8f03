package syswow.talkingbubbles.framework;

/**
 * The audio: sounds and music from the APK's assets.
 */
public interface Audio
{
	Sound newSound(String fileName);

	Music newMusic(String fileName);
}
