// Stand-in for the game: only what this mod calls.
package net.neoforged.neoforge.event.entity.living;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.bus.api.Event;

// Posted before a mob enters the level; spawner is the block spawner's position or the spawning entity, or null.
public class FinalizeSpawnEvent extends Event {
    private final LivingEntity entity;
    private final MobSpawnType spawnType;
    private final Either<BlockPos, Entity> spawner;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(LivingEntity entity, MobSpawnType spawnType, Either<BlockPos, Entity> spawner) {
        this.entity = entity;
        this.spawnType = spawnType;
        this.spawner = spawner;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public Either<BlockPos, Entity> getSpawner() {
        return spawner;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }

    public void setSpawnCancelled(boolean cancel) {
        spawnCancelled = cancel;
    }
}
