/*
 * Lists messages kept on the device for the logged-in user, with no network request. initData
 * reads a JSON array string from SharedpUtil under a key made of the user id followed by
 * KeyBean.message, and the recycler adapter reads the resulting msgs array directly. It reloads on
 * each resume and on pull-down refresh. A long press asks for confirmation, removes that entry,
 * writes the shorter array back under the same key and redraws the list.
 */
package com.eldero.safety.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.cs.smart.SmartRefreshLayout;
import com.eldero.cs.smart.api.RefreshLayout;
import com.eldero.cs.smart.listener.OnLoadmoreListener;
import com.eldero.cs.smart.listener.OnRefreshListener;
import com.eldero.safety.R;
import com.eldero.safety.application.BaseActivity;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.CsUtil;
import com.eldero.safety.utils.DateTimeUtil;
import com.eldero.safety.utils.SharedpUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_text)
    TextView titlebar_text;
    @ViewInject(R.id.titlebar_left)
    LinearLayout titlebar_left;

    @ViewInject(R.id.main_statuTop)
    View main_statuTop;
    @ViewInject(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @ViewInject(R.id.list_ll)
    LinearLayout list_ll;
    @ViewInject(R.id.list_recycler)
    RecyclerView list_recycler;

    /**
     * Replaced as a whole on each successful load; the adapter's count and rows come straight from
     * it.
     */
    private JSONArray msgs = new JSONArray();

    MyRecyclerAdapter adapter =
            new MyRecyclerAdapter<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        ViewUtils.inject(this);

        setStatuTop(main_statuTop);
        setStatuDark(this, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        titlebar_text.setText("消息");
        titlebar_left.setOnClickListener(this);

        list_smart.setEnableHeaderTranslationContent(false);
        list_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        list_smart.setEnableRefresh(true);
        list_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
        list_smart.setEnableLoadmore(false);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titlebar_text.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
        }
    }

    private void initData() {
        // With no stored user id, msgs is left as it was, which is an empty array until a load has
        // succeeded.
        String userId = SharedpUtil.getString(KeyBean.id, "");
        // A stored string that is not a valid JSON array throws while parsing; the empty catch
        // swallows it, so msgs keeps its previous contents and the list is still redrawn.
        try {
            if (!TextUtils.isEmpty(userId)) {
                // Prefixing the key with the user id gives each account its own message list on
                // the same device.
                String message = SharedpUtil.getString(userId + KeyBean.message, "");
                if (TextUtils.isEmpty(message)) {
                    msgs = new JSONArray();
                } else {
                    msgs = new JSONArray(message);
                }
            }
        } catch (Exception e) {

        }
        // Called on every path, including when nothing was loaded, so the list always matches msgs
        // after a resume or refresh.
        adapter.notifyDataSetChanged();
    }

    public class MyRecyclerAdapter<T> extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_text_list, null, false);
            return new MyRecycleHolder(viewType, v);
        }

        @Override
        public int getItemCount() {
            return msgs.length();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder recycleHolder, final int position) {
            JSONObject json = msgs.optJSONObject(position);
            String content = json.optString("content");
            String time = json.optString("time");
            String type = json.optString("type");
            recycleHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            recycleHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showYesNo("确定删除此条消息？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeDialog();
                            // position is captured at bind time. Removing an entry shifts every
                            // later one down, for example removing 1 of 3 moves the old entry 2 to
                            // index 1. The full rebind that follows gives each row a fresh
                            // captured position.
                            msgs.remove(position);
                            // The user id is read again at delete time, and the whole remaining
                            // array overwrites the stored string, so the deletion persists after
                            // the next reload.
                            SharedpUtil.putString(SharedpUtil.getString(KeyBean.id, "") +
                                    KeyBean.message, msgs.toString());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return true;
                }
            });
            recycleHolder.name.setText(content);
            // The stored time is parsed and reformatted with the normal_time pattern before
            // display.
            recycleHolder.des.setText(DateTimeUtil.parseToString(time, CsUtil.getString(R.string.normal_time)));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        TextView name;
        TextView des;

        public MyRecycleHolder(int viewType, View itemView) {
            super(itemView);
            getholder(viewType, itemView);
        }

        /**
         * Looks up the three views once per inflated row; viewType is passed along but not used.
         */
        public void getholder(int viewType, View itemView) {
            itemClick = itemView.findViewById(R.id.itemClick);
            name = itemView.findViewById(R.id.list_text);
            des = itemView.findViewById(R.id.list_des);
        }
    }
}
