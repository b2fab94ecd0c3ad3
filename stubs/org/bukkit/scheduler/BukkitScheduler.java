// Bukkit stand-in: tasks counted in the ticks that tick() makes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long due, Runnable runnable) {}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long now;
	private int lastId;

	/**
	 * The plugin argument is ignored here, whereas Bukkit rejects a null or disabled plugin.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(++lastId, new Task(now + delay, task));
		return lastId;
	}

	public boolean isQueued(int taskId) { return tasks.containsKey(taskId); }
	public void cancelTask(int taskId) { tasks.remove(taskId); }

	public void tick() {
		now++;
		for (int id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.due <= now) {
				tasks.remove(id);
				task.runnable.run();
			}
		}
	}
}
