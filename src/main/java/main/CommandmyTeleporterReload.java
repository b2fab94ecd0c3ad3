/*
 * Handles the myTeleporter command. With exactly the argument "reload" or "rl", it calls
 * reloadConfig to re-read the config file from disk. Any other arguments get a message with the
 * plugin's name, version and the reload hint. Players need myTeleporter.reload, while other
 * senders such as the console may reload without a permission check.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandmyTeleporterReload implements CommandExecutor {

	private myTeleporter plugin;
	public CommandmyTeleporterReload(myTeleporter plugin)	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// All three conditions must hold; otherwise the info text in the else branch is sent, and
		// the method still returns true.
		if (cmd.getName().equalsIgnoreCase("myTeleporter") && args.length == 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("myTeleporter.reload")) {
					this.plugin.reloadConfig();
					p.sendMessage(ChatColor.GREEN + "Reload of plugin " + ChatColor.YELLOW + "myTeleporter" + ChatColor.GREEN + " completed.");
					return true;
				}
				p.sendMessage("You don't have the permission to perform this command.");
				return true;
			}
			// Only non-player senders reach here, so the permission check is skipped for them.
			this.plugin.reloadConfig();
			sender.sendMessage("Reload of plugin myTeleporter completed.");
			return true;
		}
		else {
			// The name and version are read from the plugin's description rather than written into
			// the text.
			sender.sendMessage(ChatColor.YELLOW + "[" + this.plugin.getDescription().getName() + "]" + ChatColor.GREEN + " v" + this.plugin.getDescription().getVersion() + " by ExampleDev.\n" + "To reload the plugin type in:\n" + ChatColor.YELLOW + "/myTeleporter reload");
			return true;
		}
	}
}
