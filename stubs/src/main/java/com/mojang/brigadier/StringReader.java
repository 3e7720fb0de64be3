// Stand-in for Brigadier's StringReader: only the members this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
	private static final SimpleCommandExceptionType EXPECTED_INT = new SimpleCommandExceptionType(() -> "Expected integer");
	private static final SimpleCommandExceptionType EXPECTED_DOUBLE = new SimpleCommandExceptionType(() -> "Expected double");
	private static final SimpleCommandExceptionType UNCLOSED_QUOTE = new SimpleCommandExceptionType(() -> "Unclosed quoted string");
	private static final DynamicCommandExceptionType INVALID_INT = new DynamicCommandExceptionType(v -> () -> "Invalid integer '" + v + "'");
	private static final DynamicCommandExceptionType INVALID_DOUBLE = new DynamicCommandExceptionType(v -> () -> "Invalid double '" + v + "'");
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return this.string;
	}

	public int getCursor() {
		return this.cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public String getRemaining() {
		return this.string.substring(this.cursor);
	}

	public boolean canRead(int length) {
		return this.cursor + length <= this.string.length();
	}

	public boolean canRead() {
		return canRead(1);
	}

	public char peek() {
		return this.string.charAt(this.cursor);
	}

	public char read() {
		return this.string.charAt(this.cursor++);
	}

	public void skip() {
		this.cursor++;
	}

	public void skipWhitespace() {
		while (canRead() && Character.isWhitespace(peek())) {
			skip();
		}
	}

	private String readNumber() {
		final int start = this.cursor;
		while (canRead() && ((peek() >= '0' && peek() <= '9') || peek() == '.' || peek() == '-')) {
			skip();
		}
		return this.string.substring(start, this.cursor);
	}

	public int readInt() throws CommandSyntaxException {
		final int start = this.cursor;
		final String number = readNumber();
		if (number.isEmpty()) {
			throw EXPECTED_INT.createWithContext(this);
		}
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			this.cursor = start;
			throw INVALID_INT.createWithContext(this, number);
		}
	}

	public double readDouble() throws CommandSyntaxException {
		final int start = this.cursor;
		final String number = readNumber();
		if (number.isEmpty()) {
			throw EXPECTED_DOUBLE.createWithContext(this);
		}
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			this.cursor = start;
			throw INVALID_DOUBLE.createWithContext(this, number);
		}
	}

	public static boolean isAllowedInUnquotedString(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '-' || c == '.' || c == '+';
	}

	public String readUnquotedString() {
		final int start = this.cursor;
		while (canRead() && isAllowedInUnquotedString(peek())) {
			skip();
		}
		return this.string.substring(start, this.cursor);
	}

	/** A word, or a text in double or single quotes where a backslash escapes the next char. */
	public String readString() throws CommandSyntaxException {
		if (!canRead() || (peek() != '"' && peek() != '\'')) {
			return readUnquotedString();
		}
		final char quote = read();
		final StringBuilder result = new StringBuilder();
		while (canRead()) {
			char c = read();
			if (c == quote) {
				return result.toString();
			}
			// Any char may follow a backslash in this stub; Brigadier accepts only the quote or a
			// backslash and throws an invalid-escape error for others.
			if (c == '\\' && canRead()) {
				c = read();
			}
			result.append(c);
		}
		throw UNCLOSED_QUOTE.createWithContext(this);
	}
}
