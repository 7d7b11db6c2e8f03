/*
 * Generates a GL texture name, decodes the asset into a bitmap, uploads it with linear filtering
 * and keeps its pixel size. TextureRegion divides by that size to get its coordinates. The
 * constructor and reload both need the GL of a current context, so they run on the GL thread, and
 * each reload takes a fresh texture name.
 */
package syswow.talkingbubbles.framework.gl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import syswow.talkingbubbles.activity.GameActivity;

/**
 * An image from the APK's assets, uploaded to GL. A lost GL context loses it: reload uploads it
 * again, and regions cut from it keep working.
 */
public class Texture
{
	final GameActivity activity;
	final String fileName;
	int textureId;
	int width, height;

	public Texture(GameActivity activity, String fileName)
	{
		this.activity = activity;
		this.fileName = fileName;
		reload();
	}

	public void reload()
	{
		GL10 gl = activity.getGlGraphics().getGl();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		try (InputStream in = activity.getAssets().open(fileName))
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Unbinding leaves no texture bound for later GL calls.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// The pixels now live in GL, so the bitmap's memory is freed.
			bitmap.recycle();
		} catch (IOException e)
		{
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
	}

	void bind()
	{
		activity.getGlGraphics().getGl().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
