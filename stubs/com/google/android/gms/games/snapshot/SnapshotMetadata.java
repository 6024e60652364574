/* Stand-in for Play Games' SnapshotMetadata: a save's unique name, description, cover and time. */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class here, unlike Play Games' SnapshotMetadata interface, which also offers cover image URI,
 * played time, progress and more getters.
 */
public class SnapshotMetadata implements Parcelable {

	private final String uniqueName;
	String description = "";
	Bitmap coverImage;
	long lastModifiedTimestamp;

	SnapshotMetadata(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	SnapshotMetadata(SnapshotMetadata other) {
		this(other.uniqueName);
		description = other.description;
		coverImage = other.coverImage;
		lastModifiedTimestamp = other.lastModifiedTimestamp;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public String getDescription() {
		return description;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uniqueName);
		dest.writeString(description);
		dest.writeParcelable(coverImage, flags);
		dest.writeLong(lastModifiedTimestamp);
	}

	@Override
	public String toString() {
		return uniqueName + " (" + description + ", modified " + lastModifiedTimestamp + ")";
	}
}
