// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfigurationOptions): only the members ServerSystem and bStats call.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	boolean copyDefaults;
	String header;

	YamlConfigurationOptions() {}

	/** When true, save writes every default whose path holds no value yet. */
	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/** Comment lines written at the top of the file on save. */
	public YamlConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
