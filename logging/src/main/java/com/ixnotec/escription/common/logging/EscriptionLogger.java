package com.ixnotec.escription.common.logging;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.PropertyConfigurator;

/**
 * The starting point of all the Log4J abstractions, use this class to retrieve loggers from the pre-configured <br/>
 * repositories.
 */
public class EscriptionLogger {

	/**
	 * Defines the default config path, values can be overwritten by setting ES_CONFIGPATH_KEY as environment variable
	 * or system property.
	 */
	public final static String DEFAULT_CONFIGURATION_FILE = "escription_log4j.properties";
	public final static String DEFAULT_CONFIGURATION_FILE_PATH = "./" + DEFAULT_CONFIGURATION_FILE;
	/**
	 * 1000 * 60 * 10 = 600000 ms, so the watched config file is checked for changes every ten
	 * minutes.
	 */
	public final static long DEFAULT_DELAY = 1000 * 60 * 10; // 10m
	public final static String ES_CONFIGPATH_KEY = "ESCRIPTION_LOG_CONFIGPATH";

	protected static String configurationFile;
	private static long configWatchDelay = DEFAULT_DELAY;
	// The file and delay of the watchdog started for each context class loader; log4j gives no way to stop one.
	private static final Map<ClassLoader, String> watchedFiles = Collections.synchronizedMap(new HashMap<ClassLoader, String>());
	static {
		// Runs on first use of the class, so loggers are configured before any caller asks for
		// one. If the config file is missing, only the stack trace is printed and the class still
		// loads.
		try {
			EscriptionLogger.reloadConfig();
		} catch (LoggingException le) {
			le.printStackTrace();
		}
	}

	/**
	 * Get the logger instance used on the application level.
	 * 
	 * @param classFQN
	 *            provide the FQN name of the class attempting to use the logger.
	 * @return -
	 */
	public static Logger getApplicationLogger(final String classFQN) {
		String loggerName = EscriptionLoggerTypes.APPLICATION_LOGGER.getTypeName();
		if (classFQN != null) {
			// The name becomes "EsApplicationLogger.<classFQN>", so log4j settings for
			// EsApplicationLogger are inherited by every class logger. A null classFQN gives the
			// bare application logger.
			loggerName += "." + classFQN;
		}
		return Logger.getLogger(loggerName);
	}

	/**
	 * Get the logger instance used on the application level, Method derives the calling class from the current stack
	 * making it more convenient to use by developers.
	 * 
	 * @return A Logger instance.
	 */
	public static Logger getApplicationLogger() {
		StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
		// Index 0 is getStackTrace, 1 is this method and 2 is the caller. Wrapping this call in
		// another helper shifts the caller to a higher index.
		return getApplicationLogger(stackTraces[2].getClassName());
	}

	/**
	 * Get logger instance of any of the predefined loggers.
	 * 
	 * @param loggerType
	 *            The logger type to be identified with this instance.
	 * @return -
	 */
	public static Logger getLogger(final LoggerType loggerType) {
		assert (loggerType != null);
		return Logger.getLogger(loggerType.getTypeName());
	}

	public static String getConfigFile() {
		return configurationFile;
	}

	/**
	 * Use the API to explicitly reload config files.
	 */
	public static void reloadConfig() throws LoggingException {
		// Must come first because both calls below read configurationFile. If init throws
		// LoggingException for a missing file, the watcher is not started.
		setConfigFile();
		EscriptionRespositorySelector.init(getConfigFile());
		String watched = configurationFile + ", delay=" + configWatchDelay;
		if (!watched.equals(watchedFiles.put(Thread.currentThread().getContextClassLoader(), watched))) {
			PropertyConfigurator.configureAndWatch(configurationFile, configWatchDelay);
		}
	}

	// looks up config file in following order (system env, system property, jboss home):
	private static void setConfigFile() {
		// A value that is blank after trimming counts as unset and lookup moves on to the next
		// source.
		configurationFile = System.getenv(ES_CONFIGPATH_KEY);
		if (configurationFile != null && !configurationFile.trim().equals("")) {
			return;
		}

		configurationFile = System.getProperty(ES_CONFIGPATH_KEY);
		if (configurationFile != null && !configurationFile.trim().equals("")) {
			return;
		}

		try {
			// An unset property makes the URL constructor throw MalformedURLException, which drops
			// through to the default path.
			URL url = new URL(System.getProperty("jboss.server.config.url"));
			File conFile = new File(url.getPath() + File.separator + DEFAULT_CONFIGURATION_FILE);
			if (conFile.exists()) {
				configurationFile = conFile.getAbsolutePath();
				if (configurationFile != null && !configurationFile.trim().equals(""))
					return;
			}
		} catch (MalformedURLException e) {
			// case not in jboss home
		}

		// This path is relative to the process working directory.
		configurationFile = DEFAULT_CONFIGURATION_FILE_PATH; // default fallback path
	}

	/**
	 * Please note that it is extremely important to identify methods with a unique push/pop cycles to avoid <br>
	 * pollution of same threads that are frequently used (thread-pools).
	 * 
	 * @param -
	 *            identifier to differentiate various threads.
	 */
	public static void pushContextIdentity(final String identifier) {
		assert (identifier != null);
		assert (identifier.length() > 0);
		// NDC is a per-thread stack. Every push needs a matching pop on the same thread, otherwise
		// a pooled thread carries the identifier into unrelated work.
		NDC.push(identifier);
	}

	/**
	 * @see pushContextIdentity(..)'s warning.
	 * @return - the last identifier or exception if empty.
	 */
	public static String popContextIdentity() {
		return NDC.pop();
	}

	/**
	 * Takes effect only on the next reloadConfig call.
	 */
	public static void setConfigWatchDelay(long configWatchDelay) {
		EscriptionLogger.configWatchDelay = configWatchDelay;
	}

	public static long getConfigWatchDelay() {
		return configWatchDelay;
	}

}
