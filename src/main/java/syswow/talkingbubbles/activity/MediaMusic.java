/*
 * Plays one asset through a MediaPlayer that the constructor prepares at once. The prepared flag
 * records whether a stop has left the player needing another prepare before it can start.
 */
package syswow.talkingbubbles.activity;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import syswow.talkingbubbles.framework.Music;

/**
 * Music in a MediaPlayer; a stopped player is prepared again before it plays.
 */
class MediaMusic implements Music
{
	final MediaPlayer mediaPlayer = new MediaPlayer();
	boolean prepared;

	MediaMusic(AssetFileDescriptor descriptor) throws IOException
	{
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
				descriptor.getStartOffset(), descriptor.getLength());
		mediaPlayer.prepare();
		prepared = true;
	}

	@Override
	public synchronized void play()
	{
		// A player that is already playing is left alone, so start is not called on it again.
		if (mediaPlayer.isPlaying())
			return;
		try
		{
			if (!prepared)
			{
				mediaPlayer.prepare();
				prepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e)
		{
			throw new RuntimeException("Couldn't play music", e);
		}
	}

	@Override
	public synchronized void stop()
	{
		mediaPlayer.stop();
		// A stopped MediaPlayer can't start until it is prepared again, which play does next time.
		prepared = false;
	}

	@Override
	public synchronized void pause()
	{
		// MediaPlayer only allows pause from a started or paused state, so a stopped player is
		// skipped.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping)
	{
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume)
	{
		mediaPlayer.setVolume(volume, volume);
	}
}
