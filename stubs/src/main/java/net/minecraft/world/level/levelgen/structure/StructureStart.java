// Stand-in for Minecraft's StructureStart: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

import org.jetbrains.annotations.Nullable;

/** A structure placed in a level; once located as unexplored it is referenced and no longer unexplored. */
public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, new BoundingBox(0, 0, 0, 0, 0, 0));
    @Nullable
    private final Holder<Structure> structure;
    private final BoundingBox boundingBox;
    private int references;

    public StructureStart(@Nullable Holder<Structure> structure, BoundingBox boundingBox) {
        this.structure = structure;
        this.boundingBox = boundingBox;
    }

    @Nullable
    public Holder<Structure> structure() {
        return this.structure;
    }

    public boolean isValid() {
        return this.structure != null;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public boolean canBeReferenced() {
        return this.references < 1;
    }

    public void addReference() {
        this.references++;
    }
}
