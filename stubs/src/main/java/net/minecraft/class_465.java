// Stand-in for Minecraft 1.20.1's HandledScreen (class_465): draws background, buttons, slot items, foreground;
// takes every click that no button took, a click on a slot picking its stack up (the stand-in keeps no cursor).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    public T method_17577() {
        return this.field_2797;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        for (class_1735 slot : this.field_2797.field_7761) {
            int x = this.field_2776 + slot.field_7873;
            int y = this.field_2800 + slot.field_7872;
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17 && slot.method_7681()) {
                // Takes the whole stack out of the slot at once, unlike Minecraft, which routes
                // the click through the interaction manager to the server.
                slot.method_7671(slot.method_7677().method_7947());
            }
        }
        return true;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : this.field_2797.field_7761) {
            context.method_51427(slot.method_7677(), this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872);
        }
        this.method_2388(context, mouseX, mouseY);
    }
}
