// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	
	static final List<Player> players = new ArrayList<>();
	static PluginManager manager = new PluginManager();
	
	public static List<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}
	
	public static Player getPlayer(String name) {
		for(Player p : players) {
			if(p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		// Takes the first prefix match; Bukkit picks the closest-length name.
		for(Player p : players) {
			if(p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}
	
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
	
	public static PluginManager getPluginManager() {
		return manager;
	}
}
