/*
 * Checks the lines the method logging aspect writes around a woven service class: entry with
 * arguments, exit with elapsed time and result, ERROR with stack trace for an exception and FATAL
 * for an Error. An appender on the application logger captures the output only while the calls
 * run.
 */
package com.ixnotec.escription.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class MethodLoggingAspectTest {

	@Test
	public void logsEntryExitAndFailuresOfWovenServiceMethods() throws InterruptedException {
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), out);
		Logger logger = EscriptionLogger.getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER);
		logger.addAppender(appender);
		SampleServiceImpl service = new SampleServiceImpl();
		String longText = StringUtils.repeat("x", 300);
		try {
			// A 300-character string, a 12-item list and an int array show how each kind of
			// argument is rendered.
			service.count(longText, Collections.nCopies(12, "item"), new int[] { 1, 2 });
			service.countAfter(200);
			try {
				service.fail("bad");
				fail();
			} catch (IllegalStateException expected) {
			}
			try {
				service.die();
				fail();
			} catch (AssertionError expected) {
			}
		} finally {
			logger.removeAppender(appender);
		}
		String log = out.toString();
		String signature = "int " + SampleServiceImpl.class.getName() + ".count(String, List, int[])";
		// A string argument is printed as its class with the value in brackets, cut to 255
		// characters, so 256 x's never appear.
		assertTrue(log.contains("INFO Called: " + signature + " with: java.lang.String[" + StringUtils.repeat("x", 255) + "],"));
		assertFalse(log.contains(StringUtils.repeat("x", 256)));
		assertEquals(10, StringUtils.countMatches(log, "java.lang.String@"));
		// An int array is printed as its class name followed by its default toString.
		assertTrue(log.contains(",int[][[I@"));
		assertTrue(log.matches("(?s).*INFO Method: " + signature.replaceAll("[\\[\\]().]", "\\\\$0")
				+ " took \\d+\\(ms\\) - responded with: 12\n.*"));
		// The outer call's time still counts from its own start after the nested count returns.
		Matcher outer = Pattern.compile("countAfter\\(long\\) took (\\d+)\\(ms\\)").matcher(log);
		// The 200 ms sleep before the nested call sets the lower bound for the outer time.
		assertTrue(outer.find() && Long.parseLong(outer.group(1)) >= 200);
		assertTrue(log.contains("ERROR void " + SampleServiceImpl.class.getName()
				+ ".fail(String) with: java.lang.String[bad] threw java.lang.IllegalStateException"));
		// The exception's stack trace follows the ERROR line.
		assertTrue(log.contains("\tat " + SampleServiceImpl.class.getName() + ".fail("));
		// die takes no arguments, so nothing stands between the two spaces after "with:", and its
		// AssertionError is logged at FATAL.
		assertTrue(log.contains("FATAL void " + SampleServiceImpl.class.getName() + ".die() with:  threw java.lang.AssertionError"));
	}
}
