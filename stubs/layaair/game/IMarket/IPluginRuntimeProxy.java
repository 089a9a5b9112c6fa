/*
 * A plain stand-in for the LayaAir engine, which is not rebuilt here: what the stand-in engine
 * asks of the app.
 */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {

    String getCacheDir();
}
