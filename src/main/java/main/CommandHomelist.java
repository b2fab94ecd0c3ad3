package main;

// Served by CommandHome.
public class CommandHomelist extends CommandHome {
	public CommandHomelist(myTeleporter plugin)	{
		super(plugin);
	}
}
