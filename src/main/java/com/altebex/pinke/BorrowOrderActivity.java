/*
 * Shows a paged list of the user's loan orders with summary totals and a state filter, all driven
 * by one main-thread handler. Code 1 opens a dialog and requests one page with the current filter,
 * page number and page size. Code 2 fills the totals and replaces the list on page 1 or appends to
 * it on later pages. It then records an estimated total count and switches between the list and
 * the empty view. Scroll callbacks send code 10 to load the next page, while the filter buttons
 * and onRestart reset paging to page 1 and reload.
 */
package com.altebex.pinke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.adapter.CommonAdapter;
import com.altebex.pinke.entity.T_order;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.view.LoadingDialog;
import com.altebex.pinke.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//借款订单页面
public class BorrowOrderActivity extends Activity implements AbsListView.OnScrollListener{

    @BindView(R.id.quanbu)
    RadioButton quanbu;
    @BindView(R.id.huankuanz)
    RadioButton huankuanz;
    @BindView(R.id.yuqi)
    RadioButton yuqi;
    @BindView(R.id.jieqing)
    RadioButton jieqing;
    @BindView(R.id.glory_radiogroup)
    RadioGroup gloryRadiogroup;
    @BindView(R.id.borrow_ze)
    TextView borrowZe;
    @BindView(R.id.borrow_order_rz)
    TextView borrowOrderRz;
    @BindView(R.id.borrow_order_sl)
    TextView borrowOrderSl;
    @BindView(R.id.borrow_order_yq)
    TextView borrowOrderYq;
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.order_ztai)
    LinearLayout orderZtai;

    /**
     * The same list object backs the adapter and is changed in place, so notifyDataSetChanged is
     * enough to redraw it.
     */
    List<T_order> borrow = new ArrayList<>();
    CommonAdapter<T_order> list;
    LoadingDialog loading;
    /**
     * Set only after a successful page reply, as the number of rows held plus one when more may
     * exist. onScrollStateChanged parses it as an int.
     */
    private String orderCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_order);
        ButterKnife.bind(this);
        // Footer view inflated once; the scroll handler makes it visible and removes it from the
        // list when no more pages are expected.
        moreView = getLayoutInflater().inflate(R.layout.load, null);
        list = new CommonAdapter<T_order>(this, borrow, R.layout.order_money) {
            @Override
            public void convert(ViewHolder helper, T_order item) {
                TextView my = helper.getView(R.id.order_my);
                my.setText("借款金额：" + item.getgMoney() + "元");
                TextView st = helper.getView(R.id.order_st);
                String state=item.getgState();
                // Maps the server state code to a label and color. A state not listed keeps
                // whatever text and color the reused row view last had.
                if (state.equals("waiting_verify")) {
                    st.setText("审核中");
                    st.setTextColor(Color.parseColor("#E6985C"));
                } else if (state.equals("no")) {
                    st.setTextColor(Color.parseColor("#D44238"));
                    st.setText("未通过");
                } else if (state.equals("waiting_pay")) {
                    st.setText("待放款");
                    st.setTextColor(Color.parseColor("#8B6E11"));
                } else if (state.equals("yes")) {
                    st.setTextColor(Color.parseColor("#04AE29"));
                    st.setText("已放款");
                } else if (state.equals("waiting_repay")) {
                    st.setText("待还款");
                    st.setTextColor(Color.parseColor("#04AE29"));
                } else if (state.equals("end")) {
                    st.setText("已结清");
                    st.setTextColor(Color.parseColor("#204768"));
                }
                String time=item.getgTime();
                TextView re = helper.getView(R.id.order_re);
                // A late_days of "0" shows the plain amount. Otherwise, e.g. repay "1050" with
                // "3", the row shows "1050元(已逾期3天）" in red.
                if(time.equals("0")){
                    re.setText(item.getgRepay()+"元");
                    re.setTextColor(Color.parseColor("#204768"));
                }else{
                    re.setText(item.getgRepay()+"元(已逾期"+time+"天）");
                    re.setTextColor(Color.parseColor("#D44238"));
                }
                TextView ti = helper.getView(R.id.order_ti);
                ti.setText(item.getgDays());
                // Captured as final so each row's click opens the details screen for its own order
                // id.
                final String id=item.getgID();
                LinearLayout xq = helper.getView(R.id.order_money_xq);
                xq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(BorrowOrderActivity.this,BorrowingDetailsActivity.class);
                        intent.putExtra("id_borrow_order",id);
                        startActivity(intent);
                    }
                });
            }
        };
        orderList.setAdapter(list);
        orderList.setOnScrollListener(this);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        loading = new LoadingDialog(BorrowOrderActivity.this);
                        loading.showDialog();
                        List<NameValuePair> array = new ArrayList<NameValuePair>();
                        // For example, the second page under the default filter sends state=all,
                        // page=2, pagesize=10.
                        array.add(new BasicNameValuePair("state", stateFilter));
                        array.add(new BasicNameValuePair("page", page + ""));
                        array.add(new BasicNameValuePair("pagesize", count + ""));
                        new HttpView(BorrowOrderActivity.this, mHandler, "borrow/index?", array, 2).getHttp();
                        break;

                    case 2:
                        try {
                            // Closed before parsing, so a JSON error still leaves no dialog on
                            // screen.
                            loading.closeDialog();
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            String zong=tJson.getString("total_repay_amount");
                            borrowZe.setText(zong);
                            String rz=tJson.getString("latest_day");
                            borrowOrderRz.setText(rz);
                            String sl=tJson.getString("total_reapy_count");
                            borrowOrderSl.setText(sl);
                            String yuqi=tJson.getString("late_count");
                            borrowOrderYq.setText(yuqi);

                            JSONArray borrows=tJson.getJSONArray("borrows");
                            // Page 1 replaces the rows; any later page appends, so the list grows
                            // as paging proceeds.
                            if (page == 1) {
                                borrow.clear();
                            }
                            for (int i=0;i<borrows.length();i++){
                                JSONObject json=borrows.getJSONObject(i);
                                T_order order=new T_order();

                                String id=json.getString("id");
                                order.setgID(id);

                                String borrow_amount=json.getString("borrow_amount");
                                order.setgMoney(borrow_amount);

                                String state=json.getString("state");
                                order.setgState(state);

                                String end_time=json.getString("end_time");
                                order.setgDays(end_time);

                                String late_days=json.getString("late_days");
                                order.setgTime(late_days);

                                String repay_amount=json.getString("repay_amount");
                                order.setgRepay(repay_amount);

                                borrow.add(order);
                            }
                            //本页取满时服务器可能还有下一页
                            orderCount = String.valueOf(borrows.length() < count ? borrow.size() : borrow.size() + 1);
                            // An empty result on page 1 shows the empty-state view instead of the
                            // list.
                            if (borrow.size()>0) {
                                orderList.setVisibility(View.VISIBLE);
                                orderZtai.setVisibility(View.GONE);
                            } else {
                                orderList.setVisibility(View.GONE);
                                orderZtai.setVisibility(View.VISIBLE);
                            }
                            list.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    //数据为空时操作
                    case 888:
                        // Closes the dialog, hides the list, shows the empty view and displays the
                        // message text as a long toast.
                        String data = (String) msg.obj;
                        if (!loading.equals("")||loading!=null) {
                            loading.closeDialog();
                        }
                        orderList.setVisibility(View.GONE);
                        orderZtai.setVisibility(View.VISIBLE);
                        Toast.makeText(BorrowOrderActivity.this,data,Toast.LENGTH_LONG).show();
                        break;

                    case 10:
                        //下一页操作
                        page = page + 1;
                        mHandler.sendEmptyMessage(1);
                        break;
                    case 404:
                        // Waits 5000 ms before closing the dialog and showing the network-failure
                        // toast.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!loading.equals("")||loading!=null) {
                                    loading.closeDialog();
                                }
                                Toast.makeText(BorrowOrderActivity.this,"请求失败,网络异常",Toast.LENGTH_LONG).show();
                            }
                        }, 5000);
                        break;
                }
            }
        };
        mHandler.sendEmptyMessage(1);
        //百度统计
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "18");
        StatService.onPageEnd(this, "18");
    }
    public Handler mHandler;
    private View moreView ;
    /**
     * 每一页展示多少条数据
     */
    private int count = 10;

    /**
     * 当前页的编号，从1开始
     */
    private int page = 1;

    /**
     * 最后一个条目的位置
     */
    private int lastItem;
    /**
     * Sent as the state parameter. The four filter buttons set it to "all", "waiting_verify",
     * "waiting_repay" or "end".
     */
    private String stateFilter = "all";

    @OnClick({R.id.quanbu, R.id.huankuanz, R.id.yuqi, R.id.jieqing})
    public void onViewClicked(View view) {
        // Reset before the filter changes, so the new query starts at the first page and case 2
        // clears the old rows.
        page = 1;
        switch (view.getId()) {
            case R.id.quanbu:
                stateFilter = "all";
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.huankuanz:
                stateFilter = "waiting_verify";
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.yuqi:
                stateFilter = "waiting_repay";
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.jieqing:
                stateFilter = "end";
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    public void goback(View view) {
        this.finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts rows up to the last visible one, e.g. first 0 with 10 visible gives 10.
        lastItem = firstVisibleItem + visibleItemCount;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int total = Integer.parseInt(orderCount);
        moreView.setVisibility(View.VISIBLE);
        //数据是否在服务器端加载完成
        if (lastItem == count*page && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && count*page < total) {
            moreView.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(10);
        }else if(lastItem>= 20 &&count*page >total && lastItem>=total){
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            orderList.removeFooterView(moreView);
        } else if(total <= 20 || lastItem==total){
            orderList.removeFooterView(moreView);
        }
    }
    @Override
    protected void onRestart() {
        // Reloads page 1 under the current filter when the user returns, e.g. from the details
        // screen.
        page = 1;
        mHandler.sendEmptyMessage(1);
        super.onRestart();
    }
}
