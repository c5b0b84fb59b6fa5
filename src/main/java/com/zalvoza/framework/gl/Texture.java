/*
 * Loads an image asset into a GL texture and records its pixel size, which TextureRegion reads to
 * turn texel rectangles into texture coordinates. The constructor uploads at once, so it needs a
 * current GL context; reload repeats the upload when a new context exists, and bind makes this
 * texture current for drawing.
 */
package com.zalvoza.framework.gl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.zalvoza.framework.impl.GLGame;
import com.zalvoza.framework.impl.GLGraphics;

/**
 * An image from the assets, uploaded to the current GL context.
 */
public class Texture {
	private final GLGraphics glGraphics;
	private final GLGame glGame;
	private final String fileName;
	private int textureId;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.fileName = fileName;
		reload();
	}

	/**
	 * Uploads the image again; a new GL context has lost the old upload.
	 */
	public void reload() {
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		// A new texture id is generated on every call, the constructor's included.
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		try (InputStream in = glGame.getFileIO().readAsset(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// Nearest filtering: no blending between texels when scaled.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Unbinding keeps later texture calls from changing this texture.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// The pixels are in GL now, so the bitmap's memory is released.
			bitmap.recycle();
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception naming the file.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
