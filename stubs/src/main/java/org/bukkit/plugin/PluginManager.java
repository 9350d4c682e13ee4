// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	
	private final List<Listener> listeners = new ArrayList<>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
	
	/** Runs the @EventHandler methods of the event's own class (its handler list); a failure is printed. */
	public void callEvent(Object event) {
		for(Listener l : listeners) {
			for(Method m : l.getClass().getDeclaredMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
					try {
						m.setAccessible(true);
						m.invoke(l, event);
					}
					catch(Exception e) {
						(e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
					}
				}
			}
		}
	}
}
