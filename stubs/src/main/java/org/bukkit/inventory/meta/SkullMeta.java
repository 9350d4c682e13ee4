// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class SkullMeta {
	
	private String owner;
	private String displayName;
	private List<String> lore;
	
	/**
	 * Returns nothing here; Bukkit's setOwner returns a boolean.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setLore(List<String> lore) {
		this.lore = lore;
	}
	
	public String toString() {
		return "head of " + owner + ", name \"" + displayName + "\", lore " + lore;
	}
}
