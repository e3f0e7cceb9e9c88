/*
 * Creates the AppProfile that matches a given process tag.
 */
package com.telnelor.common;

public interface AppProfileFactory {

	public AppProfile createAppProfile(ProcessTag.Tag tag);
}
