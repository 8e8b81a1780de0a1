// Stand-in for the game: only what this mod calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    /**
     * The game also has NEUTRAL, which is missing here.
     */
    BENEFICIAL, HARMFUL
}
