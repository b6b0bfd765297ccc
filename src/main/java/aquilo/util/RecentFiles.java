package aquilo.util;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

/**
 * Simple, dependency-free recent files helper using java.util.prefs.Preferences.
 * Stores a newline-joined list under the key "recent.files" in the node of the provided owner.
 */
public final class RecentFiles {
	private static final String PREF_KEY = "recent.files";
	private static final int DEFAULT_CAPACITY = 5;

	/**
	 * The front is the most recent entry and the back is the oldest.
	 */
	private final Deque<Path> mru = new ArrayDeque<>();
	private final int capacity;
	private final Preferences prefs;

	public RecentFiles(Class<?> owner) {
		this(owner, DEFAULT_CAPACITY);
	}

	public RecentFiles(Class<?> owner, int capacity) {
		// Capacities below 1 are raised to 1; for example, 0 keeps a single entry.
		this.capacity = Math.max(1, capacity);
		// The node is per package, so owners in the same package share one list.
		this.prefs = Preferences.userNodeForPackage(owner);
		load();
	}

	/** Add a file to the recent list; moves it to the front if already present. */
	public synchronized void add(Path path) {
		if (path == null) return;
		// Absolute and normalized, so "dir/../a.txt" and "a.txt" from the same directory count as
		// one entry.
		Path p = path.toAbsolutePath().normalize();
		// Remove duplicates
		mru.removeIf(p::equals);
		// Add to front
		mru.addFirst(p);
		// Trim
		while (mru.size() > capacity) {
			mru.removeLast();
		}
		save();
	}

	/** Returns an immutable list in most-recent-first order. */
	public synchronized List<Path> list() {
		return List.copyOf(mru);
	}

	/** Clears the list and persists the change. */
	public synchronized void clear() {
		mru.clear();
		save();
	}

	private void save() {
		String joined = mru.stream()
				.map(Path::toString)
				.collect(Collectors.joining("\n"));
		prefs.put(PREF_KEY, joined);
		// A failed flush is ignored. The value stays in the in-memory node.
		try { prefs.flush(); } catch (Exception ignored) {}
	}

	/**
	 * Unparsable lines and duplicates are skipped, and the stored order is kept.
	 */
	private void load() {
		String raw = prefs.get(PREF_KEY, "");
		if (raw.isEmpty()) return;
		for (String line : raw.split("\n")) {
			if (line.isBlank()) continue;
			try {
				Path p = Paths.get(line.trim());
				// Skip duplicates
				if (!mru.contains(p)) mru.addLast(p);
			} catch (Exception ignored) {}
		}
		// Trim if the persisted list is longer than the capacity, dropping the oldest entries
		while (mru.size() > capacity) mru.removeLast();
	}
}
