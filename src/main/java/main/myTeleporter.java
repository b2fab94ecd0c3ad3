/*
 * Plugin entry class. onEnable starts metrics, prepares the config, registers this class as an
 * event listener and binds each command to its executor. loadConfig adds defaults for delays,
 * cooldowns, the home limit and the move-cancel flag, optionally trims excess homes, and saves.
 * The listeners send respawning players to the stored spawn one tick later and cancel pending
 * delayed teleports when a player changes position. delayedTeleport keeps a start location, task
 * ID and last-use time in caller-supplied maps, the same kind of per-player maps that onPlayerMove
 * checks on CommandWarp, CommandSpawn and CommandHome.
 */
package main;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class myTeleporter extends JavaPlugin implements Listener	{

	/**
	 * This logger's output appears in the server console.
	 */
	Logger log = Logger.getLogger("Minecraft");

	@Override
	public void onEnable() {
		// A metrics startup failure is ignored, so the plugin still enables.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		}

		// The config is prepared before any executor is registered, so commands always see the
		// default keys.
		loadConfig();

		getServer().getPluginManager().registerEvents(this, this);	// registers events

		this.getCommand("setwarp").setExecutor(new CommandSetwarp(this));
		this.getCommand("warp").setExecutor(new CommandWarp(this));
		this.getCommand("delwarp").setExecutor(new CommandDelwarp(this));
		this.getCommand("warplist").setExecutor(new CommandWarplist(this));
		this.getCommand("setspawn").setExecutor(new CommandSetspawn(this));
		this.getCommand("spawn").setExecutor(new CommandSpawn(this));
		this.getCommand("sethome").setExecutor(new CommandSethome(this));
		this.getCommand("home").setExecutor(new CommandHome(this));
		this.getCommand("homelist").setExecutor(new CommandHomelist(this));
		this.getCommand("delhome").setExecutor(new CommandDelhome(this));
		this.getCommand("myTeleporter").setExecutor(new CommandmyTeleporterReload(this));
		this.getCommand("teleport").setExecutor(new CommandTeleport(this));
		this.getCommand("teleportto").setExecutor(new CommandTeleportTo(this));

		log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " by ExampleDev enabled."); // Sends enable message to console upon plugin enabling
	}

	@Override
	public void onDisable() {
		log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " by ExampleDev disabled."); // Sends disable message to console upon plugin disabling
	};


	public void loadConfig() {
		FileConfiguration cfg = getConfig();
		cfg.addDefault("Spawn.Spawn-Delay", 0);
		cfg.addDefault("Spawn.Spawn-Cooldown", 30);
		cfg.addDefault("Warp.Warp-Delay", 0);
		cfg.addDefault("Warp.Warp-Cooldown", 30);
		cfg.addDefault("Home.Home-Delay", 0);
		cfg.addDefault("Home.Home-Cooldown", 30);
		cfg.addDefault("Home.Maximum-Allowed-Homes", 3);
		cfg.addDefault("Home.Automatically-Delete-Of-Excess-Homes", false);
		cfg.addDefault("Teleportation.Cancel-Teleportation-On-Player-Move", true);
		// With copyDefaults on, saveConfig writes the defaults into the file, where they can be
		// edited.
		cfg.options().copyDefaults(true);


		ConfigurationSection homes = cfg.getConfigurationSection("homes");

		// "homes" is absent until the first home is set
		if (cfg.getBoolean("Home.Automatically-Delete-Of-Excess-Homes") && homes != null) {

			int maxhomes = cfg.getInt("Home.Maximum-Allowed-Homes");
			// These keys are player names, each holding that player's homes.
			Object[] gesamt = homes.getKeys(false).toArray();

			for (int i = 0; i < gesamt.length; i++)	{
				Object[] hesgesamt = cfg.getConfigurationSection("homes." + gesamt[i]).getKeys(false).toArray();

				// For example, with a limit of 3 and five homes, überschuss is 2. The first two
				// keys in stored order are set to null, which removes them and keeps the last
				// three.
				if(hesgesamt.length > maxhomes)	{

					int überschuss = hesgesamt.length - maxhomes;

					for (int o = 0; o < überschuss; o++)	{
						cfg.set("homes." + gesamt[i] + "." + hesgesamt[o], null);
					}
				}
			}
		}

		// Saving here writes both the copied defaults and any trimmed homes.
		saveConfig();
	}


	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerRespawn(PlayerRespawnEvent e) {

		FileConfiguration cfg = getConfig();

		// Nothing happens until a spawn has been stored.
		if (cfg.contains("spawn"))	{

			// The teleport runs one tick later so that it happens after the respawn has been
			// applied. Spawn values are read when the task runs.
			this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				@Override
				public void run() {
					e.getPlayer().teleport(new Location(Bukkit.getWorld(cfg.getString("spawn.world")), cfg.getDouble("spawn.x"), cfg.getDouble("spawn.y"), cfg.getDouble("spawn.z"), (float) cfg.getDouble("spawn.yaw"), (float) cfg.getDouble("spawn.pitch"))); // Teleports the respawned player to the spawnpoint
				}
			}, 1L);
		}
	}


	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerMove(PlayerMoveEvent e) {

		FileConfiguration cfg = getConfig();

		if (cfg.getBoolean("Teleportation.Cancel-Teleportation-On-Player-Move"))	{

			Player p = e.getPlayer();

			BukkitScheduler scheduler = this.getServer().getScheduler();

			// Only x, y and z are compared, so turning the head without moving never cancels a
			// teleport.
			Location loc = p.getLocation();
			double locx = loc.getX();
			double locy = loc.getY();
			double locz = loc.getZ();

			// The same check is repeated for each command's maps; the start location is recorded
			// when the delayed teleport is scheduled.
			if (CommandWarp.pLoc.containsKey(p.getName())) {

				Location locstart = CommandWarp.pLoc.get(p.getName());
				double locxstart = locstart.getX();
				double locystart = locstart.getY();
				double loczstart = locstart.getZ();

				if (locx != locxstart || locy != locystart || locz != loczstart) {

					// Cancelling also drops the cooldown entry, so a player who moves can retry at
					// once.
					if (scheduler.isQueued(CommandWarp.taskIDs.get(p.getName())) && CommandWarp.taskIDs.containsKey(p.getName())) {

						scheduler.cancelTask(CommandWarp.taskIDs.get(p.getName()));
						CommandWarp.taskIDs.remove(p.getName());
						CommandWarp.pLoc.remove(p.getName());
						CommandWarp.cd.remove(p.getName());
						p.sendMessage(ChatColor.RED + "You moved! Teleportation cancelled.");
					}
				}
			}

			if (CommandSpawn.pLoc.containsKey(p.getName())) {

				Location locstart = CommandSpawn.pLoc.get(p.getName());
				double locxstart = locstart.getX();
				double locystart = locstart.getY();
				double loczstart = locstart.getZ();

				if (locx != locxstart || locy != locystart || locz != loczstart) {

					if (scheduler.isQueued(CommandSpawn.taskIDs.get(p.getName())) && CommandSpawn.taskIDs.containsKey(p.getName())) {

						scheduler.cancelTask(CommandSpawn.taskIDs.get(p.getName()));
						CommandSpawn.taskIDs.remove(p.getName());
						CommandSpawn.pLoc.remove(p.getName());
						CommandSpawn.cd.remove(p.getName());
						p.sendMessage(ChatColor.RED + "You moved! Teleportation cancelled.");
					}
				}
			}

			if (CommandHome.pLoc.containsKey(p.getName())) {

				Location locstart = CommandHome.pLoc.get(p.getName());
				double locxstart = locstart.getX();
				double locystart = locstart.getY();
				double loczstart = locstart.getZ();

				if (locx != locxstart || locy != locystart || locz != loczstart) {

					if (scheduler.isQueued(CommandHome.taskIDs.get(p.getName())) && CommandHome.taskIDs.containsKey(p.getName())) {

						scheduler.cancelTask(CommandHome.taskIDs.get(p.getName()));
						CommandHome.taskIDs.remove(p.getName());
						CommandHome.pLoc.remove(p.getName());
						CommandHome.cd.remove(p.getName());
						p.sendMessage(ChatColor.RED + "You moved! Teleportation cancelled.");
					}
				}
			}
		}
	}

	// Returns the sender as a player holding one of myTeleporter.<permission>, else null after
	// telling it why.
	static Player player(CommandSender sender, String... permissions) {
		if (!(sender instanceof Player) ) {
			sender.sendMessage("This command can only be run by a player.");
			return null;
		}
		// Holding any one listed permission is enough. For example, ("teleport", "teleportall")
		// accepts either.
		for (String permission : permissions) {
			if (sender.hasPermission("myTeleporter." + permission)) {
				return (Player) sender;
			}
		}
		sender.sendMessage("You don't have the permission to perform this command.");
		return null;
	}

	// Stores the player's location under path, as CommandSethome does.
	static void setLocation(FileConfiguration cfg, String path, Player p) {
		// Writes six keys under path. For example, path "spawn" gives spawn.world through
		// spawn.pitch, the layout onPlayerRespawn reads.
		Location loc = p.getLocation();
		cfg.set (path + ".world", p.getWorld().getName());
		cfg.set (path + ".x", loc.getX());
		cfg.set (path + ".y", loc.getY());
		cfg.set (path + ".z", loc.getZ());
		cfg.set (path + ".yaw", loc.getYaw());
		cfg.set (path + ".pitch", loc.getPitch());
	}

	// /warp, /spawn and /home: refused for <key>-Cooldown seconds after the last accepted one,
	// it teleports to path <key>-Delay seconds later unless onPlayerMove cancels it first.
	void delayedTeleport(Player p, String path, String key, HashMap<String, Location> pLoc, HashMap<String, Integer> taskIDs, HashMap<String, Long> cd, String message) {
		FileConfiguration cfg = getConfig();
		// wait is the last use plus the cooldown minus now. With a 30 s cooldown and a last use
		// 10,000 ms ago, wait is 20,000 and the message says 20. A wait of 20,001 rounds up to 21.
		// With no entry, the default 0 makes wait negative.
		long wait = cd.getOrDefault(p.getName(), 0L) + cfg.getInt(key + "-Cooldown") * 1000L - System.currentTimeMillis();
		if (wait > 0) {
			p.sendMessage(ChatColor.RED + "Please wait " + ChatColor.YELLOW + (wait + 999) / 1000 + ChatColor.RED + " more seconds.");
			return;
		}
		// The target is built now, so changing the stored location later does not move a teleport
		// that is already pending.
		Location target = new Location(Bukkit.getWorld(cfg.getString(path + ".world")), cfg.getDouble(path + ".x"), cfg.getDouble(path + ".y"), cfg.getDouble(path + ".z"), (float) cfg.getDouble(path + ".yaw"), (float) cfg.getDouble(path + ".pitch"));
		// The cooldown starts when the teleport is scheduled, not when it arrives.
		pLoc.put(p.getName(), p.getLocation());
		cd.put(p.getName(), System.currentTimeMillis());
		// The delay is given in seconds and converted to ticks at 20 per second, so a delay of 3
		// becomes 60 ticks. The task removes its own start and task entries but keeps the cooldown
		// entry.
		taskIDs.put(p.getName(), getServer().getScheduler().scheduleSyncDelayedTask(this, () -> {
			p.teleport(target);
			p.sendMessage(message);
			pLoc.remove(p.getName());
			taskIDs.remove(p.getName());
		}, cfg.getInt(key + "-Delay") * 20L));
	}
}
