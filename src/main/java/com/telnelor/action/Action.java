/*
 * Command contract: what() gives its code, and execute runs it against a Remote.
 */
package com.telnelor.action;

import com.telnelor.service.Remote;

public interface Action {

	public void execute(Remote remote, boolean isForeground);

	public int what();
}
