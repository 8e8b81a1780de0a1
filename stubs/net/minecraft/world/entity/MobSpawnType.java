// Stand-in for the game: only what this mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Only four of the game's spawn types exist here.
     */
    NATURAL, SPAWNER, SPAWN_EGG, TRIAL_SPAWNER
}
