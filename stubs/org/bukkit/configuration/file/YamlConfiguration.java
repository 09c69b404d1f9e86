// Stands in for the Bukkit API: a configuration read from YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	// A missing file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		// Bad YAML throws; Bukkit logs it, returns empty.
		Map<String, Object> map = new Yaml().load(stream);
		if (map != null) config.values.putAll(map);
		return config;
	}
}
