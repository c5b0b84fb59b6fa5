package com.zalvoza.framework;

import java.io.IOException;
import java.io.InputStream;

public interface FileIO {
	/**
	 * Opens a file in the app's own storage; IOException when it is absent.
	 */
	public InputStream readFile(String fileName) throws IOException;

	public InputStream readAsset(String fileName) throws IOException;
}
