/*
 * Getter and setter pairs, all prefixed tb_, for extra per-frame values kept on a render state:
 * spell casting, bob, ghostly, sitting servant undead, flying carpet tilt and carpet riding.
 */
package ovh.corail.tombstone.render;

public interface ITombstoneRenderState {
    boolean tb_isCastingSpell();

    void tb_setCastingSpell(boolean castingSpell);

    float tb_getBob();

    void tb_setBob(float bob);

    boolean tb_isGhostly();

    void tb_setGhostly(boolean ghostly);

    boolean tb_isServantUndeadSitting();

    void tb_setServantUndeadSitting(boolean servantUndeadSitting);

    float tb_getFlyingCarpetTilt();

    void tb_setFlyingCarpetTilt(float flyingCarpetTilt);

    boolean tb_isRidingFlyingCarpet();

    void tb_setRidingFlyingCarpet(boolean ridingFlyingCarpet);
}
