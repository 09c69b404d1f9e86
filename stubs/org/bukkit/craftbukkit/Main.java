// Stands in for a Bukkit server's console: loads the plug-in, then plays one typed action a line (see README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike CraftBukkit's Main, which starts a full server, this reads actions such as join, op,
 * give, click, inv, quit or a name followed by a slash command from standard input until stop or
 * the end of input.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.load();
		System.out.println("Enabled " + plugin.getClass().getName() + ", data folder " + plugin.getDataFolder());
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			try {
				act(server, line.trim());
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		plugin.onDisable();
		System.out.println("Disabled " + plugin.getClass().getName());
	}

	private static void act(Server server, String line) throws Exception {
		String[] words = line.split("\\s+");
		boolean typed = words.length > 1 && words[1].startsWith("/");
		String name = typed ? words[0] : words.length > 1 ? words[1] : "";
		Player player = words[0].equals("join") ? server.join(name) : server.getPlayer(name);
		if (player == null) {
			System.out.println("Unknown action or player: " + line);
			return;
		}
		PlayerInventory inventory = player.getInventory();
		if (typed) {
			server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (words[0].equals("join")) {
			System.out.println(name + " joined");
		} else if (words[0].equals("quit")) {
			server.quit(player);
			System.out.println(name + " left");
		} else if (words[0].equals("op")) {
			player.setOp(true);
			System.out.println(name + " is op");
		} else if (words[0].equals("give")) {
			ItemStack stack = new ItemStack(Material.getMaterial(words[2].toUpperCase()));
			if (words.length > 3) stack.setAmount(Integer.parseInt(words[3]));
			inventory.addItem(stack);
			System.out.println(name + " got " + stack);
		} else if (words[0].equals("click")) {
			ItemStack item = words[2].equals("helmet") ? inventory.getHelmet() : inventory.getItem(Integer.parseInt(words[2]));
			if (item == null) item = new ItemStack(Material.AIR);
			server.getPluginManager().callEvent(new InventoryClickEvent(player, item));
			System.out.println(name + " clicked " + item);
		} else if (words[0].equals("inv")) {
			StringBuilder items = new StringBuilder(name + " helmet: " + inventory.getHelmet() + ", hand: " + player.getItemInHand());
			for (int slot = 1; slot < 36; slot++) {
				if (inventory.getItem(slot) != null) items.append(", slot " + slot + ": " + inventory.getItem(slot));
			}
			System.out.println(items);
		} else {
			System.out.println("Unknown action: " + line);
		}
		for (String message : player.messages) {
			System.out.println(name + ": " + message);
		}
		player.messages.clear();
	}
}
