// Stand-in for the game: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    MAX_HEALTH, ATTACK_DAMAGE
}
