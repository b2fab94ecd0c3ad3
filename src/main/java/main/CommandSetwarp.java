package main;

// Served by CommandWarp.
public class CommandSetwarp extends CommandWarp {
	public CommandSetwarp(myTeleporter plugin)	{
		super(plugin);
	}
}
