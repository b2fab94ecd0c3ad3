// Bukkit stand-in.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private final FileConfiguration config;

	FileConfigurationOptions(FileConfiguration config) { this.config = config; }

	// With true, each default that the config lacks is copied into it.
	public FileConfigurationOptions copyDefaults(boolean value) {
		config.defaults.forEach((path, v) -> {
			if (value && !config.contains(path)) {
				config.set(path, v);
			}
		});
		return this;
	}
}
