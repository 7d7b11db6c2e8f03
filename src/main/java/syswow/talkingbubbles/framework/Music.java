package syswow.talkingbubbles.framework;

/**
 * Music that plays again after a stop.
 */
public interface Music
{
	void play();

	void stop();

	void pause();

	void setLooping(boolean looping);

	void setVolume(float volume);
}
