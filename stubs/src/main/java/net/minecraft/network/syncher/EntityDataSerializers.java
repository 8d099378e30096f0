// Stand-in for Minecraft's EntityDataSerializers: the kinds of synched entity values.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    public record Serializer<T>(String name) { }
    public static final Serializer<Integer> f_135028_ = new Serializer<>("int"); // INT
    public static final Serializer<String> f_135030_ = new Serializer<>("string"); // STRING
    public static final Serializer<Optional<UUID>> f_135041_ = new Serializer<>("optional_uuid"); // OPTIONAL_UUID
    public static final Serializer<Float> FLOAT = new Serializer<>("float");
    public static final Serializer<Byte> BYTE = new Serializer<>("byte");
}
