/*
 * Moves the sending player straight to a named online player's current location, with no delay or
 * cooldown.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /teleportto. It moves the sender to the named online player.
 */
public class CommandTeleportTo implements CommandExecutor {

	/**
	 * The plugin argument is not kept; this handler never reads the config.
	 */
	public CommandTeleportTo(myTeleporter plugin) {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("teleportto")) {

			Player p = myTeleporter.player(sender, "teleportto");
			if (p == null) {
				return true;
			}
			// Returning false lets Bukkit show the command's usage text.
			if (args.length != 1) {
				return false;
			}
			// Null means no online player matched args[0].
			Player target = Bukkit.getServer().getPlayer(args[0]);
			if (target == null) {
				p.sendMessage(ChatColor.RED + "Following player is not online or does not exist: " + ChatColor.WHITE + args[0] + ChatColor.RED + ".");
				return true;
			}
			p.teleport(target);
			p.sendMessage(ChatColor.GREEN + "You were teleported to " + ChatColor.YELLOW + target.getName() + ChatColor.GREEN + ".");
			return true;
		}
		// Any other command name also returns false, which yields the usage text.
		return false;
	}
}
