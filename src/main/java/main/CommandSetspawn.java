package main;

// Served by CommandSpawn.
public class CommandSetspawn extends CommandSpawn {
	public CommandSetspawn(myTeleporter plugin)	{
		super(plugin);
	}
}
