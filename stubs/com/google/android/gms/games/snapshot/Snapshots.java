/*
 * Stand-in for Play Games' Snapshots service: keeps the signed-in player's saves by unique name.
 * Committing a copy that was opened before the save last changed does not overwrite it: the
 * commit is kept as a conflict, which the next open reports until resolveConflict settles it.
 */
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Snapshots {

	public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

	public static class OpenSnapshotResult implements Result {
		private final Status status;
		private final Snapshot snapshot;
		private final Snapshot conflictingSnapshot;

		OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflictingSnapshot) {
			this.status = new Status(statusCode, "open " + statusCode);
			this.snapshot = snapshot;
			this.conflictingSnapshot = conflictingSnapshot;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return conflictingSnapshot;
		}

		/** A conflict is named by its save's unique name. */
		public String getConflictId() {
			return snapshot.getMetadata().getUniqueName();
		}
	}

	private final Map<String, Snapshot> saves = new LinkedHashMap<>();
	private final Map<String, Snapshot> conflicts = new HashMap<>();
	private long lastTimestamp;

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfMissing) {
		Snapshot save = saves.get(fileName);
		if (save == null) {
			if (!createIfMissing) {
				return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null));
			}
			save = new Snapshot(new SnapshotMetadata(fileName), new byte[0]);
			saves.put(fileName, save);
		}
		Snapshot conflict = conflicts.get(fileName);
		if (conflict != null) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT,
					new Snapshot(save.metadata, save.contents.bytes), new Snapshot(conflict.metadata, conflict.contents.bytes)));
		}
		return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK,
				new Snapshot(save.metadata, save.contents.bytes), null));
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, SnapshotMetadata metadata) {
		return open(client, metadata.getUniqueName(), false);
	}

	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		String name = snapshot.metadata.getUniqueName();
		if (change.description != null) {
			snapshot.metadata.description = change.description;
		}
		if (change.coverImage != null) {
			snapshot.metadata.coverImage = change.coverImage;
		}
		// A clock that never repeats, so that the newer of two saves can always be told.
		lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
		snapshot.metadata.lastModifiedTimestamp = lastTimestamp;
		Snapshot save = saves.get(name);
		if (save != null && save.metadata.lastModifiedTimestamp != snapshot.openedAt) {
			conflicts.put(name, snapshot);
		} else {
			saves.put(name, snapshot);
		}
	}

	/** Closes a copy without storing its changes; the stand-in keeps nothing else for it. */
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
	}

	/** Settles a conflict with the chosen copy, which becomes the save, and opens it again. */
	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		if (conflicts.remove(conflictId) == null) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT_MISSING, null, null));
		}
		saves.put(conflictId, snapshot);
		return open(client, conflictId, false);
	}

	/** The saved-games picker, with the newest saves first, at most maxSnapshots of them. */
	public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
										  boolean allowDelete, int maxSnapshots) {
		ArrayList<SnapshotMetadata> shown = new ArrayList<>();
		for (Snapshot save : saves.values()) {
			shown.add(save.metadata);
		}
		shown.sort((a, b) -> Long.compare(b.lastModifiedTimestamp, a.lastModifiedTimestamp));
		return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
				.putExtra("title", title)
				.putExtra("allow_add", allowAddButton)
				.putExtra("allow_delete", allowDelete)
				.putParcelableArrayListExtra("snapshots", new ArrayList<>(shown.subList(0, Math.min(maxSnapshots, shown.size()))));
	}
}
