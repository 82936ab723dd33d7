/*
 * Single non-null placeholder that marks a Result succeeding with no data.
 */
package com.alvavia.fr.library.common_io.base;

public class VoidValue {
	public static final VoidValue INSTANCE = new VoidValue();

	private VoidValue() {

	}
}
