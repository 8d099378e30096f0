// Stand-in for Minecraft's ModelLayers: names of the model layers renderers bake.
package net.minecraft.client.model.geom;

public class ModelLayers { // PLAYER, PLAYER_SLIM, PLAYER_INNER_ARMOR, PLAYER_OUTER_ARMOR, ZOMBIE
    public static final String f_171162_ = "player", f_171166_ = "player_slim", f_171164_ = "player_inner_armor", f_171165_ = "player_outer_armor", f_171223_ = "zombie";
}
