/**
 * Game options read when a level loads. GameCanvas.loadLevel(0) builds the hub's gate table only
 * while extraItemsEnabled is on, and Player.onAction indexes that table at every gate.
 */
public final class GameSettings {
    static boolean extraItemsEnabled = true;
}
