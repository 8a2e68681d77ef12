/*
 * Holds a static logger, a constant DEFAULT_CODE assigned 0 in a static block, and a static
 * UnusedHolder; it cannot be instantiated.
 */
package app.cast;

import java.util.logging.Logger;

final class LoggerHolder {
	


	private static final Logger LOGGER = Logger.getLogger(LoggerHolder.class.getName());

	/**
	 * A private constructor to prevent instantiation.
	 */
	private LoggerHolder() {}

	public static final int DEFAULT_CODE;

	static {
		DEFAULT_CODE = 0;
	}


	private static final UnusedHolder EMPTY_HOLDER = new UnusedHolder(null);

}
