package main;

// Served by CommandWarp.
public class CommandWarplist extends CommandWarp {
	public CommandWarplist(myTeleporter plugin)	{
		super(plugin);
	}
}
