package syswow.talkingbubbles.framework.input;

/**
 * A rectangle in world units: its lower left corner, width and height.
 */
public class ButtonArea
{
	public final float x, y, width, height;

	public ButtonArea(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
