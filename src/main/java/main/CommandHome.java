/*
 * Serves /home, /homelist and /delhome from one onCommand, branching on the lowercased command
 * name. Homes are config sections under homes.<player name>.<home name>: /homelist lists that
 * section's keys, /home passes the path and this class's static maps to plugin.delayedTeleport,
 * and /delhome clears the path and saves the config. Multihome players name each home; others use
 * the fixed name home with no argument.
 */
package main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /home, /homelist and /delhome, reading the homes where CommandSethome writes them.
 */
public class CommandHome implements CommandExecutor {

	// The same maps as CommandWarp's, for /home.
	public static HashMap<String, Location> pLoc = new HashMap<>();
	public static HashMap<String, Integer> taskIDs = new HashMap<>();
	public static HashMap<String, Long> cd = new HashMap<>();

	private myTeleporter plugin;
	public CommandHome(myTeleporter plugin)	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		String name = cmd.getName().toLowerCase();
		// Accepts either permission; a null result ends the command with true, so no usage text is
		// shown.
		Player p = myTeleporter.player(sender, "singlehome", "multihome");
		if (p == null) {
			return true;
		}
		FileConfiguration cfg = plugin.getConfig();
		String homes = "homes." + p.getName();

		if (name.equals("homelist")) {
			ConfigurationSection section = cfg.getConfigurationSection(homes);
			// The section is null before the first home and can remain as an empty section after
			// the last one is deleted.
			if (section == null || section.getKeys(false).isEmpty()) {
				p.sendMessage(ChatColor.RED + "You don't have any homes yet.");
			}
			else {
				p.sendMessage(ChatColor.GREEN + "Your homes" + ChatColor.WHITE + ": " + ChatColor.YELLOW + String.join(ChatColor.WHITE + ", " + ChatColor.YELLOW, section.getKeys(false)) + ChatColor.WHITE + ".");
			}
			return true;
		}
		// Multihome wins, as in CommandSethome.
		boolean multi = p.hasPermission("myTeleporter.multihome");
		// Example: a multihome player typing /home a b gives two arguments against the one
		// required, so only the usage line is sent.
		if (args.length != (multi ? 1 : 0)) {
			p.sendMessage("/" + name + (multi ? " <homename>" : ""));
			return true;
		}
		String home = multi ? args[0] : "home";
		// A singlehome player's /delhome takes the whole entry, since CommandSethome counts any
		// entry under the player's name as a home.
		String path = multi || name.equals("home") ? homes + "." + home : homes;

		if (!cfg.isConfigurationSection(path)) {
			p.sendMessage(ChatColor.RED + "You don't have a home called " + ChatColor.YELLOW + home + ChatColor.RED + ".");
			return true;
		}
		if (name.equals("home")) {
			plugin.delayedTeleport(p, path, "Home.Home", pLoc, taskIDs, cd, ChatColor.GREEN + "Welcome home.");
			return true;
		}
		cfg.set(path, null);
		plugin.saveConfig();
		p.sendMessage(ChatColor.GREEN + "Home " + ChatColor.YELLOW + home + ChatColor.GREEN + " successfully deleted.");
		return true;
	}
}
