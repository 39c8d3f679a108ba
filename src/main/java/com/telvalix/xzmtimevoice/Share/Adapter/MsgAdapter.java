/*
 * Binds a list of comment beans to ListView rows, one freshly inflated row per call, showing
 * author label, star rating, time, text and a delete icon. Each row compares the bean's dev_id
 * with PhoneUtil.getIMEI to decide whether the current device wrote it. That decides the label,
 * whether unapproved text is masked, and whether delete is offered. A successful
 * HttpUtilXYPro.delMsg removes the bean from the list handed to the constructor and refreshes the
 * rows, so that list is shared with the caller.
 */
package com.telvalix.xzmtimevoice.Share.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.SearchMsgListBeanRes;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Rows are read straight from this list by position, and deletes change it in place.
     */
    private List<SearchMsgListBeanRes.DataBean> mList;

    public MsgAdapter(Context context, List<SearchMsgListBeanRes.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing reads rows through getItem or getItemId; getView indexes mList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView, so each row's click
        // listener captures only its own bean.
        View view = View.inflate(mContext, R.layout.carvv_msg, null);
        TextView user = view.findViewById(R.id.id_user);
        RatingBar start = view.findViewById(R.id.id_start);
        TextView time = view.findViewById(R.id.id_time);
        TextView msg = view.findViewById(R.id.id_msg);
        ImageView del = view.findViewById(R.id.id_del);

        final SearchMsgListBeanRes.DataBean msgBean = mList.get(position);
        int state = msgBean.getComment_check_state();
        String commentStr = msgBean.getComment_msg();
        final String devId = msgBean.getDev_id();
        String userStr = "";
        // Comments from this device get a fixed label. Any other author gets a prefix followed by
        // the name HttpUtilXYPro resolves from the dev_id.
        if (devId.equals(PhoneUtil.getIMEI(MyApp.getContext()))) {
            userStr = "我的评论";
            user.setText(userStr);
        } else {
            userStr = "用户：";
            String userName = HttpUtilXYPro.getInstance().getUserName(devId);
            user.setText(userStr + userName);
        }
        // Check state 1 shows the text to everyone. Any other state shows the real text only to
        // its author, and everyone else sees a placeholder dimmed to alpha 0.3.
        if (state == 1) {
            msg.setText(commentStr);
            msg.setAlpha(1.0f);
            if (devId.equals(PhoneUtil.getIMEI(MyApp.getContext()))) {
                del.setVisibility(View.VISIBLE);
            } else {
                del.setVisibility(View.GONE);
            }
        } else {
            if (devId.equals(PhoneUtil.getIMEI(MyApp.getContext()))) {
                msg.setText(commentStr);
                msg.setAlpha(1.0f);
                del.setVisibility(View.VISIBLE);
            } else {
                commentStr = "评论审核中……";
                msg.setText(commentStr);
                msg.setAlpha(0.3f);
                del.setVisibility(View.GONE);
            }
        }
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server delete takes both the file id and the comment id.
                HttpUtilXYPro.getInstance().delMsg(msgBean.getFile_id(), msgBean.getComment_id(), new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        try {
                            if (isSuccess) {
                                // Removes by bean, not by position, so an earlier delete that
                                // shifted positions still removes the right entry.
                                mList.remove(msgBean);
                                notifyDataSetChanged();
                                ToastUtil.success("删除成功！");
                            } else {
                                ToastUtil.err(msg);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        time.setText(msgBean.getComment_time());
        // The rating comes straight from the bean's float comment_start; any exception from
        // setRating is printed and the row is still returned.
        float startCount = msgBean.getComment_start();
        try {
            start.setRating(startCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
