/* Stand-in for Play Games' SnapshotMetadataChange: what a commit changes besides the data. */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/**
 * Unlike Play Games, this Builder has no played-time or progress setters.
 */
public class SnapshotMetadataChange {

	public static final SnapshotMetadataChange EMPTY_CHANGE = new Builder().build();

	public static class Builder {
		private final SnapshotMetadataChange change = new SnapshotMetadataChange();

		public Builder setCoverImage(Bitmap coverImage) {
			change.coverImage = coverImage;
			return this;
		}

		public Builder setDescription(String description) {
			change.description = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return change;
		}
	}

	String description;
	Bitmap coverImage;
}
