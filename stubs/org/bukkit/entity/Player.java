// Bukkit stand-in: a player with a location, permissions and received messages.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;

public class Player implements Entity, OfflinePlayer, CommandSender {
	public final List<String> messages = new ArrayList<>();
	public boolean online = true;
	private final String name;
	private final String[] permissions;
	private Location location;

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() { return name; }
	public boolean isOnline() { return online; }
	/**
	 * Only the listed names grant a permission; Bukkit also honours operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String name) { return Arrays.stream(permissions).anyMatch(name::equalsIgnoreCase); }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().log.accept("[" + name + "] " + message);
	}

	public boolean teleport(Location to) {
		location = to.clone();
		Bukkit.getServer().log.accept("[" + name + "] teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
		return true;
	}

	/**
	 * The event fired here has no from or to location and cannot be cancelled, unlike Bukkit's
	 * PlayerMoveEvent.
	 */
	public void move(double x, double y, double z) {
		location = new Location(getWorld(), x, y, z, location.getYaw(), location.getPitch());
		Bukkit.getServer().getPluginManager().callEvent(new PlayerMoveEvent(this));
	}
}
