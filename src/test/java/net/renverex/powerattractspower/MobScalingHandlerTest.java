/*
 * Checks how spawning mobs are changed, using StandInGame: each test builds a fresh level with one
 * player, posts a spawn event on the shared bus, then reads the mob's base health and attack
 * damage, its effects, and which mobs ended up in the level's entity list. The expected values
 * combine the player's experience level, extra levels from spawners, height, the moon phase at
 * night and whether the spot sees the sky. Tests whose outcome is random repeat TRIES times. They
 * assert only what must hold on every try, plus that the random outcome showed up at least once.
 */
package net.renverex.powerattractspower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import standin.StandInGame;

class MobScalingHandlerTest {
    /**
     * One bus for the whole class, because start() runs once during static initialisation, so
     * every spawn below goes through the same registered handlers.
     */
    private static final IEventBus BUS = StandInGame.start();
    /**
     * Ticks within a 24000-tick day; PHASE_4 adds four whole days, so PHASE_4 + DAY falls on day
     * 4, which the night attack test treats as moon phase 4 of 8.
     */
    private static final long DAY = 6000, NIGHT = 14000, PHASE_4 = 4 * 24000;
    private static final int TRIES = 200;

    private static EntityType<?> type(String id) {
        return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id));
    }

    /**
     * The level's player stands two blocks east of the mob at (0.5, y, 0.5), well within range.
     * The mob is returned even when its spawn was cancelled, so callers look at the level's entity
     * list to see whether it was added.
     */
    private static LivingEntity spawn(String id, MobSpawnType spawnType, long dayTime, int xp, int y, boolean covered) {
        return StandInGame.spawn(BUS, StandInGame.level(dayTime, xp, y, covered), type(id), spawnType, y, null).getEntity();
    }

    /**
     * Reads the base value, which the expected numbers treat as the scaled stat; current health is
     * checked on its own.
     */
    private static double health(Entity mob) {
        return ((LivingEntity) mob).getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    private static double attack(Entity mob) {
        return ((LivingEntity) mob).getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue();
    }

    @Test
    void scalesByNearbyPlayerLevelAndDepth() {
        // Player level 20, no spawner, height 45, covered, daytime: health goes from 20 to about
        // 44.19 and attack from 3 to about 6.63, nearly the same factor of about 2.21 on both.
        LivingEntity zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL, DAY, 20, 45, true);
        assertEquals(44.19, health(zombie), 0.005);
        assertEquals(6.63, attack(zombie), 0.005);
        // Current health must follow the raised maximum instead of staying at the original 20.
        assertEquals(health(zombie), zombie.getHealth(), 0.001);
    }

    @Test
    void spawnerOriginAddsTenLevelsAndIsNeverCancelled() {
        // Zero player levels plus 10 from the spawner at height 125: 20 * (1 + 10^1.3 / 100) = 20
        // * 1.1995 ≈ 23.99 health and 2 * 1.1995 ≈ 2.40 attack.
        LivingEntity skeleton = spawn("minecraft:skeleton", MobSpawnType.SPAWNER, DAY, 0, 125, false);
        // The spot is uncovered in daytime on day 0, where a natural spawn is always cancelled, so
        // being in the level shows spawner spawns are exempt.
        assertTrue(skeleton.level().getEntities().contains(skeleton));
        assertEquals(23.99, health(skeleton), 0.005);
        assertEquals(2.40, attack(skeleton), 0.005);
        // A natural spawn that records a block spawner counts as one too.
        FinalizeSpawnEvent event = StandInGame.spawn(BUS, StandInGame.level(DAY, 0, 125, false), type("minecraft:skeleton"),
                MobSpawnType.NATURAL, 125, Either.left(new BlockPos(0, 120, 0)));
        // The recorded block position alone makes it count as a spawner spawn: it escapes the sky
        // cancel and gets the same 10 levels.
        assertFalse(event.isSpawnCancelled());
        assertEquals(23.99, health(event.getEntity()), 0.005);
    }

    @Test
    void onlyPlayersWithin64BlocksCount() {
        for (double distance : new double[] {64, 64.5}) {
            Level level = StandInGame.level(DAY, 20, 125, true);
            // The player is moved straight above the mob, so the distance is exactly this value:
            // 64 still counts and 64.5 does not.
            level.players().get(0).setPos(0.5, 125 + distance, 0.5);
            LivingEntity zombie = StandInGame.spawn(BUS, level, type("minecraft:zombie"), MobSpawnType.NATURAL, 125, null).getEntity();
            // In range, 20 levels at height 125 give 20 * (1 + 20^1.3 / 100) ≈ 20 * 1.4913 ≈
            // 29.83; out of range the base 20 stays, so height 125 adds nothing by itself.
            assertEquals(distance <= 64 ? 20 * (1 + Math.pow(20, 1.3) / 100) : 20, health(zombie), 1e-9);
        }
    }

    @Test
    void aMobIsScaledOnlyOnce() {
        LivingEntity zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL, DAY, 20, 45, true);
        double once = health(zombie);
        // A second event for the same, already scaled mob must not multiply its stats again.
        BUS.post(new FinalizeSpawnEvent(zombie, MobSpawnType.NATURAL, null));
        assertEquals(once, health(zombie));
    }

    @Test
    void slimesAndNonMonstersAreLeftAlone() {
        for (String id : new String[] {"minecraft:slime", "minecraft:wolf"}) {
            // A spawner origin, night and 50 player levels would scale a zombie, so unchanged
            // stats here show these types are skipped outright.
            LivingEntity mob = spawn(id, MobSpawnType.SPAWNER, NIGHT, 50, 45, false);
            // A new instance made without any event gives the base stats to compare against.
            LivingEntity fresh = (LivingEntity) type(id).create(new Level());
            assertEquals(health(fresh), health(mob));
            assertEquals(attack(fresh), attack(mob));
            assertTrue(mob.getActiveEffects().isEmpty());
        }
    }

    @Test
    void moonPhaseCancelsSkyExposedNaturalSpawns() {
        for (int i = 0; i < TRIES; i++) {
            // Sky-exposed natural spawns at day 0 must be cancelled on every try and at day 4 on
            // none; on day 0, cover or a spawner origin keeps the mob.
            assertTrue(spawn("minecraft:zombie", MobSpawnType.NATURAL, DAY, 0, 64, false).level().getEntities().isEmpty());
            assertEquals(1, spawn("minecraft:zombie", MobSpawnType.NATURAL, PHASE_4 + DAY, 0, 64, false).level().getEntities().size());
            assertEquals(1, spawn("minecraft:zombie", MobSpawnType.NATURAL, DAY, 0, 64, true).level().getEntities().size());
            assertEquals(1, spawn("minecraft:zombie", MobSpawnType.SPAWNER, DAY, 0, 64, false).level().getEntities().size());
        }
    }

    @Test
    void nightAttackTakesEachPhaseFactorInvertedForTheHound() {
        // Expected night multipliers by moon phase: 0.75 at phase 0, rising to 1.5 at phase 4 and
        // falling back.
        double[] monster = {0.75, 0.93, 1.12, 1.31, 1.5, 1.31, 1.12, 0.93};
        for (int phase = 0; phase < 8; phase++) {
            long night = phase * 24000L + NIGHT;
            // Level 0, height 125 and cover rule out every other factor, leaving only the moon
            // multiplier.
            assertEquals(3 * monster[phase], attack(spawn("minecraft:zombie", MobSpawnType.NATURAL, night, 0, 125, true)), 1e-9);
            // The hound reads the table four phases on: at phase 0 its 6 attack becomes 6 * 1.5 =
            // 9, while a zombie gets 3 * 0.75 = 2.25.
            assertEquals(6 * monster[(phase + 4) % 8], attack(spawn("born_in_chaos_v1:dread_hound", MobSpawnType.NATURAL, night, 0, 125, true)), 1e-9);
        }
        // Night begins at tick 13000 of the day: at phase 4 the zombie's 3 becomes 4.5, while one
        // tick earlier it stays 3.
        assertEquals(4.5, attack(spawn("minecraft:zombie", MobSpawnType.NATURAL, PHASE_4 + 13000, 0, 125, true)), 1e-9);
        assertEquals(3, attack(spawn("minecraft:zombie", MobSpawnType.NATURAL, PHASE_4 + 12999, 0, 125, true)), 1e-9);
    }

    @Test
    void spawnerAndEggMobsFrom20LevelsGetDistinctLastingBeneficialBuffs() {
        // Only these four may appear; the registry also holds instant_health and poison, which
        // must therefore never be picked.
        Set<String> lasting = Set.of("minecraft:speed", "minecraft:strength", "minecraft:regeneration", "minecraft:resistance");
        Set<MobSpawnType> buffed = EnumSet.noneOf(MobSpawnType.class);
        List<MobSpawnType> types = List.of(MobSpawnType.SPAWNER, MobSpawnType.SPAWN_EGG, MobSpawnType.TRIAL_SPAWNER);
        for (int i = 0; i < TRIES; i++) {
            MobSpawnType type = types.get(i % types.size());
            // 40 player levels plus the 10 these spawn types add reach 50.
            List<MobEffectInstance> effects = spawn("minecraft:zombie", type, DAY, 40, 125, true).getActiveEffects();
            Set<String> ids = new HashSet<>();
            for (MobEffectInstance effect : effects) {
                String id = BuiltInRegistries.MOB_EFFECT.getKey(effect.effect().value()).toString();
                // ids.add returns false on a repeat, so no effect may be given twice.
                assertTrue(lasting.contains(id) && ids.add(id), id);
                // Amplifier at most 1 and a fixed duration of 999999 ticks.
                assertTrue(effect.amplifier() <= 1 && effect.duration() == 999999);
            }
            if (!effects.isEmpty()) {
                buffed.add(type);
            }
            // 10 levels from the spawner and 9 from the player make 19: no buff slot.
            assertTrue(spawn("minecraft:zombie", type, DAY, 9, 125, true).getActiveEffects().isEmpty());
        }
        // Buffs are random, so each of the three types must have been buffed on at least one try.
        assertEquals(Set.copyOf(types), buffed);
    }

    @Test
    void naturalNightSpawnsMayBringOneUnscaledExtraMob() {
        int extras = 0;
        for (int i = 0; i < TRIES; i++) {
            // Natural night spawn on day 4 with 50 player levels, enough to scale the mob itself.
            LivingEntity zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL, PHASE_4 + NIGHT, 50, 125, true);
            List<Entity> entities = zombie.level().getEntities();
            assertTrue(entities.size() <= 2);
            if (entities.size() == 2) {
                extras++;
                // The extra comes first in the list because it is added while the event runs,
                // before StandInGame.spawn adds the original.
                Entity extra = entities.get(0);
                assertSame(zombie.getType(), extra.getType());
                // Base 20 and 3: the extra gets neither level scaling nor the phase 4 night
                // multiplier of 1.5.
                assertEquals(20, health(extra));
                assertEquals(3, attack(extra));
                assertTrue(extra.getPersistentData().getBoolean("IsExtraMob"));
            }
            // Day spawns and spawner spawns never bring an extra.
            assertEquals(1, spawn("minecraft:zombie", MobSpawnType.NATURAL, PHASE_4 + DAY, 50, 125, true).level().getEntities().size());
            assertEquals(1, spawn("minecraft:zombie", MobSpawnType.SPAWNER, PHASE_4 + NIGHT, 50, 125, true).level().getEntities().size());
        }
        // At least one extra in TRIES tries shows the chance is not zero.
        assertTrue(extras > 0);
    }
}
