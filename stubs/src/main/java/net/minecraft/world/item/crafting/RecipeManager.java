// Stand-in for Minecraft's RecipeManager: the shapeless crafting recipes of the mods' data (data/<modid>/recipes/*.json),
// loaded when the server starts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private record Shapeless(List<Item> ingredients, Item result, int count) { }
    private final List<Shapeless> recipes = new ArrayList<>();

    public RecipeManager() {
        try {
            for (URL toml : Collections.list(RecipeManager.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                URI dir = new URL(toml, "../data/" + Language.modId(toml) + "/recipes/").toURI();
                if (dir.getScheme().equals("jar")) try { FileSystems.newFileSystem(dir, Map.of()); } catch (FileSystemAlreadyExistsException ignored) { }
                if (!Files.isDirectory(Path.of(dir))) continue;
                try (var files = Files.list(Path.of(dir))) {
                    for (Path f : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        JsonObject r = JsonParser.parseString(Files.readString(f)).getAsJsonObject(), result = r.getAsJsonObject("result");
                        if (!r.get("type").getAsString().equals("minecraft:crafting_shapeless")) continue;
                        List<Item> ingredients = new ArrayList<>();
                        r.getAsJsonArray("ingredients").forEach(i -> ingredients.add(item(i.getAsJsonObject())));
                        recipes.add(new Shapeless(ingredients, item(result), result.has("count") ? result.get("count").getAsInt() : 1));
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Recipes failed to load", e);
        }
    }
    private static Item item(JsonObject o) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(o.get("item").getAsString())); }

    /** Crafts one wanted item from what the player carries (inventory and main hand): takes the ingredients, returns the result or EMPTY. */
    public ItemStack craft(Player player, Item wanted) {
        List<ItemStack> carried = new ArrayList<>(player.m_150109_().items);
        carried.add(player.m_21205_());
        for (Shapeless r : recipes) {
            if (r.result != wanted || r.ingredients.stream().anyMatch(i -> Collections.frequency(r.ingredients, i) > carried.stream().filter(s -> s.m_150930_(i)).mapToInt(ItemStack::getCount).sum())) continue;
            for (Item i : r.ingredients) carried.stream().filter(s -> s.m_150930_(i)).findFirst().orElseThrow().m_41774_(1);
            return new ItemStack(r.result, r.count);
        }
        return ItemStack.f_41583_;
    }
}
