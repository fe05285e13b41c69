/*
 * A bounded queue of media packets.
 */
package com.Player.Source;

import java.util.concurrent.ArrayBlockingQueue;

public class MEPacketQueue extends ArrayBlockingQueue<byte[]> {
	private static final long serialVersionUID = 1L;

	public MEPacketQueue(int capacity) {
		super(capacity);
	}
}
