// Stand-in for the game: only what this mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(String id, T value) {
        entries.put(ResourceLocation.parse(id), value);
    }

    /**
     * Unknown keys give null; the game's entity type registry gives its default.
     */
    public T get(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Stream<Holder.Reference<T>> holders() {
        return entries.values().stream().map(Holder.Reference::new);
    }
}
