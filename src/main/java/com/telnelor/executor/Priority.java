/*
 * Holds integer priority levels for executor threads, ranging from -2 for the lowest to 2 for the
 * highest. DEFAULT_PRIORITY and PRIORITY_NORMAL are both 0.
 */
package com.telnelor.executor;

/**
 * 
 * Executor里面线程运行的优先级
 *
 */
public interface Priority {
	
	public final static int DEFAULT_PRIORITY = 0;
	
	/**
	 * 比普通优先级低
	 */
	public final static int PRIORITY_LOWEST  = -2 ;
	
	/**
	 * 比普通优先级高
	 */
	public final static int PRIORITY_HIGHEST = 2 ;
	
	/**
	 * 比普通优先低
	 */
	public final static int PRIORITY_LOWER   = -1 ;
	
	/**
	 * 比普通优先级先级高
	 */
	public final static int PRIORITY_HIGHER  = 1 ;
	
	/**
	 * 普通优先级
	 */
	public final static int PRIORITY_NORMAL  = 0 ;
	
}
