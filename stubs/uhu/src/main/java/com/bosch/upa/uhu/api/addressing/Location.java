/* Stand-in for the Uhu message middleware (not served by any registry): a hierarchical location such as "Office/Room1/Desk"; a null level stands for any. */
package com.bosch.upa.uhu.api.addressing;

import java.util.Arrays;

public class Location {

	private static final int LEVELS = 3;

	private final String[] levels;

	/** Parses "a/b/c"; the text "null" is a null level, missing levels are null. */
	public Location(String path) {
		String[] parts = path == null ? new String[0] : path.split("/");
		levels = Arrays.copyOf(parts, Math.max(LEVELS, parts.length));
		for (int i = 0; i < levels.length; i++) {
			if ("null".equals(levels[i]) || "".equals(levels[i])) {
				levels[i] = null;
			}
		}
	}

	public Location(String building, String floor, String room) {
		levels = new String[] { building, floor, room };
	}

	/** True when every non-null level of this location equals the same level of the other. */
	public boolean subsumes(Location other) {
		for (int i = 0; i < levels.length; i++) {
			if (levels[i] != null && (i >= other.levels.length || !levels[i].equals(other.levels[i]))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String level : levels) {
			sb.append(sb.length() == 0 ? "" : "/").append(level);
		}
		return sb.toString();
	}
}
