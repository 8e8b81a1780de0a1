package net.renverex.powerattractspower;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = PowerAttractsPower.MODID)
public class MobScalingHandler {
    private static final Random RANDOM = new Random();
    
    // Cache of beneficial effects so the registry is scanned only once
    private static List<Holder<MobEffect>> CACHED_BENEFICIAL_EFFECTS = null;
    
    // Gets registered non-instantaneous beneficial effects from the registry
    private static List<Holder<MobEffect>> getBeneficialEffects() {
        // A failed registry read still caches an empty list, so buffs stay off until restart.
        // Nothing ever clears the cache.
        if (CACHED_BENEFICIAL_EFFECTS != null) {
            return CACHED_BENEFICIAL_EFFECTS;
        }
        
        List<Holder<MobEffect>> list = new ArrayList<>();
        try {
            // Only effects that are not instantaneous and are beneficial are kept, because instant
            // effects do nothing with a long duration.
            for (Holder.Reference<MobEffect> holder : BuiltInRegistries.MOB_EFFECT.holders().toList()) {
                MobEffect effect = holder.value();
                if (!effect.isInstantenous() && effect.getCategory() == MobEffectCategory.BENEFICIAL) {
                    list.add(holder);
                }
            }
        } catch (Exception e) {
            PowerAttractsPower.LOGGER.error("Error retrieving mob effect registry: {}", e.getMessage());
        }
        
        CACHED_BENEFICIAL_EFFECTS = list;
        return list;
    }
    
    // Applies random permanent beneficial buffs to spawner, spawn egg and custom spawned mobs
    private static void applyRandomBuffs(LivingEntity entity, int calculatedLevel) {
        // One buff slot per 20 calculated levels
        int maxSlots = (int) Math.floor(calculatedLevel / 20.0);
        if (maxSlots <= 0) {
            return;
        }
        
        List<Holder<MobEffect>> available = getBeneficialEffects();
        if (available.isEmpty()) {
            return;
        }
        
        // Shuffle available beneficial effects
        List<Holder<MobEffect>> shuffled = new ArrayList<>(available);
        Collections.shuffle(shuffled);
        
        int appliedCount = 0;
        for (int i = 0; i < maxSlots; i++) {
            // 50% chance to apply a buff for this slot
            if (RANDOM.nextDouble() < 0.50) {
                // Effects come from the shuffled list in order, so a mob never gets the same
                // effect twice. The slots can outnumber the effects.
                if (appliedCount < shuffled.size()) {
                    Holder<MobEffect> effect = shuffled.get(appliedCount++);
                    try {
                        // From level 30 on, 30% chance for a Level II buff instead of Level I
                        int amplifier = (calculatedLevel >= 30 && RANDOM.nextDouble() < 0.30) ? 1 : 0;
                        // 999999 ticks is about 13.9 hours of play, which makes the buff
                        // effectively permanent.
                        MobEffectInstance instance = new MobEffectInstance(effect, 999999, amplifier, true, true);
                        entity.addEffect(instance);
                    } catch (Exception ignored) {
                        // Effect could not be applied; skip it
                    }
                }
            }
        }
    }
    
    // Checks if the entity is a wolf, dire hound leader, or dread hound
    private static boolean isWolfType(String typeStr) {
        // Exact registry-id matches only. An entity type with no key is passed in as an empty
        // string, which matches none of these.
        return typeStr.equals("minecraft:wolf") ||
               typeStr.equals("born_in_chaos_v1:dire_hound_leader") ||
               typeStr.equals("born_in_chaos_v1:dread_hound");
    }
    
    // Calculates the highest player experience level within the given radius
    private static int getNearbyMaxPlayerLevel(Level level, Entity entity, double radius) {
        int maxLevel = 0;
        // Squared distances are compared so no square root is needed. The check is a sphere, so
        // vertical distance counts too.
        double radiusSq = radius * radius;
        
        double entX = entity.getX();
        double entY = entity.getY();
        double entZ = entity.getZ();
        
        // Iterate over all players to find the highest level within radius
        for (Player player : level.players()) {
            double dx = player.getX() - entX;
            double dy = player.getY() - entY;
            double dz = player.getZ() - entZ;
            
            // Players are not filtered by game mode or spectator state. With no player in range
            // the result is 0.
            if (dx * dx + dy * dy + dz * dz <= radiusSq) {
                int lvl = player.experienceLevel;
                if (lvl > maxLevel) {
                    maxLevel = lvl;
                }
            }
        }
        return maxLevel;
    }
    
    // Safely checks if Enhanced Celestials is installed and a non-default lunar event is currently active
    private static boolean isEnhancedCelestialsEventActive(Level level) {
        try {
            // Reflection avoids a compile-time dependency on the mod
            Class<?> contextClass = Class.forName("corgitaco.enhancedcelestials.core.EnhancedCelestialsContext");
            Method forLevelMethod = contextClass.getMethod("forLevel", Level.class);
            
            Object context = forLevelMethod.invoke(null, level);
            if (context == null) return false;
            
            Method getForecastMethod = context.getClass().getMethod("getForecast");
            Object forecast = getForecastMethod.invoke(context);
            if (forecast == null) return false;
            
            Method getCurrentEventMethod = forecast.getClass().getMethod("getCurrentEvent");
            Object currentEvent = getCurrentEventMethod.invoke(forecast);
            
            // An event whose toString contains "default" counts as no event, so the result depends
            // on that text form.
            if (currentEvent == null || currentEvent.toString().contains("default")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            // Mod is not installed or its API differs
            return false;
        }
    }
    
    // Checks if the mob came from a spawner or spawn egg by checking NeoForge SpawnType flags
    private static boolean isFromSpawnerOrEgg(FinalizeSpawnEvent event, LivingEntity entity) {
        MobSpawnType spawnType = event.getSpawnType();
        // TRIAL_SPAWNER counts as a spawner, so trial chamber mobs also get the +10 bonus and the
        // buffs.
        if (spawnType == MobSpawnType.SPAWNER || spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.TRIAL_SPAWNER) {
            return true;
        }
        
        // A block spawner was recorded as the source
        if (event.getSpawner() != null && event.getSpawner().left().isPresent()) {
            return true;
        }
        
        // Mobs tagged as horde extras or exempt from moon phases count as custom spawns
        if (entity.getPersistentData().getBoolean("IgnoreMoonPhase") || entity.getPersistentData().getBoolean("IsExtraMob")) {
            return true;
        }
        
        return false;
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        LivingEntity entity = event.getEntity();
        // Slimes are excluded, likely because their size already sets their health. Only Monster
        // subclasses are scaled.
        if (entity == null || entity.level().isClientSide() || !(entity instanceof Monster) || entity instanceof Slime) {
            return;
        }
        
        // Skip mobs that were already processed
        if (entity.getPersistentData().getBoolean("power_processed")) {
            return;
        }
        
        Level level = entity.level();
        ResourceLocation typeLoc = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        String typeStr = typeLoc != null ? typeLoc.toString() : "";

        // Check if it came from a spawner or spawn egg
        boolean isSpawnerOrEgg = isFromSpawnerOrEgg(event, entity);
        MobSpawnType spawnType = event.getSpawnType();
        
        // Day and time-of-day from the level's day time
        long currentDayTime = level.getDayTime();
        long currentDay = currentDayTime / 24000L;
        // getDayTime grows without bound, so day and time of day come from it with 24000-tick
        // days.
        long timeOfDay = currentDayTime % 24000L;
        
        // Check if it's night using standard day timings (13000 to 23000 represent night hours)
        boolean isNight = timeOfDay >= 13000L && timeOfDay <= 23000L;
        
        // Moon phase: day index modulo 8
        int phase = (int)(currentDay % 8L);

        // Safely check if an Enhanced Celestials event is active
        boolean celestialsEventActive = isEnhancedCelestialsEventActive(level);
        
        // Cancel some natural sky-exposed spawns depending on the moon phase
        if (spawnType == MobSpawnType.NATURAL && !isSpawnerOrEgg && !celestialsEventActive) {
            BlockPos pos = entity.blockPosition();
            // hasChunkAt guards canSeeSky against unloaded chunks. Covered spawns are never
            // cancelled by the moon phase.
            if (level.hasChunkAt(pos) && level.canSeeSky(pos)) {
                boolean cancelSpawn = false;
                double rnd = RANDOM.nextDouble();
                
                // Phase 4 has no branch, so new-moon spawns are never cancelled.
                if (phase == 0) {
                    // Phase 0: always cancelled
                    cancelSpawn = true;
                } else if (phase == 1 || phase == 7) {
                    // Phases 1 and 7: 75% cancel chance
                    cancelSpawn = rnd < 0.75;
                } else if (phase == 2 || phase == 6) {
                    // Phases 2 and 6: 50% cancel chance
                    cancelSpawn = rnd < 0.50;
                } else if (phase == 3 || phase == 5) {
                    // Phases 3 and 5: 25% cancel chance
                    cancelSpawn = rnd < 0.25;
                }
                
                if (cancelSpawn) {
                    // Both cancel and discard are used so the entity does not stay in the world
                    // after the spawn is cancelled.
                    event.setSpawnCancelled(true);
                    // Remove the entity as well
                    entity.discard();
                    return;
                }
            }
        }
        
        // Mark as processed so it is not scaled twice
        entity.getPersistentData().putBoolean("power_processed", true);
        
        // Player-Level & Depth Scaling
        // Scan for nearby max player level within 64 blocks
        int basePlayerLevel = getNearbyMaxPlayerLevel(level, entity, 64.0);
        
        int bonusLevel = 0;
        
        // Depth bonus scaling based on depth below Y=125
        double mobY = entity.getY();
        if (mobY < 125.0) {
            double depthBlocks = 125.0 - mobY;
            // Gain 5 effective player levels of scaling for every 20 blocks below Y=125
            int depthSteps = (int) Math.floor(depthBlocks / 20.0);
            if (depthSteps > 0) {
                bonusLevel += depthSteps * 5;
            }
        }
        
        // Spawner, spawn egg and custom spawns get a +10 level bonus
        if (isSpawnerOrEgg) {
            bonusLevel += 10;
        }
        
        // Example: a level-20 player nearby at Y=45 gives 20 + floor(80/20)*5 = 40, plus 10 for a
        // spawner or egg, so 50.
        int calculatedLevel = basePlayerLevel + bonusLevel;
        
        // Health Calculation
        // Stats grow by (level ^ 1.3) percent of their base value
        double percentBonus = Math.pow(calculatedLevel, 1.3);
        double levelMultiplier = 1.0 + percentBonus / 100.0;
        
        AttributeInstance hpAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (hpAttr != null) {
            double baseHp = hpAttr.getBaseValue();
            // Zero or negative base values are left alone, and scaling the base keeps any
            // modifiers on top.
            if (baseHp > 0) {
                double newMaxHp = baseHp * levelMultiplier;
                hpAttr.setBaseValue(newMaxHp);
                // Always heal the entity up to its new scaled maximum HP
                entity.setHealth((float) newMaxHp);
                entity.getPersistentData().putDouble("ScaledMaxHealth", newMaxHp);
                entity.getPersistentData().putDouble("LevelMultiplier", levelMultiplier);
            }
        }

        // Attack damage scaling with a night-time moon phase multiplier (inverted for wolves)
        double moonMultiplier = 1.0;
        // Daytime spawns keep a multiplier of 1.0. Wolves peak at the full moon (phase 0) and
        // other mobs at the new moon (phase 4).
        if (isNight) {
            if (isWolfType(typeStr)) {
                if (phase == 0) {
                    moonMultiplier = 1.5;
                } else if (phase == 1 || phase == 7) {
                    moonMultiplier = 1.31;
                } else if (phase == 2 || phase == 6) {
                    moonMultiplier = 1.12;
                } else if (phase == 3 || phase == 5) {
                    moonMultiplier = 0.93;
                } else if (phase == 4) {
                    moonMultiplier = 0.75;
                }
            } else {
                if (phase == 0) {
                    moonMultiplier = 0.75;
                } else if (phase == 1 || phase == 7) {
                    moonMultiplier = 0.93;
                } else if (phase == 2 || phase == 6) {
                    moonMultiplier = 1.12;
                } else if (phase == 3 || phase == 5) {
                    moonMultiplier = 1.31;
                } else if (phase == 4) {
                    moonMultiplier = 1.5;
                }
            }
        }
        
        AttributeInstance atkAttr = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atkAttr != null) {
            double baseAtk = atkAttr.getBaseValue();
            if (baseAtk > 0) {
                // Attack damage uses the same level multiplier as health, times the moon factor.
                atkAttr.setBaseValue(baseAtk * levelMultiplier * moonMultiplier);
            }
        }

        // Permanent Beneficial Buffs for Spawner & Spawn Egg-triggered Mobs
        if (isSpawnerOrEgg) {
            applyRandomBuffs(entity, calculatedLevel);
        }
        
        // Level-based chance of one extra mob (only for natural night spawns)
        if (isNight && spawnType == MobSpawnType.NATURAL && !isSpawnerOrEgg) {
            if (!entity.getPersistentData().getBoolean("IsExtraMob")) {
                // The chance is capped at 50%. Example: level 30 gives a 30% chance of one extra
                // mob.
                double hordeChance = Math.min(calculatedLevel, 50) / 100.0;
                if (RANDOM.nextDouble() < hordeChance) {
                    BlockPos mobPos = entity.blockPosition();
                    if (level.hasChunkAt(mobPos)) {
                        // Spawn one extra mob of the same type nearby
                        try {
                            EntityType<?> entityType = entity.getType();
                            // create does not finalize the spawn, so the extra mob gets no
                            // equipment or spawn-group setup.
                            Entity extra = entityType.create(level);
                            if (extra instanceof LivingEntity extraLiving) {
                                // Offset up to ±1 block on X and Z at the same Y, without any
                                // collision check.
                                extraLiving.setPos(entity.getX() + (RANDOM.nextDouble() - 0.5) * 2.0, entity.getY(), entity.getZ() + (RANDOM.nextDouble() - 0.5) * 2.0);
                                extraLiving.getPersistentData().putBoolean("IsExtraMob", true);
                                extraLiving.getPersistentData().putBoolean("IgnoreMoonPhase", true);
                                // Preset so the extra mob is neither scaled nor able to trigger
                                // another extra mob if the event fires for it.
                                extraLiving.getPersistentData().putBoolean("power_processed", true);
                                level.addFreshEntity(extraLiving);
                            }
                        } catch (Exception e) {
                            PowerAttractsPower.LOGGER.error("Error spawning horde extra mob: {}", e.getMessage());
                        }
                    }
                }
            }
        }
    }
}
