// Stand-in for the game: only what this mod calls.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

// A type makes its entities and gives them its base health and attack damage.
public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, double health, double attackDamage) {
    public T create(Level level) {
        return factory.apply(this, level);
    }
}
