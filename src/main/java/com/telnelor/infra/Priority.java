/*
 * Five integer levels from -2, the lowest, to 2, the highest, with 0 as the default.
 */
package com.telnelor.infra;

/**
 * 优先级
 *
 */
public interface Priority {
	public int PRIORITY_HIGHEST = 2;
	public int PRIORITY_HIGHER = 1;
	public int PRIORITY_NORMAL = 0;
	public int PRIORITY_LOWER = -1;
	public int PRIORITY_LOWEST = -2;
	
	public int DEFAULT_PRIORITY = PRIORITY_NORMAL;
}
