package syswow.talkingbubbles.framework.gl;

/**
 * Frames shown one after another, each for frameDuration seconds.
 */
public class Animation
{
	final float frameDuration;
	final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion... keyFrames)
	{
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * Mode 0 loops; mode 1 stays on the last frame.
	 */
	public TextureRegion getKeyFrame(float stateTime, int mode)
	{
		int frameNumber = (int) (stateTime / frameDuration);

		if (mode == 1)
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		else
			frameNumber = frameNumber % keyFrames.length;

		return keyFrames[frameNumber];
	}
}
