/*
 * Exercises each command end to end: every test builds a fresh Server, points Bukkit at it and
 * loads the plugin into a temporary folder, then drives joined players by dispatching command
 * lines and moving them. say returns the newest chat message without colour codes, and ticksThenX
 * advances the scheduler to see when a delayed teleport lands. Assertions check messages, player
 * coordinates and the saved config.yml.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin from plugin.yml through the stand-in server, as the console host does.
class myTeleporterTest {
	/**
	 * A new folder per test, so config.yml starts absent and the defaults are written afresh.
	 */
	@TempDir
	File dir;
	static final String DENIED = "You don't have the permission to perform this command.";
	Server server;
	myTeleporter plugin;

	@BeforeEach
	void enable() throws Exception {
		server = new Server();
		Bukkit.setServer(server);
		// Reads plugin.yml from the classpath, builds its main class and calls onEnable.
		plugin = (myTeleporter) server.loadPlugin(dir);
	}

	Path config() {
		return dir.toPath().resolve("plugins/myTeleporter/config.yml");
	}

	// Returns the last message that the player received, without colour codes.
	String say(Player p, String command) {
		server.dispatchCommand(p, command);
		// ChatColor prints a section sign followed by one code letter, so each such pair is
		// removed.
		return p.messages.get(p.messages.size() - 1).replaceAll("\u00A7.", "");
	}

	double ticksThenX(Player p, int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Reading X after n ticks shows whether a scheduled teleport has run by then.
			server.getScheduler().tick();
		}
		return p.getLocation().getX();
	}

	@Test
	void enablingWritesEveryDefault() throws Exception {
		// Compares the whole file, so key order and block layout matter.
		assertEquals("Spawn:\n  Spawn-Delay: 0\n  Spawn-Cooldown: 30\nWarp:\n  Warp-Delay: 0\n  Warp-Cooldown: 30\nHome:\n  Home-Delay: 0\n  Home-Cooldown: 30\n  Maximum-Allowed-Homes: 3\n  Automatically-Delete-Of-Excess-Homes: false\nTeleportation:\n  Cancel-Teleportation-On-Player-Move: true\n", Files.readString(config()));
	}

	@Test
	void sethome() {
		Player s = server.join("Sue", "myTeleporter.singlehome");
		assertEquals("Home succesfully created.", say(s, "sethome"));
		assertTrue(say(s, "sethome").startsWith("You already have a home!"));
		s.move(5, 64, 5);
		// A singlehome player replaces the existing home with sethome new; x 5 confirms it was
		// stored under homes.Sue.home.
		assertEquals("Your new home was set.", say(s, "sethome new"));
		assertEquals(5, plugin.getConfig().getDouble("homes.Sue.home.x"));

		Player m = server.join("Max", "myTeleporter.multihome");
		for (String home : "a b c".split(" ")) {
			say(m, "sethome " + home);
		}
		assertEquals("There is already a home called a for Player Max.", say(m, "sethome a"));
		// With the default cap of three, a fourth home is refused and the list is the last
		// message.
		assertEquals("Your homes: a, b, c.", say(m, "sethome d"));
		assertTrue(m.messages.contains("\u00A7cToo many homes!"));
	}

	@Test
	void teleport() {
		Player a = server.join("Ann", "myTeleporter.teleport", "myTeleporter.teleportall");
		Player b = server.join("Ben");
		server.join("Cid");
		// Dan has joined but is offline, so name lookups skip him.
		server.join("Dan").online = false;
		a.move(9, 64, 9);
		// ben still resolves because lookups ignore case, and Ben lands at Ann's x of 9.
		assertEquals("Following players are not online or do not exist: Dan.", say(a, "teleport ben Dan"));
		assertEquals(9, b.getLocation().getX());
		assertEquals("Following players were teleported to you: Ben, Cid.", say(a, "teleport all"));
		assertEquals("/teleport <player ...|all>", say(a, "teleport"));
	}

	@Test
	void reload() throws Exception {
		Player r = server.join("Rita", "myTeleporter.reload");
		for (String arg : new String[] {"reload", "rl"}) {
			// The cooldown written equals the argument's length, 6 then 2, so each pass proves a
			// fresh read.
			Files.writeString(config(), "Warp:\n  Warp-Cooldown: " + arg.length());
			assertEquals("Reload of plugin myTeleporter completed.", say(r, "myteleporter " + arg));
			assertEquals(arg.length(), plugin.getConfig().getInt("Warp.Warp-Cooldown"));
		}
		// Mixed case works because command names are looked up lowercased.
		assertEquals(DENIED, say(server.join("Ned"), "myTeleporter rl"));
		assertTrue(say(r, "myTeleporter help").startsWith("[myTeleporter] v1.0 by ExampleDev."));
	}

	@Test
	void excessHomesAreTrimmedOnLoad() throws Exception {
		Files.writeString(config(), "Home:\n  Maximum-Allowed-Homes: 2\n  Automatically-Delete-Of-Excess-Homes: true\nhomes:\n  Max: {a: {}, b: {}, c: {}}");
		// Enables a second time so the plugin starts from the file just written.
		enable();
		// With a cap of two, the first key, a, is dropped.
		assertEquals("[b, c]", plugin.getConfig().getConfigurationSection("homes.Max").getKeys(false).toString());
	}

	@Test
	void warps() throws Exception {
		Player w = server.join("Wes", "myTeleporter.setwarp", "myTeleporter.warp", "myTeleporter.delwarp", "myTeleporter.warplist");
		// Set only in memory; a delay of 1 shows up below as 20 ticks.
		plugin.getConfig().set("Warp.Warp-Delay", 1);
		w.move(3, 64, 3);
		say(w, "setwarp market");
		assertEquals("There is already a warp called market.", say(w, "setwarp market"));
		assertEquals("Warps: market.", say(w, "warplist"));
		assertEquals("There is no warp called mine.", say(w, "warp mine"));
		assertEquals(DENIED, say(server.join("Xan"), "setwarp mine"));

		// Moving during the delay cancels the warp and lifts the cooldown.
		say(w, "warp market");
		w.move(4, 64, 4);
		assertEquals(4, ticksThenX(w, 20));
		say(w, "warp market");
		// 19 ticks leave x at 4; the 20th moves Wes to the warp at 3.
		assertEquals(4, ticksThenX(w, 19));
		assertEquals(3, ticksThenX(w, 1));
		assertEquals("Please wait 30 more seconds.", say(w, "warp market"));

		say(w, "delwarp market");
		assertEquals("There are no warps yet.", say(w, "warplist"));
		// The file no longer has the name, so /delwarp saved the config.
		assertFalse(Files.readString(config()).contains("market"));
	}

	@Test
	void spawn() {
		Player s = server.join("Sam", "myTeleporter.setspawn", "myTeleporter.spawn");
		assertEquals("There is no spawn set.", say(s, "spawn"));
		s.move(7, 64, 7);
		say(s, "setspawn");
		s.move(0, 64, 0);
		say(s, "spawn");
		s.move(1, 64, 0);
		assertEquals("You moved! Teleportation cancelled.", say(s, "spawn"));
		// Spawn-Delay is 0 by default, yet the teleport lands on the next tick.
		assertEquals(7, ticksThenX(s, 1));
		assertEquals("Please wait 30 more seconds.", say(s, "spawn"));

		s.move(0, 64, 0);
		// A respawn also brings Sam to the spawn at x 7 after one tick.
		server.getPluginManager().callEvent(new PlayerRespawnEvent(s));
		assertEquals(7, ticksThenX(s, 1));
	}

	@Test
	void homes() {
		Player s = server.join("Sue", "myTeleporter.singlehome");
		Player m = server.join("Max", "myTeleporter.multihome");
		assertEquals("You don't have a home called home.", say(s, "home"));
		for (Player p : new Player[] {s, m}) {
			p.move(4, 64, 4);
			say(p, p == s ? "sethome" : "sethome a");
			p.move(0, 64, 0);
			say(p, p == s ? "home" : "home a");
			assertEquals(4, ticksThenX(p, 1));
		}
		say(m, "sethome b");
		assertEquals("Your homes: a, b.", say(m, "homelist"));
		say(m, "delhome a");
		assertEquals("Your homes: b.", say(m, "homelist"));
		// A singlehome /delhome removes the whole homes.Sue entry, so the list is empty.
		say(s, "delhome");
		assertEquals("You don't have any homes yet.", say(s, "homelist"));
		assertEquals(DENIED, say(server.join("Ida"), "home"));
	}

	@Test
	void teleportto() {
		Player t = server.join("Tom", "myTeleporter.teleportto");
		Player u = server.join("Uma");
		u.move(8, 64, 8);
		say(t, "teleportto uma");
		assertEquals(8, t.getLocation().getX());
		u.online = false;
		assertEquals("Following player is not online or does not exist: Uma.", say(t, "teleportto Uma"));
	}
}
