/*
 * Lists the shares uploaded from this device. onCreate wires the views and the back button, and
 * each onResume fetches the list again and installs a fresh ShareAdapter. The empty label text
 * comes from mEmptyText, which the fetch sets to the server message on failure. The label's
 * visibility follows the adapter's item count, both right after loading and whenever the adapter
 * reports a full change.
 */
package com.telvalix.xzmtimevoice.Share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmtimevoice.Activity.BaseActivity;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.Adapter.ShareAdapter;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的上传：本机上传到共享市场的指令；每行的删除按钮先确认（ShareAdapter 里的 showSureDialog）再删除
 */
public class ShareSelfActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    RecyclerView mRecyclerView;
    TextView mIdEmpty;
    /**
     * Shared between the fetch callback and showEmpty, so later adapter changes keep showing the
     * text the last fetch chose.
     */
    private String mEmptyText = "您还没有上传过指令";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartv_share_self);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mIdEmpty = findViewById(R.id.id_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    //回到页面时重新取，上传或删除后列表是新的
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtilXYPro.getInstance().searchSelfShareFile(this, new HttpUtilXYPro.OnFileListener() {
            @Override
            public void result(boolean success, String msg, List<FileBean> list) {
                // The request can finish after the activity has started finishing; its views are
                // then left alone.
                if (isFinishing()) {
                    return;
                }
                mEmptyText = success ? "您还没有上传过指令" : msg;
                // A null list becomes an empty one, so the count is 0 and the empty label shows.
                final ShareAdapter adapter = new ShareAdapter(ShareSelfActivity.this, true, list == null ? new ArrayList<FileBean>() : list);
                //删除最后一个后显示空提示
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // Only the whole-data change callback is overridden, so the label updates
                        // on notifyDataSetChanged but not on item-range notifications.
                        showEmpty(adapter.getItemCount());
                    }
                });
                mRecyclerView.setAdapter(adapter);
                showEmpty(adapter.getItemCount());
            }
        });
    }

    /**
     * A count of 0 shows the label; any other count hides it.
     */
    private void showEmpty(int count) {
        mIdEmpty.setText(mEmptyText);
        mIdEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
