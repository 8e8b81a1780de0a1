// Stand-in for the game: only what this mod calls.
package net.minecraft.world.level.block.state;

// One state for each block here, so Blocks holds the states themselves.
public record BlockState(String id) {
    public boolean is(BlockState block) {
        return equals(block);
    }
}
