/*
 * Profile for the CORE process, adding nothing to AppProfile.
 */
package com.telnelor.common;

public class CoreAppProfile extends AppProfile {

	protected CoreAppProfile(ProcessTag.Tag tag) {
		super(tag);
	}
}
