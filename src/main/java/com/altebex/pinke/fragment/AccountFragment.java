/*
 * Drives the "my account" tab: each time it starts it checks for a stored phone token and either
 * shows the login entry or asks the server for the user's mobile and name. The fetch runs through
 * the fragment's Handler: message 3 issues the request through HttpView and the reply is handled
 * as message 2, which saves both values to LocalStorage and swaps the login entry for the phone
 * and name labels. Clicks open the login, verification, contact, about and settings screens, and
 * verification needs a token first.
 */
package com.altebex.pinke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.pinke.AboutUsActivity;
import com.altebex.pinke.ApproveActivity;
import com.altebex.pinke.ContactUsActivity;
import com.altebex.pinke.EnterActivity;
import com.altebex.pinke.InstallActivity;
import com.altebex.pinke.R;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：主界面Fragment——我的
 */

public class AccountFragment extends Fragment {


    @BindView(R.id.nav_my_rz)
    LinearLayout navMyRz;
    @BindView(R.id.nav_my_tel)
    TextView navMyTel;
    @BindView(R.id.nav_my_dr)
    TextView navMyDr;
    @BindView(R.id.my_approve)
    LinearLayout myApprove;
    @BindView(R.id.my_lianxi)
    LinearLayout myLianxi;
    @BindView(R.id.my_guanyu)
    LinearLayout myGuanyu;
    @BindView(R.id.my_sezhi)
    LinearLayout mySezhi;
    /**
     * Last token read from LocalStorage; it is reread before each use, so this copy can be stale.
     */
    String phone_t;
    View view;
    /**
     * Filled from the user-info reply and also written to LocalStorage under the same keys the
     * home page uses.
     */
    String mobile,name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's size parameters are not applied against a
        // container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_account, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onStart() {
        // An empty string counts as logged out, the same as a missing token.
        phone_t= (String) LocalStorage.get("phone_token");
        if(phone_t!=null&&!phone_t.equals("")){
            // Logged in: the labels keep whatever they last showed until the queued request's
            // reply arrives.
            mHandler.sendEmptyMessage(3);
        } else {
            // Logged out: show only the login entry and hide the phone and name labels left from
            // an earlier session.
            navMyRz.setVisibility(View.VISIBLE);
            navMyTel.setVisibility(View.GONE);
            navMyDr.setVisibility(View.GONE);
        }
        super.onStart();
    }

    @OnClick({R.id.nav_my_rz, R.id.my_approve, R.id.my_lianxi, R.id.my_guanyu, R.id.my_sezhi})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.nav_my_rz:
                intent = new Intent(getActivity(), EnterActivity.class);
                startActivity(intent);
                break;
            case R.id.my_approve:
                phone_t= (String) LocalStorage.get("phone_token");
                // Verification needs a login, so a missing or empty token sends the user to the
                // login screen instead.
                if(phone_t!=null&&!"".equals(phone_t)){
                    intent = new Intent(getActivity(), ApproveActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), EnterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_lianxi:
                intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_guanyu:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_sezhi:
                intent = new Intent(getActivity(), InstallActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Request codes and reply codes share one switch, so code 3 starts the fetch and code 2
     * consumes its reply.
     */
    public Handler mHandler=new Handler(  ) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    try {
                        // The reply body arrives in msg.obj; a missing mobile or name key throws
                        // JSONException, which is only printed, so neither value is stored and the
                        // views stay unchanged.
                        JSONObject info = new JSONObject(String.valueOf(msg.obj));
                        mobile=info.getString("mobile");
                        name=info.getString("name");
                        LocalStorage.set("secret_mobile_idd",mobile);
                        LocalStorage.set("secret_name_na",name);
                        // An empty mobile leaves the layout unchanged, so the login entry keeps
                        // showing.
                        if(mobile!=null&&!"".equals(mobile)){
                            navMyRz.setVisibility(View.GONE);
                            navMyTel.setVisibility(View.VISIBLE);
                            navMyTel.setText(mobile);
                            navMyDr.setVisibility(View.VISIBLE);
                            navMyDr.setText(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // The request carries no parameters; the final argument 2 matches the case
                    // above that parses the reply.
                    ArrayList<NameValuePair> jsona=new ArrayList<>();
                    new HttpView(getActivity(),mHandler,"user/get_info?",jsona,2 ).getHttp();
                    break;
                case 404:
                    ToastUtils.showShort(getActivity(), "请求失败,网络异常");
                    break;
                case 888:
                    // Shows the text carried in msg.obj as is.
                    ToastUtils.showShort(getActivity(), (String)msg.obj);
                    break;
            }
        }
    };
}
