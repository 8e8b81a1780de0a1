// Stand-in for the game: only what this mod calls.
package net.minecraft.world.effect;

public final class MobEffect {
    private final MobEffectCategory category;
    private final boolean instantaneous;

    public MobEffect(MobEffectCategory category, boolean instantaneous) {
        this.category = category;
        this.instantaneous = instantaneous;
    }

    /**
     * Set by a flag here; the game overrides it in subclasses.
     */
    public boolean isInstantenous() {
        return instantaneous;
    }

    public MobEffectCategory getCategory() {
        return category;
    }
}
