// Stand-in for Minecraft's EntityArgument: a player named by name, or @s for the one running the command.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public record Selector(String name) { }

    public static EntityArgument m_91466_() { return new EntityArgument(); } // player
    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String wanted = context.getArgument(name, Selector.class).name();
        if (wanted.equals("@s") || wanted.equals("@p")) return context.getSource().m_81375_();
        ServerPlayer p = context.getSource().getServer().m_6846_().m_11255_(wanted);
        if (p == null) throw NO_PLAYER.create();
        return p;
    }
    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') { reader.skip(); return new Selector("@" + reader.readUnquotedString()); }
        return new Selector(reader.readUnquotedString());
    }
    @Override public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        Stream<String> names = context.getSource() instanceof SharedSuggestionProvider s ? s.getOnlinePlayerNames().stream() : Stream.empty();
        return SharedSuggestionProvider.m_82981_(Stream.concat(names, Stream.of("@s")), builder);
    }
}
