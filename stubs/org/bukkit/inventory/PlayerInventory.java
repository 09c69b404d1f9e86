// Stands in for the Bukkit API: a player's 36 slots, the first of them held in hand, and a helmet.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet;

	private static boolean isEmpty(ItemStack item) {
		return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = isEmpty(item) ? null : item;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	/**
	 * The hand is always slot 0 here, whereas Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
	}

	// Stacks hold up to 64; hands back what does not fit.
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		if (isEmpty(item)) return left;
		for (ItemStack stack : contents) {
			// Unlike Bukkit, which tops up partial stacks and splits the rest, an item here only
			// joins a stack it fits into whole; otherwise it takes a free slot whole.
			if (stack != null && stack.getType() == item.getType() && stack.getAmount() + item.getAmount() <= 64) {
				stack.setAmount(stack.getAmount() + item.getAmount());
				return left;
			}
		}
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				contents[slot] = new ItemStack(item);
				return left;
			}
		}
		left.put(0, item);
		return left;
	}

	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int slot = 0; slot < contents.length && left > 0; slot++) {
			if (contents[slot] != null && contents[slot].getType() == item.getType()) {
				int taken = Math.min(left, contents[slot].getAmount());
				contents[slot].setAmount(contents[slot].getAmount() - taken);
				left -= taken;
				if (contents[slot].getAmount() == 0) contents[slot] = null;
			}
		}
	}
}
