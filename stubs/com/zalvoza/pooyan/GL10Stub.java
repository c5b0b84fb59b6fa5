package com.zalvoza.pooyan;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, a device that Robolectric doesn't have: a GL10 whose every call does
 * nothing and answers 0 or null.
 */
public final class GL10Stub {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
	}
}
