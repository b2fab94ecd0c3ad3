// Console host (see README): loads the plugin through the stand-in server, ticks its scheduler 20
// times a second and plays the lines of standard input, one step at a time.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	static Server server = new Server();

	public static void main(String[] args) throws Exception {
		server.log = line -> System.out.println(line.replaceAll("\u00A7.", ""));	// without colour codes
		Bukkit.setServer(server);
		JavaPlugin plugin = server.loadPlugin(new File("."));
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				step(null);
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			step(line.trim());
		}
		synchronized (Console.class) {
			plugin.onDisable();
		}
	}

	// Runs a typed line, or a tick for null. An error is printed, as a server logs it.
	static synchronized void step(String line) {
		try {
			if (line == null) {
				server.getScheduler().tick();
				return;
			}
			String[] words = line.split(" +");
			Player player = server.getPlayer(words[0]);
			if (line.startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			}
			else if (words[0].equals("join")) {
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			}
			else if (words[0].equals("quit")) {
				server.getPlayer(words[1]).online = false;
			}
			else if (words[1].startsWith("/")) {
				server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
			}
			else if (words[1].equals("move")) {
				player.move(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			}
			else if (words[1].equals("respawn")) {
				server.getPluginManager().callEvent(new PlayerRespawnEvent(player));
			}
		} catch (RuntimeException e) {
			server.log.accept("[host] " + e);
		}
	}
}
