/*
 * Drives the home screen: each start fetches home data, saves the service phone number and
 * document links to LocalStorage, offers an update when the server's version is higher than the
 * stored version code, and, when a phone token is stored, then fetches the user's credit data.
 * Requests go through HttpView with this fragment's Handler; codes 5 and 4 start the home and user
 * requests, and their replies are handled as codes 2 and 3. Clicks route to login, verification,
 * order or borrowing screens depending on the token and the last fetched v_status,
 * can_borrow_amount and is_apply_borrow. An update downloads the package through DownloadManager,
 * waits for its completion broadcast, checks package name and signatures, then opens the
 * installer.
 */
package com.altebex.pinke.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.pinke.ApproveActivity;
import com.altebex.pinke.BorrowMoneyActivity;
import com.altebex.pinke.BorrowOrderActivity;
import com.altebex.pinke.EnterActivity;
import com.altebex.pinke.R;
import com.altebex.pinke.WebViewActivity;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.view.LocalStorage;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 描述：主界面Fragment
 */

public class HomePageFragment extends Fragment {
    @BindView(R.id.chaxun)
    LinearLayout chaxun;
    @BindView(R.id.huankuan)
    LinearLayout huankuan;
    @BindView(R.id.remaining_undrawn)
    TextView remainingUndrawn;
    @BindView(R.id.approve_ok)
    LinearLayout approveOk;
    @BindView(R.id.undrawn)
    TextView undrawn;
    @BindView(R.id.borrow_money_ok)
    ImageView borrowMoneyOk;
    private DownloadManager dm;
    /**
     * Server version from the home reply, compared with the stored local version code.
     */
    int version;
    /**
     * The string fields are filled by reply codes 2 and 3 and stay null until the first reply,
     * which is why the click checks test v_status for null before using it.
     */
    String localVersion, v_status, can_borrow_amount, download_url, update_msg, is_apply_borrow;
    /**
     * Created anew for each download; it unregisters itself once the matching completion arrives.
     */
    private BroadcastReceiver receiver;
    /**
     * Id returned by DownloadManager.enqueue, used to pick this download's completion broadcast
     * out of all others.
     */
    private long enqueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // Refreshes on every start, so returning from login or verification shows current server
        // state.
        mHandler.sendEmptyMessage(5);
        super.onStart();
    }

    @OnClick({R.id.chaxun, R.id.huankuan, R.id.approve_ok, R.id.borrow_money_ok})
    public void onViewClicked(View view) {
        Intent intent;
        String phone_t;
        switch (view.getId()) {
            case R.id.chaxun:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The web screen is told which page to load through the web_id extra.
                intent.putExtra("web_id", "1");
                startActivity(intent);
                break;
            case R.id.huankuan:
                phone_t = (String) LocalStorage.get("phone_token");
                // Repayment needs a login; with a token but no fetched v_status yet, the click
                // does nothing.
                if (phone_t == null || "".equals(phone_t)) {
                    intent = new Intent(getActivity(), EnterActivity.class);
                    startActivity(intent);
                } else {
                    if (v_status != null && !"".equals(v_status)) {
                        if (v_status.equals("yes")) {
                            intent = new Intent(getActivity(), BorrowOrderActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "您尚未完成认证，请先认证", Toast.LENGTH_LONG).show();
                            intent = new Intent(getActivity(), ApproveActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.approve_ok:
                phone_t = (String) LocalStorage.get("phone_token");
                if (phone_t != null && !"".equals(phone_t)) {
                    intent = new Intent(getActivity(), ApproveActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), EnterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.borrow_money_ok:
                // The refresh is only queued, so the checks below use values from the previous
                // fetch and the new reply affects later clicks.
                mHandler.sendEmptyMessage(5);
                phone_t = (String) LocalStorage.get("phone_token");
                if (phone_t != null && !"".equals(phone_t)) {
                    if (v_status != null && !"".equals(v_status)) {
                        if (v_status.equals("yes")) {
                            // Checks run in order: an exhausted limit first, then a refused
                            // application, otherwise the borrow screen opens. For example,
                            // can_borrow_amount "0" with is_apply_borrow "yes" shows the limit
                            // message.
                            if (can_borrow_amount.equals("0")) {
                                Toast.makeText(getActivity(), "您的额度已用完，请先还款。", Toast.LENGTH_LONG).show();
                            } else if (is_apply_borrow.equals("no")) {
                                Toast.makeText(getActivity(), "借款申请失败，如有疑问请联系客服！", Toast.LENGTH_LONG).show();
                            } else {
                                intent = new Intent(getActivity(), BorrowMoneyActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getActivity(), "您尚未完成认证，请先认证", Toast.LENGTH_LONG).show();
                            intent = new Intent(getActivity(), ApproveActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), EnterActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    try {
                        // Any missing key throws JSONException, skipping every later step in this
                        // case, including the version check and the user fetch.
                        JSONObject tJson = new JSONObject(String.valueOf(msg.obj));//返回的数据转成json

                        version = tJson.getInt("version");
                        download_url = tJson.getString("download_url");
                        update_msg = tJson.getString("update_msg");

                        String tel = tJson.getString("tel");
                        LocalStorage.set("tel_mobile", tel);

                        JSONObject urls = tJson.getJSONObject("urls");
                        String fee = urls.getString("fee");
                        LocalStorage.set("fee_mobile", fee);
                        String contract = urls.getString("contract");
                        LocalStorage.set("contract_mobile", contract);
                        String secret = urls.getString("secret");
                        LocalStorage.set("secret_mobile", secret);
                        String privacy = urls.getString("privacy");
                        LocalStorage.set("privacy_mobile", privacy);

                        // The local code is kept in storage as a string; with server version 12
                        // and stored "11" the dialog appears, while equal values show nothing.
                        localVersion = (String) LocalStorage.get("versionCode_packInfo");
                        int localVersionCode = Integer.parseInt(localVersion);
                        if (version > localVersionCode) {
                            showUpdateDialog();
                        }
                        String phone_t = (String) LocalStorage.get("phone_token");
                        // The user fetch is chained after the home reply, so credit data never
                        // loads before home data.
                        if (phone_t != null && !phone_t.equals("")) {
                            mHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject info = new JSONObject(String.valueOf(msg.obj));
                        String mobile = info.getString("mobile");
                        LocalStorage.set("secret_mobile_idd", mobile);
                        String name = info.getString("name");
                        LocalStorage.set("secret_name_na", name);
                        String credit_limit = info.getString("credit_limit");
                        can_borrow_amount = info.getString("can_borrow_amount");
                        // Both labels change only when an amount is present, leaving earlier text
                        // otherwise.
                        if (can_borrow_amount != null && !"".equals(can_borrow_amount)) {
                            remainingUndrawn.setText("剩余可用额度（元）：" + can_borrow_amount);
                            undrawn.setText(credit_limit);
                        }
                        // Read after the labels, so a missing key here keeps the earlier v_status
                        // and is_apply_borrow.
                        v_status = info.getString("v_status");
                        is_apply_borrow = info.getString("is_apply_borrow");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    List<NameValuePair> jsona = new ArrayList<>();
                    // Reply arrives as code 3, the case that parses user credit data.
                    new HttpView(getActivity(), mHandler, "user/get_info?", jsona, 3).getHttp();
                    break;
                case 5:
                    List<NameValuePair> jsonan = new ArrayList<>();
                    // Reply arrives as code 2, the case that parses home data.
                    new HttpView(getActivity(), mHandler, "home/index?", jsonan, 2).getHttp();
                    break;
                case 404:
                    ToastUtils.showShort(getActivity(), "请求失败,网络异常");
                    break;
                case 888:
                    String data = (String) msg.obj;
                    // An empty or null message is skipped rather than shown as a blank toast.
                    if (data != null && !"".equals(data)) {
                        ToastUtils.showShort(getActivity(), data);
                    }
                    break;
            }
        }
    };

    private void showUpdateDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // Back and outside taps don't close it, so the only way out is the update button.
        dialog.setCancelable(false);
        dialog.setTitle("更新提示");
        dialog.setMessage(update_msg);
        dialog.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialo, int which) {
                try {
                    // Whatever this block throws is swallowed, and the download below starts
                    // either way.
                    Field field = dialo.getClass()
                            .getSuperclass().getDeclaredField(
                                    "mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，表示对话框已关闭
                    field.set(dialo, false);
                    dialo.dismiss();
                    ((AlertDialog) dialo).getButton(DialogInterface.BUTTON_POSITIVE)
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                }
                downloadApk();
            }
        });
        dialog.show();
    }

    private int downloadApk() {
        // Registered before the permission prompt so the completion broadcast cannot arrive
        // unheard.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default -1 and other downloads' ids fail this match, so only this download
                // triggers the install.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == enqueue) {
                    context.unregisterReceiver(this);
                    install(context);
                }
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // A denied permission means no download is started.
                            if (granted) {
                                startDownload(download_url);
                            }
                        }
                    });
        // Returns 1 in every case.
        return 1;
    }

    public void install(Context context) {
        // Same folder and name that startDownload writes to.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "pinkeApp.apk");
        // A package from another app or signed differently is never offered for install.
        if (!hasSameSigner(context, file)) {
            return;
        }
        // From Android 7 a file URI handed to another app is refused, so a FileProvider content
        // URI with a read grant is used instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(getActivity(), "com.altebex.pinke.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }

    /**
     * True only when the archive parses, carries signatures, has this app's package name, and its
     * signature array equals the installed one element by element, in order; a failed lookup of
     * this app also gives false.
     */
    private boolean hasSameSigner(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startDownload(String downUrl) {
        dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // 先删除旧的安装包，否则新下载会另起文件名，安装时打开的仍是旧文件
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pinkeApp.apk").delete();
        // A fixed name lets install find the file without asking DownloadManager where it went.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "pinkeApp.apk");
        // The system notification stays visible during download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        // Stored for the receiver, which compares it with the broadcast's download id.
        enqueue = dm.enqueue(request);
    }
}
