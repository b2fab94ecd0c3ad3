// Bukkit stand-in: a configuration kept as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration() { super(new LinkedHashMap<>()); }

	/**
	 * Defaults here are read only by copyDefaults; Bukkit's getters also fall back to them.
	 */
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfigurationOptions options() { return new FileConfigurationOptions(this); }

	public void loadFromString(String contents) {
		Map<String, Object> loaded = new Yaml().load(contents);
		if (loaded != null) {
			map.putAll(loaded);
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}
}
