/*
 * Callback interface with a single no-argument method, titleChangeDoRefresh.
 */
package com.brirador.wygljava.agent.helper;

public interface BaseHttpTaskResultListener {
	public void titleChangeDoRefresh();
}
