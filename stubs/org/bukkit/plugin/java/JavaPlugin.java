// Stands in for the Bukkit API: the base of a plug-in, given its server and data folder when the server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		// An existing file returns silently here, where Bukkit logs a warning, and a missing
		// resource is not checked, where Bukkit throws IllegalArgumentException.
		if (file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getResource(resourcePath)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + resourcePath + " to " + file, e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
