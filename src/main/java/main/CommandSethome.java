/*
 * Handles the sethome command by writing the player's current world, x, y, z, yaw and pitch into
 * the plugin config and saving it. A player with myTeleporter.singlehome but not
 * myTeleporter.multihome gets a single home under homes.<player>.home. Once such an entry exists,
 * the plain form refuses to replace it, and "/sethome new" must be used instead. A player with
 * myTeleporter.multihome names each home as the only argument. A name is refused if it already
 * exists or if the player has reached Home.Maximum-Allowed-Homes, and in that case the player's
 * current home names are listed. Console senders are turned away.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandSethome implements CommandExecutor {

	/**
	 * Kept to read the shared config and to save it after each change.
	 */
	private myTeleporter plugin;
	public CommandSethome(myTeleporter plugin)	{
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Any other command name falls through to return false, which makes Bukkit show the
		// command's usage text.
		if (cmd.getName().equalsIgnoreCase("sethome")) {

			if (!(sender instanceof Player) ) {
				sender.sendMessage("This command can only be run by a player.");
				return true;
			}
			Player p = (Player) sender;
			FileConfiguration cfg = plugin.getConfig();

			// Multihome wins: a player with both permissions takes the named-home branch, and a
			// player with neither gets the permission message.
			if (p.hasPermission("myTeleporter.singlehome") && !p.hasPermission("myTeleporter.multihome")) {
				if (args.length > 1) {
					p.sendMessage("/sethome");
					return true;
				}
				else {
					if (args.length == 0) {

						// contains is true once anything is stored under homes.<player>, so any
						// existing entry blocks the plain form.
						if (cfg.contains("homes." + p.getName()))	{
							p.sendMessage(ChatColor.RED + "You already have a home! Confirm you want to overwrite it with: " + ChatColor.YELLOW + "/sethome new");
							return true;
						}
						else {
							Location loc = p.getLocation();
							cfg.set ("homes." + p.getName() + ".home.world", p.getWorld().getName());
							cfg.set ("homes." + p.getName() + ".home.x", loc.getX());
							cfg.set ("homes." + p.getName() + ".home.y", loc.getY());
							cfg.set ("homes." + p.getName() + ".home.z", loc.getZ());
							cfg.set ("homes." + p.getName() + ".home.yaw", loc.getYaw());
							cfg.set ("homes." + p.getName() + ".home.pitch", loc.getPitch());

							plugin.saveConfig();
							p.sendMessage(ChatColor.GREEN + "Home succesfully created.");
							return true;
						}
					}
					else {
						// "new" only overwrites an existing entry; without one, the player is
						// shown the usage so the plain form is used first.
						if (args[0].equalsIgnoreCase("new"))	{
							if (cfg.contains("homes." + p.getName()))	{
								Location loc = p.getLocation();
								cfg.set ("homes." + p.getName() + ".home.world", p.getWorld().getName());
								cfg.set ("homes." + p.getName() + ".home.x", loc.getX());
								cfg.set ("homes." + p.getName() + ".home.y", loc.getY());
								cfg.set ("homes." + p.getName() + ".home.z", loc.getZ());
								cfg.set ("homes." + p.getName() + ".home.yaw", loc.getYaw());
								cfg.set ("homes." + p.getName() + ".home.pitch", loc.getPitch());

								plugin.saveConfig();
								p.sendMessage(ChatColor.GREEN + "Your new home was set.");
								return true;
							}
							else {
								p.sendMessage("/sethome");
								return true;
							}
						}
						else {
							p.sendMessage("/sethome");
							return true;
						}
					}
				}
			}
			else {
				if (p.hasPermission("myTeleporter.multihome")) {
					// The single argument becomes a path segment. For example, "/sethome base"
					// writes homes.<player>.base.x and the other keys.
					if (!(args.length == 1))	{
						p.sendMessage("/sethome <homename>");
						return true;
					}
					else {
						// A name already holding a section is refused here, so the later count
						// check never sees an existing name.
						if (cfg.isConfigurationSection("homes." + p.getName() + "." + args[0]))	{
							p.sendMessage(ChatColor.RED + "There is already a home called " + ChatColor.YELLOW + args[0] + ChatColor.RED + " for Player " + ChatColor.YELLOW + p.getName() + ChatColor.RED + ".");
							return true;
						}
						else {
							if (cfg.isConfigurationSection("homes." + p.getName())) {
								// The top-level keys under homes.<player> are the player's home
								// names, and their count is compared with the limit.
								Object[] gesamt = cfg.getConfigurationSection("homes." + p.getName()).getKeys(false).toArray();

								// Because an existing name was already rejected, this refuses
								// whenever the count is at or above the limit. With the default of
								// 3, a player with three homes is refused, while one with two
								// falls through and gets a new home.
								if(gesamt.length == cfg.getInt("Home.Maximum-Allowed-Homes") && !cfg.isConfigurationSection("homes." + p.getName() + "." + args[0]) || gesamt.length > cfg.getInt("Home.Maximum-Allowed-Homes"))	{

									p.sendMessage(ChatColor.RED + "Too many homes!");
									p.sendMessage(ChatColor.RED + "Please delete one of your current homes.");

									String list = "";

									// Joins the names with ", " and ends the last with ".", for
									// example "a, b, c." with a colour on each name.
									for (int i = 0; i < gesamt.length; i++)	{
										if ((i + 1) == gesamt.length) {
											list += (ChatColor.YELLOW + "" + gesamt[i] + "" + ChatColor.WHITE + ".");
										}
										else {
											list += (ChatColor.YELLOW + "" + gesamt[i] + "" + ChatColor.WHITE + ", ");
										}
									}
									p.sendMessage(ChatColor.GREEN + "Your homes" + ChatColor.WHITE + ": " + list);
									return true;
								}
							}

							// Reached when the player had no homes section yet or is still under
							// the limit.
							Location loc = p.getLocation();
							cfg.set ("homes." + p.getName() + "." + args[0] + ".world", p.getWorld().getName());
							cfg.set ("homes." + p.getName() + "." + args[0] + ".x", loc.getX());
							cfg.set ("homes." + p.getName() + "." + args[0] + ".y", loc.getY());
							cfg.set ("homes." + p.getName() + "." + args[0] + ".z", loc.getZ());
							cfg.set ("homes." + p.getName() + "." + args[0] + ".yaw", loc.getYaw());
							cfg.set ("homes." + p.getName() + "." + args[0] + ".pitch", loc.getPitch());

							plugin.saveConfig();
							p.sendMessage(ChatColor.GREEN + "Home " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + " successfully created.");
							return true;
						}
					}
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
