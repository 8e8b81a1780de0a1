// Stand-in for the game: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final BlockState AIR = new BlockState("minecraft:air");
    public static final BlockState STONE = new BlockState("minecraft:stone");
    public static final BlockState DIRT = new BlockState("minecraft:dirt");
    public static final BlockState SPAWNER = new BlockState("minecraft:spawner");
}
