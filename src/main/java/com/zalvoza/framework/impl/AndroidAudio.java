/*
 * Builds Music and Sound objects from asset files: each music gets its own MediaPlayer, while all
 * sounds load into one SoundPool that plays at most 20 streams at once.
 */
package com.zalvoza.framework.impl;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import com.zalvoza.framework.Audio;
import com.zalvoza.framework.Music;
import com.zalvoza.framework.Sound;

class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	AndroidAudio(AssetManager assets) {
		this.assets = assets;
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Music newMusic(String filename) {
		try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
			return new AndroidMusic(descriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}

	@Override
	public Sound newSound(String filename) {
		try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
			int soundId = soundPool.load(descriptor, 0);
			// The returned Sound plays that sample at full volume on both channels, priority 0, no
			// loop, normal rate.
			return () -> soundPool.play(soundId, 1, 1, 0, 0, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}
}
