/*
 * Builds UIAppProfile for UI, CoreAppProfile for CORE, and null for every other tag.
 */
package com.telnelor.common;

public class AppProfileFactoryImpl implements AppProfileFactory {

	@Override
	public AppProfile createAppProfile(ProcessTag.Tag tag) {
		switch (tag) {
		case UI:
			return new UIAppProfile(tag);
		case CORE:
			return new CoreAppProfile(tag);
		default:
			return null;
		}
	}
}
