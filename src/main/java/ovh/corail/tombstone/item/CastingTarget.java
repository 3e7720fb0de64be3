package ovh.corail.tombstone.item;

/**
 * Whom a cast may affect: only the caster, or the entity used on (the caster when none).
 */
public enum CastingTarget {
    /**
     * TARGET_OR_SELF lets an entity click start the cast on that entity.
     */
    SELF, TARGET_OR_SELF
}
