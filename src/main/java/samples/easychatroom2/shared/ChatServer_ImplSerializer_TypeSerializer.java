/*
 * Maps serializer names to field serializers for char[], String and Void, filled once in a static
 * block. A lookup returns the stored entry, and any other name throws IllegalArgumentException
 * carrying that name.
 */
package samples.easychatroom2.shared;

import java.util.HashMap;
import java.util.Map;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.emul.CHAR_ArrayRank_1_FieldSerializer;
import org.quavitra.rpc.serialization.api.impl.TypeSerializerImpl;

public class ChatServer_ImplSerializer_TypeSerializer
            extends TypeSerializerImpl {

    private static final Map<String, FieldSerializer> fieldSerializer =
        new HashMap<>();

    static {
        fieldSerializer.put("char[]", new CHAR_ArrayRank_1_FieldSerializer.WriteInstantiateReadInstantiate());
        fieldSerializer.put("java.lang.String", new org.quavitra.rpc.serialization.api.emuljava.lang.String_FieldSerializer.WriteInstantiateReadInstantiate());
        fieldSerializer.put("java.lang.Void", new org.quavitra.rpc.serialization.api.emuljava.lang.Void_FieldSerializer.WriteInstantiateReadInstantiate());
    }

    @Override
    protected FieldSerializer serializer(String serName) {
        // The mapping function always throws, so unknown names are never inserted and the map
        // keeps only its three entries.
        return fieldSerializer.computeIfAbsent(serName, ignore -> {
            throw new IllegalArgumentException(serName);
        });
    }

    @Override
    public String getChecksum() {
		// ChatServer_Impl appends this fixed value to its own prefix.
		return "5f7fbca09530c035e5cf51b7ce0ab13672066052";
    }
}
