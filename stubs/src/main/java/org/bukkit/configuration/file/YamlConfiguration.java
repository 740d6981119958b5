// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration) on snakeyaml: only the members ServerSystem and bStats call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Dotted paths are nested sections. Getters fall back to the defaults, then to 0, false or null. */
@SuppressWarnings("unchecked")
public class YamlConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	/** The file's values (UTF-8); an empty configuration when the file is missing, or unreadable (reported). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try {
			Object top = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
			if (top != null && !(top instanceof Map)) throw new IOException("Top level is not a Map.");
			if (top != null) copy((Map<?, ?>) top, config.root);
		} catch (Exception e) {
			// Bukkit logs this failure at SEVERE through its logger; this stub prints it to
			// standard error instead.
			System.err.println("Cannot load " + file);
			e.printStackTrace();
		}
		return config;
	}

	private static Map<String, Object> copy(Map<?, ?> from, Map<String, Object> to) {
		// Nested maps stay plain LinkedHashMaps, so get on a section path returns a Map here,
		// where Bukkit returns a ConfigurationSection.
		from.forEach((k, v) -> to.put(String.valueOf(k), v instanceof Map<?, ?> m ? copy(m, new LinkedHashMap<>()) : v));
		return to;
	}

	private static Object find(Map<String, Object> map, String path) {
		Object o = map;
		for (String key : path.split("\\.")) {
			if (!(o instanceof Map)) return null;
			o = ((Map<String, Object>) o).get(key);
		}
		return o;
	}

	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = map.get(keys[i]);
			if (!(o instanceof Map)) {
				if (value == null) return;
				map.put(keys[i], o = new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) o;
		}
		String key = keys[keys.length - 1];
		if (value == null) map.remove(key);
		else map.put(key, value instanceof Map<?, ?> m ? copy(m, new LinkedHashMap<>()) : value);
	}

	public YamlConfigurationOptions options() { return options; }

	/** Sets the value at the path; null removes it. */
	public void set(String path, Object value) { put(root, path, value); }

	public void addDefault(String path, Object value) { put(defaults, path, value); }

	public Object get(String path) {
		Object o = find(root, path);
		return o != null ? o : find(defaults, path);
	}

	public boolean isSet(String path) { return (options.copyDefaults ? get(path) : find(root, path)) != null; }

	private <T> T typed(String path, Class<T> type, T none) {
		Object o = find(root, path);
		if (type.isInstance(o)) return type.cast(o);
		o = find(defaults, path);
		return type.isInstance(o) ? type.cast(o) : none;
	}

	/** The value's text, so a number gives its digits. */
	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) { return typed(path, Number.class, 0).intValue(); }
	public double getDouble(String path) { return typed(path, Number.class, 0).doubleValue(); }
	public boolean getBoolean(String path) { return typed(path, Boolean.class, false); }
	public List<?> getList(String path) { return typed(path, List.class, null); }

	public boolean getBoolean(String path, boolean def) { return find(root, path) instanceof Boolean b ? b : def; }
	public double getDouble(String path, double def) { return find(root, path) instanceof Number n ? n.doubleValue() : def; }

	/** Writes the file as UTF-8, creating missing parent folders. */
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}

	public String saveToString() {
		Map<String, Object> values = options.copyDefaults ? merge(defaults, root) : root;
		DumperOptions dump = new DumperOptions();
		dump.setIndent(2);
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String header = options.header == null ? "" : options.header.lines().map(l -> l.isEmpty() ? "#" : "# " + l).collect(Collectors.joining("\n", "", "\n\n"));
		return header + (values.isEmpty() ? "" : new Yaml(dump).dump(values));
	}

	/** The defaults in their order, with the set values in their place and after them, as Bukkit writes them. */
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> out = new LinkedHashMap<>(defaults);
		values.forEach((k, v) -> out.put(k, v instanceof Map && defaults.get(k) instanceof Map ? merge((Map<String, Object>) defaults.get(k), (Map<String, Object>) v) : v));
		return out;
	}
}
