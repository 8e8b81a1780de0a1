/*
 * Posts events straight to the bus to check two spawner protections: a player's mining speed on a
 * spawner is cut, and an explosion's block list loses spawner positions while other blocks stay in
 * it.
 */
package net.renverex.powerattractspower;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import standin.StandInGame;

class SpawnerHardnessHandlerTest {
    private static final IEventBus BUS = StandInGame.start();

    @Test
    void spawnersMineSixteenTimesSlowerAndOtherBlocksAsBefore() {
        // 8 / 16 = 0.5; stone keeps the original speed of 8.
        assertEquals(0.5f, BUS.post(new PlayerEvent.BreakSpeed(Blocks.SPAWNER, 8f)).getNewSpeed());
        assertEquals(8f, BUS.post(new PlayerEvent.BreakSpeed(Blocks.STONE, 8f)).getNewSpeed());
    }

    @Test
    void explosionsSpareSpawnersOnly() {
        Level level = new Level();
        BlockPos stone = new BlockPos(0, 64, 0), spawner = new BlockPos(1, 64, 0), dirt = new BlockPos(2, 64, 0);
        level.setBlock(stone, Blocks.STONE);
        level.setBlock(spawner, Blocks.SPAWNER);
        level.setBlock(dirt, Blocks.DIRT);
        // Wrapped in an ArrayList because List.of is unmodifiable and the spawner position has to
        // be removed from this same list; the order of the others is kept.
        List<BlockPos> affected = BUS.post(new ExplosionEvent.Detonate(level, new ArrayList<>(List.of(stone, spawner, dirt)))).getAffectedBlocks();
        assertEquals(List.of(stone, dirt), affected);
    }
}
