/*
 * Handles /ashead, which puts an item on the sender's head, and /blockhead, which manages the
 * players forbidden from parts of the plugin. Before any command runs, the sender's name is
 * matched against the parallel playersToBan and playerProtection lists, and each path then
 * rechecks the entry for its own level: everything, any or hand. /ashead picks its mode through
 * nested catch blocks: args[0] as a numeric id, then as a material name, then the held item. The
 * id and name modes record the helmet in TheItemId or TheItemName at the sender's join-order index
 * and set Virtual, which the listener reads on the next inventory click.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Extending BlockHeadVar gives unqualified access to its static state; nothing is stored per
 * instance.
 */
public class BlockHeadCommands extends BlockHeadVar implements CommandExecutor{


	@SuppressWarnings("unused")
	private final BlockHead plugin;
	
	public BlockHeadCommands(BlockHead instance) {
		this.plugin = instance;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String str, String[] args) {
		// p is null when the sender is not an online player, for example the console.
		Player p = sender.getServer().getPlayer(sender.getName());
		int i = 0;
		// index is the sender's position in the join-order list and addresses that player's slot
		// in the state arrays; it is written to the shared static field.
		index = Players.indexOf(sender.getName());
		
		// The stored name is matched ignoring case, so an entry ABC with protection everything
		// also blocks a sender named abc from both commands.
		for(i = 0; i != playersToBan.size(); i++) {
			if(sender.getName().equalsIgnoreCase(playersToBan.get(i)) && playerProtection.get(i).equalsIgnoreCase("everything")) {
				
				sender.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				return true;
			}
		}
		
		
		if(cmd.getName().equalsIgnoreCase("ashead")){
			// Any one of the three permissions passes this gate; the finer check for each mode
			// comes later.
			if(!sender.hasPermission("BlockHead.*") && !sender.hasPermission("BlockHead.any") && !sender.hasPermission("BlockHead.hand")) {
				
				p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				return true;
			}
			
			// The current helmet is taken off and returned to the inventory before the new one
			// goes on. If it is the item this player got from an id or name command, it is cleared
			// to air instead so it is not handed out as a real item.
			if(p.getInventory().getHelmet() != null) {
				ItemStack helmet = new ItemStack(p.getInventory().getHelmet());
				ItemStack air = new ItemStack(Material.AIR);
				
				
				// The recorded id is cleared once matched, so a later real helmet of the same type
				// is returned normally.
				if(helmet.getTypeId() == TheItemId[index]) {
					helmet = new ItemStack(Material.AIR);
					TheItemId[index] = 0;
				}
				
				if(helmet.getType().toString() == TheItemName[index]) {
					helmet = new ItemStack(Material.AIR);
					TheItemName[index] = "";
				}
				
				p.getInventory().setHelmet(air);
				// addItem returns the stacks that did not fit, and those are dropped at the
				// player's feet.
				for(ItemStack left : p.getInventory().addItem(helmet).values()) p.getWorld().dropItem(p.getLocation(), left);
			}
			try {
				// A non-numeric args[0] throws here and moves on to name mode. A missing args[0]
				// throws here and again in the catch, which ends in held-item mode, so a bare
				// /ashead uses the item in hand.
				int item = Integer.parseInt(args[0]);
				if(sender.hasPermission("BlockHead.any") || sender.hasPermission("BlockHead.*")){
			    		for(i = 0; i != playersToBan.size(); i++) {
			    			if(sender.getName().equalsIgnoreCase(playersToBan.get(i)) && playerProtection.get(i).equalsIgnoreCase("any")) {
			    				p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
			    				return true;
			    			}
			    		}
			    		// Only ids 1 through 159 pass, so 0 or 160 is rejected before
			    		// Material.getMaterial is called.
			    		if(item <= 0 || item > 159) {
			    			p.sendMessage(ChatColor.RED + "Error: You've enterred an invalid item id!");
			    			return true;
			    		}
					ItemStack hand = new ItemStack(Material.getMaterial(item));
					hand.setAmount(1);
					p.getInventory().setHelmet(hand);
					// The id is read back from the helmet slot and stored with Virtual set, so the
					// listener removes this item on the player's next click.
					TheItemId[index] = p.getInventory().getHelmet().getTypeId();
					Virtual[index] = true;
					return true;
				}
				else{
					
					p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
					return true;
				}
			}
			catch(Exception e){
				try {
					String itemName = args[0];
					if(sender.hasPermission("BlockHead.any") || sender.hasPermission("BlockHead.*")){
						for(i = 0; i != playersToBan.size(); i++) {
			    				if(sender.getName().equalsIgnoreCase(playersToBan.get(i)) && playerProtection.get(i).equalsIgnoreCase("any")) {
			    					p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
			    					return true;
			    				}
			    			}
			    			ItemStack hand;
			    			// Any exception while building the stack from the upper-cased name is
			    			// reported as an invalid item here and never reaches hand mode.
			    			try {
			    				hand = new ItemStack(Material.getMaterial(itemName.toUpperCase()));
			    			} catch(Exception e1) {
			    				p.sendMessage(ChatColor.RED + "Error: You've enterred an invalid item!");
			    				return true;
			    			}
						hand.setAmount(1);
						p.getInventory().setHelmet(hand);
						// The enum name of the helmet's type is stored, which the helmet and click
						// checks compare against.
						TheItemName[index] = p.getInventory().getHelmet().getType().toString();
						Virtual[index] = true;
						return true;
					}
					else {
						
						p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
						return true;
					}
				}
				catch(Exception e1){
					// A held amount other than 1 takes this path: one item goes on the head and
					// the held stack is rebuilt one smaller.
					if(p.getItemInHand().getAmount() != 1) {
						if(sender.hasPermission("BlockHead.hand") || sender.hasPermission("BlockHead.*")) {
							for(i = 0; i != playersToBan.size(); i++) {
				    				if(sender.getName().equalsIgnoreCase(playersToBan.get(i)) && playerProtection.get(i).equalsIgnoreCase("hand")) {
				    					p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				    					return true;
				    				}
				    			}
				    			
							ItemStack hand = new ItemStack(p.getItemInHand());
							hand.setAmount(1);
				    			ItemStack removeStack = new ItemStack(p.getItemInHand());
				    			removeStack.setAmount(p.getItemInHand().getAmount());
				    			// For a stack of 5, hand has amount 1 for the helmet, removeStack
				    			// of 5 takes out the whole original, and newStack of 4 is added
				    			// back, so the player keeps 4.
				    			int Amount = p.getItemInHand().getAmount() - 1;
				    			p.getInventory().setHelmet(hand);
				    			ItemStack newStack = new ItemStack(p.getItemInHand());
				    			newStack.setAmount(Amount);
				    			p.getInventory().removeItem(removeStack);
				    			p.getInventory().addItem(newStack);
				    			// Resends the inventory to the client so it shows the rebuilt
				    			// stack.
				    			p.updateInventory();
							return true;
						}
						else {
							p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
							return true;
						}
					}
					else {
						if(sender.hasPermission("BlockHead.hand") || sender.hasPermission("BlockHead.*")) {
							for(i = 0; i != playersToBan.size(); i++) {
				    				if(sender.getName().equalsIgnoreCase(playersToBan.get(i)) && playerProtection.get(i).equalsIgnoreCase("hand")) {
				    					p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				    					return true;
				    				}
				    			}
							// With exactly one item held, that item goes on the head and is then
							// removed from the inventory with removeItem.
							ItemStack hand = new ItemStack(p.getItemInHand());
							hand.setAmount(p.getItemInHand().getAmount());
							p.getInventory().setHelmet(hand);
							p.getInventory().removeItem(hand);
							return true;
						}
						else {
							p.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
							return true;
						}
					}
				}
			}
		}
			
		
		else if(cmd.getName().equalsIgnoreCase("blockhead")){
			// Only BlockHead.cp grants the management subcommands, and the forbidden-list check
			// above has already run for this sender.
			if(sender.hasPermission("BlockHead.cp")){
				
				// A missing args[0] throws inside this try and is reported by the outer catch as
				// not enough arguments.
				try {
				    if(args[0].equalsIgnoreCase("forbid")) {
				    	String playerToBan = "";
				    	String protection = "";
				    	String name = "";
				    	try {
				    		playerToBan = args[1];
				    	} catch (Exception e) {
				    		sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
				    		sender.sendMessage(ChatColor.GREEN + "/bh forbid <player> <protection>");
				    		return true;
				    	}
				    	try {
				    		protection = args[2];
				    	} catch (Exception e) {
				    		sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
				    		sender.sendMessage(ChatColor.GREEN + "/bh forbid <player> <protection>");
				    		return true;
				    	}
				    	
				    	// Only these three levels are accepted, and they are the strings the gates
				    	// above compare against while ignoring case; the case as typed is what
				    	// gets stored.
				    	if(protection.equalsIgnoreCase("any")) name = " of using /ashead <item name|item id>";
				    	else if(protection.equalsIgnoreCase("hand")) name = " of using /ashead";
				    	else if(protection.equalsIgnoreCase("everything")) name = " of using BlockHead";
				    	else {
				    		sender.sendMessage(ChatColor.RED + "Error: Protection not found. Protections:");
				    		sender.sendMessage(ChatColor.RED + "1. hand (/ashead)");
				    		sender.sendMessage(ChatColor.RED + "2. any (/ashead <item name|item id>)");
				    		sender.sendMessage(ChatColor.RED + "3. everything (Every command of BlockHead)");
				    		return true;
				    	}
				    	
				    	// Entries go into both lists at the same position, keeping them parallel;
				    	// forbidding a name twice adds a second entry and leaves the first
				    	// unchanged.
				    	playersToBan.add(playerToBan);
				    	playerProtection.add(protection);
				    	sender.sendMessage(ChatColor.GREEN + "You succesfully forbidden " + ChatColor.YELLOW + playerToBan + ChatColor.GREEN + name);
				    	sender.sendMessage(ChatColor.BLUE + "Be careful: The player names are case sensitive (e.g. If the player name has a capital letter, you must write it with a capital letter!");
				    	return true;
				    }
				    else if(args[0].equalsIgnoreCase("allow")) {
				    	String playerToRemoveBan;
				    	try {
				    		playerToRemoveBan = args[1];
				    	} catch (Exception e) {
				    		sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
				    		sender.sendMessage(ChatColor.GREEN + "/bh allow <player>");
				    		return true;
				    	}
				    	// contains and indexOf compare exactly, unlike the case-insensitive gates,
				    	// so the name must match the stored case. Only the first matching entry is
				    	// removed from each list.
				    	if(playersToBan.contains(playerToRemoveBan)) {
				    		// This local index shadows the inherited static field, so the
				    		// join-order index is not changed here.
				    		int index = playersToBan.indexOf(playerToRemoveBan);
				    		playersToBan.remove(playerToRemoveBan);
				    		playerProtection.remove(index);
				    		sender.sendMessage(ChatColor.GREEN + "You succesfully allowed " + ChatColor.YELLOW + playerToRemoveBan + ChatColor.GREEN  + " to use BlockHead!");
				    		return true;
				    	} else {
				    		sender.sendMessage(ChatColor.RED + "Error: Coudn't find player " + ChatColor.YELLOW + playerToRemoveBan + ChatColor.RED + "!");
				    		sender.sendMessage(ChatColor.BLUE + "Be careful: The player names are case sensitive (e.g. If the player name has a capital letter, you must write it with a capital letter!");
				    		return true;
				    	}
				    }
				    else if(args[0].equalsIgnoreCase("show")) {
				    	// z walks the lists from 0 and r is the 1-based number shown, so three
				    	// entries print as 1., 2. and 3., each with its name and protection.
				    	int z = 0;
				    	int r = 1;
				    	if(playersToBan.isEmpty()) {
				    		sender.sendMessage(ChatColor.RED + "There aren't any forbidden players!");
				    		return true;
				    	}
				    	while(!(z == playersToBan.size())) {
				    		sender.sendMessage(r + ". " + playersToBan.get(z) + " " + playerProtection.get(z));
				    		z++;
				    		r++;
				    	}
				    	return true;
				    }
				    else if(args[0].equalsIgnoreCase("version")){
				    	sender.sendMessage(ChatColor.GREEN + "BlockHead v2.0");
				    	sender.sendMessage(ChatColor.BLUE + "by " + ChatColor.GOLD + "ExampleAuthor");
				    	return true;
				    }
				    else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
				    	sender.sendMessage(ChatColor.YELLOW + "-----  " + ChatColor.GREEN + "BlockHead Commands" + ChatColor.AQUA + " Page 1/1" + ChatColor.YELLOW + "  -----");
				    	sender.sendMessage(ChatColor.BLUE + "/blockhead alliases: /bh, /bhead, /blockh");
				    	sender.sendMessage(ChatColor.AQUA + "/blockhead forbid <player> <protection>: Forbids a player to use BlockHead");
				    	sender.sendMessage(ChatColor.AQUA + "/blockhead allow <player>: Allows a forbidden player to use BlockHead");
				    	sender.sendMessage(ChatColor.AQUA + "/blockhead show: Shows the forbidden players");
				    	sender.sendMessage(ChatColor.AQUA + "/blockhead help: Shows the help");
				    	sender.sendMessage(ChatColor.AQUA + "/blockhead version: Shows the current version of BlockHead");
				    	return true;
				    	
				    }
				    else {
				    	sender.sendMessage(ChatColor.RED + "Error: Invalid subtype. Type /bh help for help");
				    	return true;
				    	
				    }
				} catch(Exception e) {
					sender.sendMessage(ChatColor.RED + "Error: Not enough arguments. Type /bh help for help");
					return true;
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
				return true;
			}
			
		}
		
		else{
			// Any other command name routed to this executor gets the permission message.
			sender.sendMessage(ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error");
			return true;
		}
		
	}
}
