// Stands in for the Bukkit API: a stack of one material.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount = 1;

	public ItemStack(Material type) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
	}

	public ItemStack(ItemStack stack) {
		this(stack.type);
		amount = stack.amount;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Prints as DIRT x1, unlike Bukkit's ItemStack{DIRT x 1}.
	 */
	public String toString() {
		return type + " x" + amount;
	}
}
