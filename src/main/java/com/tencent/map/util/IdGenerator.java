/*
 * Hands out ids from one shared atomic counter, starting at 1 and wrapping from 16777215 back to
 * 1, never 0.
 */
package com.tencent.map.util;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
	private static final AtomicInteger counter = new AtomicInteger(1);
	
	public static int next() {
		for (;;) {
			int current = counter.get();
			int next = current + 1;
			if (next > 16777215)
				next = 1;
			if (counter.compareAndSet(current, next))
				return current;
		}
	};
}
