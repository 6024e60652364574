/*
 * Stand-in for Play Games' Snapshot: an open copy of a save. Changes to it count once
 * commitAndClose stores them.
 */
package com.google.android.gms.games.snapshot;

public class Snapshot {

	final SnapshotMetadata metadata;
	final SnapshotContents contents;
	/** The save's last-modified time when this copy was opened. */
	final long openedAt;

	Snapshot(SnapshotMetadata metadata, byte[] bytes) {
		this.metadata = new SnapshotMetadata(metadata);
		this.contents = new SnapshotContents(bytes.clone());
		this.openedAt = metadata.lastModifiedTimestamp;
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}

	@Override
	public String toString() {
		return "Snapshot " + metadata + ", " + contents.bytes.length + " bytes";
	}
}
