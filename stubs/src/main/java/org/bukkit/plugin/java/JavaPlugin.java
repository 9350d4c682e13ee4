// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private Map<String, Object> values;
	private ConfigurationSection config;
	
	/** Called by the server before onEnable, with the data folder and the commands of plugin.yml. */
	public final void init(File dataFolder, Iterable<String> commands) {
		this.dataFolder = dataFolder;
		for(String name : commands) {
			this.commands.put(name, new Command());
		}
	}
	
	public void onEnable() {
	}
	
	public Command getCommand(String name) {
		return commands.get(name);
	}
	
	public ConfigurationSection getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	
	/**
	 * Reads config.yml from disk only; Bukkit also sets the jar's config.yml as defaults.
	 */
	public void reloadConfig() {
		values = new LinkedHashMap<>();
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) {
			try(Reader in = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> read = new Yaml().load(in);
				if(read != null) {
					values = read;
				}
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}
		config = new ConfigurationSection(values);
	}
	
	public void saveConfig() {
		getConfig();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dataFolder.mkdirs();
		try(Writer out = Files.newBufferedWriter(new File(dataFolder, "config.yml").toPath())) {
			new Yaml(options).dump(values, out);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
}
