// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
	
	private final int slot;
	
	public InventoryClickEvent(Player who, Inventory inventory, int slot) {
		super(who, inventory);
		this.slot = slot;
	}
	
	/**
	 * Reads this inventory only, not Bukkit's view.
	 */
	public ItemStack getCurrentItem() {
		return slot < 0 ? null : getInventory().getItem(slot);
	}
}
