// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * A plain class, not Bukkit's abstract Event subclass with a handler list.
 */
public class InventoryInteractEvent {
	
	private final Player who;
	private final Inventory inventory;
	private boolean cancelled;
	
	public InventoryInteractEvent(Player who, Inventory inventory) {
		this.who = who;
		this.inventory = inventory;
	}
	
	public Player getWhoClicked() {
		return who;
	}
	
	public Inventory getInventory() {
		return inventory;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
