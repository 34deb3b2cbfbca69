/*
 * Response pairing a BaseResponseHead with a BaseResponseData payload of Object.
 */
package com.brirador.wygljava.agent.helper;

public class BaseResponse {
	public BaseResponseHead Head;
	public BaseResponseData<Object> Data;
}
