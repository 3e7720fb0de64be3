package ovh.corail.tombstone.item;

/**
 * The particles drawn while channelling: a prayer or a spell.
 */
public enum CastingType {
    /**
     * PRAY draws enchant particles; SPELL draws witch particles.
     */
    PRAY, SPELL
}
