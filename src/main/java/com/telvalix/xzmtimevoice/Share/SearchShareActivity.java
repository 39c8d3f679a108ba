/*
 * Search screen that offers a grid of hot keywords downloaded as a JSON file, a grid of past
 * searches kept in a SQL store, and a list of results fetched from the server. onCreate binds the
 * views, starts the hot-list download and shows the stored history. When the launching Intent
 * carries a non-empty keyword, it runs a search at once. Every search, whether typed, a hot
 * keyword or a history row, goes through searchKeyWord, which records the keyword in history, asks
 * for page 1, then refreshes both the results and the history grid. The mDelFlag field is shared
 * between the click handler and HistoryAdapter and decides whether rows show a delete icon.
 */
package com.telvalix.xzmtimevoice.Share;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Activity.BaseActivity;
import com.telvalix.xzmtimevoice.Domain.HotBean;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Domain.SQL.SearchBean;
import com.telvalix.xzmtimevoice.Domain.SQL.SearchBeanSqlUtil;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.Adapter.ShareAdapter;
import com.telvalix.xzmtimevoice.Util.FileUtils;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.LogUtil;
import com.telvalix.xzmtimevoice.Util.RandomUtil;
import com.telvalix.xzmtimevoice.Util.StateBarUtil;
import com.telvalix.xzmtimevoice.Util.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class SearchShareActivity extends BaseActivity implements View.OnClickListener {

    EditText mIdSearchEdit;
    ImageView mIdSearchBack;
    ImageView mIdSearchClear;
    ImageView mIdSearchSearch;
    RelativeLayout mIdSearchLayout;
    ImageView mIdHotResh;
    MyGridView mIdHotGridview;
    /**
     * Stays null until the download succeeds, and getRandom turns null into an empty list, so
     * refreshing earlier shows an empty grid.
     */
    private ArrayList<HotBean> mHotBeanList;
    TextView mIdHistroyClearAll;
    TextView mIdHistroyClearDone;
    ImageView mIdHistroyClear;
    MyGridView mIdHistoryGridview;
    RecyclerView mRecyclerView;
    /**
     * Read by HistoryAdapter each time a row is built, so a change only shows after the adapter is
     * replaced or notified.
     */
    private boolean mDelFlag;
    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_share_search);
        // initView must run first, because the status-bar margin, the text watcher and everything
        // after use the fields it assigns.
        initView();

        StateBarUtil.immersive(this);
        StateBarUtil.setMargin(this, mIdSearchLayout);
        setEdit();

        // The download is asynchronous, so the hot grid is filled later in its callback while
        // history is shown now.
        downHotList();
        showHistory();
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99);
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusable(false);

        // A non-empty extra is both shown in the edit box and searched, which also adds it to
        // history.
        mKeyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(mKeyword)) {
            mIdSearchEdit.setText(mKeyword);
            searchKeyWord(mKeyword);
        }
    }


    /**
     * With stored entries, the clear icon is shown and the delete-mode buttons are hidden. With
     * none, all three are hidden and the grid keeps whatever adapter it already had.
     */
    private void showHistory() {
        List<SearchBean> searchBeans = SearchBeanSqlUtil.getInstance().searchAll();
        if (searchBeans.size() > 0) {
            mIdHistroyClear.setVisibility(View.VISIBLE);
            mIdHistroyClearAll.setVisibility(View.GONE);
            mIdHistroyClearDone.setVisibility(View.GONE);
            mIdHistoryGridview.setAdapter(new HistoryAdapter(searchBeans));
        } else {
            mIdHistroyClear.setVisibility(View.GONE);
            mIdHistroyClearAll.setVisibility(View.GONE);
            mIdHistroyClearDone.setVisibility(View.GONE);
        }
    }

    private void downHotList() {
        File files = MyApp.getContext().getFilesDir();
        String downUrl = ADSDK.HOST + "/download/" + ADSDK.appFlag + "/hotlist.txt";
        // The response body is written to nt.xy in the app's files directory, and onResponse
        // receives that file.
        OkHttpUtils.get().url(downUrl).build().execute(new FileCallBack(files.getAbsolutePath(), "nt.xy") {
            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(File response) {
                if (response != null) {
                    String hotJson = FileUtils.readFileToString(response);
                    LogUtil.d("SearchShareActivity", "mHotBeanList.size():" + hotJson);
                    // The whole file is parsed as a JSON array of HotBean, and if parsing yields
                    // null, getRandom later treats it as empty.
                    mHotBeanList = new ArrayGson().fromJsonList(hotJson, HotBean.class);
                    showRandomHotList();
                }
            }
        });
    }

    private void showRandomHotList() {
        // Any exception while picking or setting the adapter is printed, and the grid keeps its
        // previous rows.
        try {
            List<HotBean> random = getRandom(mHotBeanList, 8);
            mIdHotGridview.setAdapter(new HotAdapter(random));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks up to number entries. Null or empty input gives a new empty list, input shorter than
     * number comes back whole, and otherwise one entry is taken per index in the set from
     * RandomUtil. With 20 hot words and number 8 the third case runs, and with 5 the second
     * returns all 5. With exactly 8 the third case still runs, since 8 < 8 is false.
     */
    private List<HotBean> getRandom(List<HotBean> origin, int number) {

        List<HotBean> resultList = new ArrayList<>();

        if (origin == null || origin.size() <= 0) {
            return resultList;
        }

        if (origin.size() < number) {
            // This returns origin itself, not a copy, so the adapter then shares mHotBeanList.
            return origin;
        }

        // Indexes come as a Set, so none repeats, and the result has one entry per distinct index.
        Set<Integer> indexes = RandomUtil.getRandomSet(number, origin.size());
        for (Integer index : indexes) {
            resultList.add(origin.get(index));
        }

        return resultList;
    }


    private void initView() {
        mIdSearchEdit = (EditText) findViewById(R.id.id_search_edit);
        mIdSearchBack = (ImageView) findViewById(R.id.id_search_back);
        mIdSearchClear = (ImageView) findViewById(R.id.id_search_clear);
        mIdSearchSearch = (ImageView) findViewById(R.id.id_search_search);
        mIdSearchLayout = (RelativeLayout) findViewById(R.id.id_search_layout);
        mIdHotResh = (ImageView) findViewById(R.id.id_hot_resh);
        mIdHotGridview = (MyGridView) findViewById(R.id.id_hot_gridview);
        mIdHistroyClearAll = (TextView) findViewById(R.id.id_histroy_clear_all);
        mIdHistroyClearDone = (TextView) findViewById(R.id.id_histroy_clear_done);
        mIdHistroyClear = (ImageView) findViewById(R.id.id_histroy_clear);
        mIdHistoryGridview = (MyGridView) findViewById(R.id.id_history_gridview);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mIdSearchBack.setOnClickListener(this);
        mIdSearchClear.setOnClickListener(this);
        mIdSearchSearch.setOnClickListener(this);
        mIdHotResh.setOnClickListener(this);
        mIdHistroyClear.setOnClickListener(this);
        mIdHistroyClearAll.setOnClickListener(this);
        mIdHistroyClearDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_search_back:
                finish();
                break;
            case R.id.id_search_clear:
                mIdSearchEdit.setText("");
                break;
            case R.id.id_search_search:
                // The text is trimmed first, so input of only spaces counts as empty, gives a
                // warning and searches nothing.
                String keyword = mIdSearchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.warning("搜索内容不能为空！");
                    return;
                }
                searchKeyWord(keyword);
                break;
            case R.id.id_hot_resh:
                // Redraws from the cached list without downloading again, so each tap shows a new
                // random pick of the same words.
                showRandomHotList();
                break;
            case R.id.id_histroy_clear:
                mIdHistroyClear.setVisibility(View.GONE);
                mIdHistroyClearAll.setVisibility(View.VISIBLE);
                mIdHistroyClearDone.setVisibility(View.VISIBLE);
                // The flag is set before the adapter is replaced, so the new rows are built with
                // delete icons visible.
                mDelFlag = true;
                mIdHistoryGridview.setAdapter(new HistoryAdapter(SearchBeanSqlUtil.getInstance().searchAll()));
                break;
            case R.id.id_histroy_clear_all:
                mIdHistroyClear.setVisibility(View.VISIBLE);
                mIdHistroyClearAll.setVisibility(View.GONE);
                mIdHistroyClearDone.setVisibility(View.GONE);
                // All history is deleted from storage, delete mode ends, and the grid is rebuilt
                // from the now-empty query result.
                SearchBeanSqlUtil.getInstance().delAll();
                mDelFlag = false;
                mIdHistoryGridview.setAdapter(new HistoryAdapter(SearchBeanSqlUtil.getInstance().searchAll()));
                break;
            case R.id.id_histroy_clear_done:
                mIdHistroyClear.setVisibility(View.VISIBLE);
                mIdHistroyClearAll.setVisibility(View.GONE);
                mIdHistroyClearDone.setVisibility(View.GONE);
                mDelFlag = false;
                // showHistory rebuilds the rows after the flag is cleared, so rows come back
                // without delete icons.
                showHistory();
                break;
        }
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing shows the clear icon, and emptying the box hides it again, including when
                // the clear button calls setText("").
                if (TextUtils.isEmpty(s.toString())) {
                    mIdSearchClear.setVisibility(View.GONE);
                } else {
                    mIdSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchKeyWord(String keyword) {
        // History is written before the request, so a keyword is recorded even when the search
        // then fails.
        SearchBeanSqlUtil.getInstance().add(new SearchBean(null, keyword, TimeUtils.getCurrentTime()));
        // Only page 1 is requested.
        HttpUtilXYPro.getInstance().searchByNameByPage(keyword, 1, new HttpUtilXYPro.OnFileListener() {
            @Override
            public void result(boolean result, String msg, List<FileBean> mList) {

                // A null list is swapped for an empty one so the adapter below never receives
                // null.
                if (mList == null) {
                    mList = new ArrayList<>();
                }

                // A failure shows the server message and an empty success shows a warning. In both
                // cases the adapter is still replaced, so earlier results are cleared.
                if (!result) {
                    ToastUtil.err(msg);
                } else if (mList.size() == 0) {
                    ToastUtil.warning("搜索结果为空！");
                }

                mRecyclerView.setVisibility(View.VISIBLE);
                ShareAdapter shareAdapter = new ShareAdapter(SearchShareActivity.this, true, mList);
                mRecyclerView.setAdapter(shareAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);
                // History is reloaded so the keyword recorded at the start of this search shows in
                // the grid.
                showHistory();
            }
        });
    }


    /**
     * Each row is inflated afresh, ignoring convertView, and getItem and getItemId return
     * placeholders, so only getCount and getView carry data.
     */
    private class HotAdapter extends BaseAdapter {
        private List<HotBean> mList;

        public HotAdapter(List<HotBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(SearchShareActivity.this, R.layout.carvv_hot, null);
            TextView mIdName = (TextView) inflate.findViewById(R.id.id_name);
            final HotBean hotBean = mList.get(position);
            mIdName.setText(hotBean.getKeyword());

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a hot word runs a full search, which also adds the word to history.
                    searchKeyWord(hotBean.getKeyword());
                }
            });
            return inflate;
        }
    }

    /**
     * Each row shows its delete icon according to mDelFlag at the time getView runs.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<SearchBean> mList;

        public HistoryAdapter(List<SearchBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(SearchShareActivity.this, R.layout.carvv_histroy, null);
            TextView mIdName = (TextView) inflate.findViewById(R.id.id_name);
            ImageView mIdDel = (ImageView) inflate.findViewById(R.id.id_del);
            final SearchBean searchBean = mList.get(position);
            mIdName.setText(searchBean.getKeyWord());

            if (mDelFlag) {
                mIdDel.setVisibility(View.VISIBLE);
            } else {
                mIdDel.setVisibility(View.GONE);
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a history row searches it again, which records it once more through
                    // searchKeyWord.
                    searchKeyWord(searchBean.getKeyWord());
                }
            });
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After deleting, the list is reloaded from storage so the grid matches what is
                    // stored.
                    SearchBeanSqlUtil.getInstance().delByKeyWord(searchBean.getKeyWord());
                    mList = SearchBeanSqlUtil.getInstance().searchAll();
                    notifyDataSetChanged();
                }
            });
            return inflate;
        }
    }
}
