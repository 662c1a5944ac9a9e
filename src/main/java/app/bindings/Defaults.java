/*
 * Exposes one shared DefaultHandler as a constant fallback binding.
 */
package app.bindings;

import handlers.DefaultHandler;

/**
 * Default bindings.
 */
public interface Defaults {

	/**
	 * Implicitly public static final, so every user shares this instance.
	 */
	static final DefaultHandler fallback = new DefaultHandler();
}
