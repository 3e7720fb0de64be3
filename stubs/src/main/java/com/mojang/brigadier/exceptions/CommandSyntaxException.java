// Stand-in for Brigadier's CommandSyntaxException: only the members this mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

import org.jetbrains.annotations.Nullable;

public class CommandSyntaxException extends Exception {
	private final CommandExceptionType type;
	private final Message message;
	@Nullable
	private final String input;
	private final int cursor;

	public CommandSyntaxException(CommandExceptionType type, Message message) {
		this(type, message, null, -1);
	}

	public CommandSyntaxException(CommandExceptionType type, Message message, @Nullable String input, int cursor) {
		// Stack traces are never filled in this stub; Brigadier fills them unless its static
		// switch for them is turned off.
		super(message.getString(), null, false, false);
		this.type = type;
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** The raw message, followed by where in the input it failed when known. */
	@Override
	public String getMessage() {
		final String raw = this.message.getString();
		if (this.input == null || this.cursor < 0) {
			return raw;
		}
		final int at = Math.min(this.cursor, this.input.length());
		return raw + " at position " + at + ": " + (at > 10 ? "..." : "") + this.input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
	}

	public Message getRawMessage() {
		return this.message;
	}

	public CommandExceptionType getType() {
		return this.type;
	}

	public int getCursor() {
		return this.cursor;
	}
}
