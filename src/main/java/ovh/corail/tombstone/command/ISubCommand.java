/*
 * Gives subcommand enums a literal node named after their lowercased string form.
 */
package ovh.corail.tombstone.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public interface ISubCommand {
	default LiteralArgumentBuilder<CommandSourceStack> literal() {
		// For an enum constant that does not override toString this is its name, so POS becomes
		// "pos".
		return Commands.literal(this.toString().toLowerCase(Locale.ROOT));
	}
}
