package syswow.talkingbubbles.framework.input;

/**
 * A touch's point, in screen pixels until a viewport maps it into world units.
 */
public class TouchInput
{
	public float x, y;
}
