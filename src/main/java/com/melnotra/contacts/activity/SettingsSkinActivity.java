/*
 * Lists the app's skins and lets the user uninstall installed skin packages. onCreate clears a
 * stored default skin package that is no longer installed, creates a download folder on external
 * storage and wires the list and title-bar listeners. Each onResume disables the refresh button
 * and runs SkinLoadTask, which builds the rows with loadSkinList. loadSkinList puts a built-in
 * default entry first, then adds server or saved skins, marking each as installed, active, needing
 * an update or already downloaded. onContextItemSelected uninstalls the package of selectedSkin.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.business.SkinManager;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.common.ViewStyles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsSkinActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Menu item id that onContextItemSelected treats as the uninstall action.
     */
    private static final int DELETE_ITEM_ID = 0;
    /**
     * Folder path ending in a slash where downloaded skin files are looked up; stays null when
     * external storage is not mounted.
     */
    String           skinDownloadDir;
    /**
     * Skin whose package onContextItemSelected uninstalls when the delete item is chosen.
     */
    SkinVO           selectedSkin;
    ListView              listView;
    ImageButton           refreshButton;
    /**
     * Rows built by loadSkinList: index 0 is always the built-in default, followed by the fetched
     * or saved skins in their given order.
     */
    private List<SkinVO>  skins;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skin_list_layout);
        initRefreshButton();

        // An empty value or the app's own package name means the built-in skin, so only other
        // package names are checked for presence.
        String defaultPackage = getSettings().getString("default_skin_package_path", "");
        // Switch default skin if the package is not installed
        if (!CheckUtil.isEmpty(defaultPackage) && !"com.melnotra.contacts".equals(defaultPackage)) {
            if (!isPackageInstalled(defaultPackage)) {
                // Removes the stored key and passes null to MainApp.setSkinPackage, so a skin that
                // was uninstalled stays unselected.
                SharedPreferences.Editor editor = MainApp.getPreferences().edit();
                editor.remove("default_skin_package_path");
                editor.commit();
                MainApp.setSkinPackage(null);
            }
        }

        // The download folder is created only when external storage is mounted; otherwise a short
        // toast is shown and skinDownloadDir stays null.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            skinDownloadDir = Environment.getExternalStorageDirectory() + "/callme/skin_down/";
            File destDir = new File(skinDownloadDir);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT).show();
        }

        initListListeners();
        listView = getListView();

    }

    /**
     * Adds an image button to the right area of the title bar. Its icon is set in applyTheme, and
     * onResume disables it before each reload.
     */
    private void initRefreshButton(){
        refreshButton = titleBar.createImageButton();
        titleBar.getRightArea().addView(refreshButton);
        refreshButton.setOnClickListener(new SkinRefreshClickListener(this));
    }

    private void initListListeners() {
        getListView().setOnItemLongClickListener(new SkinItemLongClickListener(this));
        getListView().setOnCreateContextMenuListener(new SkinContextMenuListener(this));
    }

    /**
     * Replaces the loading indicator with the empty-list text.
     */
    final void showEmptyView() {
        getEmptyTextView().setText("无记录");
        getLoadingView().setVisibility(View.GONE);
    }

    /**
     * Scans every installed package and compares names exactly, returning false when none matches.
     * loadSkinList calls it once per listed skin.
     */
    private Boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        int count = packages.size();
        for (int p = 0; p < count; p++) {
            PackageInfo packageInfo = packages.get(p);
            if (packagename.equals(packageInfo.packageName))
                return true;
        }

        return false;
    }

    /**
     * Returns the installed versionCode, or 1 when the lookup throws, for example for a missing
     * package, after reporting the exception. loadSkinList treats any value below 2 as needing an
     * update.
     */
    final int getPackageVersionCode(String packagename) {
        int version = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packagename, 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return version;
    }

    @Override
    public void initHelper() {
        // titleBar must be a FeatureTitleBar by the time onCreate calls initRefreshButton, which
        // uses its createImageButton and getRightArea.
        titleBar = new com.melnotra.contacts.activity.button.FeatureTitleBar(this);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        getListView().setDivider(getSkinDrawable("listview_divider"));
        ViewStyles.styleList(getListView());

        // Null-checked because the button is created only in initRefreshButton.
        if (refreshButton != null) {
            refreshButton.setImageDrawable(getSkinDrawable("btn_refresh"));
        }
    }

    public void uninstallPackage(String pkg) {
        // Starts the system uninstall flow with an ACTION_DELETE intent whose data is a package:
        // URI built from the given name.
        Uri packageUri = Uri.parse("package:" + pkg);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivity(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case DELETE_ITEM_ID:
            // Only a skin with a non-empty package name is uninstalled; the method returns false
            // either way.
            if (!CheckUtil.isEmpty(selectedSkin.getContext())) {
                uninstallPackage(selectedSkin.getContext());
            }
        default:
            break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshButton.setEnabled(false);
        // Every return to the screen disables refresh and reloads the skin list through
        // SkinLoadTask.
        new SkinLoadTask(this).execute((Void[]) null);
    }

    public void refreshTheme() {
        applyTheme();

    }

    /**
     * Fetches from the server when the network is available and falls back to saved skins when the
     * fetch returns null or there is no network.
     */
    public List<SkinVO> loadSkinList() {
        SkinManager mgr = new SkinManager();
        skins = new ArrayList<SkinVO>();
        skins.clear();
        // The stored default package decides which row is marked active.
        String defaultPackage = getSettings().getString("default_skin_package_path", "");
        SkinVO defaultSkinVO = new SkinVO();
        defaultSkinVO.setName("默认皮肤");
        defaultSkinVO.setSize(200);
        defaultSkinVO.setIsUpdateFlg(false);
        defaultSkinVO.setContext("com.melnotra.contacts");
        // The built-in row is active when no other package is stored.
        if (CheckUtil.isEmpty(defaultPackage) || defaultPackage.equals("com.melnotra.contacts")) {
            defaultSkinVO.setActiveSkinFlg(true);
        }
        skins.add(defaultSkinVO);

        List<SkinVO> serverSkins;

        if (ContactsHttpClient.isNetworkAvailable(this)) {
            serverSkins = mgr.fetchSkins();
            if (serverSkins == null) {
                serverSkins = mgr.getSavedSkins();
            }
        } else {
            serverSkins = mgr.getSavedSkins();
        }

        if (!CheckUtil.isEmpty(serverSkins)) {
            for (SkinVO skinVO : serverSkins) {

                // Package names are trimmed before every lookup and comparison.
                if (isPackageInstalled(skinVO.getContext().trim())) {
                    skinVO.setIsInstalledFlg(true);
                    if (!CheckUtil.isEmpty(defaultPackage) && defaultPackage.equals(skinVO.getContext().trim())) {
                        skinVO.setActiveSkinFlg(true);
                    }
                    // An installed skin with versionCode below 2, including the fallback 1 after a
                    // failed lookup, is flagged for update and cleared as active even when it is
                    // the stored default.
                    if (getPackageVersionCode(skinVO.getContext().trim()) < 2) {
                        skinVO.setIsUpdateFlg(true);
                        skinVO.setActiveSkinFlg(false);
                    }
                } else {
                    // The file name is the text after the path's last slash, e.g.
                    // "/skins/blue.apk" gives "blue.apk"; the row is marked downloaded when that
                    // file exists in skinDownloadDir.
                    String fileName = skinVO.getPath().substring(skinVO.getPath().lastIndexOf("/") + 1);
                    if (new File(skinDownloadDir + fileName).exists()) {
                        skinVO.setIsDownLoadFlg(true);
                    }
                }
                skins.add(skinVO);
            }
        }
        return skins;
    }

    @Override
    public void onClick(View v) {

    }

}
