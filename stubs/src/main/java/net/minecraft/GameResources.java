// Part of the stand-in host: the game's resource lookup. A texture or sound of a mod's namespace that the classpath
// lacks fails loudly; the minecraft namespace is the game's own and taken as present.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class GameResources {
    private GameResources() {
    }

    public static void requireTexture(class_2960 texture) {
        // Minecraft itself draws its missing-texture pattern and logs a warning rather than
        // throwing.
        if (!isGameOwn(texture) && find(texture.method_12836(), texture.method_12832()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }

    public static void requireSound(class_2960 event) {
        if (isGameOwn(event)) {
            return;
        }
        URL soundsJson = find(event.method_12836(), "sounds.json");
        if (soundsJson == null) {
            throw new IllegalStateException("Missing sounds.json for " + event);
        }
        JsonObject events;
        try (Reader reader = new InputStreamReader(soundsJson.openStream(), StandardCharsets.UTF_8)) {
            events = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!events.has(event.method_12832())) {
            throw new IllegalStateException("Missing sound event " + event);
        }
        // Each entry must be a plain string here; Minecraft's sounds.json also accepts objects
        // with a name field.
        for (JsonElement sound : events.getAsJsonObject(event.method_12832()).getAsJsonArray("sounds")) {
            class_2960 file = new class_2960(sound.getAsString());
            if (find(file.method_12836(), "sounds/" + file.method_12832() + ".ogg") == null) {
                throw new IllegalStateException("Missing sound file " + file + " of " + event);
            }
        }
    }

    private static boolean isGameOwn(class_2960 id) {
        return id.method_12836().equals("minecraft");
    }

    private static URL find(String namespace, String path) {
        return GameResources.class.getClassLoader().getResource("assets/" + namespace + "/" + path);
    }
}
