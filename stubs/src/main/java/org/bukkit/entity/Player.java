// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** An online player; what the player is sent or shown is printed. */
public class Player implements CommandSender {
	
	private final String name;
	private final boolean op;
	private Inventory open;
	
	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public String getName() {
		return name;
	}
	
	/** Operators have every permission, as no permission is declared. */
	public boolean hasPermission(String permission) {
		return op;
	}
	
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	
	/**
	 * Bukkit returns an InventoryView that is never null; here null means nothing is open.
	 */
	public Inventory getOpenInventory() {
		return open;
	}
	
	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("[" + name + "] sees \"" + inventory.getName() + "\", " + inventory.getSize() + " slots");
		for(int i = 0; i < inventory.getSize(); i++) {
			if(inventory.getItem(i).getItemMeta() != null) {
				System.out.println("  slot " + i + ": " + inventory.getItem(i));
			}
		}
	}
	
	public void closeInventory() {
		open = null;
		System.out.println("[" + name + "] closes the inventory");
	}
}
