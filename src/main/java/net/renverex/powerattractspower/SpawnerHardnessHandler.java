/*
 * Makes spawner blocks harder to remove: mining a spawner is slowed, and explosions leave spawners
 * standing while other blocks still break.
 */
package net.renverex.powerattractspower;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

@EventBusSubscriber(modid = PowerAttractsPower.MODID)
public class SpawnerHardnessHandler {
	@SubscribeEvent
	public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		BlockState state = event.getState();
		if (state == null) return;
		if (state.is(Blocks.SPAWNER)) {
			// 0.0625 is 1/16, so mining a spawner takes sixteen times as long.
			event.setNewSpeed(event.getOriginalSpeed() * 0.0625F);
		}
	}

	@SubscribeEvent
	public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
		if (event.getLevel() == null) return;
		// Removes only spawner positions from the blast's block list.
		event.getAffectedBlocks().removeIf(pos -> {
			BlockState state = event.getLevel().getBlockState(pos);
			return state.is(Blocks.SPAWNER);
		});
	}

}
