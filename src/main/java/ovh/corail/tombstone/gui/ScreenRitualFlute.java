package ovh.corail.tombstone.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageRitualFlutePlayedNote;
import ovh.corail.tombstone.network.SMessageRitualFluteValidation;

/**
 * The ritual flute's screen: the server plays each note, and every 8 notes the sequence is sent to be checked.
 */
public class ScreenRitualFlute extends Screen {
    private static final int SEQUENCE_LENGTH = 8;
    /**
     * The notes played since the last full sequence. The list is emptied every time 8 are sent.
     */
    private final List<Integer> notes = new ArrayList<>();

    public ScreenRitualFlute() {
        super(Component.translatable("item.tombstone.ritual_flute"));
    }

    /**
     * One button a note, from 0 to 24, in two rows.
     */
    @Override
    protected void init() {
        // 13 buttons a row, 20 pixels each (260 wide, from the centre minus 130). For example,
        // note 14 sits in column 1, row 1, at x = width/2 - 110, y = height/2.
        for (int note = 0; note <= 24; note++) {
            final int played = note;
            addRenderableWidget(Button.builder(Component.literal(String.valueOf(note)), button -> playNote(played)).bounds(this.width / 2 - 130 + note % 13 * 20, this.height / 2 - 20 + note / 13 * 20, 20, 20).build());
        }
    }

    public void playNote(int note) {
        // Each note is sent at once for the server to play; the whole sequence is sent again at
        // the 8th note.
        PacketHandler.sendToServer(new SMessageRitualFlutePlayedNote(note));
        notes.add(note);
        if (notes.size() == SEQUENCE_LENGTH) {
            PacketHandler.sendToServer(new SMessageRitualFluteValidation(notes.stream().mapToInt(Integer::intValue).toArray()));
            notes.clear();
        }
    }

    /**
     * A valid sequence ends the playing; after a wrong one the player starts again.
     */
    public void onValidationResult(boolean valid) {
        // The notes were already cleared when the sequence was sent, so a wrong sequence leaves
        // the screen open and ready for a new one.
        if (valid) {
            Minecraft.getInstance().setScreen(null);
        }
    }
}
