// Bukkit stand-in.
package org.bukkit;

/**
 * Immutable here, unlike Bukkit's Location, which has setters.
 */
public record Location(World world, double x, double y, double z, float yaw, float pitch) implements Cloneable {
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }

	@Override
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
}
