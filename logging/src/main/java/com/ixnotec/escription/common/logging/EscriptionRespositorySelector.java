package com.ixnotec.escription.common.logging;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootLogger;

/**
 * Gives each context class loader its own logger hierarchy. Loaders without one get the repository
 * that existed before init.
 */
public class EscriptionRespositorySelector implements RepositorySelector {

	// make sure we are not trying to initialize this class more than once

	private static boolean initialized = false;


	private static Object GUARD;

	/**
	 * Map containing the configured logger hierarchy for each context class loader
	 */
	private static Map<ClassLoader, LoggerRepository> repositories = Collections.synchronizedMap(new HashMap<ClassLoader, LoggerRepository>());


	private static LoggerRepository defaultRepository;

	private EscriptionRespositorySelector() {
		// Private constructor, the only instance is created by init(..)
		super();
	}

	public static synchronized void init(String log4jFilePath) throws LoggingException {
		assert (log4jFilePath != null);
		assert (log4jFilePath.length() > 0);

		// The selector is installed only once. Later calls just build a new hierarchy and replace
		// the entry for the current loader.
		if (!initialized) {

			defaultRepository = LogManager.getLoggerRepository();

			// set up the repository selector to respond to this class
			RepositorySelector repositorySelector = new EscriptionRespositorySelector();
			try {
				// setRepositorySelector accepts only the guard already held by LogManager, so the
				// private field is read reflectively. When no guard is set, the root logger is
				// used instead.
				Field guard = LogManager.class.getDeclaredField("guard");
				guard.setAccessible(true);
				GUARD = guard.get(null);
				if (null == GUARD)
					GUARD = LogManager.getRootLogger();

			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			LogManager.setRepositorySelector(repositorySelector, GUARD);

			initialized = true;

		}

		// Loggers not covered by the config file inherit WARN from this root.
		Hierarchy h = new Hierarchy(new RootLogger(Level.WARN));

		loadLog4JConfig(log4jFilePath, h);

		// add the hierarchy to the repositories for the current context class loader
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		// Keyed by the context class loader of the thread calling init, so init must run on the
		// thread whose loader should own this configuration.
		repositories.put(loader, h);

	}

	private static void loadLog4JConfig(String log4jFilePath, Hierarchy h) throws LoggingException {
		assert (log4jFilePath != null);
		assert (log4jFilePath.length() > 0);
		assert (h != null);

		File f = new File(log4jFilePath);
		// Throws before anything is registered, so the earlier hierarchy for this loader stays in
		// place.
		if (!f.exists()) {
			throw new LoggingException("Log4j Configuration file not found at path=" + log4jFilePath);
		}

		PropertyConfigurator c = new PropertyConfigurator();

		c.doConfigure(log4jFilePath, h);

	}

	/**
	 * {@inheritDoc}
	 */
	public LoggerRepository getLoggerRepository() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Looked up on every call from the calling thread's context class loader.
		LoggerRepository l = repositories.get(loader);
		if (l == null)
			return defaultRepository;
		else
			return l;
	}

}
