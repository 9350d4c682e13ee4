// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	
	private SkullMeta meta;
	
	/**
	 * Amount and damage are ignored, unlike Bukkit.
	 */
	public ItemStack(Material type, int amount, short damage) {
		meta = type == Material.AIR ? null : new SkullMeta();
	}
	
	public SkullMeta getItemMeta() {
		return meta;
	}
	
	public void setItemMeta(SkullMeta meta) {
		this.meta = meta;
	}
	
	public String toString() {
		return meta == null ? "AIR" : meta.toString();
	}
}
