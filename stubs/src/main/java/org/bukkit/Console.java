// Stand-in for the host server: loads the plugin, plays players on a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Lines: "join NAME [op]", "quit NAME", "[NAME] /cmd ARGS...", "NAME click SLOT", "NAME drag [SLOT]". */
public class Console {
	
	private final JavaPlugin plugin;
	
	@SuppressWarnings("unchecked")
	public Console(File folder) throws Exception {
		Map<String, Object> yml = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.players.clear();
		Bukkit.manager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + yml.get("name")), ((Map<String, Object>) yml.get("commands")).keySet());
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception {
		Console server = new Console(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null; ) {
			server.run(line);
		}
	}
	
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if(w[0].isEmpty()) {
				return;
			}
			Player p = Bukkit.getPlayer(w[0]);
			if(w[0].startsWith("/")) {
				command(message -> System.out.println("[CONSOLE] " + message), w, 0);
			}
			else if(w[0].equals("join")) {
				p = new Player(w[1], w.length > 2 && w[2].equals("op"));
				Bukkit.players.add(p);
				Bukkit.manager.callEvent(new PlayerJoinEvent(p));
			}
			else if(w[0].equals("quit")) {
				Bukkit.players.remove(Bukkit.getPlayer(w[1]));
			}
			else if(p == null) {
				System.out.println("No player " + w[0] + " is online.");
			}
			else if(w[1].startsWith("/")) {
				command(p, w, 1);
			}
			else if(!w[1].equals("click") && !w[1].equals("drag")) {
				System.out.println("Unknown line: " + line);
			}
			else if(p.getOpenInventory() == null) {
				p.sendMessage("No inventory is open.");
			}
			else {
				act(p, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
			}
		}
		catch(RuntimeException e) {
			System.out.println("Could not run \"" + line + "\": " + e);
		}
	}
	
	private void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		Command cmd = plugin.getCommand(label);
		if(cmd == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		cmd.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
	}
	
	/** A click or drag that no listener cancels takes the item out of the slot. */
	private void act(Player p, String action, int slot) {
		Inventory inv = p.getOpenInventory();
		InventoryInteractEvent event = action.equals("click") ? new InventoryClickEvent(p, inv, slot) : new InventoryDragEvent(p, inv);
		Bukkit.manager.callEvent(event);
		if(event.isCancelled()) {
			System.out.println("[" + p.getName() + "] " + action + " in slot " + slot + " cancelled");
		}
		else if(slot >= 0) {
			System.out.println("[" + p.getName() + "] " + action + " in slot " + slot + " takes " + inv.getItem(slot));
			inv.setItem(slot, null);
		}
	}
}
