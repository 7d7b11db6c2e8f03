/*
 * Stages each sprite's four corners in a float array and copies them into a direct, native-order
 * buffer only when end draws. The indices are built once, two triangles per sprite. Begin binds
 * the texture and resets the counts, and draw never binds, so every region drawn before end must
 * come from that texture.
 */
package syswow.talkingbubbles.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import syswow.talkingbubbles.activity.GlGraphics;

/**
 * Collects sprites of one texture between begin and end and draws them in one call. A full batch
 * is drawn and the batch goes on.
 */
public class SpriteBatch
{
	final GlGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	final int maxSprites;
	/**
	 * Next free slot in verticesBuffer; it always equals 16 times the sprites drawn so far.
	 */
	int bufferIndex;
	int numSprites;

	public SpriteBatch(GlGraphics glGraphics, int maxSprites)
	{
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		// x, y, u, v for each of a sprite's four corners
		this.verticesBuffer = new float[maxSprites * 4 * 4];
		this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six short indices per sprite at 2 bytes each; a short holds at most 32767, so maxSprites
		// times 4 must stay below that.
		this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();

		// Sprite 1 gets j = 4 and the indices 4, 5, 6, 6, 7, 4, which are two triangles over its
		// four corners.
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4)
		{
			indices.put(new short[]
			{ (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j });
		}
		indices.flip();
	}

	public void begin(Texture texture)
	{
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	/**
	 * Draws the region with its centre on x, y.
	 */
	public void draw(float x, float y, float width, float height, TextureRegion region)
	{
		// With maxSprites 100, the 101st draw sends the first 100 to GL and starts over; the
		// texture stays bound.
		if (numSprites == maxSprites)
		{
			end();
			numSprites = 0;
			bufferIndex = 0;
		}

		float x1 = x - width / 2;
		float y1 = y - height / 2;
		float x2 = x + width / 2;
		float y2 = y + height / 2;

		// Corners go counterclockwise from the lower left with y upwards, so the bottom two take
		// v2, the image's lower edge.
		put(x1, y1, region.u1, region.v2);
		put(x2, y1, region.u2, region.v2);
		put(x2, y2, region.u2, region.v1);
		put(x1, y2, region.u1, region.v1);
		numSprites++;
	}

	public void end()
	{
		GL10 gl = glGraphics.getGl();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// A stride of 16 bytes steps one corner at a time; position 0 reads x and y, and position
		// 2 reads u and v.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	void put(float x, float y, float u, float v)
	{
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
