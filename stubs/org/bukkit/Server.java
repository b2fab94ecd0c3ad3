// Bukkit stand-in: one world, the players who joined and the plugin named in plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Consumer<String> log = line -> {};	// gets each message and teleport as a line
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender() {
		public boolean hasPermission(String name) { return true; }
		public void sendMessage(String message) { log.accept("[console] " + message); }
	};

	public JavaPlugin loadPlugin(File folder) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, keys) -> commands.put(name.toLowerCase(), new PluginCommand(name, keys.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main").toString()).getConstructor().newInstance();
		String name = yml.get("name").toString();
		plugin.init(this, new PluginDescriptionFile(name, yml.get("version").toString()), new File(folder, "plugins/" + name));
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0), permissions);
		players.put(name.toLowerCase(), player);
		return player;
	}

	/**
	 * Exact name only, ignoring case; Bukkit's getPlayer also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	public OfflinePlayer[] getOfflinePlayers() { return players.values().toArray(new OfflinePlayer[0]); }
	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
	/**
	 * Only the one world named world exists here.
	 */
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public CommandSender getConsoleSender() { return console; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
}
