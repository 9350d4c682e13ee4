// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	YELLOW;
	
	public String toString() {
		return "§e";
	}
	
	/** Turns the code character before a colour or format code into §. */
	public static String translateAlternateColorCodes(char code, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == code && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i+1]) > -1) {
				c[i] = '§';
				c[i+1] = Character.toLowerCase(c[i+1]);
			}
		}
		return new String(c);
	}
	
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)§[0-9A-FK-OR]", "");
	}
}
