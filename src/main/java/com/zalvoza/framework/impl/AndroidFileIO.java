/*
 * Maps FileIO onto an Android Context: readFile opens the app's private storage and readAsset the
 * packaged assets; each returned stream is left for the caller to close.
 */
package com.zalvoza.framework.impl;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.zalvoza.framework.FileIO;

class AndroidFileIO implements FileIO {
	private final Context context;

	AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}
}
