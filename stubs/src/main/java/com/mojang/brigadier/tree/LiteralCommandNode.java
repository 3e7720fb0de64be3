// Stand-in for Brigadier's LiteralCommandNode: only the members this mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public class LiteralCommandNode<S> extends CommandNode<S> {
	/**
	 * This message leaves out the literal itself; Brigadier's error names the expected word.
	 */
	private static final SimpleCommandExceptionType EXPECTED_LITERAL = new SimpleCommandExceptionType(() -> "Expected literal");
	private final String literal;

	public LiteralCommandNode(String literal, @Nullable Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	public String getLiteral() {
		return this.literal;
	}

	@Override
	public String getName() {
		return this.literal;
	}

	@Override
	public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		final int end = reader.getCursor() + this.literal.length();
		if (!reader.getString().startsWith(this.literal, reader.getCursor()) || (end < reader.getString().length() && reader.getString().charAt(end) != ' ')) {
			throw EXPECTED_LITERAL.createWithContext(reader);
		}
		reader.setCursor(end);
	}
}
