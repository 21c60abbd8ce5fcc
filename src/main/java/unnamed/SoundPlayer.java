/*
 * Starts a Player and releases it when playback ends or fails. start() adds the instance to a
 * static list shared by all instances before starting. playerUpdate() removes it and stops and
 * closes the player on the first end or error event. After that, the finished flag makes both
 * methods do nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer implements PlayerListener {
    private boolean finished;
    private Player player;
    private static Vector listeners;

    public SoundPlayer(Player player) {
        this.player = player;
        player.addPlayerListener(this);
    }

    /**
     * Adds this instance to the shared listeners list before starting, and does nothing once
     * finished. A MediaException releases the player and is rethrown unchecked.
     */
    public final void start() {
        if (finished) return;
        try {
            synchronized (SoundPlayer.class) {
                if (listeners == null) {
                    listeners = new Vector();
                }
                listeners.addElement(this);
            }
            player.start();
        } catch (MediaException e) {
            e.printStackTrace();
            // Reports the failure as an error event so the instance is removed from the list and
            // the player closed before the exception is rethrown.
            playerUpdate(player, PlayerListener.ERROR, null);
            throw new RuntimeException(e.toString());
        }
    }

    public void playerUpdate(Player p, String type, Object data) {
        if (finished) return;
        // These strings are the values of the END_OF_MEDIA, ERROR and RECORD_ERROR events.
        if ("endOfMedia".equals(type) || "error".equals(type) || "recordError".equals(type)) {
            player.getMediaTime();
            if (finished) return;
            // Set before cleanup so a second event arriving during closing returns early.
            finished = true;
            try {
                synchronized (SoundPlayer.class) {
                    listeners.removeElement(this);
                }
                try {
                    player.stop();
                } catch (Throwable ignored) {
                }
                player.close();
                player = null;
            } catch (Throwable ignored) {
            }
        }
    }
}
