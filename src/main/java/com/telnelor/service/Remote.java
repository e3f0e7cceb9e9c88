/*
 * A mutable message carried across processes as a Parcelable. writeToParcel writes what, action
 * and then body, and CREATOR reads them back in that same order, so the two must change together.
 * body travels by Java serialization inside the parcel and may be null. Its class must be
 * Serializable and loadable on the reading side.
 */
package com.telnelor.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * UI进程与核心服务之间的消息：what为指令组，action为子指令，body为数据
 */
public class Remote implements Parcelable {

	private int what;

	private int action;

	private Serializable body;

	public Remote() {
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setBody(Serializable body) {
		this.body = body;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(what);
		dest.writeInt(action);
		dest.writeSerializable(body);
	}

	public static final Creator<Remote> CREATOR = new Creator<Remote>() {
		@Override
		public Remote createFromParcel(Parcel source) {
			Remote remote = new Remote();
			remote.what = source.readInt();
			remote.action = source.readInt();
			remote.body = source.readSerializable();
			return remote;
		}

		@Override
		public Remote[] newArray(int size) {
			return new Remote[size];
		}
	};

	@Override
	public String toString() {
		return "Remote[what=" + what + ", action=" + action + ", body=" + body + "]";
	}
}
