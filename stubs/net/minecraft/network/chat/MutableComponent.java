// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent extends Component {
    public final String text;
    public Style style = Style.EMPTY;
    public final List<MutableComponent> parts = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    /**
     * Takes only MutableComponent; Minecraft's append accepts any Component.
     */
    public MutableComponent append(MutableComponent part) { parts.add(part); return this; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }

    public String getString() {
        String s = text;
        for (MutableComponent part : parts) s += part.getString();
        return s;
    }
}
