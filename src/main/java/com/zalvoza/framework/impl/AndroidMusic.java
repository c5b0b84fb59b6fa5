/*
 * Wraps one MediaPlayer and tracks in prepared whether it can start. play prepares on demand,
 * while stop and track completion clear the flag so the next play prepares again, and isStopped
 * reports the flag. Most methods synchronize on this object so that completion, which calls stop,
 * and the game's own calls don't interleave.
 */
package com.zalvoza.framework.impl;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.zalvoza.framework.Music;

/**
 * A MediaPlayer track. A stopped or ended track is prepared again before it plays.
 */
class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean prepared = false;

	AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public synchronized void prepare() {
		try {
			mediaPlayer.prepare();
			prepared = true;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't prepare music", e);
		}
	}

	@Override
	public synchronized void play() {
		if (mediaPlayer.isPlaying())
			return;
		if (!prepared)
			prepare();
		mediaPlayer.start();
	}

	@Override
	public synchronized void stop() {
		// An unprepared player is not stopped again, so repeated stops are harmless.
		if (prepared) {
			mediaPlayer.stop();
			prepared = false;
		}
	}

	@Override
	public synchronized void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public synchronized boolean isStopped() {
		return !prepared;
	}

	@Override
	public synchronized void dispose() {
		// After release the player can't be used; prepared false makes isStopped report true.
		mediaPlayer.release();
		prepared = false;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stop();
	}
}
