// Stands in for the Bukkit API: named values with a configuration of defaults behind them, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	/**
	 * Paths are flat keys here, whereas Bukkit treats a dot in a path as a step into a nested
	 * section.
	 */
	public List<?> getList(String path) {
		Object value = values.get(path);
		if (value == null && defaults != null) return defaults.getList(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, writer);
		}
	}
}
