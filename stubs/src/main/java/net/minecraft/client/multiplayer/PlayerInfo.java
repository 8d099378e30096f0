// Stand-in for Minecraft's PlayerInfo: a tab entry's profile, model, skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) { this.profile = profile; }
    public GameProfile m_105312_() { return profile; } // getProfile
    private String textures() { for (var p : profile.getProperties().get("textures")) return p.getValue(); return null; }
    public String m_105336_() { // getModelName
        String t = textures();
        return (t == null ? (profile.getId().hashCode() & 1) == 1 : t.contains("slim")) ? "slim" : "default";
    }
    public ResourceLocation m_105337_() { // getSkinLocation
        String t = textures();
        return new ResourceLocation(t != null ? "skins/" + Integer.toHexString(t.hashCode()) : "textures/entity/player/" + (m_105336_().equals("slim") ? "slim/alex.png" : "wide/steve.png"));
    }
}
