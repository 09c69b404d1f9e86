// Stands in for the Bukkit API: air and a handful of real blocks with their pre-1.13 numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GLASS(20), WOOL(35),
	GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), DIAMOND_BLOCK(57), PUMPKIN(86);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
