// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): position, size, message, active and visible.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public int method_25368() {
        return this.width;
    }

    public int method_25364() {
        return this.height;
    }

    public class_2561 method_25369() {
        return this.message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.field_22764) {
            context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
            context.method_51439(class_310.method_1551().field_1772, this.message, this.x, this.y, 0xFFFFFF, false);
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && this.field_22764 && button == 0 && mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width && mouseY < this.y + this.height) {
            // No click sound is played here; the game's widget plays one before onClick.
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public abstract void method_25348(double mouseX, double mouseY);
}
