/*
 * Handles /spawn and /setspawn with one config entry, spawn: /setspawn writes the player's
 * location there through myTeleporter.setLocation and saves, and /spawn hands that path and this
 * class's static maps to plugin.delayedTeleport.
 */
package main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /spawn and /setspawn for players with myTeleporter.<command>.
 */
public class CommandSpawn implements CommandExecutor {

	// The same maps as CommandWarp's, for /spawn.
	public static HashMap<String, Location> pLoc = new HashMap<>();
	public static HashMap<String, Integer> taskIDs = new HashMap<>();
	public static HashMap<String, Long> cd = new HashMap<>();

	private myTeleporter plugin;
	public CommandSpawn(myTeleporter plugin)	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Checks the permission named after the command itself, so /spawn and /setspawn are
		// granted separately; null ends the command.
		Player p = myTeleporter.player(sender, cmd.getName().toLowerCase());
		if (p == null) {
			return true;
		}
		FileConfiguration cfg = plugin.getConfig();

		if (cmd.getName().equalsIgnoreCase("setspawn")) {
			myTeleporter.setLocation(cfg, "spawn", p);
			plugin.saveConfig();
			p.sendMessage(ChatColor.GREEN + "Spawn successfully set.");
		}
		else if (!cfg.contains("spawn")) {
			p.sendMessage(ChatColor.RED + "There is no spawn set.");
		}
		else {
			plugin.delayedTeleport(p, "spawn", "Spawn.Spawn", pLoc, taskIDs, cd, ChatColor.GREEN + "You were teleported to the spawn.");
		}
		return true;
	}
}
