// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A chest; an empty slot holds an AIR item. */
public class Inventory {
	
	private final String title;
	private final ItemStack[] items;
	
	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
		clear();
	}
	
	public String getName() {
		return title;
	}
	
	public int getSize() {
		return items.length;
	}
	
	public void clear() {
		for(int i = 0; i < items.length; i++) {
			setItem(i, null);
		}
	}
	
	public void addItem(ItemStack item) {
		for(int i = 0; i < items.length; i++) {
			if(items[i].getItemMeta() == null) {
				items[i] = item;
				return;
			}
		}
	}
	
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item;
	}
	
	public ItemStack getItem(int slot) {
		// Never null here; Bukkit gives null for an empty slot.
		return items[slot];
	}
}
