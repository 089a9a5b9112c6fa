/*
 * A plain stand-in for the LayaAir engine, which is not rebuilt here: the engine's event listener.
 */
package layaair.game.conch;

public interface ILayaEventListener {

    void ExitGame();
}
