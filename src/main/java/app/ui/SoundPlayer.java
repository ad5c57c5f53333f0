/*
 * Plays raw sound resources one at a time: each play stops and releases the previous player before
 * creating a new one, and stop also runs on finalisation.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayer {
    private Context context;
    private MediaPlayer player;
    private MediaPlayer[] players;
    private int playerIndex;

    public SoundPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        players = new MediaPlayer[0];
    }

    private void releasePlayer() {
        player.release();
    }

    private void releaseAll() {
        for(var i = 0;i < players.length;i ++) {
            players[i].release();
        }
        playerIndex = 0;
    }

    public final void play(int id) {
        playRestart(id, true);
    }

    public final void playRestart(int id, boolean enabled) {
        // When no player exists yet, release throws on null and the catch in stop absorbs it, so
        // the first play still goes through.
        stop();
        if(enabled) {
            try {
                // MediaPlayer.create returns null when it cannot prepare the sound; start then
                // throws, and the empty catch leaves playback silent with no error.
                player = MediaPlayer.create(context, id);
                player.start();
            } catch(Exception e) {
            }
        }
    }

    public final void stop() {
        try {
            releasePlayer();
        } catch(Exception e) {
        }
        try {
            releaseAll();
        } catch(Exception e) {
        }
    }

    @Override
    public final void finalize() {
        stop();
    }
}
