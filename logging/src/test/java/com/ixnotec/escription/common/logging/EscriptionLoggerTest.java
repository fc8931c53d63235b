/*
 * Tests the logger's configuration lookup and reload, application logger naming, the pattern
 * layout with context identity and the repository chosen per context class loader. The logger
 * class keeps static state, so the test that changes the configuration source restores it and
 * reloads in finally. main is the entry of a child JVM, so loading the class under an environment
 * variable can be seen in a fresh process.
 */
package com.ixnotec.escription.common.logging;

import static com.ixnotec.escription.common.logging.EscriptionLogger.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggerRepository;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EscriptionLoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Run in a child JVM: prints the configuration file that the class settled on when it loaded. */
	public static void main(String[] args) {
		System.out.print(getConfigFile());
	}

	@Test
	public void environmentVariableComesFirstAndMissingFileStillLoadsTheClass() throws Exception {
		String missing = new File(folder.getRoot(), "missing.properties").getPath();
		// A fresh JVM with the same class path and system property loads the class from scratch,
		// while the environment variable of the same name names a missing file.
		ProcessBuilder child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-D" + ES_CONFIGPATH_KEY + "=" + System.getProperty(ES_CONFIGPATH_KEY), "-cp",
				System.getProperty("java.class.path"), getClass().getName());
		child.environment().put(ES_CONFIGPATH_KEY, missing);
		child.redirectErrorStream(true);
		Process process = child.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		process.getInputStream().transferTo(out);
		// The child exits 0 and prints the environment path last, so the missing file's
		// LoggingException is printed, the class still loads and the environment variable wins
		// over the system property.
		assertEquals(0, process.waitFor());
		assertTrue(out.toString().startsWith(LoggingException.class.getName() + ": Log4j Configuration file not found at path=" + missing));
		assertTrue(out.toString().endsWith(missing));
	}

	@Test
	public void looksUpPropertyThenJbossFolderThenDefaultAndReloads() throws Exception {
		String shipped = System.getProperty(ES_CONFIGPATH_KEY);
		// A file with the default name in a temporary folder, reached through
		// jboss.server.config.url, stands for the JBoss configuration folder.
		File jbossConfig = folder.newFile(DEFAULT_CONFIGURATION_FILE);
		Files.write(jbossConfig.toPath(), "log4j.logger.EsApplicationLogger=ERROR".getBytes());
		System.setProperty("jboss.server.config.url", folder.getRoot().toURI().toString());
		try {
			reloadConfig();
			// The system property still wins, so the shipped file stays in use and the application
			// logger keeps INFO.
			assertEquals(shipped, getConfigFile());
			assertEquals(Level.INFO, getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER).getLevel());

			System.clearProperty(ES_CONFIGPATH_KEY);
			reloadConfig();
			// Without the property the JBoss folder's file is chosen and its ERROR level applies.
			assertEquals(jbossConfig.getAbsolutePath(), getConfigFile());
			assertEquals(Level.ERROR, getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER).getLevel());

			Files.write(jbossConfig.toPath(), "log4j.logger.EsApplicationLogger=DEBUG".getBytes());
			// Reloading rereads the same file, so the changed level DEBUG takes effect.
			reloadConfig();
			assertEquals(Level.DEBUG, getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER).getLevel());

			// the default path is relative to the module folder, where there is none
			System.clearProperty("jboss.server.config.url");
			try {
				// With neither source set the default path is chosen, loading it throws
				// LoggingException, and the level from the last good load stays.
				reloadConfig();
				fail();
			} catch (LoggingException expected) {
				assertEquals(DEFAULT_CONFIGURATION_FILE_PATH, getConfigFile());
			}
			assertEquals(Level.DEBUG, getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER).getLevel());
		} finally {
			// Both properties are restored and reloaded so later tests see the shipped
			// configuration again.
			System.clearProperty("jboss.server.config.url");
			System.setProperty(ES_CONFIGPATH_KEY, shipped);
			reloadConfig();
		}
	}

	@Test
	public void applicationLoggersInheritTheApplicationLoggerSettings() {
		// Application loggers are children of EsApplicationLogger named by the given string or,
		// with no argument, by the calling class; null returns the parent itself.
		assertEquals("EsApplicationLogger.a.B", getApplicationLogger("a.B").getName());
		assertEquals("EsApplicationLogger." + getClass().getName(), getApplicationLogger().getName());
		assertSame(getLogger(EscriptionLoggerTypes.APPLICATION_LOGGER), getApplicationLogger(null));
		// Children inherit INFO from EsApplicationLogger while an unrelated logger falls back to
		// WARN.
		assertEquals(Level.INFO, getApplicationLogger("a.B").getEffectiveLevel());
		assertEquals(Level.WARN, Logger.getLogger("other").getEffectiveLevel());
	}

	@Test
	public void layoutShowsTheContextIdentityUntilItIsPopped() {
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new EscriptionPatternLayout(), out);
		Logger logger = getApplicationLogger();
		logger.addAppender(appender);
		try {
			pushContextIdentity("job-42");
			logger.info("first");
			assertEquals("job-42", popContextIdentity());
			logger.info("second");
		} finally {
			logger.removeAppender(appender);
		}
		// Expected line: date, time with milliseconds, level padded to five, thread name, the
		// context identity, then caller class and message; after the pop the identity is empty,
		// which leaves two spaces.
		String prefix = "\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO  " + Pattern.quote(Thread.currentThread().getName());
		String caller = Pattern.quote(getClass().getName());
		String[] lines = out.toString().split("\\R");
		assertTrue(lines[0], lines[0].matches(prefix + " job-42 " + caller + "-first"));
		assertTrue(lines[1], lines[1].matches(prefix + "  " + caller + "-second"));
	}

	@Test
	public void anotherContextClassLoaderGetsTheRepositoryFromBeforeInit() throws Exception {
		// Calling any static method first makes sure the class has loaded and configured log4j.
		getConfigFile();
		LoggerRepository configured = LogManager.getLoggerRepository();
		// A thread with the same context class loader sees the configured repository, one with a
		// new class loader gets another repository that has no EsApplicationLogger.
		assertSame(configured, repositoryOnThreadWith(Thread.currentThread().getContextClassLoader()));
		LoggerRepository other = repositoryOnThreadWith(new URLClassLoader(new URL[0]));
		assertNotSame(configured, other);
		assertNull(other.exists(EscriptionLoggerTypes.APPLICATION_LOGGER_NAME));
	}

	private static LoggerRepository repositoryOnThreadWith(ClassLoader loader) throws InterruptedException {
		// The one-element array lets the lambda hand the repository back; join makes its write
		// visible before it is read.
		LoggerRepository[] seen = new LoggerRepository[1];
		Thread thread = new Thread(() -> seen[0] = LogManager.getLoggerRepository());
		thread.setContextClassLoader(loader);
		thread.start();
		thread.join();
		return seen[0];
	}
}
