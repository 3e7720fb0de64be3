// Stand-in for Brigadier's CommandContext: only the members this mod calls.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;

	public CommandContext(S source, String input, Map<String, Object> arguments) {
		this.source = source;
		this.input = input;
		this.arguments = arguments;
	}

	public S getSource() {
		return this.source;
	}

	public String getInput() {
		return this.input;
	}

	public <V> V getArgument(String name, Class<V> clazz) {
		final Object value = this.arguments.get(name);
		if (value == null) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		// int.class and the like are checked as their boxes
		final Class<?> boxed = MethodType.methodType(clazz).wrap().returnType();
		if (!boxed.isInstance(value)) {
			throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
		}
		@SuppressWarnings("unchecked") final V result = (V) value;
		return result;
	}
}
