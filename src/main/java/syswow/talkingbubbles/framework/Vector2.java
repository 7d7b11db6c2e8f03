/*
 * A mutable 2D point; translate adds an offset to both coordinates in place.
 */
package syswow.talkingbubbles.framework;

public class Vector2
{
	public float x, y;

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void translate(float x, float y)
	{
		this.x += x;
		this.y += y;
	}
}
