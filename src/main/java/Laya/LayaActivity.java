/*
 * Base activity that runs the game engine full screen once runtime permissions are settled. A
 * subclass calls startGamePermissions. Below Android M the engine starts at once. Otherwise
 * permissions collects names into a set, and a PermissionsManager requests them. Its callbacks
 * lead either to authorizedAfter, which starts the engine, or to refuseAuthorized, whose dialog
 * either kills the process or opens app settings. initEngine sets isLoad, and each lifecycle
 * forward to the engine plugin checks that flag, so callbacks arriving before the engine exists
 * are skipped. onDestroy also empties the shared Native handler queue.
 */
package Laya;

import layaair.game.IMarket.IPlugin;
import layaair.game.Market.GameEngine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

public class LayaActivity extends Activity{
    /**
     * Created only in initEngine and null until then, so it is read only behind the isLoad check.
     */
    private IPlugin mPlugin = null;
    /**
     * Set as the last step of initEngine, so the lifecycle forwards below start only once the
     * engine view is in place.
     */
    private boolean isLoad =false;
    /**
     * Kept so onRequestPermissionsResult can pass system results back to the manager built in
     * checkPermission; it stays null when no permission check ran.
     */
    private PermissionsManager permissionsManager =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content view is set, which holds because
        // the view is only set later in initEngine.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Runtime permission prompts exist only from Android M, so older devices go straight to the
     * engine.
     */
    protected void startGamePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }else {
            initEngine();
        }
    }
    protected void authorizedBefore(){
    }

    /**
     * Reached from the manager's ignore callback, and directly when there is nothing to request;
     * an override that skips initEngine leaves the game unstarted.
     */
    protected void authorizedAfter(){
        initEngine();
    }

    /**
     * The refused permission name is passed on, and showMissDialog also uses it as a string
     * resource name.
     */
    protected void refuseAuthorized(String permission){
        showMissDialog(permission);
    }

    private void checkPermission(){
        // A set lets subclasses add the same permission more than once without requesting it
        // twice.
        Set<String> set =new HashSet<>();
        permissions(set);
        String[] _PERMISSIONS =new String[set.size()];
        set.toArray(_PERMISSIONS);
        authorizedBefore();
        //初始化权限管理器
        permissionsManager=new PermissionsManager(LayaActivity.this) {
            @Override
            public void noAuthorization(int lackedPermission, String permission) {
                refuseAuthorized(permission);
            }

            @Override
            public void ignore(int lackedPermission) {
                authorizedAfter();
            }
        };
        //请求权限方法
        checkPermissions(permissionsManager, _PERMISSIONS);
    }

    /**
     * 核查权限方法，没有需要申请的权限时直接进入游戏
     * @param ex  需要申请的权限
     */
    private void checkPermissions(PermissionsManager permissionsManager, String[] ex) {
        // An empty or null array skips the manager entirely and starts the engine.
        if (ex != null && ex.length != 0) {
            permissionsManager.checkPermissions(ex);
        } else {
            authorizedAfter();
        }
    }

    //开启提示对话框
    private void showMissDialog(String permission){
        // Every dialog text is looked up by resource name at run time, so the app must define
        // DIALOG_MESSAGE, DIALOG_BTN_CANCEL, DIALOG_BTN_SET and a string named exactly like each
        // refused permission; getString throws when that last one is missing.
        Resources resources=getResources();
        //返回该应用程序的图标
        Drawable drawable = this.getApplicationInfo().loadIcon(this.getPackageManager());
        //点击非弹窗位置，不可关闭弹窗
        new AlertDialog.Builder(this).setIcon(drawable).setCancelable(false)
                .setTitle(resources.getIdentifier("DIALOG_MESSAGE","string",getPackageName()))
                .setMessage(" * "+resources.getString(resources.getIdentifier(permission,"string",getPackageName())))
                .setNegativeButton(resources.getIdentifier("DIALOG_BTN_CANCEL","string",getPackageName()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //关闭弹窗，结束本次循环
                                dialog.dismiss();
                                //因为如果用户拒绝权限，系统是不会帮我们直接结束程序的，所以需要全进程结束自己的程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                .setPositiveButton(resources.getIdentifier("DIALOG_BTN_SET","string",getPackageName())
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens the app's settings screen; the dialog closes without
                                // starting the engine.
                                PermissionsManager.startAppSettings(LayaActivity.this);
                            }
                        }).create().show();
    }

    /**
     * Override to add the permission names to request; the default adds none, so the engine starts
     * without any prompt.
     */
    protected void permissions(Set<String> set){

    }

    protected void initEngine(){
        RuntimeProxy runtimeProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        // The runtime proxy and options are applied before game_plugin_init, and the view is
        // fetched and set as content only after it.
        mPlugin.game_plugin_set_runtime_proxy(runtimeProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl","http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(permissionsManager!=null){
            // Results arriving before checkPermission has run are dropped.
            permissionsManager.recheckPermissions(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad){
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isLoad){
            mPlugin.game_plugin_onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not the engine loaded, discarding any Native tasks still queued on the
        // main thread.
        Native.handler.removeCallbacksAndMessages(null);
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
    }
}
