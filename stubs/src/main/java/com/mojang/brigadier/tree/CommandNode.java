// Stand-in for Brigadier's CommandNode: only the members this mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	@Nullable
	private Command<S> command;
	private final Predicate<S> requirement;

	protected CommandNode(@Nullable Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	/** Reads this node's word at the reader's cursor; an argument node stores its value under its name. */
	public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

	@Nullable
	public Command<S> getCommand() {
		return this.command;
	}

	public Predicate<S> getRequirement() {
		return this.requirement;
	}

	public boolean canUse(S source) {
		return this.requirement.test(source);
	}

	public Collection<CommandNode<S>> getChildren() {
		return this.children.values();
	}

	@Nullable
	public CommandNode<S> getChild(String name) {
		return this.children.get(name);
	}

	/** A child with a name already present is merged into the existing one. */
	public void addChild(CommandNode<S> node) {
		// A root node is accepted as a child in this stub; Brigadier throws
		// UnsupportedOperationException for it.
		final CommandNode<S> old = this.children.get(node.getName());
		if (old == null) {
			this.children.put(node.getName(), node);
			return;
		}
		if (node.command != null) {
			old.command = node.command;
		}
		node.getChildren().forEach(old::addChild);
	}

	/** A literal child that matches the next word hides the others; else every argument child may try. */
	public Collection<CommandNode<S>> getRelevantNodes(StringReader reader) {
		final String rest = reader.getRemaining();
		final int space = rest.indexOf(' ');
		final CommandNode<S> literal = this.children.get(space < 0 ? rest : rest.substring(0, space));
		if (literal instanceof LiteralCommandNode) {
			return List.of(literal);
		}
		return this.children.values().stream().filter(ArgumentCommandNode.class::isInstance).toList();
	}
}
