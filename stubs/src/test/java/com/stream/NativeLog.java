/*
 * Stand-in for the log buffer inside libNewAllStreamParser (which can't be had): the lines the
 * native stand-ins write about what they do, handed out one at a time by CLTGetLogData
 * (ShadowNewAllStreamParser, section "logs").
 */
package com.stream;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class NativeLog {
	static final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>(10000);

	private NativeLog() {
	}

	public static void add(String line) {
		lines.offer(line);
	}

	/** the next line, waiting up to timeoutMs for one; null when none came */
	static String poll(int timeoutMs) {
		try {
			return lines.poll(Math.max(timeoutMs, 0), TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	public static void clear() {
		lines.clear();
	}
}
