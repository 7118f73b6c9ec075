// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): a fixed glyph width of 6 and a line height of 9.
package net.minecraft;

import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    /** The text as one line: the stand-in does not wrap. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        return List.of(new class_5481(text.getString()));
    }
}
