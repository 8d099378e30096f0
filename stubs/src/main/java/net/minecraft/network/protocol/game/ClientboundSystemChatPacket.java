// Stand-in for Minecraft's ClientboundSystemChatPacket: a chat or action-bar message.
package net.minecraft.network.protocol.game;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
    @Override public String toString() {
        boolean error = content.m_7383_().color() != null && content.m_7383_().color().value() == ChatFormatting.RED.color;
        return (overlay ? "[actionbar] " : error ? "[error] " : "[chat] ") + content.getString();
    }
}
