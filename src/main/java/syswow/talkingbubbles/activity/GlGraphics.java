package syswow.talkingbubbles.activity;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

/**
 * The GL10 of the current surface and the GL view's size.
 */
public class GlGraphics
{
	final GLSurfaceView glView;
	GL10 gl;

	public GlGraphics(GLSurfaceView glView)
	{
		this.glView = glView;
	}

	public GL10 getGl()
	{
		return gl;
	}

	void setGl(GL10 gl)
	{
		this.gl = gl;
	}

	public int getWidth()
	{
		return glView.getWidth();
	}

	public int getHeight()
	{
		return glView.getHeight();
	}
}
