/*
 * Declares a one-method callback, onChange, with no arguments or result.
 */
package org.cocos2dx.lib;

public interface MeasureChangeListener {
	public void onChange();
}
