// Stand-in for Minecraft's BlockPosArgument: only the members this mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Three coordinates, each a whole number or ~ with an optional offset from the source's position. */
public final class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    private static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(() -> "Incomplete (expected 3 coordinates)");
    private static final SimpleCommandExceptionType ERROR_OUT_OF_BOUNDS = new SimpleCommandExceptionType(() -> "That position is out of this world!");

    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        final int[] values = new int[3];
        final boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw ERROR_NOT_COMPLETE.createWithContext(reader);
                }
                reader.skip();
            }
            // Local ^ coordinates are not read, unlike Minecraft, which places them by the
            // source's facing.
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
            }
            values[i] = relative[i] && (!reader.canRead() || reader.peek() == ' ') ? 0 : reader.readInt();
        }
        return new Coordinates(values, relative);
    }

    /** The position, refused outside the bounds where anything can spawn. */
    public static BlockPos getSpawnablePos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        final BlockPos pos = context.getArgument(name, Coordinates.class).resolve(context.getSource().getPlayerOrException().position());
        // Symmetric bounds: an x or z of 30000000 passes and a y of -20000000 fails; Minecraft
        // allows -30000000 to 29999999 sideways and -20000000 to 19999999 in height.
        if (Math.abs(pos.getX()) > 30000000 || Math.abs(pos.getZ()) > 30000000 || Math.abs(pos.getY()) >= 20000000) {
            throw ERROR_OUT_OF_BOUNDS.create();
        }
        return pos;
    }

    public record Coordinates(int[] values, boolean[] relative) {
        BlockPos resolve(Vec3 from) {
            return new BlockPos(this.values[0] + (this.relative[0] ? (int) Math.floor(from.x) : 0), this.values[1] + (this.relative[1] ? (int) Math.floor(from.y) : 0), this.values[2] + (this.relative[2] ? (int) Math.floor(from.z) : 0));
        }
    }
}
