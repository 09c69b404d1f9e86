/*
 * Keeps the join-order list Players in step with joins and quits. It also removes the head item
 * placed by the id or name modes of /ashead when its owner next clicks in an inventory. Per-player
 * state lives in the static arrays of BlockHeadVar at the player's position in Players, so a quit
 * shifts later entries down one place to keep positions aligned.
 */
package main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class BlockHeadListener extends BlockHeadVar implements Listener{
	private final BlockHead plugin;
 	public BlockHeadListener(BlockHead instance) {
 		// Registration happens in the constructor, so creating the object is all onEnable has to
 		// do.
 		instance.getServer().getPluginManager().registerEvents(this, instance);
 		plugin = instance;
 	}
 	
 	@EventHandler
 	public void onPlayerJoin(PlayerJoinEvent event) {
 		Players.add(event.getPlayer().getName());
 	}
 	
 	@EventHandler
 	public void onPlayerQuit(PlayerQuitEvent event) {
 		// The position is read before removal because it names the slot whose state gets
 		// overwritten by the shift.
 		int left = Players.indexOf(event.getPlayer().getName());
 		Players.remove(event.getPlayer().getName());
 		// The players after the one who left move down a place with their state; the last place takes the empty one after it
 		for(int i = left; i >= 0 && i <= Players.size(); i++) {
 			TheItemId[i] = TheItemId[i + 1];
 			TheItemName[i] = TheItemName[i + 1];
 			Virtual[i] = Virtual[i + 1];
 		}
 	}
 	
 	@EventHandler
 	public void onInventoryClick(InventoryClickEvent event) {
 		Player p = plugin.getServer().getPlayer(event.getWhoClicked().getName());
 		index = Players.indexOf(p.getName());
 		// Virtual is cleared after the first click on any non-null item, whether or not that item
 		// matched, so only that first click can remove the head item.
 		if(Virtual[index] && event.getCurrentItem() != null) {
 			
 			if(event.getCurrentItem().getTypeId() == TheItemId[index]) {
 				p.getInventory().setHelmet(new ItemStack(Material.AIR));
 				TheItemId[index] = 0;
 			}
 			if(event.getCurrentItem().getType().toString() == TheItemName[index]) {
 				p.getInventory().setHelmet(new ItemStack(Material.AIR));
 				TheItemName[index] = "";
 			}
 			Virtual[index] = false;
 		} 	
 	}
 }
