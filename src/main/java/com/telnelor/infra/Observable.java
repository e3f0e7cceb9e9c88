package com.telnelor.infra;

import java.util.ArrayList;
import java.util.List;

public abstract class Observable<T> {
	protected final ArrayList<T> mObservers = new ArrayList<T>();

	/**
	 * Adds an observer to the list. Null or already registered observers
	 * are ignored.
	 * @param observer the observer to register
	 */
	public void registerObserver(T observer) {
		if (observer == null) {
			return;
		}
		synchronized(mObservers) {
			if (mObservers.contains(observer)) {
				return;
			}
			mObservers.add(observer);
		}
	}

	/**
	 * Removes a previously registered observer. Null or unregistered observers
	 * are ignored.
	 * @param observer the observer to unregister
	 */
	public void unregisterObserver(T observer) {
		if (observer == null) {
			return;
		}
		synchronized(mObservers) {
			int index = mObservers.indexOf(observer);
			if (index == -1) {
				return;
			}
			mObservers.remove(index);
		}
	}
	
	public void unregisterAll() {
		synchronized(mObservers) {
			mObservers.clear();
		}
	}
	
	protected List<T> getObservers() {
		return getObservers(true);
	}
	
	protected List<T> getObservers(boolean needCopy) {
		if (needCopy) {
			synchronized(mObservers) {
				return new ArrayList<T>(mObservers);
			}
		} else {
			return mObservers;
		}
	}
}
