/*
 * Checks the player data held in the tombstone capability: alignment and knowledge rewards,
 * alignment levels and bounds, message preferences, perk points and mastery triggers, perk loss,
 * perk caps, save and load, and cooldowns. Changes are made on the server player, and many
 * assertions read back Minecraft.getInstance().player, so each change is expected to reach the
 * client player in the same run. Mastery triggers are watched through small advancements built on
 * the fly around a StatelessTrigger.
 */
package ovh.corail.tombstone.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

class PlayerDataTest {
	private final ServerPlayer player = TestHost.startServer();
	/**
	 * orElse(null) means every test assumes the capability is attached to the player.
	 */
	private final ITBCapability cap = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).orElse(null);
	private final LocalPlayer client = Minecraft.getInstance().player;

	private String lastMessage() {
		return player.receivedMessages.get(player.receivedMessages.size() - 1).getString();
	}

	private AdvancementHolder listen(StatelessTrigger trigger) {
		// A one-criterion advancement named done on the trigger; once its listeners are
		// registered, firing the trigger completes it, which isDone reads.
		final AdvancementHolder advancement = new AdvancementHolder(Identifier.fromNamespaceAndPath("tombstone", "test"), Map.of("done", new Criterion<>(trigger, new StatelessTrigger.Instance())));
		player.getAdvancements().registerListeners(advancement);
		return advancement;
	}

	private boolean isDone(AdvancementHolder advancement) {
		return player.getAdvancements().getOrStartProgress(advancement).isDone();
	}

	@Test
	void alignmentRewardMovesTheLevelAndSyncsTheClient() {
		// 500 is exactly the threshold of alignment level 1.
		cap.rewardAlignment(player, 500);
		assertEquals(1, cap.getAlignmentLevel());
		assertEquals("Your alignment increased by 500", lastMessage());
		assertEquals(500, PlayerAlignmentHandler.getAlignmentValue(client));
		// toward the other side counts double, the message shows the asked amount
		cap.rewardAlignment(player, -300);
		assertEquals("Your alignment decreased by 300", lastMessage());
		// The move toward the negative side counts double: 500 − 2 × 300 = −100, which is level 0.
		assertEquals(-100, PlayerAlignmentHandler.getAlignmentValue(player));
		assertEquals(0, cap.getAlignmentLevel());
		assertEquals(-100, PlayerAlignmentHandler.getAlignmentValue(client));
	}

	@Test
	void alignmentLevelsAndBounds() {
		// Each pair is a value and its expected level: −499 to 499 is level 0, and the steps fall
		// at ±500, ±1500, ±3000 and ±5000, so 4999 is still level 3 and −5000 is −4.
		final int[][] levels = {{-5000, -4}, {-4999, -3}, {-3000, -3}, {-1500, -2}, {-500, -1}, {-499, 0}, {499, 0}, {500, 1}, {1500, 2}, {3000, 3}, {4999, 3}, {5000, 4}};
		for (int[] level : levels) {
			PlayerAlignmentHandler.setAlignment(player, level[0]);
			assertEquals(level[1], cap.getAlignmentLevel(), "alignment " + level[0]);
		}
		// the value stays within the bounds, it doesn't wrap past the short range
		cap.rewardAlignment(player, 40000);
		assertEquals(5000, PlayerAlignmentHandler.getAlignmentValue(player));
		// Held at 5000, the value stays at the top level 4.
		assertEquals(4, cap.getAlignmentLevel());
	}

	@Test
	void preferenceSilencesTheMessageButNotTheSync() {
		// Both display flags in the tombstone tag are set false, which silences both messages
		// while the client values still update.
		EntityHelper.getTombstoneTag(player).putBoolean("display_alignment_message", false);
		EntityHelper.getTombstoneTag(player).putBoolean("display_knowledge_message", false);
		cap.rewardAlignment(player, 20);
		cap.rewardKnowledge(player, 1);
		assertTrue(player.receivedMessages.isEmpty());
		assertEquals(20, PlayerAlignmentHandler.getAlignmentValue(client));
		assertEquals(1, PlayerKnowledgeHandler.getKnowledge(client));
	}

	@Test
	void knowledgeRewardsGivePerkPointsAndFireTheMasteries() {
		final AdvancementHolder first = listen(ModTriggers.first_knowledge), mastery1 = listen(ModTriggers.mastery_1), mastery2 = listen(ModTriggers.mastery_2), mastery3 = listen(ModTriggers.mastery_3);
		cap.rewardKnowledge(player, 1);
		// A single point of knowledge gives no perk point and does not fire first_knowledge.
		assertEquals(0, PlayerKnowledgeHandler.getTotalPerkPoints(player));
		assertFalse(isDone(first));
		cap.rewardKnowledge(player, 9);
		// Ten knowledge in total gives 3 perk points, fires first_knowledge and shows one
		// perk-point message on the client.
		assertEquals(3, PlayerKnowledgeHandler.getTotalPerkPoints(player));
		assertTrue(isDone(first));
		assertEquals("Your perk points increased by 3", client.shownMessages.get(0).getString());
		assertEquals(10, PlayerKnowledgeHandler.getKnowledge(client));
		cap.rewardKnowledge(player, 91);
		// 101 knowledge gives 10 points, enough for the first mastery but not the second.
		assertEquals(10, PlayerKnowledgeHandler.getTotalPerkPoints(player));
		assertTrue(isDone(mastery1));
		assertFalse(isDone(mastery2));
		// 10 to 30 points in one reward fires both
		cap.rewardKnowledge(player, 800);
		assertTrue(isDone(mastery2) && isDone(mastery3));
		// Three messages, one for each reward that raised perk points: +3, +7 and the last one;
		// the first reward raised none.
		assertEquals(3, client.shownMessages.size());
	}

	@Test
	void losingKnowledgeTakesOnlyThePerkLevelsNoLongerPaid() {
		PlayerKnowledgeHandler.setKnowledge(player, 101);
		PlayerKnowledgeHandler.setPerk(player, ModPerks.priest, 3);
		PlayerKnowledgeHandler.setPerk(player, ModPerks.alchemist, 1);
		// Priest at 3 and alchemist at 1 use 7 perk points.
		assertEquals(7, PlayerKnowledgeHandler.getUsedPerkPoints(player));
		// 10 points to 7: the 7 used are still paid
		PlayerKnowledgeHandler.loseKnowledge(player, 51);
		// 101 − 51 leaves 50 knowledge, which still pays for all 7 used points, so no level is
		// lost.
		assertEquals(3, PlayerKnowledgeHandler.getPerkLevel(player, ModPerks.priest));
		assertEquals(1, PlayerKnowledgeHandler.getPerkLevel(player, ModPerks.alchemist));
		assertEquals("Your knowledge decreased by 51", lastMessage());
		// 7 points to 5
		PlayerKnowledgeHandler.loseKnowledge(player, 24);
		assertTrue(PlayerKnowledgeHandler.getUsedPerkPoints(player) <= 5);
		// 50 − 24 leaves 26, which the client also shows; only priest loses a level, bringing used
		// points to 5 or fewer.
		assertEquals(2, PlayerKnowledgeHandler.getPerkLevel(player, ModPerks.priest));
		assertEquals(26, PlayerKnowledgeHandler.getKnowledge(client));
		PlayerKnowledgeHandler.loseKnowledge(player, 100);
		// Losing 100 from 26 stops at 0, and every perk is removed.
		assertEquals(0, PlayerKnowledgeHandler.getKnowledge(player));
		assertTrue(PlayerKnowledgeHandler.getPerks(player).isEmpty());
	}

	@Test
	void perkLevelsAreCappedAndDisabledPerksGiveNone() {
		PlayerKnowledgeHandler.setPerk(player, ModPerks.concentration, 4);
		// A stored level of 4 reads as 2 with bonus, and a null perk reads as 0.
		assertEquals(2, cap.getPerkLevelWithBonus(player, ModPerks.concentration));
		assertEquals(0, cap.getPerkLevelWithBonus(player, null));
		PlayerKnowledgeHandler.setPerk(player, ModPerks.glyphographer, 2);
		SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(false);
		try {
			// With magic scrolls disallowed, glyphographer reads as level 0 but its points still
			// count as used; the finally block allows scrolls again, and the level reads as 2 once
			// more.
			assertEquals(0, EntityHelper.getPerkLevelWithBonus(player, ModPerks.glyphographer));
			assertEquals(10, PlayerKnowledgeHandler.getUsedPerkPoints(player));
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(true);
		}
		assertEquals(2, EntityHelper.getPerkLevelWithBonus(player, ModPerks.glyphographer));
	}

	@Test
	void playerDataSurvivesSaveAndLoad() {
		PlayerKnowledgeHandler.unlockWatcherKnowledge(player, 2);
		PlayerKnowledgeHandler.setKnowledge(player, 42);
		PlayerKnowledgeHandler.setPerk(player, ModPerks.scribe, 2);
		EntityHelper.syncPlayerCapability(player);
		// Syncing sends the unlocked watcher knowledge 2 to the client before the save.
		assertTrue(PlayerKnowledgeHandler.hasWatcherKnowledge(client, 2));
		final CompoundTag saved = SerializationHelper.createCompoundTag(player::saveWithoutId, RegistryAccess.BUILT_IN);
		final ServerPlayer loaded = new ServerPlayer(player.getServer(), player.level(), new GameProfile(UUID.randomUUID(), "Other"));
		// The saved player data is loaded into a new player named Other, which must get back
		// knowledge 42, scribe level 2 and watcher knowledge 2 only.
		SerializationHelper.convertToValueInput(saved, RegistryAccess.BUILT_IN, loaded::load);
		final ITBCapability loadedCap = loaded.getCapability(TBCapabilityProvider.TB_CAPABILITY).orElse(null);
		assertTrue(loadedCap.getWatcherKnowledge().get(2));
		assertFalse(PlayerKnowledgeHandler.hasWatcherKnowledge(loaded, 1));
		assertEquals(42, PlayerKnowledgeHandler.getKnowledge(loaded));
		assertEquals(2, loadedCap.getPerkLevelWithBonus(loaded, ModPerks.scribe));
	}

	@Test
	void cooldownsAreKeptPerPlayerAndTypeUntilTheyExpire() {
		final CooldownHandler cooldowns = CooldownHandler.INSTANCE;
		// Each cooldown counts level ticks: 20 set, five ticks later 15 are left.
		cooldowns.setCooldown(player, CooldownType.NEXT_PRAY, 20);
		for (int i = 0; i < 5; i++) {
			player.level().tick();
		}
		assertEquals(15, cooldowns.getCooldown(player, CooldownType.NEXT_PRAY));
		assertFalse(cooldowns.hasCooldown(player, CooldownType.TELEPORT_DEATH));
		// Cooldowns are kept per player, so a new player has no prayer cooldown.
		assertFalse(cooldowns.hasCooldown(new ServerPlayer(player.getServer(), player.level(), new GameProfile(UUID.randomUUID(), "Other")), CooldownType.NEXT_PRAY));
		cooldowns.setMaxCooldown(player, CooldownType.TELEPORT_DEATH);
		assertEquals(CooldownType.TELEPORT_DEATH.getMaxCooldown(), cooldowns.getCooldown(player, CooldownType.TELEPORT_DEATH));
		for (int i = 0; i < 15; i++) {
			player.level().tick();
		}
		// After 20 ticks in total the prayer cooldown is gone, while the teleport cooldown set to
		// its maximum is still running.
		assertFalse(cooldowns.hasCooldown(player, CooldownType.NEXT_PRAY));
		assertTrue(cooldowns.hasCooldown(player, CooldownType.TELEPORT_DEATH));
	}
}
