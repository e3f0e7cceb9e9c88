/*
 * Registry of Actions keyed by what(); a repeated code replaces the earlier action, and unknown
 * codes give null.
 */
package com.telnelor.action;

import android.util.SparseArray;

public class ActionFactory {

	public static interface ActionInitializer {

		public void initialize(ActionFactory factory);
	}

	private final SparseArray<Action> actions = new SparseArray<Action>();

	public void put(Action action) {
		actions.put(action.what(), action);
	}

	public Action get(int what) {
		return actions.get(what);
	}
}
