/*
 * Something to play at a given volume, such as AndroidAudio's pooled sounds.
 */
package syswow.talkingbubbles.framework;

public interface Sound
{
	void play(float volume);
}
