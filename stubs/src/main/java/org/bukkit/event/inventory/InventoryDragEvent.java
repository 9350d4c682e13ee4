// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {
	
	/**
	 * No dragged slots, unlike Bukkit.
	 */
	public InventoryDragEvent(Player who, Inventory inventory) {
		super(who, inventory);
	}
}
