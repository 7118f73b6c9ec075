// Stand-in for Minecraft 1.20.1's OrderedText (class_5481): one wrapped line.
package net.minecraft;

public final class class_5481 {
    final String text;

    class_5481(String text) {
        this.text = text;
    }
}
