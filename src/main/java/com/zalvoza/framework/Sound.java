/*
 * A loaded sound effect, started by calling play.
 */
package com.zalvoza.framework;

public interface Sound {
	public void play();
}
