package app.bindings;

import requests.Request;

/**
 * Attribute access for a {@link Request request}.
 */
public interface Resolver {

	/**
	 * Resolves a value for the given {@link Request request}.
	 *
	 * @param request the request for which the value shall be resolved
	 * @return the resolved value for the given request
	 */
	public Object resolve(Request request);
}
