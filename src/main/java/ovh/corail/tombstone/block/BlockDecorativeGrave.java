/*
 * Implements a decorative grave block whose state records a model texture, an engraved flag and a
 * soul level, while its block entity keeps owner, corruption and soul-check data. Right-clicking
 * with a soul receptacle, a nether star, a quest-tagged soul lantern or an ISoulConsumer item
 * reads the soul from the state, writes back a weaker one and rewards the player through the TB
 * capability. Sneaking inside the block first lets a held ISoulConsumer react, then may grant a
 * seasonal effect near thornveil. Mining progress is zero unless the block entity reports the
 * player as owner. Drop and placement pass texture, owner name and corruption through the item
 * stack, so a grave keeps them when it is moved.
 */
package ovh.corail.tombstone.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemReadableScroll;
import ovh.corail.tombstone.network.CMessagePlayerCapSetWatcherKnowledge;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSounds;
import ovh.corail.tombstone.registry.ModTriggers;

@SuppressWarnings("deprecation")
public final class BlockDecorativeGrave extends BlockGraveBase implements EntityBlock {
	/**
	 * Stores the block as the ordinal of its grave model under "grave_model" and decodes it
	 * through GraveModel.byId, so reordering the GraveModel constants changes which model a stored
	 * id decodes to.
	 */
	public static final MapCodec<BlockDecorativeGrave> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.INT.fieldOf("grave_model").forGetter(block -> block.graveModel.ordinal())
	).apply(instance, modelId -> new BlockDecorativeGrave(GraveModel.byId(modelId))));

	public static final BooleanProperty IS_ENGRAVED = BooleanProperty.create("is_engraved");
	public static final EnumProperty<SoulType> SOUL_TYPE = EnumProperty.create("soul_type", SoulType.class);

	/**
	 * One block instance per grave model, registered as "decorative_" plus the model's serialized
	 * name; a new grave starts unengraved with SoulType.NONE.
	 */
	public BlockDecorativeGrave(GraveModel graveModel) {
		super(BlockDecorativeGrave.getBuilder().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("tombstone", "decorative_" + graveModel.getSerializedName()))), graveModel);
		registerDefaultState(defaultBlockState().setValue(IS_ENGRAVED, false).setValue(SOUL_TYPE, SoulType.NONE));
	}

	@Override
	protected MapCodec<BlockDecorativeGrave> codec() {
		return CODEC;
	}

	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		final BlockState state = super.getStateForPlacement(context);
		return state.setValue(MODEL_TEXTURE, ItemBlockGrave.getModelTexture(context.getItemInHand())).setValue(IS_ENGRAVED, EngravableHelper.isEngraved(context.getItemInHand()));
	}

	@Override
	protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
		// The super call registers the base properties such as MODEL_TEXTURE; setValue on a
		// property missing from the definition throws, so both groups must be added here.
		super.createBlockStateDefinition(builder);
		builder.add(IS_ENGRAVED, SOUL_TYPE);
	}

	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The off-hand pass always fails here; the off-hand item is still inspected below during
		// the main-hand pass.
		if (!EntityHelper.isValidPlayer(player) || hand != InteractionHand.MAIN_HAND) { return InteractionResult.FAIL; }
		ISoulConsumer soulConsumer = null;
		ItemStack validStack = ItemStack.EMPTY;
		// A soul lantern only counts when its ADDITIONAL_DATA tag has a "tb_quest" entry equal to
		// "nights_of_nour"; a plain soul lantern falls through to the ISoulConsumer checks.
		final boolean isSoulReceptacle = player.getMainHandItem().is(ModItems.receptacle_of_soul);
		final boolean isNetherStar = player.getMainHandItem().is(Tags.Items.NETHER_STARS);
		final boolean isSoulLantern;
		if (player.getMainHandItem().is(Items.SOUL_LANTERN)) {
			final ItemStack soulLantern = player.getMainHandItem();
			final CompoundTag tag = soulLantern.get(ModDataComponents.ADDITIONAL_DATA);
			isSoulLantern = tag != null && tag.contains("tb_quest") && "nights_of_nour".equals(tag.getStringOr("tb_quest", ""));
		} else {
			isSoulLantern = false;
		}
		// The three special items take priority over any ISoulConsumer, and for those items
		// soulConsumer stays null.
		if (isSoulReceptacle || isNetherStar || isSoulLantern) {
			validStack = player.getMainHandItem();
		} else {
			// An off-hand consumer that enchants from the off-hand wins; the main-hand consumer is
			// only looked at when no off-hand item qualified, and one that wants the off-hand gets
			// a message and FAIL instead.
			if (!player.getOffhandItem().isEmpty() && player.getOffhandItem().getItem() instanceof ISoulConsumer offhandSoulConsumer && offhandSoulConsumer.isUsingOffhandToEnchant()) {
				soulConsumer = offhandSoulConsumer;
				validStack = player.getOffhandItem();
			}
			if (validStack.isEmpty() && !player.getMainHandItem().isEmpty() && player.getMainHandItem().getItem() instanceof ISoulConsumer mainhandSoulConsumer) {
				if (mainhandSoulConsumer.isUsingOffhandToEnchant()) {
					if (!player.level().isClientSide()) {
						LangKey.MESSAGE_ENCHANT_WITH_OFFHAND.sendMessage((ServerPlayer) player);
					}
					return InteractionResult.FAIL;
				}
				soulConsumer = mainhandSoulConsumer;
				validStack = player.getMainHandItem();
			}
		}
		if (validStack.isEmpty()) { return InteractionResult.FAIL; }
		// The client only predicts the outcome from the cooldown; every state change below happens
		// on the server.
		if (player.level().isClientSide()) { return EntityHelper.noGlobalItemCooldown(player, validStack) ? InteractionResult.SUCCESS : InteractionResult.FAIL; }
		final ServerPlayer serverPlayer = (ServerPlayer) player;
		final Optional<BlockEntityDecorativeGrave> blockEntity = Helper.getDecorativeGrave(level, pos);
		// When the block entity's applyScreaming returns true for this player, the interaction
		// ends with FAIL before any item is used.
		if (blockEntity.map(be -> be.applyScreaming(serverPlayer)).orElse(false)) { return InteractionResult.FAIL; }
		if (!isSoulReceptacle && !isNetherStar && !isSoulLantern && soulConsumer == null) { return InteractionResult.PASS; }
		// While the held item is on cooldown nothing happens and the method still returns SUCCESS
		// at the end.
		if (EntityHelper.noGlobalItemCooldown(serverPlayer, validStack)) {
			if (isNetherStar) {
				EntityHelper.setGlobalItemCooldown(serverPlayer, stack, 10);
				final ItemReadableScroll.ReadableScrollType scrollType = ItemReadableScroll.ReadableScrollType.ELYRA_DIARY;
				final int elyraDiaryCount = scrollType.getScrollFound(serverPlayer);
				// The player must have found every Elyra diary scroll, that is a found count at
				// least equal to the type's count, before the star does anything.
				if (elyraDiaryCount >= scrollType.getCount()) {
					final SoulType soulType = state.getValue(SOUL_TYPE);
					// Only a STRONG soul unlocks the knowledge; NONE and any other soul type each
					// get their own message and FAIL without using the star.
					if (soulType == SoulType.STRONG) {
						// An already unlocked knowledge fails before the star is shrunk, so the
						// star is kept.
						if (serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(cap -> cap.hasWatcherKnowledge(scrollType)).orElse(false)) {
							LangKey.MESSAGE_WATCHER_KNOWLEDGE_ALREADY_UNLOCKED.sendMessage(serverPlayer);
							return InteractionResult.FAIL;
						} else {
							serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> {
								cap.rewardKnowledge(serverPlayer, 10);
								cap.unlockWatcherKnowledge(scrollType);
								// The packet sends the updated watcher knowledge to the client
								// after it changes on the server.
								PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(cap.getWatcherKnowledge()), serverPlayer);
							});
							stack.shrink(1);
							LangKey.MESSAGE_WATCHER_KNOWLEDGE_1_UNLOCKED.sendMessage(serverPlayer);
							// Flag 3 sends the new state to clients and notifies neighbours; the
							// soul is weakened by strength 2 and resetCheckSoul then runs on the
							// block entity.
							level.setBlock(pos, state.setValue(SOUL_TYPE, soulType.consume(2)), 3);
							blockEntity.ifPresent(BlockEntityDecorativeGrave::resetCheckSoul);
							level.playSound(null, pos, ModSounds.magic_use01, SoundSource.BLOCKS, 0.5F, 1.0F);
							return InteractionResult.SUCCESS;
						}
					} else if (soulType == SoulType.NONE) {
						LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL.sendMessage(serverPlayer);
						return InteractionResult.FAIL;
					} else {
						LangKey.MESSAGE_REQUIRE_BLUE_SOUL.sendMessage(serverPlayer);
						return InteractionResult.FAIL;
					}
				} else {
					LangKey.MESSAGE_WATCHER_KNOWLEDGE_1_FIND_ELYRA_DIARY.sendMessage(serverPlayer);
					return InteractionResult.FAIL;
				}
			} else if (isSoulLantern) {
				// Same flow as the nether star, but gated on the Nights of Nour scrolls and also
				// giving a random flying carpet variant.
				EntityHelper.setGlobalItemCooldown(serverPlayer, stack, 10);
				final ItemReadableScroll.ReadableScrollType scrollType = ItemReadableScroll.ReadableScrollType.NIGHTS_OF_NOUR;
				final int nightsOfNourCount = scrollType.getScrollFound(serverPlayer);
				if (nightsOfNourCount >= scrollType.getCount()) {
					final SoulType soulType = state.getValue(SOUL_TYPE);
					if (soulType == SoulType.STRONG) {
						if (serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(cap -> cap.hasWatcherKnowledge(scrollType)).orElse(false)) {
							LangKey.MESSAGE_WATCHER_KNOWLEDGE_ALREADY_UNLOCKED.sendMessage(serverPlayer);
							return InteractionResult.FAIL;
						} else {
							serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> {
								cap.rewardKnowledge(serverPlayer, 10);
								cap.unlockWatcherKnowledge(scrollType);
								PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(cap.getWatcherKnowledge()), serverPlayer);
							});
							stack.shrink(1);
							ItemHandlerHelper.giveItemToPlayer(serverPlayer, ModItems.flying_carpet.getRandomVariant());
							LangKey.MESSAGE_WATCHER_KNOWLEDGE_4_UNLOCKED.sendMessage(serverPlayer);
							level.setBlock(pos, state.setValue(SOUL_TYPE, soulType.consume(2)), 3);
							blockEntity.ifPresent(BlockEntityDecorativeGrave::resetCheckSoul);
							level.playSound(null, pos, ModSounds.magic_use01, SoundSource.BLOCKS, 0.5F, 1.0F);
							return InteractionResult.SUCCESS;
						}
					} else if (soulType == SoulType.NONE) {
						LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL.sendMessage(serverPlayer);
						return InteractionResult.FAIL;
					} else {
						LangKey.MESSAGE_REQUIRE_BLUE_SOUL.sendMessage(serverPlayer);
						return InteractionResult.FAIL;
					}
				} else {
					LangKey.MESSAGE_WATCHER_KNOWLEDGE_4_FIND_NIGHTS_OF_NOUR.sendMessage(serverPlayer);
					return InteractionResult.FAIL;
				}
			} else if (isSoulReceptacle) {
				EntityHelper.setGlobalItemCooldown(serverPlayer, validStack, 10);
				// A receptacle only works on a grave without a soul: it puts a WEAK soul in,
				// consumes the receptacle outside creative, and rewards 10 knowledge plus the
				// configured alignment points.
				if (!state.getValue(SOUL_TYPE).hasSoul()) {
					final LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
					if (bolt != null) {
						bolt.snapTo(Vec3.atBottomCenterOf(pos));
						// Visual-only lightning gives the flash without the bolt's damage and
						// fire.
						bolt.setVisualOnly(true);
						level.addFreshEntity(bolt);
					}
					level.setBlock(pos, state.setValue(SOUL_TYPE, SoulType.WEAK), 3);
					LangKey.MESSAGE_FREE_SOUL_SUCCESS.sendSpecialMessage(serverPlayer);
					if (!serverPlayer.isCreative()) {
						serverPlayer.getMainHandItem().shrink(1);
					}
					serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> {
						cap.rewardKnowledge(serverPlayer, 10);
						cap.rewardAlignment(serverPlayer, ConfigTombstone.alignment.pointsFreeSoulReceptacle.get());
					});
					ModTriggers.free_soul.trigger(serverPlayer);
					return InteractionResult.SUCCESS;
				} else {
					LangKey.MESSAGE_FREE_SOUL_FAILED.sendMessage(serverPlayer);
					return InteractionResult.FAIL;
				}
			} else if (soulConsumer.isEnchanted(validStack)) {
				LangKey.MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED.sendMessage(serverPlayer);
			} else {
				final SoulType soulType = state.getValue(SOUL_TYPE);
				if (soulType.hasSoul()) {
					final int soulStrength = soulType.getSoulStrength();
					if (soulConsumer.canEnchant(level, pos, serverPlayer, validStack)) {
						// The consumer gets the soul's full strength and reports how much it
						// actually used; the soul is weakened by that amount, not by the strength
						// offered.
						final ISoulConsumer.ConsumeResult consumeResult = soulConsumer.setEnchant(level, pos, serverPlayer, validStack, soulStrength);
						if (consumeResult.result().success()) {
							// Example: with a strength-2 soul, a result that used only 1 adds 25
							// corruption and fires knowledge_wasted, while a result that used more
							// than 1 fires create_ancient_item instead.
							if (soulStrength == 2) {
								if (consumeResult.soulStrength() == 1) {
									blockEntity.ifPresent(te -> te.increaseCorruption(25));
									ModTriggers.knowledge_wasted.trigger(serverPlayer);
								} else if (consumeResult.soulStrength() > 1) {
									ModTriggers.create_ancient_item.trigger(serverPlayer);
								}
							}
							level.setBlock(pos, state.setValue(SOUL_TYPE, soulType.consume(consumeResult.soulStrength())), 3);
							blockEntity.ifPresent(BlockEntityDecorativeGrave::resetCheckSoul);
							level.playSound(null, pos, ModSounds.magic_use01, SoundSource.BLOCKS, 0.5F, 1.0F);
							LangKey.sendSystemMessage(serverPlayer, consumeResult.message(), StyleType.MESSAGE_SPECIAL);
							ModTriggers.consume_soul.trigger(serverPlayer);
							final int rewardKnowledge = soulConsumer.getKnowledge();
							serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.rewardKnowledge(serverPlayer, rewardKnowledge));
							// The item's own corruption level is added on top, but only when it is
							// positive and the block entity exists.
							if (blockEntity.isPresent()) {
								int corruptionLevel = soulConsumer.getCorruptionLevel(validStack);
								if (corruptionLevel > 0) {
									blockEntity.get().increaseCorruption(corruptionLevel);
								}
							}
						} else {
							LangKey.sendSystemMessage(serverPlayer, consumeResult.message(), StyleType.COLOR_RED);
						}
					} else {
						LangKey.MESSAGE_ENCHANT_ITEM_NOT_ALLOWED.sendMessage(serverPlayer);
					}
				} else {
					LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL.sendMessage(serverPlayer);
				}
			}
			// This cooldown covers the consumer outcomes that only send a message as well as
			// successful enchants; the special-item branches return earlier after setting their
			// own.
			EntityHelper.setGlobalItemCooldown(serverPlayer, validStack, 10);
		}
		// SUCCESS is returned even when only an error message was sent or the item was on
		// cooldown.
		return InteractionResult.SUCCESS;
	}

	@Override
	public void entityInside(final BlockState state, final Level level, final BlockPos pos, final Entity entity, final InsideBlockEffectApplier insideBlockEffectApplier, final boolean intersects) {
		// Runs only on the server for a live, sneaking, valid player, and only when
		// TimeHelper.atInterval accepts the entity for interval 40, so the checks below do not run
		// on every call.
		if (entity.isShiftKeyDown() && entity.isAlive() && TimeHelper.atInterval(entity, 40) && EntityHelper.isValidServerPlayer(entity) && !level.isClientSide()) {
			final ServerPlayer serverPlayer = (ServerPlayer) entity;
			final ItemStack stack = serverPlayer.getMainHandItem();
			// A held ISoulConsumer gets the sneak first; if its onSneakGrave returns true the
			// seasonal check is skipped.
			if (!(stack.getItem() instanceof ISoulConsumer soulConsumer) || !soulConsumer.onSneakGrave((ServerLevel) level, pos, serverPlayer, stack)) {
				if (TimeHelper.isDateAroundSpringBloom()) {
					final BlockPos.MutableBlockPos currentPos = new BlockPos.MutableBlockPos();
					boolean valid = false;
					// Scans a 5 by 3 by 5 box (x and z from -2 to 2, y from -1 to 1, 75 positions)
					// for thornveil; the break leaves only the innermost loop, so scanning goes on
					// but valid cannot turn back to false.
					for (int x = -2; x <= 2; x++) {
						for (int y = -1; y <= 1; y++) {
							for (int z = -2; z <= 2; z++) {
								currentPos.set(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
								if (level.getBlockState(currentPos).is(ModBlocks.thornveil)) {
									valid = true;
									break;
								}
							}
						}
					}
					if (valid) {
						// Grants earthly_garden for 15 minutes, then tells the player the effect's
						// name and fires the kneel trigger.
						EffectHelper.addEffect(serverPlayer, ModEffects.earthly_garden, TimeHelper.tickFromMinute(15));
						final Component effectName = ModEffects.earthly_garden.value().getDisplayName().plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
						LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage(serverPlayer, StyleType.MESSAGE_SPELL, effectName);
						ModTriggers.kneel_thornveil_grave.trigger(serverPlayer);
					}
				}
			}
		}
	}

	@Override
	public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state, @Nullable final LivingEntity placer, final ItemStack stack) {
		if (!level.isClientSide()) {
			// Reapplies the corruption stored on the item by onDrop to the new block entity.
			final int corruption = stack.getOrDefault(ModDataComponents.CORRUPTION_LEVEL, 0);
			if (corruption > 0) {
				Helper.getDecorativeGrave(level, pos).ifPresent(te -> te.increaseCorruption(corruption));
			}
			final String engravedName = EngravableHelper.getEngravedName(stack);
			if (!engravedName.isEmpty()) {
				// The owner UUID is the placer's profile id only when the placer is a Player and
				// null otherwise; the engraved name and current system time are stored with it.
				Helper.getDecorativeGrave(level, pos).ifPresent(tile -> tile.setOwner(Optional.ofNullable(placer).filter(Player.class::isInstance).map(Player.class::cast).map(p -> p.getGameProfile().id()).orElse(null), engravedName, TimeHelper.systemTime()));
			}
		}
	}

	@Override
	public boolean canHarvestBlock(final BlockState state, final BlockGetter blockGetter, final BlockPos pos, final Player player) {
		// False when no decorative grave block entity is present, so only a recorded owner can
		// harvest.
		return blockGetter.getExistingBlockEntity(pos) instanceof final BlockEntityDecorativeGrave decorativeGrave && decorativeGrave.isOwner(player);
	}

	@Override
	public float getDestroyProgress(final BlockState state, final Player player, final BlockGetter blockGetter, final BlockPos pos) {
		// Returning 0 stops mining progress for non-owners and for positions without the block
		// entity.
		return !(blockGetter.getExistingBlockEntity(pos) instanceof final BlockEntityDecorativeGrave decorativeGrave) || !decorativeGrave.isOwner(player) ? 0F : super.getDestroyProgress(state, player, blockGetter, pos);
	}

	@Override
	public boolean onDestroyedByPlayer(final BlockState state, final Level level, final BlockPos pos, final Player player, final boolean willHarvest, final FluidState fluid) {
		// For an owner who will harvest, the grave is emptied through DeathHandler, destroy
		// particles are shown, and the method returns true without calling super.
		if (willHarvest && Helper.getDecorativeGrave(level, pos).map(g -> g.isOwner(player)).orElse(false)) {
			level.levelEvent(player, LevelEvent.PARTICLES_DESTROY_BLOCK, pos, BlockDecorativeGrave.getId(state));
			if (!level.isClientSide()) {
				DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(level, pos);
			}
			return true;
		}
		return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
	}

	@Override
	public void onDrop(final Level level, final BlockPos pos, final BlockState oldState) {
		// Nothing drops without the block entity; the stack carries model, texture, owner name and
		// corruption, which getStateForPlacement and setPlacedBy read back.
		Helper.getDecorativeGrave(level, pos).ifPresent(grave -> {
			final ItemStack stack = ItemBlockGrave.createDecorativeStack(graveModel, oldState.getValue(MODEL_TEXTURE), grave.getOwnerName());
			stack.set(ModDataComponents.CORRUPTION_LEVEL, grave.getCorruptionLevel());
			Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
		});
	}

	@Override
	public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
		return new BlockEntityDecorativeGrave(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state, final BlockEntityType<T> entityType) {
		// Picks the client or server tick of BlockEntityDecorativeGrave by side, passing
		// ModBlocks.tile_decorative_grave as the expected type to createTickerHelper.
		return createTickerHelper(entityType, ModBlocks.tile_decorative_grave, level.isClientSide() ? (world, blockPos, blockState, tile) -> BlockEntityDecorativeGrave.clientTick(world, blockPos, blockState, tile) : (world, blockPos, blockState, tile) -> BlockEntityDecorativeGrave.serverTick(world, blockPos, blockState, tile));
	}

	private static BlockBehaviour.Properties getBuilder() {
		// Stone properties with hardness 20 and blast resistance 18000000.
		return BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(20F, 18000000F).sound(SoundType.STONE);
	}
}
