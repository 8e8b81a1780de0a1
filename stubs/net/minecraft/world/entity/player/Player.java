// Stand-in for the game: only what this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

// A player has no entity type here.
public class Player extends Entity {
    public int experienceLevel;

    public Player(Level level) {
        super(null, level);
    }
}
