/*
 * Base for responses built from raw bytes: the byte-array constructor hands the data to parseData,
 * which subclasses override.
 */
package com.tormelin.reader.net.response;

public abstract class BaseResponse {
	private static final long serialVersionUID = 1L;
	public static final int RESULT_SUCCSSED = 10000;

	public int resultState;
	public String errMsg;
	public long castTime=0;
	public BaseResponse()
	{
		
	}
	public BaseResponse(byte[] data)
	{
		parseData(data);
	}
	
	/**
	 * Does nothing here, so the data is ignored unless a subclass overrides this method.
	 */
	public void parseData(byte[] data)
	{
		
	}
}
