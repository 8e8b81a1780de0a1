// Stand-in for the game: only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Slime extends Monster {
    public Slime(EntityType<?> type, Level level) {
        super(type, level);
    }
}
