package syswow.talkingbubbles.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import syswow.talkingbubbles.activity.GlGraphics;
import syswow.talkingbubbles.framework.input.TouchInput;

/**
 * Maps the whole world, y upwards, onto the whole surface.
 */
public class Viewport
{
	final GlGraphics glGraphics;
	final float worldWidth, worldHeight;

	public Viewport(GlGraphics glGraphics, float worldWidth, float worldHeight)
	{
		this.glGraphics = glGraphics;
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}

	public void apply()
	{
		GL10 gl = glGraphics.getGl();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, worldWidth, 0, worldHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * The surface's width in the pixels that touches use.
	 */
	public int getWidth()
	{
		return glGraphics.getWidth();
	}

	public int getHeight()
	{
		return glGraphics.getHeight();
	}

	/**
	 * How far, in world units, the side controls and walls move inward: half of what a surface
	 * wider than the world's shape adds to the world's width at its height, else 0.
	 */
	public int getMargin()
	{
		float shapedWidth = worldHeight * getWidth() / getHeight();
		return (int) Math.max(0, (shapedWidth - worldWidth) / 2);
	}

	/**
	 * Turns a touch in pixels, y downwards, into world units, y upwards.
	 */
	public void mapTouch(TouchInput touch)
	{
		touch.x = touch.x / getWidth() * worldWidth;
		touch.y = (getHeight() - touch.y) / getHeight() * worldHeight;
	}
}
