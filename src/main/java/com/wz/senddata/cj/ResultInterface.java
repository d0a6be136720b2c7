package com.wz.senddata.cj;

/** Receives the lottery server's answer, on the thread that made the request. */
public interface ResultInterface {
	void result(String result);
}
