/*
 * Gates app start on the two storage permissions. onCreate asks for them, and
 * onRequestPermissionsResult then does one of three things: it launches AppActivity and closes
 * this screen, offers a retry dialog, or sends the user to the app's system settings page when
 * prompts are blocked. Coming back from settings arrives in onActivityResult, which asks again.
 * The cycle repeats until the permissions are held or the user presses the exit button. The two
 * request codes keep the permission callback and the settings return apart.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.rayjoy.mfaen.android.R;
import com.peltetra.Util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class RunTimeActivity extends Activity {

    /**
     * Sent with every permission request and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 1001;
    /**
     * Used only for the settings launch, so onActivityResult can tell the return from that screen
     * apart from other results.
     */
    private static final int MY_PERMISSIONS_APPSETTING_CODE = 123;
    int uid;


    /**
     * Every check and request in the class runs over this array, so an entry added here joins the
     * request, the denial checks and the fallback in getDeniedPermissionList.
     */
    private String [] mPermissionList=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String TAG = "RunTimeActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by its name at run time through ResourcesUtil, not through a
        // generated R constant.
        setContentView(ResourcesUtil.getLayoutId(this,"activity_runtiem"));
		requestPermissions();
         
    }

    private void goToAppSetting() {
        Log.i(TAG, "goToAppSetting invoked");
        // setCancelable(false) stops back presses and outside taps from dismissing this dialog, so
        // its only button is the only way on.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rsdk_app_setting_title)
                .setMessage(R.string.rsdk_app_setting_message)
                .setPositiveButton(R.string.rsdk_app_setting_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package scheme with this app's own package name points the details
                        // screen at this app's entry.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Started for a result so that returning from settings reaches
                        // onActivityResult with the settings code.
                        startActivityForResult(intent, MY_PERMISSIONS_APPSETTING_CODE);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void requestPermissions(){
        // getDeniedPermissionList falls back to the full list when nothing is denied, so this
        // array is never empty and the branch below is always entered.
        String[] denyStrArr = getDeniedPermissionList();
        Log.i(TAG, "deniedPermissionList" + denyStrArr.length);

        if(denyStrArr.length > 0){

            // Runtime prompts exist from API 23; on older releases permissions are granted at
            // install, so the main activity starts directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Log.i(TAG, "VERSION sdk invoked");
                // The whole list is requested, not just the denied entries; the answer arrives
                // later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,mPermissionList,MY_PERMISSIONS_REQUEST_CODE);

            }else{
                //no version start the act
                startMainAct();
            }

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_CODE){
            // The requested list is checked, so an interrupted request, which returns empty
            // arrays, still counts as lacking.
            if(lacksPermissions(mPermissionList)){
                // Stays true only if every denied permission may still show a rationale; a single
                // one that may not sends the user to settings.
                boolean canShowRationale = true;
                String[] denyStrArr = getDeniedPermissionList();
                for(String denyStr:denyStrArr){
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this,denyStr)) canShowRationale = false;
                }

                // When the system will not show a prompt again, another request would bring no
                // dialog, so the settings screen is offered instead.
                if(!canShowRationale){
                    goToAppSetting();
                }else{
                    showDialogTipUserRequestPermission();
                }

            }else{
                Log.i(TAG, "startactivity" );
               startMainAct();
            }
        }
    }

    // 判断是否缺少权限
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first missing permission; an empty argument list yields false.
        Log.i(TAG, "lacksPermissions invoked");
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        Log.i(TAG, "lacksPermission invoked");
        // Only PERMISSION_DENIED counts as lacking; any other result counts as held.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }


    private String [] getDeniedPermissionList(){
        List<String> deniedPermissionList= new ArrayList<>();
        for(String permission:mPermissionList){
            // Denied entries are collected in the order of mPermissionList.
            if(ActivityCompat.checkSelfPermission(this,permission)==PackageManager.PERMISSION_DENIED){
                deniedPermissionList.add(permission);
            }
        }
        String [] denyList = new String [deniedPermissionList.size()];
        denyList = deniedPermissionList.toArray(denyList);
        // With nothing denied, the full list is returned instead of an empty array.
        if(denyList.length==0){
            denyList = mPermissionList;
        }
        return denyList;
    }


    private void showDialogTipUserRequestPermission() {

        // Retry restarts the request cycle, while the negative button ends the whole process with
        // System.exit(0) rather than just finishing this activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rsdk_permission_title)
                .setMessage(R.string.rsdk_permission_message)
                .setPositiveButton(R.string.rsdk_permission_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions();
                    }
                })
                .setNegativeButton(R.string.rsdk_permission_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);
                    }
                })
                .show();
    }

    /**
     * The result code is not examined, because the user can change permissions in settings and
     * simply go back; the permission state is re-read instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MY_PERMISSIONS_APPSETTING_CODE){
            //请求应用也没有成功拿到权限 继续请求
            String[] denyStrArr = getDeniedPermissionList();
            if(denyStrArr.length == 0){
                startMainAct();
            }else{
                requestPermissions();
            }

        }
    }

    public void startMainAct(){
        Log.i(TAG, "startMainAct invokend");
        // finish() removes this screen, so pressing back in AppActivity does not return here.
        Intent intent = new Intent(this,AppActivity.class);
        startActivity(intent);
        finish();
    }
}
