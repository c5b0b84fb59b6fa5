/*
 * Collects sprites into one vertex array between beginBatch and endBatch, then draws them all with
 * a single glDrawElements call using the texture bound in beginBatch. Each drawSprite appends four
 * corners of x, y, u, v, and the index buffer, built once in the constructor, turns each group of
 * four corners into two triangles. Calls go beginBatch, any number of drawSprite, then endBatch; a
 * batch holds at most maxSprites sprites, since vertices has room for exactly that many.
 */
package com.zalvoza.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.zalvoza.framework.impl.GLGraphics;

/**
 * Gathers textured quads that share one texture and draws them in one call.
 */
public class SpriteBatcher {
	// x, y, u, v for each of the four corners of a sprite
	private static final int VERTEX_FLOATS = 4;
	private final GLGraphics glGraphics;
	private final float[] vertices;
	private final FloatBuffer vertexBuffer;
	private final ShortBuffer indexBuffer;
	private int bufferIndex;
	private int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// Four corners per sprite, four floats per corner.
		this.vertices = new float[maxSprites * 4 * VERTEX_FLOATS];
		// A direct buffer in native byte order, so GL can read it; four bytes per float.
		this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six short indices per sprite, two bytes each.
		this.indexBuffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		// Sprite n owns corners 4n to 4n+3; the triangles (4n, 4n+1, 4n+2) and (4n+2, 4n+3, 4n)
		// cover its quad, e.g. sprite 1 gives 4, 5, 6, 6, 7, 4.
		for (int corner = 0; corner < maxSprites * 4; corner += 4) {
			indexBuffer.put(new short[] { (short) corner, (short) (corner + 1), (short) (corner + 2),
					(short) (corner + 2), (short) (corner + 3), (short) corner });
		}
		// Flip sets position 0 and the limit at the end of the written indices.
		indexBuffer.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertexBuffer.clear();
		// Copies only the floats written in this batch.
		vertexBuffer.put(vertices, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertexBuffer.position(0);
		// Positions are the first two floats of each 16-byte vertex; the texture coordinates, set
		// next, start two floats in with the same stride.
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_FLOATS * 4, vertexBuffer);
		vertexBuffer.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_FLOATS * 4, vertexBuffer);
		indexBuffer.position(0);
		// Six indices per sprite drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * x and y are the sprite's centre.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		// Corners from the centre: a 20 x 10 sprite at (100, 50) spans x 90 to 110 and y 45 to 55.
		float x1 = x - width / 2;
		float y1 = y - height / 2;
		float x2 = x1 + width;
		float y2 = y1 + height;
		// v2 goes on the lower edge and v1 on the upper one, because v grows downward through the
		// image while world y grows upward.
		putVertex(x1, y1, region.u1, region.v2);
		putVertex(x2, y1, region.u2, region.v2);
		putVertex(x2, y2, region.u2, region.v1);
		putVertex(x1, y2, region.u1, region.v1);
		numSprites++;
	}

	private void putVertex(float x, float y, float u, float v) {
		vertices[bufferIndex++] = x;
		vertices[bufferIndex++] = y;
		vertices[bufferIndex++] = u;
		vertices[bufferIndex++] = v;
	}
}
