/*
 * Hosts the main screen: four tab fragments share the R.id.main_fragment container, and a bottom
 * bar of icon and text pairs marks the chosen tab. onCreate binds views, then getFragment either
 * rebuilds the fragment list from a saved Bundle or creates it fresh, and getPermissions runs.
 * Once storage permission is held, checkVersion asks the server about updates, and jsonUpdate may
 * show a dialog whose confirm button binds DownlodService to download a package, with progress
 * drawn back into the dialog. Tab clicks go through initSelected for the highlight and
 * switchFragment for the hide/show transaction. Back must be pressed twice within two seconds to
 * quit.
 */
package com.zallaro.teacher.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.dialog.UpdataDialog;
import com.zallaro.teacher.fragment.ClassManagerFragment;
import com.zallaro.teacher.fragment.MineFragment;
import com.zallaro.teacher.fragment.PutworkFragment;
import com.zallaro.teacher.fragment.SeewokFragment;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.service.DownlodService;
import com.zallaro.teacher.util.AppConstant;
import com.zallaro.teacher.util.AppVersionUtils;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.LogUtils;
import com.zallaro.teacher.util.PermissionUtils;
import com.zallaro.teacher.util.SetAndGetValue;
import com.zallaro.teacher.util.SharedPrefenceUtils;
import com.zallaro.teacher.util.ToastUtil;
import com.zallaro.teacher.view.CustomHorizontalProgresNoNum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {


    @BindView(R.id.text_see_work)
    TextView textSeeWork;
    @BindView(R.id.text_put_work)
    TextView textPutWork;
    @BindView(R.id.text_class)
    TextView textClass;
    @BindView(R.id.text_user)
    TextView textUser;
    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.image_put_work)
    ImageView imagePutWork;
    @BindView(R.id.image_see_work)
    ImageView imageSeeWork;
    @BindView(R.id.image_class)
    ImageView imageClass;
    @BindView(R.id.image_mine)
    ImageView imageMine;
    /**
     * Index of the highlighted tab; onSaveInstanceState writes it under "index" and getFragment
     * reads it back.
     */
    private int currentIndex = 0;
    private PutworkFragment putworkFragment;
    private SeewokFragment seewokFragment;
    private ClassManagerFragment classManagerFragment;
    private MineFragment mineFragment;
    /**
     * Order is fixed: 0 PutworkFragment, 1 SeewokFragment, 2 ClassManagerFragment, 3 MineFragment,
     * matching the cases in initSelected and onViewClicked.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Tab last chosen by a click or restore; onViewClicked ignores a tap on this tab.
     */
    private int selectIndex = 0;
    /**
     * These keys pair putFragment in onSaveInstanceState with getFragment on restore; if one side
     * changes, the saved fragment is not found and a new instance is made instead.
     */
    private final String PUTWORKFRAGMENT_KEY = "putworkFragment";
    private final String SEEWOKFRAGMENT_KEY = "seewokFragment";
    private final String CLASSMANAGERFRAGMENT_KEY = "classManagerFragment";
    private final String MINEFRAGMENT_KEY = "mineFragment";
    /**
     * Time of the back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime;
    private Intent intent;
    /**
     * Current binding to DownlodService, kept so it can be unbound before a new bind and in
     * onDestroy.
     */
    private ServiceConnection conn;
    /**
     * Views of the update dialog, set in jsonUpdate and written by the download callbacks; null
     * until the dialog is shown, hence the null checks there.
     */
    private TextView dialogSure;
    private TextView textCount;
    private CustomHorizontalProgresNoNum progressbarDownloadApk;
    private UpdataDialog updataDialog;
    private SetAndGetValue setAndGetValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setAndGetValue = new SetAndGetValue(this);
        // The web engine and crash reporting are set up only when getAgreementPrivacy returns
        // "yes"; any other value skips both.
        if (setAndGetValue.getAgreementPrivacy().equals("yes")) {
            initX5();
            CrashReport.initCrashReport(getApplicationContext(), AppConstant.BUGGLY_ID, false);
        }
        // Must come before getFragment, because initSelected sets drawables and colors on bound
        // views that are null until this runs.
        ButterKnife.bind(this);
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        getFragment(savedInstanceState);
        getPermissions();


    }

    /**
     * Allows the engine download on any network; the callback is empty, so nothing waits for
     * initialisation to finish.
     */
    private void initX5() {
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);  //x5内核初始化接口
    }

    private void getFragment(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            PutworkFragment putworkFragmentOld = (PutworkFragment) fragmentManager.getFragment(savedInstanceState, PUTWORKFRAGMENT_KEY);
            SeewokFragment seewokFragmentOld = (SeewokFragment) fragmentManager.getFragment(savedInstanceState, SEEWOKFRAGMENT_KEY);
            ClassManagerFragment classManagerFragmentOld = (ClassManagerFragment) fragmentManager.getFragment(savedInstanceState, CLASSMANAGERFRAGMENT_KEY);
            MineFragment mineFragmentOld = (MineFragment) fragmentManager.getFragment(savedInstanceState, MINEFRAGMENT_KEY);
            // Bundle.getInt gives 0 when "index" is absent.
            currentIndex = savedInstanceState.getInt("index");
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            // A fragment missing from the bundle was not added when state was saved, so a fresh
            // instance is made; switchFragment adds it the first time its tab is chosen.
            if (seewokFragmentOld == null) {
                seewokFragmentOld = new SeewokFragment();
            }
            if (putworkFragmentOld == null) {
                putworkFragmentOld = new PutworkFragment();
            }
            if (classManagerFragmentOld == null) {
                classManagerFragmentOld = new ClassManagerFragment();
            }
            if (mineFragmentOld == null) {
                mineFragmentOld = new MineFragment();
            }
            putworkFragment = putworkFragmentOld;
            seewokFragment = seewokFragmentOld;
            classManagerFragment = classManagerFragmentOld;
            mineFragment = mineFragmentOld;
            fragmentList.clear();
            fragmentList.add(putworkFragment);
            fragmentList.add(seewokFragment);
            fragmentList.add(classManagerFragment);
            fragmentList.add(mineFragment);
            // No switchFragment here: the fragments the manager restored keep their saved shown or
            // hidden state, and only the bar highlight is redrawn.
            selectIndex = currentIndex;
            initSelected(selectIndex, true);
        } else {
            // isInit true gets past the same-index early return, since currentIndex is already 0
            // on a fresh start.
            initSelected(0, true);
            initFragment();
        }
    }

    /**
     * 是否显示了权限设置提示框
     */
    private boolean isShowQuan;

    private void getPermissions() {
        // Below API 23 these permissions are granted at install, so the version check runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!XXPermissions.isHasPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {


                utils = new PermissionUtils(MainActivity.this);
                XXPermissions.with(MainActivity.this)
                        .constantRequest()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // The version check runs only when every requested permission is
                                // granted; a partial grant does nothing.
                                if (isAll) {
                                    checkVersion();
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // When quick is true, a dialog sends the user to the system
                                // settings screen, and isShowQuan records that it is open.
                                if (quick) {
                                    isShowQuan = true;
                                    utils.showDialog("录音", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            utils.hideDialog();
                                            XXPermissions.gotoPermissionSettings(MainActivity.this);
                                        }
                                    });
                                }
                            }
                        });
            } else {
                // Permission is already held, so a settings dialog left open by an earlier denial
                // is closed.
                if (utils!=null&&isShowQuan){
                    utils.hideDialog();
                }
                isShowQuan = false;
                checkVersion();
            }
        } else {
            checkVersion();
        }
        // Runs as soon as the request is started, without waiting for its result.
        SharedPrefenceUtils.setFirstLogin(this, false);
    }

    /**
     * Created when a request starts, so a later call that finds permission granted can close its
     * dialog.
     */
    private PermissionUtils utils;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment accepts only a fragment attached to this manager, so tabs never visited are
        // skipped and recreated on restore.
        if (putworkFragment != null && putworkFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, PUTWORKFRAGMENT_KEY, putworkFragment);
        }
        if (seewokFragment != null && seewokFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, SEEWOKFRAGMENT_KEY, seewokFragment);
        }
        if (classManagerFragment != null && classManagerFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, CLASSMANAGERFRAGMENT_KEY, classManagerFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, MINEFRAGMENT_KEY, mineFragment);
        }
        outState.putInt("index", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {

        // Cleared first so a repeated call cannot grow the list past four entries.
        fragmentList.clear();
        putworkFragment = new PutworkFragment();
        seewokFragment = new SeewokFragment();
        classManagerFragment = new ClassManagerFragment();
        mineFragment = new MineFragment();
        fragmentList.add(putworkFragment);
        fragmentList.add(seewokFragment);
        fragmentList.add(classManagerFragment);
        fragmentList.add(mineFragment);
        // Only PutworkFragment is added now; the other three are added on their first visit.
        switchFragment(fragmentManager, fragmentList, 0, R.id.main_fragment);
    }

    /**
     * Highlights exactly one of the four tabs and records the index in currentIndex.
     */
    private void initSelected(int currentIndex, boolean isInit) {

        // A repeat selection returns early unless isInit forces a redraw.
        if (this.currentIndex == currentIndex && !isInit) {
            return;
        }
        // An index outside 0..3 matches no case, so the highlight stays as it was while
        // currentIndex is still updated.
        switch (currentIndex) {
            case 0:
                setputWork(true);
                setseeWork(false);
                setClassManager(false);
                setUserSelected(false);
                break;
            case 1:
                setputWork(false);
                setseeWork(true);
                setClassManager(false);
                setUserSelected(false);
                break;
            case 2:
                setputWork(false);
                setseeWork(false);
                setClassManager(true);
                setUserSelected(false);
                break;
            case 3:
                setputWork(false);
                setseeWork(false);
                setClassManager(false);
                setUserSelected(true);
                break;
        }
        this.currentIndex = currentIndex;
    }

    /**
     * 用户显示
     *
     * @param isSelected
     */
    private void setUserSelected(boolean isSelected) {
        // Swaps the icon and text color between the selected and unselected resources; the three
        // setters below follow the same pattern.
        if (isSelected) {
            imageMine.setImageDrawable(getResources().getDrawable(R.drawable.main_user_selected));
            textUser.setTextColor(getResources().getColor(R.color.main_text_color_selected));
        } else {
            imageMine.setImageDrawable(getResources().getDrawable(R.drawable.main_user_unselected));
            textUser.setTextColor(getResources().getColor(R.color.main_text_color_unselected));
        }
    }

    /**
     * 班级管理显示
     *
     * @param isSelected
     */
    private void setClassManager(boolean isSelected) {
        if (isSelected) {
            imageClass.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_manage_class_select));
            textClass.setTextColor(getResources().getColor(R.color.main_text_color_selected));
        } else {
            textClass.setTextColor(getResources().getColor(R.color.main_text_color_unselected));
            imageClass.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_manage_class_unselect));
        }
    }

    /**
     * 查看作业显示
     *
     * @param isSelected
     */
    private void setseeWork(boolean isSelected) {
        if (isSelected) {
            imageSeeWork.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_see_work_select));
            textSeeWork.setTextColor(getResources().getColor(R.color.main_text_color_selected));
        } else {
            imageSeeWork.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_see_work_unselect));
            textSeeWork.setTextColor(getResources().getColor(R.color.main_text_color_unselected));
        }
    }

    /**
     * 布置作业显示
     *
     * @param isSelected
     */
    private void setputWork(boolean isSelected) {
        if (isSelected) {
            imagePutWork.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_put_work_select));
            textPutWork.setTextColor(getResources().getColor(R.color.main_text_color_selected));
        } else {
            imagePutWork.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_put_work_unselect));
            textPutWork.setTextColor(getResources().getColor(R.color.main_text_color_unselected));
        }
    }


    @OnClick({R.id.main_module_put_work, R.id.main_module_see_work, R.id.main_module_class, R.id.main_module_mine})
    public void onViewClicked(View view) {
        // Each case returns early when selectIndex already names that tab; otherwise it redraws
        // the bar and switches fragments.
        switch (view.getId()) {
            case R.id.main_module_put_work:
                if (selectIndex == 0)
                    return;
                initSelected(0);
                switchFragment(fragmentManager, fragmentList, 0, R.id.main_fragment);
                // PutworkFragment is refreshed on every return to its tab, after the switch has
                // run.
                if (putworkFragment != null) {
                    putworkFragment.refresh();
                }
                break;
            case R.id.main_module_see_work:
                if (selectIndex == 1)
                    return;
                initSelected(1);
                switchFragment(fragmentManager, fragmentList, 1, R.id.main_fragment);
                break;
            case R.id.main_module_class:
                if (selectIndex == 2)
                    return;
                initSelected(2);
                switchFragment(fragmentManager, fragmentList, 2, R.id.main_fragment);
                break;
            case R.id.main_module_mine:
                if (selectIndex == 3)
                    return;
                initSelected(3);
                switchFragment(fragmentManager, fragmentList, 3, R.id.main_fragment);

                break;
        }
    }

    /**
     * Records the clicked tab in selectIndex, then redraws with isInit false so a same-index call
     * is skipped.
     */
    private void initSelected(int currentIndex) {
        this.selectIndex = currentIndex;
        initSelected(currentIndex, false);
    }


    /**
     * Sends the version string from AppVersionUtils.packageName and fixed request fields to the
     * update endpoint; the reply goes to jsonUpdate, and a failure is ignored, so no dialog
     * appears.
     */
    private void checkVersion() {
        String version = AppVersionUtils.packageName(this);
        Map<String, Object> map = new HashMap<>();
        map.put("version", version);
        map.put("version_area", 5);
        map.put("version_identity", 1);
        map.put("platform", "android");
        LogUtils.error("--->>当前传过去的安卓版本" + version);
        NetClient.getNetClient().getData(map, MainActivity.this, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                jsonUpdate(response);
            }

            @Override
            public void onFailure(int code) {

            }
        }, "app/v1/version/update");
    }

    private void jsonUpdate(String response) {
        Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(response);
        // String.valueOf turns the code into text, so an Integer 200 and the string "200" both
        // match.
        String code = String.valueOf(map.get("code"));
        if (code.equals("200")) {
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            String state = (String) data.get("is_update");
            String url = (String) data.get("url");
            String message = (String) data.get("message");
            String msg = (String) data.get("version");
            // parseBoolean is true only for "true" in any case; a missing value, "1" or "yes"
            // gives false and no dialog.
            boolean isSatate = Boolean.parseBoolean(state);
            if (isSatate) {
                updataDialog =
                        new UpdataDialog(this, R.layout.update_dialog_layout,
                                new int[]{R.id.dialog_sure, R.id.cancel_update});
                updataDialog.show();
                TextView titleTv = updataDialog.findViewById(R.id.updataversion_title);
                dialogSure = updataDialog.findViewById(R.id.dialog_sure);
                textCount = updataDialog.findViewById(R.id.text_count);
                progressbarDownloadApk = updataDialog.findViewById(R.id.progressbar_download_apk);
                TextView msgTv = updataDialog.findViewById(R.id.updataversion_msg);
                titleTv.setText("发现新版本" + msg);
                msgTv.setText(message);
                // Each confirm tap unbinds any earlier connection, then builds and binds a new one
                // for this url.
                updataDialog.setOnCenterItemClickListener((dialog, view) -> {
                    if (conn != null) {
                        unbindService(conn);
                    }
                    initconn(url);
                    intent = new Intent(MainActivity.this, DownlodService.class);
                    // BIND_AUTO_CREATE creates the service if needed; the download itself starts
                    // in onServiceConnected.
                    bindService(intent, conn, Context.BIND_AUTO_CREATE);
                    ToastUtil.showToast("正在下载更新包，请稍后...");
                });
            }
        }

    }

    /**
     * Builds a connection that captures url; the download starts only after the bind succeeds.
     */
    private void initconn(String url) {

        // 下载apk的服务连接
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                /**
                 * 获取服务实例，开始下载应用。
                 */
                DownlodService.DownloadBinder downlodService = (DownlodService.DownloadBinder) service;
                // onPrepare disables confirm against a second start; onProgress of 37 shows "37%"
                // and reveals the bar; onComplete re-enables and launches the service's intent;
                // onFail offers a retry.
                downlodService.getService().downApk(url, new DownlodService.DownloadCallback() {
                    /**
                     * 准备下载...
                     */
                    @Override
                    public void onPrepare() {
                        if (dialogSure != null) {
                            dialogSure.setEnabled(false);
                        }
                    }

                    /**
                     * 下载进度回调....
                     * @param progress
                     */
                    @Override
                    public void onProgress(int progress) {
                        if (textCount != null) {
                            textCount.setText(progress + "%");
                        }
                        if (progressbarDownloadApk != null) {
                            progressbarDownloadApk.setVisibility(View.VISIBLE);
                            progressbarDownloadApk.setProgress(progress);
                        }
                    }

                    /**
                     * 下载进度--完成回调....
                     * @param intent
                     */
                    @Override
                    public void onComplete(Intent intent) {
                        if (dialogSure != null) {
                            dialogSure.setEnabled(true);
                        }
                        // Launches whatever intent the service passes back; this activity does not
                        // build it.
                        startActivity(intent);
                    }

                    /**
                     * 下载---失败回调....
                     * @param errMsg
                     */
                    @Override
                    public void onFail(String errMsg) {
                        if (dialogSure != null) {
                            // The next tap runs the same listener, so a retry unbinds and rebinds
                            // the service.
                            dialogSure.setText("点击重试");
                            dialogSure.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Performs the whole tab change as one transaction: hide every visible fragment, then show or
     * add the one at position.
     */
    public void switchFragment(FragmentManager fragmentManager, List<Fragment> fragmentList, int position, int fragmentContainId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment != null && fragment.isVisible()) {
                ft.hide(fragmentList.get(i));
            }
        }
        // position must lie in 0..size-1, or get throws.
        Fragment currentFragment = fragmentList.get(position);
        if (currentFragment != null) {
            // A fragment already added is shown; one never added is placed in the container on its
            // first visit.
            if (currentFragment.isAdded()) {
                ft.show(currentFragment);
            } else {
                ft.add(fragmentContainId, currentFragment);
            }
        }
        // commitAllowingStateLoss does not throw when the switch runs after state has been saved.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so isAdded and isVisible reflect this switch on the next call.
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // conn stays null when the update dialog was never confirmed, and then there is nothing to
        // unbind.
        if (conn != null) {
            unbindService(conn);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here, and super is skipped, so a single press never closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
        // differs by 1500, which is not over 2000, so every activity is closed and the process
        // exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            MyActivityManager.getScreenManagerInstance().closeAll();
            System.exit(0);
        }
    }


}
