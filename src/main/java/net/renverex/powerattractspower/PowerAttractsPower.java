/*
 * Defines the mod's entry class, whose MODID and shared LOGGER the event handlers use; its
 * constructor receives the mod event bus but only logs startup.
 */
package net.renverex.powerattractspower;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(PowerAttractsPower.MODID)
public class PowerAttractsPower {
    public static final String MODID = "power_attracts_power";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PowerAttractsPower(IEventBus modEventBus) {
        LOGGER.info("Power Attracts Power initialized successfully!");
    }
}
