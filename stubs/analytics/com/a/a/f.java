/*
 * Stand-in for the analytics SDK's session-started callback (see a.java).
 */
package com.a.a;

public interface f {
	void a();
}
