// Stand-in for Minecraft's FileToIdConverter: only the members this mod calls.
package net.minecraft.resources;

/** The JSON files of a data-pack folder. */
public record FileToIdConverter(String directory) {
    public static FileToIdConverter json(String directory) {
        return new FileToIdConverter(directory);
    }
}
