package com.zalvoza.framework.gl;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;

import com.zalvoza.framework.TouchEvent;

/**
 * Collects the touches on the game's view until the game thread asks for them.
 */
public class InputHandler implements View.OnTouchListener {
	private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		int type;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			type = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			type = 2;
			break;
		default:
			return false;
		}
		// A move reports every pointer; the others only the one that went down or up.
		int first = type == 2 ? 0 : event.getActionIndex();
		int last = type == 2 ? event.getPointerCount() - 1 : first;
		synchronized (this) {
			for (int i = first; i <= last; i++) {
				TouchEvent touch = new TouchEvent();
				touch.type = type;
				touch.pointer = event.getPointerId(i);
				touch.x = (int) event.getX(i);
				touch.y = (int) event.getY(i);
				buffer.add(touch);
			}
		}
		return true;
	}

	/**
	 * The touches since the last call, in screen pixels.
	 */
	public synchronized List<TouchEvent> getTouchEvents() {
		touchEvents.clear();
		touchEvents.addAll(buffer);
		buffer.clear();
		return touchEvents;
	}
}
