package main;

// Served by CommandHome.
public class CommandDelhome extends CommandHome {
	public CommandDelhome(myTeleporter plugin)	{
		super(plugin);
	}
}
