package com.ixnotec.escription.common.logging;

/**
 * A logger type, identified by the name of the logger in the log4j configuration.
 */
public interface LoggerType {
	/**
	 * The name of the logger as configured in log4j.
	 */
	public String getTypeName();
}
