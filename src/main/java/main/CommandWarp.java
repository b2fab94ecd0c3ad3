/*
 * Serves /warp, /setwarp, /delwarp and /warplist from one onCommand, branching on the lowercased
 * command name. Warps are config sections under warps.<name>: /warplist lists the keys of warps,
 * /setwarp stores the player's location through myTeleporter.setLocation, /delwarp clears the
 * section, and both save the config, while /warp passes the path and the static maps to
 * plugin.delayedTeleport.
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
 * Handles /warp, /setwarp, /delwarp and /warplist for players with myTeleporter.<command>.
 */
public class CommandWarp implements CommandExecutor {

	// By player name: where /warp was accepted, its task and time. Read by onPlayerMove.
	public static HashMap<String, Location> pLoc = new HashMap<>();
	public static HashMap<String, Integer> taskIDs = new HashMap<>();
	public static HashMap<String, Long> cd = new HashMap<>();

	private myTeleporter plugin;
	public CommandWarp(myTeleporter plugin)	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		String name = cmd.getName().toLowerCase();
		// Each command checks the permission named after itself.
		Player p = myTeleporter.player(sender, name);
		if (p == null) {
			return true;
		}
		FileConfiguration cfg = plugin.getConfig();

		if (name.equals("warplist")) {
			// "warps" stays as an empty section once its last warp is deleted.
			ConfigurationSection warps = cfg.getConfigurationSection("warps");
			if (warps == null || warps.getKeys(false).isEmpty()) {
				p.sendMessage(ChatColor.RED + "There are no warps yet.");
			}
			else {
				p.sendMessage(ChatColor.GREEN + "Warps" + ChatColor.WHITE + ": " + ChatColor.YELLOW + String.join(ChatColor.WHITE + ", " + ChatColor.YELLOW, warps.getKeys(false)) + ChatColor.WHITE + ".");
			}
			return true;
		}
		// Every command but /warplist takes exactly one name.
		if (args.length != 1) {
			p.sendMessage("/" + name + " <warpname>");
			return true;
		}
		String warp = "warps." + args[0];
		boolean set = name.equals("setwarp");

		// /setwarp needs a new name, /warp and /delwarp an existing one.
		if (cfg.isConfigurationSection(warp) == set) {
			// Example: /setwarp market when warps.market exists gives true == true; /warp mine
			// when it does not gives false == false; both end here.
			p.sendMessage(ChatColor.RED + "There is " + (set ? "already a" : "no") + " warp called " + ChatColor.YELLOW + args[0] + ChatColor.RED + ".");
			return true;
		}
		if (name.equals("warp")) {
			// The check above means delayedTeleport only receives an existing warp section.
			plugin.delayedTeleport(p, warp, "Warp.Warp", pLoc, taskIDs, cd, ChatColor.GREEN + "You were teleported to " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + ".");
			return true;
		}
		if (set) {
			myTeleporter.setLocation(cfg, warp, p);
		}
		else {
			cfg.set(warp, null);
		}
		// One save covers both the create and the delete branch.
		plugin.saveConfig();
		p.sendMessage(ChatColor.GREEN + "Warp " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + (set ? " successfully created." : " successfully deleted."));
		return true;
	}
}
