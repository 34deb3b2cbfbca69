/*
 * Request pairing a header with a Data payload that starts as an empty HashMap.
 */
package com.brirador.wygljava.agent.helper;

import java.util.HashMap;

public class BaseRequest {
	public BaseReqHead Head;
	public Object Data;

	public BaseRequest() {
		this.Data = new HashMap<String, Object>();
	}
}
