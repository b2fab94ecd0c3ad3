// Stand-in for the usage-statistics client, whose service can't be reached here: it sends nothing.
package main;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
