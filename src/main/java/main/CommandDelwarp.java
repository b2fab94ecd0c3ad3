package main;

// Served by CommandWarp.
public class CommandDelwarp extends CommandWarp {
	public CommandDelwarp(myTeleporter plugin)	{
		super(plugin);
	}
}
