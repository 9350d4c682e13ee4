/*
 * Bukkit plugin that shows online players who have a staff rank in config as player-head items in
 * a chest menu. Clicking a head opens a one-row menu holding that player's description lore. The
 * config entries "Staff.<name>.Rank" and "Staff.<name>.Description" are the shared state: commands
 * and the join handler write them, and the menu code reads them. onEnable must run before anything
 * else, because it builds gui and desc, whose titles the click and drag handlers compare against.
 * The /staff command refills the menu each time it is opened, and also handles reload, list,
 * remove, deldesc, adddesc and setting a player's rank.
 */
package me.prisavel.staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements
	 Listener, CommandExecutor {
	
	
	/**
	 * Shared staff menu for all viewers; its contents are cleared and refilled whenever /staff is
	 * run with no arguments.
	 */
	private Inventory gui;
	/**
	 * Holds the most recently opened description menu and is replaced on every head click, so the
	 * title checks match only the latest one.
	 */
	private Inventory desc;
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		// Missing defaults are written and saved, so Title and Rows always exist after enable.
		if(!getConfig().isSet("Menu-Settings.Title")) {
			getConfig().set("Menu-Settings.Title", "&a&lOnline Staff");
			saveConfig();
		}
		if(!getConfig().isSet("Menu-Settings.Rows")) {
			getConfig().set("Menu-Settings.Rows", 6);
			saveConfig();
		}
		String guiname = getConfig().getString("Menu-Settings.Title");
		int rows = getConfig().getInt("Menu-Settings.Rows");
		// The size is 9 slots per row, so the default Rows of 6 gives 54 slots, and & colour codes
		// in the title are translated.
		gui = Bukkit.createInventory(null, 9*rows, ChatColor.translateAlternateColorCodes('&', guiname));
		// An empty-titled placeholder keeps desc non-null, because both handlers call
		// desc.getName() before any head has been clicked.
		desc = Bukkit.createInventory(null, 9, "");
		getCommand("staff").setExecutor(this);
	}
	
	@EventHandler
	private void onInvClick(InventoryClickEvent event) {
		// Menus are recognised by title alone, so any inventory whose title matches is also
		// locked.
		if(event.getInventory().getName().equals(gui.getName())) {
			event.setCancelled(true);
			if(event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
				return;
			}
			// The head's display name, stripped of colour, becomes the config key. With the
			// default format "&e&l{USERNAME}", a head for Steve yields "Steve".
			String name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
			if(getConfig().isSet("Staff."+ name + ".Description")) {
				event.getWhoClicked().closeInventory();
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				SkullMeta meta = (SkullMeta) skull.getItemMeta();
				meta.setOwner(name);
				meta.setDisplayName(ChatColor.YELLOW + "§l" + name + " Description");
				ArrayList<String> lore = new ArrayList<>();
				for(String s : getConfig().getStringList("Staff." + name + ".Description")) {
					lore.add(ChatColor.translateAlternateColorCodes('&', s));
				}
				meta.setLore(lore);
				skull.setItemMeta(meta);
				// A fresh inventory is created per click and stored in desc, so the check below
				// and the drag handler recognise this menu by its title.
				desc = Bukkit.createInventory(null, 9, "§a§l" + name + " Description");
				desc.setItem(4, skull);
				event.getWhoClicked().openInventory(desc);
				return;
			}
			else {
				event.getWhoClicked().closeInventory();
				event.getWhoClicked().sendMessage("§cThey do not have a description added!");
			}
			
		}
		// This check catches clicks inside a description menu. The successful branch above
		// returns, so it does not reach this point.
		if(event.getInventory().getName().equals(desc.getName())) {
			event.setCancelled(true);
			if(event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) {
				return;
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	private void onJoin(PlayerJoinEvent e) {
		// The empty branch leaves existing descriptions untouched; only players with a Rank and no
		// Description get three placeholder lines, which are then saved.
		if(getConfig().isSet("Staff." + e.getPlayer().getName() + ".Description")) {
		}
		else {
			if(getConfig().isSet("Staff." + e.getPlayer().getName() + ".Rank")) {
				List<String> basicdesc = new ArrayList<>();
				basicdesc.add("§aThis is an automatically generated description");
				basicdesc.add("§aThis is an automatically generated description");
				basicdesc.add("§aThis is an automatically generated description");
				getConfig().set("Staff." + e.getPlayer().getName() +  ".Description", basicdesc);
				this.saveConfig();
			}
		}
	}
	
	/**
	 * Covers drags in the same two menus.
	 */
	@EventHandler
	private void onInvDrag(InventoryDragEvent event) {
		if(event.getInventory().getName().equals(gui.getName())) {
			event.setCancelled(true);
		}
		if(event.getInventory().getName().equals(desc.getName())) {
			event.setCancelled(true);
		}
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A console sender gets no reply, and returning true suppresses Bukkit's usage message.
		if(!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player)sender;
		if(args.length < 1) {
			p.sendMessage("§aOpening StaffGUI.");
			// Clearing first drops heads of players who have logged off or lost their rank since
			// the last open.
			gui.clear();
			for(Player pp : Bukkit.getOnlinePlayers()) {
				if(getConfig().isSet("Staff." + pp.getName() + ".Rank")) {
					String rank = getConfig().getString("Staff." + pp.getName() + ".Rank");
					
					ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
					SkullMeta meta = (SkullMeta) skull.getItemMeta();
					meta.setOwner(pp.getName());
					// The UserName and Rank formats get their defaults written lazily, the first
					// time a ranked online player is shown.
					if(!getConfig().isSet("Menu-Settings.UserName")) {
						getConfig().set("Menu-Settings.UserName", "&e&l{USERNAME}");
						saveConfig();
					}
					if(!getConfig().isSet("Menu-Settings.Rank")) {
						getConfig().set("Menu-Settings.Rank", "&5&lRank : {RANK}");
						saveConfig();
					}
					String name = getConfig().getString("Menu-Settings.UserName");
					String varname = ChatColor.translateAlternateColorCodes('&', name.replace("{USERNAME}", pp.getName()));
					meta.setDisplayName(varname);
					ArrayList<String> lore = new ArrayList<>();
					String lorerank = getConfig().getString("Menu-Settings.Rank");
					String varrank = ChatColor.translateAlternateColorCodes('&', lorerank.replace("{RANK}", rank));
					lore.add(varrank);
					meta.setLore(lore);
					skull.setItemMeta(meta);
					
					// addItem takes the next free slot, so heads appear in the order the online
					// players are iterated.
					gui.addItem(skull);
				}
			}
			p.openInventory(gui);
			return true;
		}
		// Without the permission, "reload" skips this branch and continues to the later checks.
		if(args[0].equalsIgnoreCase("reload") && p.hasPermission("StaffGUI.edit")) {
			reloadConfig();
			p.sendMessage("§aYou have reloaded config.");
			
			if(!getConfig().isSet("Menu-Settings.Title")) {
				getConfig().set("Menu-Settings.Title", "&a&lOnline Staff");
				saveConfig();
			}
			if(!getConfig().isSet("Menu-Settings.Rows")) {
				getConfig().set("Menu-Settings.Rows", 6);
				saveConfig();
			}
			String guiname = getConfig().getString("Menu-Settings.Title");
			int rows = getConfig().getInt("Menu-Settings.Rows");
			// Only gui is rebuilt, so a menu already open keeps the old inventory until it is
			// reopened.
			gui = Bukkit.createInventory(null, 9*rows, ChatColor.translateAlternateColorCodes('&', guiname));
			return true;
		}
		if(args[0].equalsIgnoreCase("list")) {
			// Names are grouped by rank: A and B as Admin plus C as Mod give {Admin:[A,B],
			// Mod:[C]}. Because this is a HashMap, rank lines come out in no fixed order.
			HashMap<String, List<String>> staff = new HashMap<>();
			ConfigurationSection staffSection = getConfig().getConfigurationSection("Staff");
			if(staffSection != null) {
				for(String s : staffSection.getKeys(false)) {
					if(getConfig().isSet("Staff." + s + ".Rank")) {
						String rank = getConfig().getString("Staff." + s + ".Rank");
						if(staff.containsKey(rank)) {
							staff.get(rank).add(s);
						}
						else {
							List<String> players = new ArrayList<>();
							players.add(s);
							staff.put(rank, players);
						}
					}
				}
			}
			
			List<String> messages = new ArrayList<>();
			
			for(String s : staff.keySet()) {
				String message = s + " §6§l»»§r §a";
				List<String> players = staff.get(s);
				String listofplayers = "";
				for(String pl : players) {
					listofplayers = listofplayers + " " + pl + ",";
				}
				message = message + listofplayers;
				// Drops the final comma, so "Admin §6§l»»§r §a A, B," becomes "Admin §6§l»»§r §a
				// A, B".
				message = message.substring(0, message.length()-1);
				messages.add(message);
			}
			p.sendMessage(" ");
			for(String s : messages) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
			}
			p.sendMessage(" ");
			
			return true;
		}
		
		if(args[0].equalsIgnoreCase("remove")) {
			if(args.length < 2) {
				p.sendMessage("§cNot enough args.");
				return true;
			}
			if(p.hasPermission("StaffGUI.edit")) {
				// contains is true for any key under the player's path. Setting Rank and
				// Description to null removes those two keys.
				if(getConfig().contains("Staff." + args[1])) {
					getConfig().set("Staff." + args[1] + ".Rank", null);
					getConfig().set("Staff." + args[1] + ".Description", null);
					p.sendMessage("§aYou have removed " + args[1] + " from staff!");
					saveConfig();
					return true;
				}
				else {
					p.sendMessage("§cCould not find player in our data-bases!");
					return true;
				}
			}
		}
		
		if(args[0].equalsIgnoreCase("deldesc")) {
			if(args.length < 2) {
				p.sendMessage("§cNot enough args.");
				return true;
			}
			if(p.hasPermission("StaffGUI.edit")) {
				if(getConfig().isSet("Staff." + args[1] + ".Rank")) {
					getConfig().set("Staff." + args[1] + ".Description", null);
					p.sendMessage("§aYou have reset " + args[1] + " description!");
					saveConfig();
					return true;
				}
				else {
					p.sendMessage("§cCould not find player in our data-bases!");
					return true;
				}
			}
			else {
				p.sendMessage("§cYou do not have permissions!");
				return true;
			}
		}
		if(args[0].equalsIgnoreCase("adddesc")) {
			if(args.length < 3) {
				p.sendMessage("§cNot enough args.");
				return true;
			}
			if(p.hasPermission("StaffGUI.edit")){
				// Words from the third argument onward are joined with a trailing space, so
				// "adddesc Steve Hello world" gives "Hello world ".
				String desc = "";
				for(int i=2; i<args.length; i++) {
					desc = desc + args[i] + " ";
				}
				if(getConfig().isSet("Staff." + args[1] + ".Rank")) {
					if(!getConfig().isSet("Staff." + args[1] + ".Description")) {
						List<String> pdesc = new ArrayList<>();
						// Only a first line has its & codes translated before saving. Appended
						// lines keep raw & codes, which the click handler translates when it
						// builds the lore.
						pdesc.add(ChatColor.translateAlternateColorCodes('&', desc));
						getConfig().set("Staff." + args[1] + ".Description", pdesc);
						p.sendMessage("§aYou have edited " + args[1] + " description!");
						saveConfig();
						return true;
					}
					else {
						List<String> pdesc = getConfig().getStringList("Staff." + args[1] + ".Description");
						pdesc.add(desc);
						getConfig().set("Staff." + args[1] + ".Description", pdesc);
						p.sendMessage("§aYou have edited " + args[1] + " description!");
						saveConfig();
						return true;
					}
				}
				else {
					p.sendMessage("§cCould not find player in our data-bases!");
					return true;
				}
			}
			else {
				p.sendMessage("§cYou do not have permissions!");
				return true;
			}
		}
		// Any other two-argument form, "/staff <player> <rank>", sets the rank of an online
		// player. Underscores become spaces, so "Head_Admin" is stored as "Head Admin".
		if(args.length == 2) {
			if(p.hasPermission("StaffGUI.edit")) {
				if(!args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("remove") && !args[0].equalsIgnoreCase("deldesc") && !args[0].equalsIgnoreCase("adddesc")) {
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage("§cCould not find player data with the name : " + args[0]);
						return true;
					}
					else {
						// Both branches perform the same write, so an existing rank is overwritten
						// and a new player is added the same way.
						if(getConfig().isSet("Staff." + target.getName() + ".Rank")) {
							getConfig().set("Staff." + target.getName() + ".Rank", args[1].replace("_", " "));
							p.sendMessage("§aYou have changed " + target.getName() + " staff-rank to " + args[1]);
							saveConfig();
							return true;
						}
						else {
							getConfig().set("Staff." + target.getName() + ".Rank", args[1].replace("_", " "));
							p.sendMessage("§aYou have changed " + target.getName() + " staff-rank to " + args[1]);
							saveConfig();
							return true;
						}
					}
				}
			}
		}
		// Unrecognised input and unpermitted edits end here with no message.
		return true;
	}
}
