package com.valvolia.callback;

/**
 * One finished item, such as an unlocked achievement. toString gives its id.
 */
public class Event
{
	private final String id;

	public Event(String id)
	{
		this.id = id;
	}

	@Override
	public String toString()
	{
		return id;
	}
}
