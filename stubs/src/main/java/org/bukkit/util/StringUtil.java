// Stand-in for the Bukkit API (org.bukkit.util.StringUtil).
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
	private StringUtil() {}

	public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
		if (token == null || originals == null || collection == null) throw new IllegalArgumentException("Search token, originals and collection cannot be null");
		for (String s : originals) if (startsWithIgnoreCase(s, token)) collection.add(s);
		return collection;
	}

	public static boolean startsWithIgnoreCase(String string, String prefix) {
		if (string == null || prefix == null) throw new IllegalArgumentException("Cannot check a null string for a match");
		return string.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
