/*
 * Pulls other online players to the command sender. "/teleport all" needs myTeleporter.teleportall
 * and moves every online player other than the sender. Any other arguments need
 * myTeleporter.teleport; each argument is looked up as a player name and that player is moved. The
 * names that were moved and the names that failed are collected into comma-separated strings and
 * reported to the sender in summary messages. The constructor ignores the plugin reference, so the
 * class keeps no state.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTeleport implements CommandExecutor {

	public CommandTeleport(myTeleporter plugin) {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("teleport")) {

			if (!(sender instanceof Player) ) {
				sender.sendMessage("This command can only be run by a player.");
				return true;
			}
			// With no arguments, returning false lets Bukkit print the command's usage.
			if (args.length == 0) {
				return false;
			}

			Player p = (Player) sender;

			if (args[0].equalsIgnoreCase("all")) {

				if (p.hasPermission("myTeleporter.teleportall")) {
					String teleported = "";
					// Every player the server knows of is checked, and only online ones other than
					// the sender are moved.
					OfflinePlayer[] targets = Bukkit.getOfflinePlayers();
					for (int i = 0; i <= targets.length - 1; i++) {
						if (targets[i].isOnline() & targets[i] != p) {
							Player target = (Player) targets[i];
							target.teleport(p);
							// The first name is added without a separator and later ones get ", "
							// in front, giving "A, B, C".
							if (teleported == "") {
								teleported += target.getName();
							}
							else {
								teleported += ", " + target.getName();
							}
							target.sendMessage(ChatColor.GREEN + "You were teleported to " + ChatColor.YELLOW + p.getName() + ChatColor.GREEN + ".");
						}
					}
					if (teleported != "") {
						p.sendMessage(ChatColor.GREEN + "Following players were teleported to you: " + ChatColor.WHITE + teleported + ChatColor.GREEN + ".");
					}
					else {
						p.sendMessage(ChatColor.RED + "Noone else found.");
					}
					return true;
				}
				else {
					p.sendMessage("You don't have the permission to perform this command.");
					return true;
				}
			}
			else {
				if (p.hasPermission("myTeleporter.teleport")) {
					String teleported = "";
					String notteleported = "";
					// Each argument is handled on its own, so one bad name doesn't stop the rest
					// from being moved.
					for (int i = 0; i <= args.length - 1; i++) {
						try {
							// For an unknown or offline name this yields null, so teleport throws
							// and the catch records the argument as not teleported.
							Player target = Bukkit.getServer().getPlayer(args[i]);
							target.teleport(p);
							target.sendMessage(ChatColor.GREEN + "You were teleported to " + ChatColor.YELLOW + p.getName() + ChatColor.GREEN + ".");
							if (teleported == "") {
								teleported += target.getName();
							}
							else {
								teleported += ", " + target.getName();
							}
						}
						catch(Exception e) {
							if (notteleported == "")	{
								notteleported += args[i];
							}
							else {
								notteleported += ", " + args[i];
							}
						}
					}

					// Both messages may be sent when some names succeed and others fail.
					if (teleported != "") {
						p.sendMessage(ChatColor.GREEN + "Following players were teleported to you: " + ChatColor.WHITE + teleported + ChatColor.GREEN + ".");
					}
					if (notteleported != "") {
						p.sendMessage(ChatColor.RED + "Following players are not online or do not exist: " + ChatColor.WHITE + notteleported + ChatColor.RED + ".");
					}
					return true;
				}
				else	{
					p.sendMessage("You don't have the permission to perform this command.");
					return true;
				}
			}
		}
		return false;
	}
}
