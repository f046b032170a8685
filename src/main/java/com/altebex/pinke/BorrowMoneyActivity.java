/*
 * Runs a loan-application screen through one main-thread handler keyed by message code. onCreate
 * posts code 1, which opens a loading dialog and requests the init endpoint. Code 2 parses that
 * reply into the day, fee, amount, bank-card and formula labels, stores the emergency-contact
 * status, builds the amount grid and queues code 4. Code 4 asks for the fees of the amount in
 * jiage, and code 3 refreshes the fee labels and money from that reply. A tap on a grid cell
 * stores that cell's id and asks for fees again. The confirm button picks the next screen from the
 * stored status and passes money along.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.adapter.GridViewAdapter;
import com.altebex.pinke.entity.List_grid;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.view.LoadingDialog;
import com.altebex.pinke.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowMoneyActivity extends BaseaActivity {

    /**
     * Created in onCreate with the no-argument constructor, so it runs on the main thread.
     * HttpView is handed this handler for each request.
     */
    public Handler mHandler;
    @BindView(R.id.l_ga)
    LinearLayout lGa;
    @BindView(R.id.l_gb)
    LinearLayout lGb;
    @BindView(R.id.l_gc)
    LinearLayout lGc;
    @BindView(R.id.borrow_days)
    TextView borrowDays;
    @BindView(R.id.interest_fee)
    TextView interestFee;
    @BindView(R.id.manage_fee)
    TextView manageFee;
    @BindView(R.id.transferred_amount)
    TextView transferredAmount;
    @BindView(R.id.bankcard_name)
    TextView bankcardName;
    @BindView(R.id.borrow_formula)
    TextView borrowFormula;
    @BindView(R.id.money_ok)
    Button moneyOk;
    @BindView(R.id.borrow_gridview)
    MyGridView borrowGridview;
    private GridViewAdapter mAdapter;
    private List<List_grid> mList;
    LoadingDialog load;
    /**
     * jiage is the amount sent to the fee endpoint and is set only from a tapped grid cell. money
     * is the amount the confirm button passes on.
     */
    String jiage,money;
    /**
     * Holds the init reply's status string, which onViewClicked compares against "no" and "yes".
     */
    private String v_emergency_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_money);
        ButterKnife.bind(this);
        mHandler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        load=new LoadingDialog(BorrowMoneyActivity.this);
                        load.showDialog();
                        // The init request sends no parameters. Its trailing 2 matches the case
                        // below that parses the init reply.
                        List<NameValuePair> array=new ArrayList<NameValuePair>();
                        new HttpView(BorrowMoneyActivity.this,mHandler,"borrow/apply_init?",array,2).getHttp();
                        break;
                    case 2:
                        try {
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            // The value is discarded, but a missing key still throws
                            // JSONException. That jumps to the catch, which leaves every label
                            // unset and only closes the dialog.
                            tJson.getString("borrow_amount");
                            String tian=tJson.getString("borrow_days");
                            // Each figure gets its unit appended, e.g. borrow_days "7" shows as
                            // "7天" and interest_fee "12.5" as "12.5元".
                            borrowDays.setText(tian+"天");
                            String lixi=tJson.getString("interest_fee");
                            interestFee.setText(lixi+"元");
                            String glf=tJson.getString("manage_fee");
                            manageFee.setText(glf+"元");
                            String dkje=tJson.getString("transferred_amount");
                            transferredAmount.setText(dkje+"元");
                            String bank=tJson.getString("bankcard_name");
                            bankcardName.setText(bank);
                            String fomu=tJson.getString("formula");
                            borrowFormula.setText(fomu);
                            v_emergency_status=tJson.getString("v_emergency_status");

                            // Rebuilt on every init reply. Each string in borrow_amount_list
                            // becomes one grid cell id, e.g. ["500","1000"] gives two cells.
                            mList = new ArrayList<>();
                            JSONArray amount_list=tJson.getJSONArray("borrow_amount_list");
                            for (int i = 0; i < amount_list.length(); i++) {
                                    List_grid grid=new List_grid();
                                    grid.setId(amount_list.getString(i));
                                    mList.add(grid);
                            }
                            // Only queued, so it runs after this message finishes, by which time
                            // initView below has already set up the grid.
                            mHandler.sendEmptyMessage(4);
                            initView();
                            // Closed on success only after the grid is built; the catch closes it
                            // on a parse failure.
                            load.closeDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            load.closeDialog();
                        }
                        break;
                    case 3:
                        try {
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            // Overwrites money with the server's amount, so after any fee reply
                            // the confirm button passes this figure. This case never touches the
                            // dialog.
                            money=tJson.getString("borrow_amount");

                            String tian=tJson.getString("borrow_days");
                            borrowDays.setText(tian+"天");
                            String lixi=tJson.getString("interest_fee");
                            interestFee.setText(lixi+"元");
                            String glf=tJson.getString("manage_fee");
                            manageFee.setText(glf+"元");
                            String dkje=tJson.getString("transferred_amount");
                            transferredAmount.setText(dkje+"元");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        List<NameValuePair> jsona=new ArrayList<NameValuePair>();
                        // The amount parameter comes from jiage, the last tapped cell's id; the
                        // reply is handled by case 3.
                        jsona.add(new BasicNameValuePair("amount",jiage));
                        new HttpView(BorrowMoneyActivity.this,mHandler,"borrow/fee?",jsona,3).getHttp();
                        break;
                    // Shows the message text from msg.obj as a short toast and then closes the
                    // dialog opened by case 1.
                    case 888:
                        ToastUtils.showShort(BorrowMoneyActivity.this,(String) msg.obj);
                        if (!load.equals("")||load!=null) {
                            load.closeDialog();
                        }
                        break;
                    case 404:
                        // Waits 5000 ms before closing the dialog and showing the network-failure
                        // toast.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!load.equals("")||load!=null) {
                                    load.closeDialog();
                                }
                                ToastUtils.showShort(BorrowMoneyActivity.this,"请求失败,网络异常");
                            }
                        }, 5000);
                        break;
                }
            }
        };
        // Starts the chain 1 → 2 → 4 → 3 described above.
        mHandler.sendEmptyMessage(1);
        //百度统计
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "9");
        StatService.onPageEnd(this, "9");
    }
    /**
     * 初始化试图
     */
    private void initView() {

        // The adapter wraps the same mList built from the init reply.
        mAdapter = new GridViewAdapter(BorrowMoneyActivity.this, mList);
        borrowGridview.setAdapter(mAdapter);
        // Every pass reads index 0, so money ends as the first cell's id. An empty list leaves
        // money unchanged.
        for (int i=0; i<mList.size(); i++) {
              money=mList.get(0).getId();
        }

        borrowGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Lets the adapter mark the tapped cell before its id is sent for a fresh fee
                // quote.
                mAdapter.changeState(position);
                jiage = mList.get(position).getId();
                mHandler.sendEmptyMessage(4);
                selectorPosition = position;
            }
        });
    }


    //记录被选中的item位置
    int selectorPosition = 0;


    //返回按钮
    public void goback(View view) {
        this.finish();
    }

    @OnClick(R.id.money_ok)
    public void onViewClicked(View view) {
        // The only bound id is money_ok. A status other than "no" or "yes", null included, starts
        // no screen.
        switch (view.getId()) {
            case R.id.money_ok:
                //下一步
                if("no".equals(v_emergency_status)){
                    Intent intent=new Intent(this,EmergencyContactActivity.class);
                    intent.putExtra("borrow_amount_zong",money);
                    startActivity(intent);
                }else if("yes".equals(v_emergency_status)){
                    Intent intent=new Intent(this,WebViewActivity.class);
                    intent.putExtra("web_id","2");
                    intent.putExtra("borrow_amount_zong",money);
                    startActivity(intent);
                }else if(v_emergency_status!=null&&"".equals(v_emergency_status)){

                }
                break;
        }
    }
}
