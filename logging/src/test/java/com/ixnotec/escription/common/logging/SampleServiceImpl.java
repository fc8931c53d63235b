package com.ixnotec.escription.common.logging;

import java.util.Collections;
import java.util.List;

/**
 * A service of a caller, its public methods woven with MethodLoggingAspect at build time.
 */
public class SampleServiceImpl {

	public int count(String text, List<String> items, int[] numbers) {
		return items.size();
	}

	public int countAfter(long millis) throws InterruptedException {
		Thread.sleep(millis);
		return count("", Collections.<String>emptyList(), new int[0]);
	}

	public void fail(String reason) {
		throw new IllegalStateException(reason);
	}

	public void die() {
		throw new AssertionError("fatal");
	}
}
