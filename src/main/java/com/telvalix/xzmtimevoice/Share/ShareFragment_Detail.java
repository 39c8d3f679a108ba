/*
 * Shows one share category as a paged list. The category name travels in the fragment arguments,
 * onResume reloads page 1, and scrolling to the bottom asks for the next page. Every load goes
 * through loadPage, where mLoading and mNoMore drop overlapping or pointless requests. Its
 * callback either replaces the list (page 1) or appends to it, then hands the same list to the
 * adapter. The empty label shows the server message on failure and the empty text on success, but
 * only while the list holds nothing.
 */
package com.telvalix.xzmtimevoice.Share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.telvalix.xzmtimevoice.Auto.Enum.ShareTypeEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.Adapter.ShareAdapter;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享市场里一个分类的页面：按页从服务器取该分类的共享指令，滑到底部时取下一页
 */
public class ShareFragment_Detail extends Fragment {
    private static final String KEY_TYPE = "shareType";
    /**
     * Owned by this fragment and passed to the adapter; page 1 clears it in place rather than
     * replacing it.
     */
    private final List<FileBean> mList = new ArrayList<>();
    private ShareAdapter mShareAdapter;
    private TextView mIdEmpty;
    /**
     * Last page that loaded successfully; it is 0 before the first response, so a scroll at that
     * point asks for page 1.
     */
    private int mPage;
    private boolean mLoading;
    /**
     * Set when a page comes back empty. It only blocks pages above 1, so the page-1 reload in
     * onResume still runs and resets it.
     */
    private boolean mNoMore;

    //系统重建页面时用；分类保存在 arguments 里
    public ShareFragment_Detail() {
    }

    public ShareFragment_Detail(Context context, ShareTypeEnum shareTypeEnum) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, shareTypeEnum.toString());
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_detail, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mIdEmpty = view.findViewById(R.id.id_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99));
        mShareAdapter = new ShareAdapter(getContext(), true, mList);
        recyclerView.setAdapter(mShareAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the list sits at its bottom edge.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadPage(mPage + 1);
                }
            }
        });
        return view;
    }

    //每次回到页面都从第一页重新取，下载次数和删除都会更新
    @Override
    public void onResume() {
        super.onResume();
        loadPage(1);
    }

    private void loadPage(final int page) {
        if (mLoading || (page > 1 && mNoMore)) {
            return;
        }
        mLoading = true;
        // Without arguments the category falls back to Hot.
        String type = getArguments() == null ? ShareTypeEnum.Hot.toString() : getArguments().getString(KEY_TYPE);
        HttpUtilXYPro.getInstance().searchByTypeByPage(type, page, new HttpUtilXYPro.OnFileListener() {
            @Override
            public void result(boolean success, String msg, List<FileBean> list) {
                mLoading = false;
                // The response can arrive after the view is destroyed; the views held in fields
                // would then be stale, so nothing is updated.
                if (getView() == null) {
                    return;
                }
                if (success) {
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    mPage = page;
                    // An empty page marks the end: if page 3 returns no items, scroll loads stop
                    // until the next page-1 reload.
                    mNoMore = list.isEmpty();
                    mShareAdapter.setData(mList, null);
                }
                mIdEmpty.setText(success ? "暂无共享指令" : msg);
                mIdEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
