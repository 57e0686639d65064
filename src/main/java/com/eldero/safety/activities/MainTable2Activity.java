/*
 * Shows a two-pane category browser: category names in a ListView on one side and the selected
 * category's children in a RecyclerView on the other. Each resume and each pull-down refresh calls
 * initData, which posts the cid to the server, keeps the returned array in father, refills items
 * with the category names and points list at the first category's children. Tapping a category
 * swaps list to that entry's children and redraws the right pane. Tapping a child either opens
 * ExamActivity directly or, for type "1", calls jump, which asks the server before opening
 * ExamStartActivity. A stored boolean decides whether the login banner is shown.
 */
package com.eldero.safety.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.cs.smart.SmartRefreshLayout;
import com.eldero.cs.smart.api.RefreshLayout;
import com.eldero.cs.smart.listener.OnLoadmoreListener;
import com.eldero.cs.smart.listener.OnRefreshListener;
import com.eldero.safety.R;
import com.eldero.safety.application.BaseActivity;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.CsUtil;
import com.eldero.safety.utils.OkUtil;
import com.eldero.safety.utils.SharedpUtil;
import com.eldero.safety.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainTable2Activity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar_text)
    TextView titlebar_text;
    @ViewInject(R.id.titlebar_left)
    LinearLayout titlebar_left;

    @ViewInject(R.id.info_ll)
    LinearLayout info_ll;
    @ViewInject(R.id.info_text)
    TextView info_text;
    @ViewInject(R.id.info_button)
    TextView info_button;

    @ViewInject(R.id.main_statuTop)
    View main_statuTop;
    @ViewInject(R.id.list_smart)
    SmartRefreshLayout list_smart;
    @ViewInject(R.id.list_list)
    ListView list_list;
    @ViewInject(R.id.list_ll)
    LinearLayout list_ll;
    @ViewInject(R.id.list_recycler)
    RecyclerView list_recycler;

    /**
     * Position of the category whose children are in list; the item click compares against it, so
     * tapping the row already shown does nothing. It starts at 0, matching the first category that
     * onResponse loads.
     */
    private int index = 0;
    ArrayAdapter<String> arrayAdapter;
    ArrayList<String> items = new ArrayList<>();

    /**
     * father is the whole top-level array from the last response with code 1; list is the selected
     * entry's children. The recycler adapter reads list directly in getItemCount and
     * onBindViewHolder, so every path that replaces it also swaps a null for an empty array.
     */
    private JSONArray father = new JSONArray();
    private JSONArray list = new JSONArray();

    /**
     * Created at field initialisation as an inner class, so it reads the current list field on
     * every call instead of holding its own copy.
     */
    MyRecyclerAdapter adapter =
            new MyRecyclerAdapter<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_double);

        ViewUtils.inject(this);

        setStatuTop(main_statuTop);
        setStatuDark(this, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login or exam screens fetches the categories
        // again.
        initData();
        // The flag defaults to false when nothing is stored, so the login banner shows until the
        // flag is set to true.
        boolean ls = SharedpUtil.getBoolean(KeyBean.ls, false);
        if (!ls) {
            info_ll.setVisibility(View.VISIBLE);
        } else {
            info_ll.setVisibility(View.GONE);
        }
    }

    private void initView() {
        info_text.setText(CsUtil.getString(R.string.login_info));
        info_button.setText(CsUtil.getString(R.string.dialog_login));
        info_button.setOnClickListener(this);

        titlebar_text.setText(CsUtil.getString(R.string.main_table3));
        titlebar_left.setOnClickListener(this);

        // Only pull-down refresh is active; the load-more listener is empty and load-more is
        // turned off.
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
        // items is the backing list of this adapter, and onResponse clears and refills that same
        // instance, so notifyDataSetChanged is enough to show the new names.
        arrayAdapter = new ArrayAdapter<String>(MainTable2Activity.this,
                R.layout.item_list_text, R.id.item_text, items);
        list_list.setAdapter(arrayAdapter);
        list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // optJSONArray returns null when "children" is missing or is not an array; that
                // null becomes an empty array, so a category without children shows an empty right
                // pane instead of crashing getItemCount.
                if (index != position) {
                    index = position;
                    list = father.optJSONObject(position).optJSONArray("children");
                    if (list == null) {
                        list = new JSONArray();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any click is handled.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titlebar_text.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.titlebar_left:
                MainTable2Activity.this.finish();
                break;
            case R.id.info_button:
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
                break;
        }
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", MainActivity.typeId);
        OkUtil.postAsyn("http://exam.example/api/home/index/exercise", params, new OkUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToastN(CsUtil.getString(R.string.netnone));
                if (list_smart.isRefreshing()) {
                    list_smart.finishRefresh();
                }
                if (list_smart.isLoading()) {
                    list_smart.finishLoadmore();
                }
            }

            @Override
            public void onResponse(String response) {
                // Both panes are emptied before parsing, so a code other than 1 or a parse failure
                // ends with an empty category list and an empty child list once the adapters are
                // notified.
                items.clear();
                list = new JSONArray();
                CsUtil.e("MainTable2: " + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    int code = json.optInt("code");
                    if (code == 1) {
                        // data is read as a string and parsed again, so the categories are only
                        // used when it is a JSON array; an object or plain value leaves father
                        // unchanged and both panes empty.
                        Object dataObject = new JSONTokener(data).nextValue();
                        if (dataObject instanceof JSONArray) {
                            father = (JSONArray) dataObject;
                            if (father.length() > 0) {
                                for (int i = 0; i < father.length(); i++) {
                                    JSONObject object = father.optJSONObject(i);
                                    items.add(object.optString("name"));
                                }
                                // the first category is shown again after reloading
                                index = 0;
                                list = father.optJSONObject(0).optJSONArray("children");
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToastN(msg);
                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.showToastN(CsUtil.getString(R.string.seviceerror));
                }
                // Both refresh indicators are stopped whatever the outcome, because a pull-down
                // refresh also ends here.
                if (list_smart.isRefreshing()) {
                    list_smart.finishRefresh();
                }
                if (list_smart.isLoading()) {
                    list_smart.finishLoadmore();
                }
                // Covers a first category that has no "children" array.
                if (list == null) {
                    list = new JSONArray();
                }
                arrayAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One view type and a constant item id; the type parameter plays no part. Switching categories
     * works only by replacing the outer list field and calling notifyDataSetChanged.
     */
    public class MyRecyclerAdapter<T> extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(MainTable2Activity.this).inflate(R.layout.item_exam_list, viewGroup, false);
            return new MyRecycleHolder(viewType, v);
        }

        @Override
        public int getItemCount() {
            return list.length();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder recycleHolder, int position) {
            // Each child entry is expected to be a JSON object; the cast and the following
            // optString calls rely on that.
            final JSONObject opt = (JSONObject) list.opt(position);
            final String id = opt.optString("id");
            final String type = opt.optString("type");
            // Type "1" entries show the star and go through the server check in jump; any other
            // type goes straight to ExamActivity with the entry's id, name and right set to false.
            if("1".equals(type)) {
                recycleHolder.star.setVisibility(View.VISIBLE);
            }else{
                recycleHolder.star.setVisibility(View.GONE);
            }
            recycleHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("1".equals(type)) {
                        // The whole entry is passed as a JSON string, so the start screen receives
                        // every field of the child, not just its id.
                        jump(id, opt.toString());
                    }else{
                        startActivity(new Intent(MainTable2Activity.this, ExamActivity.class).putExtra("id", opt.optString("id"))
                                .putExtra("name", opt.optString("name")).putExtra("right", false));
                    }
                }
            });
            recycleHolder.name.setText(opt.optString("name"));
            // The extra row is always hidden here, and des, time and score are found in the holder
            // but never filled by this adapter.
            recycleHolder.ll.setVisibility(View.GONE);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemClick;
        LinearLayout ll;
        ImageView star;
        TextView name;
        TextView des;
        TextView time;
        TextView score;

        public MyRecycleHolder(int viewType, View itemView) {
            super(itemView);
            getholder(viewType, itemView);
        }

        /**
         * Looks each child view up once per inflated row; viewType is passed along but not used.
         */
        public void getholder(int viewType, View itemView) {
            itemClick = itemView.findViewById(R.id.itemClick);
            ll = itemView.findViewById(R.id.exam_ll);
            star = itemView.findViewById(R.id.exam_star);
            name = itemView.findViewById(R.id.exam_name);
            des = itemView.findViewById(R.id.exam_des);
            time = itemView.findViewById(R.id.exam_time);
            score = itemView.findViewById(R.id.exam_score);
        }
    }
    /**
     * Shows a loading dialog, posts the chapter id and closes the dialog on both success and error
     * before doing anything else. Code 1 opens ExamStartActivity with the entry's JSON in bean.
     * Any other code shows a centered message dialog whose button only closes it. A body that is
     * not valid JSON shows the service-error toast.
     */
    private void jump(final String id, final String bean){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkUtil.postAsyn("http://exam.example/api/home/paper/chapter", params, new OkUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                closeDialog();
                ToastUtil.showToastN(CsUtil.getString(R.string.netnone));
            }

            @Override
            public void onResponse(String response) {
                closeDialog();
                CsUtil.e("ExamStart:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    int code = json.optInt("code");
                    if (code == 1) {
                        startActivity(new Intent(MainTable2Activity.this, ExamStartActivity.class)
                                .putExtra("object", bean));
                    } else {
                        showTextCenter("需要购买课程", CsUtil.getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeDialog();
                            }
                        });
                    }
                } catch (JSONException e) {
                    ToastUtil.showToastN(CsUtil.getString(R.string.seviceerror));
                }
            }
        });
    }
}
