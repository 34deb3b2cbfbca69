/*
 * Lazily creates one shared wrapper around a cached thread pool. execute hands each runnable to an
 * idle pooled thread or to a new one, and idle threads are reused.
 */
package com.brirador.wygljava.agent.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
	private static ThreadPoolHelper instance ;
	private ExecutorService threadPool = null;	
	private ThreadPoolHelper(){
		threadPool = Executors.newCachedThreadPool();
	}
	public static ThreadPoolHelper getInstance() {
		if (instance == null) {
			instance = new ThreadPoolHelper() ;
		}
		return instance;
	}

	public void execute(Runnable runnable){
		threadPool.execute(runnable);
	}

}
