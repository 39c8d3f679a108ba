/*
 * Lets the user pick automation tasks by autoID from a list, with the row icons showing what is
 * selected. mSet holds the selected IDs and callers read it through getSet. Tapping a row toggles
 * its ID. When the set already holds mPickNum IDs, a new pick clears the set first, so the earlier
 * selections are dropped. For example, with pickNum 2 and {A, B} selected, tapping C leaves only
 * {C}.
 */
package com.telvalix.xzmtimevoice.Auto.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.ImgUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChoseAutoAdapter extends BaseAdapter {

    private Context mContext;
    private List<AutoBean> mList;
    /**
     * Selected autoIDs. Being a set, an ID can be held only once.
     */
    private Set<String> mSet = new HashSet<>();
    private int mPickNum;

    public ChoseAutoAdapter(Context context, List<AutoBean> list, int pickNum) {
        mContext = context;
        mList = list;
        mSet.clear();
        mPickNum = pickNum;
    }

    /**
     * Returns the live set itself, so the caller sees later taps without calling again.
     */
    public Set<String> getSet() {
        return mSet;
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
        // Inflated fresh on each call, so the icons and listener always match the current mSet and
        // position.
        View view = View.inflate(mContext, R.layout.carvv_chose_group_auto, null);
        //任务名称
        TextView idName = view.findViewById(R.id.id_name);
        //选中状态图标
        ImageView idChecked = view.findViewById(R.id.id_checked);
        ImageView idUnchecked = view.findViewById(R.id.id_unchecked);
        //AUTO图标
        RoundedImageView autoIcon = view.findViewById(R.id.auto_icon);

        final AutoBean autoBean = mList.get(position);
        //设置AUTO图标
        ImgUtil.setAutoIcon(autoIcon, autoBean.getAutoIcon());
        //设置AUTO名字
        idName.setText(autoBean.getAutoName());

        final String autoID = autoBean.getAutoID();
        if (mSet.contains(autoID)) {
            idChecked.setVisibility(View.VISIBLE);
            idUnchecked.setVisibility(View.GONE);
        } else {
            idChecked.setVisibility(View.GONE);
            idUnchecked.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSet.contains(autoID)) {
                    //包含则删除
                    mSet.remove(autoID);
                } else {
                    // At capacity the whole selection is replaced, not just the oldest entry. If
                    // pickNum is 0 or 1, each new pick leaves exactly one ID selected.
                    if (mSet.size() >= mPickNum) {
                        mSet.clear();
                    }
                    mSet.add(autoID);
                }
                // Redraws every row so the checked and unchecked icons follow the new set
                // contents.
                notifyDataSetChanged();
            }
        });

        return view;
    }

}
