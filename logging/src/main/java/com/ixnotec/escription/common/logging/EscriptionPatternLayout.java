/*
 * Gives log4j's PatternLayout a fixed default pattern of date, level, thread, context stack,
 * calling class and message.
 */
package com.ixnotec.escription.common.logging;

import org.apache.log4j.PatternLayout;

public class EscriptionPatternLayout extends PatternLayout {

	public static final String DATE_FORMAT = "%d{MM/dd/yy HH:mm:ss.SSS}";
	/**
	 * %x prints the identifiers pushed by EscriptionLogger.pushContextIdentity.
	 */
	public static final String CONVERSION_PATTERN = DATE_FORMAT + " %-5p %t %x %C-%m%n";

	public EscriptionPatternLayout() {
		super(CONVERSION_PATTERN);
	}

}
