// Stands in for a Bukkit server: loads a plug-in from its plugin.yml, keeps the online players and runs their commands.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Player> players = new ArrayList<Player>();
	public final World world = new World();

	// Plug-ins keep their data in plugins/<name> under root.
	public Server(File root) {
		this.root = root;
	}

	// Creates the main class that plugin.yml names, gives it its data folder and commands, and enables it.
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(root, "plugins/" + description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey(), command);
			for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", new ArrayList<String>())) {
				commands.put(alias, command);
			}
		}
		plugin.onEnable();
		return plugin;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	// Runs a command line typed without its slash, by command name or alias.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Only a whole name, ignoring case, matches here, whereas Bukkit's getPlayer also matches a
	 * name prefix.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	/**
	 * This hands out the live, modifiable list, unlike CraftBukkit, which returns an unmodifiable
	 * view.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player join(String name) throws ReflectiveOperationException {
		Player player = new Player(name, this);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) throws ReflectiveOperationException {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}
}
