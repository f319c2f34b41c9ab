/*
 * Carries a file path and a show-dialog flag across Android Parcel boundaries, such as Intent
 * extras or Bundles.
 */
package com.wk.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Notifibean implements Parcelable {
	
	String filePath;
	boolean isShowDialog;
	/**
	 * Android uses this creator to rebuild instances, and it hands the Parcel to the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<Notifibean> CREATOR = new Creator<Notifibean>() {

		@Override
		public Notifibean createFromParcel(Parcel source) {
			return new Notifibean(source);
		}

		@Override
		public Notifibean[] newArray(int size) {
			return new Notifibean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag goes first as one byte, 1 or 0, then the path; the Parcel constructor must read
		// in this same order or the values shift.
		dest.writeByte((byte) (isShowDialog ? 1 : 0));
		dest.writeString(filePath);
	}

	public Notifibean() {

	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	protected Notifibean(Parcel in) {
		this.isShowDialog = in.readByte() != 0;
		this.filePath = in.readString();
	}
}
