/*
 * Shows the details of one borrow order, whose id arrives in the launching Intent. onCreate binds
 * the views, attaches an adapter for the late-fee rows and posts message 1 to mHandler. Case 1
 * sends a "borrow/info?" request through HttpView, passing the handler and the code 2. Case 2
 * parses msg.obj as the order JSON and fills the text views, the button visibility, the renewal
 * day options in mList and the late-fee rows in borrow. onRestart clears the rows and posts
 * message 1 again, so the page reloads on return. Clicks open the late-fee page, repayment, a
 * fixed 7-day renewal, a day-picker popup built from mList, or the attention URL.
 */
package com.altebex.pinke;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.adapter.CommonAdapter;
import com.altebex.pinke.adapter.GridViewAdapter;
import com.altebex.pinke.entity.List_grid;
import com.altebex.pinke.entity.T_borrow;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.view.MyGridView;
import com.altebex.pinke.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：统计在借的借款详情
 */
public class BorrowingDetailsActivity extends BaseaActivity  {
    /**
     * Order id taken from the "id_borrow_order" extra; it is sent as borrow_id in every info
     * request and forwarded to RefundActivity and RenewActivity.
     */
    String borrowId;
    String jiage;
    /**
     * Filled from each reply; until the first reply it is null, so a click on the attention text
     * does nothing.
     */
    String attention_url;
    String repay_amount;
    String borrow_again_count;
    /**
     * Receives the request trigger (1), the parsed reply (2) and the error codes 404 and 888;
     * onRestart posts to it, so it must be built in onCreate first.
     */
    public Handler mHandler = null;
    private PopupWindow popupWindow;

    @BindView(R.id.borrowing_zhinajin)
    ImageView borrowingZhinajin;
    @BindView(R.id.borrowing_huankuan)
    Button borrowingHuankuan;
    @BindView(R.id.borrowing_xujie)
    Button borrowingXujie;
    @BindView(R.id.borrowing_xujie_t)
    Button borrowingXujieT;
    /**
     * Renders each entry of borrow through the borrow_money row layout.
     */
    CommonAdapter<T_borrow> list;
    @BindView(R.id.borrowing_ze)
    TextView borrowingZe;
    @BindView(R.id.borrowing_ts)
    TextView borrowingTs;
    @BindView(R.id.borrowing_sxf)
    TextView borrowingSxf;
    @BindView(R.id.borrowing_zt)
    TextView borrowingZt;
    @BindView(R.id.borrowing_sj)
    TextView borrowingSj;
    @BindView(R.id.borrowing_jk)
    TextView borrowingJk;
    @BindView(R.id.borrowing_yq)
    TextView borrowingYq;
    @BindView(R.id.borrowing_sm)
    TextView borrowingSm;
    @BindView(R.id.borrow_list)
    ListView borrowList;
    /**
     * Backing list shared with the adapter; rows are added to this same object in place, so
     * notifyDataSetChanged shows them, and replacing the object would detach it from the adapter.
     */
    List<T_borrow> borrow = new ArrayList<>();
    private GridViewAdapter mAdapter;
    /**
     * Renewal day options, rebuilt from borrow_days_list on every reply; each entry's id holds one
     * day count as a string.
     */
    private List<List_grid> mList;
    private View popupWindowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowing_details);
        ButterKnife.bind(this);
        // Every request and every forwarded Intent uses this value, so the launching Intent must
        // carry id_borrow_order.
        borrowId = getIntent().getStringExtra("id_borrow_order");


        list = new CommonAdapter<T_borrow>(this, borrow, R.layout.borrow_money) {

            // Shows the row date in borrow_money_rq and the late amount with a "元" suffix in
            // borrow_money_je; is_penalty is stored on the item but not displayed here.
            @Override
            public void convert(ViewHolder helper, T_borrow item) {
                TextView rq = helper.getView(R.id.borrow_money_rq);
                rq.setText(item.getDate());
                TextView je = helper.getView(R.id.borrow_money_je);
                je.setText(item.getLate() + "元");
            }
        };
        borrowList.setAdapter(list);




        // The no-argument Handler uses the looper of the thread running onCreate, the main thread,
        // so the reply branch can update views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Builds a request with one borrow_id parameter; the 2 passed to HttpView
                        // matches the case below that parses the reply.
                        List<NameValuePair> array = new ArrayList<>();
                        array.add(new BasicNameValuePair("borrow_id", borrowId));
                        new HttpView(BorrowingDetailsActivity.this, mHandler, "borrow/info?", array, 2).getHttp();
                        break;
                    case 2:
                        try {
                            // Any key missing from the reply makes getString throw JSONException,
                            // which is caught at the end: views set before the failing key keep
                            // their new values, and the rest, including the late-fee rows, is
                            // skipped.
                            JSONObject tJson = new JSONObject(String.valueOf(msg.obj));
                            String borrow_amount = tJson.getString("borrow_amount");
                            borrowingZe.setText(borrow_amount);
                            String borrow_days = tJson.getString("borrow_days");
                            borrowingTs.setText(borrow_days + "天");
                            String fee = tJson.getString("fee");
                            borrowingSxf.setText(fee + "元");
                            // Maps the state to a label and colour: waiting_verify means under
                            // review, no means rejected, waiting_pay means awaiting payout, yes
                            // and waiting_repay show the three action buttons, and end hides them.
                            // Any other value leaves the label and buttons unchanged.
                            String state = tJson.getString("state");
                            if (state.equals("waiting_verify")) {
                                borrowingZt.setText("审核中");
                                borrowingZt.setTextColor(Color.parseColor("#E6985C"));
                            } else if (state.equals("no")) {
                                borrowingZt.setTextColor(Color.parseColor("#D44238"));
                                borrowingZt.setText("未通过");
                            } else if (state.equals("waiting_pay")) {
                                borrowingZt.setText("待放款");
                                borrowingZt.setTextColor(Color.parseColor("#8B6E11"));
                            } else if (state.equals("yes")) {
                                borrowingZt.setTextColor(Color.parseColor("#04AE29"));
                                borrowingZt.setText("已放款");
                                borrowingHuankuan.setVisibility(View.VISIBLE);
                                borrowingXujie.setVisibility(View.VISIBLE);
                                borrowingXujieT.setVisibility(View.VISIBLE);
                            } else if (state.equals("waiting_repay")) {
                                borrowingZt.setText("待还款");
                                borrowingHuankuan.setVisibility(View.VISIBLE);
                                borrowingXujie.setVisibility(View.VISIBLE);
                                borrowingXujieT.setVisibility(View.VISIBLE);
                                borrowingZt.setTextColor(Color.parseColor("#04AE29"));
                            } else if (state.equals("end")) {
                                borrowingZt.setText("已结清");
                                borrowingZt.setTextColor(Color.parseColor("#204768"));
                                borrowingHuankuan.setVisibility(View.GONE);
                                borrowingXujie.setVisibility(View.GONE);
                                borrowingXujieT.setVisibility(View.GONE);
                            }
                            String addtime = tJson.getString("addtime");
                            borrowingSj.setText(addtime);
                            String borrow_times = tJson.getString("borrow_times");
                            borrowingJk.setText(borrow_times);
                            String late_days = tJson.getString("late_days");
                            String late_fee = tJson.getString("late_fee");
                            String late_fee_sub = tJson.getString("late_fee_sub");
                            // late_days is compared with the exact string "0", so "00" would take
                            // the overdue branch. For example, late_fee "12.5" and late_days "3"
                            // give red text "12.5元(已逾期3天）" followed by late_fee_sub in green.
                            if (late_days.equals("0")) {
                                borrowingYq.setText("无逾期，暂无产生滞纳金");
                                borrowingYq.setTextColor(Color.parseColor("#204768"));
                            } else {
                                String qq = "<font color='#D44238'>" + late_fee + "元(已逾期" + late_days + "天）</font>" + "<font color='#04AE29'>" + late_fee_sub + "</font>";
                                borrowingYq.setText(Html.fromHtml(qq));
                            }
                            String attention_info=tJson.getString("attention_info");
                            // An empty note hides the attention text; otherwise the text is shown
                            // and becomes the tap target for attention_url.
                            if (attention_info.equals("")||attention_info==null){
                                borrowingSm.setVisibility(View.GONE);
                            }else{
                                borrowingSm.setVisibility(View.VISIBLE);
                                borrowingSm.setText(attention_info);
                            }
                            attention_url = tJson.getString("attention_url");
                            repay_amount = tJson.getString("repay_amount");
                            borrow_again_count = tJson.getString("borrow_again_count");

                            /**
                             * 续借天数弹出框的选项
                             */
                            mList = new ArrayList<List_grid>();
                            // Each element becomes one grid option whose id is the element's
                            // string form; for example, [7,14] gives the ids "7" and "14".
                            JSONArray days_list = tJson.getJSONArray("borrow_days_list");
                            for (int i = 0; i < days_list.length(); i++) {
                                List_grid grid = new List_grid();
                                grid.setId(days_list.getString(i));
                                mList.add(grid);
                            }

                            // Rows are appended without clearing borrow first; onRestart clears
                            // the list before requesting again.
                            JSONArray arry = tJson.getJSONArray("late_fee_arr");
                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject json = arry.getJSONObject(i);
                                T_borrow ary = new T_borrow();
                                String date = json.getString("date");
                                ary.setDate(date);
                                String late_fe = json.getString("late_fee");
                                ary.setLate(late_fe);
                                String is_penalty = json.getString("is_penalty");
                                ary.setPenalty(is_penalty);
                                borrow.add(ary);
                            }

                            // The adapter is notified once, after all rows are added, so the list
                            // redraws a single time.
                            list.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 404 shows a fixed network-failure toast; 888 shows msg.obj, which the cast
                    // requires to be a String.
                    case 404:
                        ToastUtils.showShort(BorrowingDetailsActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        ToastUtils.showShort(BorrowingDetailsActivity.this, (String) msg.obj);
                        break;
                }
            }
        };

        // sendEmptyMessage queues the request, so it runs after onCreate returns instead of inside
        // it.
        mHandler.sendEmptyMessage(1);
        // Reports a page visit tagged "13" when the screen is created, sending resume, pause,
        // start and end back to back.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "13");
        StatService.onPageEnd(this, "13");
    }

    @Override
    protected void onRestart() {
        // Drops the previous reply's rows before the reload; otherwise the next reply would append
        // its rows after them.
        borrow.clear();
        list.notifyDataSetChanged();
        mHandler.sendEmptyMessage(1);
        super.onRestart();
    }

    /**
     * Closes the screen; its public signature with one View parameter is the form an XML
     * android:onClick handler takes.
     */
    public void goback(View view) {
        finish();
    }

    @OnClick({R.id.borrowing_zhinajin, R.id.borrowing_huankuan, R.id.borrowing_xujie, R.id.borrowing_xujie_t, R.id.borrowing_sm})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.borrowing_zhinajin:
                intent = new Intent(this, WebViewActivity.class);
                // The late-fee icon opens WebViewActivity with web_id "1" and no other extras.
                intent.putExtra("web_id", "1");
                startActivity(intent);
                break;
            case R.id.borrowing_huankuan:
                intent = new Intent(this, RefundActivity.class);
                intent.putExtra("id_borrow_order", borrowId);
                startActivity(intent);
                break;
            case R.id.borrowing_xujie:
                intent = new Intent(this, RenewActivity.class);
                // This button always asks for a 7-day renewal; the other renewal button lets the
                // user choose from the days the server listed.
                intent.putExtra("id_borrow_day", "7");
                intent.putExtra("id_borrow_order", borrowId);
                startActivity(intent);
                break;
            case R.id.borrowing_xujie_t:
                showPopwindow(view);
                break;
            case R.id.borrowing_sm:
                // The URL is passed under the key borrow_amount_zong.
                if (attention_url != null && !attention_url.equals("")) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("web_id", "5");
                    intent.putExtra("borrow_amount_zong", attention_url);
                    startActivity(intent);
                }
                break;
        }
    }



    /**
     * Inflates the popup layout, hides its text body and submit view, and shows only the day grid
     * in a full-screen popup centred on the clicked view. Each call creates a new window and
     * adapter over the current mList.
     */
    @SuppressLint("NewApi")
    private void showPopwindow(View view) {
        // 利用layoutInflater获得View
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        TextView title = popupWindowView.findViewById(R.id.title);
        title.setText("选择天数");
        TextView content = popupWindowView.findViewById(R.id.content);
        content.setVisibility(View.GONE);
        MyGridView gv = popupWindowView.findViewById(R.id.content_gridview);
        gv.setVisibility(View.VISIBLE);
        TextView tvSubmit = popupWindowView.findViewById(R.id.submit);
        tvSubmit.setVisibility(View.GONE);

        // The true argument makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow显示的位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mAdapter = new GridViewAdapter(this, mList);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell through changeState, then opens RenewActivity with that
                // option's day string and the order id.
                mAdapter.changeState(position);
                jiage = mList.get(position).getId();
                Intent intent = new Intent(BorrowingDetailsActivity.this, RenewActivity.class);
                intent.putExtra("id_borrow_order", borrowId);
                intent.putExtra("id_borrow_day", mList.get(position).getId());
                startActivity(intent);

            }
        });
        // Dismisses the window held in popupWindow, which is the one created by the latest call.
        ImageButton closepop = popupWindowView.findViewById(R.id.closepop);
        closepop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

}
