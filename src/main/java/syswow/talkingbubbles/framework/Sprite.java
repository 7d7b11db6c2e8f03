package syswow.talkingbubbles.framework;

/**
 * Something that moves through the 1280x720 world, y upwards.
 */
public class Sprite
{
	public final Vector2 position;
	public final Vector2 velocity = new Vector2(0, 0);

	public Sprite(float x, float y, float width, float height)
	{
		this.position = new Vector2(x, y);
	}
}
