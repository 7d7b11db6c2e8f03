package syswow.talkingbubbles.framework;

/**
 * One touch in screen pixels, y downwards. type is 0 down, 1 up, 2 dragged.
 */
public class TouchPoint
{
	public final int type;
	public final float x, y;

	public TouchPoint(int type, float x, float y)
	{
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
