// Stand-in for the game: it loads the mod as the loader would and runs one command in a fresh level.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.renverex.powerattractspower.MobScalingHandler;
import net.renverex.powerattractspower.PowerAttractsPower;
import net.renverex.powerattractspower.SpawnerHardnessHandler;

public final class StandInGame {
    private static final String USAGE = "usage: spawn <entity id> <spawn type> <y> <day time> <player xp level> [covered]"
            + " | mine <block id> <speed> | explode <block id>...";

    // Does the loader's part: constructs the @Mod class and registers the @EventBusSubscriber classes.
    public static IEventBus start() {
        IEventBus modBus = BusBuilder.builder().build();
        IEventBus gameBus = BusBuilder.builder().build();
        new PowerAttractsPower(modBus);
        // Only these two classes are registered; the loader finds @EventBusSubscriber classes by
        // scanning.
        gameBus.register(MobScalingHandler.class);
        gameBus.register(SpawnerHardnessHandler.class);
        return gameBus;
    }

    public static void main(String[] args) {
        IEventBus bus = start();
        try {
            run(bus, args);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println(USAGE);
            System.exit(2);
        }
    }

    private static void run(IEventBus bus, String[] args) {
        switch (args[0]) {
            case "spawn" -> {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(args[1]));
                if (type == null || args.length > 7 || args.length == 7 && !args[6].equals("covered")) {
                    throw new IllegalArgumentException(args[1]);
                }
                MobSpawnType spawnType = MobSpawnType.valueOf(args[2]);
                int y = Integer.parseInt(args[3]);
                Level level = level(Long.parseLong(args[4]), Integer.parseInt(args[5]), y, args.length == 7);
                System.out.println("cancelled: " + spawn(bus, level, type, spawnType, y, null).isSpawnCancelled());
                for (Entity entity : level.getEntities()) {
                    System.out.println(describe((LivingEntity) entity));
                }
            }
            case "mine" -> {
                PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(block(args[1]), Float.parseFloat(args[2]));
                System.out.println("speed " + bus.post(event).getNewSpeed());
            }
            case "explode" -> {
                if (args.length < 2) {
                    throw new IllegalArgumentException("no blocks");
                }
                Level level = new Level();
                List<BlockPos> positions = new ArrayList<>();
                for (int i = 1; i < args.length; i++) {
                    positions.add(new BlockPos(i, 64, 0));
                    level.setBlock(positions.get(i - 1), block(args[i]));
                }
                bus.post(new ExplosionEvent.Detonate(level, new ArrayList<>(positions))).getAffectedBlocks()
                        .forEach(pos -> level.setBlock(pos, Blocks.AIR));
                System.out.println("standing: " + positions.stream().map(level::getBlockState).filter(state -> state != Blocks.AIR)
                        .map(BlockState::id).collect(Collectors.joining(" ")));
            }
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // A level at that day time, with a player of that experience level beside the mob's spot at (0.5, y, 0.5),
    // and with covered, a stone block above that spot.
    public static Level level(long dayTime, int playerLevel, int y, boolean covered) {
        Level level = new Level();
        level.setDayTime(dayTime);
        Player player = new Player(level);
        player.experienceLevel = playerLevel;
        player.setPos(2.5, y, 0.5);
        level.players().add(player);
        if (covered) {
            level.setBlock(new BlockPos(0, y + 2, 0), Blocks.STONE);
        }
        return level;
    }

    // Spawns a mob of that type at (0.5, y, 0.5) as the game does: posts the event, then adds the mob unless cancelled.
    public static FinalizeSpawnEvent spawn(IEventBus bus, Level level, EntityType<?> type, MobSpawnType spawnType, int y,
            Either<BlockPos, Entity> spawner) {
        LivingEntity mob = (LivingEntity) type.create(level);
        mob.setPos(0.5, y, 0.5);
        FinalizeSpawnEvent event = bus.post(new FinalizeSpawnEvent(mob, spawnType, spawner));
        if (!event.isSpawnCancelled()) {
            level.addFreshEntity(mob);
        }
        return event;
    }

    private static BlockState block(String id) {
        return Stream.of(Blocks.AIR, Blocks.STONE, Blocks.DIRT, Blocks.SPAWNER).filter(state -> state.id().equals(id))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(id));
    }

    private static String describe(LivingEntity entity) {
        String effects = entity.getActiveEffects().stream()
                .map(effect -> BuiltInRegistries.MOB_EFFECT.getKey(effect.effect().value()) + " " + effect.amplifier())
                .collect(Collectors.joining(", "));
        return String.format(Locale.ROOT, "%s health %.2f attack %.2f effects %s", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()),
                entity.getAttribute(Attributes.MAX_HEALTH).getBaseValue(), entity.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(),
                effects.isEmpty() ? "none" : effects);
    }
}
