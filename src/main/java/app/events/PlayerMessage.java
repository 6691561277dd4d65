/*
 * Event object carrying a numeric message type, an optional song index and a startActionPlay flag
 * that defaults to true. toString names types 88 to 91 and leaves the label empty for any other
 * type.
 */
package app.events;

public class PlayerMessage {
    public int type;
    public int index;
    public boolean startActionPlay = true;

    public PlayerMessage(int type) {
        this.type = type;
    }

    public PlayerMessage(int type, int index) {
        this.type = type;
        this.index = index;
    }

    @Override
    public String toString() {
        String s = "";
        if (type == 88) {
            s = "PLAYER_SONG_CHANGED";
        } else if (type == 89) {
            s = "PLAYER_DESTROYED";
        } else if (type == 90) {
            s = "PLAYER_SONG_UPDATED";
        } else if (type == 91) {
            s = "PLAYER_SONG_CHANGED_IN_PLAYER";
        }
        return "[" + s + ": " + "index=" + index + ", song=" + null + ", startActionPlay=" + startActionPlay + "]";
    }
}
