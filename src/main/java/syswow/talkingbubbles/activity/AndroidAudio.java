/*
 * Loads short sounds into one shared SoundPool and music into a MediaPlayer per track, each opened
 * by file name from the APK's assets. The constructor ties the device's volume keys to the music
 * stream, which the pool plays on. An asset that fails to open becomes a RuntimeException that
 * names the file.
 */
package syswow.talkingbubbles.activity;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import syswow.talkingbubbles.framework.Audio;
import syswow.talkingbubbles.framework.Music;
import syswow.talkingbubbles.framework.Sound;

/**
 * Sounds in a SoundPool and music in a MediaPlayer, both from the APK's assets.
 */
public class AndroidAudio implements Audio
{
	final AssetManager assets;
	/**
	 * At most 20 pooled sounds play at the same time.
	 */
	final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	public AndroidAudio(Activity activity)
	{
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
	}

	@Override
	public Sound newSound(String fileName)
	{
		try (AssetFileDescriptor descriptor = assets.openFd(fileName))
		{
			int soundId = soundPool.load(descriptor, 0);
			return volume -> soundPool.play(soundId, volume, volume, 0, 0, 1);
		} catch (IOException e)
		{
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	@Override
	public Music newMusic(String fileName)
	{
		try (AssetFileDescriptor descriptor = assets.openFd(fileName))
		{
			return new MediaMusic(descriptor);
		} catch (IOException e)
		{
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}
}
