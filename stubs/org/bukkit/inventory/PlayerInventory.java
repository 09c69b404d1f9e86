// Stands in for the Bukkit API: a player's 36 slots, the first of them held in hand, and a helmet.
package org.bukkit.inventory;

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

	public ItemStack getItemInHand() {
		return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
	}

	public void addItem(ItemStack item) {
		if (isEmpty(item)) return;
		for (ItemStack stack : contents) {
			if (stack != null && stack.getType() == item.getType()) {
				stack.setAmount(stack.getAmount() + item.getAmount());
				return;
			}
		}
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				contents[slot] = new ItemStack(item);
				return;
			}
		}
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
