/*
 * Replaces the phantom spawner of an OverworldChunkGenerator with CustomPhantomSpawner, whose
 * spawn check scales a configurable rest threshold by the player's perk points. checkWorld
 * installs it on the world that passes its dimension and generator checks. The installed spawner
 * then runs its own countdown, filters players and spawns groups at a randomized spot near each
 * player who passes.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.PhantomEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.IFluidState;
import net.minecraft.stats.ServerStatisticsManager;
import net.minecraft.stats.Stats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.GameRules;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.OverworldChunkGenerator;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.spawner.PhantomSpawner;
import net.minecraft.world.spawner.WorldEntitySpawner;

import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;

public class PhantomSpawnerHandler {
	/**
	 * Single shared instance; the private constructor keeps it the only one.
	 */
	public static final PhantomSpawnerHandler instance = new PhantomSpawnerHandler();

	private PhantomSpawnerHandler() { }

	public void checkWorld(ServerWorld world) {
		// Any dimension other than DimensionType.field_223227_a_ keeps its generator's spawner.
		if (world.field_73011_w.func_186058_p() != DimensionType.field_223227_a_) {
			return;
		}
		ChunkGenerator<?> chunkGenerator = world.func_72863_F().func_201711_g();
		if (!(chunkGenerator instanceof OverworldChunkGenerator)) {
			return;
		}
		// An exception from the assignment is printed and not rethrown, so the world keeps running
		// with whatever spawner it had.
		try {
			((OverworldChunkGenerator) chunkGenerator).field_203230_r = new CustomPhantomSpawner();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// net.minecraft.world.spawner.PhantomSpawner
	public class CustomPhantomSpawner extends PhantomSpawner {
		/**
		 * Starts at 0, so the first qualifying call passes the countdown at once.
		 */
		private int ticksUntilSpawn;

		CustomPhantomSpawner() { }

		public int func_203232_a(ServerWorld world, boolean spawnHostileMobs, boolean spawnPeacefulMobs) {
			if (spawnHostileMobs && world.func_82736_K().func_223586_b(GameRules.field_226682_y_)) {
				this.ticksUntilSpawn--;
				if (this.ticksUntilSpawn > 0) {
					return 0;
				}
				// Adding to the counter carries over any shortfall: from -1 with nextInt returning
				// 30, it becomes 1799.
				this.ticksUntilSpawn += (60 + world.field_73012_v.nextInt(60)) * 20;
				if (world.func_175657_ab() < 5 && world.field_73011_w.func_191066_m()) {
					return 0;
				}
				int spawnedTotal = 0;

				for (PlayerEntity player : world.func_217369_A()) {
					if (!player.func_175149_v()) {
						BlockPos currentPos = new BlockPos(player);
						if (!world.field_73011_w.func_191066_m() || currentPos.func_177956_o() >= world.func_181545_F() && world.func_226660_f_(currentPos)) {
							DifficultyInstance diffForLocation = world.func_175649_E(currentPos);
							if (diffForLocation.func_193845_a(world.field_73012_v.nextFloat() * 3.0F)) {
								ServerStatisticsManager statManager = ((ServerPlayerEntity) player).func_147099_x();
								// Clamped to at least 1 because Random.nextInt rejects a bound of
								// 0.
								int timeSinceRest = MathHelper.func_76125_a(statManager.func_77444_a(Stats.field_199092_j.func_199076_b(Stats.field_203284_n)), 1, Integer.MAX_VALUE);
								// Each perk point raises the multiplier by 0.1, so 5 points give
								// 1.5.
								float adjust = ConfigTombstone.general.knowledgeReducePhantomSpawn.get() ?
										player.getCapability(TBCapabilityProvider.TB_CAPABILITY, null)
												.map(cap -> 1F + cap.getTotalPerkPoints() * 0.1F) // increases by 10% per kp level
												.orElse(1F) : 1F;
								int timeForCheck = (int) (ConfigTombstone.general.timeForPhantomSpawn.get() * adjust);
								// nextInt(timeSinceRest) never exceeds timeSinceRest - 1. With a
								// configured value of 1000 and 5 perk points the threshold is
								// 1500, so a statistic of 1500 or less can never pass.
								if (world.field_73012_v.nextInt(timeSinceRest) >= timeForCheck) {
									// 20 to 34 blocks along the first offset, -10 to 10 along each
									// of the other two.
									BlockPos spawnPos = currentPos.func_177981_b(20 + world.field_73012_v.nextInt(15)).func_177965_g(-10 + world.field_73012_v.nextInt(21)).func_177970_e(-10 + world.field_73012_v.nextInt(21));
									BlockState blockState = world.func_180495_p(spawnPos);
									IFluidState fluidState = world.func_204610_c(spawnPos);
									if (WorldEntitySpawner.func_222266_a(world, spawnPos, blockState, fluidState)) {
										ILivingEntityData livingEntityData = null;
										// Group size runs from 1 to one more than the value from
										// diffForLocation.
										int groupSize = 1 + world.field_73012_v.nextInt(diffForLocation.func_203095_a().func_151525_a() + 1);
										for (int index = 0; index < groupSize; ++index) {
											PhantomEntity phantom = (PhantomEntity) EntityType.field_203097_aH.func_200721_a(world);
											if (phantom != null) {
												phantom.func_174828_a(spawnPos, 0.0F, 0.0F);
												// Each phantom gets the data returned for the one
												// before it; the first gets null.
												livingEntityData = phantom.func_213386_a(world, diffForLocation, SpawnReason.NATURAL, livingEntityData, null);
												world.func_217376_c(phantom);
											}
										}
										spawnedTotal += groupSize;
									}
								}
							}
						}
					}
				}
				// Sum of group sizes over all players this pass.
				return spawnedTotal;
			} else {
				return 0;
			}
		}
	}
}
