// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Nested maps as SnakeYAML reads and writes them, reached by dotted paths. */
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	
	private final Map<String, Object> map;
	
	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}
	
	private Object get(String path) {
		Object o = map;
		for(String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<String, Object>) o).get(key) : null;
		}
		return o;
	}
	
	public boolean isSet(String path) {
		return get(path) != null;
	}
	
	public boolean contains(String path) {
		return isSet(path);
	}
	
	/** A null value removes the key and leaves its parent section. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = map;
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(m.get(keys[i]) instanceof Map)) {
				m.put(keys[i], new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		if(value == null) {
			m.remove(keys[keys.length - 1]);
		}
		else {
			m.put(keys[keys.length - 1], value);
		}
	}
	
	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}
	
	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}
	
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List) {
			for(Object o : (List<Object>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}
	
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
	}
	
	/**
	 * The deep argument is ignored, so nested keys never appear, unlike Bukkit, which lists them
	 * when deep is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}
}
