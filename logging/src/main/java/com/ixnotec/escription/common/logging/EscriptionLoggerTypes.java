/*
 * Wraps log4j logger names as LoggerType constants, each returning the name it was built with.
 */
package com.ixnotec.escription.common.logging;

public class EscriptionLoggerTypes implements LoggerType {

	public final static String APPLICATION_LOGGER_NAME = "EsApplicationLogger";

	/**
	 * EscriptionLogger.getApplicationLogger appends "." plus a class name to this name.
	 */
	public final static LoggerType APPLICATION_LOGGER = new EscriptionLoggerTypes(APPLICATION_LOGGER_NAME);

	private String typeName;

	protected EscriptionLoggerTypes(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String getTypeName() {
		return this.typeName;
	}

}
