// Stand-in for Minecraft 1.20.1's NbtCompound (class_2487): named values; a missing one reads as empty.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        this.entries.put(key, element);
        return element;
    }

    public void method_10582(String key, String value) {
        this.entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        this.entries.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        this.entries.put(key, value.clone());
    }

    public boolean method_10545(String key) {
        return this.entries.containsKey(key);
    }

    public String method_10558(String key) {
        return this.entries.get(key) instanceof String value ? value : "";
    }

    public int method_10550(String key) {
        // Only a stored Integer counts; the game reads any stored number as an int.
        return this.entries.get(key) instanceof Integer value ? value : 0;
    }

    public int[] method_10561(String key) {
        return this.entries.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return this.entries.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    /** The list under that key (the element type is not checked here). */
    public class_2499 method_10554(String key, int type) {
        return this.entries.get(key) instanceof class_2499 value ? value : new class_2499();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        this.entries.forEach((key, value) -> copy.entries.put(key, copyOf(value)));
        return copy;
    }

    private static Object copyOf(Object value) {
        if (value instanceof class_2487 compound) {
            return compound.method_10553();
        }
        if (value instanceof class_2499 list) {
            class_2499 copy = new class_2499();
            list.forEach(element -> copy.add((class_2520) copyOf(element)));
            return copy;
        }
        return value instanceof int[] array ? array.clone() : value;
    }

    @Override
    public String toString() {
        // Values print without SNBT type marks, unlike the game's form such as [I;1,2].
        StringBuilder text = new StringBuilder("{");
        this.entries.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof int[] array ? Arrays.toString(array) : value instanceof String s ? '"' + s + '"' : value));
        return text.append('}').toString();
    }
}
