// Stand-in for the game: only what this mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;

public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        for (String id : new String[] {"speed", "strength", "regeneration", "resistance"}) {
            MOB_EFFECT.register("minecraft:" + id, new MobEffect(MobEffectCategory.BENEFICIAL, false));
        }
        MOB_EFFECT.register("minecraft:instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, true));
        MOB_EFFECT.register("minecraft:poison", new MobEffect(MobEffectCategory.HARMFUL, false));

        ENTITY_TYPE.register("minecraft:zombie", new EntityType<>(Monster::new, 20, 3));
        ENTITY_TYPE.register("minecraft:skeleton", new EntityType<>(Monster::new, 20, 2));
        // Slime extends Monster in these stubs; in the game Slime extends Mob, not Monster.
        ENTITY_TYPE.register("minecraft:slime", new EntityType<>(Slime::new, 4, 0));
        ENTITY_TYPE.register("minecraft:wolf", new EntityType<>(LivingEntity::new, 8, 4));
        // Stands for the other mod's hound that MobScalingHandler.isWolfType names.
        ENTITY_TYPE.register("born_in_chaos_v1:dread_hound", new EntityType<>(Monster::new, 30, 6));
    }
}
