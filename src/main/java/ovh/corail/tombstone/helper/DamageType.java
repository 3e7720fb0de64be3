/*
 * Sorts a Minecraft damage source into a few coarse categories. `of` first checks vanilla damage
 * types and tags in a fixed order. Any other source is matched by keywords in its lowercased
 * message id, and that result is cached in a shared static map. `is` compares a source's category
 * with this constant, and the lowercase constant name is the serialized form.
 */
package ovh.corail.tombstone.helper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

import ovh.corail.tombstone.registry.ModDamages;

public enum DamageType implements StringRepresentable {
    SUFFOCATION,
    BURN,
    LIGHTNING,
    FALL,
    COLD,
    DARKNESS,
    LIGHT,
    UNKNOWN;

    /**
     * Keyed by lowercased message id, so each distinct id is classified once and then kept for all
     * later calls.
     */
    private static final Map<String, DamageType> DAMAGE_STRINGS = new HashMap<>();

    /**
     * Locale.US keeps the case mapping independent of the default locale, e.g. "BURN" always
     * becomes "burn".
     */
    private final String name = name().toLowerCase(Locale.US);

    public boolean is(DamageSource source) {
        return of(source) == this;
    }

    public static DamageType of(DamageSource source) {
        // The first match wins, so a fire-tagged source is BURN even if a later check would also
        // match it.
        if (source.is(DamageTypeTags.IS_FIRE))
            return BURN;
        if (source.is(DamageTypes.LIGHTNING_BOLT))
            return LIGHTNING;
        if (source.is(DamageTypes.FREEZE))
            return COLD;
        if (source.is(DamageTypes.DROWN) || source.is(DamageTypes.IN_WALL) || source.is(DamageTypes.CRAMMING) || source.is(DamageTypes.STARVE))
            return SUFFOCATION;
        if (source.is(DamageTypeTags.IS_FALL) || source.is(DamageTypes.FLY_INTO_WALL))
            return FALL;
        if (source.is(DamageTypes.WITHER) || source.is(ModDamages.BEYOND_THE_GRAVE) || source.is(DamageTypes.DRAGON_BREATH))
            return DARKNESS;

        // other damage sources are classified by their message id, cached per id
        String type = source.getMsgId().toLowerCase(Locale.US);
        return DAMAGE_STRINGS.computeIfAbsent(type, DamageType::fromString);
    }

    /**
     * Keyword groups are tried in order, e.g. "frost_lightning" contains "lightning" and yields
     * LIGHTNING, not COLD.
     */
    private static DamageType fromString(final String type) {
        // electricity
        if (contains(type, "lightning", "electr", "discharg"))
            return DamageType.LIGHTNING;
        // choking
        if (contains(type, "spore", "poison"))
            return DamageType.SUFFOCATION;
        // darkness and necromancy
        if (contains(type, "lich", "haunt", "darkness", "spectr"))
            return DamageType.DARKNESS;
        // cold
        if (type.startsWith("ice") || contains(type, "chill", "frost", "froz", "freez", "snow", "cold"))
            return DamageType.COLD;

        // An id with no keyword, e.g. "generic", is UNKNOWN, and that result is cached too.
        return DamageType.UNKNOWN;
    }

    private static boolean contains(final String type, final String... containWords) {
        return Arrays.stream(containWords).anyMatch(type::contains);
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
