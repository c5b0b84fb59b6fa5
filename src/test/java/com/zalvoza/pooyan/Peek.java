/*
 * Test helper that reads fields by name through reflection, searching the object's class and then
 * each superclass; playing asks the MediaPlayer in a Music's mediaPlayer field whether it is
 * playing.
 */
package com.zalvoza.pooyan;

import java.lang.reflect.Field;

import android.media.MediaPlayer;

import com.zalvoza.framework.Music;

/**
 * Reads the private fields that a test checks.
 */
public final class Peek {
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// The first class that declares the name wins, so a subclass field hides a superclass
		// field of the same name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static boolean playing(Music music) {
		return Peek.<MediaPlayer>field(music, "mediaPlayer").isPlaying();
	}
}
