/*
 * Prepared-listener that starts the MediaPlayer it was given once preparation finishes, which
 * suits players prepared asynchronously.
 */
package ir.quavirel.activity.story;

import android.media.MediaPlayer;

public final class PlayerStarter implements MediaPlayer.OnPreparedListener {
    public final int switching_field;
    public final MediaPlayer player;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Both branches start the player, so switching_field does not change the outcome.
        switch (this.switching_field) {
            case 0:
                player.start();
                return;
            default:
                player.start();
                return;
        }
    }

    public PlayerStarter(MediaPlayer player, int switchingField) {
        this.switching_field = switchingField;
        this.player = player;
    }
}
