// Stand-in for Brigadier's SuggestionsBuilder: only the members this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String input;
	private final int start;
	private final List<String> result = new ArrayList<>();

	public SuggestionsBuilder(String input, int start) {
		this.input = input;
		this.start = start;
	}

	/** The text typed so far for the argument being completed. */
	public String getRemaining() {
		return this.input.substring(this.start);
	}

	public SuggestionsBuilder suggest(String text) {
		if (!text.equals(getRemaining())) {
			this.result.add(text);
		}
		return this;
	}

	public Suggestions build() {
		// Order and duplicates stay as added; Brigadier removes duplicates and sorts ignoring
		// case.
		return new Suggestions(List.copyOf(this.result));
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(build());
	}
}
