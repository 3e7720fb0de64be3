// Stand-in for Brigadier's CommandDispatcher: only the members this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
	private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		final LiteralCommandNode<S> node = command.build();
		this.root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return this.root;
	}

	/** Parses the whole input down the tree and runs the command of the node where it ends. */
	public int execute(String input, S source) throws CommandSyntaxException {
		final StringReader reader = new StringReader(input);
		final Parsed<S> parsed = new Parsed<>();
		walk(this.root, reader, source, new LinkedHashMap<>(), parsed);
		if (parsed.node == null || parsed.node.getCommand() == null) {
			if (parsed.node == null && parsed.error != null) {
				throw parsed.error;
			}
			reader.setCursor(input.length());
			throw UNKNOWN_COMMAND.createWithContext(reader);
		}
		// Runs the command of the node reached directly. Brigadier would also follow redirects and
		// forks, which this stub never does.
		return parsed.node.getCommand().run(new CommandContext<>(source, input, parsed.arguments));
	}

	private static class Parsed<S> {
		@Nullable
		CommandNode<S> node;
		Map<String, Object> arguments = Map.of();
		@Nullable
		CommandSyntaxException error;

		void fail(CommandSyntaxException e) {
			if (this.error == null || e.getCursor() > this.error.getCursor()) {
				this.error = e;
			}
		}
	}

	/**
	 * Tries the children of the node at the cursor. Keeps the first branch that reads the whole input
	 * and has a command (else the first that reads it all), and the furthest error. Returns true once
	 * a branch with a command is found.
	 */
	private boolean walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, Parsed<S> parsed) {
		final int start = reader.getCursor();
		for (CommandNode<S> child : node.getRelevantNodes(reader)) {
			if (!child.canUse(source)) {
				continue;
			}
			reader.setCursor(start);
			final Map<String, Object> args = new LinkedHashMap<>(arguments);
			try {
				child.parse(reader, args);
				if (reader.canRead() && reader.peek() != ' ') {
					throw EXPECTED_SEPARATOR.createWithContext(reader);
				}
			} catch (CommandSyntaxException e) {
				parsed.fail(e);
				continue;
			}
			if (reader.canRead()) {
				reader.skip();
				if (walk(child, reader, source, args, parsed)) {
					return true;
				}
			} else if (child.getCommand() != null || parsed.node == null) {
				parsed.node = child;
				parsed.arguments = args;
				if (child.getCommand() != null) {
					return true;
				}
			}
		}
		reader.setCursor(start);
		parsed.fail(UNKNOWN_COMMAND.createWithContext(reader));
		return false;
	}
}
