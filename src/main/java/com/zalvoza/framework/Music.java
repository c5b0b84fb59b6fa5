package com.zalvoza.framework;

public interface Music {
	public void play();

	public void stop();

	public void pause();

	public void setLooping(boolean looping);

	public void prepare();

	/**
	 * True once the track was stopped, or has ended without looping.
	 */
	public boolean isStopped();

	public void dispose();
}
