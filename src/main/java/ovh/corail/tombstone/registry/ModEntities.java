/*
 * Builds the mod's five entity types and registers each under the tombstone namespace when the
 * registry event comes, keeping each in its static field so other code can reach the types
 * directly. Each type is built inside register before the event receives it, so the field is set
 * as soon as onRegister runs rather than when the registry later calls the supplier.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.entity.Cloud;
import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.entity.SpectralBite;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.helper.Helper;

/**
 * The mod's entity types, each field named by its entity id and assigned when the entity type
 * registry event fires.
 */
public final class ModEntities {
	public static EntityType<Cloud> cloud = Helper.unsafeNullCast();
	public static EntityType<SpectralBite> spectral_bite = Helper.unsafeNullCast();
	public static EntityType<SpectralWolf> spectral_wolf = Helper.unsafeNullCast();
	public static EntityType<GraveGuardian> grave_guardian = Helper.unsafeNullCast();
	public static EntityType<FlyingCarpet> flying_carpet = Helper.unsafeNullCast();

	private ModEntities() {
	}

	public static void onRegister(RegisterEvent event) {
		// sized takes width then height in blocks, so the cloud is a half-block cube, and noSummon
		// keeps it out of the summon command.
		cloud = register(event, "cloud", EntityType.Builder.<Cloud>of(Cloud::new, MobCategory.MISC).sized(0.5f, 0.5f).noSummon());
		spectral_bite = register(event, "spectral_bite", EntityType.Builder.<SpectralBite>of(SpectralBite::new, MobCategory.MISC).sized(0.5f, 0.8f));
		spectral_wolf = register(event, "spectral_wolf", EntityType.Builder.<SpectralWolf>of(SpectralWolf::new, MobCategory.CREATURE).sized(0.6f, 0.85f));
		grave_guardian = register(event, "grave_guardian", EntityType.Builder.<GraveGuardian>of(GraveGuardian::new, MobCategory.CREATURE).sized(0.6f, 1.99f));
		flying_carpet = register(event, "flying_carpet", EntityType.Builder.<FlyingCarpet>of(FlyingCarpet::new, MobCategory.MISC).sized(1.5f, 0.1f));
	}

	private static <T extends Entity> EntityType<T> register(RegisterEvent event, String name, EntityType.Builder<T> builder) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", name);
		// The type is built with its own registry key, the same id it is then registered under,
		// and the supplier hands back this one instance.
		final EntityType<T> type = builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id));
		event.register(Registries.ENTITY_TYPE, id, () -> type);
		return type;
	}
}
